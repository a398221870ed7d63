/*
 * Models an outgoing payment request in two parts: a header of A-coded fields (Request) and a
 * payload of B-coded fields (RequestData), each written by XStream under its alias. Subclasses
 * choose the concrete payload class and pass it to the protected JSON constructor, which fills
 * both parts from one JSON object. The other constructors and the setters let callers build the
 * two parts directly. The header starts with apiType "A", version "1.5" and channelType "A", and
 * these values stay unless a setter replaces them.
 */
package com.calnotor.pos.pay.model.aeon;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;

public class BasePayRequest implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	private Request request;
	private RequestData data;
	
	/**
	 * fastjson maps both target classes from the same flat JSON object by Java property name, not
	 * by the XStream aliases. A key such as terminalNo lands in the header, idSheetNo lands in the
	 * payload, and keys that neither class knows are ignored.
	 */
	protected BasePayRequest(JSONObject json,Class<? extends RequestData> dataClazz) {
		request = JSON.toJavaObject(json, Request.class);
		// dataClazz fixes the runtime payload type, so data may hold a subclass such as
		// PayRequestData while the field is typed as RequestData. Callers must cast getData() to
		// reach the subclass fields.
		data = JSON.toJavaObject(json, dataClazz);
	}
	
	/**
	 * Both parts stay null until setRequest and setData are called.
	 */
	public BasePayRequest() {}
	
	public BasePayRequest(Request request, RequestData data) {
		this.request = request;
		this.data = data;
	}

	public Request getRequest() {
		return request;
	}
	public void setRequest(Request request) {
		this.request = request;
	}
	public RequestData getData() {
		return data;
	}
	public void setData(RequestData data) {
		this.data = data;
	}

	/**
	 * Written as the request element, with each field under its short A-code, so renaming a Java
	 * field does not change the output.
	 */
	@XStreamAlias("request")
	public static class Request implements Serializable {
		private static final long serialVersionUID = 1L;
		@XStreamAlias("A1")
		private String apiType = "A";// API类型:固定为A,商陆花API以A开头
		@XStreamAlias("A2")
		private String miyaBizCode;// 业务码
		@XStreamAlias("A3")
		private String shopCode;//门店编号
		@XStreamAlias("A4")
		private String terminalNo;// 设备编号
		@XStreamAlias("A5")
		private String terminalOperator;// 操作员
		@XStreamAlias("A6")
		private String optType;// 操作类型
		@XStreamAlias("A7")
		private String version = "1.5";// API版本，固定1.5
		@XStreamAlias("A8")
		private String sign;// 签名
		@XStreamAlias("A10")
		private String terminalSno;// 交易流水号
		@XStreamAlias("A11")
		private String channelType = "A";// 设备供应商编号,目前为固定值A
		public String getApiType() {
			return apiType;
		}

		public String getMiyaBizCode() {
			return miyaBizCode;
		}

		public String getTerminalNo() {
			return terminalNo;
		}

		public String getTerminalOperator() {
			return terminalOperator;
		}

		public String getOptType() {
			return optType;
		}

		public String getVersion() {
			return version;
		}

		public String getSign() {
			return sign;
		}

		public String getTerminalSno() {
			return terminalSno;
		}

		public void setApiType(String apiType) {
			this.apiType = apiType;
		}

		public void setMiyaBizCode(String miyaBizCode) {
			this.miyaBizCode = miyaBizCode;
		}

		public void setTerminalNo(String terminalNo) {
			this.terminalNo = terminalNo;
		}

		public void setTerminalOperator(String terminalOperator) {
			this.terminalOperator = terminalOperator;
		}

		public void setOptType(String optType) {
			this.optType = optType;
		}

		public void setVersion(String version) {
			this.version = version;
		}

		public void setSign(String sign) {
			this.sign = sign;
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
		public String getChannelType() {
			return channelType;
		}
		public void setChannelType(String channelType) {
			this.channelType = channelType;
		}
	}

	/**
	 * Payload base class whose B1 holds the internal order number. It carries no class alias; each
	 * subclass shown adds the data element name itself.
	 */
	public static class RequestData implements Serializable {
		private static final long serialVersionUID = 1L;
		/** 商陆花内部订单号 */
		@XStreamAlias("B1")
		private String idSheetNo;

		public String getIdSheetNo() {
			return idSheetNo;
		}

		public void setIdSheetNo(String idSheetNo) {
			this.idSheetNo = idSheetNo;
		}
	}
}
