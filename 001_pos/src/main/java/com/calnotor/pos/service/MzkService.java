package com.calnotor.pos.service;

import com.alibaba.fastjson.JSONObject;
import com.product.model.ServiceResponse;
import com.product.model.ServiceSession;

/**
 * @description 储值卡服务
 */
public interface MzkService {
    /**
     * 储值卡支付
     * @param session
     * @param paramsObject
     * @return
     */
    ServiceResponse salePay(ServiceSession session, JSONObject paramsObject);

    /**
     * 储值卡撤销
     * @param session
     * @param paramsObject
     * @return
     */
    ServiceResponse cancelPay(ServiceSession session, JSONObject paramsObject);

    /**
     * 储值卡消单
     * @param session
     * @param paramsObject
     * @return
     */
    ServiceResponse saleRefund(ServiceSession session, JSONObject paramsObject);

    /**
     * 储值卡查询
     * @param session
     * @param paramsObject
     * @return
     */
    ServiceResponse saleQuery(ServiceSession session, JSONObject paramsObject);

    /**
     * 储值卡冲正
     * @param session
     * @param paramsObject
     * @return
     */
    ServiceResponse saleReserve(ServiceSession session, JSONObject paramsObject);

    /**
     * 测试储值卡数据库连接
     * @param session
     * @param paramsObject
     * @return
     */
    ServiceResponse saleQuery1(ServiceSession session, JSONObject paramsObject);

    /**
     * 执行储值卡交易
     * @param session
     * @param paramsObject
     * @return
     */
    ServiceResponse executeCzk(ServiceSession session, JSONObject paramsObject);
}
