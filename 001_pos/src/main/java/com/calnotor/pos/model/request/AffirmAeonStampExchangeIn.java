package com.calnotor.pos.model.request;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calnotor.pos.model.AbstractInModel;

public class AffirmAeonStampExchangeIn extends AbstractInModel{

	private String guid; // 前置连接符
	private double electronicStamp; // 兑换冲U数量
	/**
	 * Both stamp counts are doubles and default to 0.0 when absent.
	 */
	private double physicalStamp;// 兑换礼券数量

	public double getElectronicStamp() {

		return electronicStamp;
	}

	public void setElectronicStamp(double electronicStamp) {

		this.electronicStamp = electronicStamp;
	}

	public double getPhysicalStamp() {

		return physicalStamp;
	}

	public void setPhysicalStamp(double physicalStamp) {

		this.physicalStamp = physicalStamp;
	}

	public String getGuid() {

		return guid;
	}

	public void setGuid(String guid) {

		this.guid = guid;
	}

	/**
	 * This converts the JSON into this class, so the fields of this class
	 * are filled by it.
	 */
	@Override
	public AbstractInModel transfer(JSONObject jsonParams) {

		AffirmAeonStampExchangeIn in = JSON.toJavaObject(jsonParams, AffirmAeonStampExchangeIn.class);

		return in;
	}

}
