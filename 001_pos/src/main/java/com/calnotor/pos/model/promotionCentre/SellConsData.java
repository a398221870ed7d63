/*
 * Holds the customer data nested in a bill under consumers_data: two string flags and a list of
 * group codes, each mapped to its JSON key.
 */
package com.calnotor.pos.model.promotionCentre;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

@SuppressWarnings("serial")
public class SellConsData implements Serializable {

	private static final long serialVersionUID = 1L;
	@JSONField(name = "consumers_acceptyh")
	private String consumersAcceptyh;
	/**
	 * A String rather than a boolean, so callers compare its text and must allow for null when the
	 * key is absent.
	 */
	@JSONField(name = "isoverdue")
	private String isOverDue;
	@JSONField(name = "consumers_grps")
	List<String> consumersGrps;

	public String getIsOverDue() {
		return isOverDue;
	}

	public void setIsOverDue(String isOverDue) {
		this.isOverDue = isOverDue;
	}

	public List<String> getConsumersGrps() {
		return consumersGrps;
	}

	public void setConsumersGrps(List<String> consumersGrps) {
		this.consumersGrps = consumersGrps;
	}

	public String getConsumersAcceptyh() {
		return consumersAcceptyh;
	}

	public void setConsumersAcceptyh(String consumersAcceptyh) {
		this.consumersAcceptyh = consumersAcceptyh;
	}
}
