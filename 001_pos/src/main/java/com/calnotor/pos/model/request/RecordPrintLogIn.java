/*
 * Carries the shop code, terminal number and terminal serial that identify the sale a print log
 * entry belongs to.
 */
package com.calnotor.pos.model.request;

import com.alibaba.fastjson.JSONObject;
import com.calnotor.pos.model.AbstractInModel;

public class RecordPrintLogIn extends AbstractInModel {
	private static final long serialVersionUID = 1L;
	/** 店代码 */
	private String pShopCode;
	/** 终端号 */
	private String pTerminalNo;
	/** 终端流水号 */
	private String pTerminalSno;

	/**
	 * All three values are plain strings; nothing here checks them for null or empty text.
	 */
	public String getPShopCode() {
		return pShopCode;
	}

	public void setPShopCode(String pShopCode) {
		this.pShopCode = pShopCode;
	}

	public String getPTerminalNo() {
		return pTerminalNo;
	}

	public void setPTerminalNo(String pTerminalNo) {
		this.pTerminalNo = pTerminalNo;
	}

	public String getPTerminalSno() {
		return pTerminalSno;
	}

	public void setPTerminalSno(String pTerminalSno) {
		this.pTerminalSno = pTerminalSno;
	}

	@Override
	public AbstractInModel transfer(JSONObject jsonParams) {
		return null;
	}
}
