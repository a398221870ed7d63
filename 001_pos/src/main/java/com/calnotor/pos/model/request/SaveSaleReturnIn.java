/*
 * Holds the one value needed to save a return order: the receipt number it will carry.
 */
package com.calnotor.pos.model.request;

import com.alibaba.fastjson.JSONObject;
import com.calnotor.pos.model.AbstractInModel;

/**
 * Saves the return order flowNo under the new receipt number.
 */
public class SaveSaleReturnIn extends AbstractInModel {

    private static final long serialVersionUID = 1L;

    /**
     * A String defaulting to null; the class neither generates nor checks the number.
     */
    private String newTerminalSno;

    public String getNewTerminalSno() {
        return newTerminalSno;
    }

    public void setNewTerminalSno(String newTerminalSno) {
        this.newTerminalSno = newTerminalSno;
    }

    @Override
    public AbstractInModel transfer(JSONObject jsonParams) {
        return null;
    }
}
