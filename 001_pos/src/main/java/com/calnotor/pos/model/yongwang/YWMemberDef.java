/*
 * Holds one member's profile for the membership service: identity, contact and store, level, card,
 * status flags, the raw member type list and the usable points balance. It is a serializable bean
 * with plain accessors and no checks, so every field keeps whatever value was last set.
 */
package com.calnotor.pos.model.yongwang;

import com.alibaba.fastjson.JSONArray;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 会员信息参数实体类
 *
 */
public class YWMemberDef implements Serializable {
    private static final long serialVersionUID = 1L;

    private String birthday;

    /**
     * A primitive long, so a member with no id set reads as 0.
     */
    private long memberId;

    private String corporationCode;

    private String mobile;

    private String gender;

    private String member_name;

    private String storeCode;

    /**
     * Both status and blackFlag are primitive ints that default to 0; any meaning of their values
     * is decided by the code that reads them.
     */
    private int status;

    //会员类型列表
    private JSONArray memberTypeList;
    //黑名单标识
    private int blackFlag;

    //消费积分 当前会员可用积分余额
    private BigDecimal consumePoint;

    //会员级别
    private String levelCode;

    /**
     * Kept next to levelCode; nothing here checks that the name matches the code.
     */
    private String levelName;

    /**
     * Card number held as a string, so leading zeros are kept.
     */
    private String cardNo;

    //开通时间
    private String effectiveTime;

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public long getMemberId() {
        return memberId;
    }

    public void setMemberId(long memberId) {
        this.memberId = memberId;
    }

    public String getCorporationCode() {
        return corporationCode;
    }

    public void setCorporationCode(String corporationCode) {
        this.corporationCode = corporationCode;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getMember_name() {
        return member_name;
    }

    public void setMember_name(String member_name) {
        this.member_name = member_name;
    }

    public String getStoreCode() {
        return storeCode;
    }

    public void setStoreCode(String storeCode) {
        this.storeCode = storeCode;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Returns the fastjson array itself, so changes made through the returned reference show up in
     * this object.
     */
    public JSONArray getMemberTypeList() {
        return memberTypeList;
    }

    public void setMemberTypeList(JSONArray memberTypeList) {
        this.memberTypeList = memberTypeList;
    }

    public int getBlackFlag() {
        return blackFlag;
    }

    public void setBlackFlag(int blackFlag) {
        this.blackFlag = blackFlag;
    }

    public BigDecimal getConsumePoint() {
        return consumePoint;
    }

    public void setConsumePoint(BigDecimal consumePoint) {
        this.consumePoint = consumePoint;
    }

    public String getLevelCode() {
        return levelCode;
    }

    public void setLevelCode(String levelCode) {
        this.levelCode = levelCode;
    }

    public String getLevelName() {
        return levelName;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getEffectiveTime() {
        return effectiveTime;
    }

    public void setEffectiveTime(String effectiveTime) { this.effectiveTime = effectiveTime; }
}
