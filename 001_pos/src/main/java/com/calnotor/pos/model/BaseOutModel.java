/*
 * Serializable reply wrapper holding one OrderForPos, null until set.
 */
package com.calnotor.pos.model;

import java.io.Serializable;

public class BaseOutModel implements Serializable{

	private static final long serialVersionUID = 1L;
	
	private OrderForPos order;

	public OrderForPos getOrder() {
		return order;
	}
	
	public void setOrder(OrderForPos order) {
		this.order = order;
	}
}
