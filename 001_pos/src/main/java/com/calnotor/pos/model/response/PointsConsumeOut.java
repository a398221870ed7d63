/*
 * Result of paying with points: the remaining, payable, change and paid amounts together with the
 * payment lines. Every amount is a plain double defaulting to 0.0 and nothing is derived; for
 * example, remainValue is not computed from oughtPay minus existPay.
 */
package com.calnotor.pos.model.response;

import com.calnotor.pos.model.Payment;

import java.util.List;

public class PointsConsumeOut {
	
	private double remainValue; // 余额
	private double oughtPay; //应付金额
	private double overageValue; //找零金额
	private double existPay; // 已付金额
	/**
	 * Null until setPayments runs.
	 */
	private List<Payment> payments; //支付方式
	

	public double getRemainValue() {
		return remainValue;
	}

	public void setRemainValue(double remainValue) {
		this.remainValue = remainValue;
	}

	public List<Payment> getPayments() {
		return payments;
	}

	public void setPayments(List<Payment> payments) {
		this.payments = payments;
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
}
