/*
 * Returns one order with its details and, where present, the original order it refers to. Both are
 * held as SaleOrders.
 */
package com.calnotor.pos.model.orderCentre.response;

import com.calnotor.pos.model.orderCentre.SaleOrders;
import java.io.Serializable;

/**
 * 订单明细查询 - 出参
 */
public class GetOrdersDetailOut implements Serializable {

    private static final long serialVersionUID = 1L;

    private SaleOrders orderInfo; // 订单
    /**
     * This is set separately from orderInfo and may be null. Only orderInfo describes the order
     * that was queried.
     */
    private SaleOrders originInfo; // 原订单

    public SaleOrders getOrderInfo() {
        return orderInfo;
    }

    public void setOrderInfo(SaleOrders orderInfo) {
        this.orderInfo = orderInfo;
    }

    public SaleOrders getOriginInfo() {
        return originInfo;
    }

    public void setOriginInfo(SaleOrders originInfo) {
        this.originInfo = originInfo;
    }
}
