package com.calnotor.pos.model.request;

import com.alibaba.fastjson.JSONObject;
import com.calnotor.pos.model.AbstractInModel;

/**
 * Amount discount on one goods line; mode is the discount mode passed to the calculation.
 */
public class SingleDiscAmountIn extends AbstractInModel {

    private static final long serialVersionUID = 1L;

    /**
     * A primitive int, so an omitted mode reaches the calculation as 0.
     */
    private int mode;

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    @Override
    public AbstractInModel transfer(JSONObject jsonParams) {
        return null;
    }
}
