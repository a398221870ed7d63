/*
 * Request that removes one payment row at the promotion centre. fastjson writes its three strings
 * under the keys calc_billid, channel_id and rownoid.
 */
package com.calnotor.pos.model.promotionCentre.request;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 删除促销中心付款行（couponuse.removepay）
 */
public class RemovePayIn implements Serializable {

    private static final long serialVersionUID = 1L;

    @JSONField(name = "calc_billid")
    private String calcBillid;
    @JSONField(name = "channel_id")
    private String channelId;
    /**
     * The key is rownoid, with no underscore. It is combined with the bill and channel ids to
     * choose the row.
     */
    @JSONField(name = "rownoid")
    private String rownoId;

    public String getCalcBillid() {
        return calcBillid;
    }

    public void setCalcBillid(String calcBillid) {
        this.calcBillid = calcBillid;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getRownoId() {
        return rownoId;
    }

    public void setRownoId(String rownoId) {
        this.rownoId = rownoId;
    }
}
