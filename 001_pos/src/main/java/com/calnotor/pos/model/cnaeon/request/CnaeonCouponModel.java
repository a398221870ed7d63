/*
 * Abstract serializable base holding the fields shared by coupon requests: token, timestamp,
 * organisation, store and region codes, member id and source id. Each concrete request must
 * implement getSign and setSign, so where the signature is stored is left to the subclass.
 */
package com.calnotor.pos.model.cnaeon.request;

import java.io.Serializable;

/**
 * 电子券请求的公共字段；签名字段由各请求自行定义
 */
public abstract class CnaeonCouponModel implements Serializable {

    private static final long serialVersionUID = 1L;

    private String tokenId;
    /**
     * Primitive long, so an unset timestamp is 0 rather than null.
     */
    private long timestamp;
    private String orgId;
    private String storeCode;
    private String regionalCode;
    /**
     * Boxed types, so memberId and sourceId can be left null on requests that carry no member or
     * source.
     */
    private Long memberId;
    private Integer sourceId;

    public abstract String getSign();

    public abstract void setSign(String sign);

    public String getTokenId() {
        return tokenId;
    }

    public void setTokenId(String tokenId) {
        this.tokenId = tokenId;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getStoreCode() {
        return storeCode;
    }

    public void setStoreCode(String storeCode) {
        this.storeCode = storeCode;
    }

    public String getRegionalCode() {
        return regionalCode;
    }

    public void setRegionalCode(String regionalCode) {
        this.regionalCode = regionalCode;
    }

    public Long getMemberId() {
        return memberId;
    }

    public void setMemberId(Long memberId) {
        this.memberId = memberId;
    }

    public Integer getSourceId() {
        return sourceId;
    }

    public void setSourceId(Integer sourceId) {
        this.sourceId = sourceId;
    }
}
