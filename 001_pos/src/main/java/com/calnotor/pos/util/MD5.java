package com.calnotor.pos.util;

import java.nio.charset.StandardCharsets;

import org.springframework.util.DigestUtils;

/**
 * MD5 摘要
 */
public class MD5 {

    /** MD5 of the UTF-8 bytes as 32 upper-case hex chars. */
    public static String MD5EncodeU(String origin) {
        return DigestUtils.md5DigestAsHex(origin.getBytes(StandardCharsets.UTF_8)).toUpperCase();
    }
}
