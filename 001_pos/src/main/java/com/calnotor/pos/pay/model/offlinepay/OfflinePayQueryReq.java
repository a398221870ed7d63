/*
 * Carries one order query: only the store code comes from the front-end JSON, and outTradeNo stays
 * null until the caller sets it.
 */
package com.calnotor.pos.pay.model.offlinepay;

import com.alibaba.fastjson.JSONObject;

/**
 * 线下收单支付订单查询请求
 */
public class OfflinePayQueryReq {

    private String storeCode;
    private String outTradeNo;

    /**
     * 商户订单号由调用方设置（前台传入或订单上记录的）
     */
    public OfflinePayQueryReq(JSONObject param) {
        this.setStoreCode(param.getString("shopCode"));
    }

    public String getStoreCode() {
        return storeCode;
    }

    public void setStoreCode(String storeCode) {
        this.storeCode = storeCode;
    }

    public String getOutTradeNo() {
        return outTradeNo;
    }

    public void setOutTradeNo(String outTradeNo) {
        this.outTradeNo = outTradeNo;
    }
}
