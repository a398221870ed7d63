/*
 * Request model naming the shop and stall whose print configuration is wanted; the shop accessors
 * override AbstractInModel so they use this class's own private field.
 */
package com.calnotor.pos.model.request;

import com.alibaba.fastjson.JSONObject;
import com.calnotor.pos.model.AbstractInModel;

public class GetStallPrintConfigIn extends AbstractInModel {
	private static final long serialVersionUID = 1L;

	private String shopCode;
	private String stallCode;

	@Override
	public String getShopCode() {
		return shopCode;
	}

	@Override
	public void setShopCode(String shopCode) {
		this.shopCode = shopCode;
	}

	public String getStallCode() {
		return stallCode;
	}

	public void setStallCode(String stallCode) {
		this.stallCode = stallCode;
	}

	@Override
	public AbstractInModel transfer(JSONObject jsonParams) {
		return null;
	}

}
