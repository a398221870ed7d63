/*
 * Pairs a list of GoodsInfoForApp entries with a separately set count. totalResult is never
 * derived from the list, so it need not equal goods.size().
 */
package com.calnotor.pos.model.response;

import com.alibaba.fastjson.annotation.JSONField;
import com.calnotor.pos.model.GoodsInfoForApp;

import java.io.Serializable;
import java.util.List;

public class GetGoodsForApplOut implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * fastjson uses total_result as the JSON key for this field when writing and reading, while
     * the Java accessors keep the name totalResult.
     */
    @JSONField(name="total_result")
    private int totalResult;

    private List<GoodsInfoForApp> goods;

    public int getTotalResult() {
        return totalResult;
    }

    public void setTotalResult(int totalResult) {
        this.totalResult = totalResult;
    }

    public List<GoodsInfoForApp> getGoods() {
        return goods;
    }

    public void setGoods(List<GoodsInfoForApp> goods) {
        this.goods = goods;
    }
}
