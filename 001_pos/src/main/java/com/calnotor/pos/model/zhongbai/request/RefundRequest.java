/*
 * Builds a refund request for the payment platform. The outer request sets the service to refund
 * and wraps a RefundRequestData. That data object carries the original order number, a refund
 * number from the caller, the amount in fen, and a bill from the cached order marked as type "4".
 */
package com.calnotor.pos.model.zhongbai.request;

import com.calnotor.pos.model.CacheModel;
import com.calnotor.pos.model.Order;
import com.calnotor.pos.model.request.ZhongbaiPayRefundIn;
import com.calnotor.pos.model.zhongbai.BaseRequest;
import com.calnotor.pos.util.RSAConfig;

import java.util.Date;

import org.apache.commons.httpclient.util.DateUtil;

public class RefundRequest extends BaseRequest {


	private static final long serialVersionUID = 1L;
	
	/**
	 * This constructor relies on BaseRequest's no-argument constructor. The RSAConfig overload
	 * also passes version, mcId and pactId.
	 */
	public RefundRequest(ZhongbaiPayRefundIn reqIn,CacheModel cacheModel) {
		RefundRequestData data = new RefundRequestData(reqIn,cacheModel);
		setService(ZBServiceType.refund.code());
		setData(data);
	}
	
	public RefundRequest(ZhongbaiPayRefundIn reqIn,CacheModel cacheModel,RSAConfig rsaConfig) {
		super(rsaConfig.getVersion(),rsaConfig.getMcId(),rsaConfig.getPactId(),ZBServiceType.refund.code());
		RefundRequestData data = new RefundRequestData(reqIn,cacheModel);
		setData(data);
	}
	
	/**
	 * Leaves the data unset. A caller must call setData before the request is usable.
	 */
	public RefundRequest() {
		super();
	}


	public static class RefundRequestData extends RequestData{
		private static final long serialVersionUID = 1L;
		
		/**
		 * 小票号
		 */
		private String listNo;
		/**
		 * 收银员
		 */
		private String cashier;
		/** 
		 * 原支付流水
		 */
		private String orderNo;
		/**
		 * 退货单号 由调用方生成
		 */
		private String refundNo;
		/**
		 * 交易金额	单位：分
		 */
		private long transAmt;
		private int repeat;//重复次数
		private ZhongbaiBill bill;
		public String getListNo() {
			return listNo;
		}
		public void setListNo(String listNo) {
			this.listNo = listNo;
		}
		public String getCashier() {
			return cashier;
		}
		public void setCashier(String cashier) {
			this.cashier = cashier;
		}
		public String getOrderNo() {
			return orderNo;
		}
		public void setOrderNo(String orderNo) {
			this.orderNo = orderNo;
		}
		public String getRefundNo() {
			return refundNo;
		}
		public void setRefundNo(String refundNo) {
			this.refundNo = refundNo;
		}
		public long getTransAmt() {
			return transAmt;
		}
		public void setTransAmt(long transAmt) {
			this.transAmt = transAmt;
		}
		public int getRepeat() {
			return repeat;
		}
		public void setRepeat(int repeat) {
			this.repeat = repeat;
		}
		public ZhongbaiBill getBill() {
			return bill;
		}
		public void setBill(ZhongbaiBill bill) {
			this.bill = bill;
		}
		
		public RefundRequestData(ZhongbaiPayRefundIn reqIn, CacheModel cacheModel) {
			Order order = cacheModel.getOrder();
			setTransDate(DateUtil.formatDate(new Date(), "yyyyMMddHHmmss"));
			setStoreCode(reqIn.getShopCode());
			setPosId(reqIn.getTerminalNo());
			setListNo(order.getTerminalSno());
			setCashier(reqIn.getTerminalOperator());
			setRefundNo(reqIn.getRefundNo());
			// orderNo holds the original payment's order number, taken from getOrgOrderNo and not
			// from getOrderNo.
			setOrderNo(reqIn.getOrgOrderNo());
			// Math.round absorbs floating-point error. 0.29*100 evaluates to 28.999999999999996
			// and rounds to 29, and 12.345*100 gives 1234.5, which rounds up to 1235.
			setTransAmt(Math.round(reqIn.getRefundMoney()*100));//单位：分
			setRepeat(0);
			ZhongbaiBill bill =new ZhongbaiBill(cacheModel);
			// This overwrites whatever type the ZhongbaiBill constructor set, so a refund's bill
			// is always type "4".
			bill.setType("4");
			setBill(bill);	
		}
		/**
		 * No-argument constructor that leaves every field at its default.
		 */
		public RefundRequestData() {
			super();
		}
		
		
		
	}

}
