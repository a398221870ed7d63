/*
 * Carries four string values, erpCode, mkt, syjh and cardTypeCode, as a serializable request
 * object with plain getters and setters; there is no validation, default or formatting, so every
 * field stays null until its setter is called.
 */
package com.calnotor.pos.model.aeoncrm.request;

import java.io.Serializable;

public class AmcCardTipsIn implements Serializable {
	private static final long serialVersionUID = 1L;
	private String erpCode;
	private String mkt;
	private String syjh;
	private String cardTypeCode;
	
	
	
	public String getErpCode() {
		return erpCode;
	}
	public void setErpCode(String erpCode) {
		this.erpCode = erpCode;
	}
	public String getMkt() {
		return mkt;
	}
	public void setMkt(String mkt) {
		this.mkt = mkt;
	}
	public String getSyjh() {
		return syjh;
	}
	public void setSyjh(String syjh) {
		this.syjh = syjh;
	}
	public String getCardTypeCode() {
		return cardTypeCode;
	}
	public void setCardTypeCode(String cardTypeCode) {
		this.cardTypeCode = cardTypeCode;
	}
	
	
	
}
