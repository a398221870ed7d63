/*
 * Plain holder for one offline-acquiring reply, with no constructor logic. Every field starts null
 * and is written and read only through its setters and getters. Amounts arrive as text, so callers
 * parse them themselves.
 */
package com.calnotor.pos.pay.model.offlinepay;

/**
 * 线下收单返回的业务数据：resultCode 为 SUCCESS 表示成功，失败时看 errCode/errCodeDes；金额单位：分
 */
public class OfflineRev {

    /**
     * Test with "SUCCESS".equals(resultCode), so that a missing value counts as failure rather
     * than throwing.
     */
    private String resultCode;
    private String errCode;
    private String errCodeDes;
    private String payMode;
    private String outTradeNo;
    private String transactionId;
    /**
     * Text in fen, e.g. "1250" for 12.50 yuan; a missing value is null, not "0".
     */
    private String totalFee;
    /**
     * Discount shares in fen, in the same text form as totalFee.
     */
    private String merchantContribute;
    private String platformContribute;
    /**
     * Kept as received text; nothing here parses or checks its format.
     */
    private String timeEnd;

    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public String getErrCode() {
        return errCode;
    }

    public void setErrCode(String errCode) {
        this.errCode = errCode;
    }

    public String getErrCodeDes() {
        return errCodeDes;
    }

    public void setErrCodeDes(String errCodeDes) {
        this.errCodeDes = errCodeDes;
    }

    public String getPayMode() {
        return payMode;
    }

    public void setPayMode(String payMode) {
        this.payMode = payMode;
    }

    public String getOutTradeNo() {
        return outTradeNo;
    }

    public void setOutTradeNo(String outTradeNo) {
        this.outTradeNo = outTradeNo;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public String getTotalFee() {
        return totalFee;
    }

    public void setTotalFee(String totalFee) {
        this.totalFee = totalFee;
    }

    public String getMerchantContribute() {
        return merchantContribute;
    }

    public void setMerchantContribute(String merchantContribute) {
        this.merchantContribute = merchantContribute;
    }

    public String getPlatformContribute() {
        return platformContribute;
    }

    public void setPlatformContribute(String platformContribute) {
        this.platformContribute = platformContribute;
    }

    public String getTimeEnd() {
        return timeEnd;
    }

    public void setTimeEnd(String timeEnd) {
        this.timeEnd = timeEnd;
    }
}
