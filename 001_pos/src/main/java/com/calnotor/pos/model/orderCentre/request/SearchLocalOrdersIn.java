/*
 * Holds the list of order numbers whose full local records are requested.
 */
package com.calnotor.pos.model.orderCentre.request;

import java.io.Serializable;
import java.util.List;

/**
 * 本地订单全量查询 - 入参
 */
public class SearchLocalOrdersIn implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The setter stores the list reference as given, without copying, so later changes made by the
     * caller show through.
     */
    private List<String> orderNo; // 订单号列表

    public List<String> getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(List<String> orderNo) {
        this.orderNo = orderNo;
    }
}
