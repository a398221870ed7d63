package com.calnotor.pos.component.dao.core;

import org.springframework.jdbc.datasource.lookup.AbstractRoutingDataSource;

/**
 * 储值卡多数据源路由: each connection goes to the target whose key is the current thread's key
 * ("dzkDataSource", "xykDataSource", "hkyhDataSource", "lmsDataSource", "xmsDataSource"; the
 * targets are set where the bean is built). Set the key before the call and clear it after;
 * with no key the default target is used.
 */
public class MultipleDataSource extends AbstractRoutingDataSource {

    private static final ThreadLocal<String> DATA_SOURCE_KEY = new ThreadLocal<>();

    public static void setDataSourceKey(String dataSourceKey) {
        // The key stays on the thread until cleared; a pooled thread keeps it for its next task
        // unless clearDataSourceType runs, e.g. in a finally block.
        DATA_SOURCE_KEY.set(dataSourceKey);
    }

    public static void clearDataSourceType() {
        DATA_SOURCE_KEY.remove();
    }

    @Override
    protected Object determineCurrentLookupKey() {
        // A null key routes to the default target.
        return DATA_SOURCE_KEY.get();
    }
}
