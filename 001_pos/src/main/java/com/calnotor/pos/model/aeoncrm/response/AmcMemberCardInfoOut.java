/*
 * Carries a list of AmcMemberCardInfoDef entries and a separate result count; the setters store
 * what they are given and the getters return the same references.
 */
package com.calnotor.pos.model.aeoncrm.response;

import com.calnotor.pos.model.aeoncrm.AmcMemberCardInfoDef;

import java.io.Serializable;
import java.util.List;

/**
 *Title:获取会员卡信息（获取金卡信息） 
 */
public class AmcMemberCardInfoOut implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	private List<AmcMemberCardInfoDef> membercardinfo; //会员卡信息列表;
	/**
	 * Not computed from membercardinfo, so it need not equal the list size, and it reads 0 when
	 * never set.
	 */
	private long total_results;//结果总数
	
	
	public List<AmcMemberCardInfoDef> getMembercardinfo() {
		return membercardinfo;
	}
	public void setMembercardinfo(List<AmcMemberCardInfoDef> membercardinfo) {
		this.membercardinfo = membercardinfo;
	}
	public long getTotal_results() {
		return total_results;
	}
	public void setTotal_results(long total_results) {
		this.total_results = total_results;
	}
}
