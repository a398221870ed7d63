/*
 * Carries one item line of a sale: codes identifying the goods, plus price, quantity, value and
 * discount amounts, each with a getter and setter.
 */
package com.calnotor.pos.entity;

public class SaleBodyBean {
	
	/**
	 * The fields are package-private, so other classes in this package can reach them directly.
	 */
	String erp_sku_code;
	String goodscode;
	String catid;
	String ppcode;
	/**
	 * The amounts are boxed Double, so an unset field is null, and unboxing it in arithmetic
	 * throws NullPointerException.
	 */
	Double disc_value;
	Double sale_price;
	/**
	 * Because erp_qty is a Double, it can hold fractional quantities.
	 */
	Double erp_qty;
	Double sale_value;
	Double adjust_disc_value;
	
	public String getErp_sku_code() {
		return erp_sku_code;
	}
	
	public void setErp_sku_code(String erp_sku_code) {
		this.erp_sku_code = erp_sku_code;
	}
	
	public String getGoodscode() {
		return goodscode;
	}
	
	public void setGoodscode(String goodscode) {
		this.goodscode = goodscode;
	}
	
	public String getCatid() {
		return catid;
	}
	
	public void setCatid(String catid) {
		this.catid = catid;
	}
	
	public String getPpcode() {
		return ppcode;
	}
	
	public void setPpcode(String ppcode) {
		this.ppcode = ppcode;
	}
	
	public Double getDisc_value() {
		return disc_value;
	}
	
	public void setDisc_value(Double disc_value) {
		this.disc_value = disc_value;
	}
	
	public Double getSale_price() {
		return sale_price;
	}
	
	public void setSale_price(Double sale_price) {
		this.sale_price = sale_price;
	}
	
	public Double getErp_qty() {
		return erp_qty;
	}
	
	public void setErp_qty(Double erp_qty) {
		this.erp_qty = erp_qty;
	}
	
	public Double getSale_value() {
		return sale_value;
	}
	
	public void setSale_value(Double sale_value) {
		this.sale_value = sale_value;
	}
	
	public Double getAdjust_disc_value() {
		return adjust_disc_value;
	}
	
	public void setAdjust_disc_value(Double adjust_disc_value) {
		this.adjust_disc_value = adjust_disc_value;
	}
	
}
