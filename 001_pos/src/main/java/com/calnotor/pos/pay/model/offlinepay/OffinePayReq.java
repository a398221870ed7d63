/*
 * Carries one pay-by-code request. The constructor copies the store, the terminal and the scanned
 * code from the front-end JSON, and converts the yuan amount to fen. outTradeNo and detail stay
 * null until the caller sets them.
 */
package com.calnotor.pos.pay.model.offlinepay;

import com.alibaba.fastjson.JSONObject;

/**
 * 线下收单付款码支付请求；金额单位：分
 */
public class OffinePayReq {

    private String storeCode;
    private String terminalNo;
    private String authCode;
    /**
     * Whole fen, e.g. 12.50 yuan is 1250.
     */
    private int totalFee;
    private String outTradeNo;
    private JSONObject detail;

    /**
     * 门店、终端、付款码取自前台参数，金额（元）换算为分；商户订单号与商品明细由调用方设置
     */
    public OffinePayReq(JSONObject param) {
        this.setStoreCode(param.getString("shopCode"));
        this.setTerminalNo(param.getString("terminalNo"));
        this.setAuthCode(param.getString("payBarCode"));
        // Rounding rather than casting matters here: 0.29 * 100 is 28.999999999999996 in double,
        // which a plain cast would turn into 28, while Math.round gives 29. A missing amount reads
        // as 0 through getDoubleValue.
        this.setTotalFee((int) Math.round(param.getDoubleValue("amount") * 100));
    }

    /**
     * 商品明细（detail.goodsDetail 的元素），单价单位：分
     */
    public static class GoodsDetail {
        private String goodsId;
        private String goodsName;
        /**
         * quantity is a double, so fractional quantities pass through, while price below is whole
         * fen.
         */
        private double quantity;
        private int price;

        public String getGoodsId() {
            return goodsId;
        }

        public void setGoodsId(String goodsId) {
            this.goodsId = goodsId;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public double getQuantity() {
            return quantity;
        }

        public void setQuantity(double quantity) {
            this.quantity = quantity;
        }

        public int getPrice() {
            return price;
        }

        public void setPrice(int price) {
            this.price = price;
        }
    }

    public String getStoreCode() {
        return storeCode;
    }

    public void setStoreCode(String storeCode) {
        this.storeCode = storeCode;
    }

    public String getTerminalNo() {
        return terminalNo;
    }

    public void setTerminalNo(String terminalNo) {
        this.terminalNo = terminalNo;
    }

    public String getAuthCode() {
        return authCode;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    public int getTotalFee() {
        return totalFee;
    }

    public void setTotalFee(int totalFee) {
        this.totalFee = totalFee;
    }

    public String getOutTradeNo() {
        return outTradeNo;
    }

    public void setOutTradeNo(String outTradeNo) {
        this.outTradeNo = outTradeNo;
    }

    public JSONObject getDetail() {
        return detail;
    }

    public void setDetail(JSONObject detail) {
        this.detail = detail;
    }
}
