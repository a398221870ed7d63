/*
 * Wraps one int flag for whether the payment was a receipt-print payment; it reads 0 until set.
 */
package com.calnotor.pos.model.zhongbai.response;

public class ZhongbaiPrint {

	/**
	 * 是否为打印小票付款
	 */
	private int isPrn;

	public int getIsPrn() {
		return isPrn;
	}

	public void setIsPrn(int isPrn) {
		this.isPrn = isPrn;
	}
}
