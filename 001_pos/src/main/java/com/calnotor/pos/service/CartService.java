package com.calnotor.pos.service;

import com.alibaba.fastjson.JSONObject;
import com.product.model.ServiceResponse;
import com.product.model.ServiceSession;

/**
 * @Description : 购物车服务
 */
public interface CartService {
    /**
     * 获取未同步单号
     * @param session
     * @param paramsObject
     * @return
     */
    ServiceResponse synTradeNo(ServiceSession session, JSONObject paramsObject);

    /**
     * 批量删除同步单号
     * @param session
     * @param paramsObject
     * @return
     */
    ServiceResponse delTradeNo(ServiceSession session, JSONObject paramsObject);

    /**
     * 添加同步单号
     * @param session
     * @param paramsObject
     * @return
     */
    ServiceResponse addTradeNo(ServiceSession session, JSONObject paramsObject);

    /**
     * 将同步单信息描述信息存入缓存
     * @param session
     * @param paramsObject
     * @return
     */
    ServiceResponse syn(ServiceSession session, JSONObject paramsObject);

    /**
     * 根据流水号获取缓存中的同步单信息
     * @param session
     * @param paramsObject
     * @return
     */
    ServiceResponse get(ServiceSession session, JSONObject paramsObject);

    /**
     * 组装同步数据到Pos中心
     * @param session
     * @param paramsObject
     * @return
     */
    ServiceResponse synPosCenterData(ServiceSession session, JSONObject paramsObject);
}
