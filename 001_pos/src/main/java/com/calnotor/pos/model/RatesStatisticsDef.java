/*
 * Carries one row of per-shift collection figures: the shift code and business date, a payment
 * method's code and name, the amount received for it, and the terminal and operator. It only holds
 * values through getters and setters; nothing is computed or checked.
 */
package com.calnotor.pos.model;

import java.io.Serializable;

/**
 * 余额收款信息对象
 */

public class RatesStatisticsDef implements Serializable, Cloneable {

	/**
	 * Fixed serial version; changing it makes instances serialized earlier fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * 本地交班号
	 */
	private String scheduleCode;
	
	/**
	 * 交班营业日期
	 */
	private String orderShift_export;
	
	/**
	 * 付款方式编码
	 */
	private String payCode;
	
	/**
	 * 付款方式名称
	 */
	private String payName;
	/**
	 * 实收合计
	 */
	private double sumMoney;

	/**
	 * pos机
	 */
	private String terminalNo;

	/**
	 * 收款员
	 */
	private String terminalOperator;

	/**
	 * 交班笔数
	 */
	private double countMoney;

	/**
	 * The shift's transaction count, kept in a double field beside sumMoney; the getter and setter
	 * pass it through unchanged.
	 */
	public double getCountMoney() {
		return countMoney;
	}

	public void setCountMoney(double countMoney) {
		this.countMoney = countMoney;
	}

	public String getScheduleCode() {
		return scheduleCode;
	}

	public void setScheduleCode(String scheduleCode) {
		this.scheduleCode = scheduleCode;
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
