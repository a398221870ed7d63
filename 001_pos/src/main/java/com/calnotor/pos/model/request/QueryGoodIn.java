/*
 * Carries the values of a goods lookup: chain ID, barcode, reference price, calculation mode,
 * store, ERP warehouse, assist code and coupon channel, each with a plain getter and setter.
 * Nothing is validated or derived in this class.
 */
package com.calnotor.pos.model.request;

import com.alibaba.fastjson.JSONObject;
import com.calnotor.pos.model.AbstractInModel;

public class QueryGoodIn extends AbstractInModel{
	private static final long serialVersionUID = 1L;
	/** 连锁ID */
	private long entId;
	/** 商品条码 */
	private String barNo;
	/** 参考价格 */
	private double refPrice;
	/** 计算模式 */
	private String calcMode;
	/** 执行门店 */
	private String orgCode;
	/** ERP仓库 */
	private String erpCode;
	/** 助记码 */
	private String assistantId;

	/**电子券对应的渠道*/
	private String channel;

	public String getBarNo() {
		return barNo;
	}

	public void setBarNo(String barNo) {
		this.barNo = barNo;
	}

	/**
	 * A primitive double, so an unset reference price reads as 0 rather than null.
	 */
	public double getRefPrice() {
		return refPrice;
	}

	public void setRefPrice(double refPrice) {
		this.refPrice = refPrice;
	}

	public String getCalcMode() {
		return calcMode;
	}

	public void setCalcMode(String calcMode) {
		this.calcMode = calcMode;
	}

	public String getOrgCode() {
		return orgCode;
	}

	public void setOrgCode(String orgCode) {
		this.orgCode = orgCode;
	}

	public String getErpCode() {
		return erpCode;
	}

	public void setErpCode(String erpCode) {
		this.erpCode = erpCode;
	}

	/**
	 * A primitive long, so a request without a chain ID reads as 0.
	 */
	public long getEntId() {
		return entId;
	}

	public void setEntId(long entId) {
		this.entId = entId;
	}

	public String getAssistantId() {
		return assistantId;
	}

	public void setAssistantId(String assistantId) {
		this.assistantId = assistantId;
	}

	public String getChannel() {
		return channel;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	@Override
	public AbstractInModel transfer(JSONObject jsonParams) {
		return null;
	}
}
