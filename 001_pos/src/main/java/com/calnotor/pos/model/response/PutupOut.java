/*
 * Response carrying only a flow number, which stays null until set.
 */
package com.calnotor.pos.model.response;

public class PutupOut {
	
	private String flowNo;

	public String getFlowNo() {
		return flowNo;
	}

	public void setFlowNo(String flowNo) {
		this.flowNo = flowNo;
	}
}
