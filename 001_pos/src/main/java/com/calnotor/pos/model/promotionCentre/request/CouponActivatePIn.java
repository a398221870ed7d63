/*
 * Carries a coupon activation request to the promotion side under snake-case JSON names:
 * channel_id, cid, eff_date, exp_date and accnt_no. It is either copied field by field from a
 * CouponActivateIn, with no conversion or checks so nulls pass through, or built empty and filled
 * through the setters.
 */
package com.calnotor.pos.model.promotionCentre.request;

import com.alibaba.fastjson.annotation.JSONField;
import com.calnotor.pos.model.request.CouponActivateIn;

import java.io.Serializable;

public class CouponActivatePIn implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The Java name is channel, but the value is sent and read as channel_id.
     */
    @JSONField(name = "channel_id")
    private String channel;

    /**
     * Sent as cid.
     */
    @JSONField(name = "cid")
    private String consumersId;

    // 卡券有效期
    @JSONField(name = "eff_date")
    private String effDate;

    // 卡券到期时间
    @JSONField(name = "exp_date")
    private String expDate;

    @JSONField(name = "accnt_no")
    private String accntNo;

    public CouponActivatePIn(){}

    public CouponActivatePIn(CouponActivateIn originIn){
        this.channel = originIn.getChannel()  ;
        this.consumersId = originIn.getConsumersId();
        this.effDate = originIn.getEffDate() ;
        this.expDate = originIn.getExpDate()   ;
        this.accntNo = originIn.getAccntNo()   ;
    }

    public String getChannel() {
        return channel;
    }

    public String getConsumersId() {
        return consumersId;
    }

    public String getEffDate() {
        return effDate;
    }

    public String getExpDate() {
        return expDate;
    }

    public String getAccntNo() {
        return accntNo;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setConsumersId(String consumersId) {
        this.consumersId = consumersId;
    }

    public void setEffDate(String effDate) {
        this.effDate = effDate;
    }

    public void setExpDate(String expDate) {
        this.expDate = expDate;
    }

    public void setAccntNo(String accntNo) {
        this.accntNo = accntNo;
    }
}
