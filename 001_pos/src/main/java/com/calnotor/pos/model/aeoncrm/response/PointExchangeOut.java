/*
 * Holds one PointExchangeReply, a subclass of AeonCrmReply with no fields of its own, through a
 * single getter and setter pair.
 */
package com.calnotor.pos.model.aeoncrm.response;

import com.calnotor.pos.model.aeoncrm.AeonCrmReply;

import java.io.Serializable;

public class PointExchangeOut implements Serializable {

	
	private static final long serialVersionUID = 1L;

	public static class PointExchangeReply extends AeonCrmReply {
		private static final long serialVersionUID = 1L;

		public PointExchangeReply() {
			// Hands the fixed code "91" to the AeonCrmReply constructor whenever this no-argument
			// constructor runs.
			super("91");
			
		}
		
	}
	
		private PointExchangeReply integralCardExchangeTransactionReply;
		
	
		public PointExchangeReply getIntegralCardExchangeTransactionReply() {
			return integralCardExchangeTransactionReply;
		}

		public void setIntegralCardExchangeTransactionReply(PointExchangeReply integralCardExchangeTransactionReply) {
			this.integralCardExchangeTransactionReply = integralCardExchangeTransactionReply;
		}
		
}
