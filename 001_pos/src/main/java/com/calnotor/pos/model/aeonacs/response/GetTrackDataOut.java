/*
 * Wraps a list of ACSLogDef records in ciplog alongside total_Results, a count held as a separate
 * long that nothing here ties to the list's size.
 */
package com.calnotor.pos.model.aeonacs.response;

import com.calnotor.pos.model.aeoncrm.ACSLogDef;

import java.io.Serializable;
import java.util.List;

public class GetTrackDataOut implements Serializable {
	private static final long serialVersionUID = 1L;
	private List<ACSLogDef>ciplog;
	/**
	 * A primitive, so it reads 0 if never set, while ciplog reads null.
	 */
	private long total_Results;
	
	public List<ACSLogDef> getCiplog() {
		return ciplog;
	}
	public void setCiplog(List<ACSLogDef> ciplog) {
		this.ciplog = ciplog;
	}
	public long getTotal_Results() {
		return total_Results;
	}
	public void setTotal_Results(long total_Results) {
		this.total_Results = total_Results;
	}
}
