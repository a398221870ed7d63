/*
 * Holds one payment line of a POS order: tender code and name, amounts, card and terminal data,
 * bank authorization details and fee shares, all through plain getters and setters. OrderForPos
 * keeps these objects in its salePayments list. Two fields have defaults: payType starts as "1"
 * and the success flag starts as true, so a payment nobody updates reads as that type and as
 * successful. clone makes a field-by-field copy through Object.clone. Every field is a primitive
 * or a String, so the copy shares no mutable state with the original.
 */
package com.calnotor.pos.model;

import java.io.Serializable;

public class PaymentForPos implements Serializable, Cloneable {
	/**
	 * The constant stays at 1, so serialized forms remain readable only while this value is left
	 * unchanged.
	 */
	private static final long serialVersionUID = 1L;

	public PaymentForPos() {
		
	}
	
	/**
	 * 	//销售支付品种标志 0：结束 1：商品 2：支付 3：限制 4：统计
	 */
	private String payType = "1";

	/**
	 * Nothing in this class derives money from amount and rate, so whoever fills these fields must
	 * keep the foreign amount, the rate and the RMB value consistent.
	 */
	private double rate;
	
	/**
	 * 	//支付金额（外币金额）
	 */
	private double amount;

	/**
	 * 	//支付等值人民币金额
	 */
	private double money;

	/**
	 * 现金找零或者找零券金额
	 */
 	private double overage;
 	
	/**
	 * 	//消费者编号
	 */
	private String consumersId;

	/**
	 * 	//付款标志
	 */
	private String flag;

	/**
	 * 	//销售记录标识
	 */
	private String popFlag;

	/**
	 * 	//销售支付记录唯一表示
	 */
	private String puid;

	/**
	 * 	//终端　
	 */
	private String terminalNo;

	/**
	 * 	//该终端流水号
	 */
	private String terminalSno;

	/**
	 * 	//支付方式代码
	 */
	private String payCode;

	/**
	 * 	//支付名称(例如：中国银行)
	 */
	private String payName;

	/**
	 * 	//卡号
	 */
	private String payNo;

	/**
	 *  // 记帐余额
	 */
	private double couponBalance;

	/**
	 *  //付款科目kmbh
	 */
	private String accntNo;

	/**
	 * 	//券支授权
	 */
	private long couponTraceSeqno;

	/**
	 * 	// 付款备注(记账类) 外币支付中为币种
	 */
	private String payMemo;

	/**
	 * 	// 备注信息，付款(记账类) 外币支付中为汇率
	 */
	private String memo;

	/**
	 * 	//收银批次号
	 */
	private String batchNo;

	/**
	 * 	//参考号
	 */
	private String refCode;

	/**
	 * pos通讯的POS交易流水号
	 */
	private long trace;

	/**
	 * 	POS终端号
	 */
	private String misTerminalId;

	/**
	 * 	POS商户号
	 */
	private String misMerchantId;

	/**
	 *  POS第二磁道数据
	 */
	private String trackData;

	/**
	 *  POS授权号
	 */
	private String authCode;

	/**
	 * 	银行名称(例如：中国工商银行)
	 */
	private String bankName;

	/**
	 * 	收银小票打印用支付号
	 */
	private String printPayNo;
	
	/**
	 *  现金信用卡手续费的分摊金额
	 */
	private double cashCost;
	
	/**
	 *  付款折扣值
	 */
	private double discountValue;
	
	
	/**
	 *  商户费率 商家拨入 手续费折算金额
	 */
	private double merchantDiscountValue;
	
	/**
	 * 支付渠道收取用户手续费折算
	 */
	private double payChannelDiscountValue;
	
	/**
	 * POS入账方式
	 */
	private String posEntryMode;
	
	/**
	 * 描述
	 */
	private String description;

	public double getMerchantDiscountValue() {
		return merchantDiscountValue;
	}

	public void setMerchantDiscountValue(double merchantDiscountValue) {
		this.merchantDiscountValue = merchantDiscountValue;
	}

	public double getDiscountValue() {
		return discountValue;
	}

	public void setDiscountValue(double discountValue) {
		this.discountValue = discountValue;
	}

	public double getPayChannelDiscountValue() {
		return payChannelDiscountValue;
	}

	public void setPayChannelDiscountValue(double payChannelDiscountValue) {
		this.payChannelDiscountValue = payChannelDiscountValue;
	}

	public double getCashCost() {
		return cashCost;
	}

	public void setCashCost(double cashCost) {
		this.cashCost = cashCost;
	}

	/**
	 * Returns "1" for a payment whose type was never set, because of the field default.
	 */
	public String getPayType() {
		return payType;
	}

