/*
 * Carries one refund request. The constructor takes the store and the original order number from
 * the front-end JSON; the caller then sets the refund number and the amount.
 */
package com.calnotor.pos.pay.model.offlinepay;

import com.alibaba.fastjson.JSONObject;

/**
 * 线下收单退款请求；退款金额单位：分
 */
public class OffineRefundReq {

    private String storeCode;
    private String outTradeNo;
    private String outRefundNo;
    /**
     * Whole fen, e.g. a 3.50 yuan refund is 350; it stays 0 until setRefundFee is called.
     */
    private int refundFee;

    /**
     * 原商户订单号取自前台参数；退款单号与退款金额由调用方设置
     */
    public OffineRefundReq(JSONObject param) {
        this.setStoreCode(param.getString("shopCode"));
        // Read from originMerchantOrderNo, so the refund refers to the order being refunded, not
        // to a new one.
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

    public String getOutRefundNo() {
        return outRefundNo;
    }

    public void setOutRefundNo(String outRefundNo) {
        this.outRefundNo = outRefundNo;
    }

    public int getRefundFee() {
        return refundFee;
    }

    public void setRefundFee(int refundFee) {
        this.refundFee = refundFee;
    }
}
