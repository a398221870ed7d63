/*
 * Wraps the client's order array as a fastjson JSONArray, so each order is forwarded without being
 * bound to a model class.
 */
package com.calnotor.pos.model.orderCentre.request;

import com.alibaba.fastjson.JSONArray;
import java.io.Serializable;

/**
 * 订单同步 - 入参（客户端上送的订单原样转发）
 */
public class SyncLocalOrderIn implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * This stays null until set, and the array is stored by reference.
     */
    private JSONArray syncOrder; // 订单列表

    public JSONArray getSyncOrder() {
        return syncOrder;
    }

    public void setSyncOrder(JSONArray syncOrder) {
        this.syncOrder = syncOrder;
    }
}
