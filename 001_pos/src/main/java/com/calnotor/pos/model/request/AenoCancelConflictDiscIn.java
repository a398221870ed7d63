/*
 * Adds nothing to AbstractInModel except a serialVersionUID and a transfer override that returns
 * null.
 */
package com.calnotor.pos.model.request;

import com.alibaba.fastjson.JSONObject;
import com.calnotor.pos.model.AbstractInModel;

public class AenoCancelConflictDiscIn extends AbstractInModel {

	private static final long serialVersionUID = 1L;
	
	@Override
	public AbstractInModel transfer(JSONObject jsonParams) {
		
		return null;
	}
}
