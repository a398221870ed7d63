package com.calnotor.pos.service;

import com.alibaba.fastjson.JSONObject;
import com.product.model.ServiceResponse;
import com.product.model.ServiceSession;

/**
 * @description 条形码电子券服务
 */
public interface CouponService {
    /**
     * 买券活动查询
     * @param session
     * @param paramsObject
     * @return
     */
    ServiceResponse activitySearch(ServiceSession session, JSONObject paramsObject);

    /**
     * 买券
     * @param session
     * @param paramsObject
     * @return
     */
    ServiceResponse pay(ServiceSession session, JSONObject paramsObject);

    /**
     * 券核销
     * @param session
     * @param paramsObject
     * @return
     */
    ServiceResponse consume(ServiceSession session, JSONObject paramsObject);

    /**
     * 录入印花码
     * @param session
     * @param paramsObject
     * @return
     */
    ServiceResponse addStampaCode(ServiceSession session, JSONObject paramsObject);

    /**
     * 录入印花券
     * @param session
     * @param paramsObject
     * @return
     */
    ServiceResponse addStampaTicket(ServiceSession session, JSONObject paramsObject);

    /**
     * 券查询
     * @param session
     * @param paramsObject
     * @return
     */
    ServiceResponse query(ServiceSession session, JSONObject paramsObject);

    /**
     * 券激活
     * @param session
     * @param paramsObject
     * @return
     */
    ServiceResponse activate(ServiceSession session, JSONObject paramsObject);

    /**
     * 券号延期
     * @param session
     * @param paramsObject
     * @return
     */
    ServiceResponse delay(ServiceSession session, JSONObject paramsObject);

    /**
     * 录入券付款
     * @param session
     * @param paramsObject
     * @return
     */
    ServiceResponse couponpay(ServiceSession session, JSONObject paramsObject);
}
