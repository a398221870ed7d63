/*
 * Request holder keyed by erpCode and mkt, with code holding a list of strings; nothing here is
 * validated.
 */
package com.calnotor.pos.model.posManager.request;

import java.util.List;

/**
 * 查询营运参数
 */
public class SysparaIn {

    private static final long serialVersionUID = 1L;

    private String erpCode; // * 系统集团号
    private String mkt; // 系统营运实体号
    /**
     * Stored and returned by reference, not copied. It may be null or empty, and nothing here
     * removes duplicate entries.
     */
    private List<String> code; // *

    public String getErpCode() {
        return erpCode;
    }

    public void setErpCode(String erpCode) {
        this.erpCode = erpCode;
    }

    public String getMkt() {
        return mkt;
    }

    public void setMkt(String mkt) {
        this.mkt = mkt;
    }

    public List<String> getCode() {
        return code;
    }

    public void setCode(List<String> code) {
        this.code = code;
    }
}
