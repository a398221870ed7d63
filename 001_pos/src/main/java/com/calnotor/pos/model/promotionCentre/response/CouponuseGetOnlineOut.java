/*
 * Response bean for an online coupon-use lookup holding sell payments and coupon uses. Both
 * methods convert the coupon uses in one whole-list call of Coupon.transferCoupon, one wrapping
 * the result in a CouponQueryOut and one returning it bare.
 */
package com.calnotor.pos.model.promotionCentre.response;

import com.alibaba.fastjson.annotation.JSONField;
import com.calnotor.pos.model.Coupon;
import com.calnotor.pos.model.promotionCentre.SellCoupon;
import com.calnotor.pos.model.promotionCentre.SellPayment;
import com.calnotor.pos.model.response.CouponQueryOut;

import java.util.List;

public class CouponuseGetOnlineOut {
    @JSONField(name = "sell_payments")
    private List<SellPayment> sellPayments;

    @JSONField(name = "coupon_uses")
    private List<SellCoupon> couponUses;

    public List<SellPayment> getSellPayments() {
        return sellPayments;
    }

    public void setSellPayments(List<SellPayment> sellPayments) {
        this.sellPayments = sellPayments;
    }

    public List<SellCoupon> getCouponUses() {
        return couponUses;
    }

    public void setCouponUses(List<SellCoupon> couponUses) {
        this.couponUses = couponUses;
    }

    /**
     * 转换 CouponQueryOut
     */
    public CouponQueryOut transferToCouponQueryOut(){
        CouponQueryOut couponQueryOut = new CouponQueryOut();

        // The list from Coupon.transferCoupon becomes the coupon list directly, without the
        // per-item loop used elsewhere. sellPayments plays no part in either conversion.
        List<Coupon> coupons = Coupon.transferCoupon(getCouponUses());

        couponQueryOut.setCouponList(coupons);

        return couponQueryOut;
    }
    public List<Coupon> transferToCoupon(){


        List<Coupon> coupons = Coupon.transferCoupon(getCouponUses());

        return coupons;
    }

}
