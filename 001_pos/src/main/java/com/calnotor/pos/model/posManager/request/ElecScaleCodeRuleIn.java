/*
 * Carries the erpCode and mkt strings for the request paired by name with ElecScaleCodeRuleOut;
 * both stay null until their setters run.
 */
package com.calnotor.pos.model.posManager.request;

public class ElecScaleCodeRuleIn{
    private static final long serialVersionUID = 1L;
    private String erpCode;
    private String mkt;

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
}
