package com.calnotor.pos.component.common;

import java.io.Serializable;

/**
 * 支付接口通讯配置 (used by net.HttpRequest / net.HttpsRequest). A null configure means the
 * default timeouts and, for HTTPS, the JVM's default trust store without a client certificate.
 */
public class PayConfigure implements Serializable {

    /**
     * Kept at 1 so stored instances still deserialize after compatible field changes.
     */
    private static final long serialVersionUID = 1L;

    /**
     * These defaults apply to each new instance; a setter changes only that instance.
     */
    private int connectTimeout = 10000; // 连接超时(毫秒)
    private int socketTimeout = 30000;  // 读取超时(毫秒)
    /**
     * The path and the password are used together for the client certificate.
     */
    private String certLocalPath;       // HTTPS客户端证书(PKCS12)路径
    private String certPassword;        // 证书密码

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public void setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
    }

    public int getSocketTimeout() {
        return socketTimeout;
    }

    public void setSocketTimeout(int socketTimeout) {
        this.socketTimeout = socketTimeout;
    }

    public String getCertLocalPath() {
        return certLocalPath;
    }

    public void setCertLocalPath(String certLocalPath) {
        this.certLocalPath = certLocalPath;
    }

    public String getCertPassword() {
        return certPassword;
    }

    public void setCertPassword(String certPassword) {
        this.certPassword = certPassword;
    }
}
