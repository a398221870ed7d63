/*
 * Reply wrapping the list of coupons on offer.
 */
package com.calnotor.pos.model.response;

import com.calnotor.pos.model.Coupon;

import java.io.Serializable;
import java.util.List;

/**
 * Coupons that can be bought.
 */
public class CouponActivitySearchOut implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<Coupon> couponList;

    /**
     * The no-argument form leaves couponList null; the second constructor stores the given list
     * object itself, not a copy, so callers see later changes to it.
     */
    public CouponActivitySearchOut() {
    }

    public CouponActivitySearchOut(List<Coupon> couponList) {
        this.couponList = couponList;
    }

    public List<Coupon> getCouponList() {
        return couponList;
    }

    public void setCouponList(List<Coupon> couponList) {
        this.couponList = couponList;
    }
}
