/*
 * Request object for an offline refund query. The constructor fills it from the caller's JSON
 * parameters, and the getters read the values back.
 */
package com.calnotor.pos.pay.model.offlinepay;

import com.alibaba.fastjson.JSONObject;

public class OfflineRefundQueryReq {

    /**
     * 门店编号
     */
    private String storeCode;

    /**
     * 获取原退款流水号
     */
    private String outRefundNo;

    /**
     * Copies shopCode into storeCode and originRefundMerchantOrderNo into outRefundNo. A missing
     * key leaves that field null, and a null param throws NullPointerException.
     */
    public OfflineRefundQueryReq(JSONObject param) {
        this.setStoreCode(param.getString("shopCode"));
        this.setOutRefundNo(param.getString("originRefundMerchantOrderNo"));
    }

    public String getStoreCode() {
        return storeCode;
    }

    public void setStoreCode(String storeCode) {
        this.storeCode = storeCode;
    }

    public String getOutRefundNo() {
        return outRefundNo;
    }

    public void setOutRefundNo(String outRefundNo) {
        this.outRefundNo = outRefundNo;
    }

}
