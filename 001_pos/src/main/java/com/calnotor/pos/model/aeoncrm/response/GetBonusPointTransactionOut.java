/*
 * Holds a point summary and its list of point entries: the six summary values, dates included,
 * stay strings exactly as set, while each nested AMCPointTransaction holds one dated entry with a
 * numeric point value. Callers fill it through the setters and read it back through the getters,
 * and nothing here computes the summary from the list.
 */
package com.calnotor.pos.model.aeoncrm.response;

import java.io.Serializable;
import java.util.List;

public class GetBonusPointTransactionOut implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * Point figures are strings here, unlike the double fields of the same names in ProfileOut, so
     * callers must parse them before doing arithmetic.
     */
    private String bonusPointLastMonth; // 上月獎賞積分
    private String bonusPointLastDay; //前日獎賞積分
    private String bonusPointUsed; //已用獎賞積分
    private String bonusPointToBeExpired; //即將到期獎賞積分
    private String bonusPointLastUpdateTime; //最後更新時間
    private String bonusPointExpireDate; //獎賞積分到期日
    /**
     * Stays null until setTransactions is called; the getter hands back the same list, so changes
     * made through it show in this object.
     */
    private List<AMCPointTransaction> transactions; // 積分記錄列表

    public String getBonusPointLastMonth() {
        return bonusPointLastMonth;
    }

    public String getBonusPointLastDay() {
        return bonusPointLastDay;
    }

    public String getBonusPointUsed() {
        return bonusPointUsed;
    }

    public String getBonusPointToBeExpired() {
        return bonusPointToBeExpired;
    }

    public String getBonusPointLastUpdateTime() {
        return bonusPointLastUpdateTime;
    }

    public String getBonusPointExpireDate() {
        return bonusPointExpireDate;
    }

    public List<AMCPointTransaction> getTransactions() {
        return transactions;
    }

    public void setBonusPointLastMonth(String bonusPointLastMonth) {
        this.bonusPointLastMonth = bonusPointLastMonth;
    }

    public void setBonusPointLastDay(String bonusPointLastDay) {
        this.bonusPointLastDay = bonusPointLastDay;
    }

    public void setBonusPointUsed(String bonusPointUsed) {
        this.bonusPointUsed = bonusPointUsed;
    }

    public void setBonusPointToBeExpired(String bonusPointToBeExpired) {
        this.bonusPointToBeExpired = bonusPointToBeExpired;
    }

    public void setBonusPointLastUpdateTime(String bonusPointLastUpdateTime) {
        this.bonusPointLastUpdateTime = bonusPointLastUpdateTime;
    }

    public void setBonusPointExpireDate(String bonusPointExpireDate) {
        this.bonusPointExpireDate = bonusPointExpireDate;
    }

    public void setTransactions(List<AMCPointTransaction> transactions) {
        this.transactions = transactions;
    }

    /**
     * A static nested class, so entries can be created and serialized without an outer instance;
     * it has its own serialVersionUID.
     */
    public static class AMCPointTransaction implements Serializable {

        private static final long serialVersionUID = 1L;
        /**
         * These fields have no access modifier, so other classes in this package can read and
         * write them without going through the accessors.
         */
        String transactionDate; // 日期（格式YYYY-MM-DD）
        String description; // 描述：（獎賞積分變動原因描述）
        /**
         * A primitive double starts at 0.0, so an entry whose value was never set reads the same
         * as a real zero.
         */
        double bonusPoint; //（獎賞積分）

        public String getTransactionDate() {
            return transactionDate;
        }

        public String getDescription() {
            return description;
        }

        public double getBonusPoint() {
            return bonusPoint;
        }

        public void setTransactionDate(String transactionDate) {
            this.transactionDate = transactionDate;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setBonusPoint(double bonusPoint) {
            this.bonusPoint = bonusPoint;
        }
    }
}
