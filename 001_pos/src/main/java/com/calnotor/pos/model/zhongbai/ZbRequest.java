/*
 * Serializable request base whose getOrderNo always returns null.
 */
package com.calnotor.pos.model.zhongbai;

import java.io.Serializable;

public class ZbRequest implements Serializable{
	private static final long serialVersionUID = 1L;
	
	public String getOrderNo() {
		return null;
	}
}
