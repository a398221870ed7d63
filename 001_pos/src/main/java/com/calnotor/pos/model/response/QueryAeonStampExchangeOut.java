/*
 * Serializable response for a stamp exchange query. It carries the trade flow number, stamp
 * balance, two permission flags, an item code, and the amount and stamp count for members and for
 * non-members.
 */
package com.calnotor.pos.model.response;

import java.io.Serializable;

public class QueryAeonStampExchangeOut implements Serializable{
	/**
	 * Fixed serialVersionUID keeps serialized instances readable while the field set is unchanged.
	 */
	private static final long serialVersionUID = 1L;
	
	private String flowNo;  //交易流水号
	private double stampBalance; //集印金额
	/**
	 * Both permission flags are Strings, not booleans, so their meaning rests on the text values
	 * the producer sets.
	 */
	private String allowElectronicStampFlag; //是否允许集电子印特权
	private String allowPhysicalStampFlag;  //是否允许集实体印特权
	/**
	 * Item code is plain text with no format check.
	 */
	private String itemCode;  //商品代码
	private double memberAmount;  //会员消费金额
	/**
	 * Stamp counts are doubles like the amounts, so fractional values can be stored; they default
	 * to 0.0 when unset.
	 */
	private double memberStamp;  //会员集印数
	private double nonMemberAmount; //非会员消费金额
	private double nonMemberStamp;  //非会员集印数
	public String getFlowNo() {
		return flowNo;
	}
	public void setFlowNo(String flowNo) {
		this.flowNo = flowNo;
	}
	public double getStampBalance() {
		return stampBalance;
	}
	public void setStampBalance(double stampBalance) {
		this.stampBalance = stampBalance;
	}
	public String getAllowElectronicStampFlag() {
		return allowElectronicStampFlag;
	}
	public void setAllowElectronicStampFlag(String allowElectronicStampFlag) {
		this.allowElectronicStampFlag = allowElectronicStampFlag;
	}
	public String getAllowPhysicalStampFlag() {
		return allowPhysicalStampFlag;
	}
	public void setAllowPhysicalStampFlag(String allowPhysicalStampFlag) {
		this.allowPhysicalStampFlag = allowPhysicalStampFlag;
	}
	public String getItemCode() {
		return itemCode;
	}
	public void setItemCode(String itemCode) {
		this.itemCode = itemCode;
	}
	public double getMemberAmount() {
		return memberAmount;
	}
	public void setMemberAmount(double memberAmount) {
		this.memberAmount = memberAmount;
	}
	public double getMemberStamp() {
		return memberStamp;
	}
	public void setMemberStamp(double memberStamp) {
		this.memberStamp = memberStamp;
	}
	public double getNonMemberAmount() {
		return nonMemberAmount;
	}
	public void setNonMemberAmount(double nonMemberAmount) {
		this.nonMemberAmount = nonMemberAmount;
	}
	public double getNonMemberStamp() {
		return nonMemberStamp;
	}
	public void setNonMemberStamp(double nonMemberStamp) {
		this.nonMemberStamp = nonMemberStamp;
	}
	
}
