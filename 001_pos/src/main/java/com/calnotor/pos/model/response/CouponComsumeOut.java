/*
 * Holds four double amounts and a list of Payment records, each with a plain getter and setter and
 * no computation.
 */
package com.calnotor.pos.model.response;

import com.calnotor.pos.model.Payment;

import java.util.List;

public class CouponComsumeOut {

	/**
	 * remainValue, oughtPay, overageValue and existPay are independent fields. Each defaults to
	 * 0.0, and no relation among them is enforced here.
	 */
	private double remainValue;
	
	private double oughtPay;
	
	private double overageValue;
	
	private double existPay;
	
	/**
	 * This stays null until setPayments is called, and the setter keeps the caller's list
	 * reference.
	 */
	private List<Payment> payments;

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

	public double getOverageValue() {
		return overageValue;
	}

	public double getExistPay() {
		return existPay;
	}

	public void setOughtPay(double oughtPay) {
		this.oughtPay = oughtPay;
	}

	public void setOverageValue(double overageValue) {
		this.overageValue = overageValue;
	}

	public void setExistPay(double existPay) {
		this.existPay = existPay;
	}
	
}
