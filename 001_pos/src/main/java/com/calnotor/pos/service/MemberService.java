package com.calnotor.pos.service;

import com.alibaba.fastjson.JSONObject;
import com.calnotor.pos.model.CacheModel;
import com.product.model.ServiceResponse;
import com.product.model.ServiceSession;

/**
 * @description 会员服务
 */
public interface MemberService {
    /**
     * 会员登录
     * @param session
     * @param paramsObject
     * @return
     */
    ServiceResponse login(ServiceSession session, JSONObject paramsObject);

    /**
     * 工号/等级卡授权，获取营业员
     * @param session
     * @param paramsObject
     * @return
     */
    ServiceResponse getOperUser(ServiceSession session, JSONObject paramsObject);

    /**
     * 清空订单中的会员信息
     * @param paramsObject
     * @param session
     * @return
     */
    CacheModel cancelOrderMember(JSONObject paramsObject, ServiceSession session);

    /**
     * 会员登录或取消后重新计算订单
     * @param cacheModel
     * @param paramsObject
     * @param session
     * @return
     */
    CacheModel calcAfterMemberLoginOrCancel(CacheModel cacheModel, JSONObject paramsObject, ServiceSession session);
}
