/*
 * Points-payment request sent through the coupon-pay call, serialized with snake-case keys such as
 * calc_billid, accnt_no and bill_detail. transferPointsPayIn fills this instance from two sources:
 * the payment fields come from the pointsPayIn argument, and everything else comes from the
 * CacheModel's order, goods list and existing payments. Because the method mutates and returns
 * this, pointsPayIn can be the receiver itself.
 */
package com.calnotor.pos.model.promotionCentre.request;

import com.alibaba.fastjson.annotation.JSONField;
import com.calnotor.pos.component.common.SellType;
import com.calnotor.pos.model.CacheModel;
import com.calnotor.pos.model.Goods;
import com.calnotor.pos.model.Order;
import com.calnotor.pos.model.Payment;
import com.calnotor.pos.model.promotionCentre.BillDetail;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 积分支付请求：与券支付同一接口（couponuse.couponpay），付积分 payje
 */
public class PointsPayIn implements Serializable {

    private static final long serialVersionUID = 1L;

    @JSONField(name = "calc_billid")
    private String calcBillid;
    @JSONField(name = "channel_id")
    private String channelId;
    @JSONField(name = "accnt_no")
    private String accntNo;
    @JSONField(name = "paycode")
    private String payCode;
    private double payje;
    @JSONField(name = "consumers_id")
    private String consumersId;
    @JSONField(name = "bill_detail")
    private BillDetail billDetail;

    /**
     * 用订单补齐积分支付请求（单据明细、商品行、已有付款行），返回自身
     */
    public PointsPayIn transferPointsPayIn(CacheModel cacheModel, PointsPayIn pointsPayIn) {
        // The order's seqNo becomes the bill id and its channel the channel id. Account, pay code
        // and amount come from the argument.
        Order order = cacheModel.getOrder();
        this.setAccntNo(pointsPayIn.getAccntNo());
        this.setPayCode(pointsPayIn.getPayCode());
        this.setPayje(pointsPayIn.getPayje());
        this.setCalcBillid(order.getSeqNo());
        this.setChannelId(order.getChannel());
        // consumersId is set only when the order has member data; otherwise it keeps its earlier
        // value, which is null on a fresh instance.
        if (null != order.getConsumersData()) {
            this.setConsumersId(order.getConsumersData().getConsumersId());
        }
        // Builds the bill header, then the goods lines with the flag false, then the payments with
        // a return flag taken from the order type, so the detail mirrors the current cart.
        BillDetail billDetail = Order.transferBillDetail(order);
        billDetail.setSellDetails(Goods.transferSellDetail(cacheModel.getGoodsList(), order, false));
        billDetail.setSellPayments(Payment.transferSellPayment(cacheModel.getPayments(), SellType.ISBACK(order.getOrderType())));
        // A null payment list is replaced with an empty one, so sell_payments is sent as an empty
        // array and not left out.
        if (null == billDetail.getSellPayments()) {
            billDetail.setSellPayments(new ArrayList<>());
        }
        this.setBillDetail(billDetail);
        return this;
    }

    public String getCalcBillid() {
        return calcBillid;
    }

    public void setCalcBillid(String calcBillid) {
        this.calcBillid = calcBillid;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getAccntNo() {
        return accntNo;
    }

    public void setAccntNo(String accntNo) {
        this.accntNo = accntNo;
    }

    public String getPayCode() {
        return payCode;
    }

    public void setPayCode(String payCode) {
        this.payCode = payCode;
    }

    public double getPayje() {
        return payje;
    }

    public void setPayje(double payje) {
        this.payje = payje;
    }

    public String getConsumersId() {
        return consumersId;
    }

    public void setConsumersId(String consumersId) {
        this.consumersId = consumersId;
    }

    public BillDetail getBillDetail() {
        return billDetail;
    }

    public void setBillDetail(BillDetail billDetail) {
        this.billDetail = billDetail;
    }
}
