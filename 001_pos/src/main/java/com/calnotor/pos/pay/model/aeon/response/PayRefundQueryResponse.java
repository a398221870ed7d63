/*
 * Holds the parsed reply to a refund query, which XStream binds from an xml root with elements C7
 * to C25, and reduces it to a JSON object for callers. buildFinalResp swaps the identifiers: the
 * refund serial number becomes idSheetNo, and the inherited idSheetNo is published as
 * originIdSheetNo. The amounts are passed on as the Integer values bound from C8 and C9.
 * discountInfo, specialFlag, channelTransationTime and the fund bill list stay on the object but
 * are left out of the JSON.
 */
package com.calnotor.pos.pay.model.aeon.response;

import com.alibaba.fastjson.JSONObject;
import com.calnotor.pos.pay.model.aeon.BasePayResponse;
import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("xml")
public class PayRefundQueryResponse extends BasePayResponse {

	private static final long serialVersionUID = 1L;

	/**
	 * 退款流水号
	 */
	@XStreamAlias("C7")
	private String refundIdSheetNo;

	/**
	 * 原交易金额
	 */
	@XStreamAlias("C8")
	private Integer originMoney;

	/**
	 * 退款金额
	 */
	@XStreamAlias("C9")
	private Integer refundMoney;

	@XStreamAlias("C10")
	private String channelFlag;

	@XStreamAlias("C11")
	private String channelTransationTime;

	/**
	 * Element C12; buildFinalResp publishes it as channelOrderTime.
	 */
	@XStreamAlias("C12")
	private String thirdPartReturnTime;

	@XStreamAlias("C14")
	private String thirdPartReturnDesc;

	@XStreamAlias("C15")
	private String specialFlag;

	/**
	 * Element C16 here, whereas both payment replies carry discount info in C10. Nothing in this
	 * class reads it.
	 */
	@XStreamAlias("C16")
	private String discountInfo;

	@XStreamAlias("C24")
	private String channelName;

	/**
	 * 支付宝资金明细
	 */
	@XStreamAlias("C25")
	private String alipayFundBillList;

	/*
	 * 获取属性
	 */
	public String getRefundIdSheetNo() {
		return refundIdSheetNo;
	}

	public Integer getOriginMoney() {
		return originMoney;
	}

	public Integer getRefundMoney() {
		return refundMoney;
	}

	public String getChannelFlag() {
		return channelFlag;
	}

	public String getChannelTransationTime() {
		return channelTransationTime;
	}

	public String getThirdPartReturnTime() {
		return thirdPartReturnTime;
	}

	public String getThirdPartReturnDesc() {
		return thirdPartReturnDesc;
	}

	public String getSpecialFlag() {
		return specialFlag;
	}

	public String getDiscountInfo() {
		return discountInfo;
	}

	public String getChannelName() {
		return channelName;
	}

	public String getAlipayFundBillList() {
		return alipayFundBillList;
	}

	/*
	 * 设置属性
	 */
	public void setRefundIdSheetNo(String refundIdSheetNo) {
		this.refundIdSheetNo = refundIdSheetNo;
	}

	public void setOriginMoney(Integer originMoney) {
		this.originMoney = originMoney;
	}

	public void setRefundMoney(Integer refundMoney) {
		this.refundMoney = refundMoney;
	}

	public void setChannelFlag(String channelFlag) {
		this.channelFlag = channelFlag;
	}

	public void setChannelTransationTime(String channelTransationTime) {
		this.channelTransationTime = channelTransationTime;
	}

	public void setThirdPartReturnTime(String thirdPartReturnTime) {
		this.thirdPartReturnTime = thirdPartReturnTime;
	}

	public void setThirdPartReturnDesc(String thirdPartReturnDesc) {
		this.thirdPartReturnDesc = thirdPartReturnDesc;
	}

	public void setSpecialFlag(String specialFlag) {
		this.specialFlag = specialFlag;
	}

	public void setDiscountInfo(String discountInfo) {
		this.discountInfo = discountInfo;
	}

	public void setChannelName(String channelName) {
		this.channelName = channelName;
	}

	public void setAlipayFundBillList(String alipayFundBillList) {
		this.alipayFundBillList = alipayFundBillList;
	}

	/**
	 * Unlike the payment query, this output has no discount keys, because resolveDiscounts is
	 * never called here.
	 */
	@Override
	public JSONObject buildFinalResp() {
		JSONObject obj = new JSONObject();
		// The refund's own serial number takes the idSheetNo key, so clients see the refund rather
		// than the original sale as the primary sheet.
		obj.put("idSheetNo", this.refundIdSheetNo);
		obj.put("payOrderId", this.channelFlowNo);
		obj.put("channelFlag", this.channelFlag);
		obj.put("channelName", this.channelName);
		obj.put("channelOrderTime", this.thirdPartReturnTime);
		// Stored as Integer, so XStream's integer conversion needs whole-number text in C9. For
		// example, 600 binds, but 6.00 cannot be read as an Integer.
		obj.put("refundMoney", this.refundMoney);
		obj.put("originMoney", this.originMoney);
		// The inherited idSheetNo is moved to originIdSheetNo because idSheetNo already holds the
		// refund serial.
		obj.put("originIdSheetNo", this.idSheetNo);
		return obj;
	}
}
