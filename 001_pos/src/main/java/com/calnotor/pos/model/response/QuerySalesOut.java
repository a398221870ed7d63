/*
 * Wraps sale order data as a raw fastjson JSONArray, passed through untyped with a plain getter
 * and setter.
 */
package com.calnotor.pos.model.response;

import com.alibaba.fastjson.JSONArray;

public class QuerySalesOut {

    private JSONArray saleOrderInfo;

    public JSONArray getSaleOrderInfo() {
        return saleOrderInfo;
    }

    public void setSaleOrderInfo(JSONArray saleOrderInfo) {
        this.saleOrderInfo = saleOrderInfo;
    }
}
