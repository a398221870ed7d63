/*
 * Response carrying one flow number, null until setFlowNo runs.
 */
package com.calnotor.pos.model.response;

public class NewJoinOut {
	String flowNo;//流水单号

	public String getFlowNo() {
		return flowNo;
	}

	public void setFlowNo(String flowNo) {
		this.flowNo = flowNo;
	}
}
