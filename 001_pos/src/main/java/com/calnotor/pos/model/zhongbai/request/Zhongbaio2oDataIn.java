/*
 * A plain mutable bean with a getter and setter for each field and no logic. In one flat object it
 * holds the transDate, store, POS, list, order and refund identifiers used by the request data
 * classes. It also holds cashier, pay code and mode, amount, repeat, expiry, currentcy, memo and
 * bill fields.
 */
package com.calnotor.pos.model.zhongbai.request;

public class Zhongbaio2oDataIn {
    private String transDate;
    private String storeCode;
    private String posId;
    private String listNo;
    private String cashier;
    private String orderNo;
    private String refundNo;
    private String payCode;
    private String payMode;
    /**
     * Primitive, so an amount never set reads as 0 rather than null, and no unit conversion
     * happens here.
     */
    private long transAmt;
    /**
     * Also primitive, so it reads 0 when never set.
     */
    private int repeat;
    private String expireDate;    
    private String currentcy;
    private String memo;
    /**
     * Stored by reference, so setBill and getBill pass the same ZhongbaiBill instance with no
     * copy.
     */
    private ZhongbaiBill bill;
    
	public String getTransDate() {
		return transDate;
	}
	public void setTransDate(String transDate) {
		this.transDate = transDate;
	}
	public String getStoreCode() {
		return storeCode;
	}
	public void setStoreCode(String storeCode) {
		this.storeCode = storeCode;
	}
	public String getPosId() {
		return posId;
	}
	public void setPosId(String posId) {
		this.posId = posId;
	}
	public String getListNo() {
		return listNo;
	}
	public void setListNo(String listNo) {
		this.listNo = listNo;
	}
	public String getCashier() {
		return cashier;
	}
	public void setCashier(String cashier) {
		this.cashier = cashier;
	}
	public String getOrderNo() {
		return orderNo;
	}
	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}
	public String getRefundNo() {
		return refundNo;
	}
	public void setRefundNo(String refundNo) {
		this.refundNo = refundNo;
	}
	public String getPayCode() {
		return payCode;
	}
	public void setPayCode(String payCode) {
		this.payCode = payCode;
	}
	public String getPayMode() {
		return payMode;
	}
	public void setPayMode(String payMode) {
		this.payMode = payMode;
	}
	public long getTransAmt() {
		return transAmt;
	}
	public void setTransAmt(long transAmt) {
		this.transAmt = transAmt;
	}
	public int getRepeat() {
		return repeat;
	}
	public void setRepeat(int repeat) {
		this.repeat = repeat;
	}
	public String getExpireDate() {
		return expireDate;
	}
	public void setExpireDate(String expireDate) {
		this.expireDate = expireDate;
	}
	public String getCurrentcy() {
		return currentcy;
	}
	public void setCurrentcy(String currentcy) {
		this.currentcy = currentcy;
	}
	public String getMemo() {
		return memo;
	}
	public void setMemo(String memo) {
		this.memo = memo;
	}
	public ZhongbaiBill getBill() {
		return bill;
	}
	public void setBill(ZhongbaiBill bill) {
		this.bill = bill;
	}
	
}
