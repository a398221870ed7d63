/*
 * Carries four double amounts and a payment list through plain accessors, with no computation. Its
 * fields match AeonPointCancelExchangeOut except that it has no totalDiscountValue.
 */
package com.calnotor.pos.model.response;

import com.calnotor.pos.model.Payment;

import java.io.Serializable;
import java.util.List;

/**
 * @Description: 积分兑换应答实体
 */
public class AeonPointExchangeOut implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * These primitive amounts read 0.0 until set and are kept exactly as passed, with no rounding.
     */
    private double remainValue;
    private double oughtPay;
    private double overageValue;
    private double existPay;
    private List<Payment> payments;


    public double getRemainValue() {
        return remainValue;
    }

    public double getOughtPay() {
        return oughtPay;
    }

    public double getOverageValue() {
        return overageValue;
    }

    public double getExistPay() {
        return existPay;
    }

    public List<Payment> getPayments() {
        return payments;
    }

    public void setRemainValue(double remainValue) {
        this.remainValue = remainValue;
    }

    public void setOughtPay(double oughtPay) {
        this.oughtPay = oughtPay;
    }

    public void setOverageValue(double overageValue) {
        this.overageValue = overageValue;
    }

    public void setExistPay(double existPay) {
        this.existPay = existPay;
    }

    /**
     * Keeps the given list reference, so later changes the caller makes to that list remain
     * visible here.
     */
    public void setPayments(List<Payment> payments) {
        this.payments = payments;
    }
}
