/*
 * Carries the two values sent to the coupon centre to reverse a coupon sale. The channel has no
 * @JSONField, so it is serialized under its own field name, while the original bill serial number
 * is sent as original_billno.
 */
package com.calnotor.pos.model.promotionCentre.request;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class CouponBuyReversalIn implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * 渠道号
     */
    private String channel;
    /**
     * 原单号终端流水号
     */
    @JSONField(name = "original_billno")
    private String originSeqNo;

    public String getChannel() {
        return channel;
    }

    public String getOriginSeqNo() {
        return originSeqNo;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setOriginSeqNo(String originSeqNo) {
        this.originSeqNo = originSeqNo;
    }
}
