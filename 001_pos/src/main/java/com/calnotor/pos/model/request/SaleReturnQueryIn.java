/*
 * Holds the input for a sale-return query as a plain bean that stores each setter's value and
 * returns it unchanged from the matching getter, with no checks or conversions. Besides the
 * current ticket number, it carries shop, terminal and ticket values under old-prefixed names, an
 * accredit number, a trade number, a bill date and an integer type.
 */
package com.calnotor.pos.model.request;

import com.alibaba.fastjson.JSONObject;
import com.calnotor.pos.model.AbstractInModel;

public class SaleReturnQueryIn extends AbstractInModel {
    private static final long serialVersionUID = 1L;
    private String terminalSno;
    private String oldShopCode;
    private String oldTerminalNo;
    private String oldTerminalSno;
    private String accreditNo;
    private String tradeNo;
    /**
     * The bill date stays a String, so this class enforces no date format and keeps whatever text
     * the caller sends.
     */
    private String billDate;

    public String getBillDate() {
        return billDate;
    }

    public void setBillDate(String billDate) {
        this.billDate = billDate;
    }

    /**
     * Unlike the other fields it has package access and starts at 0, so getType returns 0 until
     * setType is called.
     */
    int type=0;

    public String getTerminalSno() {
        return terminalSno;
    }

    public void setTerminalSno(String terminalSno) {
        this.terminalSno = terminalSno;
    }

    public String getOldShopCode() {
        return oldShopCode;
    }

    public void setOldShopCode(String oldShopCode) {
        this.oldShopCode = oldShopCode;
    }

    public String getOldTerminalNo() {
        return oldTerminalNo;
    }

    public void setOldTerminalNo(String oldTerminalNo) {
        this.oldTerminalNo = oldTerminalNo;
    }

    public String getOldTerminalSno() {
        return oldTerminalSno;
    }

    public void setOldTerminalSno(String oldTerminalSno) {
        this.oldTerminalSno = oldTerminalSno;
    }

    public String getAccreditNo() {
        return accreditNo;
    }

    public void setAccreditNo(String accreditNo) {
        this.accreditNo = accreditNo;
    }

    public String getTradeNo() {
        return tradeNo;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public SaleReturnQueryIn transfer(JSONObject jsonParams){

        return null;
    }
}
