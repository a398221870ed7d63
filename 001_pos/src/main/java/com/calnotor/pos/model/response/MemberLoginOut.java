/*
 * Response after a member logs in at the till. It holds the card number, id, type and extension
 * grades; points and discount figures; the goods total and amount payable; a flow number and a
 * cart flag; stored-value balance details; and the goods list. Every member is a plain field with
 * a getter and setter, so no amount is derived here. For example, oughtPay is not recomputed from
 * totalValue and discountValue and must be set by the caller.
 */
package com.calnotor.pos.model.response;

import com.calnotor.pos.model.Goods;

import java.util.List;

public class MemberLoginOut {
	private String consumersCard; // 会员卡号
	private String consumersId; // 会员卡ID
	private String consumersType; // 会员卡类型
	private List<String> consumersTrgs;  //会员扩展等级，List

	private double memberIntegral;  //会员积分金额显示
	private double discountValue;  //会员积分优惠金额
	private double totalValue;  //商品总金额
	private double oughtPay;  //应付金额
	
	
	/**
	 * Flow number kept as a String with no format check; null until set.
	 */
	private String flowNo;
	/**
	 * Stored as a String rather than a boolean; its values are whatever the caller sets.
	 */
	private String isHaveCart;
	
	private double accountRemain; //储值卡余额
	private double maxRemain; //最大余额
	/**
	 * Validity date is plain text; nothing here parses or checks it.
	 */
	private String validityDate; //有效期

	/**
	 * Null until setGoodsList is called; the setter keeps the list reference it is given.
	 */
	private List<Goods> goodsList; // 商品列表
		
	public double getDiscountValue() {
		return discountValue;
	}

	public void setDiscountValue(double discountValue) {
		this.discountValue = discountValue;
	}

	public double getTotalValue() {
		return totalValue;
	}

	public void setTotalValue(double totalValue) {
		this.totalValue = totalValue;
	}

	public double getOughtPay() {
		return oughtPay;
	}

	public void setOughtPay(double oughtPay) {
		this.oughtPay = oughtPay;
	}

	public List<Goods> getGoodsList() {
		return goodsList;
	}

	public void setGoodsList(List<Goods> goodsList) {
		this.goodsList = goodsList;
	}

	public String getConsumersCard() {
		return consumersCard;
	}

	public void setConsumersCard(String consumersCard) {
		this.consumersCard = consumersCard;
	}

	public String getConsumersId() {
		return consumersId;
	}

	public void setConsumersId(String consumersId) {
		this.consumersId = consumersId;
	}

	public String getConsumersType() {
		return consumersType;
	}

	public void setConsumersType(String consumersType) {
		this.consumersType = consumersType;
	}

	public List<String> getConsumersTrgs() {
		return consumersTrgs;
	}

	public void setConsumersTrgs(List<String> consumersTrgs) {
		this.consumersTrgs = consumersTrgs;
	}

	public double getMemberIntegral() {
		return memberIntegral;
	}

	public void setMemberIntegral(double memberIntegral) {
		this.memberIntegral = memberIntegral;
	}

	public String getFlowNo() {
		return flowNo;
	}

	public void setFlowNo(String flowNo) {
		this.flowNo = flowNo;
	}

	public String getIsHaveCart() {
		return isHaveCart;
	}

	public void setIsHaveCart(String isHaveCart) {
		this.isHaveCart = isHaveCart;
	}

	public double getAccountRemain() {
		return accountRemain;
	}

	public void setAccountRemain(double accountRemain) {
		this.accountRemain = accountRemain;
	}

	public double getMaxRemain() {
		return maxRemain;
	}

	public void setMaxRemain(double maxRemain) {
		this.maxRemain = maxRemain;
	}

	public String getValidityDate() {
		return validityDate;
	}

	public void setValidityDate(String validityDate) {
		this.validityDate = validityDate;
	}
}
