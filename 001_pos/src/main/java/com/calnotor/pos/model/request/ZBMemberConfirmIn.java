/*
 * Holds the fields of a member confirmation request, covering a date, card, ticket number, shop,
 * terminal, operator, flow number, certifyType and erpCode. Each value is stored and returned
 * unchanged.
 */
package com.calnotor.pos.model.request;

import java.io.Serializable;

/**
 * Unlike the other request classes it does not extend AbstractInModel, so it has no transfer
 * method. It implements Serializable directly, with serialVersionUID fixed at 1.
 */
public class ZBMemberConfirmIn implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * Every field, this date included, is a String, so no format or numeric check happens in this
     * class.
     */
    private String transDate;
    private String consumersCard;
    private String terminalSno;
    private String shopCode;
    private String terminalNo;
    private String terminalOperator;
    private String flowNo;
    private String certifyType;
    private String erpCode;

    public String getTransDate() {
        return transDate;
    }

    public void setTransDate(String transDate) {
        this.transDate = transDate;
    }

    public String getConsumersCard() {
        return consumersCard;
    }

    public void setConsumersCard(String consumersCard) {
        this.consumersCard = consumersCard;
    }

    public String getTerminalSno() {
        return terminalSno;
    }

    public void setTerminalSno(String terminalSno) {
        this.terminalSno = terminalSno;
    }

    public String getShopCode() {
        return shopCode;
    }

    public void setShopCode(String shopCode) {
        this.shopCode = shopCode;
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

    public String getFlowNo() {
        return flowNo;
    }

    public void setFlowNo(String flowNo) {
        this.flowNo = flowNo;
    }

    public String getCertifyType() {
        return certifyType;
    }

    public void setCertifyType(String certifyType) {
        this.certifyType = certifyType;
    }

    public String getErpCode() {
        return erpCode;
    }

    public void setErpCode(String erpCode) {
        this.erpCode = erpCode;
    }


}
