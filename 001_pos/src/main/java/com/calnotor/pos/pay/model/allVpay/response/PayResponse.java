/*
 * Reads the payment body after the common header; the calls to next must keep this order, since
 * each one moves the shared cursor.
 */
package com.calnotor.pos.pay.model.allVpay.response;

/**
 * 支付（交易码 01）应答，布局见 AllVPayResponse
 */
public class PayResponse extends AllVPayResponse {

    private static final long serialVersionUID = 1L;

    private String money;
    private String discounts;
    private String otherDiscounts;
    private String payTime;

    public PayResponse(String reply) {
        super(reply);
        // Offsets are money 203, discounts 215, otherDiscounts 227 and payTime 239-253, which is 6
        // + 247.
        money = next(12);
        discounts = next(12);
        otherDiscounts = next(12);
        payTime = next(14);
    }

    public String getMoney() {
        return money;
    }

    public String getDiscounts() {
        return discounts;
    }

    public String getOtherDiscounts() {
        return otherDiscounts;
    }

    public String getPayTime() {
        return payTime;
    }
}
