/*
 * Payment request carrying the order number, the scanned pay code and the amount, stored without
 * checks.
 */
package com.calnotor.pos.model.request;

import com.alibaba.fastjson.JSONObject;
import com.calnotor.pos.model.AbstractInModel;

/**
 * Zhongbai barcode payment: payNo is the scanned pay code, money in yuan.
 */
public class ZhongbaiPaymentIn extends AbstractInModel {

    private static final long serialVersionUID = 1L;

    private String orderNo;
    private String payNo;
    /**
     * Primitive double: an unset money reads as 0.0, and the value is kept exactly as the caller
     * set it, with no rounding to two decimals here.
     */
    private double money;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getPayNo() {
        return payNo;
    }

    public void setPayNo(String payNo) {
        this.payNo = payNo;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    @Override
    public AbstractInModel transfer(JSONObject jsonParams) {
        return null;
    }
}
