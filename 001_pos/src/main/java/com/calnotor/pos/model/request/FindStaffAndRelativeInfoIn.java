/*
 * Carries the identifiers for a staff-shopping login; cardNo and userCode are stored
 * independently, and nothing here requires one or rejects both.
 */
package com.calnotor.pos.model.request;

import com.alibaba.fastjson.JSONObject;
import com.calnotor.pos.model.AbstractInModel;

/**
 * Staff-shopping login of a staff card or user code on order flowNo.
 */
public class FindStaffAndRelativeInfoIn extends AbstractInModel {

    private static final long serialVersionUID = 1L;

    /**
     * Either field may stay null; the class keeps whatever the caller sent and leaves the choice
     * between them to the reader.
     */
    private String cardNo;
    private String userCode;
    private String erpCode;

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public String getErpCode() {
        return erpCode;
    }

    public void setErpCode(String erpCode) {
        this.erpCode = erpCode;
    }

    @Override
    public AbstractInModel transfer(JSONObject jsonParams) {
        return null;
    }
}
