/*
 * Looks up a push endpoint URL for an enterprise and posts an invoice body to it, turning the
 * remote status reply into a ServiceResponse. onSendInvoice gets the PosClient bean from the
 * Spring container, so that bean's remoteMap must be set before the first call. The URL lookup
 * prefers the enterprise's own entry, falls back to "*", and then fills in the channel.
 */
package com.calnotor.pos.client;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calnotor.common.entity.ServiceResponse;
import com.calnotor.common.entity.ServiceSession;
import com.calnotor.pos.entity.EntPosStatusBean;
import com.future.common.rest.utils.RestUtils;
import com.future.omni.client.utils.SpringBeanFactory;
import com.sun.jersey.core.util.MultivaluedMapImpl;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Map;

import javax.ws.rs.core.MultivaluedMap;

import org.springframework.util.StringUtils;

public class PosClient {
	
	/**
	 * Keys are enterprise ids as strings, or "*"; values are URL templates that may contain
	 * {channel}.
	 */
	private Map<String,String> remoteMap;
	
	public Map<String,String> getRemoteMap() {
		return remoteMap;
	}

	public void setRemoteMap(Map<String,String> remoteMap) {
		this.remoteMap = remoteMap;
	}
		
	/**
	 * Throws when neither key is present or the mapped value is empty. For example, the template
	 * "base/{channel}/send" with channel "wx" gives "base/wx/send".
	 */
	public String getRemoteURL(Long entID, String channel) throws Exception {
	
		String remoteURL = "";
		//优先一户一配置
		if (getRemoteMap().containsKey(entID.toString())) {
			// An enterprise-specific entry wins even when a "*" entry also exists.
			remoteURL = getRemoteMap().get(entID.toString());
		} else if (getRemoteMap().containsKey("*")) {
			//对应该运行环境下的所有账户
			remoteURL = getRemoteMap().get("*");
		}else {
			throw new Exception("未找到推送配置映射关系!");
		}
		
		if (StringUtils.isEmpty(remoteURL)) {
			throw new Exception("推送配置对应企业及渠道为空异常!");
		}
		
		if (remoteURL.indexOf("{channel}") >= 0) {
			// replaceAll reads channel as a regex replacement string, so "$" and "\" in it have
			// special meaning.
			remoteURL = remoteURL.replaceAll("\\{channel\\}", channel);
		}
		return remoteURL;
	}
	
	@SuppressWarnings("unchecked")
	public static ServiceResponse onSendInvoice(ServiceSession session, String channel, String value) throws Exception{
		
		PosClient client = (PosClient)SpringBeanFactory.getBean("omo.posclient");
		String remoteURL = client.getRemoteURL(session.getEnt_id(), channel);
		
		@SuppressWarnings("rawtypes")
		MultivaluedMap<String, String> params = new MultivaluedMapImpl();
		// The session is sent as a URL-encoded JSON parameter named session, and value goes as the
		// JSON body.
		params.add("session", URLEncoder.encode(JSON.toJSONString(session),"UTF-8"));
		String response = RestUtils.doPost(remoteURL, params, "application/json", value, null, String.class);
		EntPosStatusBean status = JSON.parseObject(response, EntPosStatusBean.class);
		
		System.out.println(String.format("remoteURL:%1$s\r\nPost:%2$s\r\nResponse:%3$s", remoteURL, value, response));
		
		// A null status (unparseable reply or missing field) fails with the raw response as the
		// message. Status 0 fails with the remote message, and any other status counts as success.
		if (status == null || status.getStatus() == null) {
			return ServiceResponse.buildFailure(session, "50000", response);
		}else if (status.getStatus() == 0){
			return ServiceResponse.buildFailure(session, "50000", status.getMessage());
		}
		
		// The success payload is fixed: zero results and an empty sale_invoice list, whatever the
		// remote returned.
		JSONObject respdata = new JSONObject();
		respdata.put("total_results", 0L);
		respdata.put("sale_invoice", new ArrayList<Object>());
		return ServiceResponse.buildSuccess(respdata);
	}

}
