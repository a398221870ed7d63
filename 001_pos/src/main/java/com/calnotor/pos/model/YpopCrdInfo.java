/*
 * Holds the settings for checking a member card: a memo, the start position and length of the card
 * secret, and the strings expected at its start and end. It is a plain bean, where position and
 * length are longs defaulting to 0 and the strings start null.
 */
package com.calnotor.pos.model;

/**
 * 会员卡校验参数
 */
public class YpopCrdInfo
{
    // 备注
    private String memo;

    // 起始位置
    private long crdLocation;

    // 卡密长度
    private long crdLength;

    // 起始字符串
    private String crdBegin;

    // 结束字符串
    private String crdEnd;

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public long getCrdLocation() {
        return crdLocation;
    }

    public void setCrdLocation(long crdLocation) {
        this.crdLocation = crdLocation;
    }

    public long getCrdLength() {
        return crdLength;
    }

    public void setCrdLength(long crdLength) {
        this.crdLength = crdLength;
    }

    public String getCrdBegin() {
        return crdBegin;
    }

    public void setCrdBegin(String crdBegin) {
        this.crdBegin = crdBegin;
    }

    public String getCrdEnd() {
        return crdEnd;
    }

    public void setCrdEnd(String crdEnd) {
        this.crdEnd = crdEnd;
    }
}
