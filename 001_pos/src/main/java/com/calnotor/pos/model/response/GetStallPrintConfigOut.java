/*
 * Carries the list of stall entries for the print configuration response. backPrintInfo stays null
 * until set and holds the caller's list reference.
 */
package com.calnotor.pos.model.response;

import com.calnotor.pos.model.mainDataCentre.StallInfoDef;

import java.util.List;

public class GetStallPrintConfigOut {
	
	private List<StallInfoDef> backPrintInfo; //档口

	public List<StallInfoDef> getBackPrintInfo() {
		return backPrintInfo;
	}

	public void setBackPrintInfo(List<StallInfoDef> backPrintInfo) {
		this.backPrintInfo = backPrintInfo;
	}
}
