package com.calnotor.pos.model.response;

/**
 * Coupons found by a coupon query: the fields of PointsQueryOut.
 */
public class CouponQueryOut extends PointsQueryOut {

    /**
     * Adds no fields, so the response is exactly a PointsQueryOut.
     */
    private static final long serialVersionUID = 1L;
}
