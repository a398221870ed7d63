/*
 * Response bean for a coupon-use lookup with sell payments and coupon uses, mapped by fastjson.
 * Two methods convert each coupon use one by one into a Coupon, filling either a points query
 * output or a coupon query output. The third builds a stamp code output purely from a goods item
 * and the request flow number, without reading this bean's own fields.
 */
package com.calnotor.pos.model.promotionCentre.response;

import com.alibaba.fastjson.annotation.JSONField;
import com.calnotor.pos.model.Coupon;
import com.calnotor.pos.model.Goods;
import com.calnotor.pos.model.promotionCentre.SellCoupon;
import com.calnotor.pos.model.promotionCentre.SellPayment;
import com.calnotor.pos.model.request.AddStampaCodeIn;
import com.calnotor.pos.model.response.AddStampaCodeOut;
import com.calnotor.pos.model.response.CouponQueryOut;
import com.calnotor.pos.model.response.PointsQueryOut;

import java.util.ArrayList;
import java.util.List;

public class CouponuseGetOut {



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

    public PointsQueryOut transferCouponuseGetOutToPointQueryOut(){

        PointsQueryOut pointsQueryOut = new PointsQueryOut();

        // Must be set before the loop, which appends through getCouponList. Iterating a null
        // couponUses throws NullPointerException.
        pointsQueryOut.setCouponList(new ArrayList<>());



        for (SellCoupon couponUse : getCouponUses()){
            Coupon coupon = Coupon.transferCoupon(couponUse);
            pointsQueryOut.getCouponList().add(coupon);
        }

        return pointsQueryOut;
    }

    public CouponQueryOut transferCouponuseGetOutToCouponQueryOut(){

        CouponQueryOut couponQueryOut = new CouponQueryOut();

        couponQueryOut.setCouponList(new ArrayList<>());

        // Same per-item conversion as the points variant, so both outputs receive matching coupon
        // lists for the same input.
        for (SellCoupon couponUse : getCouponUses()){
            Coupon coupon = Coupon.transferCoupon(couponUse);
            couponQueryOut.getCouponList().add(coupon);
        }

        return couponQueryOut;
    }

    /**
     * Copies display and pricing fields of the given goods item one by one, so a new Goods field
     * reaches the output only if a line is added here. A null goods item or request throws
     * NullPointerException on first access.
     */
    public AddStampaCodeOut transferCouponuseGetOutToAddStampaCodeOut(Goods couponuseGood, AddStampaCodeIn addStampaCodeIn ){

        AddStampaCodeOut addStampaCodeOut = new AddStampaCodeOut();

        // The flow number is the only value taken from the request.
        addStampaCodeOut.setFlowNo(addStampaCodeIn.getFlowNo());
        addStampaCodeOut.setGuId(couponuseGood.getGuid());
        addStampaCodeOut.setPopFlag(couponuseGood.getPopFlag());
        addStampaCodeOut.setGoodsCode(couponuseGood.getGoodsCode());
        addStampaCodeOut.setBarNo(couponuseGood.getBarNo());
        addStampaCodeOut.setGoodsName(couponuseGood.getGoodsName());
        addStampaCodeOut.setGoodsType(couponuseGood.getGoodsType());
        addStampaCodeOut.setSaleSpec(couponuseGood.getSaleSpec());
        addStampaCodeOut.setSaleUnit(couponuseGood.getSaleUnit());
        addStampaCodeOut.setListPrice(couponuseGood.getListPrice());
        addStampaCodeOut.setSalePrice(couponuseGood.getSalePrice());
        addStampaCodeOut.setQty(couponuseGood.getQty());
        addStampaCodeOut.setAdjustDiscountValue(couponuseGood.getAdjustDiscountValue());
        addStampaCodeOut.setSaleValue(couponuseGood.getSaleValue());
        addStampaCodeOut.setWeight(couponuseGood.getWeight());
        addStampaCodeOut.setGoodsNo(couponuseGood.getGoodsNo());
        addStampaCodeOut.setImageUrl(couponuseGood.getImageUrl());
        // Promotion details stored on the goods as popDetailsInfo go out under popDetails.
        addStampaCodeOut.setPopDetails(couponuseGood.getPopDetailsInfo());
        addStampaCodeOut.setEngName(couponuseGood.getEngName());
        addStampaCodeOut.setSaleAmount(couponuseGood.getSaleAmount());

        return addStampaCodeOut;
    }
}
