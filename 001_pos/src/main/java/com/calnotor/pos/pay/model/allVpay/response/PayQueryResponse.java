/*
 * Reads the payment-query body after the 203-byte header: money in fen at bytes 203-215, then
 * payTime at 215-229, which matches 6 + 223 from messageLen.
 */
package com.calnotor.pos.pay.model.allVpay.response;

/**
 * 支付查询（交易码 02）应答，布局见 AllVPayResponse
 */
public class PayQueryResponse extends AllVPayResponse {

    private static final long serialVersionUID = 1L;

    private String money;
    private String payTime;

    public PayQueryResponse(String reply) {
        super(reply);
        money = next(12);
        payTime = next(14);
    }

    public String getMoney() {
        return money;
    }

    public String getPayTime() {
        return payTime;
    }
}
