// Stand-in for the in-house framework's RedisConstant (not available here).
package com.calnotor.redis.constant;

public class RedisConstant {

    /**
     * 查询结果排序方式.
     */
    public enum Sort {
        nosort
    }
}
