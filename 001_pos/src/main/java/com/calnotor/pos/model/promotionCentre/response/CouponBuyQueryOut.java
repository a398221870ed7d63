/*
 * One row of the offline coupon-buy listing, filled by fastjson. Unlike the other promotion-centre
 * beans it has no @JSONField annotations. Keys therefore bind by the bean property names taken
 * from the getters and setters, such as couponDesc or restNumDay.
 */
package com.calnotor.pos.model.promotionCentre.response;

import java.io.Serializable;

/**
 * 可购买券活动查询（getlistoffline）datalist 的一行
 */
public class CouponBuyQueryOut implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * cash and faceValue are doubles, and a missing key leaves them at 0.0, which looks the same
     * as a real zero price.
     */
    private double cash;
    private String couponDesc;
    private String couponExp;
    private String couponName;
    private String couponRule;
    /**
     * Kept as raw text with no parsing here, so its format is whatever the reply sends.
     */
    private String eventExpDate;
    private String eventId;
    private double faceValue;
    /**
     * The counts are typed double, so a JSON integer such as 5 is read as 5.0; compare them with
     * care.
     */
    private double restNumDay;
    private double totnum;

    public double getCash() {
        return cash;
    }

    public void setCash(double cash) {
        this.cash = cash;
    }

    public String getCouponDesc() {
        return couponDesc;
    }

    public void setCouponDesc(String couponDesc) {
        this.couponDesc = couponDesc;
    }

    public String getCouponExp() {
        return couponExp;
    }

    public void setCouponExp(String couponExp) {
        this.couponExp = couponExp;
    }

    public String getCouponName() {
        return couponName;
    }

    public void setCouponName(String couponName) {
        this.couponName = couponName;
    }

    public String getCouponRule() {
        return couponRule;
    }

    public void setCouponRule(String couponRule) {
        this.couponRule = couponRule;
    }

    public String getEventExpDate() {
        return eventExpDate;
    }

    public void setEventExpDate(String eventExpDate) {
        this.eventExpDate = eventExpDate;
    }

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public double getFaceValue() {
        return faceValue;
    }

    public void setFaceValue(double faceValue) {
        this.faceValue = faceValue;
    }

    public double getRestNumDay() {
        return restNumDay;
    }

    public void setRestNumDay(double restNumDay) {
        this.restNumDay = restNumDay;
    }

    public double getTotnum() {
        return totnum;
    }

    public void setTotnum(double totnum) {
        this.totnum = totnum;
    }
}
