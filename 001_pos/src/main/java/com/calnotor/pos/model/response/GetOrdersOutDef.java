/*
 * Second response shape for an order list query. The outer object pairs a list of order entries
 * with a count, and the nested static class holds one order's terminal and ERP numbers, store code
 * and name, cashier, channel, amounts, quantity and member card details. Unlike the entry in
 * GetOrdersOut, this entry has no item count or assistant field, but it adds the store name,
 * cashier, channel and three member card fields. All members are plain accessors with no
 * validation.
 */
package com.calnotor.pos.model.response;

import java.io.Serializable;
import java.util.List;

public class GetOrdersOutDef {
	
	private List<GetOrderInfo> orders;  //订单列表
	/**
	 * Set independently of orders; nothing here keeps it equal to orders.size().
	 */
	private int totalResults; //订单数量
	public List<GetOrderInfo> getOrders() {
		return orders;
	}
	public void setOrders(List<GetOrderInfo> orders) {
		this.orders = orders;
	}
	public int getTotalResults() {
		return totalResults;
	}
	public void setTotalResults(int totalResults) {
		this.totalResults = totalResults;
	}
	
	/**
	 * Serializable with a fixed serialVersionUID, although the enclosing class itself does not
	 * implement Serializable.
	 */
	public static class GetOrderInfo implements Serializable
	{
		private static final long serialVersionUID = 1L;
		
		private String terminalNo;  //机台号
		private String erpCode;  //ERP单号
		private String shopCode;  //门店编码
		private String shopName;  //门店名称
		/**
		 * Sale date is carried as plain text; no date type or format is enforced.
		 */
		private String saleDate;  //销售日期
		private String terminalOperator; ///收银员工号
		private String terminalSno;  //流水号
		private String orderType;   //订单类型
		/**
		 * Stored as a String, so the channel codes arrive as text rather than numbers.
		 */
		private String channel; //订单渠道  1.POS  2.APP
		private double oughtPay;  //应付金额
		private double existPay;	//已付金额
		/**
		 * Change amount, read through getOverageValue and written through either setter overload
		 * below.
		 */
		private double overageValue; //找零金额
		private double qty;  //商品数量
		private double totalDiscountValue; // 优惠券金额、积分金额、商品优惠金额 总和
		/**
		 * The three member card fields stay null unless a card is set on the order.
		 */
		private String consumersCard;  //会员卡
		private String consumersType;  //会员卡类型
		private String consumersCardName; //会员卡名称
		
		
		public String getShopName() {
			return shopName;
		}
		public void setShopName(String shopName) {
			this.shopName = shopName;
		}
		public String getTerminalOperator() {
			return terminalOperator;
		}
		public void setTerminalOperator(String terminalOperator) {
			this.terminalOperator = terminalOperator;
		}
		public String getChannel() {
			return channel;
		}
		public void setChannel(String channel) {
			this.channel = channel;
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
		public String getConsumersCardName() {
			return consumersCardName;
		}
		public void setConsumersCardName(String consumersCardName) {
			this.consumersCardName = consumersCardName;
		}
		public String getErpCode() {
			return erpCode;
		}
		public void setErpCode(String erpCode) {
			this.erpCode = erpCode;
		}
		public String getOrderType() {
			return orderType;
		}
		public void setOrderType(String orderType) {
			this.orderType = orderType;
		}
		public String getTerminalSno() {
			return terminalSno;
		}
		public void setTerminalSno(String terminalSno) {
			this.terminalSno = terminalSno;
		}
		public String getShopCode() {
			return shopCode;
		}
		public void setShopCode(String shopCode) {
			this.shopCode = shopCode;
		}
		public String getTerminalNo() {
			return terminalNo;
		}
		public void setTerminalNo(String terminalNo) {
			this.terminalNo = terminalNo;
		}
		public double getQty() {
			return qty;
		}
		public void setQty(double qty) {
			this.qty = qty;
		}
		public String getSaleDate() {
			return saleDate;
		}
		public void setSaleDate(String saleDate) {
			this.saleDate = saleDate;
		}
		public double getOughtPay() {
			return oughtPay;
		}
		public void setOughtPay(double oughtPay) {
			this.oughtPay = oughtPay;
		}
		public double getExistPay() {
			return existPay;
		}
		public void setExistPay(double existPay) {
			this.existPay = existPay;
		}
		public double getTotalDiscountValue() {
			return totalDiscountValue;
		}
		public void setTotalDiscountValue(double totalDiscountValue) {
			this.totalDiscountValue = totalDiscountValue;
		}
		public double getOverageValue() {
			return overageValue;
		}
		public void setOverageValue(double overageValue) {
			this.overageValue = overageValue;
		}
		/**
		 * The long overload widens its argument to double; integers up to 2^53 convert exactly, so
		 * setOverageValue(5L) stores 5.0.
		 */
		public void setOverageValue(long overageValue) {
			this.overageValue = overageValue;
		}
	}
	
	
	
}
