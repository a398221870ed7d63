/*
 * Response holder for an order list query. The outer object carries a list of per-order summaries
 * together with a count, and the nested static class describes one order: identifiers, store and
 * terminal codes, sale date, amounts and item quantities. Both levels are plain getter and setter
 * beans with no logic, so whatever fills them decides every value.
 */
package com.calnotor.pos.model.response;

import java.io.Serializable;
import java.util.List;

/**
 * totalResults is stored separately from orders and is never computed from the list size, so
 * callers must set both. An unset list stays null and an unset count stays 0.
 */
public class GetOrdersOut {

	private List<GetOrdersInfo> orders; // 订单列表

	private int totalResults; // 订单数量

	public List<GetOrdersInfo> getOrders() {
		return orders;
	}

	public void setOrders(List<GetOrdersInfo> orders) {
		this.orders = orders;
	}

	public int getTotalResults() {
		return totalResults;
	}

	public void setTotalResults(int totalResults) {
		this.totalResults = totalResults;
	}

	/**
	 * Only this nested class implements Serializable, and it declares a fixed serialVersionUID so
	 * its serialized form stays compatible while the fields are unchanged.
	 */
	public static class GetOrdersInfo implements Serializable {
		private static final long serialVersionUID = 1L;

		private String orderType; // 订单类型

		private String idSheetNo; // 订单号

		private String terminalSno; // 流水号

		private String shopCode; // 门店编码

		private String terminalNo; // 机台号

		private String assistantId; // 导购编号

		/**
		 * Sale date is kept as a String with no parsing or format check here.
		 */
		private String saleDate; // 销售日期

		private double oughtPay; // 应付金额

		private double existPay; // 已付金额

		private double totalDiscountValue; // 优惠券金额、积分金额、商品优惠金额 总和

		private double overageValue; // 找零金额

		private double count; // 商品件数

		private double qty; // 商品数量

		public String getOrderType() {
			return orderType;
		}

		public void setOrderType(String orderType) {
			this.orderType = orderType;
		}

		public String getIdSheetNo() {
			return idSheetNo;
		}

		public void setIdSheetNo(String idSheetNo) {
			this.idSheetNo = idSheetNo;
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

		public String getAssistantId() {
			return assistantId;
		}

		public void setAssistantId(String assistantId) {
			this.assistantId = assistantId;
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
		 * Overload taking a long; the value is widened to double on assignment, which is exact for
		 * magnitudes up to 2^53.
		 */
		public void setOverageValue(long overageValue) {
			this.overageValue = overageValue;
		}

		public double getCount() {
			return count;
		}

		public void setCount(double count) {
			this.count = count;
		}

	}
}
