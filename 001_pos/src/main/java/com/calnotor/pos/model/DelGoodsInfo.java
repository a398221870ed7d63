/*
 * Serializable bean that records the goods line the last cart edit removed or changed: its codes,
 * names, quantity and sale amount. Every field has a plain getter and setter, with no checks or
 * derived values.
 */
package com.calnotor.pos.model;

import java.io.Serializable;

/**
 * The goods line removed or changed by the last cart edit.
 */
public class DelGoodsInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The codes and names stay null until set, and nothing here requires any of them to be filled.
     */
    private String goodsCode;
    private String barNo;
    private String goodsNo;
    private String goodsName;
    private String goodsDisplayName;
    /**
     * The quantity and amount are doubles that start at 0, so an unset line reads as zero quantity
     * and zero amount instead of failing.
     */
    private double qty;
    private double saleAmount;

    public String getGoodsCode() {
        return goodsCode;
    }

    public void setGoodsCode(String goodsCode) {
        this.goodsCode = goodsCode;
    }

    public String getBarNo() {
        return barNo;
    }

    public void setBarNo(String barNo) {
        this.barNo = barNo;
    }

    public String getGoodsNo() {
        return goodsNo;
    }

    public void setGoodsNo(String goodsNo) {
        this.goodsNo = goodsNo;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getGoodsDisplayName() {
        return goodsDisplayName;
    }

    public void setGoodsDisplayName(String goodsDisplayName) {
        this.goodsDisplayName = goodsDisplayName;
    }

    public double getQty() {
        return qty;
    }

    public void setQty(double qty) {
        this.qty = qty;
    }

    public double getSaleAmount() {
        return saleAmount;
    }

    public void setSaleAmount(double saleAmount) {
        this.saleAmount = saleAmount;
    }
}
