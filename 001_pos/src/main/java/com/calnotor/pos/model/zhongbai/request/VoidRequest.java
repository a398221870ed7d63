/*
 * Builds void requests under ZBServiceType.voidsale. Each constructor passes RSAConfig's version,
 * McId and PactId to BaseRequest and wraps a VoidRequestData. That data comes either from client
 * input (ZhongbaiSaleVoidIn or ZhongbaiSaleReserveIn) or from the data of an already built
 * PayRequest or RefundRequest, so the void names the same transaction. Each data constructor
 * stamps the current time and copies store code, POS id, listNo and orderNo. All but the
 * PayRequest one also copy refundNo.
 */
package com.calnotor.pos.model.zhongbai.request;

import com.calnotor.pos.model.request.ZhongbaiSaleReserveIn;
import com.calnotor.pos.model.request.ZhongbaiSaleVoidIn;
import com.calnotor.pos.model.zhongbai.BaseRequest;
import com.calnotor.pos.util.RSAConfig;

import java.util.Date;

import org.apache.commons.httpclient.util.DateUtil;

public class VoidRequest extends BaseRequest {
	private static final long serialVersionUID = 1L;
		
	public VoidRequest(ZhongbaiSaleVoidIn reqIn,RSAConfig rsaConfig) {
		super(rsaConfig.getVersion(), rsaConfig.getMcId(), rsaConfig.getPactId(), ZBServiceType.voidsale.code());
		VoidRequestData data = new VoidRequestData(reqIn);

        this.setData(data);
	}
	
	public VoidRequest(PayRequest payReq,RSAConfig rsaConfig) {
		super(rsaConfig.getVersion(), rsaConfig.getMcId(), rsaConfig.getPactId(), ZBServiceType.voidsale.code());
		VoidRequestData data = new VoidRequestData(payReq);

        this.setData(data);
	}
	
	public VoidRequest(ZhongbaiSaleReserveIn reqIn,RSAConfig rsaConfig) {
		super(rsaConfig.getVersion(), rsaConfig.getMcId(), rsaConfig.getPactId(), ZBServiceType.voidsale.code());
		VoidRequestData data = new VoidRequestData(reqIn);

        this.setData(data);
	}
	
	public VoidRequest(RefundRequest refundReq,RSAConfig rsaConfig) {
		super(rsaConfig.getVersion(), rsaConfig.getMcId(), rsaConfig.getPactId(), ZBServiceType.voidsale.code());
		VoidRequestData data = new VoidRequestData(refundReq);

        this.setData(data);
	}
	
	/**
	 * Fields that a constructor does not set stay null, so which identifiers are sent depends on
	 * the source used.
	 */
	public static class VoidRequestData extends RequestData {
		private static final long serialVersionUID = 1L;
		private String listNo;
	    private String orderNo;
	    private String refundNo;
	    private ZhongbaiBill bill;

		public String getListNo() {
			return listNo;
		}

		public void setListNo(String listNo) {
			this.listNo = listNo;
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

		public ZhongbaiBill getBill() {
			return bill;
		}

		public void setBill(ZhongbaiBill bill) {
			this.bill = bill;
		}
		
	    public VoidRequestData(ZhongbaiSaleVoidIn reqIn) {
	    	this.setTransDate(DateUtil.formatDate(new Date(), "yyyyMMddHHmmss"));
	    	this.setStoreCode(reqIn.getShopCode());
	    	this.setPosId(reqIn.getTerminalNo());
	    	// For void input the list number comes from getIdSheetNo, while the reserve-input
	    	// constructor below fills the same field from getTerminalSno.
	    	this.setListNo(reqIn.getIdSheetNo());
	    	this.setOrderNo(reqIn.getOrderNo());
	    	this.setRefundNo(reqIn.getRefundNo());
	    }
	    
	    public VoidRequestData(PayRequest payReq) {
	    	// This cast and the RefundRequestData cast below require the wrapped request to carry
	    	// that exact data type, else a ClassCastException is thrown.
	    	PayRequest.PayRequestData payData = (PayRequest.PayRequestData)payReq.getData();
	    	this.setTransDate(DateUtil.formatDate(new Date(), "yyyyMMddHHmmss"));
	    	this.setStoreCode(payData.getStoreCode());
	    	this.setPosId(payData.getPosId());
	    	this.setListNo(payData.getListNo());
	    	// refundNo is not set from a pay request, so it stays null.
	    	this.setOrderNo(payData.getOrderNo());
	    }
	    
	    public VoidRequestData(ZhongbaiSaleReserveIn reqIn) {
	    	this.setTransDate(DateUtil.formatDate(new Date(), "yyyyMMddHHmmss"));
	    	this.setStoreCode(reqIn.getShopCode());
	    	this.setPosId(reqIn.getTerminalNo());
	    	this.setListNo(reqIn.getTerminalSno());
	    	this.setOrderNo(reqIn.getOrderNo());
	    	this.setRefundNo(reqIn.getRefundNo());
	    }
	    
	    public VoidRequestData(RefundRequest refundReq) {
	    	RefundRequest.RefundRequestData refundData = (RefundRequest.RefundRequestData)refundReq.getData();
	    	this.setTransDate(DateUtil.formatDate(new Date(), "yyyyMMddHHmmss"));
	    	this.setStoreCode(refundData.getStoreCode());
	    	this.setPosId(refundData.getPosId());
	    	this.setListNo(refundData.getListNo());
	    	this.setOrderNo(refundData.getOrderNo());
	    	this.setRefundNo(refundData.getRefundNo());
	    	
	    }

	    /**
	     * Leaves every field unset, to be filled through the setters.
	     */
	    public VoidRequestData() {}
	}
}
