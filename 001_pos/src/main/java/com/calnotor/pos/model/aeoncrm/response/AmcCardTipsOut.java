/*
 * Carries a list of AmcMemberCardTipDef entries together with a separate result count, both filled
 * through the setters and returned unchanged by the getters.
 */
package com.calnotor.pos.model.aeoncrm.response;

import com.calnotor.pos.model.aeoncrm.AmcMemberCardTipDef;

import java.io.Serializable;
import java.util.List;

/**
 * Title:获取卡片暗号（获取金卡暗号） 
 */
public class AmcCardTipsOut implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	private List<AmcMemberCardTipDef> membercardtips; //卡片暗号列表;
	/**
	 * Kept apart from the list and not derived from it, so it can differ from
	 * membercardtips.size(); it reads 0 when never set.
	 */
	private long total_results;//结果总数
	
	
	public List<AmcMemberCardTipDef> getMembercardtips() {
		return membercardtips;
	}
	public void setMembercardtips(List<AmcMemberCardTipDef> membercardtips) {
		this.membercardtips = membercardtips;
	}
	public long getTotal_results() {
		return total_results;
	}
	public void setTotal_results(long total_results) {
		this.total_results = total_results;
	}
}
