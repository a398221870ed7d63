/*
 * Keeps one Apache HttpClient per instance. The client is built by init or httpsInit from the
 * current PayConfigure and then reused by each sendPost. The client captures timeouts and the
 * certificate at build time, so a later setConfigure has no effect until an init method runs
 * again. sendPost needs one of the init methods to have run first, since httpClient is null until
 * then; isHasInit reports whether that has happened.
 */
package com.calnotor.pos.net;

import com.calnotor.pos.component.common.PayConfigure;
import com.calnotor.pos.util.Log;
import com.calnotor.pos.util.XMLUtil;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;

import javax.net.ssl.SSLContext;

import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ssl.SSLConnectionSocketFactory;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.ssl.SSLContexts;
import org.apache.http.util.EntityUtils;

/**
 * Base of HttpRequest (plain HTTP, init) and HttpsRequest (HTTPS, httpsInit): builds the client
 * from the PayConfigure and posts an XML body (a String as is, a bean through XMLUtil).
 * Each subclass overrides the sends it supports; the others throw UnsupportedOperationException.
 */
public abstract class AbstractRequest implements IServiceRequest {

    /**
     * Null is allowed. requestConfig then falls back to a new PayConfigure, and httpsInit falls
     * back to the default SSL context.
     */
    private PayConfigure configure;
    /**
     * Set to true by either init method and never reset. Calling an init method again builds a new
     * client and replaces the reference.
     */
    private boolean hasInit = false;
    private CloseableHttpClient httpClient;

    public void setConfigure(PayConfigure configure) {
        this.configure = configure;
    }

    public boolean isHasInit() {
        return hasInit;
    }

    /** Plain HTTP client with the configured timeouts. */
    protected void init() {
        httpClient = HttpClients.custom().setDefaultRequestConfig(requestConfig()).build();
        hasInit = true;
    }

    /** HTTPS client; loads the PKCS12 client certificate when configure.certLocalPath is set. */
    protected void httpsInit() throws UnrecoverableKeyException, KeyManagementException, NoSuchAlgorithmException,
            KeyStoreException, IOException {
        SSLContext sslContext;
        // A client certificate is loaded only when a path is configured. Otherwise the default
        // context presents no key material of its own.
        if (configure != null && configure.getCertLocalPath() != null) {
            // A missing password becomes an empty char array, so the keystore can still be opened.
            // The same array unlocks both the store and the private keys inside it.
            char[] password = configure.getCertPassword() == null ? new char[0] : configure.getCertPassword().toCharArray();
            KeyStore keyStore = KeyStore.getInstance("PKCS12");
            // try-with-resources closes the certificate file even when load throws.
            try (InputStream in = new FileInputStream(configure.getCertLocalPath())) {
                keyStore.load(in, password);
            } catch (CertificateException e) {
                throw new IOException("证书加载失败: " + configure.getCertLocalPath(), e);
            }
            sslContext = SSLContexts.custom().loadKeyMaterial(keyStore, password).build();
        } else {
            sslContext = SSLContexts.createDefault();
        }
        httpClient = HttpClients.custom().setDefaultRequestConfig(requestConfig())
                .setSSLSocketFactory(new SSLConnectionSocketFactory(sslContext)).build();
        hasInit = true;
    }

    /**
     * Posts body as UTF-8 XML and returns the reply body; a transport error is logged and gives null.
     */
    protected String sendPost(String apiUrl, Object body, Log log) {
        // A String body goes out unchanged; any other object is rendered to XML by
        // XMLUtil.objectToXmlStr first.
        String xml = body instanceof String ? (String) body : XMLUtil.objectToXmlStr(body);
        HttpPost post = new HttpPost(apiUrl);
        // UTF-8 is both the declared charset in the content type and the encoding used for the
        // bytes.
        post.setEntity(new StringEntity(xml, ContentType.create("text/xml", "UTF-8")));
        long start = System.currentTimeMillis();
        // Calling this before init or httpsInit throws NullPointerException, because httpClient is
        // still null. The response is closed once its body has been read.
        try (CloseableHttpResponse response = httpClient.execute(post)) {
            // The body is returned whatever the HTTP status, so an error reply with a body comes
            // back as a normal string. Only the logged status shows the difference.
            String result = EntityUtils.toString(response.getEntity(), "UTF-8");
            log.i("POST {} 状态{} 耗时{}毫秒", apiUrl, response.getStatusLine().getStatusCode(),
                    System.currentTimeMillis() - start);
            return result;
        } catch (IOException e) {
            log.e("POST " + apiUrl + " 通讯失败", e);
            return null;
        }
    }

    @Override
    public String sendHttpsPost(String apiUrl, Object xmlObj) throws UnrecoverableKeyException,
            KeyManagementException, NoSuchAlgorithmException, KeyStoreException, IOException {
        // Throws immediately instead of returning null, so calling the wrong kind of send shows up
        // as an exception rather than looking like a network failure.
        throw new UnsupportedOperationException(getClass().getSimpleName() + " does not send HTTPS");
    }

    @Override
    public String sendHttpPost(String apiUrl, Object xmlObj) {
        throw new UnsupportedOperationException(getClass().getSimpleName() + " does not send HTTP");
    }

    /**
     * String overload, chosen at compile time when the argument's static type is String. It
     * refuses in the same way as the Object overload.
     */
    @Override
    public String sendHttpPost(String apiUrl, String xmlStr) {
        throw new UnsupportedOperationException(getClass().getSimpleName() + " does not send HTTP");
    }

    private RequestConfig requestConfig() {
        // Read each time a client is built. Without a configure, a new PayConfigure supplies its
        // own default timeouts.
        PayConfigure c = configure == null ? new PayConfigure() : configure;
        // Both values are passed unchanged to HttpClient's RequestConfig, which reads them as
        // milliseconds.
        return RequestConfig.custom().setConnectTimeout(c.getConnectTimeout())
                .setSocketTimeout(c.getSocketTimeout()).build();
    }
}
