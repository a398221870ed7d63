/*
 * Carries a lookup result as one untyped fastjson JSONObject, so readers pull rule values out by
 * key rather than through typed getters.
 */
package com.calnotor.pos.model.posManager.response;

import com.alibaba.fastjson.JSONObject;
import java.io.Serializable;

/**
 * 查询永旺券信息 - 出参
 */
public class QueryAeonCouponOut implements Serializable {

    private static final long serialVersionUID = 1L;

    private JSONObject couponDetailModel; // 券规则，没有匹配规则时为空

    public JSONObject getCouponDetailModel() {
        return couponDetailModel;
    }

    public void setCouponDetailModel(JSONObject couponDetailModel) {
        this.couponDetailModel = couponDetailModel;
    }
}
