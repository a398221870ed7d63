/*
 * Pairs a guid with a back-print number; both start null until set.
 */
package com.calnotor.pos.model;

public class BackPrintDef {
	
	private String guid;
	private String backPrintNo;
	
	public String getGuid() {
		return guid;
	}
	
	public void setGuid(String guid) {
		this.guid = guid;
	}
	
	public String getBackPrintNo() {
		return backPrintNo;
	}
	
	public void setBackPrintNo(String backPrintNo) {
		this.backPrintNo = backPrintNo;
	}
}
