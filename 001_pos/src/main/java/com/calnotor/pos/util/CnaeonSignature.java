/*
 * Produces a signature for a parameter map and salt by delegating to the SDK's getMd5Sign with the
 * shared TIMES value.
 */
package com.calnotor.pos.util;

import com.aeon.retail.middleend.sdk.util.SignUtils;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 *  Aeon获取动态签名
 */
public class CnaeonSignature {
    private static final Logger logger = LoggerFactory.getLogger(CnaeonSignature.class);
    /**
     * Public, static and mutable, so changing it affects every later sign call.
     */
    public static Integer TIMES = 1;

    /**
     * 获取加密后签名的方法
     * @param params 参数map
     * @param salt   盐
     * @return MD5后拼接的加密串
     */
    public static String sign(Map<String, Object> params, String salt) {
        String sign = "";
        try {
            sign = SignUtils.getMd5Sign(params, salt, TIMES);
        } catch (Exception e) {
            logger.error("签名加密异常", e);
        }
        return sign;
    }
}
