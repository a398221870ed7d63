/*
 * Carries four plain string query values for looking up give payment methods: business unit,
 * channel, sale date and trigger type, each set and read through its own accessor pair.
 */
package com.calnotor.pos.model.request;

import com.alibaba.fastjson.JSONObject;
import com.calnotor.pos.model.AbstractInModel;

/**
 * @Description: 查询赠送支付方式
 */
public class QueryGiveRuleIn extends AbstractInModel {
	/** 经营单元 */
	private String manaUnit;
	/** 渠道 */
	private String channel;
	/** 日期 */
	private String saleDate;
	/** 触发类型 */
	private String etype;

	public String getManaUnit() {
		return manaUnit;
	}

	public void setManaUnit(String manaUnit) {
		this.manaUnit = manaUnit;
	}

	public String getChannel() {
		return channel;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	/**
	 * The date is held as text, so no format is enforced here.
	 */
	public String getSaleDate() {
		return saleDate;
	}

	public void setSaleDate(String saleDate) {
		this.saleDate = saleDate;
	}

	public String getEtype() {
		return etype;
	}

	public void setEtype(String etype) {
		this.etype = etype;
	}

	@Override
	public AbstractInModel transfer(JSONObject jsonParams) {
		return null;
	}

	
}
