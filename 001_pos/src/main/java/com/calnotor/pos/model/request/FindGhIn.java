/*
 * Plain holder for looking up a gh value by shop code, flow number, mkt, ERP code, password, type,
 * random code and two flags that default to "N". Unlike the request classes around it, it extends
 * nothing and declares its own shopCode and flowNo.
 */
package com.calnotor.pos.model.request;

public class FindGhIn {

    private String shopCode;
    private String flowNo;
    private String mkt;
    private String erpCode;
    private String gh;
    /**
     * No method here changes the password; it is returned exactly as stored.
     */
    private String passwd;
    /**
     * Both flags start as "N", so an instance whose setters are never called reads back "N" rather
     * than null.
     */
    private String isBasic = "N";
    private String isAllowSelf = "N";
    /**
     * type is a primitive int and is 0 until it is set.
     */
    private int type;
    private String randomCode;

    public String getRandomCode() {
        return randomCode;
    }

    public void setRandomCode(String randomCode) {
        this.randomCode = randomCode;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getIsBasic() {
        return isBasic;
    }

    public void setIsBasic(String isBasic) {
        this.isBasic = isBasic;
    }

    public String getIsAllowSelf() {
        return isAllowSelf;
    }

    public void setIsAllowSelf(String isAllowSelf) {
        this.isAllowSelf = isAllowSelf;
    }

    public String getFlowNo() {
        return flowNo;
    }

    public void setFlowNo(String flowNo) {
        this.flowNo = flowNo;
    }

    public String getShopCode() {
        return shopCode;
    }

    public void setShopCode(String shopCode) {
        this.shopCode = shopCode;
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

    public String getGh() {
        return gh;
    }

    public void setGh(String gh) {
        this.gh = gh;
    }

    public String getPasswd() {
        return passwd;
    }

    public void setPasswd(String passwd) {
        this.passwd = passwd;
    }

}
