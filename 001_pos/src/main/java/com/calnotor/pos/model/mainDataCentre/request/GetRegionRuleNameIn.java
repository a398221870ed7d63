/*
 * Serializable request bean carrying only a shop code, stored as text with no checks.
 */
package com.calnotor.pos.model.mainDataCentre.request;

import java.io.Serializable;

/**
 * 按门店查询区域规则名称 - 入参
 */
public class GetRegionRuleNameIn implements Serializable {

    private static final long serialVersionUID = 1L;

    private String shopCode; // 门店号

    public String getShopCode() {
        return shopCode;
    }

    public void setShopCode(String shopCode) {
        this.shopCode = shopCode;
    }
}
