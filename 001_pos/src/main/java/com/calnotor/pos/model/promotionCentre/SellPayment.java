/*
 * Models one payment line of a bill as exchanged with the promotion centre. It holds the row
 * identity, payment type and code, several amounts, coupon-related fields and an allocation flag.
 * JSONField annotations give most fields snake_case keys, while flag, paycode, rate, amount,
 * money, overage and dxtype keep their Java names. Every member is a plain getter or setter, so
 * each amount is stored as given and none is derived from another.
 */
package com.calnotor.pos.model.promotionCentre;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

/**
 * 促销中心的付款行（bill_detail.sell_payments），对应本地 Payment
 */
public class SellPayment implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * rowNo is an int written as rowno, and rowNoId is a String written as rownoid. They are set
     * separately, and nothing ties one to the other.
     */
    @JSONField(name = "rowno")
    private int rowNo;
    @JSONField(name = "rownoid")
    private String rowNoId;
    private String flag;
    @JSONField(name = "pay_type")
    private String payType;
    /**
     * Unlike payType and payName, this field has no annotation and a lowercase c, so its accessors
     * are getPaycode and setPaycode and its key is paycode, not pay_code.
     */
    private String paycode;
    @JSONField(name = "pay_name")
    private String payName;
    @JSONField(name = "cop_type")
    private String copType;
    @JSONField(name = "pay_no")
    private String payNo;
    @JSONField(name = "pay_memo")
    private String payMemo;
    /**
     * rate, amount, money, overage, overPay and remainCharge are independent doubles. For example,
     * setting rate to 0.5 and money to 100 leaves amount at its last value, 0.0 by default,
     * because no method combines them.
     */
    private double rate;
    private double amount;
    private double money;
    private double overage;
    @JSONField(name = "over_pay")
    private double overPay;
    @JSONField(name = "remain_charge")
    private double remainCharge;
    @JSONField(name = "consumers_id")
    private String consumersId;
    @JSONField(name = "coupon_group")
    private String couponGroup;
    @JSONField(name = "coupon_event_scd")
    private String couponEventScd;
    @JSONField(name = "coupon_event_id")
    private long couponEventId;
    @JSONField(name = "coupon_policy_id")
    private long couponPolicyId;
    /**
     * Starts as null. The setter keeps the caller's list reference, and fastjson leaves the key
     * out by default while the field is null.
     */
    @JSONField(name = "coupon_mutex")
    private List<String> couponMutex;
    @JSONField(name = "coupon_pay_token")
    private String couponPayToken;
    /**
     * A long, so it is written as 0 when never set; couponEventId and couponPolicyId behave the
     * same way.
     */
    @JSONField(name = "coupon_trace_seqno")
    private long couponTraceSeqNo;
    @JSONField(name = "coupon_balance")
    private double couponBalance;
    /**
     * Held as a String, not a boolean, so any text the caller sets is kept; compare it as text.
     */
    @JSONField(name = "coupon_is_cash")
    private String couponIsCash;
    @JSONField(name = "cash_cost")
    private double cashCost;
    private String dxtype;
    /**
     * A primitive boolean written as already_allot, false until set. Its getter is getAlreadyAllot
     * rather than isAlreadyAllot, and the annotation fixes the key in either case.
     */
    @JSONField(name = "already_allot")
    private boolean alreadyAllot;

    public int getRowNo() {
        return rowNo;
    }

    public void setRowNo(int rowNo) {
        this.rowNo = rowNo;
    }

    public String getRowNoId() {
        return rowNoId;
    }

    public void setRowNoId(String rowNoId) {
        this.rowNoId = rowNoId;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getPaycode() {
        return paycode;
    }

    public void setPaycode(String paycode) {
        this.paycode = paycode;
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

    public String getPayNo() {
        return payNo;
    }

    public void setPayNo(String payNo) {
        this.payNo = payNo;
    }

    public String getPayMemo() {
        return payMemo;
    }

    public void setPayMemo(String payMemo) {
        this.payMemo = payMemo;
    }

    public double getRate() {
        return rate;
    }

    public void setRate(double rate) {
        this.rate = rate;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public double getOverage() {
        return overage;
    }

    public void setOverage(double overage) {
        this.overage = overage;
    }

    public double getOverPay() {
        return overPay;
    }

    public void setOverPay(double overPay) {
        this.overPay = overPay;
    }

    public double getRemainCharge() {
        return remainCharge;
    }

    public void setRemainCharge(double remainCharge) {
        this.remainCharge = remainCharge;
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

    public String getCouponEventScd() {
        return couponEventScd;
    }

    public void setCouponEventScd(String couponEventScd) {
        this.couponEventScd = couponEventScd;
    }

    public long getCouponEventId() {
        return couponEventId;
    }

    public void setCouponEventId(long couponEventId) {
        this.couponEventId = couponEventId;
    }

    public long getCouponPolicyId() {
        return couponPolicyId;
    }

    public void setCouponPolicyId(long couponPolicyId) {
        this.couponPolicyId = couponPolicyId;
    }

    public List<String> getCouponMutex() {
        return couponMutex;
    }

    public void setCouponMutex(List<String> couponMutex) {
        this.couponMutex = couponMutex;
    }

    public String getCouponPayToken() {
        return couponPayToken;
    }

    public void setCouponPayToken(String couponPayToken) {
        this.couponPayToken = couponPayToken;
    }

    public long getCouponTraceSeqNo() {
        return couponTraceSeqNo;
    }

    public void setCouponTraceSeqNo(long couponTraceSeqNo) {
        this.couponTraceSeqNo = couponTraceSeqNo;
    }

    public double getCouponBalance() {
        return couponBalance;
    }

    public void setCouponBalance(double couponBalance) {
        this.couponBalance = couponBalance;
    }

    public String getCouponIsCash() {
        return couponIsCash;
    }

    public void setCouponIsCash(String couponIsCash) {
        this.couponIsCash = couponIsCash;
    }

    public double getCashCost() {
        return cashCost;
    }

    public void setCashCost(double cashCost) {
        this.cashCost = cashCost;
    }

    public String getDxtype() {
        return dxtype;
    }

    public void setDxtype(String dxtype) {
        this.dxtype = dxtype;
    }

    public boolean getAlreadyAllot() {
        return alreadyAllot;
    }

    public void setAlreadyAllot(boolean alreadyAllot) {
        this.alreadyAllot = alreadyAllot;
    }
}
