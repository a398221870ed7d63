/*
 * Serializable, cloneable bean describing one promotion applied to a goods line at the till: event
 * id, level and type, policy group, symbol and memo, descriptions, selection and coupon-exclusion
 * flags, discount amount, and start and end dates as text. Apart from its accessors, its only
 * behaviour is clone(), which gives a field-by-field copy. A line's promotion can therefore be
 * duplicated and the copy changed without altering the original.
 */
package com.calnotor.pos.model;

import java.io.Serializable;

/**
 * Promotion detail of one goods line as the till sees it; PopDetail adds the calculation fields.
 */
public class PopDetailForPos implements Cloneable, Serializable {

    private static final long serialVersionUID = 1L;

    private String popMode;
    /**
     * Primitive long, so an unset event id reads as 0.
     */
    private long popEventId;
    private int popEventLevel;
    private String popEventType;
    private String popPolicyGroup;
    private String popPolicySymbol;
    private String popPolicyMemo;
    private String popDescribe;
    private String popMemo;
    private String popSelect;
    private String popCouponExclude;
    /**
     * Primitive double, so an unset discount reads as 0.0.
     */
    private double discountAmount;
    /**
     * Start and end dates are plain text and are never parsed here, so their format is whatever
     * the caller sets.
     */
    private String staDate;
    private String endDate;

    public String getPopMode() {
        return popMode;
    }

    public void setPopMode(String popMode) {
        this.popMode = popMode;
    }

    public long getPopEventId() {
        return popEventId;
    }

    public void setPopEventId(long popEventId) {
        this.popEventId = popEventId;
    }

    public int getPopEventLevel() {
        return popEventLevel;
    }

    public void setPopEventLevel(int popEventLevel) {
        this.popEventLevel = popEventLevel;
    }

    public String getPopEventType() {
        return popEventType;
    }

    public void setPopEventType(String popEventType) {
        this.popEventType = popEventType;
    }

    public String getPopPolicyGroup() {
        return popPolicyGroup;
    }

    public void setPopPolicyGroup(String popPolicyGroup) {
        this.popPolicyGroup = popPolicyGroup;
    }

    public String getPopPolicySymbol() {
        return popPolicySymbol;
    }

    public void setPopPolicySymbol(String popPolicySymbol) {
        this.popPolicySymbol = popPolicySymbol;
    }

    public String getPopPolicyMemo() {
        return popPolicyMemo;
    }

    public void setPopPolicyMemo(String popPolicyMemo) {
        this.popPolicyMemo = popPolicyMemo;
    }

    public String getPopDescribe() {
        return popDescribe;
    }

    public void setPopDescribe(String popDescribe) {
        this.popDescribe = popDescribe;
    }

    public String getPopMemo() {
        return popMemo;
    }

    public void setPopMemo(String popMemo) {
        this.popMemo = popMemo;
    }

    public String getPopSelect() {
        return popSelect;
    }

    public void setPopSelect(String popSelect) {
        this.popSelect = popSelect;
    }

    public String getPopCouponExclude() {
        return popCouponExclude;
    }

    public void setPopCouponExclude(String popCouponExclude) {
        this.popCouponExclude = popCouponExclude;
    }

    public double getDiscountAmount() {
        return discountAmount;
    }

    public void setDiscountAmount(double discountAmount) {
        this.discountAmount = discountAmount;
    }

    public String getStaDate() {
        return staDate;
    }

    public void setStaDate(String staDate) {
        this.staDate = staDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    @Override
    public Object clone() {
        // Object.clone copies every field. All fields are primitives or immutable Strings, so
        // changing the copy's fields never changes this object.
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            // Cannot be reached while the class implements Cloneable. If it were, the stack trace
            // is printed and this same instance is returned, so the caller would get no separate
            // copy.
            e.printStackTrace();
            return this;
        }
    }

}
