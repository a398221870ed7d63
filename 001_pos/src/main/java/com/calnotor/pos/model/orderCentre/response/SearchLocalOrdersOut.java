/*
 * Holds the full local order records as a raw JSONArray and builds itself from the order centre's
 * text reply.
 */
package com.calnotor.pos.model.orderCentre.response;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import java.io.Serializable;
import org.apache.commons.lang.StringUtils;

/**
 * 本地订单全量查询 - 出参
 */
public class SearchLocalOrdersOut implements Serializable {

    private static final long serialVersionUID = 1L;

    private JSONArray orderList; // 订单列表

    public JSONArray getOrderList() {
        return orderList;
    }

    public void setOrderList(JSONArray orderList) {
        this.orderList = orderList;
    }

    /**
     * 订单中心返回的是文本，解析失败或为空时返回 null
     */
    public static SearchLocalOrdersOut fromString(String data) {
        // isBlank treats null, empty and whitespace-only text alike, and all three give null.
        if (StringUtils.isBlank(data)) {
            return null;
        }
        try {
            return JSON.parseObject(data, SearchLocalOrdersOut.class);
        } catch (Exception e) {
            return null;
        }
    }
}
