package com.calnotor.pos.service;

import com.alibaba.fastjson.JSONObject;
import com.product.model.ServiceResponse;
import com.product.model.ServiceSession;

/**
 * 会员积分接口
 */
public interface YWMemberPointService {
    /**
     * 会员积分查询
     * @param session
     * @param paramsObject
     * @return
     */
    ServiceResponse memberPointQuery(ServiceSession session, JSONObject paramsObject);

    /**
     * 积分赠送或冲正
     * @param session
     * @param paramsObject
     * @return
     */
    ServiceResponse pointGiveOrReverse(ServiceSession session, JSONObject paramsObject);

    /**
     * 积分消费
     * @param session
     * @param paramsObject
     * @return
     */
    ServiceResponse pointConsumer(ServiceSession session, JSONObject paramsObject);

    /**
     * 积分消费冲正
     * @param session
     * @param paramsObject
     * @return
     */
    ServiceResponse pointConsumeReverse(ServiceSession session, JSONObject paramsObject);

    /**
     * 计算会员可用积分及抵扣金额
     * @param session
     * @param paramsObject
     * @return
     */
    ServiceResponse availablePoint(ServiceSession session, JSONObject paramsObject);
}
