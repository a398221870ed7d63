/*
 * Sends HTTPS POSTs: the constructor stores the configuration and runs httpsInit, and
 * sendHttpsPost repeats httpsInit if the base request reports it is not initialised, then posts
 * through sendPost with this class's logger.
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

public class HttpsRequest extends AbstractRequest {

    private static  Log log = new Log(LoggerFactory.getLogger(HttpsRequest.class));

	public HttpsRequest(PayConfigure payConfigure) throws UnrecoverableKeyException, KeyManagementException, NoSuchAlgorithmException, KeyStoreException, IOException {
		setConfigure(payConfigure);
		httpsInit();
	}
	
	
    /**
     * 基于HTTPS的发送普通的请求
     *
     * @param apiUrl
     * @param xmlObj
     * @return
     * @throws IOException
     * @throws KeyStoreException
     * @throws NoSuchAlgorithmException
     * @throws KeyManagementException
     * @throws UnrecoverableKeyException
     */
    @Override
    public String sendHttpsPost(String apiUrl, Object xmlObj) throws UnrecoverableKeyException, KeyManagementException, NoSuchAlgorithmException, KeyStoreException, IOException  {
		// This method declares the key, key-store and TLS checked exceptions, so callers must
		// handle them, whereas HttpRequest's sends declare none.
		if (!isHasInit()) {
			httpsInit();
		}
		return sendPost(apiUrl, xmlObj, log);
    }
}
