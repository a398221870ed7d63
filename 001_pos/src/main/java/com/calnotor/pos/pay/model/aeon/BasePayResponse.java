/*
 * Carries the result of a payment call. Status and error fields are mapped to the XStream aliases
 * C1 to C6, and four more amount fields have no alias. resolveDiscounts turns a delimited string
 * of cent amounts into a JSON object of yuan amounts. buildFinalResp returns null at this level.
 */
package com.calnotor.pos.pay.model.aeon;

import com.alibaba.fastjson.JSONObject;
import com.calnotor.pos.util.ManipulatePrecision;
import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;
import java.math.BigDecimal;

import org.apache.commons.lang.StringUtils;

public class BasePayResponse implements Serializable {
	
	private static final long serialVersionUID = 1L;
	@XStreamAlias("C1")
	protected String orderStatus;
	@XStreamAlias("C2")
	protected String statusCode;
	@XStreamAlias("C3")
	protected String channelErrCode;// 渠道返回的错误码
	@XStreamAlias("C4")
	protected String channelErrMsg;// 渠道返回的错误信息
	@XStreamAlias("C5")
	protected String idSheetNo;// 商陆花内部订单号
	@XStreamAlias("C6")
	protected String channelFlowNo;// 渠道方的订单号
	// 以下属性为申付使用
	protected Double remainValue;// 剩余费用
	protected Double oughtPay;// 需获得申付客户支付的金额
	protected Double overageValue;// 溢出值(支付金额大于余额时，客户可支付的余额溢出值)
	protected Double existPay;// 已支付金额

	/**
	 * These primitive-double setters overload the Double ones further down. A plain double
	 * argument picks this version, while a null argument can only bind to the Double version.
	 */
	public void setRemainValue(double remainValue) {
		this.remainValue = remainValue;
	}

	public void setOughtPay(double oughtPay) {
		this.oughtPay = oughtPay;
	}

	public void setOverageValue(double overageValue) {
		this.overageValue = overageValue;
	}

	public void setExistPay(double existPay) {
		this.existPay = existPay;
	}

	public String getOrderStatus() {
		return orderStatus;
	}

	public String getStatusCode() {
		return statusCode;
	}

	public String getChannelErrCode() {
		return channelErrCode;
	}

	public String getChannelErrMsg() {
		return channelErrMsg;
	}

	public String getIdSheetNo() {
		return idSheetNo;
	}

	public String getChannelFlowNo() {
		return channelFlowNo;
	}

	public void setOrderStatus(String orderStatus) {
		this.orderStatus = orderStatus;
	}

	public void setStatusCode(String statusCode) {
		this.statusCode = statusCode;
	}

	public void setChannelErrCode(String channelErrCode) {
		this.channelErrCode = channelErrCode;
	}

	public void setChannelErrMsg(String channelErrMsg) {
		this.channelErrMsg = channelErrMsg;
	}

	public void setIdSheetNo(String idSheetNo) {
		this.idSheetNo = idSheetNo;
	}

	public void setChannelFlowNo(String channelFlowNo) {
		this.channelFlowNo = channelFlowNo;
	}

	public Double getRemainValue() {
		return remainValue;
	}

	public Double getOughtPay() {
		return oughtPay;
	}

	public Double getOverageValue() {
		return overageValue;
	}

	public Double getExistPay() {
		return existPay;
	}

	public void setRemainValue(Double remainValue) {
		this.remainValue = remainValue;
	}

	public void setOughtPay(Double oughtPay) {
		this.oughtPay = oughtPay;
	}

	public void setOverageValue(Double overageValue) {
		this.overageValue = overageValue;
	}

	public void setExistPay(Double existPay) {
		this.existPay = existPay;
	}

	/**
	 * Expects cent amounts wrapped in one character at each end and separated by '|', in this
	 * order: actual charge, discount, channel discount, other discount. For example,
	 * "[1000|200|50]" trims to "1000|200|50" and parses 1000, 200 and 50, with the fourth left at
	 * 0. It yields actualCharge 10.0, discounts 2.0, channelDiscounts 0.5 and otherDiscounts 0.0.
	 */
	public JSONObject resolveDiscounts(String discountInfo) { //对优惠信息解码
		JSONObject obj = new JSONObject();
		String discInfo = discountInfo;
		double actualCharge = 0,discounts = 0,channelDiscounts = 0,otherDiscounts = 0;
		// With null or empty input, parsing is skipped and every key is built from 0.
		if(StringUtils.isNotEmpty(discInfo)) {
			// This drops the first and last character whatever they are. A one-character input
			// makes substring throw, and "[]" leaves an empty segment that makes parseDouble throw
			// NumberFormatException. Segments past the fourth are ignored.
			discInfo = discInfo.substring(1,discInfo.length() - 1);
			String[] discArr = discInfo.split("\\|");
			int size = discArr.length;
			// split drops trailing empty segments, so an inner string made only of bars, such as
			// "[||]", gives zero segments and all four values stay 0.
			if(size > 0) {
				actualCharge = Double.parseDouble(discArr[0]);
				if(size >1) {
					discounts = Double.parseDouble(discArr[1]);
				}
				if(size >2) {
					channelDiscounts = Double.parseDouble(discArr[2]);
				}
				if(size >3) {
					otherDiscounts = Double.parseDouble(discArr[3]);
				}
			}
		}
		// Each cent value is divided by 100 and passed to ManipulatePrecision.doubleConvert,
		// asking for two decimals with ROUND_DOWN rather than half-up rounding.
		obj.put("actualCharge", ManipulatePrecision.doubleConvert(actualCharge / 100, 2, BigDecimal.ROUND_DOWN));//实付金额（元）
		obj.put("discounts", ManipulatePrecision.doubleConvert(discounts / 100, 2, BigDecimal.ROUND_DOWN)); //码上到折扣（元）
		obj.put("channelDiscounts", ManipulatePrecision.doubleConvert(channelDiscounts /100, 2, BigDecimal.ROUND_DOWN)); //支付渠道折扣（元）
		obj.put("otherDiscounts", ManipulatePrecision.doubleConvert(otherDiscounts / 100, 2, BigDecimal.ROUND_DOWN)); //其他折扣（元）
		return obj;
	}
	
	/**
	 * Returns null here; callers get null unless a subclass overrides this method.
	 */
	public Object buildFinalResp() {
		return null;
	}
}
