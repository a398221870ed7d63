/*
 * Groups a sale's header, its item lines and its payment lines into one object that can be moved
 * as a unit.
 */
package com.calnotor.pos.entity;

import java.util.List;

public class SaleBean {
	
	/**
	 * The fields are package-private and start null until set, so code in this package may read
	 * them without the accessors.
	 */
	SaleHeaderBean order;
	List<SaleBodyBean> items;
	List<PaymentInfotBean> pays;
	
	public SaleHeaderBean getOrder() {
		return order;
	}
	
	public void setOrder(SaleHeaderBean order) {
		this.order = order;
	}
	
	public List<SaleBodyBean> getItems() {
		return items;
	}
	
	public void setItems(List<SaleBodyBean> items) {
		this.items = items;
	}
	
	public List<PaymentInfotBean> getPays() {
		return pays;
	}
	
	public void setPays(List<PaymentInfotBean> pays) {
		this.pays = pays;
	}
}
