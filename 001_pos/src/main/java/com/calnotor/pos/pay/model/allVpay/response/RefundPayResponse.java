/*
 * Reads the refund body after the common header; since each next call moves the shared cursor, the
 * three reads must stay in wire order.
 */
package com.calnotor.pos.pay.model.allVpay.response;

/**
 * 退款（交易码 03）应答，布局见 AllVPayResponse
 */
public class RefundPayResponse extends AllVPayResponse {

    private static final long serialVersionUID = 1L;

    private String originalIdSheetNo;
    private String refundMoney;
    private String refundTime;

    public RefundPayResponse(String reply) {
        super(reply);
        // The body ends at byte 293 (203 + 64 + 12 + 14), matching messageLen 000287 plus its own
        // 6 bytes.
        originalIdSheetNo = next(64);
        refundMoney = next(12);
        refundTime = next(14);
    }

    public String getOriginalIdSheetNo() {
        return originalIdSheetNo;
    }

    public String getRefundMoney() {
        return refundMoney;
    }

    public String getRefundTime() {
        return refundTime;
    }
}
