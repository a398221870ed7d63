/*
 * Holds a terminal sequence number and an integer refund points count beside the base
 * AbstractInModel fields; refundPoints is a primitive, so it reads 0 when the caller never sets
 * it.
 */
package com.calnotor.pos.model.request;

import com.alibaba.fastjson.JSONObject;
import com.calnotor.pos.model.AbstractInModel;

/**
 * 专用于处理退货的积分兑换IN
 */
public class AeonPointRefundExchangeIn extends AbstractInModel{
	
	private static final long serialVersionUID = 1L;
	
	private String terminalSno;

    private int refundPoints;
	
	@Override
	public AbstractInModel transfer (JSONObject jsonParams) {
		
		return null;
	}
	
	public String getTerminalSno () {
		
		return terminalSno;
	}

	public void setTerminalSno (String terminalSno) {
		
		this.terminalSno = terminalSno;
	}

	public int getRefundPoints() {
		return refundPoints;
	}

	public void setRefundPoints(int refundPoints) {
		this.refundPoints = refundPoints;
	}

}
