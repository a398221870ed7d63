/*
 * Carries a list of sheet numbers for a sales lookup through one getter and setter pair.
 */
package com.calnotor.pos.model.request;

import com.alibaba.fastjson.JSONObject;
import com.calnotor.pos.model.AbstractInModel;

import java.util.List;

public class QuerySalesIn extends AbstractInModel {
	private static final long serialVersionUID = 1L;
	/** 单据号列表 */
	private List<String> idSheetNo;


	/**
	 * Returns the list held by this object, or null if none was set.
	 */
	public List<String> getIdSheetNo() {
		return idSheetNo;
	}

	public void setIdSheetNo(List<String> idSheetNo) {
		this.idSheetNo = idSheetNo;
	}

	@Override
	public AbstractInModel transfer(JSONObject jsonParams) {
		return null;
	}
}
