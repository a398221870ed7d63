/*
 * Carries one gain entry for a goods line: an amount, a coupon group and type, a deduct_money
 * value and a flag. fastjson writes the annotated fields under snake_case keys.
 */
package com.calnotor.pos.model.promotionCentre;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 促销中心返回的商品行赠券信息，对应本地 PopGain
 */
public class SellGain implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * amount and flag carry no annotation, so they keep their Java names as JSON keys.
     */
    private double amount;
    @JSONField(name = "coupon_group")
    private String couponGroup;
    @JSONField(name = "coupon_type")
    private String couponType;
    /**
     * Stored separately from amount; nothing here relates the two values, so each must be set on
     * its own.
     */
    @JSONField(name = "deduct_money")
    private double deductMoney;
    private String flag;

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public String getCouponGroup() {
        return couponGroup;
    }

    public void setCouponGroup(String couponGroup) {
        this.couponGroup = couponGroup;
    }

    public String getCouponType() {
        return couponType;
    }

    public void setCouponType(String couponType) {
        this.couponType = couponType;
    }

    public double getDeductMoney() {
        return deductMoney;
    }

    public void setDeductMoney(double deductMoney) {
        this.deductMoney = deductMoney;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }
}
