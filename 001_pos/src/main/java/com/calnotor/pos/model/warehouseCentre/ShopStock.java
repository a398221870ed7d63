/*
 * Holds one row of a per-shop stock result: the shop code and names, the goods code and name, the
 * organisation code, and two stock quantities. It is the element type of SearchShopStockOut's list
 * and has no logic beyond plain accessors.
 */
package com.calnotor.pos.model.warehouseCentre;

import java.io.Serializable;

public class ShopStock implements Serializable {
    private static final long serialVersionUID = 1L;

    private String shopCode;

    private String shopSName;

    private String engName;

    private String code;

    private String goodsName;

    /**
     * Stored as a double, so fractional quantities fit. Nothing here ties it to totalStock, so a
     * sale stock larger than the total stock is accepted as given.
     */
    private double saleStock;

    private double totalStock;

    private String orgCode;

    public String getShopSName() {
        return shopSName;
    }

    public void setShopSName(String shopSName) {
        this.shopSName = shopSName;
    }

    public String getShopCode() {
        return shopCode;
    }

    public void setShopCode(String shopCode) {
        this.shopCode = shopCode;
    }

    public String getEngName() {
        return engName;
    }

    public void setEngName(String engName) {
        this.engName = engName;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public double getSaleStock() {
        return saleStock;
    }

    public void setSaleStock(double saleStock) {
        this.saleStock = saleStock;
    }

    public double getTotalStock() {
        return totalStock;
    }

    public void setTotalStock(double totalStock) {
        this.totalStock = totalStock;
    }

    public String getOrgCode() {
        return orgCode;
    }

    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }
}
