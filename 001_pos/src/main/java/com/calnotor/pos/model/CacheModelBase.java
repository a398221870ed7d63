/*
 * Holds the flow number, sequence number and cache id shared by cached models, each with a plain
 * getter and setter. seqNum starts at 0, and the other two start as null.
 */
package com.calnotor.pos.model;

import java.io.Serializable;

/**
 * The fields are public, so subclasses and other code can change them without going through the
 * setters; CacheModel's overrides read them directly.
 */
public class CacheModelBase implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 流水编号
     */
    public String flowNo;

    /**
     * 序号
     */
    public int  seqNum = 0;

    /**
     * 缓存ID
     */
    public Long cacheId;

    /**
     * @Description: 获取缓存ID
     */
    public Long getCacheId() {
        return cacheId;
    }

    /**
     * @Description: 设置缓存ID
     */
    public void setCacheId(Long cacheId) {
        this.cacheId = cacheId;
    }

    /**
     * @Description: 获取流水号
     */
    public String getFlowNo() {
        return flowNo;
    }

    /**
     * @Description: 设置流水号
     */
    public void setFlowNo(String flowNo) {
        this.flowNo = flowNo;
    }

    /**
     * @Description: 获取序号
     */
    public int  getSeqNum() {
        return seqNum;
    }

    /**
     * @Description: 设置序号
     */
    public void setSeqNum(int seqNum) {
        this.seqNum = seqNum;
    }
}
