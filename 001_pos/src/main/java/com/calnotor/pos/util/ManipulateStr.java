package com.calnotor.pos.util;

/**
 * 字符串处理
 */
public class ManipulateStr {

    /** Char at index, or ' ' when the string is null or too short. */
    public static char readIndexChar(String str, int index) {
        if (str == null || index < 0 || index >= str.length()) {
            return ' ';
        }
        return str.charAt(index);
    }
}
