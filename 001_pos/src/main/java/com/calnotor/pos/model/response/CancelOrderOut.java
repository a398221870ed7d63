/*
 * Holds one flow number for a response, set and read through plain accessors.
 */
package com.calnotor.pos.model.response;

public class CancelOrderOut {
	private String flowNo;

	public String getFlowNo() {
		return flowNo;
	}

	public void setFlowNo(String flowNo) {
		this.flowNo = flowNo;
	}
	
}
