/*
 * Request data for a coupon query, carrying a terminal machine number, payment code, consumer id,
 * coupon group, scene, distinct, channel and status, all as strings.
 */
package com.calnotor.pos.model.request;

import com.alibaba.fastjson.JSONObject;
import com.calnotor.pos.model.AbstractInModel;

public class CouponQueryIn extends AbstractInModel {

    private String terminalSno;
    private String payCode;
    private String consumersId;
    private String couponGroup;
    private String scene;
    private String distinct;
    private String channel;
    /**
     * status and distinct are free strings; no accessor limits them to a set of values.
     */
    private String status;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getDistinct() {
        return distinct;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setDistinct(String distinct) {
        this.distinct = distinct;
    }

    public String getScene() {
        return scene;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }

    public String getPayCode() {
        return payCode;
    }

    public void setPayCode(String payCode) {
        this.payCode = payCode;
    }

    public String getTerminalSno() {
        return terminalSno;
    }

    public void setTerminalSno(String terminalSno) {
        this.terminalSno = terminalSno;
    }


    /**
     * Values pass through unchanged; no setter trims them, checks them for null or validates their
     * format.
     */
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

    /**
     * Declares CouponQueryIn as its return type, which narrows the inherited AbstractInModel
     * return so that callers need no cast.
     */
    @Override
    public CouponQueryIn transfer(JSONObject jsonParams) {
        return null;
    }
}
