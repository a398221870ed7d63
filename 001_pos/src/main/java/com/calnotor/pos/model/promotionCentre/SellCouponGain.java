/*
 * Describes one coupon awarded on a goods line, in the JSON form sent to the promotion centre.
 * fastjson JSONField annotations rename the Java fields, so the wire keys are event_id, policy_id,
 * coupon_group, coupon_type, coupon_class, syjh, fphm and rowno, while amount keeps its own name.
 * The ids, amount and row are primitives and always appear in the output, as 0 when never set.
 * Unset Strings stay null, and fastjson leaves null fields out by default.
 */
package com.calnotor.pos.model.promotionCentre;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 商品行赠券（发送给促销中心），对应本地 CouponGain
 */
public class SellCouponGain implements Serializable {

    private static final long serialVersionUID = 1L;

    @JSONField(name = "event_id")
    private long eventId;
    @JSONField(name = "policy_id")
    private long policyId;
    @JSONField(name = "coupon_group")
    private String couponGroup;
    @JSONField(name = "coupon_type")
    private String couponType;
    @JSONField(name = "coupon_class")
    private String couponClass;
    private double amount;
    /**
     * The Java name terminalNo differs from its wire key syjh. Renaming this field leaves the JSON
     * unchanged, but editing the annotation changes the key, and anything keyed on syjh would then
     * stop matching.
     */
    @JSONField(name = "syjh")
    private String terminalNo;
    @JSONField(name = "fphm")
    private String terminalSno;
    /**
     * Links this coupon to a goods line by its row number; as an int it defaults to 0 when never
     * set.
     */
    @JSONField(name = "rowno")
    private int rowNo;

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

    public String getCouponGroup() {
        return couponGroup;
    }

    public void setCouponGroup(String couponGroup) {
        this.couponGroup = couponGroup;
    }

    public String getCouponType() {
        return couponType;
    }

    public void setCouponType(String couponType) {
        this.couponType = couponType;
    }

    public String getCouponClass() {
        return couponClass;
    }

    public void setCouponClass(String couponClass) {
        this.couponClass = couponClass;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public String getTerminalNo() {
        return terminalNo;
    }

    public void setTerminalNo(String terminalNo) {
        this.terminalNo = terminalNo;
    }

    public String getTerminalSno() {
        return terminalSno;
    }

    public void setTerminalSno(String terminalSno) {
        this.terminalSno = terminalSno;
    }

    public int getRowNo() {
        return rowNo;
    }

    public void setRowNo(int rowNo) {
        this.rowNo = rowNo;
    }
}
