/*
 * Carries the chain ID, barcode, store code and ERP warehouse used for a stock lookup, each with a
 * plain getter and setter.
 */
package com.calnotor.pos.model.request;

import com.alibaba.fastjson.JSONObject;
import com.calnotor.pos.model.AbstractInModel;

public class QueryStockIn extends AbstractInModel{

	/** 连锁ID */
	private long entId;
	/** 商品条码 */
	private String barNo;
	/** 执行门店 */
	private String orgCode;
	/** ERP仓库 */
	private String erpCode;

	/**
	 * A primitive long, so an unset chain ID reads as 0.
	 */
	public long getEntId() {
		return entId;
	}

	public void setEntId(long entId) {
		this.entId = entId;
	}

	
	public String getBarNo() {
		return barNo;
	}

	public void setBarNo(String barNo) {
		this.barNo = barNo;
	}

	public String getOrgCode() {
		return orgCode;
	}

	public void setOrgCode(String orgCode) {
		this.orgCode = orgCode;
	}

	public String getErpCode() {
		return erpCode;
	}

	public void setErpCode(String erpCode) {
		this.erpCode = erpCode;
	}

	@Override
	public AbstractInModel transfer(JSONObject jsonParams) {
		return null;
	}

}
