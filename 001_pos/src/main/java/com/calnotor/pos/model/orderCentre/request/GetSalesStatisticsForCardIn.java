/*
 * Adds only a payment code to the store, terminal, cashier and time-range conditions inherited
 * from GetClearInfoIn.
 */
package com.calnotor.pos.model.orderCentre.request;

/**
 * 一卡通销售统计查询 - 入参，在收银机销售统计条件上加支付方式
 */
public class GetSalesStatisticsForCardIn extends GetSalesStatisticsIn {

    private static final long serialVersionUID = 1L;

    private String payCode; // 支付方式

    public String getPayCode() {
        return payCode;
    }

    public void setPayCode(String payCode) {
        this.payCode = payCode;
    }
}
