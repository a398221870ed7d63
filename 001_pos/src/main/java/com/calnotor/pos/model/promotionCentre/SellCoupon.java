/*
 * Describes one coupon or account entry as read from JSON by fastjson. It covers the entry's
 * group, type and class; values such as face value, amount, balance and rate; validity dates; the
 * event and policy ids behind its gain and use; and its source and scope details. It holds no
 * logic: each field has a public getter and setter, and the @JSONField names map Java properties
 * to snake_case keys. BillDetail keeps a list of these under coupon_gains.
 */
package com.calnotor.pos.model.promotionCentre;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * 促销返回的券类的描述
 *
 */
public class SellCoupon {

    /**
     * Stored as a String, so the two codes are compared as text; it is null when the JSON lacks a
     * mode key.
     */
    private String mode;					// 0：付款 1：退款
    @JSONField(name = "coupon_group")
    String couponGroup;
    @JSONField(name = "coupon_type")
    String couponType;
    @JSONField(name = "coupon_name")
    String couponName;
    /**
     * The field and its accessors use a lowercase c (getCouponclass), while the JSON key is
     * coupon_class; both spellings stay in use.
     */
    @JSONField(name = "coupon_class")
    String couponclass;
    /**
     * describe, account, amount and the other fields below without an annotation serialize under
     * their Java names.
     */
    String describe;
    String account;
    /**
     * faceValue, amount and money are separate doubles; nothing here keeps them equal, and each
     * defaults to 0.0 when missing.
     */
    @JSONField(name = "face_value")
    double faceValue;
    double amount;
    /**
     * The validity dates are kept as raw strings, with no parsing or range check.
     */
    @JSONField(name = "eff_date")
    String effDate;
    @JSONField(name = "exp_date")
    String expDate;
    /**
     * Primitive long ids read as 0 when absent, so an absent id and 0 look the same; this also
     * holds for coupon_event_id and coupon_policy_id.
     */
    @JSONField(name = "gain_event_id")
    long gainEventId;
    @JSONField(name = "gain_policy_id")
    long gainPolicyId;
    /**
     * Yes/no style values here are Strings, so callers compare text and see null when the key is
     * missing.
     */
    @JSONField(name = "coupon_need_pwd")
    private String couponNeedPwd; // 是否需要密码验证
    @JSONField(name = "coupon_event_scd")
    private String couponEventScd; // 活动类型 GEN一般活动 REC充值活动
    @JSONField(name = "coupon_event_id")
    private long couponEventId; // 用券活动id
    @JSONField(name = "coupon_policy_id")
    private long couponPolicyId; // 用券政策id
    @JSONField(name = "coupon_is_cash")
    private String couponIsCash; // 是否找钱优惠券 Y是N否
    /**
     * A list of group codes as strings; null unless present in the JSON.
     */
    @JSONField(name = "coupon_mutex")
    private List<String> couponMutex; // 互斥券组
    /**
     * Mapped to paycode here, whereas SellCouponUse maps its payCode to pay_code, so the two types
     * do not share this key.
     */
    @JSONField(name = "paycode")
    private String payCode;
    /**
     * available, balance and rate are primitive doubles, so absent values read as 0.0 and cannot
     * be told apart from a real zero.
     */
    private double available;
    private double balance;
    /**
     * limit is a whole-number long, while the similarly named limitJe is a String under the key
     * limitje.
     */
    private long limit;
    private double rate;
    /**
     * pointExchange is a whole count and pointExchangeMoney a separate double; nothing here
     * derives one from the other.
     */
    @JSONField(name = "point_exchange")
    private long pointExchange;
    @JSONField(name = "point_exchange_money")
    private double pointExchangeMoney;
    @JSONField(name = "src_accntno")
    private String srcAccntno;
    @JSONField(name = "cash_cost")
    private double cashCost;
    /**
     * Uses the same consumers_id key as BillDetail and BillDetailSimple.
     */
    @JSONField(name = "consumers_id")
    private String consumersId;
    private String media;
    @JSONField(name = "accnt_ext")
    private String accntExt;
    @JSONField(name = "src_channel")
    private String srcChannel;  // 券来源渠道
    @JSONField(name = "src_buid")
    private String srcBuid;
    @JSONField(name = "use_scope")
    private String useScope;  // 使用范围
    @JSONField(name = "coupon_repeat_use")
    private String couponRepeatUse;
    @JSONField(name = "limitje")
    private String limitJe;
    private double money; //券面额
    
    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public String getSrcChannel() {
        return srcChannel;
    }

