/*
 * Cancel request whose payload carries only the original order number under B1. It is read from
 * flat JSON through the base constructor with RepealPayRequestData as the payload, or built from a
 * header and a payload. XStream writes it as an xml root with a data child.
 */
package com.calnotor.pos.pay.model.aeon.request;

import com.alibaba.fastjson.JSONObject;
import com.calnotor.pos.pay.model.aeon.BasePayRequest;
import com.thoughtworks.xstream.annotations.XStreamAlias;

/**撤销请求参数
 * 
 * @ClassName: RepealPayRequest
 *
 */
@XStreamAlias("xml")
public class RepealPayRequest extends BasePayRequest {
	private static final long serialVersionUID = 1L;
	
	public RepealPayRequest() {}
	
	public RepealPayRequest(JSONObject json) {
		super(json,RepealPayRequestData.class);
	}
	
	public RepealPayRequest(Request req,RepealPayRequestData data) {
		super(req, data);
	}

	@XStreamAlias("data")
	public static class RepealPayRequestData extends RequestData{
		private static final long serialVersionUID = 1L;
		@XStreamAlias("B1")
		private String originIdSheetNo;//原订单号
		public String getOriginIdSheetNo() {
			return originIdSheetNo;
		}
		public void setOriginIdSheetNo(String originIdSheetNo) {
			this.originIdSheetNo = originIdSheetNo;
		}
	}
}
