/*
 * Holds a single PointCancelTransactionReply through a getter and setter; the nested reply type
 * adds no fields of its own and only fixes the code it hands to AeonCrmReply.
 */
package com.calnotor.pos.model.aeoncrm.response;

import com.calnotor.pos.model.aeoncrm.AeonCrmReply;

import java.io.Serializable;

public class PointCancelTransactionOut implements Serializable {

	private static final long serialVersionUID = 1L;

	private PointCancelTransactionReply integralCardIntegralTransactionCancellationReply;
	
	public PointCancelTransactionReply getIntegralCardIntegralTransactionCancellationReply() {
			return integralCardIntegralTransactionCancellationReply;
		}

		public void setIntegralCardIntegralTransactionCancellationReply(
				PointCancelTransactionReply integralCardIntegralTransactionCancellationReply) {
			this.integralCardIntegralTransactionCancellationReply = integralCardIntegralTransactionCancellationReply;
		}

	public static class PointCancelTransactionReply extends AeonCrmReply {
		private static final long serialVersionUID = 1L;

		public PointCancelTransactionReply() {
			// The fixed code "83" goes to the parent constructor, so every instance built by this
			// no-argument constructor carries it.
			super("83");
		
		}
	}
	
}
