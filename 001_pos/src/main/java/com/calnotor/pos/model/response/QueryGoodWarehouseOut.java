/*
 * Carries the per-shop stock records of a goods stock query as a serializable list of ShopStock
 * entries, exposed through one getter and setter.
 */
package com.calnotor.pos.model.response;

import com.calnotor.pos.model.warehouseCentre.ShopStock;

import java.io.Serializable;
import java.util.List;

/**
 * 查询商品库存出参类
 **/
public class QueryGoodWarehouseOut implements Serializable {

    List<ShopStock> shopStockList;


    private static final long serialVersionUID = 1L;

    public List<ShopStock> getShopStockList() {
        return shopStockList;
    }

    public void setShopStockList(List<ShopStock> shopStockList) {
        this.shopStockList = shopStockList;
    }
}
