/*
 * Request data for a coupon delay call, carrying a channel, an account number and an expiry date,
 * each behind a getter and setter.
 */
package com.calnotor.pos.model.request;

import com.alibaba.fastjson.JSONObject;
import com.calnotor.pos.model.AbstractInModel;

public class CouponDelayIn extends AbstractInModel {

    private static final long serialVersionUID = 1L;

    private String channel;
    private String accntNo;
    /**
     * The expiry date is a plain string; this class does no parsing or format check on it.
     */
    private String expDate;

    public String getChannel() {
        return channel;
    }

    public String getAccntNo() {
        return accntNo;
    }

    public String getExpDate() {
        return expDate;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setAccntNo(String accntNo) {
        this.accntNo = accntNo;
    }

    public void setExpDate(String expDate) {
        this.expDate = expDate;
    }

    @Override
    public AbstractInModel transfer(JSONObject jsonParams) {
        return null;
    }
}
