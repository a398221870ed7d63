/*
 * Holds one package-private flow number string with a plain getter and setter.
 */
package com.calnotor.pos.model.response;

public class ChangeOrderTypeOut {

	String flowNo;
	
	public String getFlowNo() {
		return flowNo;
	}

	public void setFlowNo(String flowNo) {
		this.flowNo = flowNo;
	}
	
	
}
