/*
 * Reports one receipt reprint. It holds the store, terminal and cashier doing the reprint, plus
 * the store, terminal and receipt number that locate the original order.
 */
package com.calnotor.pos.model.orderCentre.request;

import java.io.Serializable;

/**
 * 重印记录回传 - 入参
 */
public class PrintLogIn implements Serializable {

    private static final long serialVersionUID = 1L;

    private String marketCode; // 门店号
    private String terminalNo; // 机台号
    /**
     * This is the cashier code of the operator who made the reprint, not of the original sale.
     */
    private String terminalOperator; // 收银员号
    /**
     * The three origin fields together locate the reprinted receipt. They can differ from
     * marketCode and terminalNo when the receipt came from another terminal or store.
     */
    private String originMarketCode; // 原单门店号
    private String originTerminalNo; // 原单机台号
    private String originTerminalSno; // 原单小票号

    public String getMarketCode() {
        return marketCode;
    }

    public void setMarketCode(String marketCode) {
        this.marketCode = marketCode;
    }

    public String getTerminalNo() {
        return terminalNo;
    }

    public void setTerminalNo(String terminalNo) {
        this.terminalNo = terminalNo;
    }

    public String getTerminalOperator() {
        return terminalOperator;
    }

    public void setTerminalOperator(String terminalOperator) {
        this.terminalOperator = terminalOperator;
    }

    public String getOriginMarketCode() {
        return originMarketCode;
    }

    public void setOriginMarketCode(String originMarketCode) {
        this.originMarketCode = originMarketCode;
    }

    public String getOriginTerminalNo() {
        return originTerminalNo;
    }

    public void setOriginTerminalNo(String originTerminalNo) {
        this.originTerminalNo = originTerminalNo;
    }

    public String getOriginTerminalSno() {
        return originTerminalSno;
    }

    public void setOriginTerminalSno(String originTerminalSno) {
        this.originTerminalSno = originTerminalSno;
    }
}
