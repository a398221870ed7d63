/*
 * Response envelope from the payment platform. It carries a call-level status (retCode and retMsg)
 * apart from the business result (resultCode), plus error and payment messages and a typed data
 * payload. The nested ZBResultCode enum lists the result codes callers compare against.
 */
package com.calnotor.pos.model.zhongbai;

import com.calnotor.pos.model.zhongbai.response.ZhongbaiData;

import java.io.Serializable;

public class BaseResponse implements Serializable{
	private static final long serialVersionUID = 1L;
	private String traceId;//	请求流水号
	private String mcId;//	平台编号
	/**
	 * retCode says whether the call itself succeeded. resultCode below reports the business
	 * outcome, so a SUCCESS retCode can still come with a FAIL resultCode.
	 */
	private String retCode;//	返回码	SUCCESS-调用成功	FAIL-调用失败	RETRY-请重试
	private String retMsg;//	错误说明
	private String resultCode;//	响应编码	SUCCESS-成功	FAIL-失败	WAITING-新增场景,返回等待状态	UNKNOWN-结果未知
	private String backMsg;//	后台异常信息
	private String payMsg;//	支付返回信息
	private String errCode;//	响应码
	private String errMsg;//	错误信息
	private ZhongbaiData data;//ZhongbaiData	响应数据，类型为对象
	
	public String getTraceId() {
		return traceId;
	}
	public void setTraceId(String traceId) {
		this.traceId = traceId;
	}
	public String getMcId() {
		return mcId;
	}
	public void setMcId(String mcId) {
		this.mcId = mcId;
	}
	public String getRetCode() {
		return retCode;
	}
	public void setRetCode(String retCode) {
		this.retCode = retCode;
	}
	public String getRetMsg() {
		return retMsg;
	}
	public void setRetMsg(String retMsg) {
		this.retMsg = retMsg;
	}
	public String getResultCode() {
		return resultCode;
	}
	public void setResultCode(String resultCode) {
		this.resultCode = resultCode;
	}
	public String getBackMsg() {
		return backMsg;
	}
	public void setBackMsg(String backMsg) {
		this.backMsg = backMsg;
	}
	public String getPayMsg() {
		return payMsg;
	}
	public void setPayMsg(String payMsg) {
		this.payMsg = payMsg;
	}
	public String getErrCode() {
		return errCode;
	}
	public void setErrCode(String errCode) {
		this.errCode = errCode;
	}
	public String getErrMsg() {
		return errMsg;
	}
	public void setErrMsg(String errMsg) {
		this.errMsg = errMsg;
	}
	public ZhongbaiData getData() {
		return data;
	}
	public void setData(ZhongbaiData data) {
		this.data = data;
	}
	
	/**
	 * Each constant's code string equals its name, so code() and name() return the same text. The
	 * desc for RETRY reads as a second verification, while the retCode field describes RETRY as a
	 * request to retry.
	 */
	public enum ZBResultCode {

		SUCCESS("SUCCESS", "成功"),
		RETRY("RETRY","需进行二次校验"),
		WAITING("WAITING","等待"),
		FAIL("FAIL","失败"),
		UNKNOWN("UNKNOWN","结果未知");
		
		private final String code;
		private final String desc;
		
		public String code() {
			return this.code;
		}
		public String desc() {
			return this.desc;
		}
		
		ZBResultCode(String code, String desc) {
			this.code = code;
			this.desc = desc;
		}
	}
}
