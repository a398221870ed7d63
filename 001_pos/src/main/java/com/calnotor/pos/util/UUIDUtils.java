package com.calnotor.pos.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 流水号/唯一标识生成
 */
public class UUIDUtils {

    private static final AtomicInteger SEQ = new AtomicInteger();

    /**
     * 交易流水号: entId + shopCode + terminalNo + yyyyMMddHHmmssSSS + 2-digit sequence (00-99), null
     * parts as "". E.g. ("0", "S001", "T01") -> "0S001T01" + "20240305101530123" + "07".
     * The sequence keeps two numbers of one till in the same millisecond apart.
     */
    public static String buildFlowNo(String entId, String shopCode, String terminalNo) {
        String time = new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date());
        int seq = Math.floorMod(SEQ.getAndIncrement(), 100);
        return nvl(entId) + nvl(shopCode) + nvl(terminalNo) + time + (seq < 10 ? "0" : "") + seq;
    }

    /** 32 lower-case hex chars (a random UUID without '-'). */
    public static String buildGuid() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /** 付款/商品行唯一标识 (puid, also used as rownoId): same form as buildGuid. */
    public static String buildPuid() {
        return buildGuid();
    }

    private static String nvl(String s) {
        return s == null ? "" : s;
    }
}
