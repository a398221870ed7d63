/*
 * Serializable bean of five text fields for one till payment: card number, amount, reference code,
 * trace and coupon balance. Values are stored and returned exactly as set, with no parsing or
 * checks.
 */
package com.calnotor.pos.model;

import java.io.Serializable;

/**
 * Outcome of one payment reported by the till; amount is in cents, all values are text.
 */
public class PaymentInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String cardNo;
    /**
     * Cents held as text, so callers parse it and divide by 100 for currency units; for example
     * "1250" is 12.50.
     */
    private String amount;
    private String refCode;
    private String trace;
    private String couponBalance;

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getRefCode() {
        return refCode;
    }

    public void setRefCode(String refCode) {
        this.refCode = refCode;
    }

    public String getTrace() {
        return trace;
    }

    public void setTrace(String trace) {
        this.trace = trace;
    }

    public String getCouponBalance() {
        return couponBalance;
    }

    public void setCouponBalance(String couponBalance) {
        this.couponBalance = couponBalance;
    }
}
