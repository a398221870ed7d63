/*
 * Reply holding four text fields used to print a bank card payment.
 */
package com.calnotor.pos.model.response;

import java.io.Serializable;

/**
 * Print data of a bank card: masked card number, bank type and names.
 */
public class TransferAeonCardNoOut implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The card number is stored exactly as the producer sets it; this class does no masking
     * itself, so the masking described above must already be done.
     */
    private String bankCardNo;
    private String bankType;
    /**
     * bankName and orderName are display strings for printing, null until set.
     */
    private String bankName;
    private String orderName;

    public String getBankCardNo() {
        return bankCardNo;
    }

    public void setBankCardNo(String bankCardNo) {
        this.bankCardNo = bankCardNo;
    }

    public String getBankType() {
        return bankType;
    }

    public void setBankType(String bankType) {
        this.bankType = bankType;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getOrderName() {
        return orderName;
    }

    public void setOrderName(String orderName) {
        this.orderName = orderName;
    }
}
