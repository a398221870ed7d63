/*
 * Request bean for a membership confirmation call. It gathers the member identifiers (mobile and
 * card number), the shop, terminal and operator making the call, a flow number, a certification
 * type, the ERP code and a channel. Every field is a String with a plain accessor and no
 * validation, so any field left unset is null.
 */
package com.calnotor.pos.model.yongwang.request;

import java.io.Serializable;

public class YWMemberConfirmIn implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Mobile number and card number are separate fields; nothing in this class requires one, both
     * or neither to be filled.
     */
    private String mobileNo;

    private String cardNo;

    private String orgId;

    private String terminalSno;

    private String shopCode;

    private String terminalNo;

    private String terminalOperator;

    private String flowNo;

    /**
     * Taken as free text; this class does not check which certification types are accepted.
     */
    private String certifyType;

    private String erpCode;

    private String channel;

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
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
