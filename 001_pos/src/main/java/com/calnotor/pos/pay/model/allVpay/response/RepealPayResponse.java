/*
 * Reads the cancellation body after the header: the original order number at bytes 203-267, then
 * money at 267-279, which is 6 + 273.
 */
package com.calnotor.pos.pay.model.allVpay.response;

/**
 * 撤销（交易码 05）应答，布局见 AllVPayResponse
 */
public class RepealPayResponse extends AllVPayResponse {

    private static final long serialVersionUID = 1L;

    private String originalIdSheetNo;
    private String money;

    public RepealPayResponse(String reply) {
        super(reply);
        originalIdSheetNo = next(64);
        money = next(12);
    }

    public String getOriginalIdSheetNo() {
        return originalIdSheetNo;
    }

    public String getMoney() {
        return money;
    }
}
