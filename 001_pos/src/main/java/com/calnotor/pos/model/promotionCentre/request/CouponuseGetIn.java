/*
 * Describes the request for using an online coupon, with fields renamed by @JSONField to the
 * coupon centre's keys. transferToCouponuseGetIn builds a fresh instance from a points query
 * input, the order and the payment list. The coupon account, serial number, member id, group and
 * pay code come from the query input, and the channel comes from the order. The payments are
 * converted into sell payments.
 */
package com.calnotor.pos.model.promotionCentre.request;

import com.alibaba.fastjson.annotation.JSONField;
import com.calnotor.pos.component.common.SellType;
import com.calnotor.pos.model.Order;
import com.calnotor.pos.model.Payment;
import com.calnotor.pos.model.promotionCentre.SellDetail;
import com.calnotor.pos.model.promotionCentre.SellPayment;
import com.calnotor.pos.model.request.PointsQueryIn;

import java.util.List;

/**
 * @description：线上券使用请求实体类
 */
public class CouponuseGetIn {

    /**
     * 交易流水号
     */
    @JSONField(name = "calc_billid")
    private String calcBillid;
    /**
     * 消费者id
     */
    @JSONField(name = "consumers_id")
    private String consumersId;
    /**
     * 拒绝分组号
     */
    @JSONField(name = "coupon_group")
    private String couponGroup;
    /**
     * 支付代码
     */
    @JSONField(name = "paycode")
    private String payCode;
    /**
     * 收银支付
     */
    @JSONField(name = "sell_payments")
    private List<SellPayment> sellPayments;
    /**
     * 选取券
     */
    @JSONField(name = "accnt_no")
    private String accntNo;
    /**
     * 渠道号
     */
    @JSONField(name = "channel_id")
    private String channelId;

    @JSONField(name = "sell_details")
    List<SellDetail> sellDetails;


    public String getCalcBillid() {
        return calcBillid;
    }

    public void setCalcBillid(String calcBillid) {
        this.calcBillid = calcBillid;
    }

    public String getConsumersId() {
        return consumersId;
    }

    public void setConsumersId(String consumersId) {
        this.consumersId = consumersId;
    }

    public String getCouponGroup() {
        return couponGroup;
    }

    public void setCouponGroup(String couponGroup) {
        this.couponGroup = couponGroup;
    }

    public String getPayCode() {
        return payCode;
    }

    public void setPayCode(String payCode) {
        this.payCode = payCode;
    }

    public List<SellPayment> getSellPayments() {
        return sellPayments;
    }

    public void setSellPayments(List<SellPayment> sellPayments) {
        this.sellPayments = sellPayments;
    }

    public String getAccntNo() {
        return accntNo;
    }

    public void setAccntNo(String accntNo) {
        this.accntNo = accntNo;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    /**
     * Fills and returns a new object and leaves the instance it is called on unchanged, so callers
     * must use the return value. The query input's order type decides whether payments are
     * converted as a return; the order's own type is not consulted.
     */
    public CouponuseGetIn transferToCouponuseGetIn(List<Payment> payments, Order order, PointsQueryIn pointsQueryIn){
        CouponuseGetIn couponuseGetIn=new CouponuseGetIn();
        couponuseGetIn.setAccntNo(pointsQueryIn.getAccntNo());
        // The bill id comes from the query input's serial number rather than from
        // order.getSeqNo().
        couponuseGetIn.setCalcBillid(pointsQueryIn.getSeqNo());
        couponuseGetIn.setChannelId(order.getChannel());
        couponuseGetIn.setConsumersId(pointsQueryIn.getConsumersId());
        couponuseGetIn.setCouponGroup(pointsQueryIn.getCouponGroup());
        couponuseGetIn.setPayCode(pointsQueryIn.getPayCode());
        // SellType.ISBACK on the query's order type picks the conversion mode; an order type it
        // accepts passes true and converts the payments as a return.
        List<SellPayment> sellPayments= Payment.transferSellPayment(payments, SellType.ISBACK(pointsQueryIn.getOrderType()));
        couponuseGetIn.setSellPayments(sellPayments);
        return couponuseGetIn;
    }
}
