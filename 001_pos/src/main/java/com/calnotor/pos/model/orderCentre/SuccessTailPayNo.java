/*
 * Serializable value holder for a single string, passed unchanged through its getter and setter
 * and null until set.
 */
package com.calnotor.pos.model.orderCentre;

import java.io.Serializable;

public class SuccessTailPayNo implements Serializable{
	private static final long serialVersionUID = 1L;
	
	//尾款流水号
	private String tailPayNo;

	public String getTailPayNo() {
		return tailPayNo;
	}

	public void setTailPayNo(String tailPayNo) {
		this.tailPayNo = tailPayNo;
	}
}
