// Stand-in for the in-house framework's StatisticUtils (not available here).
package com.product.util;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 按 key (请求地址) 统计进行中的调用数.
 */
public class StatisticUtils {

    private static final Logger logger = LoggerFactory.getLogger(StatisticUtils.class);

    private static final Map<String, AtomicLong> IN_FLIGHT = new ConcurrentHashMap<String, AtomicLong>();

    public static void onIncrementMethod(String key, long startMillis) {
        IN_FLIGHT.computeIfAbsent(key, k -> new AtomicLong()).incrementAndGet();
    }

    public static void onDecrementMethod(String key, long elapsedMillis) {
        long n = IN_FLIGHT.computeIfAbsent(key, k -> new AtomicLong()).decrementAndGet();
        logger.debug("[{}] 耗时 {} 毫秒, 进行中 {}", key, elapsedMillis, n);
    }
}
