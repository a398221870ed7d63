/*
 * Response holder with a payment list, an invalid-discount amount and three other double amounts.
 * It is read and written through plain accessors and has no logic of its own.
 */
package com.calnotor.pos.model.response;

import com.calnotor.pos.model.Payment;

import java.io.Serializable;
import java.util.List;

/**
 * It implements Serializable without a declared serialVersionUID, so the serialization id is
 * derived from the class structure. Adding, removing or renaming fields changes that id.
 */
public class AeonOldAmountCouponOut implements Serializable {

    /**
     * 剩余金额
     */
    private double remainValue;
    private double oughtPay;
    private double overageValue;
    private double existPay;

    /**
     * 失效金额
     */
    private double invalidDiscountValue;

    /**
     * 优惠券信息
     */
    private List<Payment> payments;

    public double getInvalidDiscountValue() {
        return invalidDiscountValue;
    }

    public void setInvalidDiscountValue(double invalidDiscountValue) {
        this.invalidDiscountValue = invalidDiscountValue;
    }

    public double getRemainValue() {
        return remainValue;
    }

    public void setRemainValue(double remainValue) {
        this.remainValue = remainValue;
    }

    public List<Payment> getPayments() {
        return payments;
    }

    /**
     * The given list is stored by reference rather than copied, and a null list stays null.
     */
    public void setPayments(List<Payment> payments) {
        this.payments = payments;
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

    public void setOughtPay(double oughtPay) {
        this.oughtPay = oughtPay;
    }

    public void setOverageValue(double overageValue) {
        this.overageValue = overageValue;
    }

    public void setExistPay(double existPay) {
        this.existPay = existPay;
    }
}
