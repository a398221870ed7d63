// Stand-in for the in-house framework's UniqueID (not available here).
package com.product.util;

import java.util.concurrent.atomic.AtomicLong;

/**
 * 唯一 id: 当前毫秒数 * 1000, 同一毫秒内递增 (本进程内唯一且递增).
 */
public class UniqueID {

    private static final AtomicLong LAST = new AtomicLong();

    public static long getUniqueID() {
        long now = System.currentTimeMillis() * 1000;
        return LAST.updateAndGet(prev -> Math.max(prev + 1, now));
    }
}
