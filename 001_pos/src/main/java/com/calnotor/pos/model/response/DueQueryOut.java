/*
 * Holds a flow number, sale, owed, discount and overage amounts, an express number and a goods
 * list for a query result. Every member is a plain getter or setter with no computation.
 */
package com.calnotor.pos.model.response;

import com.calnotor.pos.model.Goods;

import java.util.List;

public class DueQueryOut{
    private String flowNo;

    /**
     * The amounts are doubles that default to 0.0. Nothing here derives oughtPay from saleValue
     * and totalDiscountValue, so a caller must set each one explicitly.
     */
    private double saleValue;
    private double oughtPay;
    //总折扣
    private double totalDiscountValue;
    private double overageValue;

    /**
     * expressNumber is free text and stays null unless setExpressNumber is called.
     */
    private String expressNumber;
    /**
     * goodsList is stored and returned by reference, with no copy and no null check, so it is null
     * until set.
     */
    private List<Goods> goodsList;

    public String getExpressNumber() {
        return expressNumber;
    }

    public void setExpressNumber(String expressNumber) {
        this.expressNumber = expressNumber;
    }

    public String getFlowNo() {
        return flowNo;
    }

    public void setFlowNo(String flowNo) {
        this.flowNo = flowNo;
    }

    public double getOughtPay() {
        return oughtPay;
    }

    public void setOughtPay(double oughtPay) {
        this.oughtPay = oughtPay;
    }

    public double getSaleValue() {
        return saleValue;
    }

    public void setSaleValue(double saleValue) {
        this.saleValue = saleValue;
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
