/*
 * Converts card numbers to and from a substituted form using two maps built once from parallel
 * arrays. encrypt and decrypt walk the input one character at a time and replace only the
 * characters found in their map.
 */
package com.calnotor.pos.util;

import com.alibaba.druid.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * @description 卡号加密解密
 */
public class CardNoUtils {
    /**
     * Pairs index by index with characters, so the two arrays must keep equal length and hold no
     * repeated values for the maps to stay inverses.
     */
    private static String[] numbers = {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "*"};
    private static String[] characters = {"E", "Q", "M", "U", "X", "A", "Y", "L", "D", "P", "C"};
    private static Map<String, String> encryptMap = new HashMap<>();
    private static Map<String, String> decryptMap = new HashMap<>();

    /**
     * 初始化数字与字母的映射关系
     */
    static {
        // Fills both maps in one pass, so decryptMap is exactly the inverse of encryptMap.
        for (int i = 0; i < numbers.length; i++) {
            encryptMap.put(numbers[i], characters[i]);
            decryptMap.put(characters[i], numbers[i]);
        }
    }

    /**
     * 加密方法
     *
     * @param cardNumber 要加密的数字
     * @return 加密后的字符串
     */
    public static String encrypt(String cardNumber) {
        // 空串判断
        if (StringUtils.isEmpty(cardNumber)) {
            // Null or empty input returns null, not an empty string.
            return null;
        }

        StringBuffer buffer = new StringBuffer();

        for (int i = 0; i < cardNumber.length(); i++) {
            char cardNo = cardNumber.charAt(i);

            if (null != encryptMap.get(String.valueOf(cardNo))) {
                buffer.append(encryptMap.get(String.valueOf(cardNo)));
            } else {
                // Characters outside the table, such as spaces or dashes, are copied unchanged.
                buffer.append(cardNo);
            }
        }
        return buffer.toString();
    }

    /**
     * 解密方法
     *
     * @param cardNumber 需要解密的字符串
     * @return 解密后的数字
     */
    public static String decrypt(String cardNumber) {
        // 空串判断
        if (StringUtils.isEmpty(cardNumber)) {
            return null;
        }

        StringBuffer buffer = new StringBuffer();

        for (int i = 0; i < cardNumber.length(); i++) {
            char cardNo = cardNumber.charAt(i);

            if (null != decryptMap.get(String.valueOf(cardNo))) {
                buffer.append(decryptMap.get(String.valueOf(cardNo)));
            } else {
                // Digits and lowercase letters are not keys here, so they pass through. A round
                // trip restores the input only when it contains none of the table's letters.
                buffer.append(cardNo);
            }
        }
        return buffer.toString();
    }

}
