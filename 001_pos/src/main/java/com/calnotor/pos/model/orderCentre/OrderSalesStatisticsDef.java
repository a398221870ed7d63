/*
 * Serializable, cloneable per-terminal statistics row holding paired amount and count totals for
 * several sale categories, plus a change value sum and a register damage sum. Every field has a
 * plain getter and setter and no method computes one figure from another, so callers must fill
 * them and keep them consistent.
 */
package com.calnotor.pos.model.orderCentre;

import java.io.Serializable;

/**
 * Object.clone is not overridden, so any clone is a shallow field copy; all fields are doubles or
 * the immutable terminal String, so copies share no mutable state.
 */
public class OrderSalesStatisticsDef implements Serializable, Cloneable {

    private static final long serialVersionUID = 1L;
    
    // 终端号 按终端号分组
    private String terminalNo;
    // 零售营业额 POS
    private double lsxsMoneySum;
    // 零售营业笔数 单据类型（11） POS
    private double lsxsCount;
    // 潜在营业损失 POS
    private double lsthMoneySum;
    // 潜在营业损失笔数 单据类型(12) POS
    private double lsthCount;
    // 会员销售额 POS
    private double hcxsMoneySum;
    // 会员销售笔数 单据类型(11) POS
    private double hcxsCount;
    // 会员潜在营业损失 POS
    private double hcthMoneySum;
    // 会员潜在营业损失笔数 单据类型(12) POS
    private double hcthCount;
    // 更数值 - 上班(存储：银行卡交易、预存款消费、高新券业务、TVB卡交易、邮政卡交易、电信卡交易、优惠券交易、充值、电子券购物、支付宝、微信)
    private double changeValueSum;
    // 收银机故障损失 POS
    private double cashRegisterDamageSum;
    
	/**
	 * Primitive doubles default to 0.0, so an unset total reads as zero rather than as missing.
	 */
	public double getCashRegisterDamageSum() {
		return cashRegisterDamageSum;
	}
	public void setCashRegisterDamageSum(double cashRegisterDamageSum) {
		this.cashRegisterDamageSum = cashRegisterDamageSum;
	}
	public double getChangeValueSum() {
		return changeValueSum;
	}
	public void setChangeValueSum(double changeValueSum) {
		this.changeValueSum = changeValueSum;
	}
	/**
	 * Counts share the double type with the amounts; setting a count of 3 reads back as 3.0.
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
	/**
	 * The only String field, and the only one that is null until set.
	 */
	public void setTerminalNo(String terminalNo) {
		this.terminalNo = terminalNo;
	}
    
    
}
