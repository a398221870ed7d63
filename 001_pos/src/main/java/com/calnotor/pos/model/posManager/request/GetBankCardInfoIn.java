/*
 * Paging input for the bank card rule query: a page number and a page size.
 */
package com.calnotor.pos.model.posManager.request;

import java.io.Serializable;

/**
 * 查询银行卡规则 - 入参
 */
public class GetBankCardInfoIn implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Both ints default to 0 when unset, and this class supplies no default page or page size.
     */
    private int pageNo; // 页码
    private int pageSize; // 每页条数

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
