/*
 * Request holder with the same field names as AddStampaCodeIn, but with consumer id, type and card
 * defaulting to empty strings and consumersTrgs typed as a list of strings; the accessors only
 * read and write the fields.
 */
package com.calnotor.pos.model.request;

import com.alibaba.fastjson.JSONObject;
import com.calnotor.pos.model.AbstractInModel;

import java.util.List;

public class AddStampaTicketIn extends AbstractInModel{
	private String discountCode;
	/**
	 * With these empty-string defaults, readers see null only if a setter is called with null;
	 * discountCode and payCode have no default and start null.
	 */
	private String consumersId = "";
	private String consumersType = "";
	/**
	 * No default here, so the list is null until set and callers iterating it must check for null
	 * first.
	 */
	private List<String> consumersTrgs;
	private String consumersCard = "";
	private String payCode;
	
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
	public List<String> getConsumersTrgs() {
		return consumersTrgs;
	}
	public void setConsumersTrgs(List<String> consumersTrgs) {
		this.consumersTrgs = consumersTrgs;
	}
	public String getConsumersCard() {
		return consumersCard;
	}
	public void setConsumersCard(String consumersCard) {
		this.consumersCard = consumersCard;
	}
	public String getPayCode() {
		return payCode;
	}
	public void setPayCode(String payCode) {
		this.payCode = payCode;
	}
	@Override
	public AddStampaTicketIn transfer(JSONObject jsonParams) {
		return null;
	}
}
