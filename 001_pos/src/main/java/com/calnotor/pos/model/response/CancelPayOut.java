/*
 * Holds one flow number; the field is package-private, so same-package code can reach it without
 * the accessors.
 */
package com.calnotor.pos.model.response;

public class CancelPayOut {

	String flowNo;
	
	public String getFlowNo() {
		return flowNo;
	}

	public void setFlowNo(String flowNo) {
		this.flowNo = flowNo;
	}
	
	
}
