/*
 * Holds the single payment identifier to remove; it carries no amount or pay code besides the
 * puid.
 */
package com.calnotor.pos.model.request;

import com.alibaba.fastjson.JSONObject;
import com.calnotor.pos.model.AbstractInModel;

/**
 * Delete the payment line puid from order flowNo.
 */
public class DeletePaymentIn extends AbstractInModel {

    private static final long serialVersionUID = 1L;

    private String puid;

    public String getPuid() {
        return puid;
    }

    public void setPuid(String puid) {
        this.puid = puid;
    }

    @Override
    public AbstractInModel transfer(JSONObject jsonParams) {
        return null;
    }
}
