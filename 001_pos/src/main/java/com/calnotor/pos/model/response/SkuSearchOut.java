/*
 * Reply holding the goods found for a SKU look-up; the list is stored as given and is null if
 * never set.
 */
package com.calnotor.pos.model.response;

import com.calnotor.pos.model.Goods;

import java.io.Serializable;
import java.util.List;

/**
 * Goods found by SKU, priced by the promotion centre.
 */
public class SkuSearchOut implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<Goods> goodsInfo;

    public List<Goods> getGoodsInfo() {
        return goodsInfo;
    }

    public void setGoodsInfo(List<Goods> goodsInfo) {
        this.goodsInfo = goodsInfo;
    }
}
