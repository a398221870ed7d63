/*
 * Input for a simple paged and sorted query: a level, a sort field and direction as free strings,
 * and a page number and page size as longs. There are no defaults or checks, so an unset page_no
 * or page_size stays 0 and unset strings stay null.
 */
package com.calnotor.pos.model;

import java.io.Serializable;

/**
 * 简单查询输入条件
 */

public class SimpleQueryIn implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * level
	 */
	private long level;

	/**
	 * orderfield
	 */
	private String order_field;

	/**
	 * orderdirection
	 */
	private String order_direction;

	/**
	 * pageNo
	 */
	private long page_no;

	/**
	 * pageSize
	 */
	private long page_size;

	public long getLevel() {
		return level;
	}

	public void setLevel(long level) {
		this.level = level;
	}

	public String getOrder_field() {
		return order_field;
	}

	public void setOrder_field(String order_field) {
		this.order_field = order_field;
	}

	public String getOrder_direction() {
		return order_direction;
	}

	public void setOrder_direction(String order_direction) {
		this.order_direction = order_direction;
	}

	public long getPage_no() {
		return page_no;
	}

	public void setPage_no(long page_no) {
		this.page_no = page_no;
	}

	public long getPage_size() {
		return page_size;
	}

	public void setPage_size(long page_size) {
		this.page_size = page_size;
	}
}
