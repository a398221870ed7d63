/*
 * Holds the parsed reply to a payment request, binding the xml root's elements C7 to C27 onto
 * fields through XStream aliases. It is a plain carrier with no logic beyond get and set. It
 * defines no buildFinalResp, so callers read channel, buyer, discount and fund-bill data directly.
 * Its layout matches the payment query reply for every element from C7 to C25, and it adds C27 for
 * the voucher detail list.
 */
package com.calnotor.pos.pay.model.aeon.response;

import com.calnotor.pos.pay.model.aeon.BasePayResponse;
import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;

/**
 * XStream matches the root element name xml when it reads a reply into this class.
 */
@XStreamAlias("xml")
public class PayResponse extends BasePayResponse implements Serializable{

	private static final long	serialVersionUID	= 1L;

	/**
	 * 金额，格式：元+2位小数的金额，例如6.00或16.00
	 */
	@XStreamAlias("C7")
	private Double money;

	public static void main(String[] args) {
	}

	/**
	 * 各类渠道的flag不定，例如：
	 * 微信渠道：微信全局唯一标识
	 * 一卡通：卡号
	 * 电子券：共计接口提供的隐私信息
	 */
	@XStreamAlias("C8")
	private String channelFlag;

	/**
	 * 用户标识，各类渠道的flag不定，例如：
	 * 微信渠道：微信OpenId
	 * 支付宝渠道：支付宝账号
	 */
	@XStreamAlias("C9")
	private String buyerFlag;

	/**
	 * 优惠信息
	 */
	@XStreamAlias("C10")
	private String discountInfo;

	/**
	 * 是否关注公众号(Y是/N否)
	 */
	@XStreamAlias("C11")
	private String isWechatFollow;

	/**
	 * Element C12, like the C13 return time, stays raw text with no date parsing.
	 */
	@XStreamAlias("C12")
	private String channelTransationTime;

	@XStreamAlias("C13")
	private String thirdPartReturnTime;

	/**
	 * Element C14, the description text returned with the channel's reply, stored unchanged.
	 */
	@XStreamAlias("C14")
	private String thirdPartReturnDesc;

	/**
	 * 订制标识,原样返回
	 */
	@XStreamAlias("C15")
	private String specialFlag;

	/**
	 * 用户支付账号(例如：支付宝的支付账号)
	 */
	@XStreamAlias("C19")
	private String buyerAccount;

	/**
	 * 卡会员卡号
	 */
	@XStreamAlias("C21")
	private String consumerCardNo;

	/**
	 * 单品优惠
	 */
	@XStreamAlias("C23")
	private String singleGoodsFavourable;

	/**
	 * 支付通道描述信息，例如：
	 * 支付宝、微信、一卡通
	 */
	@XStreamAlias("C24")
	private String channelName;

	/**
	 * 支付宝资金明细
	 */
	@XStreamAlias("C25")
	private String alipayFundBillList;

	/**
	 * Element C27 is the only element this reply has that the payment query reply lacks. It is
	 * held as unparsed text.
	 */
	@XStreamAlias("C27")
	private String alipayVoucherDetailList;



	public String getChannelFlag() {
		return channelFlag;
	}

	public String getBuyerFlag() {
		return buyerFlag;
	}

	public String getDiscountInfo() {
		return discountInfo;
	}

	public String getIsWechatFollow() {
		return isWechatFollow;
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

	public String getBuyerAccount() {
		return buyerAccount;
	}

	public String getConsumerCardNo() {
		return consumerCardNo;
	}

	/**
	 * Returned as the raw C23 string. The query reply parses the same element into
	 * AlipayGoodsFavourable items, but this class leaves it unparsed.
	 */
	public String getSingleGoodsFavourable() {
		return singleGoodsFavourable;
	}

	public String getChannelName() {
		return channelName;
	}

	/**
	 * Returned as the raw C25 string; nothing in this class parses it.
	 */
	public String getAlipayFundBillList() {
		return alipayFundBillList;
	}

	public String getAlipayVoucherDetailList() {
		return alipayVoucherDetailList;
	}

	public void setChannelFlag(String channelFlag) {
		this.channelFlag = channelFlag;
	}

	public void setBuyerFlag(String buyerFlag) {
		this.buyerFlag = buyerFlag;
	}

	public void setDiscountInfo(String discountInfo) {
		this.discountInfo = discountInfo;
	}

	public void setIsWechatFollow(String isWechatFollow) {
		this.isWechatFollow = isWechatFollow;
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

	public void setBuyerAccount(String buyerAccount) {
		this.buyerAccount = buyerAccount;
	}

	public void setConsumerCardNo(String consumerCardNo) {
		this.consumerCardNo = consumerCardNo;
	}

	public void setSingleGoodsFavourable(String singleGoodsFavourable) {
		this.singleGoodsFavourable = singleGoodsFavourable;
	}

	public void setChannelName(String channelName) {
		this.channelName = channelName;
	}

	public void setAlipayFundBillList(String alipayFundBillList) {
		this.alipayFundBillList = alipayFundBillList;
	}

	public void setAlipayVoucherDetailList(String alipayVoucherDetailList) {
		this.alipayVoucherDetailList = alipayVoucherDetailList;
	}

	/**
	 * 金额，格式：元+2位小数的金额，例如6.00或16.00
	 */
	public Double getMoney() {
		return money;
	}

	public void setMoney(Double money) {
		this.money = money;
	}

}
