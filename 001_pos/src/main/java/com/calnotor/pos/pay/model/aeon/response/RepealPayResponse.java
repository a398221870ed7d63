/*
 * Holds the parsed reply to cancelling a payment, which XStream binds from an xml root whose
 * elements C7 to C24 map onto the fields. Its numbering differs from the other replies. The
 * channel flag sits in C7, the two time stamps in C8 and C9, and the original amount in yuan in
 * C10. It has no logic beyond get and set and defines no buildFinalResp.
 */
package com.calnotor.pos.pay.model.aeon.response;

import com.calnotor.pos.pay.model.aeon.BasePayResponse;
import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("xml")
public class RepealPayResponse extends BasePayResponse {

	private static final long serialVersionUID = 1L;

	/**
	 * 退款用的flag
	 */
	@XStreamAlias("C7")
	private String channelFlag;

	/**
	 * Element C8 and, like C9, kept as raw text; this class does no date parsing.
	 */
	@XStreamAlias("C8")
	private String channelTransationTime;

	@XStreamAlias("C9")
	private String thirdPartReturnTime;

	/**
	 * 格式：元
	 */
	@XStreamAlias("C10")
	private Double originMoney;

	@XStreamAlias("C14")
	private String thirdPartReturnDesc;

	@XStreamAlias("C15")
	private String specialFlag;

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

	/*
	 * 获取属性
	 */
	public String getChannelFlag() {
		return channelFlag;
	}

	public String getChannelTransationTime() {
		return channelTransationTime;
	}

	public String getThirdPartReturnTime() {
		return thirdPartReturnTime;
	}

	/**
	 * The amount of the cancelled payment, in yuan. It is the only amount this reply carries, with
	 * no separate refund amount.
	 */
	public Double getOriginMoney() {
		return originMoney;
	}

	public String getThirdPartReturnDesc() {
		return thirdPartReturnDesc;
	}

	/**
	 * Element C15, the same slot the payment and refund replies use for this flag.
	 */
	public String getSpecialFlag() {
		return specialFlag;
	}

	public String getConsumerCardNo() {
		return consumerCardNo;
	}

	public String getChannelName() {
		return channelName;
	}

	/*
	 * 设置属性
	 */
	public void setChannelFlag(String channelFlag) {
		this.channelFlag = channelFlag;
	}

	public void setChannelTransationTime(String channelTransationTime) {
		this.channelTransationTime = channelTransationTime;
	}

	public void setThirdPartReturnTime(String thirdPartReturnTime) {
		this.thirdPartReturnTime = thirdPartReturnTime;
	}

	public void setOriginMoney(Double originMoney) {
		this.originMoney = originMoney;
	}

	public void setThirdPartReturnDesc(String thirdPartReturnDesc) {
		this.thirdPartReturnDesc = thirdPartReturnDesc;
	}

	public void setSpecialFlag(String specialFlag) {
		this.specialFlag = specialFlag;
	}

	public void setConsumerCardNo(String consumerCardNo) {
		this.consumerCardNo = consumerCardNo;
	}

	public void setChannelName(String channelName) {
		this.channelName = channelName;
	}

}
