/*
 * Builds the submit request. SubmitRequestData reads the cached Order for store code, POS id, list
 * number and cashier, and stamps the current time. It then attaches a ZhongbaiBill built from the
 * same CacheModel, with its type taken from the order. The RSAConfig overload also passes version,
 * McId and PactId to BaseRequest.
 */
package com.calnotor.pos.model.zhongbai.request;

import com.calnotor.pos.model.CacheModel;
import com.calnotor.pos.model.Order;
import com.calnotor.pos.model.zhongbai.BaseRequest;
import com.calnotor.pos.util.RSAConfig;

import java.io.UnsupportedEncodingException;
import java.util.Date;

import org.apache.commons.httpclient.util.DateUtil;

public class SubmitRequest extends BaseRequest {
	private static final long serialVersionUID = 1L;

	public SubmitRequest(CacheModel cacheModel) {
		SubmitRequestData data = new SubmitRequestData(cacheModel);
		
		this.setService(ZBServiceType.submit.code());
        this.setData(data);
	}
	
	public SubmitRequest(CacheModel cacheModel,RSAConfig rsaConfig) {
		super(rsaConfig.getVersion(), rsaConfig.getMcId(), rsaConfig.getPactId(), ZBServiceType.submit.code());
		SubmitRequestData data = new SubmitRequestData(cacheModel);

        this.setData(data);
	}
	
	public static class SubmitRequestData extends RequestData {
		private static final long serialVersionUID = 1L;
		private String listNo;
	    private String cashier;
	    private ZhongbaiBill bill;
	    
		public ZhongbaiBill getBill() {
			return bill;
		}

		public void setBill(ZhongbaiBill bill) {
			this.bill = bill;
		}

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
		
		/**
		 * cacheModel.getOrder() must be non-null, since every field but transDate is read from it.
		 */
		public SubmitRequestData(CacheModel cacheModel) {
			Order order = cacheModel.getOrder();
			
			this.setTransDate(DateUtil.formatDate(new Date(), "yyyyMMddHHmmss"));
	    	this.setStoreCode(order.getShopCode());
	    	this.setPosId(order.getTerminalNo());
	    	this.setListNo(order.getTerminalSno());
	    	this.setCashier(order.getTerminalOperator());
	    	
	    	ZhongbaiBill bill = new ZhongbaiBill(cacheModel);
	    	
	    	// Runs after ZhongbaiBill's constructor, so the order type replaces any type that
	    	// constructor assigned.
	    	bill.setType(order.getOrderType());
			this.setBill(bill);
		}
	}
	
	/**
	 * Prints the char count and the GB2312 byte count. GB2312 takes two bytes for each Chinese
	 * character, so this 16-char string gives 19 bytes.
	 */
	public static void main(String[] args) throws UnsupportedEncodingException
	{
		String str = "MQ|000011|01|集团卡";
		System.out.println(str.length());
		System.out.println(str.getBytes("GB2312").length);
	}
}
