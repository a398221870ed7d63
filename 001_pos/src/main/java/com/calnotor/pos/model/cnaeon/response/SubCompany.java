/*
 * Serializable bean with one text field, the company code returned for a shop lookup.
 */
package com.calnotor.pos.model.cnaeon.response;

import java.io.Serializable;

/**
 * 根据门店查询子公司（omdmain.shop.getSubCompanyByShop）返回
 */
public class SubCompany implements Serializable {

    private static final long serialVersionUID = 1L;

    private String companyCode;

    public String getCompanyCode() {
        return companyCode;
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }
}
