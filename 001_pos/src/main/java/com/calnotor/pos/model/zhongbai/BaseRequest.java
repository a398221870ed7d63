/*
 * Common envelope for the coupon platform requests. Each instance gets a fresh trace id from
 * UUIDUtils.buildGuid when it is constructed, and both charset fields start as UTF-8. The
 * four-argument constructor then fills in version, platform, protocol and service. The business
 * payload sits in a RequestData, which holds the three shared fields and can be subclassed. The
 * ZBServiceType constants pair each service string with a log description. The class is abstract
 * without declaring abstract methods, so only a concrete subclass can be instantiated.
 */
package com.calnotor.pos.model.zhongbai;

import com.calnotor.pos.util.UUIDUtils;

import java.io.Serializable;

/**
 * 中百券平台请求报文头；业务数据放在 data（各请求的 XxxRequestData 继承 RequestData）
 */
public abstract class BaseRequest implements Serializable {

	private static final long serialVersionUID = 1L;
	private String traceId;//	请求流水号
	private String version;//	接口版本
	private String inCharSet = "UTF-8";//	请求字符集
	private String outCharSet = "UTF-8";//	响应字符集
	private String mcId;//	平台编号
	private String pactId;//	协议编号
	private String service;//	服务类型，见 ZBServiceType.code()
	/**
	 * Declared as the base RequestData type, so any subclass instance can be stored here.
	 */
	private RequestData data;//	业务数据

	/**
	 * 只生成请求流水号；version、mcId、pactId 需另行设置
	 */
	public BaseRequest() {
		// A new id per instance. Reusing one request object for a resend keeps the same traceId
		// unless setTraceId is called.
		this.traceId = UUIDUtils.buildGuid();
	}

	public BaseRequest(String version, String mcId, String pactId, String service) {
		// Chaining to this() means the trace id is generated on this path too. Any argument passed
		// as null leaves its field null.
		this();
		this.version = version;
		this.mcId = mcId;
		this.pactId = pactId;
		this.service = service;
	}

	public String getTraceId() {
		return traceId;
	}
	public void setTraceId(String traceId) {
		this.traceId = traceId;
	}
	public String getVersion() {
		return version;
	}
	public void setVersion(String version) {
		this.version = version;
	}
	public String getInCharSet() {
		return inCharSet;
	}
	public void setInCharSet(String inCharSet) {
		this.inCharSet = inCharSet;
	}
	public String getOutCharSet() {
		return outCharSet;
	}
	public void setOutCharSet(String outCharSet) {
		this.outCharSet = outCharSet;
	}
	public String getMcId() {
		return mcId;
	}
	public void setMcId(String mcId) {
		this.mcId = mcId;
	}
	public String getPactId() {
		return pactId;
	}
	public void setPactId(String pactId) {
		this.pactId = pactId;
	}
	public String getService() {
		return service;
	}
	public void setService(String service) {
		this.service = service;
	}
	public RequestData getData() {
		return data;
	}
	public void setData(RequestData data) {
		this.data = data;
	}

	/**
	 * 业务数据公共字段：交易时间 yyyyMMddHHmmss、门店号、收银机号
	 */
	public static class RequestData implements Serializable {
		private static final long serialVersionUID = 1L;
		/**
		 * Plain string; the setter does not enforce the yyyyMMddHHmmss layout.
		 */
		private String transDate;
		private String storeCode;
		private String posId;

		public String getTransDate() {
			return transDate;
		}
		public void setTransDate(String transDate) {
			this.transDate = transDate;
		}
		public String getStoreCode() {
			return storeCode;
		}
		public void setStoreCode(String storeCode) {
			this.storeCode = storeCode;
		}
		public String getPosId() {
			return posId;
		}
		public void setPosId(String posId) {
			this.posId = posId;
		}
	}

	/**
	 * 服务类型：code() 为报文 service 的取值，desc() 为日志说明
	 */
	public enum ZBServiceType {

		/**
		 * For each constant, code() returns the same text as name(); for example, voidsale.code()
		 * is "voidsale". Keeping a separate field allows the value sent on the wire to differ from
		 * the Java name.
		 */
		TransTypeQuery("TransTypeQuery", "会员查询"),
		sale("sale", "条码支付"),
		query("query", "交易查询"),
		refund("refund", "退款"),
		voidsale("voidsale", "撤销"),
		submit("submit", "账单提交");

		private final String code;
		private final String desc;

		public String code() {
			return this.code;
		}
		public String desc() {
			return this.desc;
		}

		ZBServiceType(String code, String desc) {
			this.code = code;
			this.desc = desc;
		}
	}
}
