/*
 * Request data for applying a discount rate, together with an accreditNo and an isBreak value; it
 * has the same shape as the amount-based request but holds a rate.
 */
package com.calnotor.pos.model.request;

import com.alibaba.fastjson.JSONObject;
import com.calnotor.pos.model.AbstractInModel;

public class DiscIn extends AbstractInModel {

    /**
     * A primitive double that reads 0.0 when never set; nothing here checks its range.
     */
    private double discountRate;
    private String accreditNo;
    private String isBreak;

    @Override
    public AbstractInModel transfer(JSONObject jsonParams) {
        return null;
    }

    public double getDiscountRate() {
        return discountRate;
    }

    public void setDiscountRate(double discountRate) {
        this.discountRate = discountRate;
    }

    public String getAccreditNo() {
        return accreditNo;
    }

    public void setAccreditNo(String accreditNo) {
        this.accreditNo = accreditNo;
    }

    public String getIsBreak() {
        return isBreak;
    }

    public void setIsBreak(String isBreak) {
        this.isBreak = isBreak;
    }
}
