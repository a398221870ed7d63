/*
 * Groups a coupon query result behind plain accessors: a recommended discount amount, an order
 * number, and two lists of AvailableCoupon entries, one for available coupons and one for coupons
 * that are not available.
 */
package com.calnotor.pos.model.cnaeon.response;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class CnaeonCouponData implements Serializable {
	private static final long serialVersionUID = 1L;
	private BigDecimal recommendDiscountAmount;
	private String orderNo;
	/**
	 * Both lists start as null, and the getters return the stored list itself, so callers must
	 * check for null, and any change they make to a list shows up in this object.
	 */
	private List<AvailableCoupon> availableCouponList;
	private List<AvailableCoupon> notAvailableCouponList;

	public BigDecimal getRecommendDiscountAmount() {
		return recommendDiscountAmount;
	}

	public void setRecommendDiscountAmount(BigDecimal recommendDiscountAmount) {
		this.recommendDiscountAmount = recommendDiscountAmount;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public List<AvailableCoupon> getAvailableCouponList() {
		return availableCouponList;
	}

	public void setAvailableCouponList(List<AvailableCoupon> availableCouponList) {
		this.availableCouponList = availableCouponList;
	}

	public List<AvailableCoupon> getNotAvailableCouponList() {
		return notAvailableCouponList;
	}

	public void setNotAvailableCouponList(List<AvailableCoupon> notAvailableCouponList) {
		this.notAvailableCouponList = notAvailableCouponList;
	}

}
