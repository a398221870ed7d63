/*
 * Response wrapper holding the list of per-shop stock rows. The list reference is stored and
 * returned as given and stays null until it is set.
 */
package com.calnotor.pos.model.warehouseCentre.response;

import com.calnotor.pos.model.warehouseCentre.ShopStock;

import java.io.Serializable;
import java.util.List;

public class SearchShopStockOut implements Serializable{

    private static final long serialVersionUID = 1L;

    private List<ShopStock> shopStockList;

    public List<ShopStock> getShopStockList() {
        return shopStockList;
    }

    public void setShopStockList(List<ShopStock> shopStockList) {
        this.shopStockList = shopStockList;
    }
}
