/*
 * Holds one payment line of a sale: payment code, mode keyword, amounts and creation time, each
 * with a plain getter and setter.
 */
package com.calnotor.pos.entity;

import java.util.Date;

public class PaymentInfotBean {
	
	private String pay_code;
	private String pay_mode_keyword;
	/**
	 * payment and ticket_alue are primitives, so an unset value reads as 0.0 rather than null,
	 * unlike the Double fields in the sibling beans.
	 */
	private double payment;
	private double ticket_alue;
	private Date create_date;

	public String getPay_code() {
		return pay_code;
	}

	public void setPay_code(String pay_code) {
		this.pay_code = pay_code;
	}

	public String getPay_mode_keyword() {
		return pay_mode_keyword;
	}

	public void setPay_mode_keyword(String pay_mode_keyword) {
		this.pay_mode_keyword = pay_mode_keyword;
	}

	public double getPayment() {
		return payment;
	}

	public void setPayment(double payment) {
		this.payment = payment;
	}

	public double getTicket_alue() {
		return ticket_alue;
	}

	public void setTicket_alue(double ticket_alue) {
		this.ticket_alue = ticket_alue;
	}

	public Date getCreate_date() {
		return create_date;
	}

	public void setCreate_date(Date create_date) {
		this.create_date = create_date;
	}
	
}
