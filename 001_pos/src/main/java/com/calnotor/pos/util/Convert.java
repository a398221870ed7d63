package com.calnotor.pos.util;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import com.calnotor.pos.model.mainDataCentre.CategoryProperty;

/**
 * 字符串定长/补位转换. A null value counts as "".
 * padLeft/padRight only pad (a longer value is kept whole); increaseChar/increaseCharForward build
 * a fixed-width field (pad, or cut to exactly len).
 */
public class Convert {

    /** Left-pads with c up to len: padLeft("1250", '0', 10) -> "0000001250". */
    public static String padLeft(String value, char c, int len) {
        String s = value == null ? "" : value;
        StringBuilder sb = new StringBuilder();
        for (int i = s.length(); i < len; i++) {
            sb.append(c);
        }
        return sb.append(s).toString();
    }

    /** Right-pads with c up to len: padRight("12", ' ', 4) -> "12  ". */
    public static String padRight(String value, char c, int len) {
        String s = value == null ? "" : value;
        StringBuilder sb = new StringBuilder(s);
        while (sb.length() < len) {
            sb.append(c);
        }
        return sb.toString();
    }

    /** Fixed width len, space-filled on the right. */
    public static String increaseChar(String value, int len) {
        return increaseChar(value, ' ', len);
    }

    /** Fixed width len: right-padded with c, or cut to its first len chars. */
    public static String increaseChar(String value, char c, int len) {
        String s = padRight(value, c, len);
        return s.substring(0, len);
    }

    /** Fixed width len: left-padded with c ("616" -> "000616"), or cut to its last len chars. */
    public static String increaseCharForward(String value, char c, int len) {
        String s = padLeft(value, c, len);
        return s.substring(s.length() - len);
    }

    /**
     * Masks with '*' from 0-based offset start, leaving the last tail chars visible:
     * hideCodeNo("1234567890123456", 6, 4) -> "123456******3456".
     */
    public static String hideCodeNo(String code, int start, int tail) {
        if (code == null) {
            return null;
        }
        int from = Math.max(start, 0);
        int to = code.length() - Math.max(tail, 0);
        StringBuilder sb = new StringBuilder(code);
        for (int i = from; i < to; i++) {
            sb.setCharAt(i, '*');
        }
        return sb.toString();
    }

    /** Same property codes in any order; null and empty lists are equal. */
    public static boolean isListEqual(List<CategoryProperty> list1, List<CategoryProperty> list2) {
        return propertyCodes(list1).equals(propertyCodes(list2));
    }

    private static List<String> propertyCodes(List<CategoryProperty> list) {
        List<String> codes = new ArrayList<>();
        if (list != null) {
            for (CategoryProperty p : list) {
                codes.add(p == null ? null : p.getPropertyCode());
            }
        }
        codes.sort(Comparator.nullsFirst(Comparator.<String>naturalOrder()));
        return codes;
    }
}
