/*
 * Request model that adds a single coupon code to the fields inherited from AbstractInModel. It is
 * also the parent class of AeonPrivilegeCouponIn.
 */
package com.calnotor.pos.model.request;

import com.alibaba.fastjson.JSONObject;
import com.calnotor.pos.model.AbstractInModel;

/**
 * Old-style Aeon coupon used on the order flowNo.
 */
public class AeonOldCouponIn extends AbstractInModel {

    private static final long serialVersionUID = 1L;

    private String couponCode;

    public String getCouponCode() {
        return couponCode;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    /**
     * Returns null without reading jsonParams, so a caller gets no instance from transfer.
     */
    @Override
    public AbstractInModel transfer(JSONObject jsonParams) {
        return null;
    }
}
