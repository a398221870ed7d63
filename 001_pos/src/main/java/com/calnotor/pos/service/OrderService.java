package com.calnotor.pos.service;

import com.alibaba.fastjson.JSONObject;
import com.product.model.ServiceResponse;
import com.product.model.ServiceSession;

/**
 * @Description : 订单Service
 */
public interface OrderService {
    /**
     * 根据pos收银踢创建订单
     * @param session
     * @param param
     * @return
     */
    ServiceResponse getOrder(ServiceSession session,JSONObject param);
    /**
     * 创建订单后刷新订单快递信息
     * @param session
     * @param param
     * @return
     */
    ServiceResponse refreshDeliveryInfo(ServiceSession session,JSONObject param);
}
