/*
 * Serializable response holder for a list of payment modes and a result count.
 */
package com.calnotor.pos.model.mainDataCentre.response;

import com.alibaba.fastjson.annotation.JSONField;
import com.calnotor.pos.model.PayMode;

import java.io.Serializable;
import java.util.List;

public class PaySerchOut implements Serializable{
	
    private static final long serialVersionUID = 1L;
    
    /**
     * Package-private, unlike the count field, yet still reached through the public accessors
     * below.
     */
    List<PayMode> paymentMethod;
    
    /**
     * fastjson reads and writes this field under the JSON key total_results instead of the Java
     * field name.
     */
    @JSONField(name = "total_results")
    private long  totalResults;

	public List<PayMode> getPaymentMethod() {
		return paymentMethod;
	}

	public void setPaymentMethod(List<PayMode> paymentMethod) {
		this.paymentMethod = paymentMethod;
	}

	public long getTotalResults() {
		return totalResults;
	}

	public void setTotalResults(long totalResults) {
		this.totalResults = totalResults;
	}

}
