/*
 * Describes one rule event as parsed from JSON: its id, a name, start and end dates kept as raw
 * strings, and lists of ConsDef and LadderDef entries.
 */
package com.calnotor.pos.model.promotionCentre;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class RuleEventDef implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * The Java property is evenId while the JSON key is event_id, so code must call getEvenId and
	 * setEvenId.
	 */
	@JSONField(name="event_id")
	private String evenId;
	
	private String pname;
	
	/**
	 * The dates stay strings; nothing here parses or compares them.
	 */
	@JSONField(name="sta_date")
	private String staDate;
	
	@JSONField(name="end_date")
	private String endDate;
	
	private List<ConsDef> cons;
	
	private List<LadderDef> ladder;

	public String getEvenId() {
		return evenId;
	}

	public void setEvenId(String evenId) {
		this.evenId = evenId;
	}

	public String getStaDate() {
		return staDate;
	}

	public void setStaDate(String staDate) {
		this.staDate = staDate;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public String getPname() {
		return pname;
	}

	public void setPname(String pname) {
		this.pname = pname;
	}

	public List<ConsDef> getCons() {
		return cons;
	}

	public void setCons(List<ConsDef> cons) {
		this.cons = cons;
	}

	public List<LadderDef> getLadder() {
		return ladder;
	}

	public void setLadder(List<LadderDef> ladder) {
		this.ladder = ladder;
	}
	
	
}
