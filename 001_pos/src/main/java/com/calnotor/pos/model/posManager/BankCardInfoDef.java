/*
 * Describes one bank card number rule: the card type, the bank and receipt names, a number prefix
 * and length, and which run of digits to hide when printing.
 */
package com.calnotor.pos.model.posManager;

import java.io.Serializable;

/**
 * 银行卡卡号规则（打印时隐藏卡号用）
 */
public class BankCardInfoDef implements Serializable {

    private static final long serialVersionUID = 1L;

    private String type; // 卡类型
    private String posName; // 银行名称
    private String orderName; // 小票打印名称
    /**
     * The prefix is kept as a string, so any leading zeros survive.
     */
    private String constant; // 卡号前缀
    private int len; // 卡号长度
    /**
     * Positions count from 1, as the field note says. For example, mskStart 7 with mskLen 6 covers
     * characters 7 to 12, which are indexes 6 to 11 of a Java string.
     */
    private int mskStart; // 隐藏开始位（从1开始，0 不隐藏）
    private int mskLen; // 隐藏位数

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPosName() {
        return posName;
    }

    public void setPosName(String posName) {
        this.posName = posName;
    }

    public String getOrderName() {
        return orderName;
    }

    public void setOrderName(String orderName) {
        this.orderName = orderName;
    }

    public String getConstant() {
        return constant;
    }

    public void setConstant(String constant) {
        this.constant = constant;
    }

    public int getLen() {
        return len;
    }

    public void setLen(int len) {
        this.len = len;
    }

    public int getMskStart() {
        return mskStart;
    }

    public void setMskStart(int mskStart) {
        this.mskStart = mskStart;
    }

    public int getMskLen() {
        return mskLen;
    }

    public void setMskLen(int mskLen) {
        this.mskLen = mskLen;
    }
}
