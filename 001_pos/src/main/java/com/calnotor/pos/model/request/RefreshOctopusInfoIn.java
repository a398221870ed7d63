/*
 * Carries the state read from an Octopus card: device ID, card number, balance, last top-up date
 * and type, smart-card flag and transaction time, each with a plain getter and setter. Four of
 * these fields share their names and types with the Octopus fields of PaymentIn, so the same
 * values can be moved between the two by name. Nothing is computed or checked here.
 */
package com.calnotor.pos.model.request;

import com.alibaba.fastjson.JSONObject;
import com.calnotor.pos.model.AbstractInModel;

public class RefreshOctopusInfoIn extends AbstractInModel {
	/**终端唯一标识/机号*/
	private String octopusDeviceId;
	/** 八达通卡号 */
	private String octopusCardno;
	/** 八达通余额 */
	private double octopusBalance;
	/** 最后加值日期 */
	private String octopusLastAddValDate;
	/** 加值类型 */
	private String octopusLastAddValType;
	/** 是否八达通智能卡 */
	private boolean octopusIsSmart;
	/** 电子交易时间 */
	private String octopusTranscationTime;

	public String getOctopusTranscationTime() {
		return octopusTranscationTime;
	}

	public void setOctopusTranscationTime(String octopusTranscationTime) {
		this.octopusTranscationTime = octopusTranscationTime;
	}

	/**
	 * A primitive double, so a balance never set reads as 0.
	 */
	public double getOctopusBalance() {
		return octopusBalance;
	}
	/**
	 * Uses the get prefix instead of is; the flag starts false until set.
	 */
	public boolean  getOctopusIsSmart() {
		return octopusIsSmart;
	}
	public void setOctopusIsSmart(boolean octopusIsSmart) {
		this.octopusIsSmart = octopusIsSmart;
	}
	public void setOctopusBalance(double octopusBalance) {
		this.octopusBalance = octopusBalance;
	}

	public String getOctopusDeviceId() {
		return octopusDeviceId;
	}

	public void setOctopusDeviceId(String octopusDeviceId) {
		this.octopusDeviceId = octopusDeviceId;
	}

	public String getOctopusCardno() {
		return octopusCardno;
	}

	public void setOctopusCardno(String octopusCardno) {
		this.octopusCardno = octopusCardno;
	}

	public String getOctopusLastAddValDate() {
		return octopusLastAddValDate;
	}

	public void setOctopusLastAddValDate(String octopusLastAddValDate) {
		this.octopusLastAddValDate = octopusLastAddValDate;
	}

	public String getOctopusLastAddValType() {
		return octopusLastAddValType;
	}

	public void setOctopusLastAddValType(String octopusLastAddValType) {
		this.octopusLastAddValType = octopusLastAddValType;
	}

	@Override
	public AbstractInModel transfer(JSONObject jsonParams) {
		return null;
	}
}
