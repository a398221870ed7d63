/*
 * Serializable request bean with two text fields, a group code and a payment method code, stored
 * as set with no checks or defaults.
 */
package com.calnotor.pos.model.mainDataCentre.request;

import java.io.Serializable;

/**
 * 查询支付方式 - 入参
 */
public class PaySerchIn implements Serializable {

    private static final long serialVersionUID = 1L;

    private String erpCode; // 集团号
    private String payCode; // 支付方式编码

    public String getErpCode() {
        return erpCode;
    }

    public void setErpCode(String erpCode) {
        this.erpCode = erpCode;
    }

    public String getPayCode() {
        return payCode;
    }

    public void setPayCode(String payCode) {
        this.payCode = payCode;
    }
}
