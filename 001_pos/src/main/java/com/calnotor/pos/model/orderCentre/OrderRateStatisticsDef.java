/*
 * Serializable, cloneable statistics row identifying a terminal, an operator and a payment, with a
 * summed amount and a count; the shift appears both as a plain field and as a separate export
 * string. Every field passes through a plain getter and setter with no checks.
 */
package com.calnotor.pos.model.orderCentre;

import java.io.Serializable;

/**
 * Object.clone is not overridden, so any clone is a shallow field copy; every field is a primitive
 * or an immutable String, so a copy shares no mutable state.
 */
public class OrderRateStatisticsDef implements Serializable, Cloneable {

    private static final long serialVersionUID = 1L;
    
    //收银机，POS号
    private String terminalNo;
    //收银员
    private String terminalOperator;
    //支付名称
  	private String payName;
  	//班次汇总，
  	private String orderShift;
  	//代码
  	private String payCode;
  	//汇总金额
  	private double sumMoney;
  	//总笔数
  	private double countMoney;
  	//班次汇总导出为字符串
  	private String orderShift_export;
	/**
	 * The count uses double like the amount, so callers expecting a whole number must convert it.
	 */
	public double getCountMoney() {
		return countMoney;
	}
	public void setCountMoney(double countMoney) {
		this.countMoney = countMoney;
	}
	public String getOrderShift() {
		return orderShift;
	}
	public void setOrderShift(String orderShift) {
		this.orderShift = orderShift;
	}
	public String getOrderShift_export() {
		return orderShift_export;
	}
	public void setOrderShift_export(String orderShift_export) {
		this.orderShift_export = orderShift_export;
	}
	public String getPayCode() {
		return payCode;
	}
	public void setPayCode(String payCode) {
		this.payCode = payCode;
	}
	public String getPayName() {
		return payName;
	}
	public void setPayName(String payName) {
		this.payName = payName;
	}
	public double getSumMoney() {
		return sumMoney;
	}
	public void setSumMoney(double sumMoney) {
		this.sumMoney = sumMoney;
	}
	public String getTerminalNo() {
		return terminalNo;
	}
	public void setTerminalNo(String terminalNo) {
		this.terminalNo = terminalNo;
	}
	public String getTerminalOperator() {
		return terminalOperator;
	}
	public void setTerminalOperator(String terminalOperator) {
		this.terminalOperator = terminalOperator;
	}
  
  
  
}
