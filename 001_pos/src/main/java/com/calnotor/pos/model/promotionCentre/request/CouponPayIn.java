/*
 * Builds the request used to pay with a coupon at the coupon centre, from the cached transaction
 * plus either a stamp-ticket or a QR-code ticket input. Both transfer methods fill this instance
 * in place and return it, so calls can be chained. They differ only in which input supplies the
 * account number, member id, pay code, member type, card and groups. Each one copies the order
 * serial and channel, converts the order, goods and payments into a BillDetail, totals the change
 * payments and attaches member data. Neither method sets calcMode or payType, and full keeps its
 * default "Y".
 */
package com.calnotor.pos.model.promotionCentre.request;

import com.alibaba.fastjson.annotation.JSONField;
import com.calnotor.pos.component.common.SellType;
import com.calnotor.pos.model.CacheModel;
import com.calnotor.pos.model.Goods;
import com.calnotor.pos.model.Order;
import com.calnotor.pos.model.Payment;
import com.calnotor.pos.model.promotionCentre.BillDetail;
import com.calnotor.pos.model.promotionCentre.SellConsData;
import com.calnotor.pos.model.request.AddQrCodeTicketIn;
import com.calnotor.pos.model.request.AddStampaTicketIn;

import java.util.ArrayList;
import java.util.List;

public class CouponPayIn {

    /**
     * 交易流水号
     */
    @JSONField(name = "calc_billid")
    private String calcBillid;
    /**
     * 计算模式：行分计算模式0 ，单据合计分摊1,后台预分摊模式PRE
     */
    @JSONField(name = "calc_mode")
    private String calcMode;
    /**
     * 账号
     */
    @JSONField(name = "accnt_no")
    private String accntNo;

    /**
     * 渠道号
     */
    @JSONField(name = "channel_id")
    private String channelId;

    /**
     * 支付代码
     */
    @JSONField(name = "paycode")
    private String payCode;

    /**
     * 支付方式
     */
    @JSONField(name = "paytype")
    private String payType;

    /**
     * 会员编号
     */
    @JSONField(name = "consumers_id")
    private String consumersId;

    /**
     * 单据明细
     */
    @JSONField(name = "bill_detail")
    private BillDetail billDetail;
    /**
     * full = N 模式，表示使用非自动匹配模式
     * full = Y 模式，则使用自动匹配模式
     * 默认为Y
     */
    private String full = "Y";

    public String getFull() {
        return full;
    }

    public void setFull(String full) {
        this.full = full;
    }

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

    public String getCalcMode() {
        return calcMode;
    }

    public void setCalcMode(String calcMode) {
        this.calcMode = calcMode;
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

    public String getPayCode() {
        return payCode;
    }

    public void setPayCode(String payCode) {
        this.payCode = payCode;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getConsumersId() {
        return consumersId;
    }

    public void setConsumersId(String consumersId) {
        this.consumersId = consumersId;
    }

    /**
     * The ticket's discount code becomes the account number sent as accnt_no. The cache model's
     * order, goods list and payments must be non-null, since each is dereferenced.
     */
    public CouponPayIn transferAddStampaTicketIn(CacheModel cacheModel,AddStampaTicketIn addStampaTicketIn){
        Order order=cacheModel.getOrder();
        List<Goods> goods=cacheModel.getGoodsList();
        List<Payment> payments= cacheModel.getPayments();
        this.setAccntNo(addStampaTicketIn.getDiscountCode());
        this.setCalcBillid(order.getSeqNo());
        this.setChannelId(cacheModel.getOrder().getChannel());
        this.setConsumersId(addStampaTicketIn.getConsumersId());
        this.setPayCode(addStampaTicketIn.getPayCode());
        BillDetail billDetail= Order.transferBillDetail(order);
        // The list overload of Goods.transferSellDetail converts the whole goods list with its
        // flag set to false.
        billDetail.setSellDetails(Goods.transferSellDetail(goods,order,false));
        billDetail.setSellPayments(Payment.transferSellPayment(payments,SellType.ISBACK(order.getOrderType())));
        // Keeps sell_payments an empty list rather than null when the conversion yields nothing.
        if (billDetail.getSellPayments()==null){
            billDetail.setSellPayments(new ArrayList<>());
        }
        // Change payments are those whose flag, after trimming, equals "2", and their money is
        // summed. For example, flags 1 with 100.0 and 2 with 5.0 give a change total of 5.0. Every
        // payment needs a non-null flag, because the flag is trimmed before the comparison.
        double changePay=0;
        for (Payment payment:payments) {
            if(payment.getFlag().trim().equals("2")){
                changePay=changePay+payment.getMoney();
            }
        }
        billDetail.setChangePay(changePay);
        billDetail.setConsumersType(addStampaTicketIn.getConsumersType());
        billDetail.setConsumersCardNo(addStampaTicketIn.getConsumersCard());
        // A fresh member data object carries only the groups from the ticket input; no other
        // member fields are set on it.
        SellConsData consumersData=new SellConsData();
        consumersData.setConsumersGrps(addStampaTicketIn.getConsumersTrgs());
        billDetail.setConsumersData(consumersData);
        this.setBillDetail(billDetail);
        return this;
    }

    /**
     * Follows the same steps as the stamp-ticket version, but the scanned QR code becomes the
     * account number.
     */
    public CouponPayIn transferAddQrCodeIn(CacheModel cacheModel,AddQrCodeTicketIn addQrCodeIn){
        Order order=cacheModel.getOrder();
        List<Goods> goods=cacheModel.getGoodsList();
        List<Payment> payments= cacheModel.getPayments();
        this.setAccntNo(addQrCodeIn.getQrCode());
        this.setCalcBillid(order.getSeqNo());
        this.setChannelId(cacheModel.getOrder().getChannel());
        this.setConsumersId(addQrCodeIn.getConsumersId());
        this.setPayCode(addQrCodeIn.getPayCode());
        BillDetail billDetail= Order.transferBillDetail(order);
        billDetail.setSellDetails(Goods.transferSellDetail(goods,order,false));
        billDetail.setSellPayments(Payment.transferSellPayment(payments,SellType.ISBACK(order.getOrderType())));
        // Applies the same empty-list guard as the stamp-ticket path.
        if (billDetail.getSellPayments()==null){
            billDetail.setSellPayments(new ArrayList<>());
        }
        double changePay=0;
        // Sums change payments (flag "2" after trimming) exactly as the stamp-ticket path does.
        for (Payment payment:payments) {
            if(payment.getFlag().trim().equals("2")){
                changePay=changePay+payment.getMoney();
            }
        }
        billDetail.setChangePay(changePay);
        billDetail.setConsumersType(addQrCodeIn.getConsumersType());
        billDetail.setConsumersCardNo(addQrCodeIn.getConsumersCard());
        SellConsData consumersData=new SellConsData();
        consumersData.setConsumersGrps(addQrCodeIn.getConsumersTrgs());
        billDetail.setConsumersData(consumersData);
        this.setBillDetail(billDetail);
        return this;
    }
}
