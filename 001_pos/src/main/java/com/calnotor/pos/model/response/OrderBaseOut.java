/*
 * Base response that holds one order; subclasses such as GetSaleGoodsInfoOut add their own fields
 * beside it.
 */
package com.calnotor.pos.model.response;

import com.calnotor.pos.model.OrderForPos;

/**  
 * pos接口返回的订单对象
 */

public class OrderBaseOut {
	private OrderForPos order;

	public OrderForPos getOrder() {
		return order;
	}

	public void setOrder(OrderForPos order) {
		this.order = order;
	}
}
