/*
 * Describes the layout of one barcode format as start positions, lengths and decimal-place counts
 * for each embedded part: prefix, goods code, price, weight or quantity, date and expiry, plus the
 * total length and the expiry type. It is a plain bean whose setters store any int without range
 * or overlap checks; the fields are package-private, so same-package code can also set them
 * directly.
 */
package com.calnotor.pos.model;

public class DzcMode{
	
	/**
	 * 条码前缀
	 */
	String symbol;
	
	/**
	 * 条码总字长(0不限制)
	 */
	int    length;
	
	/**
	 * 条码前缀位置
	 */
	int    symbolPos;
	
	/**
	 * 条码前缀长度
	 */
	int    symbolLen;
	
	/**
	 * 商品内码开始位置
	 */
	int    codePos;
	
	/**
	 * 商品内码长度
	 */
	int    codeLen;
	
	/**
	 * 定售单价开始位置
	 */
	int    pricePos;
	
	/**
	 * 定售单价长度
	 */
	int    priceLen;
	
	/**
	 * 定售单价精度
	 */
	int    priceDec;
	
	/**
	 * 定售重量/数量开始位置
	 */
	int    quantityPos;
	
	/**
	 * 定售重量/数量字长
	 */
	int    quantityLen;
	
	/**
	 * 定售重量/数量精度
	 */
	int    quantityDec;	
	
	/**
	 * 定重进货日期开始位置
	 */
	int    timePos;
	
	/**
	 * 定重进货日期字长
	 */
	int    timeLen;
	
	/**
	 * 定重有效期开始位置
	 */
	int    expPos;
	
	/**
	 * 定重有效期字长
	 */
	int    expLen;
	
	/**
	 * 有效期类型 0 天数 1 保质期 2 到期日 
	 */
	int    expType;

	public String getSymbol() {
		return symbol;
	}

	public void setSymbol(String symbol) {
		this.symbol = symbol;
	}

	/**
	 * Only 0 carries a special meaning for length; any other value, negatives included, is stored
	 * unchanged.
	 */
	public int getLength() {
		return length;
	}

	public void setLength(int length) {
		this.length = length;
	}

	public int getSymbolPos() {
		return symbolPos;
	}

	public void setSymbolPos(int symbolPos) {
		this.symbolPos = symbolPos;
	}

	public int getSymbolLen() {
		return symbolLen;
	}

	public void setSymbolLen(int symbolLen) {
		this.symbolLen = symbolLen;
	}

	public int getCodePos() {
		return codePos;
	}

	public void setCodePos(int codePos) {
		this.codePos = codePos;
	}

	public int getCodeLen() {
		return codeLen;
	}

	public void setCodeLen(int codeLen) {
		this.codeLen = codeLen;
	}

	public int getPricePos() {
		return pricePos;
	}

	public void setPricePos(int pricePos) {
		this.pricePos = pricePos;
	}

	public int getPriceLen() {
		return priceLen;
	}

	public void setPriceLen(int priceLen) {
		this.priceLen = priceLen;
	}

	/**
	 * priceDec and quantityDec are kept apart from the position and length fields, so changing
	 * priceLen or quantityLen leaves the decimal-place count as it was.
	 */
	public int getPriceDec() {
		return priceDec;
	}

	public void setPriceDec(int priceDec) {
		this.priceDec = priceDec;
	}

	public int getQuantityPos() {
		return quantityPos;
	}

	public void setQuantityPos(int quantityPos) {
		this.quantityPos = quantityPos;
	}

	public int getQuantityLen() {
		return quantityLen;
	}

	public void setQuantityLen(int quantityLen) {
		this.quantityLen = quantityLen;
	}

	public int getQuantityDec() {
		return quantityDec;
	}

	public void setQuantityDec(int quantityDec) {
		this.quantityDec = quantityDec;
	}

	public int getTimePos() {
		return timePos;
	}

	public void setTimePos(int timePos) {
		this.timePos = timePos;
	}

	public int getTimeLen() {
		return timeLen;
	}

	public void setTimeLen(int timeLen) {
		this.timeLen = timeLen;
	}

	public int getExpPos() {
		return expPos;
	}

	public void setExpPos(int expPos) {
		this.expPos = expPos;
	}

	public int getExpLen() {
		return expLen;
	}

	public void setExpLen(int expLen) {
		this.expLen = expLen;
	}

	/**
	 * Codes 0, 1 and 2 are the only expiry types listed, yet the setter accepts any other int as
	 * well.
	 */
	public int getExpType() {
		return expType;
	}

	public void setExpType(int expType) {
		this.expType = expType;
	}
	
}
