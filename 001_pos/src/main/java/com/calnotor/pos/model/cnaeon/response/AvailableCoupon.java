/*
 * Serializable bean for one coupon in a query result: its number, a checked flag and its face
 * value.
 */
package com.calnotor.pos.model.cnaeon.response;

import java.io.Serializable;

/**
 * 电子券查询返回的券（可用/不可用列表的元素）
 */
public class AvailableCoupon implements Serializable {

    private static final long serialVersionUID = 1L;

    private String couponNo;
    /**
     * Primitive boolean, so an unset flag reads as false.
     */
    private boolean checked;
    /**
     * Double with no rounding applied; an unset value reads as 0.0.
     */
    private double parValue;

    public String getCouponNo() {
        return couponNo;
    }

    public void setCouponNo(String couponNo) {
        this.couponNo = couponNo;
    }

    public boolean getChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public double getParValue() {
        return parValue;
    }

    public void setParValue(double parValue) {
        this.parValue = parValue;
    }
}
