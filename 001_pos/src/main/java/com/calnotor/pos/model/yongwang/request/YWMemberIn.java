/*
 * Member lookup request built from a confirm input. The constructor copies the phone and card
 * numbers and maps the input's shop code into storeCode. The token, source, organisation,
 * timestamp and sign are left for the caller to set afterwards.
 */
package com.calnotor.pos.model.yongwang.request;

import java.io.Serializable;

/**
 * 会员查询（/member/getMemberInfo）请求，手机号或卡号二选一
 */
public class YWMemberIn implements Serializable {

    private static final long serialVersionUID = 1L;

    private String tokenId;
    /**
     * Primitive int, so it is 0 until setSourceId is called.
     */
    private int sourceId;
    private String orgId;
    private long timestamp;
    private String storeCode;
    private String mobileNo;
    private String cardNo;
    private String sign;

    /**
     * Only constructor, so every instance needs a YWMemberConfirmIn. mobileNo and cardNo are
     * copied as they are, null included, and nothing here checks that exactly one of them is
     * present.
     */
    public YWMemberIn(YWMemberConfirmIn in) {
        this.mobileNo = in.getMobileNo();
        this.cardNo = in.getCardNo();
        this.storeCode = in.getShopCode();
    }

    public String getTokenId() {
        return tokenId;
    }

    public void setTokenId(String tokenId) {
        this.tokenId = tokenId;
    }

    public int getSourceId() {
        return sourceId;
    }

    public void setSourceId(int sourceId) {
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

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
