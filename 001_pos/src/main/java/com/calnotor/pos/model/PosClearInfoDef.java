package com.calnotor.pos.model;

import java.io.Serializable;

/**
 * Payment total of one payment method for the till clearing report.
 */
public class PosClearInfoDef implements Serializable {

    private static final long serialVersionUID = 1L;

    private String payCode;
    private String payName;
    private String payType;
    private double sumAmount;

    public String getPayCode() {
        return payCode;
    }

    public void setPayCode(String payCode) {
        this.payCode = payCode;
    }

    public String getPayName() {
        return payName;
    }

    public void setPayName(String payName) {
        this.payName = payName;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public double getSumAmount() {
        return sumAmount;
    }

    public void setSumAmount(double sumAmount) {
        this.sumAmount = sumAmount;
    }
}
