/*
 * Holds one payment-method exception exchanged with the promotion centre. It records the payment
 * type, code and name it concerns, the event and policy ids, a pop mode and rate, and four crd
 * fields. JSONField annotations map most Java names to snake_case keys, while mode, describe and
 * memo keep their own names. Every method is a plain getter or setter.
 */
package com.calnotor.pos.model.promotionCentre;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 促销中心的付款方式例外，对应本地 ExceptPay
 */
public class SellExceptPay implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * mode, describe and memo have no annotation and are serialized under these same names, so
     * renaming any of them changes its JSON key.
     */
    private String mode;
    private String describe;
    @JSONField(name = "pop_mode")
    private String popMode;
    /**
     * No range or scale is enforced: whatever double the caller sets is written as is, and 0.0 is
     * written when nothing was set.
     */
    @JSONField(name = "pop_zkl")
    private double popZkl;
    @JSONField(name = "pay_type")
    private String payType;
    @JSONField(name = "pay_code")
    private String payCode;
    @JSONField(name = "pay_name")
    private String payName;
    @JSONField(name = "cop_type")
    private String copType;
    /**
     * event_id and policy_id are primitive longs, so they are written as 0 when never set, unlike
     * the String fields, which stay null and are left out.
     */
    @JSONField(name = "event_id")
    private long eventId;
    @JSONField(name = "policy_id")
    private long policyId;
    /**
     * The four crd fields, two longs and two Strings, are stored independently, and the class
     * validates none of them.
     */
    @JSONField(name = "crd_location")
    private long crdLocation;
    @JSONField(name = "crd_length")
    private long crdLength;
    @JSONField(name = "crd_begin")
    private String crdBegin;
    @JSONField(name = "crd_end")
    private String crdEnd;
    private String memo;

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public String getPopMode() {
        return popMode;
    }

    public void setPopMode(String popMode) {
        this.popMode = popMode;
    }

    public double getPopZkl() {
        return popZkl;
    }

    public void setPopZkl(double popZkl) {
        this.popZkl = popZkl;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getPayCode() {
        return payCode;
    }

    public void setPayCode(String payCode) {
        this.payCode = payCode;
    }

    public String getPayName() {
        return payName;
    }

    public void setPayName(String payName) {
        this.payName = payName;
    }

    public String getCopType() {
        return copType;
    }

    public void setCopType(String copType) {
        this.copType = copType;
    }

    public long getEventId() {
        return eventId;
    }

    public void setEventId(long eventId) {
        this.eventId = eventId;
    }

    public long getPolicyId() {
        return policyId;
    }

    public void setPolicyId(long policyId) {
        this.policyId = policyId;
    }

    public long getCrdLocation() {
        return crdLocation;
    }

    public void setCrdLocation(long crdLocation) {
        this.crdLocation = crdLocation;
    }

    public long getCrdLength() {
        return crdLength;
    }

    public void setCrdLength(long crdLength) {
        this.crdLength = crdLength;
    }

    public String getCrdBegin() {
        return crdBegin;
    }

    public void setCrdBegin(String crdBegin) {
        this.crdBegin = crdBegin;
    }

    public String getCrdEnd() {
        return crdEnd;
    }

    public void setCrdEnd(String crdEnd) {
        this.crdEnd = crdEnd;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }
}
