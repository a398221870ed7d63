/*
 * Response wrapper for a stock search, whose list holds pairs of goods code and sale stock. The
 * list stays null until a setter assigns one.
 */
package com.calnotor.pos.model.warehouseCentre.response;

import com.calnotor.pos.model.warehouseCentre.SearchStocks;

import java.io.Serializable;
import java.util.List;

public class SearchStocksOut implements Serializable {
    private static final long serialVersionUID = 1L;

    private List<SearchStocks> shopStock;

    public List<SearchStocks> getShopStock() {
        return shopStock;
    }

    public void setShopStock(List<SearchStocks> shopStock) {
        this.shopStock = shopStock;
    }
}
