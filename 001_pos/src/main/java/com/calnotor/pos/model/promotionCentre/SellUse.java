/*
 * Bean that fastjson fills from one coupon-use entry of a goods line in a promotion centre reply.
 * @JSONField maps the snake-case keys cash_cost, coupon_group, coupon_type, event_id and policy_id
 * onto camel-case fields, and maps oriamount onto oriAmount. The fields amount and flag bind by
 * their own names. Every amount is a double, so sums built from them carry binary floating-point
 * rounding.
 */
package com.calnotor.pos.model.promotionCentre;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 促销中心返回的商品行用券信息，对应本地 PopUse
 */
public class SellUse implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * This and the other double fields stay at 0.0 when their key is missing, and that can't be
     * told apart from a real zero.
     */
    private double amount;
    @JSONField(name = "cash_cost")
    private double cashCost;
    @JSONField(name = "coupon_group")
    private String couponGroup;
    @JSONField(name = "coupon_type")
    private String couponType;
    @JSONField(name = "event_id")
    private String eventId;
    private String flag;
    /**
     * The key is oriamount, without the underscore the other keys use; the annotation name has to
     * match the reply's key for the value to be read.
     */
    @JSONField(name = "oriamount")
    private double oriAmount;
    @JSONField(name = "policy_id")
    private String policyId;

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public double getCashCost() {
        return cashCost;
    }

    public void setCashCost(double cashCost) {
        this.cashCost = cashCost;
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

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public double getOriAmount() {
        return oriAmount;
    }

    public void setOriAmount(double oriAmount) {
        this.oriAmount = oriAmount;
    }

    public String getPolicyId() {
        return policyId;
    }

    public void setPolicyId(String policyId) {
        this.policyId = policyId;
    }
}
