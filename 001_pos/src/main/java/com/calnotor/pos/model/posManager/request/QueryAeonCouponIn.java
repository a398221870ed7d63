/*
 * Request holder pairing a coupon string with an mkt string. Neither is validated, trimmed or
 * defaulted, so unset fields stay null.
 */
package com.calnotor.pos.model.posManager.request;

/**
 * aeon 查询集团券 - 入参
 */
public class QueryAeonCouponIn {

    private String coupon; // *
    private String mkt;

    public String getMkt() {
        return mkt;
    }

    public void setMkt(String mkt) {
        this.mkt = mkt;
    }

    public String getCoupon() {
        return coupon;
    }

    public void setCoupon(String coupon) {
        this.coupon = coupon;
    }
}
