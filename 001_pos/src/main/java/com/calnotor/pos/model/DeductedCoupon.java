package com.calnotor.pos.model;

import java.io.Serializable;

/**
 * A coupon type and the amount still deductible from it on a return; cloned before it is changed.
 */
public class DeductedCoupon implements Cloneable, Serializable {

    private static final long serialVersionUID = 1L;

    private String coptype;
    private double money;

    public String getCoptype() {
        return coptype;
    }

    public void setCoptype(String coptype) {
        this.coptype = coptype;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    @Override
    public Object clone() {
        try {
            // Both fields are a String and a double, so the shallow copy can take setMoney without
            // changing the original.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            return this;
        }
    }

}
