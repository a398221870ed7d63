/*
 * Builds query requests under the service code ZBServiceType.query. Each constructor wraps a
 * QueryRequestData built from one source: a ZhongbaiSaleQueryIn with the cached order, or the data
 * of an earlier PayRequest, RefundRequest, VoidRequest or SubmitRequest. Every data constructor
 * stamps a fresh transDate and copies store code and POS id. It then fills whichever of listNo,
 * orderNo and refundNo its source carries.
 */
package com.calnotor.pos.model.zhongbai.request;

import com.calnotor.pos.model.CacheModel;
import com.calnotor.pos.model.request.ZhongbaiSaleQueryIn;
import com.calnotor.pos.model.zhongbai.BaseRequest;
import com.calnotor.pos.util.RSAConfig;

import java.util.Date;

import org.apache.commons.httpclient.util.DateUtil;
import org.springframework.util.StringUtils;

public class SaleQueryRequest extends BaseRequest {
	private static final long serialVersionUID = 1L;

	
	/**
	 * Uses BaseRequest's no-argument constructor and assigns only the service code, so unlike the
	 * overloads below it does not pass RSAConfig's version, McId and PactId.
	 */
	public SaleQueryRequest(ZhongbaiSaleQueryIn reqIn, CacheModel cacheModel) {		
		QueryRequestData data = new QueryRequestData(reqIn, cacheModel);
		
		this.setService(ZBServiceType.query.code());
        this.setData(data);
	}
	
	public SaleQueryRequest(ZhongbaiSaleQueryIn reqIn,RSAConfig rsaConfig,CacheModel cacheModel) {		
		super(rsaConfig.getVersion(), rsaConfig.getMcId(), rsaConfig.getPactId(), ZBServiceType.query.code());
		QueryRequestData data = new QueryRequestData(reqIn, cacheModel);

        this.setData(data);
	}
	
	/**
	 * Reuses the listNo and orderNo of a pay request already built, so the query follows up that
	 * same transaction.
	 */
	public SaleQueryRequest(PayRequest payData,RSAConfig rsaConfig) {
		super(rsaConfig.getVersion(), rsaConfig.getMcId(), rsaConfig.getPactId(), ZBServiceType.query.code());
		QueryRequestData data = new QueryRequestData(payData);

        this.setData(data);
	}
	
	public SaleQueryRequest(RefundRequest refundReq,RSAConfig rsaConfig) {
		super(rsaConfig.getVersion(), rsaConfig.getMcId(), rsaConfig.getPactId(), ZBServiceType.query.code());
		QueryRequestData data = new QueryRequestData(refundReq);

        this.setData(data);
	}
	
	public SaleQueryRequest(VoidRequest voidReq,RSAConfig rsaConfig) {
		super(rsaConfig.getVersion(), rsaConfig.getMcId(), rsaConfig.getPactId(), ZBServiceType.query.code());
		QueryRequestData data = new QueryRequestData(voidReq);

        this.setData(data);
	}
	
	public SaleQueryRequest(SubmitRequest subReq,RSAConfig rsaConfig) {
		super(rsaConfig.getVersion(), rsaConfig.getMcId(), rsaConfig.getPactId(), ZBServiceType.query.code());
		QueryRequestData data = new QueryRequestData(subReq);

        this.setData(data);
	}
	
	/**
	 * Query payload in which listNo, orderNo and refundNo stay null unless the chosen constructor
	 * sets them, so the identifiers sent depend on the source.
	 */
	public static class QueryRequestData extends RequestData {
		private static final long serialVersionUID = 1L;
		private String listNo;
	    private String orderNo;
	    private String refundNo;
	        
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

	    public QueryRequestData(ZhongbaiSaleQueryIn reqIn, CacheModel cacheModel) {
	    	// The timestamp is taken when this object is built, not copied from the input, as a
	    	// 14-digit yyyyMMddHHmmss string.
	    	this.setTransDate(DateUtil.formatDate(new Date(), "yyyyMMddHHmmss"));
	    	this.setStoreCode(reqIn.getShopCode());
	    	this.setPosId(reqIn.getTerminalNo());
	    	
	    	
	    	
	    	// listNo comes from the cached order's terminal serial number rather than the query
	    	// input, so cacheModel and its order must be non-null.
	    	this.setListNo(cacheModel.getOrder().getTerminalSno());
	    	this.setOrderNo(reqIn.getOrderNo());
	    	
	    	// refundNo is set only when queryType is exactly the string "4". Any other value,
	    	// including null, leaves it null, because the literal is on the left of equals.
	    	if("4".equals(reqIn.getQueryType())) {
	    		this.setRefundNo(reqIn.getRefundNo());
	    	}
	    }
	    
	    public QueryRequestData(PayRequest payReq) {
	    	// The cast throws ClassCastException if the pay request holds data of another type.
	    	// The refund, void and submit constructors below cast the same way.
	    	PayRequest.PayRequestData payData = (PayRequest.PayRequestData)payReq.getData();
	    	
	    	this.setTransDate(DateUtil.formatDate(new Date(), "yyyyMMddHHmmss"));
	    	this.setStoreCode(payData.getStoreCode());
	    	this.setPosId(payData.getPosId());
	    	this.setListNo(payData.getListNo());
	    	this.setOrderNo(payData.getOrderNo());
	    }
	    
	    public QueryRequestData(RefundRequest refundReq) {
	    	RefundRequest.RefundRequestData refundData = (RefundRequest.RefundRequestData)refundReq.getData();
	    	this.setTransDate(DateUtil.formatDate(new Date(), "yyyyMMddHHmmss"));
	    	this.setStoreCode(refundData.getStoreCode());
	    	this.setPosId(refundData.getPosId());
	    	this.setListNo(refundData.getListNo());
	    	this.setOrderNo(refundData.getOrderNo());
	    	this.setRefundNo(refundData.getRefundNo());
	    	
	    }
	    
	    public QueryRequestData(VoidRequest voidReq) {
	    	VoidRequest.VoidRequestData voidData = (VoidRequest.VoidRequestData)voidReq.getData();
	    	this.setTransDate(DateUtil.formatDate(new Date(), "yyyyMMddHHmmss"));
	    	this.setStoreCode(voidData.getStoreCode());
	    	this.setPosId(voidData.getPosId());
	    	this.setListNo(voidData.getListNo());
	    	this.setOrderNo(voidData.getOrderNo());
	    	// StringUtils.isEmpty is true for null and "", so an empty refund number is left as
	    	// null rather than copied.
	    	if(!StringUtils.isEmpty(voidData.getRefundNo())) {
	    		this.setRefundNo(voidData.getRefundNo());
	    	}
	    	
	    }
	    
	    /**
	     * Reads the submit request's SubmitRequestData, which carries no order or refund number,
	     * so the query goes by the list number.
	     */
	    public QueryRequestData(SubmitRequest subReq) {
	    	SubmitRequest.SubmitRequestData subData = (SubmitRequest.SubmitRequestData)subReq.getData();
	    	this.setTransDate(DateUtil.formatDate(new Date(), "yyyyMMddHHmmss"));
	    	this.setStoreCode(subData.getStoreCode());
	    	this.setPosId(subData.getPosId());
	    	this.setListNo(subData.getListNo());
	    }

	    /**
	     * Leaves every field unset, to be filled through the setters.
	     */
	    public QueryRequestData() {}
	}
}
