/*
 * Request model carrying a single ssgId string for a meal goods lookup; the value is null until
 * set and is not checked.
 */
package com.calnotor.pos.model.request;

import com.alibaba.fastjson.JSONObject;
import com.calnotor.pos.model.AbstractInModel;

public class GetMealGoodsInfoIn extends AbstractInModel {
    private static final long serialVersionUID = 1L;
    String ssgId;

    public String getSsgId() {
        return ssgId;
    }

    public void setSsgId(String ssgId) {
        this.ssgId = ssgId;
    }

    @Override
    public AbstractInModel transfer(JSONObject jsonParams) {
        return null;
    }
}
