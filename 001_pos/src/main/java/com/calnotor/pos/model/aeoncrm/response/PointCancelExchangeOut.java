/*
 * Wraps one PointCancelExchangeReply, which extends AeonCrmReply without adding fields and only
 * fixes the code it passes up; the outer object just stores that reply through one getter and
 * setter pair.
 */
package com.calnotor.pos.model.aeoncrm.response;

import com.calnotor.pos.model.aeoncrm.AeonCrmReply;

import java.io.Serializable;

public class PointCancelExchangeOut implements Serializable {

	private static final long serialVersionUID = 1L;

	public static class PointCancelExchangeReply extends AeonCrmReply {
		private static final long serialVersionUID = 1L;

		public PointCancelExchangeReply() {
			// Passes the fixed code "93" to the AeonCrmReply constructor; each reply type in these
			// response classes passes its own code.
			super("93");
		
		}
		
	}
		private PointCancelExchangeReply integralCardExchangeTransactionCancellationReply;
						
		public PointCancelExchangeReply getIntegralCardExchangeTransactionCancellationReply() {
				return integralCardExchangeTransactionCancellationReply;
			}

		public void setIntegralCardExchangeTransactionCancellationReply(
				PointCancelExchangeReply integralCardExchangeTransactionCancellationReply) {
			this.integralCardExchangeTransactionCancellationReply = integralCardExchangeTransactionCancellationReply;
		}
		
}
