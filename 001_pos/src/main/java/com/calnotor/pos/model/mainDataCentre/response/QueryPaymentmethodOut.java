/*
 * Serializable response holder with a result count and a list of payment method entries, both
 * exposed through plain accessors.
 */
package com.calnotor.pos.model.mainDataCentre.response;

import com.calnotor.pos.model.mainDataCentre.PaymentMethod;

import java.io.Serializable;
import java.util.List;

public class QueryPaymentmethodOut implements Serializable{
	private static final long serialVersionUID = 1L;
	//返回条数
	private int  total_results;
	//返回参数
	private List<PaymentMethod> paymentmethodposref;
	public int getTotal_results() {
		return total_results;
	}
	public void setTotal_results(int total_results) {
		this.total_results = total_results;
	}
	public List<PaymentMethod> getPaymentmethodposref() {
		return paymentmethodposref;
	}
	public void setPaymentmethodposref(List<PaymentMethod> paymentmethodposref) {
		this.paymentmethodposref = paymentmethodposref;
	}
	
	
}
