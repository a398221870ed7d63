/*
 * Holds one installment payment reply as raw strings and copies it onto a Payment through
 * transfer. A caller fills the fields by setters, then passes an existing Payment to transfer,
 * which overwrites that Payment's matching values and returns the same object. On the way across,
 * amounts are divided by 100.0, installment terms are parsed to an int, and date and time are
 * joined with a space. Six fields are never read by transfer: message type, card number, total
 * amount, cash register ID, POS entry mode and response code.
 */
package com.calnotor.pos.model.aeonacs.response;

import com.calnotor.pos.model.Payment;
import com.calnotor.pos.util.CastUtil;

import java.io.Serializable;

public class AcsPayOut implements Serializable {
	private static final long serialVersionUID = 1L;
	
	private String messageType;			//交易类型
	private String cardNumber;			//卡号
	private String expiryDate;			//有效期
	private String transactionDate;		//交易日期
	private String transactionTime;		//交易时间
	/**
	 * transfer never reads this value, so the Payment's total is not set from this reply.
	 */
	private String totalAmount;			//总金额
	private String installmentTerms;	//期数
	private String cashRegisterID;		//银联终端号
	private String posEntryMode;		//交易类型代码
	private String deliveryMemoNumber;	//微信交易号
	private String approvalCode;		//批次号
	private String responseCode;		//响应码
	private String agreementNumber;		//参照号
	private String firstInstallmentAmount;//首期金额
	private String firstPaymentDueDate;	//首期付款日
	private String finalPyamentDueDate;	//尾期付款日
	private String monthlyInstallment;	//月供金额
	private String descrption;			//备注
	private String custmnerName;		//客户名
	
	public String getMessageType() {
		return messageType;
	}
	public void setMessageType(String messageType) {
		this.messageType = messageType;
	}
	public String getCardNumber() {
		return cardNumber;
	}
	public void setCardNumber(String cardNumber) {
		this.cardNumber = cardNumber;
	}
	public String getExpiryDate() {
		return expiryDate;
	}
	public void setExpiryDate(String expiryDate) {
		this.expiryDate = expiryDate;
	}
	public String getTransactionDate() {
		return transactionDate;
	}
	public void setTransactionDate(String transactionDate) {
		this.transactionDate = transactionDate;
	}
	public String getTransactionTime() {
		return transactionTime;
	}
	public void setTransactionTime(String transactionTime) {
		this.transactionTime = transactionTime;
	}
	public String getTotalAmount() {
		return totalAmount;
	}
	public void setTotalAmount(String totalAmount) {
		this.totalAmount = totalAmount;
	}
	public String getInstallmentTerms() {
		return installmentTerms;
	}
	public void setInstallmentTerms(String installmentTerms) {
		this.installmentTerms = installmentTerms;
	}
	public String getCashRegisterID() {
		return cashRegisterID;
	}
	public void setCashRegisterID(String cashRegisterID) {
		this.cashRegisterID = cashRegisterID;
	}
	public String getPosEntryMode() {
		return posEntryMode;
	}
	public void setPosEntryMode(String posEntryMode) {
		this.posEntryMode = posEntryMode;
	}
	public String getDeliveryMemoNumber() {
		return deliveryMemoNumber;
	}
	public void setDeliveryMemoNumber(String deliveryMemoNumber) {
		this.deliveryMemoNumber = deliveryMemoNumber;
	}
	public String getApprovalCode() {
		return approvalCode;
	}
	public void setApprovalCode(String approvalCode) {
		this.approvalCode = approvalCode;
	}
	public String getResponseCode() {
		return responseCode;
	}
	public void setResponseCode(String responseCode) {
		this.responseCode = responseCode;
	}
	public String getAgreementNumber() {
		return agreementNumber;
	}
	public void setAgreementNumber(String agreementNumber) {
		this.agreementNumber = agreementNumber;
	}
	public String getFirstInstallmentAmount() {
		return firstInstallmentAmount;
	}
	public void setFirstInstallmentAmount(String firstInstallmentAmount) {
		this.firstInstallmentAmount = firstInstallmentAmount;
	}
	public String getFirstPaymentDueDate() {
		return firstPaymentDueDate;
	}
	public void setFirstPaymentDueDate(String firstPaymentDueDate) {
		this.firstPaymentDueDate = firstPaymentDueDate;
	}
	public String getFinalPyamentDueDate() {
		return finalPyamentDueDate;
	}
	public void setFinalPyamentDueDate(String finalPyamentDueDate) {
		this.finalPyamentDueDate = finalPyamentDueDate;
	}
	public String getMonthlyInstallment() {
		return monthlyInstallment;
	}
	public void setMonthlyInstallment(String monthlyInstallment) {
		this.monthlyInstallment = monthlyInstallment;
	}
	public String getDescrption() {
		return descrption;
	}
	public void setDescrption(String descrption) {
		this.descrption = descrption;
	}
	public String getCustmnerName() {
		return custmnerName;
	}
	public void setCustmnerName(String custmnerName) {
		this.custmnerName = custmnerName;
	}
	
	/**
	 * Changes the given payment in place and returns that same object, so the payment must not be
	 * null. Values are copied in the order shown, so an exception partway through, such as from
	 * the term parse, leaves only the earlier values changed.
	 */
	public Payment transfer(Payment payment) {
		payment.setExpiryDate(this.expiryDate);
		// Integer.parseInt throws NumberFormatException when installmentTerms is null, empty or
		// not a plain integer, for example "12 " with a trailing space; a value of "06" parses to
		// 6.
		payment.setInstallmentTerms(Integer.parseInt(this.installmentTerms));
		payment.setDeliveryMemoNumber(this.deliveryMemoNumber);
		// approvalCode goes to the batch number and, on the next line, agreementNumber to the
		// reference code; the names differ between the two classes.
		payment.setBatchNo(this.approvalCode);
		payment.setRefCode(this.agreementNumber);
		// The double from CastUtil.castDouble is divided by 100.0, so a result of 12345.0 becomes
		// 123.45; the monthly installment below is scaled the same way.
		payment.setFirstInstallmentAmount(CastUtil.castDouble(this.firstInstallmentAmount) / 100.0);
		payment.setFirstPaymentDueDate(this.firstPaymentDueDate);
		payment.setFinalPyamentDueDate(this.finalPyamentDueDate);
		payment.setMonthlyInstallment(CastUtil.castDouble(this.monthlyInstallment) / 100.0);
		payment.setDescription(this.descrption);
		payment.setCustmnerName(this.custmnerName);
		// Date and time are joined with one space; string concatenation writes a null part as the
		// text null, so an unset time gives the date followed by " null".
		payment.setOctopusTranscationTime(this.transactionDate + " " + this.transactionTime);
		return payment;
	}
}
