/*
 * Carries the header of a sale: order and channel sheet numbers, sale type, enterprise and shop
 * codes, member card details, and discount and sale totals.
 */
package com.calnotor.pos.entity;

public class SaleHeaderBean {
	
	String order_number;
	String channel_sheetno;
	/**
	 * sale_type is a boxed Integer, so it stays null until set.
	 */
	Integer sale_type;
	String ent_code;
	/**
	 * The field is capitalised but the accessors are getShopid and setShopid. A mapper that reads
	 * accessors names the property shopid, while one that reads fields sees Shopid.
	 */
	String Shopid;
	String card_code;
	/**
	 * The totals are boxed Double and start null, so callers must check them before doing
	 * arithmetic.
	 */
	Double total_disc_value;
	Double total_sale_value;
	String card_grade_code;
	
	public String getOrder_number() {
		return order_number;
	}
	
	/**
	 * The parameter is named sheetno, but it sets order_number.
	 */
	public void setOrder_number(String sheetno) {
		this.order_number = sheetno;
	}
	
	public String getChannel_sheetno() {
		return channel_sheetno;
	}
	
	public void setChannel_sheetno(String channel_sheetno) {
		this.channel_sheetno = channel_sheetno;
	}

	public Integer getSale_type() {
		return sale_type;
	}

	public void setSale_type(Integer sale_type) {
		this.sale_type = sale_type;
	}

	public String getEnt_code() {
		return ent_code;
	}
	
	public void setEnt_code(String ent_code) {
		this.ent_code = ent_code;
	}
	
	public String getShopid() {
		return Shopid;
	}
	
	public void setShopid(String shopid) {
		this.Shopid = shopid;
	}
	
	public String getCard_code() {
		return card_code;
	}
	
	public void setCard_code(String card_code) {
		this.card_code = card_code;
	}
	
	public Double getTotal_disc_value() {
		return total_disc_value;
	}
	
	public void setTotal_disc_value(Double total_disc_value) {
		this.total_disc_value = total_disc_value;
	}
	
	public Double getTotal_sale_value() {
		return total_sale_value;
	}
	
	public void setTotal_sale_value(Double total_sale_value) {
		this.total_sale_value = total_sale_value;
	}
	
	public String getCard_grade_code() {
		return card_grade_code;
	}

	public void setCard_grade_code(String card_grade_code) {
		this.card_grade_code = card_grade_code;
	}
}
