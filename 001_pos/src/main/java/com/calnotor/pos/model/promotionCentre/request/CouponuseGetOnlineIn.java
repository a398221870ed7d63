/*
 * Builds the request that asks the coupon centre which online coupons can be used on the current
 * transaction. The static transferCouponGetIn combines the cached order, goods and payments with a
 * coupon query input. Identifiers and options come from the query, while the BillDetail is built
 * from the order and then given sell details and sell payments. Orders that are not sales are
 * marked with status 7. distinct and status have no @JSONField, so they are serialized under their
 * own names.
 */
package com.calnotor.pos.model.promotionCentre.request;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;
import com.calnotor.pos.component.common.SellType;
import com.calnotor.pos.model.AbstractInModel;
import com.calnotor.pos.model.CacheModel;
import com.calnotor.pos.model.Goods;
import com.calnotor.pos.model.Order;
import com.calnotor.pos.model.Payment;
import com.calnotor.pos.model.promotionCentre.BillDetail;
import com.calnotor.pos.model.promotionCentre.SellPayment;
import com.calnotor.pos.model.request.CouponQueryIn;

import java.util.List;

/**
 * @description：线上券使用请求实体类
 */
public class CouponuseGetOnlineIn extends AbstractInModel {
    /**
     * 是否需要选出不重复的折扣实体
     */
    private String distinct;
    /**
     * 支付代码
     */
    @JSONField(name = "paycode")
    private String payCode;
    /**
     * 拒绝分组号
     */
    @JSONField(name = "coupon_group")
    private String couponGroup;
    /**
     * 消费者id
     */
    @JSONField(name = "consumers_id")
    private String consumersId;
    /**
     * 重算时表示重算标识
     */
    @JSONField(name = "calc_billid")
    private String calcBillid;
    /**
     * 渠道号
     */
    @JSONField(name = "channel_id")
    private String channelId;
    /**
     * 单据明细
     */
    @JSONField(name = "bill_detail")
    BillDetail billDetail;
    /*
    交易状态
     */
    private String status;



    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getDistinct() {
        return distinct;
    }

    public void setDistinct(String distinct) {
        this.distinct = distinct;
    }

    public String getPayCode() {
        return payCode;
    }

    public void setPayCode(String payCode) {
        this.payCode = payCode;
    }

    public String getCouponGroup() {
        return couponGroup;
    }

    public void setCouponGroup(String couponGroup) {
        this.couponGroup = couponGroup;
    }

    public String getConsumersId() {
        return consumersId;
    }

    public void setConsumersId(String consumersId) {
        this.consumersId = consumersId;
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

    public BillDetail getBillDetail() {
        return billDetail;
    }

    public void setBillDetail(BillDetail billDetail) {
        this.billDetail = billDetail;
    }
    /**
     * cacheModel, its order and couponQueryIn must be non-null, since each is dereferenced. The
     * channel is taken from the query input rather than the order, while the bill id is the
     * order's serial number.
     */
    public static CouponuseGetOnlineIn transferCouponGetIn(CacheModel cacheModel, CouponQueryIn couponQueryIn){
        Order order=cacheModel.getOrder();
        List<Payment> payments=cacheModel.getPayments();
        CouponuseGetOnlineIn couponuseGetOnlineIn=new CouponuseGetOnlineIn();
        couponuseGetOnlineIn.setCalcBillid(order.getSeqNo());
        couponuseGetOnlineIn.setChannelId(couponQueryIn.getChannel());
        couponuseGetOnlineIn.setConsumersId(couponQueryIn.getConsumersId());
        couponuseGetOnlineIn.setCouponGroup(couponQueryIn.getCouponGroup());
        couponuseGetOnlineIn.setDistinct(couponQueryIn.getDistinct());
        couponuseGetOnlineIn.setPayCode(couponQueryIn.getPayCode());
        BillDetail billDetail=Order.transferBillDetail(order);
        // Sell details are set before the BillDetail is attached. The sell payments are added
        // later through getBillDetail on the same object.
        billDetail.setSellDetails(Goods.transferSellDetail(cacheModel.getGoodsList(),order,false));
        couponuseGetOnlineIn.setBillDetail(billDetail);
        // Any order type that SellType.ISSALE rejects gets status 7. For sales, status stays null,
        // which fastjson omits from the output by default.
        if (!SellType.ISSALE(cacheModel.getOrder().getOrderType())){
            couponuseGetOnlineIn.setStatus("7");
        }
        // Payments are converted with the return flag taken from the order type, so an order that
        // ISBACK accepts has its payments converted as returns. This list replaces any sell
        // payments the BillDetail already had.
        List<SellPayment> sellPayments= Payment.transferSellPayment(payments, SellType.ISBACK(order.getOrderType()));
        couponuseGetOnlineIn.getBillDetail().setSellPayments(sellPayments);
        return couponuseGetOnlineIn;
    }

    @Override
    public AbstractInModel transfer(JSONObject jsonObject) {
        return null;
    }
}
