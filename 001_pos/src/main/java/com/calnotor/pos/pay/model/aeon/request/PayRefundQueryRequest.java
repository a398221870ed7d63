/*
 * Refund-query request whose payload carries the original order number under B1 and the refund
 * order number under B2, inside the data element of the xml root. Instances come from flat JSON
 * through the base constructor, which reads PayRefundQueryRequestData as the payload, or from an
 * already built header and payload.
 */
package com.calnotor.pos.pay.model.aeon.request;

import com.alibaba.fastjson.JSONObject;
import com.calnotor.pos.pay.model.aeon.BasePayRequest;
import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("xml")
public class PayRefundQueryRequest extends BasePayRequest{
	private static final long serialVersionUID = 1L;
	
	public PayRefundQueryRequest() {}
	
	/**
	 * The JSON keys must match the property names originIdSheetNo and refundIdSheetNo, not B1 and
	 * B2.
	 */
	public PayRefundQueryRequest(JSONObject json) {
		super(json,PayRefundQueryRequestData.class);
	}
	
	public PayRefundQueryRequest(Request request,PayRefundQueryRequestData data) {
		super(request, data);
	}
	
	
	@XStreamAlias("data")
	public static class PayRefundQueryRequestData extends RequestData{
		private static final long serialVersionUID = 1L;
		@XStreamAlias("B1")
		private String originIdSheetNo;//原订单号
		@XStreamAlias("B2")
		private String refundIdSheetNo;//退款订单号
		public String getRefundIdSheetNo() {
			return refundIdSheetNo;
		}
		public void setRefundIdSheetNo(String refundIdSheetNo) {
			this.refundIdSheetNo = refundIdSheetNo;
		}
		public String getOriginIdSheetNo() {
			return originIdSheetNo;
		}
		public void setOriginIdSheetNo(String originIdSheetNo) {
			this.originIdSheetNo = originIdSheetNo;
		}
	}
}
