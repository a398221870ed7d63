/*
 * Reply carrying the order's goods lines with the discount, total and amount due after a change;
 * CancelAssginTypeDisOut reuses these fields unchanged. The three amounts are stored as given and
 * not recomputed from goodsList here.
 */
package com.calnotor.pos.model.response;

import com.calnotor.pos.model.Goods;

import java.io.Serializable;
import java.util.List;

/**
 * The cart goods and order amounts after a change of the goods list.
 */
public class ChoiceMealGoodsOut implements Serializable {

    private static final long serialVersionUID = 1L;

    private String flowNo;
    private List<Goods> goodsList;
    private double discountValue;
    private double totalValue;
    /**
     * Primitive doubles default to 0.0, so a reply whose amounts were never set shows a zero
     * amount due rather than a missing one.
     */
    private double oughtPay;

    public String getFlowNo() {
        return flowNo;
    }

    public void setFlowNo(String flowNo) {
        this.flowNo = flowNo;
    }

    public List<Goods> getGoodsList() {
        return goodsList;
    }

    public void setGoodsList(List<Goods> goodsList) {
        this.goodsList = goodsList;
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
