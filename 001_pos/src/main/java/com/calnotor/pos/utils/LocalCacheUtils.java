package com.calnotor.pos.utils;

import com.alibaba.fastjson.JSONObject;
import com.github.benmanes.caffeine.cache.Cache;
import com.github.benmanes.caffeine.cache.Caffeine;

import java.util.concurrent.TimeUnit;

import org.springframework.stereotype.Component;

/**
 * 收银机本地购物车缓存 (server.route.mode = 0): the {cacheId, flowNo, cacheModel} record by flowNo.
 * An entry lives 15 minutes after its last write, like the Redis copy (CacheModelServiceImpl).
 */
@Component
public class LocalCacheUtils {

    private final Cache<String, JSONObject> cache = Caffeine.newBuilder()
            .expireAfterWrite(15, TimeUnit.MINUTES)
            .maximumSize(10000)
            .build();

    public void put(String flowNo, JSONObject record) {
        cache.put(flowNo, record);
    }

    /** The record, or null when absent or expired. */
    public Object getIfPresent(String flowNo) {
        return cache.getIfPresent(flowNo);
    }

    public void invalidate(String flowNo) {
        cache.invalidate(flowNo);
    }
}
