/*
 * Holds one PointRefundTransactionGoodsQueryReply, which extends AeonCrmReply with a fixed code
 * and two string values, unitNum and unitData, stored and returned as given through the setters
 * and getters.
 */
package com.calnotor.pos.model.aeoncrm.response;

import com.calnotor.pos.model.aeoncrm.AeonCrmReply;

import java.io.Serializable;

public class PointRefundTransactionGoodsQueryOut implements Serializable {

    private static final long serialVersionUID = 1L;

    public static class PointRefundTransactionGoodsQueryReply extends AeonCrmReply {
        private static final long serialVersionUID = 1L;

        public PointRefundTransactionGoodsQueryReply() {
            // Passes the fixed code "67" to the AeonCrmReply constructor on every no-argument
            // construction.
            super("67");

        }

        /**
         * unitNum and unitData are set independently; nothing here parses them or checks one
         * against the other, so callers must do that.
         */
        private String unitNum;

        private String unitData;

        public String getUnitNum() {
            return unitNum;
        }

        public String getUnitData() {
            return unitData;
        }

        public void setUnitNum(String unitNum) {
            this.unitNum = unitNum;
        }

        public void setUnitData(String unitData) {
            this.unitData = unitData;
        }

    }

    private PointRefundTransactionGoodsQueryReply integralCardIntegralTransactionReturnSearchReply;

    public PointRefundTransactionGoodsQueryReply getIntegralCardIntegralTransactionReturnSearchReply() {
        return integralCardIntegralTransactionReturnSearchReply;
    }

    public void setIntegralCardIntegralTransactionReturnSearchReply(PointRefundTransactionGoodsQueryReply integralCardIntegralTransactionReturnSearchReply) {
        this.integralCardIntegralTransactionReturnSearchReply = integralCardIntegralTransactionReturnSearchReply;
    }

}
