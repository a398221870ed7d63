/*
 * Carries a return transaction amount and a return integral value on top of AeonCrmIn, with "94"
 * as the code fixed by the constructor.
 */
package com.calnotor.pos.model.aeoncrm.request;

import com.calnotor.pos.model.aeoncrm.AeonCrmIn;
import com.calnotor.pos.util.Convert;

public class PointRefundExchangeIn extends AeonCrmIn  {

	private static final long serialVersionUID = 1L;
    private String returnTransactionAmount;
    private String returnIntegralValue;
    
    
    public PointRefundExchangeIn() {
        super("94");
    }

	public String getReturnTransactionAmount() {
		return returnTransactionAmount;
	}

	public String getReturnIntegralValue() {
		return returnIntegralValue;
	}

	public void setReturnTransactionAmount(String returnTransactionAmount) {
		this.returnTransactionAmount = returnTransactionAmount;
	}

	public void setReturnIntegralValue(String returnIntegralValue) {
		this.returnIntegralValue = returnIntegralValue;
	}

	/**
	 * After the parent formats its own fields, both fields are overwritten with
	 * Convert.padLeft(value, '0', 10), so the getters return the raw values only before this call.
	 */
	@Override
	public void formatFields() {
		super.formatFields();

		returnTransactionAmount=Convert.padLeft(returnTransactionAmount, '0', 10);
		returnIntegralValue=Convert.padLeft(returnIntegralValue, '0', 10);
	}
}
