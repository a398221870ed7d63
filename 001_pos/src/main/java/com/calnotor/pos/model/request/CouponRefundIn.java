/*
 * Request data for a coupon refund call, identifying the original transaction by its trade number,
 * shop code, terminal number and machine number, plus a channel and a quantity.
 */
package com.calnotor.pos.model.request;

import com.alibaba.fastjson.JSONObject;
import com.calnotor.pos.model.AbstractInModel;

public class CouponRefundIn extends AbstractInModel {
    private static final long serialVersionUID = 1L;

    /**
     * 渠道
     */
    String channel;

    /**
     * 源交易流水号
     */
    String oldTradeNo;

    /**
     * 源机构号
     */
    String oldShopCode;

    /**
     * 源终端号
     */
    String oldTerminalNo;

    /**
     * 源机器号
     */
    String oldTerminalSno;

    /**
     * qty is a boxed Integer, so an absent value stays null rather than 0, and unboxing it to int
     * while it is null throws NullPointerException.
     */
    Integer qty;
    public Integer getQty() {
        return qty;
    }

    public void setQty(Integer qty) {
        this.qty = qty;
    }
    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    /**
     * The four origin values are stored separately, with no check that they describe one
     * transaction.
     */
    public String getOldTradeNo() {
        return oldTradeNo;
    }

    public void setOldTradeNo(String oldTradeNo) {
        this.oldTradeNo = oldTradeNo;
    }

    public String getOldShopCode() {
        return oldShopCode;
    }

    public String getOldTerminalNo() {
        return oldTerminalNo;
    }

    public String getOldTerminalSno() {
        return oldTerminalSno;
    }

    public void setOldShopCode(String oldShopCode) {
        this.oldShopCode = oldShopCode;
    }

    public void setOldTerminalNo(String oldTerminalNo) {
        this.oldTerminalNo = oldTerminalNo;
    }

    public void setOldTerminalSno(String oldTerminalSno) {
        this.oldTerminalSno = oldTerminalSno;
    }

    @Override
    public AbstractInModel transfer(JSONObject jsonParams) {
        return null;
    }
}
