/*
 * Serializable holder for a single tail payment number, read and written through one getter and
 * setter.
 */
package com.calnotor.pos.model.orderCentre;

import java.io.Serializable;

//失败时返回的尾款编号
public class FailChannelTailPayNo implements Serializable {

	private static final long serialVersionUID = 1L;
	// 尾款编号
	private String tailPayNo;

	public String getTailPayNo() {
		return tailPayNo;
	}

	public void setTailPayNo(String tailPayNo) {
		this.tailPayNo = tailPayNo;
	}


}
