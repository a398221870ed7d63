/*
 * Response holder for the coupon stock query, wrapping a single AeonAmountCouponDetail rather than
 * a list. It stays null until setCouponSpecial is called.
 */
package com.calnotor.pos.model.posManager.response;

import com.calnotor.pos.model.posManager.AeonAmountCouponDetail;

/**
 * 查询面额券库存
 */
public class QueryAeonAmountCouponOut {

    private AeonAmountCouponDetail couponSpecial; // FS_CouponSpecial - *

    public AeonAmountCouponDetail getCouponSpecial() {
        return couponSpecial;
    }

    public void setCouponSpecial(AeonAmountCouponDetail couponSpecial) {
        this.couponSpecial = couponSpecial;
    }
}
