/*
 * Holds the parsed reply to a refund request. XStream aliases bind elements C6 to C25 onto the
 * fields, and both amounts are in yuan, stored as Double. The class defines no buildFinalResp of
 * its own and contains only get and set accessors, so callers read refund numbers, amounts and
 * channel data straight from the getters.
 */
package com.calnotor.pos.pay.model.aeon.response;

import com.calnotor.pos.pay.model.aeon.BasePayResponse;
import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * The layout shares C7 to C16 and C24 to C25 with the refund query reply. It adds C6 for the
 * refund order number and C21 for the member card.
 */
public class PayRefundResponse extends BasePayResponse {

	private static final long serialVersionUID = 1L;

	/**
	 * 退款单号
	 */
	@XStreamAlias("C6")
	private String refundSheetNo;

	/**
	 * 退款流水号
	 */
	@XStreamAlias("C7")
	private String refundIdSheetNo;

	/**
	 * 格式：元
	 */
	@XStreamAlias("C8")
	private Double originMoney;

	/**
	 * 格式：元
	 */
	@XStreamAlias("C9")
	private Double refundMoney;

	/**
	 * 退款用/原交易flag
	 */
	@XStreamAlias("C10")
	private String channelFlag;

	/**
	 * Element C11, kept as raw text; this class does no date parsing.
	 */
	@XStreamAlias("C11")
	private String channelTransationTime;

	@XStreamAlias("C12")
	private String thirdPartReturnTime;

	@XStreamAlias("C14")
	private String thirdPartReturnDesc;

	@XStreamAlias("C15")
	private String specialFlag;

	/**
	 * Element C16, matching the refund query reply and not the C10 used by the payment replies.
	 */
	@XStreamAlias("C16")
	private String discountInfo;

	/**
	 * 卡会员卡号
	 */
	@XStreamAlias("C21")
	private String consumerCardNo;

	/**
	 * 支付通道描述信息，例如：支付宝、微信、一卡通
	 */
	@XStreamAlias("C24")
	private String channelName;

	/**
	 * 支付宝资金明细
	 */
	@XStreamAlias("C25")
	private String alipayFundBillList;

	/**
	 * Element C6 gives the refund order number, separate from the refund serial number in C7. The
	 * refund query reply has no C6 field.
	 */
	public String getRefundSheetNo() {
		return refundSheetNo;
	}

	public void setRefundSheetNo(String refundSheetNo) {
		this.refundSheetNo = refundSheetNo;
	}

	public String getRefundIdSheetNo() {
		return refundIdSheetNo;
	}

	/**
	 * Double here, while the refund query reply binds C8 as Integer, so text such as 6.00 binds
	 * here as 6.0.
	 */
	public Double getOriginMoney() {
		return originMoney;
	}

	/**
	 * Refund amount in yuan from C9. Nothing in this class checks it against originMoney.
	 */
	public Double getRefundMoney() {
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

	public String getConsumerCardNo() {
		return consumerCardNo;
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

	public void setOriginMoney(Double originMoney) {
		this.originMoney = originMoney;
	}

	public void setRefundMoney(Double refundMoney) {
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

	public void setConsumerCardNo(String consumerCardNo) {
		this.consumerCardNo = consumerCardNo;
	}

	public void setChannelName(String channelName) {
		this.channelName = channelName;
	}

	public void setAlipayFundBillList(String alipayFundBillList) {
		this.alipayFundBillList = alipayFundBillList;
	}

}
