package com.calnotor.pos.pay.model.allVpay.response;

/**
 * 退款（交易码 03）应答，布局见 AllVPayResponse；订单余额字段由调用方回填后返回前台
 */
public class RefundPayResponse extends AllVPayResponse {

    private static final long serialVersionUID = 1L;

    private String originalIdSheetNo;
    private String refundMoney;
    private String refundTime;
    private Double remainValue;// 剩余费用
    private Double oughtPay;// 应付金额
    private Double overageValue;// 溢出值
    private Double existPay;// 已支付金额

    public RefundPayResponse(String reply) {
        super(reply);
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

    public Double getRemainValue() {
        return remainValue;
    }

    public void setRemainValue(double remainValue) {
        this.remainValue = remainValue;
    }

    public Double getOughtPay() {
        return oughtPay;
    }

    public void setOughtPay(double oughtPay) {
        this.oughtPay = oughtPay;
    }

    public Double getOverageValue() {
        return overageValue;
    }

    public void setOverageValue(double overageValue) {
        this.overageValue = overageValue;
    }

    public Double getExistPay() {
        return existPay;
    }

    public void setExistPay(double existPay) {
        this.existPay = existPay;
    }
}
