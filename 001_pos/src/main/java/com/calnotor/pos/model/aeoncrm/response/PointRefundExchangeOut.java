/*
 * Holds one PointRefundExchangeReply through a getter and setter; the nested reply adds no fields
 * to AeonCrmReply and only fixes the code it passes up.
 */
package com.calnotor.pos.model.aeoncrm.response;

import com.calnotor.pos.model.aeoncrm.AeonCrmReply;

import java.io.Serializable;

public class PointRefundExchangeOut implements Serializable {

    private static final long serialVersionUID = 1L;

    public static class PointRefundExchangeReply extends AeonCrmReply {
        private static final long serialVersionUID = 1L;

        public PointRefundExchangeReply() {
            // The fixed code "95" goes to the parent constructor, so every instance made through
            // this constructor carries it.
            super("95");
        }
    }

    private PointRefundExchangeReply integralCardExchangeTransactionReturnReply;

    public PointRefundExchangeReply getIntegralCardExchangeTransactionReturnReply() {
        return integralCardExchangeTransactionReturnReply;
    }

    public void setIntegralCardExchangeTransactionReturnReply(PointRefundExchangeReply integralCardExchangeTransactionReturnReply) {
        this.integralCardExchangeTransactionReturnReply = integralCardExchangeTransactionReturnReply;
    }

}
