/*
 * Pairs a cached cart payload of type CacheModelBase with its cart number and flow number. It is a
 * plain holder: each field stays null until its setter is called.
 */
package com.calnotor.pos.model;

import java.io.Serializable;

/**
 * 购物车缓存信息
 */
public class RedisBaseModel implements Serializable {
    /**
     * Fixed serial version, so serialized copies stay readable as long as it is unchanged.
     */
    private static final long serialVersionUID = 1L;

    //购物车号
    private Long cacheId;

    //流水号
    private String flowNo;

    //缓存信息
    private CacheModelBase cacheModel;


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

    public CacheModelBase getCacheModel() {
        return cacheModel;
    }

    public void setCacheModel(CacheModelBase cacheModel) {
        this.cacheModel = cacheModel;
    }
}
