/*
 * Request holder for the coupon stock query. longCoupon and shortCoupon are independent strings:
 * nothing here requires either one or checks that they refer to the same coupon.
 */
package com.calnotor.pos.model.posManager.request;

/**
 * 查询面额券库存 - 入参
 */
public class QueryAeonAmountCouponIn {

    private String longCoupon; // *
    private String shortCoupon;

    public String getLongCoupon() {
        return longCoupon;
    }

    public void setLongCoupon(String longCoupon) {
        this.longCoupon = longCoupon;
    }

    public String getShortCoupon() {
        return shortCoupon;
    }

    public void setShortCoupon(String shortCoupon) {
        this.shortCoupon = shortCoupon;
    }
}
