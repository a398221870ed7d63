/*
 * Query for the coupons a member may pay with, holding only text fields. It implements
 * Serializable directly instead of extending AbstractInModel, so it inherits nothing from that
 * class and has no transfer method to override.
 */
package com.calnotor.pos.model.request;

import java.io.Serializable;

/**
 * Points-coupon query of a member account (accntNo) for the promotion bill seqNo.
 */
public class PointsQueryIn implements Serializable {

    private static final long serialVersionUID = 1L;

    private String accntNo;
    private String seqNo;
    /**
     * Every field is a String that stays null until set; this class checks none of them and gives
     * none a default.
     */
    private String consumersId;
    private String couponGroup;
    private String payCode;
    private String orderType;

    public String getAccntNo() {
        return accntNo;
    }

    public void setAccntNo(String accntNo) {
        this.accntNo = accntNo;
    }

    public String getSeqNo() {
        return seqNo;
    }

    public void setSeqNo(String seqNo) {
        this.seqNo = seqNo;
    }

    public String getConsumersId() {
        return consumersId;
    }

    public void setConsumersId(String consumersId) {
        this.consumersId = consumersId;
    }

    public String getCouponGroup() {
        return couponGroup;
    }

    public void setCouponGroup(String couponGroup) {
        this.couponGroup = couponGroup;
    }

    public String getPayCode() {
        return payCode;
    }

    public void setPayCode(String payCode) {
        this.payCode = payCode;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }
}
