/*
 * Response holder carrying a payment list and four double amounts, all set and read through plain
 * accessors with no computation.
 */
package com.calnotor.pos.model.response;

import com.alibaba.fastjson.JSONObject;
import com.calnotor.pos.model.AbstractInModel;
import com.calnotor.pos.model.Payment;

import java.util.List;

public class AddStampaTicketOut extends AbstractInModel {

    private static final long serialVersionUID = 1L;

    /**
     * 优惠明细
     */
    private List<Payment> sellPayment;

    /**
     * The four amounts are primitives, so they read 0.0 until set. Nothing here checks how
     * remainValue, oughtPay, overageValue and existPay relate to each other.
     */
    private double remainValue;
    private double oughtPay;
    private double overageValue;
    private double existPay;

    public List<Payment> getSellPayment() {
        return sellPayment;
    }

    public void setSellPayment(List<Payment> sellPayment) {
        this.sellPayment = sellPayment;
    }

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
     * transfer ignores its argument and returns null, so fields are filled only through the
     * setters.
     */
    @Override
    public AbstractInModel transfer(JSONObject jsonParams) {
        return null;
    }
}
