/*
 * Holds one staff record as strings plus an int enterprise id, read and written through plain
 * getters and setters, and is Serializable with a fixed serialVersionUID.
 */
package com.calnotor.pos.model.mainDataCentre;

import java.io.Serializable;

public class AeonStaffInfoOut implements Serializable {
    private static final long serialVersionUID = 1L;
    private String updateDate;
    private String staffNo;
    /**
     * entId is a primitive int, so an instance that never had it set reports 0, whereas every
     * String field here reports null.
     */
    private int entId;
    private String cardType;
    private String erpCode;
    private String usercode;
    private String cardno;
    private String ph_key;

    public String getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }

    public String getStaffNo() {
        return staffNo;
    }

    public void setStaffNo(String staffNo) {
        this.staffNo = staffNo;
    }

    public int getEntId() {
        return entId;
    }

    public void setEntId(int entId) {
        this.entId = entId;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public String getErpCode() {
        return erpCode;
    }

    public void setErpCode(String erpCode) {
        this.erpCode = erpCode;
    }

    public String getUsercode() {
        return usercode;
    }

    public void setUsercode(String usercode) {
        this.usercode = usercode;
    }

    public String getCardno() {
        return cardno;
    }

    public void setCardno(String cardno) {
        this.cardno = cardno;
    }

    /**
     * The accessors keep the underscore in ph_key, so JavaBeans-style tools derive the property
     * name ph_key from getPh_key and setPh_key; renaming the methods changes that name.
     */
    public String getPh_key() {
        return ph_key;
    }

    public void setPh_key(String ph_key) {
        this.ph_key = ph_key;
    }
}
