/*
 * Holds one member profile: point figures as doubles, dates, names, status, stamp values, phone
 * numbers and a list of interest categories, each filled through a setter and read back unchanged
 * through its getter. printMode has the only mapping rule: fastjson reads it from and writes it to
 * the JSON key "filler4" instead of its field name. clone() makes a field-by-field copy, so
 * strings and numbers can be reassigned on the copy without touching the original, but the
 * interestedCategories list is shared between them.
 */
package com.calnotor.pos.model.aeoncrm.response;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class ProfileOut implements Serializable, Cloneable {

    private static final long serialVersionUID = 1L;

    /**
     * Point figures are doubles here, so a value never set reads 0.0, the same as a real zero;
     * GetBonusPointTransactionOut keeps fields of the same names as strings.
     */
    private double bonusPointLastMonth; // 上月獎賞積分

    private double bonusPointLastDay; // 前日獎賞積分

    private double bonusPointUsed; // 已用獎賞積分

    private double bonusPointToBeExpired; // 即將到期的獎賞積分

    /**
     * Dates are kept as strings with no parsing or format check, so whatever format the source
     * sends is what the getters return.
     */
    private String bonusPointExpireDate; //獎賞積分到期日

    private String bonusPointLastUpdateDate; // 最後更新時間-前日獎賞積分和購物積分

    private String lastUpdateTime; // 企業卡信息上一次更新日期

    private String membershipUntilDate; // 會員有效期

    private String membershipExpireDate; // 會員到期日， 格式（YYYY-MM-DD）

    private String memberId; // 會員卡號

    private String memberNameEnglish; // 會員名（英）

    private String memberNameChinese; // 會員名（中）

    private String memberGender; // 會員性別

    private String status; // 會員狀態

    private String stampOwnerID; // 印花持有人ID

    private String stampEnabled; // 暫態戶口狀態

    /**
     * A double like the point figures, so it reads 0.0 when never set.
     */
    private double stampBalance; //印花數量

    private String mobilePhone; //電話

    private String homePhone; //家庭電話

    /**
     * The fastjson annotation maps this field to the JSON key "filler4" instead of "printMode"
     * when converting to and from JSON.
     */
    @JSONField(name="filler4")
    private String printMode; //是否E發票
    /**
     * Stays null until set; the getter hands out the stored list, and clone() copies only the
     * reference, so edits through a clone's list also change the original's.
     */
    private List<String> interestedCategories; // 興趣類別-卡持有人興趣類別
    
    public String getPrintMode() {
		return printMode;
	}

	public void setPrintMode(String printMode) {
		this.printMode = printMode;
	}

    public double getBonusPointLastMonth() {
        return bonusPointLastMonth;
    }

    public double getBonusPointLastDay() {
        return bonusPointLastDay;
    }

    public double getBonusPointUsed() {
        return bonusPointUsed;
    }

    public double getBonusPointToBeExpired() {
        return bonusPointToBeExpired;
    }

    public String getBonusPointExpireDate() {
        return bonusPointExpireDate;
    }

    public String getBonusPointLastUpdateDate() {
        return bonusPointLastUpdateDate;
    }

    public String getLastUpdateTime() {
        return lastUpdateTime;
    }

    public double getStampBalance() {
        return stampBalance;
    }
    
    public void setStampBalance(double stampBalance) {
        this.stampBalance = stampBalance;
    }

    
    public String getMobilePhone() {
		return mobilePhone;
	}

	public void setMobilePhone(String mobilePhone) {
		this.mobilePhone = mobilePhone;
	}

	public String getHomePhone() {
		return homePhone;
	}

	public void setHomePhone(String homePhone) {
		this.homePhone = homePhone;
	}

	public String getMembershipUntilDate() {
        return membershipUntilDate;
    }

    public String getMembershipExpireDate() {
        return membershipExpireDate;
    }

    public String getMemberId() {
        return memberId;
    }

    public String getMemberNameEnglish() {
        return memberNameEnglish;
    }

    public String getMemberNameChinese() {
        return memberNameChinese;
    }

    public String getMemberGender() {
        return memberGender;
    }

    public String getStatus() {
        return status;
    }

    public String getStampOwnerID() {
        return stampOwnerID;
    }

    public String getStampEnabled() {
        return stampEnabled;
    }

    public List<String> getInterestedCategories() {
        return interestedCategories;
    }

    public void setBonusPointLastMonth(double bonusPointLastMonth) {
        this.bonusPointLastMonth = bonusPointLastMonth;
    }

    public void setBonusPointLastDay(double bonusPointLastDay) {
        this.bonusPointLastDay = bonusPointLastDay;
    }

    public void setBonusPointUsed(double bonusPointUsed) {
        this.bonusPointUsed = bonusPointUsed;
    }

    public void setBonusPointToBeExpired(double bonusPointToBeExpired) {
        this.bonusPointToBeExpired = bonusPointToBeExpired;
    }

    public void setBonusPointExpireDate(String bonusPointExpireDate) {
        this.bonusPointExpireDate = bonusPointExpireDate;
    }

    public void setBonusPointLastUpdateDate(String bonusPointLastUpdateDate) {
        this.bonusPointLastUpdateDate = bonusPointLastUpdateDate;
    }

    public void setLastUpdateTime(String lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public void setMembershipUntilDate(String membershipUntilDate) {
        this.membershipUntilDate = membershipUntilDate;
    }

    public void setMembershipExpireDate(String membershipExpireDate) {
        this.membershipExpireDate = membershipExpireDate;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public void setMemberNameEnglish(String memberNameEnglish) {
        this.memberNameEnglish = memberNameEnglish;
    }

    public void setMemberNameChinese(String memberNameChinese) {
        this.memberNameChinese = memberNameChinese;
    }

    public void setMemberGender(String memberGender) {
        this.memberGender = memberGender;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStampOwnerID(String stampOwnerID) {
        this.stampOwnerID = stampOwnerID;
    }

    public void setStampEnabled(String stampEnabled) {
        this.stampEnabled = stampEnabled;
    }

    public void setInterestedCategories(List<String> interestedCategories) {
        this.interestedCategories = interestedCategories;
    }

    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            return this;
        }
    }

}
