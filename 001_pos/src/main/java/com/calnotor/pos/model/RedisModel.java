/*
 * Same shape as RedisBaseModel, but the payload is typed as CacheModel. It pairs the cart number
 * and flow number with that payload, and every field is null until set.
 */
package com.calnotor.pos.model;

import java.io.Serializable;

/**
 * 购物车缓存信息
 */
public class RedisModel implements Serializable {
	private static final long serialVersionUID = 1L;
	// 购物车号
	private Long cacheId;

	// 流水号
	private String flowNo;

	// 缓存信息
	private CacheModel cacheModel;

	public Long getCacheId() {
		return cacheId;
	}

	public void setCacheId(Long cacheId) {
		this.cacheId = cacheId;
	}

	public String getFlowNo() {
		return flowNo;
	}

	public void setFlowNo(String flowNo) {
		this.flowNo = flowNo;
	}

	public CacheModel getCacheModel() {
		return cacheModel;
	}

	public void setCacheModel(CacheModel cacheModel) {
		this.cacheModel = cacheModel;
	}
}
