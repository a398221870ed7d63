/*
 * Serializable holder that pairs a ProfileOut with prompt texts, a goods list, price totals,
 * several consumer identification fields, two continue amounts and two bar codes. It does no
 * computation. A caller creates it either empty or around a ProfileOut, then fills the remaining
 * fields through setters. Each getter returns the stored value or reference unchanged.
 */
package com.calnotor.pos.model.response;

import com.calnotor.pos.model.Goods;
import com.calnotor.pos.model.aeoncrm.response.ProfileOut;

import java.io.Serializable;
import java.util.List;

public class AmcMemberLoginOut implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * This is the only field the one-argument constructor sets; every other field stays null or
     * 0.0 until its setter runs.
     */
    private ProfileOut memberInfo;
    /**
     * promptMessage and enPromptMessage are independent, so setting one does not fill the other.
     */
    private String promptMessage;
    private String enPromptMessage; // 英文的提示消息
    /**
     * getGoodsList returns this same list reference, so changes a caller makes to that list show
     * up in this object.
     */
    private List<Goods> goodsList;
    private double discountValue;
    private double totalValue;
    private double oughtPay;
    private String consumersId;
    /**
     * consumersCard and realConsumersCard are stored separately, and nothing here keeps them equal
     * or derives one from the other.
     */
    private String consumersCard;
    private String consumersType;
    private String realConsumersCard;
    /**
     * continueIntegral and continueMoney default to 0.0, so an amount that was never set looks the
     * same as an explicit zero.
     */
    private double continueIntegral;
    private double continueMoney;
    private String continueBarCode;
    private String integralBarCode;
    /**
     * message is a third text field, separate from both prompt messages.
     */
    private String message;

    /**
     * The no-argument constructor leaves memberInfo null, along with every other reference field.
     */
    public AmcMemberLoginOut() {
    }

    public AmcMemberLoginOut(ProfileOut memberInfo) {
        this.memberInfo = memberInfo;
    }

    public String getEnPromptMessage() {
        return enPromptMessage;
    }

    public void setEnPromptMessage(String enPromptMessage) {
        this.enPromptMessage = enPromptMessage;
    }

    public double getContinueIntegral() {
        return continueIntegral;
    }

    public void setContinueIntegral(double continueIntegral) {
        this.continueIntegral = continueIntegral;
    }

    public double getContinueMoney() {
        return continueMoney;
    }

    public void setContinueMoney(double continueMoney) {
        this.continueMoney = continueMoney;
    }

    public String getContinueBarCode() {
        return continueBarCode;
    }

    public void setContinueBarCode(String continueBarCode) {
        this.continueBarCode = continueBarCode;
    }

    public String getIntegralBarCode() {
        return integralBarCode;
    }

    public void setIntegralBarCode(String integralBarCode) {
        this.integralBarCode = integralBarCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getConsumersId() {
        return consumersId;
    }

    public void setConsumersId(String consumersId) {
        this.consumersId = consumersId;
    }

    public String getConsumersCard() {
        return consumersCard;
    }

    public void setConsumersCard(String consumersCard) {
        this.consumersCard = consumersCard;
    }

    public String getConsumersType() {
        return consumersType;
    }

    public void setConsumersType(String consumersType) {
        this.consumersType = consumersType;
    }

    public String getRealConsumersCard() {
        return realConsumersCard;
    }

    public void setRealConsumersCard(String realConsumersCard) {
        this.realConsumersCard = realConsumersCard;
    }

    public String getPromptMessage() {
        return promptMessage;
    }

    public void setPromptMessage(String promptMessage) {
        this.promptMessage = promptMessage;
    }

    public ProfileOut getMemberInfo() {
        return memberInfo;
    }

    public List<Goods> getGoodsList() {
        return goodsList;
    }

    public double getDiscountValue() {
        return discountValue;
    }

    public double getTotalValue() {
        return totalValue;
    }

    public double getOughtPay() {
        return oughtPay;
    }

    public void setMemberInfo(ProfileOut memberInfo) {
        this.memberInfo = memberInfo;
    }

    public void setGoodsList(List<Goods> goodsList) {
        this.goodsList = goodsList;
    }

    public void setDiscountValue(double discountValue) {
        this.discountValue = discountValue;
    }

    public void setTotalValue(double totalValue) {
        this.totalValue = totalValue;
    }

    public void setOughtPay(double oughtPay) {
        this.oughtPay = oughtPay;
    }
}
