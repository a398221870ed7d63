/*
 * Builds the request for the coupon-return rebate calculation from the cached transaction.
 * fromCacheModel reads the order, goods and payments held in a CacheModel and fixes the
 * calculation mode. It then converts the order into a BillDetail and fills it with one sell detail
 * per goods line and a payment list. Payments of a return that references an original ticket go
 * through the return-specific conversion, and every other order uses the plain conversion.
 */
package com.calnotor.pos.model.promotionCentre.request;

import com.alibaba.fastjson.annotation.JSONField;
import com.calnotor.pos.component.common.SellType;
import com.calnotor.pos.model.CacheModel;
import com.calnotor.pos.model.Goods;
import com.calnotor.pos.model.Order;
import com.calnotor.pos.model.Payment;
import com.calnotor.pos.model.promotionCentre.BillDetail;
import com.calnotor.pos.model.promotionCentre.SellDetail;
import com.calnotor.pos.model.promotionCentre.SellPayment;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 返券计算返利接口入参
 */
public class CouponGainCalcIn{

    /**
     * 计算模式：行分计算模式0 ，单据合计分摊1,后台预分摊模式PRE
     */
    @JSONField(name = "calc_mode")
    private String calcMode;
    /**
     * 单据明细
     */
    @JSONField(name = "bill_detail")
    private BillDetail billDetail;

    /**
     * 交易流水号
     */
    @JSONField(name = "calc_billid")
    private String calcBillid;

    public String getCalcMode() {
        return calcMode;
    }

    public void setCalcMode(String calcMode) {
        this.calcMode = calcMode;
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

    /*
     * 结构转换
     * */
    public void fromCacheModel(CacheModel cacheModel){
        Order order=cacheModel .getOrder();
        // Writes mode "0" back onto the cached order itself before copying it, so the order keeps
        // this value after the call.
        cacheModel.getOrder().setCalcMarketingMode("0");
        this.calcMode=cacheModel.getOrder().getCalcMarketingMode();
        //预热
        if(SellType.ISEXERCISE(cacheModel.getOrder().getOrderType())){
            this.calcMode="PRE";
        }
        this.calcBillid=order.getSeqNo();
        this.billDetail= Order.transferBillDetail(order);
        List<SellDetail> sellDetails=new ArrayList<>();
        for (Goods good:cacheModel.getGoodsList()) {
            SellDetail sellDetail=goodsToSellDetail(good,order);
            sellDetails.add(sellDetail);
        }
        this.billDetail.setSellDetails(sellDetails);
        List<SellPayment> sellPayments;
        // The condition reduces to this: the order is a return and its original terminal serial
        // number is not blank. A return with original serial "0001" takes the return path. A
        // return with a blank original serial falls to the else branch with the back flag true.
        if (SellType.ISBACK(order.getOrderType())&&(!SellType.ISBACK(order.getOrderType())|| !StringUtils.isBlank(order.getOriginTerminalSno()))){
            //有原单的退货按退货方式转换支付
            sellPayments= Payment.transferSellPaymentForReturn(cacheModel);
            this.billDetail.setSellPayments(sellPayments);
        }else {
            sellPayments= Payment.transferSellPayment(cacheModel.getPayments(),SellType.ISBACK(order.getOrderType()));
            this.billDetail.setSellPayments(sellPayments);
        }
    }
    public SellDetail goodsToSellDetail(Goods goods,Order order){
        SellDetail sellDetail=Goods.transferSellDetail(goods,order,false,false);
        return sellDetail;
    }
}
