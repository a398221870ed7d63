/*
 * Request for the promotion centre's give-rule query. fastjson serializes it under the keys
 * mana_unit and sale_date, and sends channel and etype under their own names. Instances are
 * normally made with the static transferByQueryGiveRuleIn instead of being filled by hand.
 */
package com.calnotor.pos.model.promotionCentre.request;

import com.alibaba.fastjson.annotation.JSONField;
import com.calnotor.pos.model.request.QueryGiveRuleIn;

import java.io.Serializable;

/**
 * 促销活动赠送规则查询（omp.event.report.getGiverule）请求
 */
public class GetGiveRuleIn implements Serializable {

    private static final long serialVersionUID = 1L;

    @JSONField(name = "mana_unit")
    private String manaUnit;
    private String channel;
    @JSONField(name = "sale_date")
    private String saleDate;
    private String etype;

    /**
     * Static factory that creates a new instance and copies the four fields of QueryGiveRuleIn as
     * they are, with no checks. A null argument throws NullPointerException, and null source
     * fields stay null in the request.
     */
    public static GetGiveRuleIn transferByQueryGiveRuleIn(QueryGiveRuleIn queryGiveRuleIn) {
        GetGiveRuleIn in = new GetGiveRuleIn();
        in.setManaUnit(queryGiveRuleIn.getManaUnit());
        in.setChannel(queryGiveRuleIn.getChannel());
        in.setSaleDate(queryGiveRuleIn.getSaleDate());
        in.setEtype(queryGiveRuleIn.getEtype());
        return in;
    }

    public String getManaUnit() {
        return manaUnit;
    }

    public void setManaUnit(String manaUnit) {
        this.manaUnit = manaUnit;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getSaleDate() {
        return saleDate;
    }

    public void setSaleDate(String saleDate) {
        this.saleDate = saleDate;
    }

    public String getEtype() {
        return etype;
    }

    public void setEtype(String etype) {
        this.etype = etype;
    }
}
