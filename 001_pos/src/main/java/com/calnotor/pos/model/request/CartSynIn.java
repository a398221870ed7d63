/*
 * Wraps a single CacheModel order snapshot so it travels with the base AbstractInModel fields; the
 * getter and setter pass that reference through unchanged.
 */
package com.calnotor.pos.model.request;

import com.alibaba.fastjson.JSONObject;
import com.calnotor.pos.model.AbstractInModel;
import com.calnotor.pos.model.CacheModel;

public class CartSynIn extends AbstractInModel {

	private static final long serialVersionUID = 1L;

	private CacheModel orderInfo;

	public CacheModel getOrderInfo() {
		return orderInfo;
	}

	public void setOrderInfo(CacheModel orderInfo) {
		this.orderInfo = orderInfo;
	}

	/**
	 * 特殊json转换需要在此处添加
	 * @param jsonParams
	 * @return
	 */
	@Override
	public AbstractInModel transfer(JSONObject jsonParams) {

		return null;
	}
	
}
