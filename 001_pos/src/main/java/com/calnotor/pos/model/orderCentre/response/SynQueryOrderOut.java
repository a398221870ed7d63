/*
 * Returns whether the order centre already has the order. The answer is a string flag rather than
 * a boolean, so callers compare text.
 */
package com.calnotor.pos.model.orderCentre.response;

import java.io.Serializable;

/**
 * 订单异步查询 - 出参
 */
public class SynQueryOrderOut implements Serializable {

    private static final long serialVersionUID = 1L;

    private String orderIsEnd; // 0 订单中心已有该订单, 1 没有

    public String getOrderIsEnd() {
        return orderIsEnd;
    }

    public void setOrderIsEnd(String orderIsEnd) {
        this.orderIsEnd = orderIsEnd;
    }
}
