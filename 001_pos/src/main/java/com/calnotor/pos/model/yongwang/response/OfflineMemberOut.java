/*
 * Holds the result of an offline member query: a count and the list of member profiles. Nothing
 * here checks that total_results matches the size of the list.
 */
package com.calnotor.pos.model.yongwang.response;

import com.calnotor.pos.model.yongwang.OfflineMemberDef;

import java.io.Serializable;
import java.util.List;

public class OfflineMemberOut implements Serializable{
	private static final long serialVersionUID = 1L;

	private int total_results;
	
	private List<OfflineMemberDef> memberprofile;

	public int getTotal_results() {
		return total_results;
	}

	public void setTotal_results(int total_results) {
		this.total_results = total_results;
	}

	public List<OfflineMemberDef> getMemberprofile() {
		return memberprofile;
	}

	public void setMemberprofile(List<OfflineMemberDef> memberprofile) {
		this.memberprofile = memberprofile;
	}
}
