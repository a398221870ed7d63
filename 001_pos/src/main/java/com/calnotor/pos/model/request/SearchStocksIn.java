/*
 * Stock query input pairing erpCode with a goods code; both are Strings and the class does no
 * look-up or validation.
 */
package com.calnotor.pos.model.request;

import com.alibaba.fastjson.JSONObject;
import com.calnotor.pos.model.AbstractInModel;

/**
 * Stock query of a goods code in a shop.
 */
public class SearchStocksIn extends AbstractInModel {

    private static final long serialVersionUID = 1L;

    private String erpCode;
    /**
     * The goods code as the caller sent it; it is not trimmed or normalised here.
     */
    private String code;

    public String getErpCode() {
        return erpCode;
    }

    public void setErpCode(String erpCode) {
        this.erpCode = erpCode;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    @Override
    public AbstractInModel transfer(JSONObject jsonParams) {
        return null;
    }
}
