/*
 * Request holder keyed by erpCode, mkt and syjh. These are the same three string fields that open
 * SendBankLogIn, so values copy across one for one. None is validated.
 */
package com.calnotor.pos.model.posManager.request;

/**
 * query terminal info
 */
public class QueryTerminalInfoIn {

    private String erpCode; // 系统集团号 - *
    private String mkt; // 系统营运实体号
    private String syjh; // 系统机号 - *

    public String getErpCode() {
        return erpCode;
    }

    public void setErpCode(String erpCode) {
        this.erpCode = erpCode;
    }

    public String getMkt() {
        return mkt;
    }

    public void setMkt(String mkt) {
        this.mkt = mkt;
    }

    public String getSyjh() {
        return syjh;
    }

    public void setSyjh(String syjh) {
        this.syjh = syjh;
    }
}
