/*
 * Describes one member card type and its offers: identifying codes and barcodes as strings, three
 * whether-flags as free text, and two offer amounts plus a spending amount as doubles. It is a
 * plain holder filled by setters, with no check tying a flag to its amount.
 */
package com.calnotor.pos.model.aeoncrm;

import java.io.Serializable;

public class AmcMemberCardInfoDef implements Serializable{
	
	private static final long serialVersionUID = 1L;
    /**
                       卡生成码(6位)
     */
    private String cardBinNo;


    /**
                       会员卡名称：Inventory会员
     */
    private String cardType;


    /**
                       会员卡代码：
     */
    private String cardTypeCode;


    /**
                       积分卷：可以带入是否启动
     */
    private double continueIntegral;
    

    /**
                       折扣卷：可以带入具体折扣率： 
     */
    private double continueMoney;
    

    /**
                        积分可以带入是否启动
     */
    private String isContinue;
    

    /**
                       可以带入是否打折： 
     */
    private String isDiscount;


    /**
                       是否新卡：可以带入是否新卡
     */
    private String isNewMember;


    /**
                       消费金额：可以带入消费金额：
     */
    private double memberMoney;


    /**
                       折扣卷条码
     */
    private String continueBarCode;


    /**
                       积分卷条码
     */
    private String integralBarCode;


    /**
                       条形码
     */
    private String memberBarCode;


	/**
	 * Returned as set; the six-character length in the field note is not checked here.
	 */
	public String getCardBinNo() {
		return cardBinNo;
	}

	public void setCardBinNo(String cardBinNo) {
		this.cardBinNo = cardBinNo;
	}

	public String getCardType() {
		return cardType;
	}

	public void setCardType(String cardType) {
		this.cardType = cardType;
	}

	public String getCardTypeCode() {
		return cardTypeCode;
	}

	public void setCardTypeCode(String cardTypeCode) {
		this.cardTypeCode = cardTypeCode;
	}

	/**
	 * A primitive double, so an unset value reads as 0.0 and cannot be told apart from an explicit
	 * zero; the same holds for getContinueMoney and getMemberMoney.
	 */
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

	/**
	 * A String flag rather than a boolean; this class defines no spelling for true or false, so
	 * callers must agree on the text.
	 */
	public String getIsContinue() {
		return isContinue;
	}

	public void setIsContinue(String isContinue) {
		this.isContinue = isContinue;
	}

	public String getIsDiscount() {
		return isDiscount;
	}

	public void setIsDiscount(String isDiscount) {
		this.isDiscount = isDiscount;
	}

	public String getIsNewMember() {
		return isNewMember;
	}

	public void setIsNewMember(String isNewMember) {
		this.isNewMember = isNewMember;
	}

	/**
	 * Held as a binary double, so 0.1 + 0.2 is stored as 0.30000000000000004; round before showing
	 * or comparing money.
	 */
	public double getMemberMoney() {
		return memberMoney;
	}

	public void setMemberMoney(double memberMoney) {
		this.memberMoney = memberMoney;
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

	/**
	 * Separate from the two offer barcodes above; all three are plain strings with no format
	 * check.
	 */
	public String getMemberBarCode() {
		return memberBarCode;
	}

	public void setMemberBarCode(String memberBarCode) {
		this.memberBarCode = memberBarCode;
	}

}
