/*
 * Serializable request bean for a stall list query, identified by the shop code and ERP code it
 * carries. It has no logic beyond getters and setters.
 */
package com.calnotor.pos.model.mainDataCentre.request;

import java.io.Serializable;

/**
 * 档口信息
 */
public class GetStallInfoListIn implements Serializable {
    /**
     * 版本号
     */
    private static final long serialVersionUID = 1L;
    /**
     * 机构代码(门店)
     * 类型:String
     */
    private String shopCode;
    /**
     *  Erp号
     *  类型:String
     */
    private String erpCode;

    public String getShopCode() {
        return shopCode;
    }

    public void setShopCode(String shopCode) {
        this.shopCode = shopCode;
    }

    public String getErpCode() {
        return erpCode;
    }

    public void setErpCode(String erpCode) {
        this.erpCode = erpCode;
    }
}
