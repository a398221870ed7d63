/*
 * Pairs two strings read from the JSON keys cons_rak and cons_grp; RuleEventDef keeps a list of
 * these under cons.
 */
package com.calnotor.pos.model.promotionCentre;

import com.alibaba.fastjson.annotation.JSONField;

public class ConsDef {
	@JSONField(name="cons_rak")
    private String consRak;
	@JSONField(name="cons_grp")
    private String consGrp;
    
    public String getConsRak() {
		return consRak;
	}
	public void setConsRak(String consRak) {
		this.consRak = consRak;
	}
	public String getConsGrp() {
		return consGrp;
	}
	public void setConsGrp(String consGrp) {
		this.consGrp = consGrp;
	}
    
}
