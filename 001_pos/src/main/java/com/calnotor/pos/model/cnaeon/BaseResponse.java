/*
 * Serializable envelope for a service reply: a numeric code, a message, and a fastjson JSONObject
 * of business data that callers convert themselves.
 */
package com.calnotor.pos.model.cnaeon;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

/**
 * 中国永旺云中台（CNAEON）返回报文：code 200 为业务成功，data 为业务数据
 */
public class BaseResponse implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Boxed Integer, so a reply without a code leaves it null. Compare it with equals rather than
     * == when testing for 200.
     */
    private Integer code;
    private String message;
    private JSONObject data;

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public JSONObject getData() {
        return data;
    }

    public void setData(JSONObject data) {
        this.data = data;
    }
}
