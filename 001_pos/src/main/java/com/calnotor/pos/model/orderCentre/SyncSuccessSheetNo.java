/*
 * Serializable value holder pairing an order number with a channel sheet number. Both are plain
 * strings passed through the getters and setters unchanged, and each reads as null until set.
 */
package com.calnotor.pos.model.orderCentre;

import java.io.Serializable;

public class SyncSuccessSheetNo implements Serializable{
	private static final long serialVersionUID = 1L;
	
	private String channelSheetNo;
	
	private String orderNo;

	public String getChannelSheetNo() {
		return channelSheetNo;
	}

	public void setChannelSheetNo(String channelSheetNo) {
		this.channelSheetNo = channelSheetNo;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}
}
