/*
 * Declares a request model that adds no fields to AbstractInModel, only a fixed serialVersionUID
 * and the required transfer override.
 */
package com.calnotor.pos.model.request;

import com.alibaba.fastjson.JSONObject;
import com.calnotor.pos.model.AbstractInModel;

public class ZhongBaiSubmitIn  extends AbstractInModel {
    private static final long serialVersionUID = 1L;

    @Override
    public AbstractInModel transfer(JSONObject jsonParams) {
        return null;
    }

}
