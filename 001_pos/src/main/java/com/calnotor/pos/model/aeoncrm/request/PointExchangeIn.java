/*
 * Request subtype of AeonCrmIn for a points exchange, built with code "90" and carrying a
 * transaction amount and an integral convertibility value as strings.
 */
package com.calnotor.pos.model.aeoncrm.request;

import com.calnotor.pos.model.aeoncrm.AeonCrmIn;
import com.calnotor.pos.util.Convert;

public class PointExchangeIn extends AeonCrmIn {
	private static final long serialVersionUID = 1L;
    private String transactionAmount;
    private String integralConvertibilityValue;
    
    public PointExchangeIn() {
        super("90");
    }

	public String getTransactionAmount() {
		return transactionAmount;
	}
	
	public String getIntegralConvertibilityValue() {
		return integralConvertibilityValue;
	}
	
	public void setTransactionAmount(String transactionAmount) {
		this.transactionAmount = transactionAmount;
	}
	
	public void setIntegralConvertibilityValue(String integralConvertibilityValue) {
		this.integralConvertibilityValue = integralConvertibilityValue;
	}
	

	/**
	 * The parent's formatFields runs first; then both amounts are replaced by
	 * Convert.padLeft(value, '0', 10), overwriting the raw values the caller set.
	 */
	@Override
	public void formatFields() {
		super.formatFields();

		transactionAmount=Convert.padLeft(transactionAmount, '0', 10);
		integralConvertibilityValue=Convert.padLeft(integralConvertibilityValue, '0', 10);
	}

}
