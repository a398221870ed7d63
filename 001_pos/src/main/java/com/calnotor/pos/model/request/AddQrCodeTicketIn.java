/*
 * Plain data holder for a request built around a QR code and a payment code, adding consumer
 * details, a full string and a numeric amount to the base AbstractInModel fields; no method here
 * validates or converts values.
 */
package com.calnotor.pos.model.request;

import com.alibaba.fastjson.JSONObject;
import com.calnotor.pos.model.AbstractInModel;

import java.util.List;

public class AddQrCodeTicketIn extends AbstractInModel{
	private String qrCode;
	private String payCode;
	private String consumersId;
	/**
	 * consumersType and consumersCard start as empty strings, so a request that never sets them
	 * yields "" rather than null; consumersId has no default and stays null.
	 */
	private String consumersType = "";
	private List<String> consumersTrgs;
	private String consumersCard = "";
	private String full;
	/**
	 * A primitive double, so an amount that is never set reads as 0.0 and cannot be told apart
	 * from an explicit zero.
	 */
	private double payje;
	
	public double getPayje() {
		return payje;
	}
	public void setPayje(double payje) {
		this.payje = payje;
	}
	public String getQrCode() {
		return qrCode;
	}
	public void setQrCode(String qrCode) {
		this.qrCode = qrCode;
	}
	public String getConsumersId() {
		return consumersId;
	}
	public void setConsumersId(String consumersId) {
		this.consumersId = consumersId;
	}
	public String getPayCode() {
		return payCode;
	}
	public void setPayCode(String payCode) {
		this.payCode = payCode;
	}
	public String getFull() {
		return full;
	}
	public void setFull(String full) {
		this.full = full;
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
	@Override
	public AddQrCodeTicketIn transfer(JSONObject jsonParams) {
		return null;
	}
}
