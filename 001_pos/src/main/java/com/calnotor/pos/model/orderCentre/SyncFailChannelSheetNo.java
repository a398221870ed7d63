/*
 * Serializable value holder pairing an order number with a terminal serial and an error text. All
 * three are plain strings passed through unchanged and null until set.
 */
package com.calnotor.pos.model.orderCentre;

import java.io.Serializable;

public class SyncFailChannelSheetNo implements Serializable{
	private static final long serialVersionUID = 1L;
	
	/**
	 * errorInfo is free text; nothing here limits its length or content.
	 */
	private String errorInfo;
	
	private String terminalSno;
	
	private String orderNo;

	public String getErrorInfo() {
		return errorInfo;
	}

	public void setErrorInfo(String errorInfo) {
		this.errorInfo = errorInfo;
	}

	public String getTerminalSno() {
		return terminalSno;
	}

	public void setTerminalSno(String terminalSno) {
		this.terminalSno = terminalSno;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}
}
