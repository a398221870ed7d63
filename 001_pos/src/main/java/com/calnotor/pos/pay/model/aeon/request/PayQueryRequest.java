/*
 * Query request whose payload carries the original order number under B1. It is built either from
 * flat JSON through the base constructor, with PayQueryRequestData as the payload type, or from a
 * ready header and payload. XStream writes it as the xml root element with a data child.
 */
package com.calnotor.pos.pay.model.aeon.request;

import com.alibaba.fastjson.JSONObject;
import com.calnotor.pos.pay.model.aeon.BasePayRequest;
import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * 
 * @ClassName: PayQueryRequest
 * @Description: 支付查询请求参数
 *
 */
@XStreamAlias("xml")
public class PayQueryRequest extends BasePayRequest {
	private static final long serialVersionUID = 1L;

	public PayQueryRequest(JSONObject json) {
		super(json,PayQueryRequestData.class);
	}
	
	public PayQueryRequest() {}
	
	public PayQueryRequest(Request req,PayQueryRequestData data) {
		super(req, data);
	}



	@XStreamAlias("data")
	public static class PayQueryRequestData extends RequestData {
		private static final long serialVersionUID = 1L;
		@XStreamAlias("B1")
		private String originIdSheetNo;
		public String getOriginIdSheetNo() {
			return originIdSheetNo;
		}
		public void setOriginIdSheetNo(String originIdSheetNo) {
			this.originIdSheetNo = originIdSheetNo;
		}
	}
}
