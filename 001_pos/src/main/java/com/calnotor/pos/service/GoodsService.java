package com.calnotor.pos.service;

import com.alibaba.fastjson.JSONObject;
import com.product.model.ServiceResponse;
import com.product.model.ServiceSession;

/**
 * @Description : 商品Service
 */
public interface GoodsService {
    /**
     *  获取pos商品信息
     * @param session
     * @param param
     * @return
     */
    ServiceResponse getSaleGoodsInfo(ServiceSession session,JSONObject param);
    /**
     *  购物车商品调价
     * @param session
     * @param param
     * @return
     */
    ServiceResponse updateCartGoods(ServiceSession session, JSONObject param);
    /**
     * 删除购物车商品
     * @param session
     * @param param
     * @return
     */
    ServiceResponse delCartGoods(ServiceSession session,JSONObject param);
    /**
     * 根据pos款台中的收银明细创建订单
     * @param session
     * @param param
     * @return
     */
    ServiceResponse createBill(ServiceSession session,JSONObject param);
    /**
     * 获取商品List to Pos 收银页面
     * @param session
     * @param param
     * @return
     */
    ServiceResponse getBill(ServiceSession session,JSONObject param);

}
