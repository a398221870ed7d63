/*
 * Request for one stored-value card operation, carrying the card credentials, the amount, the
 * order and payment-line identifiers and the pay method's rounding settings; the class only holds
 * them and does no arithmetic of its own.
 */
package com.calnotor.pos.model.request;

import com.alibaba.fastjson.JSONObject;
import com.calnotor.pos.model.AbstractInModel;

/**
 * Stored-value card (mzk) payment, refund or query request.
 */
public class MzkIn extends AbstractInModel {

    private static final long serialVersionUID = 1L;

    private String cardNo;
    private String passwd;
    /**
     * Primitive double, so an unset amount reads as 0.0 rather than null and cannot be told apart
     * from a real zero.
     */
    private double amount;
    private String orderNo;
    private String invno;
    private String mzkTerminalNo;
    /**
     * Ties the card operation to a payment line of the order, alongside the payCode, payName and
     * payType that describe that method.
     */
    private String puid;
    private String payCode;
    private String payName;
    private String payType;
    /**
     * Also a primitive double defaulting to 0.0; it is stored as given and not applied to amount
     * anywhere in this class.
     */
    private double rate;
    /**
     * precision and cutMode are Strings, so the rounding rules arrive as text codes that other
     * code must interpret; their values are not checked here.
     */
    private String precision;
    private String cutMode;

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getPasswd() {
        return passwd;
    }

    public void setPasswd(String passwd) {
        this.passwd = passwd;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getInvno() {
        return invno;
    }

    public void setInvno(String invno) {
        this.invno = invno;
    }

    public String getMzkTerminalNo() {
        return mzkTerminalNo;
    }

    public void setMzkTerminalNo(String mzkTerminalNo) {
        this.mzkTerminalNo = mzkTerminalNo;
    }

    public String getPuid() {
        return puid;
    }

    public void setPuid(String puid) {
        this.puid = puid;
    }

    public String getPayCode() {
        return payCode;
    }

    public void setPayCode(String payCode) {
        this.payCode = payCode;
    }

    public String getPayName() {
        return payName;
    }

    public void setPayName(String payName) {
        this.payName = payName;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public double getRate() {
        return rate;
    }

    public void setRate(double rate) {
        this.rate = rate;
    }

    public String getPrecision() {
        return precision;
    }

    public void setPrecision(String precision) {
        this.precision = precision;
    }

    public String getCutMode() {
        return cutMode;
    }

    public void setCutMode(String cutMode) {
        this.cutMode = cutMode;
    }

    @Override
    public AbstractInModel transfer(JSONObject jsonParams) {
        return null;
    }
}
