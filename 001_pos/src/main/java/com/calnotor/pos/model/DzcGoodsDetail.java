/*
 * Carries the outcome of reading an input barcode: a result code that is negative on failure, the
 * raw input, the inner code, a fixed weight or quantity, a fixed price, and production and expiry
 * times, all behind plain accessors with no logic.
 */
package com.calnotor.pos.model;

public class DzcGoodsDetail{
	
	/**
	 * 返回结果（如果失败是负数）
	 */
	int    retCode;
	
	/**
	 * 输入过来的条码
	 */
	String inputBarcode;
	
	/**
	 * 内码，去掉校验位的数字
	 */
	String code;
	
	/**
	 * 定重量数量
	 */
	double dzcmsl;
	
	/**
	 * 定重价格
	 */
	double dzcmjg;
	
	/**
	 * 生产日期
	 */
	String PDTime;
	
	/**
	 * 有效日期
	 */
	String ExpTime;

	public int getRetCode() {
		return retCode;
	}

	public void setRetCode(int retCode) {
		this.retCode = retCode;
	}

	public String getInputBarcode() {
		return inputBarcode;
	}

	public void setInputBarcode(String inputBarcode) {
		this.inputBarcode = inputBarcode;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public double getDzcmsl() {
		return dzcmsl;
	}

	public void setDzcmsl(double dzcmsl) {
		this.dzcmsl = dzcmsl;
	}

	public double getDzcmjg() {
		return dzcmjg;
	}

	public void setDzcmjg(double dzcmjg) {
		this.dzcmjg = dzcmjg;
	}

	/**
	 * The fields are package-private, so same-package code can bypass these accessors; setPDTime
	 * needs no this. because its parameter name differs in case from the PDTime field.
	 */
	public String getPDTime() {
		return PDTime;
	}

	public void setPDTime(String pDTime) {
		PDTime = pDTime;
	}

	public String getExpTime() {
		return ExpTime;
	}

	public void setExpTime(String expTime) {
		ExpTime = expTime;
	}
	
	

}
