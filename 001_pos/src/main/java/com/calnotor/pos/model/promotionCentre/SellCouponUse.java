/*
 * Describes one use of a coupon on a sale, as exchanged in JSON. It records the payment row and
 * goods row the use belongs to, the coupon group, type and class, the amount and original amount,
 * event and policy ids, a pay code, and terminal identifiers. It is Serializable and holds no
 * logic, and each field has a getter and setter.
 */
package com.calnotor.pos.model.promotionCentre;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

@SuppressWarnings("serial")
public class SellCouponUse implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * Int row numbers and ids default to 0 when the JSON lacks them, so row 0 and an absent row
	 * look the same.
	 */
	@JSONField(name = "pay_rowno")
	int payRowNo;
	@JSONField(name = "coupon_group")
	String couponGroup;
	@JSONField(name = "coupon_type")
	String couponType;
	/**
	 * amount and oriAmount are separate doubles; nothing here derives one from the other.
	 */
	double amount;
	@JSONField(name = "oriamount")
	double oriAmount;
	@JSONField(name = "event_id")
	long eventId;
	@JSONField(name = "policy_id")
	long policyId;
	@JSONField(name = "pay_code")
	String payCode;
	@JSONField(name = "coupon_class")
	String couponClass;
	@JSONField(name = "ent_id")
	int entId;
	/**
	 * The Java names terminalNo and terminalSno map to the short keys syjh and fphm, so code uses
	 * the Java names while the JSON uses the short keys.
	 */
	@JSONField(name = "syjh")
	String terminalNo;
	@JSONField(name = "fphm")
	String terminalSno;
	@JSONField(name = "goodsrow")
	int goodsRowNo;
	public String khflag;
	/**
	 * Public like khflag, but serialized under the key rownoid.
	 */
	@JSONField(name = "rownoid")
	public String rownoId;

	public int getPayRowNo() {
		return payRowNo;
	}

	public void setPayRowNo(int payRowNo) {
		this.payRowNo = payRowNo;
	}

	public String getCouponGroup() {
		return couponGroup;
	}

	public void setCouponGroup(String couponGroup) {
		this.couponGroup = couponGroup;
	}

	public String getCouponType() {
		return couponType;
	}

	public void setCouponType(String couponType) {
		this.couponType = couponType;
	}

	public double getAmount() {
		return amount;
	}

	public void setAmount(double amount) {
		this.amount = amount;
	}

	public double getOriAmount() {
		return oriAmount;
	}

	public void setOriAmount(double oriAmount) {
		this.oriAmount = oriAmount;
	}

	public long getEventId() {
		return eventId;
	}

	public void setEventId(long eventId) {
		this.eventId = eventId;
	}

	public long getPolicyId() {
		return policyId;
	}

	public void setPolicyId(long policyId) {
		this.policyId = policyId;
	}

	public String getPayCode() {
		return payCode;
	}

	public void setPayCode(String payCode) {
		this.payCode = payCode;
	}

	public String getCouponClass() {
		return couponClass;
	}

	public void setCouponClass(String couponClass) {
		this.couponClass = couponClass;
	}

	public int getEntId() {
		return entId;
	}

	public void setEntId(int entId) {
		this.entId = entId;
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

	public int getGoodsRowNo() {
		return goodsRowNo;
	}

	public void setGoodsRowNo(int goodsRowNo) {
		this.goodsRowNo = goodsRowNo;
	}

	public String getKhflag() {
		return khflag;
	}

	public void setKhflag(String khflag) {
		this.khflag = khflag;
	}

	public String getRownoId() {
		return rownoId;
	}

	public void setRownoId(String rownoId) {
		this.rownoId = rownoId;
	}
}
