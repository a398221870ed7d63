/*
 * Collects member lookup input (card number, POS input type, terminal sequence number, second
 * track data and a phone-or-card string) and can turn it into a PointQueryIn. buildIBMPointQueryIn
 * merges these with the flow number, shop code and terminal number inherited from AbstractInModel,
 * then asks the query object to format its fields. The base fields therefore have to be filled
 * before that method is called.
 */
package com.calnotor.pos.model.request;

import com.alibaba.fastjson.JSONObject;
import com.calnotor.pos.model.AbstractInModel;
import com.calnotor.pos.model.aeoncrm.request.PointQueryIn;

/**
 * 会员查询入参
 */
public class AeonMemberAuthIn extends AbstractInModel{
	
	private static final long serialVersionUID = 1L;
	
	private String posInputType;
	
	private String terminalSno;
	
	private String consumersCard;

	// 会员匹配方式，默认ERP
	private String certifyType = "ERP";

	//磁条二磁道信息
	private String secondTrackData;
	//手机号码或者卡号信息
	private String telOrCardNumber;
	
	public String getPosInputType () {
		
		return posInputType;
	}
	
	public String getTerminalSno () {
		
		return terminalSno;
	}
	
	public String getConsumersCard () {
		
		return consumersCard;
	}
	
	public String getCertifyType () {
		
		return certifyType;
	}
	
	public void setPosInputType (String posInputType) {
		
		this.posInputType = posInputType;
	}
	
	public void setTerminalSno (String terminalSno) {
		
		this.terminalSno = terminalSno;
	}
	
	public void setConsumersCard (String consumersCard) {
		
		this.consumersCard = consumersCard;
	}
	
	/**
	 * A call with null replaces the "ERP" default, so the field is not guaranteed to hold a value.
	 */
	public void setCertifyType (String certifyType) {
		
		this.certifyType = certifyType;
	}
	
	/**
	 * 特殊入参需要转换的在此处添加
	 * 
	 * @param jsonParams
	 * @return
	 */
	@Override
	public AbstractInModel transfer (JSONObject jsonParams) {
		
		return null;
	}

	public String getSecondTrackData() {
		return secondTrackData;
	}

	public void setSecondTrackData(String secondTrackData) {
		this.secondTrackData = secondTrackData;
	}

	public String getTelOrCardNumber() {
		return telOrCardNumber;
	}

	public void setTelOrCardNumber(String telOrCardNumber) {
		this.telOrCardNumber = telOrCardNumber;
	}

	//构造IBM积分查询入参
	public PointQueryIn buildIBMPointQueryIn() {
		PointQueryIn qin = new PointQueryIn();
		// The card number travels as cardNo and posInputType as posInputMode; this renaming
		// happens only in this method.
		qin.setCardNo(consumersCard);
		// Flow number, shop code and terminal number are read from the base AbstractInModel, so
		// they must already be set on this request when building.
		qin.setMerchantTradingNumber(this.getFlowNo());
		qin.setPosInputMode(posInputType);
		qin.setSecondTrackData(secondTrackData);
		qin.setShopCode(this.getShopCode());
		qin.setTerminalCode(this.getTerminalNo());
		// Runs after every setter so that whatever formatting it applies covers all of the copied
		// values.
		qin.formatFields();
		return qin;
	}
}
