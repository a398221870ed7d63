/*
 * Holds one PointQueryReply, which extends AeonCrmReply, fixes its code in the constructor, and
 * adds status, grade, balance and discount values. Every added field is a String kept exactly as
 * set, so nothing here parses, range-checks or converts a value; callers that compare grades or
 * work with balances must do that themselves. The outer object only stores the reply, which stays
 * null until setIntegralCardIntegralSearchReply is called.
 */
package com.calnotor.pos.model.aeoncrm.response;

import com.calnotor.pos.model.aeoncrm.AeonCrmReply;

import java.io.Serializable;

/**
 * 以下是积分卡积分查询返回
 */
public class PointQueryOut implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * A static nested class, so it can be built on its own without an outer PointQueryOut; it
     * keeps a separate serialVersionUID.
     */
    public static class PointQueryReply extends AeonCrmReply {
        private static final long serialVersionUID = 1L;

        /**
         * The flag-like fields such as expire, blackList and cardExpired are plain strings, so a
         * value never set reads null rather than false.
         */
        private String expire;// 返回有效期状态

        private String blackList;// 返回黑名单状态

        private String havaBirthDiscount;// 返回生日折扣状态

        private String isMotherCard;// 返回是否为附属卡

        private String mohterCardGrade;// 返回主卡等級

        private String vipGrade;// 返回等級

        private String vipGraderPoint;// 返回距下等級還需的積分

        private String cardExpired;// 返回是否過期

        private String usedNumberOfCard;// 返回了解過的卡號數

        private String balance;// 返回卡餘額

        private String discount;// 返回卡折扣

        /**
         * vipFlagType and vipFlagValue are set separately and nothing here keeps them in step, so
         * one can be set while the other stays null.
         */
        private String vipFlagType;
        private String vipFlagValue;

        public PointQueryReply() {
            // Passes the fixed code "87" to the AeonCrmReply constructor, so each new instance
            // starts with it before any setter runs.
            super("87");

        }

        public String getExpire() {
            return expire;
        }

        public String getBlackList() {
            return blackList;
        }

        public String getHavaBirthDiscount() {
            return havaBirthDiscount;
        }

        public String getIsMotherCard() {
            return isMotherCard;
        }

        public String getMohterCardGrade() {
            return mohterCardGrade;
        }

        public String getVipGrade() {
            return vipGrade;
        }

        public String getVipGraderPoint() {
            return vipGraderPoint;
        }

        public String getCardExpired() {
            return cardExpired;
        }

        public String getUsedNumberOfCard() {
            return usedNumberOfCard;
        }

        public String getBalance() {
            return balance;
        }

        public String getDiscount() {
            return discount;
        }

        public String getVipFlagType() {
            return vipFlagType;
        }

        public String getVipFlagValue() {
            return vipFlagValue;
        }

        public void setExpire(String expire) {
            this.expire = expire;
        }

        public void setBlackList(String blackList) {
            this.blackList = blackList;
        }

        public void setHavaBirthDiscount(String havaBirthDiscount) {
            this.havaBirthDiscount = havaBirthDiscount;
        }

        public void setIsMotherCard(String isMotherCard) {
            this.isMotherCard = isMotherCard;
        }

        public void setMohterCardGrade(String mohterCardGrade) {
            this.mohterCardGrade = mohterCardGrade;
        }

        public void setVipGrade(String vipGrade) {
            this.vipGrade = vipGrade;
        }

        public void setVipGraderPoint(String vipGraderPoint) {
            this.vipGraderPoint = vipGraderPoint;
        }

        public void setCardExpired(String cardExpired) {
            this.cardExpired = cardExpired;
        }

        public void setUsedNumberOfCard(String usedNumberOfCard) {
            this.usedNumberOfCard = usedNumberOfCard;
        }

        public void setBalance(String balance) {
            this.balance = balance;
        }

        public void setDiscount(String discount) {
            this.discount = discount;
        }

        public void setVipFlagType(String vipFlagType) {
            this.vipFlagType = vipFlagType;
        }

        public void setVipFlagValue(String vipFlagValue) {
            this.vipFlagValue = vipFlagValue;
        }

    }

    /**
     * The only slot for the reply; null until set, and the getter returns the same instance, so
     * changes made through it show here.
     */
    private PointQueryReply integralCardIntegralSearchReply;

    public PointQueryReply getIntegralCardIntegralSearchReply() {
        return integralCardIntegralSearchReply;
    }

    public void setIntegralCardIntegralSearchReply(PointQueryReply integralCardIntegralSearchReply) {
        this.integralCardIntegralSearchReply = integralCardIntegralSearchReply;
    }
}
