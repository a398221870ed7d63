package com.calnotor.pos.model.request;

import com.calnotor.pos.model.PosField;

/**
 * Pays with one scanned electronic coupon (couponNo). The payment rows and coupon shares are built
 * by the CnaeonCouponPayIn helpers, which this class inherits.
 */
public class CnaeonCouponScanPayIn extends CnaeonCouponPayIn {

    private static final long serialVersionUID = 1L;

    /**
     * The only field this class adds; everything else used for the payment comes from
     * CnaeonCouponPayIn.
     */
    @PosField(describe = "券号")
    private String couponNo;

    public String getCouponNo() {
        return couponNo;
    }

    public void setCouponNo(String couponNo) {
        this.couponNo = couponNo;
    }
}
