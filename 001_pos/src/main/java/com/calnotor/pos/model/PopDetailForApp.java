/*
 * Serializable bean holding the promotion policy type, group, symbol, description and discount
 * amount of one goods line. It has no logic beyond its getters and setters.
 */
package com.calnotor.pos.model;

import java.io.Serializable;

/**
 * The promotion fields shown by the app for one goods line.
 */
public class PopDetailForApp implements Serializable {

    private static final long serialVersionUID = 1L;

    private String popPolicyType;
    private String popPolicyGroup;
    private String popPolicySymbol;
    private String popDescribe;
    /**
     * Primitive double, so a line with no discount set reads as 0.0. Being binary floating point,
     * a sum of many such amounts can carry small fractional errors before any rounding.
     */
    private double discountAmount;

    public String getPopPolicyType() {
        return popPolicyType;
    }

    public void setPopPolicyType(String popPolicyType) {
        this.popPolicyType = popPolicyType;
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

    public String getPopDescribe() {
        return popDescribe;
    }

    public void setPopDescribe(String popDescribe) {
        this.popDescribe = popDescribe;
    }

    public double getDiscountAmount() {
        return discountAmount;
    }

    public void setDiscountAmount(double discountAmount) {
        this.discountAmount = discountAmount;
    }
}
