/*
 * Holds one row of the terminal clearing summary returned by the order centre, one row per payment
 * method. GetClearInfoOut carries a list of these rows.
 */
package com.calnotor.pos.model.orderCentre;

import java.io.Serializable;

/**
 * 清机数据 - 按支付方式汇总（订单中心出参）
 */
public class OrderClearInfoDef implements Serializable {

    private static final long serialVersionUID = 1L;

    private String payCode; // 支付方式编码
    private String payName; // 支付方式名称
    private String payType; // 支付类型
    /**
     * The total is a double, so it carries binary floating-point rounding. It reads 0 when the
     * field is never set.
     */
    private double sumAmount; // 合计金额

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
