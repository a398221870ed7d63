/*
 * Common base for incoming request models, holding the shop, terminal, operator and flow number of
 * a call. Each subclass builds its own instance from a JSON body through transfer.
 */
package com.calnotor.pos.model;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

import javax.validation.constraints.NotNull;

public abstract class AbstractInModel implements Serializable{
	
	private static final long serialVersionUID = 1L;
	/**
	 * Bean Validation rejects a null shopCode, terminalNo or terminalOperator, using the field
	 * name as the message; empty strings still pass, and flowNo has no constraint.
	 */
	@NotNull(message="shopCode")
	String shopCode;
	@NotNull(message="terminalNo")
	String terminalNo;
	@NotNull(message="terminalOperator")
	String terminalOperator;
	String flowNo;
	
	public String getShopCode() {
		return shopCode;
	}
	
	public void setShopCode(String shopCode) {
		this.shopCode = shopCode;
	}
	
	public String getTerminalNo() {
		return terminalNo;
	}
	
	public void setTerminalNo(String terminalNo) {
		this.terminalNo = terminalNo;
	}
	
	public String getTerminalOperator() {
		return terminalOperator;
	}
	
	public void setTerminalOperator(String terminalOperator) {
		this.terminalOperator = terminalOperator;
	}
	
	public String getFlowNo() {
		return flowNo;
	}
	
	public void setFlowNo(String flowNo) {
		this.flowNo = flowNo;
	}
	
	public abstract AbstractInModel transfer(JSONObject body);
}
