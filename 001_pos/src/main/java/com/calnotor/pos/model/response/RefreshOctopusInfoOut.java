/*
 * Builds the payment-amount snapshot of the current order for the POS. The constructor reads the
 * Order in a CacheModel and copies its payable, receivable, total, discount and change amounts
 * plus the flow number. Values are read once and not recalculated.
 */
package com.calnotor.pos.model.response;

import com.calnotor.pos.model.CacheModel;
import com.calnotor.pos.model.Order;

public class RefreshOctopusInfoOut {

    //应付金额
    private double oughtPay;

    //应收金额
    private double existPay;
    //商品总额
    private double totalValue;
    //优惠总额
    private double totalDiscountValue;
    //找零金额
    private double overageValue;
    //流水号
    private String flowNo;

    public double getOughtPay() {
        return oughtPay;
    }

    public void setOughtPay(double oughtPay) {
        this.oughtPay = oughtPay;
    }

    public double getExistPay() {
        return existPay;
    }

    public void setExistPay(double existPay) {
        this.existPay = existPay;
    }

    public double getTotalValue() {
        return totalValue;
    }

    public void setTotalValue(double totalValue) {
        this.totalValue = totalValue;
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

    public String getFlowNo() {
        return flowNo;
    }

    public void setFlowNo(String flowNo) {
        this.flowNo = flowNo;
    }

    /**
     * Needs a non-null cacheModel and order, or it throws NullPointerException. totalValue comes
     * from the order's sale value with no netting here; a sale value of 120.0 with a 20.0 discount
     * gives totalValue 120.0 and totalDiscountValue 20.0.
     */
    public RefreshOctopusInfoOut(CacheModel cacheModel){
        Order order = cacheModel.getOrder();

        setExistPay(order.getExistPay());
        setFlowNo(order.getFlowNo());
        setOughtPay(order.getOughtPay());
        setOverageValue(order.getOverageValue());
        setTotalDiscountValue(order.getTotalDiscountValue());
        setTotalValue(order.getSaleValue());
    }

}
