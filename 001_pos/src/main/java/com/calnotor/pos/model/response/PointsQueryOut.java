package com.calnotor.pos.model.response;

import com.calnotor.pos.model.Coupon;

import java.io.Serializable;
import java.util.List;

/**
 * Coupons a member can pay with, from the promotion centre.
 */
public class PointsQueryOut implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * CouponQueryOut inherits this list. It is null until set, not empty.
     */
    private List<Coupon> couponList;

    public List<Coupon> getCouponList() {
        return couponList;
    }

    public void setCouponList(List<Coupon> couponList) {
        this.couponList = couponList;
    }
}
