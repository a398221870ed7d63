/*
 * Holds one coupon or card record as a flat bean: coupon identity, face value, cash and balance
 * amounts, validity dates, event and policy ids, and display text, each behind a plain getter and
 * setter with no logic or validation. It is Serializable with a fixed serialVersionUID of 1, so
 * Java serialization keeps accepting older streams only while field changes stay compatible.
 * Fastjson reads the JSONField annotations when writing JSON: restNumDay, totnum, mode,
 * couponNeedPwd and couponMutex are left out of the output, and the remaining properties are
 * written through their getters.
 */
package com.calnotor.pos.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

/**
 * 券使用情况结构体
 */
public class CouponOutDef implements Cloneable,Serializable {

    /**
     * 自动生成序列化id
     */
    private static final long serialVersionUID = 1L;

    /**
     * 券号
     */
    private String guid;
    /**
     * 券名称
     */
    private String couponName;
    /**
     * 券描述
     */
    private String couponExp;
    /**
     * 活动名
     */
    private String eventName;
    /**
     * 活动描述
     */
    private String eventExp;
    /**
     * 券面值
     */
    private double faceValue;
    /**
     * 优惠券过期时间限制表示 00-XX不能超过当天XX小时
     */
    @JSONField(serialize=false)
    private double restNumDay;
    /**
     * 允许用券数量
     */
    @JSONField(serialize=false)
    private double totnum;
    /**
     * 抵现金额（抵值券将此值累加到卷上，不抵现券=卷的余额）
     */
    private double cash;
    /**
     * 券卡描述
     */
    private String couponDesc;
    /**
     * 券卡规则
     */
    private String couponRule;
    /**
     * 券卡模式
     */
    @JSONField(serialize = false)
    private String mode;
    /**
     * 券组（分类）
     */
    private String couponGroup;
    /**
     * 券种(00,01,02)
     */
    private String couponType;
    /**
     * couponNeedPwd
     */
    @JSONField(serialize = false)
    private String couponNeedPwd;
    /**
     * couponEventScd
     */
    private String couponEventScd;
    /**
     * 券政策id
     */
    private long couponPolicyId;
    /**
     * 是否可以找零
     */
    private String couponIsCash;
    /**
     * 互斥券种列表
     */
    @JSONField(serialize = false)
    private List<String> couponMutex;
    /**
     * couponpaycode
     */
    private String payCode;
    /**
     * 账号（卡号）
     */
    private String account;
    /**
     * 可用金额
     */
    private double available;
    /**
     * 余额
     */
    private double balance;
    /**
     * 可赠送余额
     */
    private long limit;
    /**
     * 比率（返利卡）
     */
    private double rate;
    /**
     * 需要积分数量
     */
    private long pointExchange;
    /**
     * 积分换卡面值
     */
    private double pointExchangeMoney;
    /**
     * 开始使用时间
     */
    private String effDate;
    /**
     * 失效日期
     */
    private String expDate;
    /**
     * 用卷说明
     */
    private String describe;
    /**
     * 源账号信息（卡号）
     */
    private String srcAcctno;
    /**
     * 消耗金额
     */
    private double cashCost;
    /**
     * 会员卡号
     */
    private String consumersId;
    /**
     * 赠送金额
     */
    private double amount;
    /**
     * 券类型
     */
    private String couponclass;
    /**
     * 券绑定活动
     */
    private long eventId;
    /**
     * 券绑定policy
     */
    private long policyId;
    /**
     * 券使用数量
     */
    private double qty;
    /**
     * 券的媒介
     */
    private String media;

    /**
     * guid is the coupon number as a free String; nothing here checks its format, and it stays
     * null until set.
     */
    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public String getCouponName() {
        return couponName;
    }

    public void setCouponName(String couponName) {
        this.couponName = couponName;
    }

    public String getCouponExp() {
        return couponExp;
    }

    public void setCouponExp(String couponExp) {
        this.couponExp = couponExp;
    }

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public String getEventExp() {
        return eventExp;
    }

    public void setEventExp(String eventExp) {
        this.eventExp = eventExp;
    }

    /**
     * faceValue and the other money fields are double, so a value such as 0.1 is stored as the
     * nearest binary fraction and sums of several amounts can show small rounding residues.
     */
    public double getFaceValue() {
        return faceValue;
    }

    public void setFaceValue(double faceValue) {
        this.faceValue = faceValue;
    }

    /**
     * restNumDay is not written when fastjson serializes this object, so a value set here does not
     * appear in outgoing JSON; Java serialization still keeps it.
     */
    public double getRestNumDay() {
        return restNumDay;
    }

    public void setRestNumDay(double restNumDay) {
        this.restNumDay = restNumDay;
    }

    /**
     * totnum is a double, so fractional counts are accepted, and like restNumDay it is left out of
     * fastjson output.
     */
    public double getTotnum() {
        return totnum;
    }

    public void setTotnum(double totnum) {
        this.totnum = totnum;
    }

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

    public String getCouponRule() {
        return couponRule;
    }

    public void setCouponRule(String couponRule) {
        this.couponRule = couponRule;
    }

    /**
     * mode is skipped by fastjson when writing, so it exists only on the in-memory object and in
     * Java serialization.
     */
    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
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

    /**
     * couponNeedPwd is excluded from JSON output, so it never reaches a JSON response built from
     * this bean.
     */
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

    /**
     * couponPolicyId and policyId are separate long fields; setting one never updates the other,
     * so callers must fill whichever one their reader uses.
     */
    public long getCouponPolicyId() {
        return couponPolicyId;
    }

    public void setCouponPolicyId(long couponPolicyId) {
        this.couponPolicyId = couponPolicyId;
    }

    /**
     * couponIsCash is a String flag; any value, including null, is stored unchecked.
     */
    public String getCouponIsCash() {
        return couponIsCash;
    }

    public void setCouponIsCash(String couponIsCash) {
        this.couponIsCash = couponIsCash;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller that adds or removes entries changes
     * this object's mutex list; the field is also left out of JSON output.
     */
    public List<String> getCouponMutex() {
        return couponMutex;
    }

    /**
     * Keeps the caller's list reference as given, null included, so later changes to that list
     * show through this object.
     */
    public void setCouponMutex(List<String> couponMutex) {
        this.couponMutex = couponMutex;
    }

    public String getPayCode() {
        return payCode;
    }

    public void setPayCode(String payCode) {
        this.payCode = payCode;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    /**
     * available and balance are independent fields; nothing here keeps available at or below
     * balance.
     */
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

    /**
     * limit is a long while the other amounts are double, so only whole values can be held here.
     */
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

    /**
     * pointExchange is a whole-number point count (long), while the money it converts to,
     * pointExchangeMoney, is a double.
     */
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

    /**
     * effDate and expDate are kept as Strings and never parsed, so their format is whatever the
     * caller supplies.
     */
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

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public String getSrcAcctno() {
        return srcAcctno;
    }

    public void setSrcAcctno(String srcAcctno) {
        this.srcAcctno = srcAcctno;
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

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public String getCouponclass() {
        return couponclass;
    }

    public void setCouponclass(String couponclass) {
        this.couponclass = couponclass;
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

    /**
     * qty is a double, so fractional usage counts are accepted as given.
     */
    public double getQty() {
        return qty;
    }

    public void setQty(double qty) {
        this.qty = qty;
    }

    public String getMedia() {
        return media;
    }

    public void setMedia(String media) {
        this.media = media;
    }
}
