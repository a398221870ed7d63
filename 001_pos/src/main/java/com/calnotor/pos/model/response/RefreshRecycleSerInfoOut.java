/*
 * Holds the amounts, flow number, member card data and recycle-service details returned when
 * recycle-service info is refreshed. Unlike the other refresh outputs, it has no constructor that
 * reads a cache model, so a caller must fill each field through the setters. Anything left unset
 * stays 0.0 for the amounts and null for the strings and recycleSer.
 */
package com.calnotor.pos.model.response;

import com.calnotor.pos.model.orderCentre.SaleOrderRecycleSer;

public class RefreshRecycleSerInfoOut {

    //应付金额
    private double oughtPay;

    //应收金额
    private double existPay;
    //商品总额
    private double totalValue;
    //优惠总额
    private double totalDiscountValue;
    //找零金额
    private double overageValue;
    //流水号
    private String flowNo;
    //会员卡号
    private String consumersCard;
    //会员类型
    private String consumersType;
    //会员姓名
    private String consumersCardName;
    //会员到期时间
    private String consumersCardExp;
    //会员ID
    private String consumersId;
    //回收服务信息
    private SaleOrderRecycleSer recycleSer;

    /**
     * Setters store values without checks or rounding, so zero, negative and fractional amounts
     * reach the getters unchanged.
     */
    public void setOughtPay(double oughtPay) {
        this.oughtPay = oughtPay;
    }

    public void setExistPay(double existPay) {
        this.existPay = existPay;
    }

    public void setTotalValue(double totalValue) {
        this.totalValue = totalValue;
    }

    public void setTotalDiscountValue(double totalDiscountValue) {
        this.totalDiscountValue = totalDiscountValue;
    }

    public void setOverageValue(double overageValue) {
        this.overageValue = overageValue;
    }

    public void setFlowNo(String flowNo) {
        this.flowNo = flowNo;
    }

    /**
     * Nothing here keeps card, type, name, expiry and ID consistent with one another, so a caller
     * that sets one should set the others from the same member record.
     */
    public void setConsumersCard(String consumersCard) {
        this.consumersCard = consumersCard;
    }

    public void setConsumersType(String consumersType) {
        this.consumersType = consumersType;
    }

    public void setConsumersCardName(String consumersCardName) {
        this.consumersCardName = consumersCardName;
    }

    public void setConsumersCardExp(String consumersCardExp) {
        this.consumersCardExp = consumersCardExp;
    }

    public void setConsumersId(String consumersId) {
        this.consumersId = consumersId;
    }

    public double getOughtPay() {
        return oughtPay;
    }

    public double getExistPay() {
        return existPay;
    }

    public double getTotalValue() {
        return totalValue;
    }

    public double getTotalDiscountValue() {
        return totalDiscountValue;
    }

    public double getOverageValue() {
        return overageValue;
    }

    public String getFlowNo() {
        return flowNo;
    }

    public String getConsumersCard() {
        return consumersCard;
    }

    public String getConsumersType() {
        return consumersType;
    }

    public String getConsumersCardName() {
        return consumersCardName;
    }

    public String getConsumersCardExp() {
        return consumersCardExp;
    }

    public String getConsumersId() {
        return consumersId;
    }

    /**
     * Returns the same SaleOrderRecycleSer reference that was set, so changes made to it through
     * this getter alter the response itself.
     */
    public SaleOrderRecycleSer getRecycleSer() {
        return recycleSer;
    }

    public void setRecycleSer(SaleOrderRecycleSer recycleSer) {
        this.recycleSer = recycleSer;
    }
}
