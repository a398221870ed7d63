/*
 * Request data for a coupon activation call: a channel, a consumer id, an account number and
 * effective and expiry dates, each behind a getter and setter.
 */
package com.calnotor.pos.model.request;

import com.alibaba.fastjson.JSONObject;
import com.calnotor.pos.model.AbstractInModel;

public class CouponActivateIn extends AbstractInModel {

    private static final long serialVersionUID = 1L;

    private String channel;
    private String consumersId;
    /**
     * The account number is held as a string, so leading zeros or letters are kept exactly as
     * given.
     */
    private String accntNo;
    /**
     * Both dates are plain strings; nothing here parses them or checks that the effective date
     * comes before the expiry date.
     */
    private String effDate;
    private String expDate;

    public String getChannel() {
        return channel;
    }

    public String getConsumersId() {
        return consumersId;
    }

    public String getAccntNo() {
        return accntNo;
    }

    public String getEffDate() {
        return effDate;
    }

    public String getExpDate() {
        return expDate;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setConsumersId(String consumersId) {
        this.consumersId = consumersId;
    }

    public void setAccntNo(String accntNo) {
        this.accntNo = accntNo;
    }

    public void setEffDate(String effDate) {
        this.effDate = effDate;
    }

    public void setExpDate(String expDate) {
        this.expDate = expDate;
    }

    @Override
    public AbstractInModel transfer(JSONObject jsonParams) {
        return null;
    }
}
