/*
 * Serializable holder for one account number string, set through the one-argument constructor or
 * the setter.
 */
package com.calnotor.pos.model.response;

import java.io.Serializable;

public class CouponActivateOut implements Serializable{

	private static final long serialVersionUID = 1L;
	private String accntNo;

	/**
	 * super() only runs Object's constructor, so accntNo stays null.
	 */
	public CouponActivateOut() {
		super();
	}

	public CouponActivateOut(String accntNo) {
		super();
		this.accntNo = accntNo;
	}

	public String getAccntNo() {
		return accntNo;
	}

	public void setAccntNo(String accntNo) {
		this.accntNo = accntNo;
	}

}
