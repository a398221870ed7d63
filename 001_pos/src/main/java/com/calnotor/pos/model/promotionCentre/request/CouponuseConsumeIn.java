/*
 * Request body for coupon consume or reversal calls to the promotion centre. fastjson writes
 * calcBillId under calc_billid and sellPayments under sell_payments. The caller picks the
 * operation through type and, for the consume case, fills the payment lines.
 */
package com.calnotor.pos.model.promotionCentre.request;

import com.alibaba.fastjson.annotation.JSONField;
import com.calnotor.pos.model.promotionCentre.SellPayment;

import java.io.Serializable;
import java.util.List;

/**
 * 券消耗/冲正请求：type "0" 锁券消耗（带付款行），"1" 冲正
 */
public class CouponuseConsumeIn implements Serializable {

    private static final long serialVersionUID = 1L;

    private String billno;
    @JSONField(name = "calc_billid")
    private String calcBillId;
    /**
     * Plain string with no check here, so any value the caller sets is sent as it is.
     */
    private String type;
    @JSONField(name = "sell_payments")
    private List<SellPayment> sellPayments;

    public String getBillno() {
        return billno;
    }

    public void setBillno(String billno) {
        this.billno = billno;
    }

    public String getCalcBillId() {
        return calcBillId;
    }

    public void setCalcBillId(String calcBillId) {
        this.calcBillId = calcBillId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Returns the stored list itself, so the caller's later edits to it show up in the serialized
     * request.
     */
    public List<SellPayment> getSellPayments() {
        return sellPayments;
    }

    public void setSellPayments(List<SellPayment> sellPayments) {
        this.sellPayments = sellPayments;
    }
}
