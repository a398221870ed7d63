/*
 * Holds one offline member record: identity, card, name, level code and name, membership expiry,
 * corporation code and a numeric card flag. It is a plain holder with no checks, and its getters
 * return exactly what was set.
 */
package com.calnotor.pos.model.yongwang;

import java.io.Serializable;

/**
 * 离线会员资料（pos.memberProfile.search 返回 memberprofile 的元素）
 */
public class OfflineMemberDef implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Primitive long, so a record without an id reads as 0 rather than null.
     */
    private long memberId;
    private String memberCard;
    private String memberName;
    private String memberLevel;
    private String memberLevelName;
    /**
     * The expiry date is kept as a String; nothing here parses it or compares it with the current
     * date.
     */
    private String membershipExpireDate;
    private String corporationCode;
    /**
     * An int flag, so an unset value reads as 0; the class gives no meaning to particular values.
     */
    private int isMomCard;

    public long getMemberId() {
        return memberId;
    }

    public void setMemberId(long memberId) {
        this.memberId = memberId;
    }

    public String getMemberCard() {
        return memberCard;
    }

    public void setMemberCard(String memberCard) {
        this.memberCard = memberCard;
    }

    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public String getMemberLevel() {
        return memberLevel;
    }

    public void setMemberLevel(String memberLevel) {
        this.memberLevel = memberLevel;
    }

    public String getMemberLevelName() {
        return memberLevelName;
    }

    public void setMemberLevelName(String memberLevelName) {
        this.memberLevelName = memberLevelName;
    }

    public String getMembershipExpireDate() {
        return membershipExpireDate;
    }

    public void setMembershipExpireDate(String membershipExpireDate) {
        this.membershipExpireDate = membershipExpireDate;
    }

    public String getCorporationCode() {
        return corporationCode;
    }

    public void setCorporationCode(String corporationCode) {
        this.corporationCode = corporationCode;
    }

    public int getIsMomCard() {
        return isMomCard;
    }

    public void setIsMomCard(int isMomCard) {
        this.isMomCard = isMomCard;
    }
}
