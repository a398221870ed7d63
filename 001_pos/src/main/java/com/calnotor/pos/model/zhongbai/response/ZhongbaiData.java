/*
 * Holds the data block of a Zhongbai payment or refund reply: the platform serial and pay type,
 * order and refund numbers with their record IDs, amounts kept as strings, a numeric platform
 * serial, a memo, and the nested promotion list, member info and receipt-print settings. Every
 * field is reached only through its plain getter and setter, with no checks or conversions.
 */
package com.calnotor.pos.model.zhongbai.response;

import java.util.List;

public class ZhongbaiData {

	/**
	 * 支付平台交易流水
	 */
	private String gmt;
	
	/**
	 * 支付类型
	 */
	private String codeType;
	
	/**
	 * 中百订单号
	 */
	private String orderNo;
	
	/**
	 * 创建订单返回的记录号ID
	 */
	private String orderId;
	
	/**
	 * 中百退款单号
	 */
	private String refundNo;
	
	/**
	 * 退款单号对应记录号ID
	 */
	private String refundId;
	
	/**
	 * 支付金额
	 */
	private String transAmt;
	
	/**
	 * 实际支付金额
	 */
	private String factAmt;
	
	/**
	 * 支付平台流水
	 */
	private long nti;
	
	/**
	 * 备注说明
	 */
	private String memo;
	
	/**
	 * 优惠活动
	 */
	private List<ZhongbaiFund> funds;
	
	/**
	 * 会员信息
	 */
	private ZhongbaiUsr usr;
	
	/**
	 * 小票打印信息
	 */
	private ZhongbaiPrint prn;

	public String getGmt() {
		return gmt;
	}

	public void setGmt(String gmt) {
		this.gmt = gmt;
	}

	public String getCodeType() {
		return codeType;
	}

	public void setCodeType(String codeType) {
		this.codeType = codeType;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getRefundNo() {
		return refundNo;
	}

	public void setRefundNo(String refundNo) {
		this.refundNo = refundNo;
	}

	public String getRefundId() {
		return refundId;
	}

	public void setRefundId(String refundId) {
		this.refundId = refundId;
	}

	public String getTransAmt() {
		return transAmt;
	}

	public void setTransAmt(String transAmt) {
		this.transAmt = transAmt;
	}

	public String getFactAmt() {
		return factAmt;
	}

	public void setFactAmt(String factAmt) {
		this.factAmt = factAmt;
	}

	/**
	 * nti is a primitive long, so it reads 0 when never set, while every other field here reads
	 * null.
	 */
	public long getNti() {
		return nti;
	}

	public void setNti(long nti) {
		this.nti = nti;
	}

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	public ZhongbaiUsr getUsr() {
		return usr;
	}

	public void setUsr(ZhongbaiUsr usr) {
		this.usr = usr;
	}

	public ZhongbaiPrint getPrn() {
		return prn;
	}

	public void setPrn(ZhongbaiPrint prn) {
		this.prn = prn;
	}

	/**
	 * Returns the stored list itself, so a caller's changes to it show up in this object; it is
	 * null if no funds were set.
	 */
	public List<ZhongbaiFund> getFunds() {
		return funds;
	}

	public void setFunds(List<ZhongbaiFund> funds) {
		this.funds = funds;
	}
}
