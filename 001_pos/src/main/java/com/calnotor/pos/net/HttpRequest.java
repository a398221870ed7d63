/*
 * Sends plain HTTP POSTs: it attaches a payment configuration, initialises the base request, and
 * hands each body, whether an object or a ready string, to the base sendPost with this class's
 * logger.
 */
package com.calnotor.pos.net;

import com.calnotor.pos.component.common.PayConfigure;
import com.calnotor.pos.util.Log;

import java.io.IOException;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import org.slf4j.LoggerFactory;

public class HttpRequest extends AbstractRequest {

	private static  Log log = new Log(LoggerFactory.getLogger(HttpRequest.class));

	public HttpRequest(PayConfigure payConfigure) throws UnrecoverableKeyException, KeyManagementException, KeyStoreException, NoSuchAlgorithmException, IOException {
		setConfigure(payConfigure);
		init();
	}
	
	
	/**
	 * 基于HTTP的普通的api提交, 适用于移动支付返回String类型
	 *
	 * @param apiUrl
	 * @param xmlObj 提交的对象
	 * @return
	 */
	@Override
	public String sendHttpPost(String apiUrl, Object xmlObj)  {
		// Runs init again if the base request reports it is not set up, so a send does not start
		// on an uninitialised base.
		if (!isHasInit()) {
			init();
		}
		return super.sendPost(apiUrl, xmlObj, log);
	}
	
	@Override
	public String sendHttpPost(String apiUrl, String xmlStr)  {
		if (!isHasInit()) {
			init();
		}
		return super.sendPost(apiUrl, xmlStr, log);
	}

}