	public void setPayType(String payType) {
		this.payType = payType;
	}

	public double getAmount() {
		return amount;
	}

	public void setAmount(double amount) {
		this.amount = amount;
	}

	public double getMoney() {
		return money;
	}

	public void setMoney(double money) {
		this.money = money;
	}

	public double getRate() {
		return rate;
	}

	public void setRate(double rate) {
		this.rate = rate;
	}

	public double getOverage() {
		return overage;
	}

	public void setOverage(double overage) {
		this.overage = overage;
	}

	public String getPrintPayNo() {
		return printPayNo;
	}

	public void setPrintPayNo(String printPayNo) {
		this.printPayNo = printPayNo;
	}

	public String getConsumersId() {
		return consumersId;
	}

	public void setConsumersId(String consumersId) {
		this.consumersId = consumersId;
	}

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public String getPopFlag() {
		return popFlag;
	}

	public void setPopFlag(String popFlag) {
		this.popFlag = popFlag;
	}

	public String getPuid() {
		return puid;
	}

	public void setPuid(String puid) {
		this.puid = puid;
	}

	public String getTerminalNo() {
		return terminalNo;
	}

	public void setTerminalNo(String terminalNo) {
		this.terminalNo = terminalNo;
	}

	public String getTerminalSno() {
		return terminalSno;
	}

	public void setTerminalSno(String terminalSno) {
		this.terminalSno = terminalSno;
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

	public String getPayNo() {
		return payNo;
	}

	public void setPayNo(String payNo) {
		this.payNo = payNo;
	}

	public double getCouponBalance() {
		return couponBalance;
	}

	public void setCouponBalance(double couponBalance) {
		this.couponBalance = couponBalance;
	}

	public String getAccntNo() {
		return accntNo;
	}

	public void setAccntNo(String accntNo) {
		this.accntNo = accntNo;
	}

	public long getCouponTraceSeqno() {
		return couponTraceSeqno;
	}

	public void setCouponTraceSeqno(long couponTraceSeqno) {
		this.couponTraceSeqno = couponTraceSeqno;
	}

	public String getPayMemo() {
		return payMemo;
	}

	public void setPayMemo(String payMemo) {
		this.payMemo = payMemo;
	}

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	public String getBatchNo() {
		return batchNo;
	}

	public void setBatchNo(String batchNo) {
		this.batchNo = batchNo;
	}

	public String getRefCode() {
		return refCode;
	}

	public void setRefCode(String refCode) {
		this.refCode = refCode;
	}

	public long getTrace() {
		return trace;
	}

	public void setTrace(long trace) {
		this.trace = trace;
	}

	public String getMisTerminalId() {
		return misTerminalId;
	}

	public void setMisTerminalId(String misTerminalId) {
		this.misTerminalId = misTerminalId;
	}

	public String getMisMerchantId() {
		return misMerchantId;
	}

	public void setMisMerchantId(String misMerchantId) {
		this.misMerchantId = misMerchantId;
	}

	public String getTrackData() {
		return trackData;
	}

	public void setTrackData(String trackData) {
		this.trackData = trackData;
	}

	public String getAuthCode() {
		return authCode;
	}

	public void setAuthCode(String authCode) {
		this.authCode = authCode;
	}

	public String getBankName() {
		return bankName;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	/**
	 * Makes a copy with Object.clone. Because the class implements Cloneable, super.clone does not
	 * throw here, so the catch branch, which would return this same instance, is not reached.
	 */
	public Object clone() {
		try {
			return super.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}

		return this;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getPosEntryMode() {
		return posEntryMode;
	}

	public void setPosEntryMode(String posEntryMode) {
		this.posEntryMode = posEntryMode;
	}
	
	/**
	 * 是否支付成功
	 */
	private boolean isSuccess = true;

	/**
	 * Returns true unless setIsSuccess(false) was called, since the field starts as true. The
	 * getIsSuccess and setIsSuccess pair makes bean tools see the property under the name
	 * isSuccess.
	 */
	public boolean getIsSuccess() {
		return isSuccess;
	}

	public void setIsSuccess(boolean isSuccess) {
		this.isSuccess = isSuccess;
	}
	/**
	 * 首期分期支付金额 第一期支付金额
	 */
	private double firstInstallmentAmount;
	
	/**
	 * Starts at 0 and is stored independently of amount and money. Nothing in this class checks
	 * that the first instalment does not exceed the payment amount.
	 */
	public double getFirstInstallmentAmount() {
		return firstInstallmentAmount;
	}

	public void setFirstInstallmentAmount(double firstInstallmentAmount) {
		this.firstInstallmentAmount = firstInstallmentAmount;
	}
}
