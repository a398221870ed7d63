/*
 * Serializable request carrying a member id, a points amount and a renew store, with plain
 * accessors and no checks.
 */
package com.calnotor.pos.model.aeoncrm.request;

import java.io.Serializable;

public class RenewMembershipIn implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * 顾客ID
	 * 条码号或卡号
	 */
	private String memberId;
	
	/**
	 * 积分
	 */
	private double bonusPoint;
	
	private String renewStore;
	

	public String getMemberId() {
		return memberId;
	}

	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}

	public double getBonusPoint() {
		return bonusPoint;
	}

	/**
	 * bonusPoint is a primitive double, so it reads 0.0 rather than null when never set and can
	 * hold fractional points.
	 */
	public void setBonusPoint(double bonusPoint) {
		this.bonusPoint = bonusPoint;
	}

	public String getRenewStore() {
		return renewStore;
	}

	public void setRenewStore(String renewStore) {
		this.renewStore = renewStore;
	}
	
	
}
