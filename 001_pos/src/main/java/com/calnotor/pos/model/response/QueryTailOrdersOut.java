/*
 * Wraps an order's tail-money payment records as a fastjson JSONArray, kept untyped behind one
 * getter and setter.
 */
package com.calnotor.pos.model.response;

import com.alibaba.fastjson.JSONArray;

public class QueryTailOrdersOut {

    private JSONArray saleTailMoneyPay;

    public JSONArray getSaleTailMoneyPay() {
        return saleTailMoneyPay;
    }

    public void setSaleTailMoneyPay(JSONArray saleTailMoneyPay) {
        this.saleTailMoneyPay = saleTailMoneyPay;
    }
}
