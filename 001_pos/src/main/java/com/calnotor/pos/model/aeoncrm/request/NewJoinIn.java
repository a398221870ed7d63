/*
 * Serializable request holding a member id and a store code; both start null and are stored and
 * returned exactly as given, with no checks or formatting.
 */
package com.calnotor.pos.model.aeoncrm.request;

import java.io.Serializable;

public class NewJoinIn implements Serializable{
	private static final long serialVersionUID = 1L;
	private String memberId;
	private String storecode;
	public String getMemberId() {
		return memberId;
	}
	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}
	public String getStorecode() {
		return storecode;
	}
	public void setStorecode(String storecode) {
		this.storecode = storecode;
	}
	
}
