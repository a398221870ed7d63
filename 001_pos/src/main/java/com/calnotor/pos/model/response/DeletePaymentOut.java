/*
 * Holds a flow number, five double amounts, a refresh flag and the list of sale Payment records.
 * All of them are read and written through plain accessors with no logic.
 */
package com.calnotor.pos.model.response;

import com.calnotor.pos.model.Payment;

import java.util.List;

public class DeletePaymentOut {
	/**
	 * Every field except salePayments is package-private, so same-package code can set these
	 * fields without going through the setters.
	 */
	String flowNo;
	/**
	 * The amounts default to 0.0, and nothing here checks any relation between oughtPay, existPay,
	 * totalDiscountValue, overageValue and remainValue.
	 */
	double oughtPay;
	double existPay;
	double totalDiscountValue;
	double overageValue;
	double remainValue;
	boolean isNeedRefreshOrder; //是否需要刷新订单
	
	/**
	 * This stays null until setSalePayments is called, and the setter keeps the caller's list
	 * reference.
	 */
	private List<Payment> salePayments;
	
	/**
	 * Under JavaBeans naming, this getter and setIsNeedRefreshOrder together expose a property
	 * named isNeedRefreshOrder, not needRefreshOrder.
	 */
	public boolean getIsNeedRefreshOrder() {
		return isNeedRefreshOrder;
	}

	public void setIsNeedRefreshOrder(boolean isNeedRefreshOrder) {
		this.isNeedRefreshOrder = isNeedRefreshOrder;
	}

	public String getFlowNo() {
		return flowNo;
	}

	public void setFlowNo(String flowNo) {
		this.flowNo = flowNo;
	}

	public double getOughtPay() {
		return oughtPay;
	}

	public void setOughtPay(double oughtPay) {
		this.oughtPay = oughtPay;
	}
	
	
	public double getTotalDiscountValue() {
		return totalDiscountValue;
	}

	public void setTotalDiscountValue(double totalDiscountValue) {
		this.totalDiscountValue = totalDiscountValue;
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

	public double getRemainValue() {
		return remainValue;
	}

	public void setRemainValue(double remainValue) {
		this.remainValue = remainValue;
	}

	public List<Payment> getSalePayments() {
		return salePayments;
	}

	public void setSalePayments(List<Payment> salePayments) {
		this.salePayments = salePayments;
	}
	
	
	
}
