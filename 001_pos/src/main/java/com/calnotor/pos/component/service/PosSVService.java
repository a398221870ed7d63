/*
 * Wraps four operations of the cloud POS middle-platform service (RemoteService.POSSV) in the same
 * way. Each request is serialized with fastjson and posted through the inherited httpUtils.doPost
 * with an operation constant, the session, a reply class and two text labels, and the
 * ServiceResponse is returned unchanged. The class holds no state; the RestTemplate is supplied
 * with each call.
 */
package com.calnotor.pos.component.service;

import com.alibaba.fastjson.JSON;
import com.calnotor.pos.model.aeoncrm.request.FindRecordStatusIn;
import com.calnotor.pos.model.aeoncrm.request.SendControlInfoIn;
import com.calnotor.pos.model.aeoncrm.response.FindRecordStatusOut;
import com.calnotor.pos.model.aeoncrm.response.SendControlInfoOut;
import com.calnotor.pos.model.request.CartSynIn;
import com.calnotor.pos.model.request.MzkRequestDef;
import com.calnotor.pos.model.response.MzkResultDef;
import com.calnotor.pos.util.HttpUtils;
import com.product.model.ServiceResponse;
import com.product.model.ServiceSession;

import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.stereotype.Service;
import org.springframework.web.client.RestTemplate;

/**
 * Same switch as the head-office client: the bean exists only when epos.run is "yes" or unset.
 */
@ConditionalOnProperty(name="epos.run", havingValue="yes",matchIfMissing = true)
@Service
public class PosSVService extends BaseService{

	public static String CARTSYN = "possv.cart.syn";
	
	public static String SENDESYSTEM = "possv.crm.aeon.sendEsystemInfo";
	
	public static String FINDESYSINFO = "possv.crm.aeon.findRecordStatus";
	
	public static String EXECUTECZK = "possv.mzk.executeCzk";
	
	public ServiceResponse cartSyn(RestTemplate restTemplate, ServiceSession session, CartSynIn in) {
		String inParams = JSON.toJSONString(in);

		// Passes null where the other methods pass a reply class, so no reply type is named for a
		// cart sync.
		ServiceResponse resp = httpUtils.doPost(restTemplate, HttpUtils.RemoteService.POSSV, 
				CARTSYN, session, inParams, null, "云端POS中台", "同步购物车");
		return resp;
	}
	
	public ServiceResponse sendEsystemInfo(RestTemplate restTemplate, ServiceSession session, SendControlInfoIn in) {
		String inParams = JSON.toJSONString(in);

		ServiceResponse resp = httpUtils.doPost(restTemplate, HttpUtils.RemoteService.POSSV, 
				SENDESYSTEM, session, inParams, SendControlInfoOut.class, "云端POS中台", "更新四电一脑信息");
		return resp;
	}
	
	public ServiceResponse findRecordStatus(RestTemplate restTemplate, ServiceSession session, FindRecordStatusIn in) {
		String inParams = JSON.toJSONString(in);

		ServiceResponse resp = httpUtils.doPost(restTemplate, HttpUtils.RemoteService.POSSV, 
				FINDESYSINFO, session, inParams, FindRecordStatusOut.class, "云端POS中台", "查询四电一脑信息");
		return resp;
	}

	/**
	 * Takes an MzkRequestDef and maps the reply to MzkResultDef, model types from the shared
	 * request and response packages rather than the aeoncrm ones used above.
	 */
	public ServiceResponse executeCzk(RestTemplate restTemplate, ServiceSession session, MzkRequestDef in) {
		String inParams = JSON.toJSONString(in);

		ServiceResponse resp = httpUtils.doPost(restTemplate, HttpUtils.RemoteService.POSSV, 
				EXECUTECZK, session, inParams, MzkResultDef.class, "云端POS中台", "操作储值卡");
		return resp;
	}
}
