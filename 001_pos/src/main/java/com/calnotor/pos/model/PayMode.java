/*
 * Serializable bean holding one payment method's code, name, type, numeric rate and two text
 * rounding settings. It only stores values through its accessors and applies no validation, so a
 * field never set reads as null, or 0.0 for the rate.
 */
package com.calnotor.pos.model;

import java.io.Serializable;

/**
 * The default payment method of the shop (first row of the master-data payment search).
 */
public class PayMode implements Serializable {

    private static final long serialVersionUID = 1L;

    private String payCode;
    private String payName;
    private String payType;
    /**
     * Primitive double, so an unset rate reads as 0.0 and cannot be told apart from an explicit
     * zero.
     */
    private double rate;
    private String roundType;
    /**
     * Kept as text rather than a number, so any caller that rounds with it has to parse it first.
     */
    private String roundPrecision;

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

    public String getRoundType() {
        return roundType;
    }

    public void setRoundType(String roundType) {
        this.roundType = roundType;
    }

    public String getRoundPrecision() {
        return roundPrecision;
    }

    public void setRoundPrecision(String roundPrecision) {
        this.roundPrecision = roundPrecision;
    }
}
