/*
 * Plain request holder pairing a discount code and a payment code with consumer id, type, card and
 * a consumersTrgs string; no field has a default, so each one reads null until its setter is
 * called.
 */
package com.calnotor.pos.model.request;

import com.alibaba.fastjson.JSONObject;
import com.calnotor.pos.model.AbstractInModel;

public class AddStampaCodeIn extends AbstractInModel{
	private String discountCode;
	private String consumersId;
	private String consumersType;
	/**
	 * A single String here, while AddStampaTicketIn, which otherwise has the same field names,
	 * holds this value as a List<String>.
	 */
	private String consumersTrgs;
	private String consumersCard;
	private String payCode;

	public String getPayCode() {
		return payCode;
	}

	public void setPayCode(String payCode) {
		this.payCode = payCode;
	}

	public String getDiscountCode() {
		return discountCode;
	}

	public void setDiscountCode(String discountCode) {
		this.discountCode = discountCode;
	}

	public String getConsumersId() {
		return consumersId;
	}

	public void setConsumersId(String consumersId) {
		this.consumersId = consumersId;
	}

	public String getConsumersType() {
		return consumersType;
	}

	public void setConsumersType(String consumersType) {
		this.consumersType = consumersType;
	}

	public String getConsumersTrgs() {
		return consumersTrgs;
	}

	public void setConsumersTrgs(String consumersTrgs) {
		this.consumersTrgs = consumersTrgs;
	}

	public String getConsumersCard() {
		return consumersCard;
	}

	public void setConsumersCard(String consumersCard) {
		this.consumersCard = consumersCard;
	}

	@Override
	public AddStampaCodeIn transfer(JSONObject jsonParams) {
		return null;
	}
}
