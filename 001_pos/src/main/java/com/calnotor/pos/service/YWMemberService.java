package com.calnotor.pos.service;

import com.alibaba.fastjson.JSONObject;
import com.product.model.ServiceResponse;
import com.product.model.ServiceSession;

/**
 * 永旺会员相关接口
 */
public interface YWMemberService {
    /**
     * 会员登录
     * @param session
     * @param paramsObject
     * @return
     */
    ServiceResponse memberLogin(ServiceSession session, JSONObject paramsObject);

    /**
     * 发送短信验证码
     * @param session
     * @param paramsObject
     * @return
     */
    ServiceResponse sendSms(ServiceSession session, JSONObject paramsObject);

    /**
     * 会员注册
     * @param session
     * @param paramsObject
     * @return
     */
    ServiceResponse memberRegister(ServiceSession session, JSONObject paramsObject);
}
