package com.calnotor.pos.component.service;

import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.stereotype.Service;

/**
 * 合同有机中心 服务层
 * 需要对接合同有机中心的写在此服务层
 * */
@ConditionalOnProperty(name = "epos.run", havingValue = "yes", matchIfMissing = true)
@Service
public class ContractCentreSerivce extends BaseService {
}
