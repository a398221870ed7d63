/*
 * Carries one cancellation request. The constructor takes both the store code and the original
 * order number from the front-end JSON, so both fields are set once it returns.
 */
package com.calnotor.pos.pay.model.offlinepay;

import com.alibaba.fastjson.JSONObject;

/**
 * 线下收单撤销订单请求
 */
public class OfflineReverseReq {

    private String storeCode;
    private String outTradeNo;

    public OfflineReverseReq(JSONObject param) {
        this.setStoreCode(param.getString("shopCode"));
        this.setOutTradeNo(param.getString("originMerchantOrderNo"));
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
