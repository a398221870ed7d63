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

    /**
     * 获取套餐商品信息
     * @param session
     * @param paramsObject
     * @return
     */
    ServiceResponse getMealGoodsInfo(ServiceSession session, JSONObject paramsObject);

    /**
     * 选择套餐明细商品
     * @param session
     * @param paramsObject
     * @return
     */
    ServiceResponse choiceMealGoods(ServiceSession session, JSONObject paramsObject);

    /**
     * 获取档口打印配置
     * @param session
     * @param paramsObject
     * @return
     */
    ServiceResponse getStallPrintConfig(ServiceSession session, JSONObject paramsObject);

    /**
     * 获取档口信息列表
     * @param session
     * @param paramsObject
     * @return
     */
    ServiceResponse getStallInfoList(ServiceSession session, JSONObject paramsObject);

    /**
     * App查询商品详情
     * @param session
     * @param paramsObject
     * @return
     */
    ServiceResponse queryGoodsDetailForApp(ServiceSession session, JSONObject paramsObject);

    /**
     * 单品打折
     * @param session
     * @param paramsObject
     * @return
     */
    ServiceResponse singleDisc(ServiceSession session, JSONObject paramsObject);

    /**
     * 单品折让
     * @param session
     * @param paramsObject
     * @return
     */
    ServiceResponse singleDiscAmount(ServiceSession session, JSONObject paramsObject);

    /**
     * 按tradeno保存商品条码列表到缓存
     * @param session
     * @param paramsObject
     * @return
     */
    ServiceResponse saveGoodsList(ServiceSession session, JSONObject paramsObject);

    /**
     * 批量添加商品
     * @param session
     * @param paramsObject
     * @return
     */
    ServiceResponse addBatchGoods(ServiceSession session, JSONObject paramsObject);
}
