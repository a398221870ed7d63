/*
 * Carries a single discount request as a plain bean holding a rate, an accredit number, a guid and
 * an isBreak value, each stored and returned unchanged.
 */
package com.calnotor.pos.model.request;

import com.alibaba.fastjson.JSONObject;
import com.calnotor.pos.model.AbstractInModel;

public class SingleDiscIn extends AbstractInModel {
    /**
     * A raw double with no range check here, so any rate the caller sends, including zero or a
     * negative value, is kept.
     */
    private double discountRate;
    private String accreditNo;
    private String guid;
    /**
     * Kept as a String rather than a boolean, so whatever text arrives is stored as is.
     */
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

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public String getIsBreak() {
        return isBreak;
    }

    public void setIsBreak(String isBreak) {
        this.isBreak = isBreak;
    }
}
