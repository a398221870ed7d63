/*
 * Holds a coupon's template id, number and category together with its par value, discount, bound
 * and goods count, as plain fields behind getters and setters with no logic between them.
 */
package com.calnotor.pos.model.cnaeon.response;

import java.math.BigDecimal;

public class CartItemShareInfo {
	/**
	 * Every field is a wrapper type such as Integer or BigDecimal, so an unset value is null
	 * rather than 0, and callers must check for null before unboxing or doing arithmetic.
	 */
	private Integer templateId;
	private String couponNo;
	private BigDecimal parValue;
	private BigDecimal discountAmount;
	private BigDecimal bound;
	private Integer goodsNumber;
	private Integer couponCategory;
	

	public Integer getCouponCategory() {
		return couponCategory;
	}

	public void setCouponCategory(Integer couponCategory) {
		this.couponCategory = couponCategory;
	}

	public BigDecimal getBound() {
		return bound;
	}

	public void setBound(BigDecimal bound) {
		this.bound = bound;
	}

	public Integer getGoodsNumber() {
		return goodsNumber;
	}

	public void setGoodsNumber(Integer goodsNumber) {
		this.goodsNumber = goodsNumber;
	}

	public Integer getTemplateId() {
		return templateId;
	}

	public void setTemplateId(Integer templateId) {
		this.templateId = templateId;
	}

	public String getCouponNo() {
		return couponNo;
	}

	public void setCouponNo(String couponNo) {
		this.couponNo = couponNo;
	}

	public BigDecimal getParValue() {
		return parValue;
	}

	public void setParValue(BigDecimal parValue) {
		this.parValue = parValue;
	}

	public BigDecimal getDiscountAmount() {
		return discountAmount;
	}

	public void setDiscountAmount(BigDecimal discountAmount) {
		this.discountAmount = discountAmount;
	}

	
	

}
