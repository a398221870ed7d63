/*
 * Holds the input for a member point and expiring-point query and builds the map of values its
 * signature is computed over. Validation requires erpCode and memberId to be non-null.
 * tranferSignMap picks four of the fields and leaves erpCode and sign out, so sign is never part
 * of the map it is computed from.
 */
package com.calnotor.pos.model.yongwang.request;

import com.alibaba.fastjson.JSONObject;
import com.calnotor.pos.model.AbstractInModel;

import java.util.HashMap;
import java.util.Map;
import javax.validation.constraints.NotNull;

/**
 * 会员积分及失效积分查询（/member/point/getPointAndInvaild）入参
 */
public class YWMemberGetPointAndInvaildIn extends AbstractInModel {

    private static final long serialVersionUID = 1L;

    @NotNull(message = "erpCode")
    private String erpCode;
    @NotNull(message = "memberId")
    private String memberId;
    private String tokenId;
    /**
     * Primitive long, so it reads 0 rather than null when the caller never sets it, and that 0
     * goes into the sign map.
     */
    private long timestamp;
    private String storeCode;
    private String sign;

    /**
     * Always returns null and ignores jsonParams, so an instance of this class cannot be built
     * through transfer.
     */
    @Override
    public AbstractInModel transfer(JSONObject jsonParams) {
        return null;
    }

    /**
     * 签名参数：tokenId、timestamp、storeCode、memberId
     */
    public Map<String, Object> tranferSignMap() {
        // HashMap accepts null values, so an unset tokenId or storeCode still appears as a key
        // mapped to null. timestamp is boxed to a Long.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("tokenId", tokenId);
        params.put("timestamp", timestamp);
        params.put("storeCode", storeCode);
        params.put("memberId", memberId);
        return params;
    }

    public String getErpCode() {
        return erpCode;
    }

    public void setErpCode(String erpCode) {
        this.erpCode = erpCode;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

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

    public String getStoreCode() {
        return storeCode;
    }

    public void setStoreCode(String storeCode) {
        this.storeCode = storeCode;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