    public void setSrcChannel(String srcChannel) {
        this.srcChannel = srcChannel;
    }

    public String getSrcBuid() {
        return srcBuid;
    }

    public void setSrcBuid(String srcBuid) {
        this.srcBuid = srcBuid;
    }

    public String getUseScope() {
        return useScope;
    }

    /**
     * The parameter is named scope but sets useScope, which serializes as use_scope.
     */
    public void setUseScope(String scope) {
        this.useScope = scope;
    }

    public String getCouponRepeatUse() {
        return couponRepeatUse;
    }

    public void setCouponRepeatUse(String couponRepeatUse) {
        this.couponRepeatUse = couponRepeatUse;
    }

    public String getLimitJe() {
        return limitJe;
    }

    public void setLimitJe(String limitJe) {
        this.limitJe = limitJe;
    }

    public String getAccntExt() {
        return accntExt;
    }

    public void setAccntExt(String accntExt) {
        this.accntExt = accntExt;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public String getCouponNeedPwd() {
        return couponNeedPwd;
    }

    public void setCouponNeedPwd(String couponNeedPwd) {
        this.couponNeedPwd = couponNeedPwd;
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

    public String getCouponIsCash() {
        return couponIsCash;
    }

    public void setCouponIsCash(String couponIsCash) {
        this.couponIsCash = couponIsCash;
    }

    /**
     * Returns the stored list itself, so edits made by the caller change this coupon.
     */
    public List<String> getCouponMutex() {
        return couponMutex;
    }

    public void setCouponMutex(List<String> couponMutex) {
        this.couponMutex = couponMutex;
    }

    public String getPayCode() {
        return payCode;
    }

    public void setPayCode(String payCode) {
        this.payCode = payCode;
    }

    public double getAvailable() {
        return available;
    }

    public void setAvailable(double available) {
        this.available = available;
    }

    public double getBalance() {
        return balance;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public long getLimit() {
        return limit;
    }

    public void setLimit(long limit) {
        this.limit = limit;
    }

    public double getRate() {
        return rate;
    }

    public void setRate(double rate) {
        this.rate = rate;
    }

    public long getPointExchange() {
        return pointExchange;
    }

    public void setPointExchange(long pointExchange) {
        this.pointExchange = pointExchange;
    }

    public double getPointExchangeMoney() {
        return pointExchangeMoney;
    }

    public void setPointExchangeMoney(double pointExchangeMoney) {
        this.pointExchangeMoney = pointExchangeMoney;
    }

    public String getSrcAccntno() {
        return srcAccntno;
    }

    public void setSrcAccntno(String srcAccntno) {
        this.srcAccntno = srcAccntno;
    }

    public double getCashCost() {
        return cashCost;
    }

    public void setCashCost(double cashCost) {
        this.cashCost = cashCost;
    }

    public String getConsumersId() {
        return consumersId;
    }

    public void setConsumersId(String consumersId) {
        this.consumersId = consumersId;
    }

    public String getCouponName() {
        return couponName;
    }

    public void setCouponName(String couponName) {
        this.couponName = couponName;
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

    public String getCouponclass() {
        return couponclass;
    }

    public void setCouponclass(String couponclass) {
        this.couponclass = couponclass;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public double getFaceValue() {
        return faceValue;
    }

    public void setFaceValue(double faceValue) {
        this.faceValue = faceValue;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public String getEffDate() {
        return effDate;
    }

    public void setEffDate(String effDate) {
        this.effDate = effDate;
    }

    public String getExpDate() {
        return expDate;
    }

    public void setExpDate(String expDate) {
        this.expDate = expDate;
    }

    public long getGainEventId() {
        return gainEventId;
    }

    public void setGainEventId(long gainEventId) {
        this.gainEventId = gainEventId;
    }

    public long getGainPolicyId() {
        return gainPolicyId;
    }

    public void setGainPolicyId(long gainPolicyId) {
        this.gainPolicyId = gainPolicyId;
    }

    public String getMedia() {
        return media;
    }

    public void setMedia(String media) {
        this.media = media;
    }
}
