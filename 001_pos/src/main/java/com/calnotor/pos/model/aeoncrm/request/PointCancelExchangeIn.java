/*
 * Extends AeonCrmIn with an original transaction amount and an original integral convertibility
 * value, and fixes "92" as the code handed to the parent constructor. Callers set the two strings,
 * then call formatFields, which formats the parent's fields first and then passes each of these
 * two through Convert.padLeft with '0' and width 10.
 */
package com.calnotor.pos.model.aeoncrm.request;

import com.calnotor.pos.model.aeoncrm.AeonCrmIn;
import com.calnotor.pos.util.Convert;

public class PointCancelExchangeIn extends AeonCrmIn {
	private static final long serialVersionUID = 1L;
    private String originalTransactionAmount;
    private String originalIntegralConvertibilityValue;
    
    
    public PointCancelExchangeIn() {
        super("92");
    }

	public String getOriginalTransactionAmount() {
		return originalTransactionAmount;
	}

	public String getOriginalIntegralConvertibilityValue() {
		return originalIntegralConvertibilityValue;
	}

	public void setOriginalTransactionAmount(String originalTransactionAmount) {
		this.originalTransactionAmount = originalTransactionAmount;
	}

	public void setOriginalIntegralConvertibilityValue(String originalIntegralConvertibilityValue) {
		this.originalIntegralConvertibilityValue = originalIntegralConvertibilityValue;
	}

	/**
	 * The fields are rewritten in place, so the raw values set by the caller are gone after this
	 * call and a second call works on the already formatted strings.
	 */
	@Override
	public void formatFields() {
		super.formatFields();

		originalTransactionAmount=Convert.padLeft(originalTransactionAmount, '0', 10);
		originalIntegralConvertibilityValue=Convert.padLeft(originalIntegralConvertibilityValue, '0', 10);
	}
}
