/*
 * Request data that names a source machine by its shop code, machine number and terminal number,
 * together with a bill date, all kept as strings.
 */
package com.calnotor.pos.model.request;

import com.alibaba.fastjson.JSONObject;
import com.calnotor.pos.model.AbstractInModel;

public class CopySnoIn extends AbstractInModel {

    private static final long serialVersionUID = 1L;

    /**
     * 源机器所属机构ID
     */
    private String originShopCode;

    /**
     * 源机器号
     */
    private String originTerminalSno;

    /**
     * 源机器终端号
     */
    private String originTerminalNo;

    /**
     * 账单日期
     */
    private String billDate;

    /**
     * No accessor here checks that the three origin values belong together; each one is set and
     * read on its own.
     */
    public String getOriginShopCode() {
        return originShopCode;
    }

    public void setOriginShopCode(String originShopCode) {
        this.originShopCode = originShopCode;
    }

    public String getOriginTerminalSno() {
        return originTerminalSno;
    }

    public void setOriginTerminalSno(String originTerminalSno) {
        this.originTerminalSno = originTerminalSno;
    }

    public String getOriginTerminalNo() {
        return originTerminalNo;
    }

    public void setOriginTerminalNo(String originTerminalNo) {
        this.originTerminalNo = originTerminalNo;
    }

    /**
     * The bill date is stored and returned as the raw string given; no date format is parsed or
     * checked here.
     */
    public String getBillDate() {
        return billDate;
    }

    public void setBillDate(String billDate) {
        this.billDate = billDate;
    }

    @Override
    public AbstractInModel transfer(JSONObject jsonParams) {
        return null;
    }
}
