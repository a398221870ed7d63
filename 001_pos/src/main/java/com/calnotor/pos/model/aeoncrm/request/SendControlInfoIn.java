/*
 * Holds the fields of a control-info request as strings for JSON serialization with fastjson.
 * Fields carrying @JSONField are written and read under the given key, which begins with a capital
 * letter, while the rest use fastjson's default property name taken from their getters, so the
 * payload mixes the two naming styles. Every value, including quantities, dates and times, is a
 * String, so no parsing or range check happens here; the getters and setters only store and
 * return.
 */
package com.calnotor.pos.model.aeoncrm.request;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class SendControlInfoIn implements Serializable {
	private static final long serialVersionUID = 1L;
	
	/**
	 * Unannotated: its JSON key follows the getter name (recordNo), so renaming the getter changes
	 * the key on the wire.
	 */
	private String recordNo;
	
	private String storecode;
	
	private String refNo;
	
	private String salesMemo;
	
	private String txndate;
	
	private String txnTime;
	
	private String itemCode;
	
	/**
	 * The name attribute fixes the key as "Pdtype" whatever the Java field is called; removing it
	 * would change the key to fastjson's default "pdtype".
	 */
	@JSONField(name="Pdtype")
	private String pdtype;
	
	/**
	 * Quantities are kept as text, so a value like "2" is sent as a JSON string, not a number.
	 */
	@JSONField(name="BuyQty")
	private String buyQty;
	
	@JSONField(name="CollectQty")
	private String collectQty;
	
	@JSONField(name="Cashier")
	private String cashier;
	
	@JSONField(name="OptionCode")
	private String optionCode;
	
	@JSONField(name="DetailCode")
	private String detailCode;
	
	/**
	 * Date and time travel as separate strings, in whatever format the caller supplies.
	 */
	@JSONField(name="RequestDate")
	private String requestDate;
	
	@JSONField(name="RequestTime")
	private String requestTime;
	
	@JSONField(name="RequestPlace")
	private String requestPlace;
	
	@JSONField(name="RemovalDate")
	private String removalDate;
	
	@JSONField(name="RemovalTimeCode")
	private String removalTimeCode;
	
	/**
	 * itemDesc and agreeDate have no annotation, unlike their neighbours, so they keep default
	 * keys starting with a lowercase letter.
	 */
	private String itemDesc;
	
	@JSONField(name="NotifyDate")
	private String notifyDate;
	
	private String agreeDate;
	
	@JSONField(name="RemovalMsg")
	private String removalMsg;
	
	@JSONField(name="RemovalStatus")
	private String removalStatus;
	
	/**
	 * Customer contact details are split into a name, a phone and four address lines, each mapped
	 * to its own capitalized key.
	 */
	@JSONField(name="CusName")
	private String cusName;
	
	@JSONField(name="CusPhone")
	private String cusPhone;
	
	@JSONField(name="CusAddr1")
	private String cusAddr1;
	
	@JSONField(name="CusAddr2")
	private String cusAddr2;
	
	@JSONField(name="CusAddr3")
	private String cusAddr3;
	
	@JSONField(name="CusAddr4")
	private String cusAddr4;

	public String getPdtype() {
		return pdtype;
	}

	public void setPdtype(String pdtype) {
		this.pdtype = pdtype;
	}

	public String getBuyQty() {
		return buyQty;
	}

	public void setBuyQty(String buyQty) {
		this.buyQty = buyQty;
	}

	public String getCollectQty() {
		return collectQty;
	}

	public void setCollectQty(String collectQty) {
		this.collectQty = collectQty;
	}

	public String getRecordNo() {
		return recordNo;
	}

	public void setRecordNo(String recordNo) {
		this.recordNo = recordNo;
	}

	public String getStorecode() {
		return storecode;
	}

	public void setStorecode(String storecode) {
		this.storecode = storecode;
	}

	public String getRefNo() {
		return refNo;
	}

	public void setRefNo(String refNo) {
		this.refNo = refNo;
	}

	public String getSalesMemo() {
		return salesMemo;
	}

	public void setSalesMemo(String salesMemo) {
		this.salesMemo = salesMemo;
	}

	public String getTxndate() {
		return txndate;
	}

	public void setTxndate(String txndate) {
		this.txndate = txndate;
	}

	public String getTxnTime() {
		return txnTime;
	}

	public void setTxnTime(String txnTime) {
		this.txnTime = txnTime;
	}

	public String getItemCode() {
		return itemCode;
	}

	public void setItemCode(String itemCode) {
		this.itemCode = itemCode;
	}

	public String getCashier() {
		return cashier;
	}

	public void setCashier(String cashier) {
		this.cashier = cashier;
	}

	public String getOptionCode() {
		return optionCode;
	}

	public void setOptionCode(String optionCode) {
		this.optionCode = optionCode;
	}

	public String getDetailCode() {
		return detailCode;
	}

	public void setDetailCode(String detailCode) {
		this.detailCode = detailCode;
	}

	public String getRequestDate() {
		return requestDate;
	}

	public void setRequestDate(String requestDate) {
		this.requestDate = requestDate;
	}

	public String getRequestTime() {
		return requestTime;
	}

	public void setRequestTime(String requestTime) {
		this.requestTime = requestTime;
	}

	public String getRequestPlace() {
		return requestPlace;
	}

	public void setRequestPlace(String requestPlace) {
		this.requestPlace = requestPlace;
	}

	public String getRemovalDate() {
		return removalDate;
	}

	public void setRemovalDate(String removalDate) {
		this.removalDate = removalDate;
	}

	public String getRemovalTimeCode() {
		return removalTimeCode;
	}

	public void setRemovalTimeCode(String removalTimeCode) {
		this.removalTimeCode = removalTimeCode;
	}

	public String getItemDesc() {
		return itemDesc;
	}

	public void setItemDesc(String itemDesc) {
		this.itemDesc = itemDesc;
	}

	public String getNotifyDate() {
		return notifyDate;
	}

	public void setNotifyDate(String notifyDate) {
		this.notifyDate = notifyDate;
	}

	public String getAgreeDate() {
		return agreeDate;
	}

	public void setAgreeDate(String agreeDate) {
		this.agreeDate = agreeDate;
	}

	public String getRemovalMsg() {
		return removalMsg;
	}

	public void setRemovalMsg(String removalMsg) {
		this.removalMsg = removalMsg;
	}

	public String getRemovalStatus() {
		return removalStatus;
	}

	public void setRemovalStatus(String removalStatus) {
		this.removalStatus = removalStatus;
	}

	public String getCusName() {
		return cusName;
	}

	public void setCusName(String cusName) {
		this.cusName = cusName;
	}

	public String getCusPhone() {
		return cusPhone;
	}

	public void setCusPhone(String cusPhone) {
		this.cusPhone = cusPhone;
	}

	/**
	 * The four address lines are independent fields; nothing joins or orders them, so each is sent
	 * as set.
	 */
	public String getCusAddr1() {
		return cusAddr1;
	}

	public void setCusAddr1(String cusAddr1) {
		this.cusAddr1 = cusAddr1;
	}

	public String getCusAddr2() {
		return cusAddr2;
	}

	public void setCusAddr2(String cusAddr2) {
		this.cusAddr2 = cusAddr2;
	}

	public String getCusAddr3() {
		return cusAddr3;
	}

	public void setCusAddr3(String cusAddr3) {
		this.cusAddr3 = cusAddr3;
	}

	public String getCusAddr4() {
		return cusAddr4;
	}

	/**
	 * Like every other setter here, it stores the value unchanged, null included.
	 */
	public void setCusAddr4(String cusAddr4) {
		this.cusAddr4 = cusAddr4;
	}
	
	
}
