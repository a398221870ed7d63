/*
 * Carries the return selection from the till: the receipt number plus the list of goods picked
 * from the original order, with no checks or conversion of its own.
 */
package com.calnotor.pos.model.request;

import com.alibaba.fastjson.JSONObject;
import com.calnotor.pos.model.AbstractInModel;
import com.calnotor.pos.model.Goods;

import java.util.List;

/**
 * The goods the till selected for return out of the original order.
 */
public class ConfirmSaleReturnIn extends AbstractInModel {

    private static final long serialVersionUID = 1L;

    private String terminalSno;
    /**
     * The setter stores the caller's list object itself, so later changes to that list show
     * through this request.
     */
    private List<Goods> goodsList;

    public String getTerminalSno() {
        return terminalSno;
    }

    public void setTerminalSno(String terminalSno) {
        this.terminalSno = terminalSno;
    }

    public List<Goods> getGoodsList() {
        return goodsList;
    }

    public void setGoodsList(List<Goods> goodsList) {
        this.goodsList = goodsList;
    }

    @Override
    public AbstractInModel transfer(JSONObject jsonParams) {
        return null;
    }
}
