/*
 * Confirmation request carrying the receipt number to assign and the identifier lists of the cart
 * goods and payments; it only holds them for the confirming code.
 */
package com.calnotor.pos.model.request;

import com.alibaba.fastjson.JSONObject;
import com.calnotor.pos.model.AbstractInModel;

import java.util.List;

/**
 * Confirms order flowNo; guidList and puidList must match the cart goods and payments.
 */
public class PayConfirmIn extends AbstractInModel {

    private static final long serialVersionUID = 1L;

    private String newTerminalSno;
    /**
     * Both setters keep the caller's list object, so a null list and an empty list stay distinct
     * and later edits by the caller are visible here.
     */
    private List<String> guidList;
    private List<String> puidList;

    public String getNewTerminalSno() {
        return newTerminalSno;
    }

    public void setNewTerminalSno(String newTerminalSno) {
        this.newTerminalSno = newTerminalSno;
    }

    public List<String> getGuidList() {
        return guidList;
    }

    public void setGuidList(List<String> guidList) {
        this.guidList = guidList;
    }

    public List<String> getPuidList() {
        return puidList;
    }

    public void setPuidList(List<String> puidList) {
        this.puidList = puidList;
    }

    @Override
    public AbstractInModel transfer(JSONObject jsonParams) {
        return null;
    }
}
