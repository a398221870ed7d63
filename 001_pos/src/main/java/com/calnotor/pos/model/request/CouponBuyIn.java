/*
 * Request data for buying coupons, pairing a channel with the list of Coupon items to buy.
 */
package com.calnotor.pos.model.request;

import com.alibaba.fastjson.JSONObject;
import com.calnotor.pos.model.AbstractInModel;
import com.calnotor.pos.model.Coupon;

import java.util.List;

public class CouponBuyIn extends AbstractInModel {

    private static final long serialVersionUID = 1L;

    String channel;
    /**
     * The list is stored and returned as the same reference, so changes a caller makes through
     * getBuyCouponList are seen by this object.
     */
    List<Coupon> buyCouponList;

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public List<Coupon> getBuyCouponList() {
        return buyCouponList;
    }

    public void setBuyCouponList(List<Coupon> buyCouponList) {
        this.buyCouponList = buyCouponList;
    }

    @Override
    public AbstractInModel transfer(JSONObject jsonParams) {
        return null;
    }
}
