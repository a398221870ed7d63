/*
 * HashMap with two accessors for the printAddress key.
 */
package com.calnotor.pos.model.mainDataCentre;

import java.util.HashMap;

/**
 * 档口信息，按键值原样返回给客户端；只读写打印地址
 */
public class StallInfoDef extends HashMap<String, Object> {

    private static final long serialVersionUID = 1L;

    public String getPrintAddress() {
        Object printAddress = get("printAddress");
        // A missing key or null value gives null; any other stored object is returned through
        // toString.
        return null == printAddress ? null : printAddress.toString();
    }

    public void setPrintAddress(String printAddress) {
        put("printAddress", printAddress);
    }
}
