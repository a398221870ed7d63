package com.calnotor.pos.service;

import com.alibaba.fastjson.JSONObject;
import com.product.model.ServiceResponse;
import com.product.model.ServiceSession;

/**
 * @Description : ACS积分平台服务
 */
public interface AcsPayService {
    /**
     * ACS分期付款
     * @param session
     * @param paramsObject
     * @return
     */
    ServiceResponse cipPay(ServiceSession session, JSONObject paramsObject);
}
