/*
 * Sends CIP payments and track-data queries to the ACS adapter on CRM_IBM through the inherited
 * httpUtils helper. cipPay checks two levels of result. If the transport return code is not "0",
 * it replaces the response with a generic rejection. Otherwise resolveResponse reads the trade
 * response code and either keeps the payment result or swaps in an error message. getTrackData
 * returns the helper's response unchanged.
 */
package com.calnotor.pos.component.service;

import com.alibaba.fastjson.JSON;
import com.calnotor.pos.model.aeonacs.request.AcsPayIn;
import com.calnotor.pos.model.aeonacs.request.GetTrackDataIn;
import com.calnotor.pos.model.aeonacs.response.AcsPayOut;
import com.calnotor.pos.model.aeonacs.response.GetTrackDataOut;
import com.calnotor.pos.util.HttpUtils;
import com.product.model.ServiceResponse;
import com.product.model.ServiceSession;

import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.stereotype.Service;
import org.springframework.web.client.RestTemplate;

/**
 * AEON(ACS)请求
 */
@ConditionalOnProperty(name = "epos.run", havingValue = "yes", matchIfMissing = true)
@Service
public class AeonAcsService extends BaseService {

	public final static String CIPPAY_METHOD = "acs.adpter.cipService.send";

	public final static String GETCIPPAYTRACKDATA = "acs.adpter.ciplog.search";

	/**
	 * 发送CIP支付
	 */
	public ServiceResponse cipPay(RestTemplate restTemplate, ServiceSession session, AcsPayIn in) {
		String jsonStr = JSON.toJSONString(in);
		ServiceResponse resp = httpUtils.doPost(restTemplate, HttpUtils.RemoteService.CRM_IBM, CIPPAY_METHOD, session,
				jsonStr, AcsPayOut.class, "CIP适配器", "cipPay");
		// Any returncode other than "0", null included, ends with a fresh failure response
		// carrying code "10000" and "Reject". The original code and data from the remote call are
		// discarded.
		if ("0".equals(resp.getReturncode())) {
			// The cast depends on doPost having been given AcsPayOut.class as the response type.
			AcsPayOut acsPayOut = (AcsPayOut) resp.getData();
			resp = resolveResponse(resp, acsPayOut);
		} else {
			resp = ServiceResponse.buildFailure(session, "10000", "Reject");
		}

		return resp;
	}

	/**
	 * 查询原交易信息
	 */
	public ServiceResponse getTrackData(RestTemplate restTemplate,ServiceSession session,GetTrackDataIn in){
		String jsonStr = JSON.toJSONString(in);
		ServiceResponse resp = httpUtils.doPost(restTemplate, HttpUtils.RemoteService.CRM_IBM, GETCIPPAYTRACKDATA, session, jsonStr, GetTrackDataOut.class, "CIP适配器", "查询原交易信息");
		return resp;
	}

	/**
	 * 处理返回结果
	 */
	private static ServiceResponse resolveResponse(ServiceResponse originResp, AcsPayOut out) {

		// resp and originResp are the same object, so the setters below change the response
		// returned by doPost in place.
		ServiceResponse resp = originResp;
		String tradeReturnCode = out.getResponseCode();
		// A missing trade code throws out of cipPay instead of becoming a failure response.
		if (tradeReturnCode == null) {
			throw new RuntimeException("请求ACS返回码为空！");
		}

		if ("00".equals(tradeReturnCode)) {
			resp.setData(out);
		} else {
			// For example, code "02" sets returncode to "02" and data to "Invalid Card". An
			// unmapped code such as "05" keeps "05" and sets data to "未知错误". In every non-"00"
			// case data becomes a String, so callers must check returncode before casting it to
			// AcsPayOut.
			String errMsg = getTradeReturnMsg(tradeReturnCode);
			resp.setReturncode(tradeReturnCode);
			resp.setData(errMsg);
		}
		return resp;
	}

	/**
	 * 根据交易返回码获取错误信息
	 */
	private static String getTradeReturnMsg(String code) {
		// Only "01", "02" and "03" have specific messages. Every other code falls to the default.
		switch (code) {
			case "01":
				return "Please refer to Issuer";
			case "02":
				return "Invalid Card";
			case "03":
				return "Duplicate Transaction";
			default:
				return "未知错误";
		}
	}
}
