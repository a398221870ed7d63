/*
 * Carries a batch of sale orders as one raw fastjson JSONArray behind a plain getter and setter.
 */
package com.calnotor.pos.model.request;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calnotor.pos.model.AbstractInModel;

public class SynSalesIn extends AbstractInModel {

    private static final long serialVersionUID = 1L;

    /**
     * Elements stay untyped JSON, so the shape of each order is not checked when it is stored.
     */
    private JSONArray saleOrderInfo;

    public JSONArray getSaleOrderInfo() {
        return saleOrderInfo;
    }

    public void setSaleOrderInfo(JSONArray saleOrderInfo) {
        this.saleOrderInfo = saleOrderInfo;
    }

    @Override
    public AbstractInModel transfer(JSONObject jsonParams) {
        return null;
    }
}
