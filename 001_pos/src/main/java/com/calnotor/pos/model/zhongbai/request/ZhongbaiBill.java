/*
 * Snapshot of an order for the coupon platform. The constructor walks the cached goods and
 * payments once and copies each into a BillGoods or BillPay row of strings and numbers. Later
 * edits to the cache therefore do not reach a bill that has already been built. A null goods or
 * payment list leaves the matching list empty rather than null. type starts as "1" and changes
 * only through setType.
 */
package com.calnotor.pos.model.zhongbai.request;

import com.calnotor.pos.model.CacheModel;
import com.calnotor.pos.model.Goods;
import com.calnotor.pos.model.Payment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 账单明细：订单的商品行与付款行（金额单位：元）；type 默认 "1" 销售，退款为 "4"，提交时为订单类型
 */
public class ZhongbaiBill implements Serializable {

	private static final long serialVersionUID = 1L;
	private String type = "1";
	/**
	 * Both lists are initialised at declaration, so getGoods and getPays never return null. They
	 * return the live lists, so a caller can add or remove rows directly.
	 */
	private List<BillGoods> goods = new ArrayList<BillGoods>();
	private List<BillPay> pays = new ArrayList<BillPay>();

	/**
	 * Rows keep the cache's list order. cacheModel itself must not be null.
	 */
	public ZhongbaiBill(CacheModel cacheModel) {
		if (null != cacheModel.getGoodsList()) {
			for (Goods g : cacheModel.getGoodsList()) {
				goods.add(new BillGoods(g));
			}
		}
		if (null != cacheModel.getPayments()) {
			for (Payment p : cacheModel.getPayments()) {
				pays.add(new BillPay(p));
			}
		}
	}

	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public List<BillGoods> getGoods() {
		return goods;
	}
	public List<BillPay> getPays() {
		return pays;
	}

	/**
	 * 商品行：行号、商品编码、名称、数量、原价、售价、成交金额
	 */
	public static class BillGoods implements Serializable {
		private static final long serialVersionUID = 1L;
		private int rowNo;
		private String goodsCode;
		private String goodsName;
		private double qty;
		private double listPrice;
		private double salePrice;
		private double saleAmount;

		BillGoods(Goods g) {
			// The row number comes from the goods line's flowId, not from its position in the
			// list.
			rowNo = g.getFlowId();
			goodsCode = g.getGoodsCode();
			goodsName = g.getGoodsName();
			qty = g.getQty();
			listPrice = g.getListPrice();
			salePrice = g.getSalePrice();
			saleAmount = g.getSaleAmount();
		}

		public int getRowNo() { return rowNo; }
		public String getGoodsCode() { return goodsCode; }
		public String getGoodsName() { return goodsName; }
		public double getQty() { return qty; }
		public double getListPrice() { return listPrice; }
		public double getSalePrice() { return salePrice; }
		public double getSaleAmount() { return saleAmount; }
	}

	/**
	 * 付款行：行号、付款方式、付款号、付款金额
	 */
	public static class BillPay implements Serializable {
		private static final long serialVersionUID = 1L;
		private int rowNo;
		private String payCode;
		private String payNo;
		private double money;

		/**
		 * Package-private like BillGoods, so rows are created only inside this package, as the
		 * outer constructor does.
		 */
		BillPay(Payment p) {
			rowNo = p.getRowno();
			payCode = p.getPayCode();
			payNo = p.getPayNo();
			// Takes the payment's money value, not its amount, and rowNo keeps the payment's own
			// rowno.
			money = p.getMoney();
		}

		public int getRowNo() { return rowNo; }
		public String getPayCode() { return payCode; }
		public String getPayNo() { return payNo; }
		public double getMoney() { return money; }
	}
}
