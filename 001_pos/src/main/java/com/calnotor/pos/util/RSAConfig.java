/*
 * Spring singleton holding the coupon-platform settings injected from properties. Every value has
 * a default, so startup does not fail when a property is missing. Only mcId has a setter, and
 * changing it changes it for every user of the bean.
 */
package com.calnotor.pos.util;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * 中百券平台商户及RSA密钥配置 (bean "possvRSAConfig"). mcId is replaced per shop by
 * ZBMemberServiceImpl.initRSAConfigByPara (syspara ZBMCID).
 */
@Component("possvRSAConfig")
public class RSAConfig {

    @Value("${rsa.version:1.0}")
    private String version;        // 接口版本号

    @Value("${rsa.mcId:}")
    private String mcId;           // 商户经营公司代码

    @Value("${rsa.pactId:}")
    private String pactId;         // 协议号

    /**
     * Defaults to "", which RSAUtil.getPrivateKey(String) treats as blank and answers with null
     * instead of a key; the public key below behaves the same way.
     */
    @Value("${rsa.privateKey:}")
    private String RSAPrivateKey;  // 商户私钥 (PKCS#8, Base64)

    @Value("${rsa.publicKey:}")
    private String RSAPublicKey;   // 平台公钥 (X.509, Base64)

    /**
     * The value is in milliseconds, so the default of 30000 is 30 seconds.
     */
    @Value("${rsa.socketTimeout:30000}")
    private int socketTimeout;     // 券平台socket超时(毫秒)

    public String getVersion() {
        return version;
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

    public String getRSAPrivateKey() {
        return RSAPrivateKey;
    }

    public String getRSAPublicKey() {
        return RSAPublicKey;
    }

    public int getSocketTimeout() {
        return socketTimeout;
    }
}
