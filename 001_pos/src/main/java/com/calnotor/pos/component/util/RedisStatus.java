/*
 * Holds one Redis check result as an unchangeable pair: the constructor sets both fields and only
 * getters follow, so a record keeps its values once built.
 */
package com.calnotor.pos.component.util;

import java.io.Serializable;

/**
 * Redis状态检测记录 (written by RedisStatusCheckServiceImpl.checkStatus; "0" = 正常).
 */
public class RedisStatus implements Serializable {

    private static final long serialVersionUID = 1L;

    private long uniqueId;  // 检测记录号 (key field "uniqueId")
    private String status;  // 状态

    /**
     * The status is stored as given, null included; nothing checks its value.
     */
    public RedisStatus(long uniqueId, String status) {
        this.uniqueId = uniqueId;
        this.status = status;
    }

    public long getUniqueId() {
        return uniqueId;
    }

    public String getStatus() {
        return status;
    }
}
