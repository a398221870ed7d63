/*
 * Holds six request strings behind paired accessors that store and return values as given, with no
 * checks or trimming, so any field a caller leaves unset stays null, except flag.
 */
package com.calnotor.pos.model.posManager.request;

public class OperUserIn {

    private String cardno; // 登录用户编号 *
    private String mkt;
    private String erpCode; // 系统集团号 *
    /**
     * Starts as "Y", so an instance on which setFlag is never called still reports "Y". Calling
     * setFlag(null) replaces it with null rather than restoring the default.
     */
    private String flag = "Y";
    private String syjh;
    private String randomCode;

    public String getRandomCode() {
        return randomCode;
    }

    public void setRandomCode(String randomCode) {
        this.randomCode = randomCode;
    }

    public String getSyjh() {
        return syjh;
    }

    public void setSyjh(String syjh) {
        this.syjh = syjh;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getCardno() {
        return cardno;
    }

    public void setCardno(String cardno) {
        this.cardno = cardno;
    }

    public String getMkt() {
        return mkt;
    }

    public void setMkt(String mkt) {
        this.mkt = mkt;
    }

    public String getErpCode() {
        return erpCode;
    }

    public void setErpCode(String erpCode) {
        this.erpCode = erpCode;
    }
}
