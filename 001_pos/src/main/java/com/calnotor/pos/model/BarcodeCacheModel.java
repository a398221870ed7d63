/*
 * Serializable pairing of one trade number with its list of GoodsBarcode entries, so both can be
 * stored and read back as one object; the list stays null until set.
 */
package com.calnotor.pos.model;

import java.io.Serializable;
import java.util.List;

public class BarcodeCacheModel implements Serializable{
	
	private static final long serialVersionUID = 1L;

	private String tradeno;
	private List<GoodsBarcode> barcodeList;
	
	public String getTradeno() {
		return tradeno;
	}
	
	public void setTradeno(String tradeno) {
		this.tradeno = tradeno;
	}
	
	public List<GoodsBarcode> getBarcodeList() {
		return barcodeList;
	}
	
	public void setBarcodeList(List<GoodsBarcode> barcodeList) {
		this.barcodeList = barcodeList;
	}
}
