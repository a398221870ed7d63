/*
 * Holds an order's extension data as a plain serializable bean: receiver address and contact
 * fields, invoice fields, logistics and delivery fields, member and enterprise ids, sheet numbers
 * and flags. Every accessor just reads or writes one field with no validation or conversion, so
 * values arrive exactly as the caller or deserializer supplies them. Dates and times are kept as
 * strings, so their format is whatever the producer used.
 */
package com.calnotor.pos.model.orderCentre;

import java.io.Serializable;

/**
 * Declares no equals or hashCode, so two instances holding the same values still compare unequal
 * and act as distinct keys in hash-based collections.
 */
public class SaleOrdersExt  implements Serializable{
	
	private final long serialVersionUID = 1L;
	/**
	 * The numeric ids (receiverAdrId, memberId, oId, entId) are primitive ints, so an unset id
	 * reads as 0 rather than null and callers cannot tell an absent id from 0.
	 */
	private int receiverAdrId;
	/**
	 * invoiceDate, createDate, receiveDate and the delivery times are free-form Strings. Nothing
	 * here parses them, so sorting or comparing them only works if every producer uses the same
	 * format.
	 */
	private String invoiceDate;
	private String logisticsCompanyName;
	private String invoiceTitle;
	private int memberId;
	private String expressNumber;
	private String  deliveryNote;
	/**
	 * The accessors getoId and setoId keep the field's lowercase first letter, so bean
	 * introspection reports the property as oId. Renaming the field or either accessor on its own
	 * breaks that pairing.
	 */
	private int oId;
	private String deliveryMan;
	private String receiverPhone;
	private String logisticsCompany;
	/**
	 * parentSheetNo and sheetNo are independent strings; nothing here checks that a parent sheet
	 * number refers to an existing sheet.
	 */
	private String parentSheetNo;
	private String lang;
	private String deliveryCall;
	private int entId;
	private String deliveryTime;
	private String sheetNo;
	/**
	 * invoiceMoney is a double, so amounts carry binary floating-point rounding. For example, 0.1
	 * plus 0.2 gives 0.30000000000000004. It reads 0.0 when not set.
	 */
	private double invoiceMoney;
	private String buyerEmail;
	private String buyerNick;
	private String createDate;
	/**
	 * The three boolean flags default to false and are read through is-prefixed getters
	 * (isInvoiceNeed, isNeedPos, isPosNeedCardPay).
	 */
	private boolean invoiceNeed;
	private boolean needPos;
	private boolean posNeedCardPay;
	private String receiverAddress;
	private String receiverCity;
	private String receiverCountry;
	private String receiverDistrict;
	private String receiverMobile;
	private String receiverName;
	/**
	 * receiverNeedCall is a String rather than a boolean, so its accepted values are whatever the
	 * producer sends. Nothing here restricts or checks them.
	 */
	private String receiverNeedCall;
	private String receiverProvince;
	private String receiverStreet;
	private String invoiceContent;
	private String receiveDate;
	private String receiverStandbyPhone;
	private String outLocation;
	private String reserveLocation;
	/**
	 * deliveryStartTime and deliveryEndTime are set separately, and nothing checks that the start
	 * comes before the end or that either is present.
	 */
	private String deliveryStartTime;
	private String deliveryEndTime;
	
	
  	public String getDeliveryStartTime() {
		return deliveryStartTime;
	}
	public void setDeliveryStartTime(String deliveryStartTime) {
		this.deliveryStartTime = deliveryStartTime;
	}
	public String getDeliveryEndTime() {
		return deliveryEndTime;
	}
	public void setDeliveryEndTime(String deliveryEndTime) {
		this.deliveryEndTime = deliveryEndTime;
	}
	public String getReceiverStandbyPhone() {
		return receiverStandbyPhone;
	}
	public void setReceiverStandbyPhone(String receiverStandbyPhone) {
		this.receiverStandbyPhone = receiverStandbyPhone;
	}
	public String getOutLocation() {
		return outLocation;
	}
	public void setOutLocation(String outLocation) {
		this.outLocation = outLocation;
	}
	public String getReserveLocation() {
		return reserveLocation;
	}
	public void setReserveLocation(String reserveLocation) {
		this.reserveLocation = reserveLocation;
	}
	public String getInvoiceContent() {
		return invoiceContent;
	}
	public void setInvoiceContent(String invoiceContent) {
		this.invoiceContent = invoiceContent;
	}
	public String getReceiveDate() {
		return receiveDate;
	}
	public void setReceiveDate(String receiveDate) {
		this.receiveDate = receiveDate;
	}
	public int getReceiverAdrId() {
		return receiverAdrId;
	}
	public void setReceiverAdrId(int receiverAdrId) {
		this.receiverAdrId = receiverAdrId;
	}
	public String getInvoiceDate() {
		return invoiceDate;
	}
	public void setInvoiceDate(String invoiceDate) {
		this.invoiceDate = invoiceDate;
	}
	public String getLogisticsCompanyName() {
		return logisticsCompanyName;
	}
	public void setLogisticsCompanyName(String logisticsCompanyName) {
		this.logisticsCompanyName = logisticsCompanyName;
	}
	public String getInvoiceTitle() {
		return invoiceTitle;
	}
	public void setInvoiceTitle(String invoiceTitle) {
		this.invoiceTitle = invoiceTitle;
	}
	public int getMemberId() {
		return memberId;
	}
	public void setMemberId(int memberId) {
		this.memberId = memberId;
	}
	public String getExpressNumber() {
		return expressNumber;
	}
	public void setExpressNumber(String expressNumber) {
		this.expressNumber = expressNumber;
	}
	public String getDeliveryNote() {
		return deliveryNote;
	}
	public void setDeliveryNote(String deliveryNote) {
		this.deliveryNote = deliveryNote;
	}
	public int getoId() {
		return oId;
	}
	public void setoId(int oId) {
		this.oId = oId;
	}
	public String getDeliveryMan() {
		return deliveryMan;
	}
	public void setDeliveryMan(String deliveryMan) {
		this.deliveryMan = deliveryMan;
	}
	public String getReceiverPhone() {
		return receiverPhone;
	}
	public void setReceiverPhone(String receiverPhone) {
		this.receiverPhone = receiverPhone;
	}
	public String getLogisticsCompany() {
		return logisticsCompany;
	}
	public void setLogisticsCompany(String logisticsCompany) {
		this.logisticsCompany = logisticsCompany;
	}
	public String getParentSheetNo() {
		return parentSheetNo;
	}
	public void setParentSheetNo(String parentSheetNo) {
		this.parentSheetNo = parentSheetNo;
	}
	public String getLang() {
		return lang;
	}
	public void setLang(String lang) {
		this.lang = lang;
	}
	public String getDeliveryCall() {
		return deliveryCall;
	}
	public void setDeliveryCall(String deliveryCall) {
		this.deliveryCall = deliveryCall;
	}
	public int getEntId() {
		return entId;
	}
	public void setEntId(int entId) {
		this.entId = entId;
	}
	public String getDeliveryTime() {
		return deliveryTime;
	}
	public void setDeliveryTime(String deliveryTime) {
		this.deliveryTime = deliveryTime;
	}
	public String getSheetNo() {
		return sheetNo;
	}
	public void setSheetNo(String sheetNo) {
		this.sheetNo = sheetNo;
	}
	public double getInvoiceMoney() {
		return invoiceMoney;
	}
	public void setInvoiceMoney(double invoiceMoney) {
		this.invoiceMoney = invoiceMoney;
	}
	public String getBuyerEmail() {
		return buyerEmail;
	}
	public void setBuyerEmail(String buyerEmail) {
		this.buyerEmail = buyerEmail;
	}
	public String getBuyerNick() {
		return buyerNick;
	}
	public void setBuyerNick(String buyerNick) {
		this.buyerNick = buyerNick;
	}
	public String getCreateDate() {
		return createDate;
	}
	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}
	public boolean isInvoiceNeed() {
		return invoiceNeed;
	}
	public void setInvoiceNeed(boolean invoiceNeed) {
		this.invoiceNeed = invoiceNeed;
	}
	public boolean isNeedPos() {
		return needPos;
	}
	public void setNeedPos(boolean needPos) {
		this.needPos = needPos;
	}
	public boolean isPosNeedCardPay() {
		return posNeedCardPay;
	}
	public void setPosNeedCardPay(boolean posNeedCardPay) {
		this.posNeedCardPay = posNeedCardPay;
	}
	public String getReceiverAddress() {
		return receiverAddress;
	}
	public void setReceiverAddress(String receiverAddress) {
		this.receiverAddress = receiverAddress;
	}
	public String getReceiverCity() {
		return receiverCity;
	}
	public void setReceiverCity(String receiverCity) {
		this.receiverCity = receiverCity;
	}
	public String getReceiverCountry() {
		return receiverCountry;
	}
	public void setReceiverCountry(String receiverCountry) {
		this.receiverCountry = receiverCountry;
	}
	public String getReceiverDistrict() {
		return receiverDistrict;
	}
	public void setReceiverDistrict(String receiverDistrict) {
		this.receiverDistrict = receiverDistrict;
	}
	public String getReceiverMobile() {
		return receiverMobile;
	}
	public void setReceiverMobile(String receiverMobile) {
		this.receiverMobile = receiverMobile;
	}
	public String getReceiverName() {
		return receiverName;
	}
	public void setReceiverName(String receiverName) {
		this.receiverName = receiverName;
	}
	public String getReceiverNeedCall() {
		return receiverNeedCall;
	}
	public void setReceiverNeedCall(String receiverNeedCall) {
		this.receiverNeedCall = receiverNeedCall;
	}
	public String getReceiverProvince() {
		return receiverProvince;
	}
	public void setReceiverProvince(String receiverProvince) {
		this.receiverProvince = receiverProvince;
	}
	public String getReceiverStreet() {
		return receiverStreet;
	}
	public void setReceiverStreet(String receiverStreet) {
		this.receiverStreet = receiverStreet;
	}
	
	
	
}
