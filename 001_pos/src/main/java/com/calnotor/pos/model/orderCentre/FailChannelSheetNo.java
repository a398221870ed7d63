/*
 * Serializable result item that carries an error text together with the terminal cashier number
 * and the channel document number, so a failed entry can be traced back by either identifier.
 */
package com.calnotor.pos.model.orderCentre;

import java.io.Serializable;

//如果失败时终端收银编号和渠道单号一起返回
public class FailChannelSheetNo implements Serializable {

	private static final long serialVersionUID = 1L;
	// 为空时代表成功否则代表失败
	private String errorInfo;
	// 终端收银编号
	private String terminalSno;
	// 渠道单号
	private String channelSheetNo;

	public String getErrorInfo() {
		return errorInfo;
	}

	/**
	 * Before this setter runs the field is null.
	 */
	public void setErrorInfo(String errorInfo) {
		this.errorInfo = errorInfo;
	}

	public String getTerminalSno() {
		return terminalSno;
	}

	public void setTerminalSno(String terminalSno) {
		this.terminalSno = terminalSno;
	}

	public String getChannelSheetNo() {
		return channelSheetNo;
	}

	public void setChannelSheetNo(String channelSheetNo) {
		this.channelSheetNo = channelSheetNo;
	}

}
