/*
 * Druid pool whose URL setter strips surrounding whitespace.
 */
package com.calnotor.pos.component.dao.config;

import com.alibaba.druid.pool.DruidDataSource;

public class ConfigureDataSource extends DruidDataSource {
	   
	private static final long serialVersionUID = 1L;

	/**
	 * 修整JDBC URL，去除首尾空格
	 *
	 * @param jdbcUrl JDBC URL
	 */
	public void setUrl(String jdbcUrl) {
		// Null is stored unchanged; " x " becomes "x".
		if (jdbcUrl != null) {
			jdbcUrl = jdbcUrl.trim();
		}

		this.jdbcUrl = jdbcUrl;
	}
}
