/*
 * Holds a bill summary for a response: payable and paid amounts, total discount, overage and the
 * goods list. Every member is a plain accessor, so the class computes and checks nothing, and any
 * relation between the amounts is up to whoever fills it.
 */
package com.calnotor.pos.model.response;

import com.calnotor.pos.model.Goods;

import java.util.List;

public class GetBillOut {
    private double oughtPay;
    private double factPay;
    private double totalDiscountValue;
    private double overageValue;
    /**
     * The setter stores the given list reference and the getter returns that same reference, so
     * changes made through either side show in this object.
     */
    private List<Goods> goodsList;

    public double getOughtPay() {
        return oughtPay;
    }

    public void setOughtPay(double oughtPay) {
        this.oughtPay = oughtPay;
    }

    public double getFactPay() {
        return factPay;
    }

    public void setFactPay(double factPay) {
        this.factPay = factPay;
    }

    public double getTotalDiscountValue() {
        return totalDiscountValue;
    }

    public void setTotalDiscountValue(double totalDiscountValue) {
        this.totalDiscountValue = totalDiscountValue;
    }

    public double getOverageValue() {
        return overageValue;
    }

    public void setOverageValue(double overageValue) {
        this.overageValue = overageValue;
    }

    public List<Goods> getGoodsList() {
        return goodsList;
    }

    public void setGoodsList(List<Goods> goodsList) {
        this.goodsList = goodsList;
    }
}
