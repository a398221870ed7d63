package com.calnotor.pos.service;

/**
 * @Description : wms 服务
 */
public interface WareHouseService {
}
