/*
 * Serializable holder for one flow number; toString renders it as CreateBillOut [flowNo=...].
 */
package com.calnotor.pos.model.response;

import java.io.Serializable;

public class CreateBillOut implements Serializable{
	private static final long serialVersionUID = 1L;
	
	// 订单号
	String flowNo;

	public String getFlowNo() {
		return flowNo;
	}

	public void setFlowNo(String flowNo) {
		this.flowNo = flowNo;
	}

	/**
	 * This static accessor returns the class constant, which is 1.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	@Override
	public String toString() {
		return "CreateBillOut [flowNo=" + flowNo + "]";
	}
	
	/**
	 * Overwrites flowNo on this instance with a fixed sample value and returns the same object, so
	 * the call can be chained.
	 */
	public CreateBillOut getDemoData() {
		
		this.flowNo = "18734687126986";
		
		return this;
	}
}
