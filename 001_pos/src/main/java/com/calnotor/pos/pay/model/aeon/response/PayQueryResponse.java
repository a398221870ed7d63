/*
 * Holds the parsed reply to a payment query and turns it into the JSON object callers receive.
 * XStream binds the reply's xml root and its numbered elements (C7 to C25) onto the fields.
 * buildFinalResp reads these fields together with idSheetNo and channelFlowNo, which come from
 * BasePayResponse, and gives them descriptive keys. Discount data comes from two sources.
 * discountInfo goes through the inherited resolveDiscounts and is merged flat into the top level,
 * while the per-item text in singleGoodsFavourable is parsed into a discountDetails array.
 */
package com.calnotor.pos.pay.model.aeon.response;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calnotor.pos.pay.model.aeon.AlipayGoodsFavourable;
import com.calnotor.pos.pay.model.aeon.BasePayResponse;
import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * XStream matches the root element name xml when it reads a reply into this class.
 */
@XStreamAlias("xml")
public class PayQueryResponse extends BasePayResponse{

	private static final long	serialVersionUID	= 1L;

	/**
	 * 金额，格式：元+2位小数的金额，例如6.00或16.00
	 */
	@XStreamAlias("C7")
	private Double money;

	@XStreamAlias("C8")
	private String channelFlag;

	@XStreamAlias("C9")
	private String buyerFlag;

	/**
	 * Element C10; buildFinalResp passes it whole to resolveDiscounts.
	 */
	@XStreamAlias("C10")
	private String discountInfo;

	@XStreamAlias("C11")
	private String isWechatFollow;

	@XStreamAlias("C12")
	private String channelTransationTime;

	/**
	 * Element C13; buildFinalResp publishes this value as channelOrderTime, not
	 * channelTransationTime.
	 */
	@XStreamAlias("C13")
	private String thirdPartReturnTime;

	@XStreamAlias("C14")
	private String thirdPartReturnDesc;

	/**
	 * 订制标识
	 */
	@XStreamAlias("C15")
	private String specialFlag;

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
	 * 支付通道描述信息，例如：支付宝、微信、一卡通
	 */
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
	public Double getMoney() {
		return money;
	}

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

	public String getSingleGoodsFavourable() {
		return singleGoodsFavourable;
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
	public void setMoney(Double money) {
		this.money = money;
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

	/**
	 * Builds a fresh JSONObject on each call. It reads the fields but never changes them, and it
	 * leaves money, buyerFlag and the fund bill list out of the output.
	 */
	@Override
	public JSONObject buildFinalResp() {
		JSONObject obj = new JSONObject();
		// idSheetNo is read through the inherited getter, while payOrderId takes the inherited
		// channelFlowNo field directly.
		obj.put("idSheetNo", getIdSheetNo());
		obj.put("payOrderId", this.channelFlowNo);
		obj.put("channelFlag", this.channelFlag);
		obj.put("channelName", this.channelName);
		obj.put("channelOrderTime", this.thirdPartReturnTime);
		obj.put("buyerAccount", this.buyerAccount);
		obj.put("consumersCard", this.consumerCardNo);
		// putAll runs after the fixed keys, so any entry from resolveDiscounts with the same name,
		// such as channelName, replaces the value set above.
		obj.putAll(resolveDiscounts(this.discountInfo));

		String singleDisc = this.singleGoodsFavourable;
		// The array is created before the check, so discountDetails is present in the output even
		// when it is empty.
		JSONArray discArr = new JSONArray();
		// Null or empty text skips parsing, which leaves discountDetails as an empty array.
		if(StringUtils.isNotEmpty(singleDisc)) {
			// fastjson maps each element of the JSON array text onto an AlipayGoodsFavourable, in
			// the same order as the text.
			List<AlipayGoodsFavourable> arr = JSON.parseArray(singleDisc, AlipayGoodsFavourable.class);
			for (AlipayGoodsFavourable goodsFavourable : arr) {
				JSONObject ds = new JSONObject();
				ds.put("discountGoodsId", goodsFavourable.getGoodsCode());
				ds.put("discountGoodsName", goodsFavourable.getGoodsName());
				ds.put("discountCouponId", goodsFavourable.getVoucherId());
				// The amount arrives as a string and is parsed to a double, so "3.50" becomes 3.5.
				// A null amount throws NullPointerException and non-numeric text throws
				// NumberFormatException, which aborts the whole build.
				ds.put("discountCouponAmount", Double.valueOf(Double.parseDouble(goodsFavourable.getDiscountAmount())));
				discArr.add(ds);
			}
		}
		obj.put("discountDetails", discArr);
		return obj;
	}
}
