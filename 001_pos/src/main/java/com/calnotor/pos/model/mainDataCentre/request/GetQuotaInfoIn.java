/*
 * Plain request bean for a quota lookup, carrying shop code, shop type, region id, language and a
 * list of order strings. It has no logic: callers fill it through setters.
 */
package com.calnotor.pos.model.mainDataCentre.request;

import java.io.Serializable;
import java.util.List;

public class GetQuotaInfoIn implements Serializable{
    private static final long serialVersionUID = 1L;

    private String shopCode;
    private String shopTypex;
    private String regionId;
    private String lang;
    private List<String> order;


    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public String getShopCode() {
        return shopCode;
    }

    public void setShopCode(String shopCode) {
        this.shopCode = shopCode;
    }

    public String getShopTypex() {
        return shopTypex;
    }

    public void setShopTypex(String shopTypex) {
        this.shopTypex = shopTypex;
    }

    public String getRegionId() {
        return regionId;
    }

    public void setRegionId(String regionId) {
        this.regionId = regionId;
    }

    /**
     * Returns the stored list itself, so changes through the returned reference affect this
     * request.
     */
    public List<String> getOrder() {
        return order;
    }

    /**
     * Keeps the caller's list reference without copying. A null list is stored as null.
     */
    public void setOrder(List<String> order) {
        this.order = order;
    }
}
