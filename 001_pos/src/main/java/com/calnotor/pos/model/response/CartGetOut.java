/*
 * Wraps one CacheModel as orderInfo; the getter returns the same reference the setter stored.
 */
package com.calnotor.pos.model.response;

import com.calnotor.pos.model.CacheModel;

public class CartGetOut {
	private CacheModel orderInfo;

	public CacheModel getOrderInfo() {
		return orderInfo;
	}

	public void setOrderInfo(CacheModel orderInfo) {
		this.orderInfo = orderInfo;
	}	
}
