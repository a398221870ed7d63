/*
 * Serializable holder for one flow number, one Goods item and three double amounts (discount,
 * total and amount owed). It is filled and read only through plain getters and setters.
 */
package com.calnotor.pos.model.response;

import com.calnotor.pos.model.Goods;

import java.io.Serializable;

public class AffirmAeonStampExchangeOut implements Serializable{
    private static final long serialVersionUID = 1L;

    private String flowNo;
    /**
     * This holds a single Goods object, not a list, and the setter stores the reference it is
     * given.
     */
    private Goods goods;
    /**
     * All three amounts are doubles, so sums built from them can carry binary rounding error.
     */
    private double discountValue;
    private double totalValue;
    private double oughtPay;

    public String getFlowNo() {
        return flowNo;
    }

    public void setFlowNo(String flowNo) {
        this.flowNo = flowNo;
    }

    public Goods getGoods() {
        return goods;
    }

    public void setGoods(Goods goods) {
        this.goods = goods;
    }

    public double getDiscountValue() {
        return discountValue;
    }

    public void setDiscountValue(double discountValue) {
        this.discountValue = discountValue;
    }

    public double getTotalValue() {
        return totalValue;
    }

    public void setTotalValue(double totalValue) {
        this.totalValue = totalValue;
    }

    public double getOughtPay() {
        return oughtPay;
    }

    public void setOughtPay(double oughtPay) {
        this.oughtPay = oughtPay;
    }


}
