/*
 * Request holder combining a terminal sequence number, a list of Payment records and a points
 * count with the base AbstractInModel fields; the list accessors store and return the reference
 * they are given.
 */
package com.calnotor.pos.model.request;

import com.alibaba.fastjson.JSONObject;
import com.calnotor.pos.model.AbstractInModel;
import com.calnotor.pos.model.Payment;

import java.util.List;

/**
 * 积分兑换入参
 */
public class AeonPointExchangeIn extends AbstractInModel{
	
	private String terminalSno;
	
	private List<Payment> sellPayment;

	/**
	 * A primitive int, so a request that never sets points carries 0.
	 */
	private int points;

	private static final long serialVersionUID = 1L;
	
	
	@Override
	public AbstractInModel transfer (JSONObject jsonParams) {
		
		return null;
	}
	
	public String getTerminalSno () {
		
		return terminalSno;
	}
	
	public List<Payment> getSellPayment () {
		
		return sellPayment;
	}
	
	public void setTerminalSno (String terminalSno) {
		
		this.terminalSno = terminalSno;
	}
	
	public void setSellPayment (List<Payment> sellPayment) {
		
		this.sellPayment = sellPayment;
	}

	public int getPoints() {
		return points;
	}

	public void setPoints(int points) {
		this.points = points;
	}
}
