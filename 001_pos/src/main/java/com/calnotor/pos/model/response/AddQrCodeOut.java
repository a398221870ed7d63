/*
 * Response holder carrying a calculated bill detail, a payment list, a coupon list and a
 * calcBillid string, each with a getter and setter. It has no logic of its own.
 */
package com.calnotor.pos.model.response;

import com.alibaba.fastjson.JSONObject;
import com.calnotor.pos.model.AbstractInModel;
import com.calnotor.pos.model.Coupon;
import com.calnotor.pos.model.Payment;
import com.calnotor.pos.model.promotionCentre.BillDetail;

import java.util.List;

public class AddQrCodeOut extends AbstractInModel {

    private static final long serialVersionUID = 1L;
    /**
     * 交易基本信息，商品明细，支付明细，优惠明细
     */
    private BillDetail billDetail;

    /**
     * 优惠明细
     */
    private List<Payment> sellPayment;

    /**
     * 优惠券表
     */
    private List<Coupon> sellCoupon;

    /**
     * calcBillid is stored separately from billDetail, and nothing here keeps the two in step.
     */
    private String calcBillid;


    public BillDetail getBillDetail() {
        return billDetail;
    }

    public void setBillDetail(BillDetail billDetail) {
        this.billDetail = billDetail;
    }

    public String getCalcBillid() {
        return calcBillid;
    }

    public void setCalcBillid(String calcBillid) {
        this.calcBillid = calcBillid;
    }

    public List<Payment> getSellPayment() {
        return sellPayment;
    }

    public void setSellPayment(List<Payment> sellPayment) {
        this.sellPayment = sellPayment;
    }

    public List<Coupon> getSellCoupon() {
        return sellCoupon;
    }

    public void setSellCoupon(List<Coupon> sellCoupon) {
        this.sellCoupon = sellCoupon;
    }

    /**
     * transfer ignores its argument and returns null, so instances are filled only through the
     * setters.
     */
    @Override
    public AbstractInModel transfer(JSONObject jsonParams) {
        return null;
    }
}
