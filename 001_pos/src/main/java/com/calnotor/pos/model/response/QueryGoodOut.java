/*
 * Holds the goods list returned to the POS by a goods query, with only a getter and setter for it.
 */
package com.calnotor.pos.model.response;

import com.calnotor.pos.model.GoodsForPos;

import java.util.List;

public class QueryGoodOut {

    /**
     * 商品信息
     */
    private List<GoodsForPos> goodsList;

    public List<GoodsForPos> getGoodsList() {
        return goodsList;
    }

    public void setGoodsList(List<GoodsForPos> goodsList) {
        this.goodsList = goodsList;
    }
}
