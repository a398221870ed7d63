/*
 * Holds a response flag and a call status as plain strings, stored and returned exactly as set;
 * callstatus is not checked against the values listed beside it.
 */
package com.calnotor.pos.model.aeoncrm.response;

import java.io.Serializable;

public class UpdateStampOut implements Serializable {

	private static final long serialVersionUID = 1L;
	
	
	private String success;   //响应标记

	private String callstatus;//0 - 调用成功
							//-1 - 调用失败



	public String getCallstatus() {
		return callstatus;
	}

	public void setCallstatus(String callstatus) {
		this.callstatus = callstatus;
	}

	public String getSuccess() {
		return success;
	}

	public void setSuccess(String success) {
		this.success = success;
	}

	
}
