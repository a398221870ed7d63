/*
 * Holds two string fields, success and callstatus, set and returned as given with no parsing; a
 * value never set reads null.
 */
package com.calnotor.pos.model.aeoncrm.response;

import java.io.Serializable;

public class ReNewOut implements Serializable {

	private static final long serialVersionUID = 1L;
	
	private String success;
	private String callstatus;
	
	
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
