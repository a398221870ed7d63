package com.calnotor.pos.service;

import com.alibaba.fastjson.JSONObject;
import com.product.model.ServiceResponse;
import com.product.model.ServiceSession;

/**
 * @description 米雅支付服务
 */
public interface MiyaPayService {
    /**
     * 支付查询
     * @param session
     * @param paramsObject
     * @return
     */
    ServiceResponse salePayQuery(ServiceSession session, JSONObject paramsObject);

    /**
     * 条码支付
     * @param session
     * @param paramsObject
     * @return
     */
    ServiceResponse salePay(ServiceSession session, JSONObject paramsObject);

    /**
     * 退款
     * @param session
     * @param paramsObject
     * @return
     */
    ServiceResponse saleRefund(ServiceSession session, JSONObject paramsObject);

    /**
     * 退款查询
     * @param session
     * @param paramsObject
     * @return
     */
    ServiceResponse saleRefundQuery(ServiceSession session, JSONObject paramsObject);

    /**
     * 撤销付款
     * @param session
     * @param paramsObject
     * @return
     */
    ServiceResponse saleRepealPay(ServiceSession session, JSONObject paramsObject);
}
