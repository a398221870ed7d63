/*
 * Holds one int orderEatWay value, which stays 0 until setOrderEatWay is called.
 */
package com.calnotor.pos.model.response;

public class ChangeOrderEatWayOut {

	private int orderEatWay;
	
	public int getOrderEatWay() {
		return orderEatWay;
	}

	public void setOrderEatWay(int orderEatWay) {
		this.orderEatWay = orderEatWay;
	}
	
	
}
