/*
 * Holds the query conditions for the clearing summary: group, store, terminal, cashier and a
 * creation-time range, all as strings passed on unchanged. GetSalesStatisticsIn extends this class
 * without adding fields, and GetSalesStatisticsForCardIn extends that class with a payment code. A
 * field added here therefore reaches all three queries.
 */
package com.calnotor.pos.model.orderCentre.request;

import java.io.Serializable;

/**
 * 清机数据查询 - 入参
 */
public class GetClearInfoIn implements Serializable {

    private static final long serialVersionUID = 1L;

    private String busCompany; // 集团号(erpCode)
    private String saleMarketCode; // 门店号
    private String terminalNo; // 机台号
    private String terminalOperator; // 收银员号
    /**
     * Start and end are plain strings, and this class checks neither their format nor that start
     * comes before end.
     */
    private String createDateStart; // 开始时间
    private String createDateEnd; // 结束时间

    public String getBusCompany() {
        return busCompany;
    }

    public void setBusCompany(String busCompany) {
        this.busCompany = busCompany;
    }

    public String getSaleMarketCode() {
        return saleMarketCode;
    }

    public void setSaleMarketCode(String saleMarketCode) {
        this.saleMarketCode = saleMarketCode;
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

    public String getCreateDateStart() {
        return createDateStart;
    }

    public void setCreateDateStart(String createDateStart) {
        this.createDateStart = createDateStart;
    }

    public String getCreateDateEnd() {
        return createDateEnd;
    }

    public void setCreateDateEnd(String createDateEnd) {
        this.createDateEnd = createDateEnd;
    }
}
