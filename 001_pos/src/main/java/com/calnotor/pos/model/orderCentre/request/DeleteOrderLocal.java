/*
 * Identifies one local order to delete by its store, terminal number and receipt number. Only one
 * of the two store fields is meant to be filled for a given order type.
 */
package com.calnotor.pos.model.orderCentre.request;

import java.io.Serializable;

/**
 * 本地订单删除 - 入参（销售单用 saleMarketCode，退货单用 returnMarketCode）
 */
public class DeleteOrderLocal implements Serializable {

    private static final long serialVersionUID = 1L;

    private String saleMarketCode; // 销售门店
    private String returnMarketCode; // 退货门店（原单门店）
    private String terminalNo; // 机台号
    /**
     * The receipt number is read together with terminalNo and the chosen store code to pick out
     * the order. On its own it does not identify an order.
     */
    private String terminalSno; // 小票号

    public String getSaleMarketCode() {
        return saleMarketCode;
    }

    public void setSaleMarketCode(String saleMarketCode) {
        this.saleMarketCode = saleMarketCode;
    }

    public String getReturnMarketCode() {
        return returnMarketCode;
    }

    public void setReturnMarketCode(String returnMarketCode) {
        this.returnMarketCode = returnMarketCode;
    }

    public String getTerminalNo() {
        return terminalNo;
    }

    public void setTerminalNo(String terminalNo) {
        this.terminalNo = terminalNo;
    }

    public String getTerminalSno() {
        return terminalSno;
    }

    public void setTerminalSno(String terminalSno) {
        this.terminalSno = terminalSno;
    }
}
