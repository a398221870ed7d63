/*
 * Records one promotion applied to a goods line, as exchanged with the promotion centre. It holds
 * the line and terminal it belongs to, the event and policy that produced it, descriptive text, a
 * pricing mode with discount rate, amount and share, freight values, and start and end dates.
 * Every field has a JSONField annotation that fixes its snake_case wire key, so a Java name can
 * change without changing the JSON. All members are plain accessors, and none computes or checks a
 * value.
 */
package com.calnotor.pos.model.promotionCentre;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 促销中心的单品促销明细（sell_details[].sell_pop_details），对应本地 PopDetail
 */
public class SellPopDetail implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * rowNo is an int written as rowno, and goodsRow is a long written as goods_row. Both default
     * to 0, and this class does not check goodsRow against any SellDetail row number.
     */
    @JSONField(name = "rowno")
    private int rowNo;
    @JSONField(name = "goods_row")
    private long goodsRow;
    /**
     * terminalNo and terminalSno are written as syjh and fphm, the same keys SellCouponGain uses,
     * so the two records share these wire names even though the Java names differ from the keys.
     */
    @JSONField(name = "syjh")
    private String terminalNo;
    @JSONField(name = "fphm")
    private String terminalSno;
    @JSONField(name = "pop_mode")
    private String popMode;
    @JSONField(name = "pop_seqno")
    private long popSeqNo;
    /**
     * popEventBillId is a String while popEventId is a long; they are separate values, and neither
     * is derived from the other.
     */
    @JSONField(name = "pop_event_billid")
    private String popEventBillId;
    @JSONField(name = "pop_event_billtype")
    private String popEventBillType;
    @JSONField(name = "pop_event_id")
    private long popEventId;
    /**
     * An int, while the other event and policy ids are longs, so a value above 2147483647 cannot
     * be held in this field.
     */
    @JSONField(name = "pop_event_level")
    private int popEventLevel;
    /**
     * A long here, whereas SellPayment holds coupon_event_scd as a String, so copying a value
     * between them needs a conversion.
     */
    @JSONField(name = "pop_event_scd")
    private long popEventScd;
    @JSONField(name = "pop_event_scdname")
    private String popEventScdName;
    @JSONField(name = "pop_event_type")
    private String popEventType;
    @JSONField(name = "pop_policy_id")
    private long popPolicyId;
    @JSONField(name = "pop_policy_type")
    private String popPolicyType;
    @JSONField(name = "pop_policy_group")
    private String popPolicyGroup;
    @JSONField(name = "pop_policy_symbol")
    private String popPolicySymbol;
    @JSONField(name = "pop_policy_tag")
    private String popPolicyTag;
    @JSONField(name = "pop_policy_memo")
    private String popPolicyMemo;
    @JSONField(name = "pop_describe")
    private String popDescribe;
    @JSONField(name = "pop_select")
    private String popSelect;
    @JSONField(name = "pop_coupon_exclude")
    private String popCouponExclude;
    @JSONField(name = "pop_memo")
    private String popMemo;
    /**
     * The quantity is held as a String, not a number, so it must be parsed before any arithmetic,
     * and an unset value is null rather than 0.
     */
    @JSONField(name = "pop_qty")
    private String popQty;
    @JSONField(name = "pop_flag")
    private String popFlag;
    /**
     * The Java name poprowNo has a lowercase r, so its accessors are getPoprowNo and setPoprowNo;
     * the wire key is pop_rowno.
     */
    @JSONField(name = "pop_rowno")
    private long poprowNo;
    @JSONField(name = "prc_mode")
    private String prcMode;
    /**
     * discountRate, discountAmount and discountShare are stored separately. Setting discountRate
     * to 0.2 leaves discountAmount at its previous value, 0.0 by default, because nothing derives
     * one from the other.
     */
    @JSONField(name = "discount_rate")
    private double discountRate;
    @JSONField(name = "discount_amount")
    private double discountAmount;
    @JSONField(name = "discount_share")
    private double discountShare;
    /**
     * freightMode is text and freightAmount is a double; they are set independently, so a mode can
     * be present while the amount is still zero.
     */
    @JSONField(name = "freight_mode")
    private String freightMode;
    @JSONField(name = "freight_amount")
    private double freightAmount;
    /**
     * Another stored double; as with the discount fields, no method fills it in.
     */
    @JSONField(name = "giftallot_amount")
    private double giftallotAmount;
    /**
     * staDate and endDate are plain Strings. No format is enforced and no method compares them, so
     * an endDate earlier than staDate is stored as given.
     */
    @JSONField(name = "sta_date")
    private String staDate;
    @JSONField(name = "end_date")
    private String endDate;

    public int getRowNo() {
        return rowNo;
    }

    public void setRowNo(int rowNo) {
        this.rowNo = rowNo;
    }

    public long getGoodsRow() {
        return goodsRow;
    }

    public void setGoodsRow(long goodsRow) {
        this.goodsRow = goodsRow;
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

    public String getPopMode() {
        return popMode;
    }

    public void setPopMode(String popMode) {
        this.popMode = popMode;
    }

    public long getPopSeqNo() {
        return popSeqNo;
    }

    public void setPopSeqNo(long popSeqNo) {
        this.popSeqNo = popSeqNo;
    }

    public String getPopEventBillId() {
        return popEventBillId;
    }

    public void setPopEventBillId(String popEventBillId) {
        this.popEventBillId = popEventBillId;
    }

    public String getPopEventBillType() {
        return popEventBillType;
    }

    public void setPopEventBillType(String popEventBillType) {
        this.popEventBillType = popEventBillType;
    }

    public long getPopEventId() {
        return popEventId;
    }

    public void setPopEventId(long popEventId) {
        this.popEventId = popEventId;
    }

    public int getPopEventLevel() {
        return popEventLevel;
    }

    public void setPopEventLevel(int popEventLevel) {
        this.popEventLevel = popEventLevel;
    }

    public long getPopEventScd() {
        return popEventScd;
    }

    public void setPopEventScd(long popEventScd) {
        this.popEventScd = popEventScd;
    }

    public String getPopEventScdName() {
        return popEventScdName;
    }

    public void setPopEventScdName(String popEventScdName) {
        this.popEventScdName = popEventScdName;
    }

    public String getPopEventType() {
        return popEventType;
    }

    public void setPopEventType(String popEventType) {
        this.popEventType = popEventType;
    }

    public long getPopPolicyId() {
        return popPolicyId;
    }

    public void setPopPolicyId(long popPolicyId) {
        this.popPolicyId = popPolicyId;
    }

    public String getPopPolicyType() {
        return popPolicyType;
    }

    public void setPopPolicyType(String popPolicyType) {
        this.popPolicyType = popPolicyType;
    }

    public String getPopPolicyGroup() {
        return popPolicyGroup;
    }

    public void setPopPolicyGroup(String popPolicyGroup) {
        this.popPolicyGroup = popPolicyGroup;
    }

    public String getPopPolicySymbol() {
        return popPolicySymbol;
    }

    public void setPopPolicySymbol(String popPolicySymbol) {
        this.popPolicySymbol = popPolicySymbol;
    }

    public String getPopPolicyTag() {
        return popPolicyTag;
    }

    public void setPopPolicyTag(String popPolicyTag) {
        this.popPolicyTag = popPolicyTag;
    }

    public String getPopPolicyMemo() {
        return popPolicyMemo;
    }

    public void setPopPolicyMemo(String popPolicyMemo) {
        this.popPolicyMemo = popPolicyMemo;
    }

    public String getPopDescribe() {
        return popDescribe;
    }

    public void setPopDescribe(String popDescribe) {
        this.popDescribe = popDescribe;
    }

    public String getPopSelect() {
        return popSelect;
    }

    public void setPopSelect(String popSelect) {
        this.popSelect = popSelect;
    }

    public String getPopCouponExclude() {
        return popCouponExclude;
    }

    public void setPopCouponExclude(String popCouponExclude) {
        this.popCouponExclude = popCouponExclude;
    }

    public String getPopMemo() {
        return popMemo;
    }

    public void setPopMemo(String popMemo) {
        this.popMemo = popMemo;
    }

    public String getPopQty() {
        return popQty;
    }

    public void setPopQty(String popQty) {
        this.popQty = popQty;
    }

    public String getPopFlag() {
        return popFlag;
    }

    public void setPopFlag(String popFlag) {
        this.popFlag = popFlag;
    }

    public long getPoprowNo() {
        return poprowNo;
    }

    public void setPoprowNo(long poprowNo) {
        this.poprowNo = poprowNo;
    }

    public String getPrcMode() {
        return prcMode;
    }

    public void setPrcMode(String prcMode) {
        this.prcMode = prcMode;
    }

    public double getDiscountRate() {
        return discountRate;
    }

    public void setDiscountRate(double discountRate) {
        this.discountRate = discountRate;
    }

    public double getDiscountAmount() {
        return discountAmount;
    }

    public void setDiscountAmount(double discountAmount) {
        this.discountAmount = discountAmount;
    }

    public double getDiscountShare() {
        return discountShare;
    }

    public void setDiscountShare(double discountShare) {
        this.discountShare = discountShare;
    }

    public String getFreightMode() {
        return freightMode;
    }

    public void setFreightMode(String freightMode) {
        this.freightMode = freightMode;
    }

    public double getFreightAmount() {
        return freightAmount;
    }

    public void setFreightAmount(double freightAmount) {
        this.freightAmount = freightAmount;
    }

    public double getGiftallotAmount() {
        return giftallotAmount;
    }

    public void setGiftallotAmount(double giftallotAmount) {
        this.giftallotAmount = giftallotAmount;
    }

    public String getStaDate() {
        return staDate;
    }

    public void setStaDate(String staDate) {
        this.staDate = staDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }
}
