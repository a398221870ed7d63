/*
 * Request holder carrying a terminal sequence number and a puid string on top of the base
 * AbstractInModel fields; both start null, the accessors do no validation, and transfer returns
 * null.
 */
package com.calnotor.pos.model.request;

import com.alibaba.fastjson.JSONObject;
import com.calnotor.pos.model.AbstractInModel;

/**
 * 积分撤销入参
 */
public class AeonPointCancelExchangeIn extends AbstractInModel{
	
	private static final long serialVersionUID = 1L;
	
	private String terminalSno;
	
	private String puid;
	
	public String getTerminalSno () {
		
		return terminalSno;
	}
	
	public String getPuid () {
		
		return puid;
	}
	
	public void setTerminalSno (String terminalSno) {
		
		this.terminalSno = terminalSno;
	}
	
	public void setPuid (String puid) {
		
		this.puid = puid;
	}
	
	/**
	 * 特殊入参需要转换的在此处添加
	 * 
	 * @param jsonParams
	 * @return
	 */
	@Override
	public AbstractInModel transfer (JSONObject jsonParams) {
		
		return null;
	}

}
