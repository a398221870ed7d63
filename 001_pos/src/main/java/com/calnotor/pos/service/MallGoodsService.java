package com.calnotor.pos.service;

import com.alibaba.fastjson.JSONObject;
import com.product.model.ServiceResponse;
import com.product.model.ServiceSession;

/**
 * @description Mall商品服务接口
 */
public interface MallGoodsService {
    /**
     * Mall商品SKU查询
     * @param session
     * @param paramsObject
     * @return
     */
    ServiceResponse skuSearch(ServiceSession session, JSONObject paramsObject);
}
