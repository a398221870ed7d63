/*
 * Asks for one page of a named table's rows within a batch, for the one-step account balancing
 * call.
 */
package com.calnotor.pos.model.posManager.request;

import java.io.Serializable;

/**
 * 一键平账接口 - 入参
 */
public class QuerySyncDataIn implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The table name is a free string, and this class does not check it against any list.
     */
    private String table; // 表名
    private String batchNo; // 批次号
    /**
     * pageNo and pageSize are ints that default to 0 when unset.
     */
    private int pageNo; // 页码
    private int pageSize; // 每页条数

    public String getTable() {
        return table;
    }

    public void setTable(String table) {
        this.table = table;
    }

    public String getBatchNo() {
        return batchNo;
    }

    public void setBatchNo(String batchNo) {
        this.batchNo = batchNo;
    }

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
