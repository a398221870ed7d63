/*
 * Holds a single PointRefundTransactionReply, which extends AeonCrmReply without adding fields and
 * only fixes the code passed to its parent.
 */
package com.calnotor.pos.model.aeoncrm.response;

import com.calnotor.pos.model.aeoncrm.AeonCrmReply;

import java.io.Serializable;

/**
 * 以下是积分卡退货返回
 */
public class PointRefundTransactionOut implements Serializable {

    private static final long serialVersionUID = 1L;

    public static class PointRefundTransactionReply extends AeonCrmReply {
        private static final long serialVersionUID = 1L;

        public PointRefundTransactionReply() {
            // The fixed code "85" is handed to the AeonCrmReply constructor whenever this
            // no-argument constructor runs.
            super("85");

        }
    }

    /**
     * Null until the setter is called.
     */
    private PointRefundTransactionReply integralCardTransactionReturnReply;

    public PointRefundTransactionReply getIntegralCardTransactionReturnReply() {
        return integralCardTransactionReturnReply;
    }

    public void setIntegralCardTransactionReturnReply(PointRefundTransactionReply integralCardTransactionReturnReply) {
        this.integralCardTransactionReturnReply = integralCardTransactionReturnReply;
    }

}
