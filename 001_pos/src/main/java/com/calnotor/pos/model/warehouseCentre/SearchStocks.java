/*
 * Carries one goods code and its sale stock quantity as a serializable record; it is the element
 * type of the stock list held by SearchStocksOut.
 */
package com.calnotor.pos.model.warehouseCentre;

import java.io.Serializable;

public class SearchStocks implements Serializable{

    private static final long serialVersionUID = 1L;
    private String goodsCode;

    private double saleStock;

    public String getGoodsCode() {
        return goodsCode;
    }

    public void setGoodsCode(String goodsCode) {
        this.goodsCode = goodsCode;
    }

    public double getSaleStock() {
        return saleStock;
    }

    public void setSaleStock(double saleStock) {
        this.saleStock = saleStock;
    }
}
