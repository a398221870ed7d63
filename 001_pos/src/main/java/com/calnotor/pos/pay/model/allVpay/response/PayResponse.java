package com.calnotor.pos.pay.model.allVpay.response;

/**
 * 支付（交易码 01）应答，布局见 AllVPayResponse；订单余额字段由调用方回填后返回前台
 */
public class PayResponse extends AllVPayResponse {

    private static final long serialVersionUID = 1L;

    private String money;
    private String discounts;
    private String otherDiscounts;
    private String payTime;
    private Double remainValue;// 剩余费用
    private Double oughtPay;// 应付金额
    private Double overageValue;// 溢出值
    private Double existPay;// 已支付金额

    public PayResponse(String reply) {
        super(reply);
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
