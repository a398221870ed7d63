/*
 * Response bean for a coupon payment calculation, mapped by fastjson, carrying the bill detail,
 * resulting sell payments, used sell coupons, a calculation result string and a calculation bill
 * id. Three transfer methods reshape this data into outputs for a coupon query, a stamp ticket
 * addition and a QR code addition. Payments and coupons pass through the Payment and Coupon
 * conversion helpers on the way.
 */
package com.calnotor.pos.model.promotionCentre.response;

import com.alibaba.fastjson.annotation.JSONField;
import com.calnotor.pos.model.Coupon;
import com.calnotor.pos.model.Payment;
import com.calnotor.pos.model.promotionCentre.BillDetail;
import com.calnotor.pos.model.promotionCentre.SellCoupon;
import com.calnotor.pos.model.promotionCentre.SellPayment;
import com.calnotor.pos.model.response.AddQrCodeOut;
import com.calnotor.pos.model.response.AddStampaTicketOut;
import com.calnotor.pos.model.response.CouponQueryOut;

import java.util.ArrayList;
import java.util.List;

public class CouponPayOut {

    @JSONField(name = "bill_detail")
    private BillDetail billDetail;

    @JSONField(name = "sell_payments")
    private List<SellPayment> sellPayments;

    @JSONField(name = "coupon_uses")
    private List<SellCoupon> couponUses;

    @JSONField(name = "calc_result")
    private String calcResult;

    @JSONField(name = "calc_billid")
    private String calcBillid;


    public BillDetail getBillDetail() {
        return billDetail;
    }

    public void setBillDetail(BillDetail billDetail) {
        this.billDetail = billDetail;
    }

    public String getCalcResult() {
        return calcResult;
    }

    public void setCalcResult(String calcResult) {
        this.calcResult = calcResult;
    }

    public String getCalcBillid() {
        return calcBillid;
    }

    public void setCalcBillid(String calcBillid) {
        this.calcBillid = calcBillid;
    }

    public List<SellPayment> getSellPayments() {
        return sellPayments;
    }

    public void setSellPayments(List<SellPayment> sellPayments) {
        this.sellPayments = sellPayments;
    }

    public List<SellCoupon> getCouponUses() {
        return couponUses;
    }

    public void setCouponUses(List<SellCoupon> couponUses) {
        this.couponUses = couponUses;
    }

    /**
     * 转换 CouponQueryOut
     */
    public CouponQueryOut transferToCouponQueryOut(){
        // The coupon list is created empty before the loop because each converted coupon is
        // appended through the getter. A null couponUses list makes the loop throw
        // NullPointerException.
        CouponQueryOut couponQueryOut = new CouponQueryOut();
        couponQueryOut.setCouponList(new ArrayList<>());
        for (SellCoupon couponUse : getCouponUses()){
            Coupon coupon = Coupon.transferCoupon(couponUse);
            couponQueryOut.getCouponList().add(coupon);
        }
        return couponQueryOut;
    }

    public AddStampaTicketOut transferToAddStampaTicketOut(){
        AddStampaTicketOut addStampaTicketOut = new AddStampaTicketOut();
        // Only the payments are carried over; bill detail, coupons, result and bill id do not
        // reach the stamp ticket output.
        addStampaTicketOut.setSellPayment(Payment.transferPayment(sellPayments));
        return addStampaTicketOut;
    }

    public AddQrCodeOut transferToAddQrCodeOut(){
        AddQrCodeOut addQrCodeOut = new AddQrCodeOut();
        // Bill detail and bill id are passed through as they are, while payments and coupons go
        // through the whole-list conversions. The calcResult string is not copied by any of the
        // three transfers.
        addQrCodeOut.setBillDetail(billDetail);
        addQrCodeOut.setSellPayment(Payment.transferPayment(sellPayments));
        addQrCodeOut.setSellCoupon(Coupon.transferCoupon(couponUses));
        addQrCodeOut.setCalcBillid(calcBillid);
        return addQrCodeOut;
    }
}
