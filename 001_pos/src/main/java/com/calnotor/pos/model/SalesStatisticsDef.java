/*
 * Holds sales statistics for one terminal: overage and change amounts, plus four pairs of count
 * and money-sum fields covering member and flow sales and returns. Counts are stored as doubles
 * like the money sums. No method computes anything; values go in and out through setters and
 * getters.
 */
package com.calnotor.pos.model;

import java.io.Serializable;

/**
 * 销售统计信息对象
 */

public class SalesStatisticsDef implements Serializable, Cloneable {

	/**
	 * Fixed serial version; altering it breaks reading objects serialized under the old value.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * 溢余
	 */
	private double overage;
	
	
	/**
	 * 找零
	 */
	private double changeValue;

	/**
	 *  会员退货 笔数
	 */
	private double hcthCount;
	/**
	 * 会员退货 金额
	 */
	private double hcthMoneySum;

	/**
	 * 会员销售 笔数
	 */
	private double hcxsCount;
	/**
	 * 会员销售 金额
	 */
	private double hcxsMoneySum;

	/**
	 *  流水退货 笔数
	 */
	private double lsthCount;
	/**
	 * 流水退货  金额
	 */
	private double lsthMoneySum;

	/**
	 * 流水销售 笔数
	 */
	private double lsxsCount;
	/**
	 * 流水销售 金额
	 */
	private double lsxsMoneySum;

	/**
	 * pos号
	 */
	private String terminalNo;

	public double getOverage() {
		return overage;
	}

	public void setOverage(double overage) {
		this.overage = overage;
	}

	public double getChangeValue() {
		return changeValue;
	}

	public void setChangeValue(double changeValue) {
		this.changeValue = changeValue;
	}

	/**
	 * Counts such as this one are plain doubles, returned exactly as set.
	 */
	public double getHcthCount() {
		return hcthCount;
	}

	public void setHcthCount(double hcthCount) {
		this.hcthCount = hcthCount;
	}

	public double getHcthMoneySum() {
		return hcthMoneySum;
	}

	public void setHcthMoneySum(double hcthMoneySum) {
		this.hcthMoneySum = hcthMoneySum;
	}

	public double getHcxsCount() {
		return hcxsCount;
	}

	public void setHcxsCount(double hcxsCount) {
		this.hcxsCount = hcxsCount;
	}

	public double getHcxsMoneySum() {
		return hcxsMoneySum;
	}

	public void setHcxsMoneySum(double hcxsMoneySum) {
		this.hcxsMoneySum = hcxsMoneySum;
	}

	public double getLsthCount() {
		return lsthCount;
	}

	public void setLsthCount(double lsthCount) {
		this.lsthCount = lsthCount;
	}

	public double getLsthMoneySum() {
		return lsthMoneySum;
	}

	public void setLsthMoneySum(double lsthMoneySum) {
		this.lsthMoneySum = lsthMoneySum;
	}

	public double getLsxsCount() {
		return lsxsCount;
	}

	public void setLsxsCount(double lsxsCount) {
		this.lsxsCount = lsxsCount;
	}

	public double getLsxsMoneySum() {
		return lsxsMoneySum;
	}

	public void setLsxsMoneySum(double lsxsMoneySum) {
		this.lsxsMoneySum = lsxsMoneySum;
	}

	public String getTerminalNo() {
		return terminalNo;
	}

	public void setTerminalNo(String terminalNo) {
		this.terminalNo = terminalNo;
	}
}
