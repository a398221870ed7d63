/*
 * Holds the details of one barcode: the code as used and as originally given, mode values for
 * barcode, price and discount, a discount value, and two flags. Every number starts at 0 and both
 * flags start at true.
 */
package com.calnotor.pos.model;

public class AnalyzeBarcodeDef {
	
	//是否有校验过条码正确性
	private boolean validate = true;
	private int barNoMode = 0;
	private String barNo;
	private String originalBarNo;
	private int priceMode = 0;
	private int disMode = 0;
	private double disValue = 0;
	private boolean isNeedFindDzc = true;
	
	public int getDisMode() {
		return disMode;
	}
	
	public void setDisMode(int disMode) {
		this.disMode = disMode;
	}
	
	public double getDisValue() {
		return disValue;
	}
	
	public void setDisValue(double disValue) {
		this.disValue = disValue;
	}
	
	/**
	 * The boolean getters use get rather than is, so JavaBeans tools name these properties
	 * validate and isNeedFindDzc.
	 */
	public boolean getValidate() {
		return validate;
	}
	
	public void setValidate(boolean validate) {
		this.validate = validate;
	}
	
	public int getBarNoMode() {
		return barNoMode;
	}
	
	public void setBarNoMode(int barNoMode) {
		this.barNoMode = barNoMode;
	}
	
	public boolean getIsNeedFindDzc() {
		return isNeedFindDzc;
	}
	
	public void setIsNeedFindDzc(boolean isNeedFindDzc) {
		this.isNeedFindDzc = isNeedFindDzc;
	}
	
	public String getBarNo() {
		return barNo;
	}
	
	public void setBarNo(String barNo) {
		this.barNo = barNo;
	}
	
	public String getOriginalBarNo() {
		return originalBarNo;
	}
	
	public void setOriginalBarNo(String originalBarNo) {
		this.originalBarNo = originalBarNo;
	}
	
	public int getPriceMode() {
		return priceMode;
	}
	
	public void setPriceMode(int priceMode) {
		this.priceMode = priceMode;
	}
}
