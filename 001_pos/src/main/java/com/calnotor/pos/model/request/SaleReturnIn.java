/*
 * Carries the settings for a sale return: pay codes barred from cash coupons, an automatic refund
 * pay code, physical coupon and gift priority modes, an amount and the gifts being returned.
 * transfer is the only method that does more than get or set a field, turning a JSONObject into a
 * populated instance.
 */
package com.calnotor.pos.model.request;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calnotor.pos.model.AbstractInModel;
import com.calnotor.pos.model.Gift;

import java.util.List;

public class SaleReturnIn extends AbstractInModel{
	private static final long serialVersionUID=1L;
	/** 不允许使用现金券的付款方式(多个以@分割或as,AS,bs分割) */
	private String notYpopPayCodes;
	
	private String autoBackPayCode;
	
	/** 优先使用什么物理券进行退货 */
	private String calcMode;
	
	/** 优先使用什么赠品进行打折 */
	private String giftMode;
	
	/**剩余金额*/
	private double physicalStamp;
	
	/**退货赠品列表*/
	private List<Gift> giftList ;

	public double getPhysicalStamp() {
		return physicalStamp;
	}

	public void setPhysicalStamp(double physicalStamp) {
		this.physicalStamp = physicalStamp;
	}

	public String getGiftMode() {
		return giftMode;
	}

	public void setGiftMode(String giftMode) {
		this.giftMode = giftMode;
	}

	public String getNotYpopPayCodes() {
		return notYpopPayCodes;
	}

	public void setNotYpopPayCodes(String notYpopPayCodes) {
		this.notYpopPayCodes = notYpopPayCodes;
	}

	public String getAutoBackPayCode() {
		return autoBackPayCode;
	}

	public void setAutoBackPayCode(String autoBackPayCode) {
		this.autoBackPayCode = autoBackPayCode;
	}

	public String getCalcMode() {
		return calcMode;
	}

	public void setCalcMode(String calcMode) {
		this.calcMode = calcMode;
	}

	/**
	 * Returns the stored list itself, or null when the request had no gift list.
	 */
	public List<Gift> getGiftList() {
		return giftList;
	}

	public void setGiftList(List<Gift> giftList) {
		this.giftList = giftList;
	}

	/**
	 * Serializes the JSONObject to text and parses it back into a new SaleReturnIn, so the
	 * receiver is left unchanged and nested gift objects become Gift instances through the field's
	 * generic type. A null argument throws a NullPointerException at toJSONString; keys that are
	 * missing leave their fields null or zero.
	 */
	@Override
	public SaleReturnIn transfer(JSONObject jsonParams) {
		String json = jsonParams.toJSONString();
		return JSON.parseObject(json, SaleReturnIn.class);
	}
}
