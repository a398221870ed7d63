/*
 * Serializable response bean wrapping a list of GoodsInfo. The getter returns the stored list
 * itself, which is null unless setGoods was called.
 */
package com.calnotor.pos.model.mainDataCentre.response;

import com.calnotor.pos.model.mainDataCentre.GoodsInfo;
import java.io.Serializable;
import java.util.List;

/**
 * 查询商品信息 - 出参；没有商品时列表为空
 */
public class GetGoodsDetailOut implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<GoodsInfo> goods; // 商品列表

    public List<GoodsInfo> getGoods() {
        return goods;
    }

    public void setGoods(List<GoodsInfo> goods) {
        this.goods = goods;
    }
}
