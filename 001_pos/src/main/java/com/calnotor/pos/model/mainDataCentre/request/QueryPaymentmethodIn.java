/*
 * Serializable paging request carrying a group code plus a page number and a page size.
 */
package com.calnotor.pos.model.mainDataCentre.request;

import java.io.Serializable;

/**
 * 查询支付方式对照 - 入参
 */
public class QueryPaymentmethodIn implements Serializable {

    private static final long serialVersionUID = 1L;

    private String erpCode; // 集团号
    /**
     * Primitive ints, so both default to 0 if unset. The snake_case names carry into the getters
     * as getPage_no and getPage_size.
     */
    private int page_no; // 页码
    private int page_size; // 每页条数

    public String getErpCode() {
        return erpCode;
    }

    public void setErpCode(String erpCode) {
        this.erpCode = erpCode;
    }

    public int getPage_no() {
        return page_no;
    }

    public void setPage_no(int page_no) {
        this.page_no = page_no;
    }

    public int getPage_size() {
        return page_size;
    }

    public void setPage_size(int page_size) {
        this.page_size = page_size;
    }
}
