/*
 * Subclass of AbstractInModel that adds no fields; its transfer override ignores the JSON passed
 * in and returns null.
 */
package com.calnotor.pos.model.response;

import com.alibaba.fastjson.JSONObject;
import com.calnotor.pos.model.AbstractInModel;

public class CancelSaleReturnOut extends AbstractInModel {
	
	private static final long serialVersionUID = 1L;

	@Override
	public AbstractInModel transfer(JSONObject data) {
		return null;
	}

}
