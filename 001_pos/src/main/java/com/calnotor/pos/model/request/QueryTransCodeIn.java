/*
 * Carries a single pay code as the input of a lookup keyed by payment method, with one getter and
 * setter pair.
 */
package com.calnotor.pos.model.request;

import com.alibaba.fastjson.JSONObject;
import com.calnotor.pos.model.AbstractInModel;

public class QueryTransCodeIn extends AbstractInModel {
    private static final long serialVersionUID = 1L;
    /**
     * 支付方式代码
     */
    private String payCode;

    public String getPayCode() {
        return payCode;
    }

    public void setPayCode(String payCode) {
        this.payCode = payCode;
    }

    @Override
    public AbstractInModel transfer(JSONObject jsonParams) {
        return null;
    }
}
