/*
 * Holds one PointTransactionReply, which extends AeonCrmReply with a fixed code and nine string
 * values for a single transaction. The values are stored and returned exactly as set; nothing here
 * parses them, adds them up or checks one against another. The outer object only stores the reply,
 * which is null until setIntegralCardIntegralTransactionReply is called.
 */
package com.calnotor.pos.model.aeoncrm.response;

import com.calnotor.pos.model.aeoncrm.AeonCrmReply;

import java.io.Serializable;

/**
 * 以下是积分卡积分返回
 */
public class PointTransactionOut implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * A static nested class, so it can be created and serialized apart from an outer
     * PointTransactionOut; it has its own serialVersionUID.
     */
    public static class PointTransactionReply extends AeonCrmReply {
        private static final long serialVersionUID = 1L;

        /**
         * Amounts and counts alike are strings, so a value never set reads null, not zero, and
         * callers must parse before any arithmetic.
         */
        private String gainBonusIntegral;// 返回本次交易獲得獎賞積分

        private String gainCouponsAmount;// 返回本次交易獲得現金券金額

        private String gainCouponsNum;// 返回本次交易獲得現金券張數

        private String gainPrintsNum;// 返回本次交易獲得郵票數量

        private String gainShoppingIntegral;// 返回本次交易獲得購物積分

        private String usedIntegral;// 返回本次交易使用購物積分

        private String writtenCouponsAmount;// 返回本次交易輸入的現金券

        /**
         * Kept apart from writtenCouponsAmount; no code here relates the two, so any rule between
         * them is left to the caller.
         */
        private String writtenCouponsDeductibleAmount;// 返回本次交易使用現金券扣除金額

        private String writtenCouponsNum;// 返回本次交易輸入現金券次數

        public PointTransactionReply() {
            // The fixed code "81" goes to the AeonCrmReply constructor, so each instance carries
            // it from creation, before any setter runs.
            super("81");

        }

        public String getGainBonusIntegral() {
            return gainBonusIntegral;
        }

        public String getGainCouponsAmount() {
            return gainCouponsAmount;
        }

        public String getGainCouponsNum() {
            return gainCouponsNum;
        }

        public String getGainPrintsNum() {
            return gainPrintsNum;
        }

        public String getGainShoppingIntegral() {
            return gainShoppingIntegral;
        }

        public String getUsedIntegral() {
            return usedIntegral;
        }

        public String getWrittenCouponsAmount() {
            return writtenCouponsAmount;
        }

        public String getWrittenCouponsDeductibleAmount() {
            return writtenCouponsDeductibleAmount;
        }

        public String getWrittenCouponsNum() {
            return writtenCouponsNum;
        }

        public void setGainBonusIntegral(String gainBonusIntegral) {
            this.gainBonusIntegral = gainBonusIntegral;
        }

        public void setGainCouponsAmount(String gainCouponsAmount) {
            this.gainCouponsAmount = gainCouponsAmount;
        }

        public void setGainCouponsNum(String gainCouponsNum) {
            this.gainCouponsNum = gainCouponsNum;
        }

        public void setGainPrintsNum(String gainPrintsNum) {
            this.gainPrintsNum = gainPrintsNum;
        }

        public void setGainShoppingIntegral(String gainShoppingIntegral) {
            this.gainShoppingIntegral = gainShoppingIntegral;
        }

        public void setUsedIntegral(String usedIntegral) {
            this.usedIntegral = usedIntegral;
        }

        public void setWrittenCouponsAmount(String writtenCouponsAmount) {
            this.writtenCouponsAmount = writtenCouponsAmount;
        }

        public void setWrittenCouponsDeductibleAmount(String writtenCouponsDeductibleAmount) {
            this.writtenCouponsDeductibleAmount = writtenCouponsDeductibleAmount;
        }

        public void setWrittenCouponsNum(String writtenCouponsNum) {
            this.writtenCouponsNum = writtenCouponsNum;
        }

    }

    /**
     * The only slot for the reply; the getter returns the stored instance, so changes made through
     * it are seen by this object.
     */
    private PointTransactionReply integralCardIntegralTransactionReply;

    public PointTransactionReply getIntegralCardIntegralTransactionReply() {
        return integralCardIntegralTransactionReply;
    }

    public void setIntegralCardIntegralTransactionReply(PointTransactionReply integralCardIntegralTransactionReply) {
        this.integralCardIntegralTransactionReply = integralCardIntegralTransactionReply;
    }

}
