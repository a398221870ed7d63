/*
 * Serializable holder for the single device code that a member registration request carries in its
 * deviceRequest field.
 */
package com.calnotor.pos.model.yongwang.request;

import java.io.Serializable;

/**
 * 会员注册请求中的设备信息
 */
public class DeviceRequest implements Serializable {

    private static final long serialVersionUID = 1L;

    private String deviceCode;

    public String getDeviceCode() {
        return deviceCode;
    }

    public void setDeviceCode(String deviceCode) {
        this.deviceCode = deviceCode;
    }
}
