/*
 * Request holder with a member id, a certify type and memberActionSno, all plain strings with no
 * defaults, unlike AeonMemberAuthIn whose certifyType starts as "ERP"; transfer returns null.
 */
package com.calnotor.pos.model.request;

import com.alibaba.fastjson.JSONObject;
import com.calnotor.pos.model.AbstractInModel;

public class AmcMemberLoginIn extends AbstractInModel{

	private static final long serialVersionUID = 1L;

	private String memberId;
	
	private String certifyType;

	private String memberActionSno;    //唯一标识会员换券/绑定动作标识、sno字段

	public String getMemberActionSno() {
		return memberActionSno;
	}

	public void setMemberActionSno(String memberActionSno) {
		this.memberActionSno = memberActionSno;
	}

	public String getCertifyType () {
		
		return certifyType;
	}

	public void setCertifyType (String certifyType) {
		
		this.certifyType = certifyType;
	}

	public String getMemberId () {
		
		return memberId;
	}

	public void setMemberId (String memberId) {
		
		this.memberId = memberId;
	}

	@Override
	public AbstractInModel transfer (JSONObject jsonParams) {
		
		return null;
	}

}
