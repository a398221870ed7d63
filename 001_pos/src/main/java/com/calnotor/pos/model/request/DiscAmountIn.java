/*
 * Request data for applying a fixed discount amount, together with an accreditNo and an isBreak
 * value.
 */
package com.calnotor.pos.model.request;

import com.alibaba.fastjson.JSONObject;
import com.calnotor.pos.model.AbstractInModel;

public class DiscAmountIn extends AbstractInModel {

    /**
     * A primitive double, so an unset amount reads 0.0.
     */
    private double discountAmount;
    private String accreditNo;
    /**
     * isBreak is a string rather than a boolean, so the type does not restrict it to two values.
     */
    private String isBreak;

    @Override
    public AbstractInModel transfer(JSONObject jsonParams) {
        return null;
    }

    public double getDiscountAmount() {
        return discountAmount;
    }

    public void setDiscountAmount(double discountAmount) {
        this.discountAmount = discountAmount;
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
