/*
 * Holds a pair of tip texts, cnTips and enTips, as independent strings; neither is filled from the
 * other, so either may be null on its own.
 */
package com.calnotor.pos.model.aeoncrm;

import java.io.Serializable;

public class AeonAmcTipInfo implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	private String cnTips;
	private String enTips;
	public String getCnTips() {
		return cnTips;
	}
	public void setCnTips(String cnTips) {
		this.cnTips = cnTips;
	}
	public String getEnTips() {
		return enTips;
	}
	public void setEnTips(String enTips) {
		this.enTips = enTips;
	}
	
}
