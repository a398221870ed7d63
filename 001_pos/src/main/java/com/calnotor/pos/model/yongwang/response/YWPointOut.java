/*
 * Holds a member's point query result. Usable points and last-used points are BigDecimal. The
 * points that are not yet usable, and their validity date, stay as Strings, so callers must parse
 * them themselves.
 */
package com.calnotor.pos.model.yongwang.response;

import java.io.Serializable;
import java.math.BigDecimal;

public class YWPointOut implements Serializable{
	private static final long serialVersionUID = 1L;
	/**
	 * 上次使用积分
	 */
	private BigDecimal lastConsumePoint;
	/**
	 * 可使用积分
	 */
	private BigDecimal consumePoint;
	/**
	 * 暂不可使用积分的积分有效期
	 */
	private String unavailablePointDate;
	/**
	 * 暂不可使用积分的积分
	 */
	private String unavailablePoint;
	/**
	 * Getters and setters only store and return values, with no conversion or checks.
	 */
	public BigDecimal getLastConsumePoint() {
		return lastConsumePoint;
	}
	public void setLastConsumePoint(BigDecimal lastConsumePoint) {
		this.lastConsumePoint = lastConsumePoint;
	}
	public BigDecimal getConsumePoint() {
		return consumePoint;
	}
	public void setConsumePoint(BigDecimal consumePoint) {
		this.consumePoint = consumePoint;
	}
	public String getUnavailablePointDate() {
		return unavailablePointDate;
	}
	public void setUnavailablePointDate(String unavailablePointDate) {
		this.unavailablePointDate = unavailablePointDate;
	}
	public String getUnavailablePoint() {
		return unavailablePoint;
	}
	public void setUnavailablePoint(String unavailablePoint) {
		this.unavailablePoint = unavailablePoint;
	}
	
}
