package com.calnotor.pos.model.request;

import com.alibaba.fastjson.JSONObject;
import com.calnotor.pos.model.AbstractInModel;

/**
 * Cancel of the payments of order flowNo; flag is the cancel type (0 sale, 1 return).
 */
public class CancelPayIn extends AbstractInModel {

    private static final long serialVersionUID = 1L;

    /**
     * The flag is kept as text, so compare it with "0" or "1" as strings.
     */
    private String flag;

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    @Override
    public AbstractInModel transfer(JSONObject jsonParams) {
        return null;
    }
}
