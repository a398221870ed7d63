// Stand-in for the Aeon middle-end SDK's SignUtils (not available here); our own scheme, see getMd5Sign.
package com.aeon.retail.middleend.sdk.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

/**
 * 参数签名.
 */
public class SignUtils {

    /**
     * s = "k1=v1&k2=v2..." (keys sorted; null/empty values and the key "sign" skipped) + salt, then
     * s = MD5(s) as 32 upper-case hex digits, done {@code times} times (at least once).
     */
    public static String getMd5Sign(Map<String, Object> params, String salt, int times) throws NoSuchAlgorithmException {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, Object> e : new TreeMap<String, Object>(params).entrySet()) {
            if (e.getValue() == null || "".equals(e.getValue().toString()) || "sign".equals(e.getKey())) {
                continue;
            }
            sb.append(sb.length() > 0 ? "&" : "").append(e.getKey()).append('=').append(e.getValue());
        }
        String sign = sb.append(salt == null ? "" : salt).toString();
        for (int i = 0; i < Math.max(times, 1); i++) {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(sign.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02X", b));
            }
            sign = hex.toString();
        }
        return sign;
    }
}
