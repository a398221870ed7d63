/*
 * Holds the conditions for a staff lookup: a group code plus an employee card number and an
 * employee code, all strings passed on unchanged.
 */
package com.calnotor.pos.model.posManager.request;

import java.io.Serializable;

/**
 * 查询员工信息 - 入参
 */
public class QueryStaffAndRelativeInfoIn implements Serializable {

    private static final long serialVersionUID = 1L;

    private String erpCode; // 集团号
    /**
     * Card number and user code are separate fields, and this class does not decide which one the
     * lookup matches on.
     */
    private String cardNo; // 员工卡号
    private String userCode; // 员工工号

    public String getErpCode() {
        return erpCode;
    }

    public void setErpCode(String erpCode) {
        this.erpCode = erpCode;
    }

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
}
