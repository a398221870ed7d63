/*
 * Builds a barcode sale request for the payment platform. The outer request sets the service to
 * sale and wraps a PayRequestData. The data object takes store, terminal, cashier, order, pay code
 * and amount from the payment input, takes the receipt number from the cached order, and builds a
 * ZhongbaiBill from the cache.
 */
package com.calnotor.pos.model.zhongbai.request;

import com.calnotor.pos.model.CacheModel;
import com.calnotor.pos.model.Order;
import com.calnotor.pos.model.request.ZhongbaiPaymentIn;
import com.calnotor.pos.model.zhongbai.BaseRequest;
import com.calnotor.pos.util.ManipulatePrecision;
import com.calnotor.pos.util.RSAConfig;

import java.util.Date;

import org.apache.commons.httpclient.util.DateUtil;

public class PayRequest extends BaseRequest {

	private static final long serialVersionUID = 1L;
	
	
	/**
	 * This constructor relies on BaseRequest's no-argument constructor and sets only the service.
	 * The RSAConfig overload below also passes version, mcId and pactId to the parent.
	 */
	public PayRequest(ZhongbaiPaymentIn reqIn,CacheModel cacheModel)
	{
		PayRequestData data =new PayRequestData(reqIn,cacheModel);
		setService(ZBServiceType.sale.code());
		setData(data);
	}

	public PayRequest(ZhongbaiPaymentIn reqIn,CacheModel cacheModel,RSAConfig rsaConfig)
	{
		super(rsaConfig.getVersion(),rsaConfig.getMcId(),rsaConfig.getPactId(),ZBServiceType.sale.code());
		PayRequestData data =new PayRequestData(reqIn,cacheModel);
		setData(data);
	}
	
	public static class PayRequestData extends RequestData{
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
		  * 订单号
		  */
		private String orderNo;//订单号
		/**
		 * 付款码
		 */
		private String payCode;
		/**
		 * 付款方式
		 */
		private String payMode;
	    /**
	     * 交易金额	单位：分
	     */
		private long transAmt;
		private int repeat;//重复次数
		private ZhongbaiBill bill;//账单明细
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
		public String getPayCode() {
			return payCode;
		}
		public void setPayCode(String payCode) {
			this.payCode = payCode;
		}
		public String getPayMode() {
			return payMode;
		}
		public void setPayMode(String payMode) {
			this.payMode = payMode;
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
		
		@Override
		public String toString() {
			return "PayRequestData [listNo=" + listNo + ", cashier=" + cashier + ", orderNo=" + orderNo + ", payCode="
					+ payCode + ", payMode=" + payMode + ", transAmt=" + transAmt + ", repeat=" + repeat + ", bill="
					+ bill + "]";
		}
		/**
		 * transDate is the current local time as yyyyMMddHHmmss. payMode is always BARCODE and
		 * repeat starts at 0.
		 */
		public PayRequestData(ZhongbaiPaymentIn reqIn,CacheModel cacheModel) {
			super();
			Order order =cacheModel.getOrder();
			setTransDate(DateUtil.formatDate(new Date(), "yyyyMMddHHmmss"));
			setStoreCode(reqIn.getShopCode());
			setPosId(reqIn.getTerminalNo());
			setListNo(order.getTerminalSno());
			setCashier(reqIn.getTerminalOperator());
			setOrderNo(reqIn.getOrderNo());
			setPayCode(reqIn.getPayNo());
			setPayMode("BARCODE");
			// The money is scaled by 100 into fen through ManipulatePrecision, so 12.34 is meant
			// to become 1234.
			setTransAmt(ManipulatePrecision.doubleToInt(reqIn.getMoney(),100d));//单位：分
			setRepeat(0);
			// The bill is built from the whole cache model, not from the payment input.
			ZhongbaiBill bill =new ZhongbaiBill(cacheModel);
			setBill(bill);
		}
		
		/**
		 * No-argument constructor that leaves every field at its default.
		 */
		public PayRequestData() {
			super();
		}
		
	}

	/**
	 * Prints the header fields and the data through PayRequestData.toString, together with the
	 * parent's own toString output.
	 */
	@Override
	public String toString() {
		return "PayRequest [getTraceId()=" + getTraceId() + ", getVersion()=" + getVersion() + ", getInCharSet()="
				+ getInCharSet() + ", getOutCharSet()=" + getOutCharSet() + ", getMcId()=" + getMcId() + ", getPactId()="
				+ getPactId() + ", getService()=" + getService() + ", getData()=" + getData() + ", getClass()="
				+ getClass() + ", hashCode()=" + hashCode() + ", toString()=" + super.toString() + "]";
	}
	
}
