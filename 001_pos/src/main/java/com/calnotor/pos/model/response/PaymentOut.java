/*
 * Payment response, built either empty or from an order. It carries the remaining, payable, change
 * and paid amounts plus the payment lines.
 */
package com.calnotor.pos.model.response;

import com.calnotor.pos.model.Order;
import com.calnotor.pos.model.Payment;

import java.util.List;

public class PaymentOut {

	double remainValue;//余额
	double oughtPay;//应付金额
	double overageValue;//找零金额
	double existPay;//实付金额
	private List<Payment> salePayments; // 支付明细

	public List<Payment> getSalePayments() {
		return salePayments;
	}

	public void setSalePayments(List<Payment> salePayments) {
		this.salePayments = salePayments;
	}

	public double getRemainValue() {
		return remainValue;
	}

	public void setRemainValue(double remainValue) {
		this.remainValue = remainValue;
	}

	public double getOughtPay() {
		return oughtPay;
	}

	public void setOughtPay(double oughtPay) {
		this.oughtPay = oughtPay;
	}

	public double getOverageValue() {
		return overageValue;
	}

	public void setOverageValue(double overageValue) {
		this.overageValue = overageValue;
	}

	public double getExistPay() {
		return existPay;
	}

	public void setExistPay(double existPay) {
		this.existPay = existPay;
	}

	/**
	 * Copies the four amounts from order into the matching fields and keeps paymentList by
	 * reference. A null order throws NullPointerException at the first getter call.
	 */
	public PaymentOut(Order order, List<Payment> paymentList) {
		super();
		setExistPay(order.getExistPay());
		setOughtPay(order.getOughtPay());
		setOverageValue(order.getOverageValue());
		setRemainValue(order.getRemainValue());
		setSalePayments(paymentList);
	}
	
	/**
	 * No-argument constructor leaves every amount at 0.0 and salePayments null, for callers that
	 * fill the fields through setters.
	 */
	public PaymentOut(){}

}
