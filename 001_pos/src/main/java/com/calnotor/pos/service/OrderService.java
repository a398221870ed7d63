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

    /**
     * 计算退货
     * @param session
     * @param paramsObject
     * @return
     */
    ServiceResponse saleReturn(ServiceSession session, JSONObject paramsObject);

    /**
     * 获取交易流水号，初始化订单
     * @param session
     * @param paramsObject
     * @return
     */
    ServiceResponse getFlowNo(ServiceSession session, JSONObject paramsObject);

    /**
     * 整单折扣
     * @param session
     * @param paramsObject
     * @return
     */
    ServiceResponse disc(ServiceSession session, JSONObject paramsObject);

    /**
     * 退货查询原订单
     * @param session
     * @param paramsObject
     * @return
     */
    ServiceResponse saleReturnQuery(ServiceSession session, JSONObject paramsObject);

    /**
     * 确认退货
     * @param session
     * @param paramsObject
     * @return
     */
    ServiceResponse confirmSalesReturn(ServiceSession session, JSONObject paramsObject);

    /**
     * 整单计算
     * @param session
     * @param paramsObject
     * @return
     */
    ServiceResponse countAll(ServiceSession session, JSONObject paramsObject);

    /**
     * 计算兑换订单
     * @param session
     * @param paramsObject
     * @return
     */
    ServiceResponse calcRedemOrder(ServiceSession session, JSONObject paramsObject);

    /**
     * 获取退货订单信息
     * @param session
     * @param paramsObject
     * @return
     */
    ServiceResponse getReturnOrderInfo(ServiceSession session, JSONObject paramsObject);

    /**
     * 批量获取订单
     * @param session
     * @param paramsObject
     * @return
     */
    ServiceResponse getOrders(ServiceSession session, JSONObject paramsObject);

    /**
     * 退货保存订单
     * @param session
     * @param paramsObject
     * @return
     */
    ServiceResponse saveSalesReturn(ServiceSession session, JSONObject paramsObject);

    /**
     * 取消商品指定类型折扣
     * @param session
     * @param paramsObject
     * @return
     */
    ServiceResponse cancelAppointDiscounts(ServiceSession session, JSONObject paramsObject);

    /**
     * 复制小票
     * @param session
     * @param paramsObject
     * @return
     */
    ServiceResponse copySno(ServiceSession session, JSONObject paramsObject);

    /**
     * 订单全量接收
     * @param session
     * @param paramsObject
     * @return
     */
    ServiceResponse synSales(ServiceSession session, JSONObject paramsObject);

    /**
     * 查询赠送规则
     * @param session
     * @param paramsObject
     * @return
     */
    ServiceResponse queryGiveRule(ServiceSession session, JSONObject paramsObject);

    /**
     * 切换内外用餐
     * @param session
     * @param paramsObject
     * @return
     */
    ServiceResponse orderSetEatWay(ServiceSession session, JSONObject paramsObject);

    /**
     * 修改订单类型
     * @param session
     * @param paramsObject
     * @return
     */
    ServiceResponse changeOrderType(ServiceSession session, JSONObject paramsObject);

    /**
     * 获取支付尾款
     * @param session
     * @param paramsObject
     * @return
     */
    ServiceResponse getClearInfo(ServiceSession session, JSONObject paramsObject);

    /**
     * 获取收银机销售统计
     * @param session
     * @param paramsObject
     * @return
     */
    ServiceResponse getSalesStatistics(ServiceSession session, JSONObject paramsObject);

    /**
     * 获取一卡通销售统计
     * @param session
     * @param paramsObject
     * @return
     */
    ServiceResponse getSalesStatisticsForCard(ServiceSession session, JSONObject paramsObject);

    /**
     * 查询订单状态
     * @param session
     * @param paramsObject
     * @return
     */
    ServiceResponse checkOrderStatus(ServiceSession session, JSONObject paramsObject);

    /**
     * 更新付款行支付状态
     * @param session
     * @param paramsObject
     * @return
     */
    ServiceResponse updatePaymentStatus(ServiceSession session, JSONObject paramsObject);
}
