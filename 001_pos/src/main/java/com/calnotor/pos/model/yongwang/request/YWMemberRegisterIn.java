/*
 * Plain serializable bean for a member registration request. It holds the signing fields (token,
 * source, organisation, timestamp and sign), the member's mobile number and SMS captcha, and a
 * nested DeviceRequest. It also holds till-side values such as erpCode and terminalOperator. It
 * has no logic of its own; whatever assembles and signs the request sets each field through the
 * setters.
 */
package com.calnotor.pos.model.yongwang.request;

import java.io.Serializable;

/**
 * 会员注册（/account/posRegister）请求；shopCode/channel/terminalNo 为前台入参，发送前置空
 */
public class YWMemberRegisterIn implements Serializable {

    private static final long serialVersionUID = 1L;

    private String tokenId;
    /**
     * Boxed Integer, so it stays null until set. By contrast, the primitive sourceId in the member
     * lookup request defaults to 0.
     */
    private Integer sourceId;
    private String orgId;
    /**
     * Primitive long, so it is 0 until setTimestamp is called.
     */
    private long timestamp;
    /**
     * storeCode and shopCode are separate fields. The bean never copies one into the other, so
     * each must be set on its own.
     */
    private String storeCode;
    private String mobileNo;
    private String smsCaptcha;
    /**
     * Null until setDeviceRequest is called. The getter hands back the stored instance itself, so
     * edits made through it change this request.
     */
    private DeviceRequest deviceRequest;
    private String sign;
    private String erpCode;
    private String shopCode;
    private String channel;
    private String terminalNo;
    private String terminalOperator;

    public String getTokenId() {
        return tokenId;
    }

    public void setTokenId(String tokenId) {
        this.tokenId = tokenId;
    }

    public Integer getSourceId() {
        return sourceId;
    }

    public void setSourceId(Integer sourceId) {
        this.sourceId = sourceId;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getStoreCode() {
        return storeCode;
    }

    public void setStoreCode(String storeCode) {
        this.storeCode = storeCode;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public String getSmsCaptcha() {
        return smsCaptcha;
    }

    public void setSmsCaptcha(String smsCaptcha) {
        this.smsCaptcha = smsCaptcha;
    }

    public DeviceRequest getDeviceRequest() {
        return deviceRequest;
    }

    public void setDeviceRequest(DeviceRequest deviceRequest) {
        this.deviceRequest = deviceRequest;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getErpCode() {
        return erpCode;
    }

    public void setErpCode(String erpCode) {
        this.erpCode = erpCode;
    }

    public String getShopCode() {
        return shopCode;
    }

    public void setShopCode(String shopCode) {
        this.shopCode = shopCode;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getTerminalNo() {
        return terminalNo;
    }

    public void setTerminalNo(String terminalNo) {
        this.terminalNo = terminalNo;
    }

    public String getTerminalOperator() {
        return terminalOperator;
    }

    public void setTerminalOperator(String terminalOperator) {
        this.terminalOperator = terminalOperator;
    }
}
