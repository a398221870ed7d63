/*
 * Holds one log record as six unparsed strings, among them an expiry date, installment terms and
 * track data; GetTrackDataOut carries a list of these in ciplog.
 */
package com.calnotor.pos.model.aeoncrm;

import java.io.Serializable;

public class ACSLogDef implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	private String expiryDate;
	private String flowNo;
	/**
	 * Kept as text here, whereas AcsPayOut.transfer turns its own installment terms into an int
	 * with Integer.parseInt.
	 */
	private String installmentTerms;
	private String logId;
	private String trackData;
	private String updateDate;
	
	public String getExpiryDate() {
		return expiryDate;
	}
	public void setExpiryDate(String expiryDate) {
		this.expiryDate = expiryDate;
	}
	public String getFlowNo() {
		return flowNo;
	}
	public void setFlowNo(String flowNo) {
		this.flowNo = flowNo;
	}
	public String getInstallmentTerms() {
		return installmentTerms;
	}
	public void setInstallmentTerms(String installmentTerms) {
		this.installmentTerms = installmentTerms;
	}
	public String getLogId() {
		return logId;
	}
	public void setLogId(String logId) {
		this.logId = logId;
	}
	public String getTrackData() {
		return trackData;
	}
	public void setTrackData(String trackData) {
		this.trackData = trackData;
	}
	/**
	 * Stored as given; no date format is applied or checked.
	 */
	public String getUpdateDate() {
		return updateDate;
	}
	public void setUpdateDate(String updateDate) {
		this.updateDate = updateDate;
	}
	
}
