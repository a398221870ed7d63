/*
 * Builds the confirmation request for a supplier return from one cached order. The bill header
 * comes from the order, every cached goods row becomes a sell line, and the payments are converted
 * for a return. The calc bill id is the order's sequence number. All data is assembled in the
 * constructor, and the setters only replace the finished fields.
 */
package com.calnotor.pos.model.promotionCentre.request;

import com.alibaba.fastjson.annotation.JSONField;
import com.calnotor.pos.model.CacheModel;
import com.calnotor.pos.model.Goods;
import com.calnotor.pos.model.Order;
import com.calnotor.pos.model.Payment;
import com.calnotor.pos.model.promotionCentre.BillDetail;

import java.io.Serializable;

/**
 供应商退货确认参数
 */
public class ConfirmAffirmreturnIn implements Serializable {

    private static  final long serialVersionUID = 1l;

    @JSONField(name = "calc_billid")
    private String calcBillid;

    @JSONField(name = "bill_detail")
    private BillDetail billDetail;

    public ConfirmAffirmreturnIn(CacheModel cacheModel){
        Order order = cacheModel.getOrder();
        this.calcBillid = order.getSeqNo();
        BillDetail billDetail = Order.transferBillDetail(order);
        billDetail.setSellDetails(Goods.transferSellDetail(cacheModel.getGoodsList(), order, false));

        // Payments are attached after the sell lines, from the whole cache model rather than from
        // the order alone.
        billDetail.setSellPayments(Payment.transferSellPaymentForReturn(cacheModel));
        this.setBillDetail(billDetail);
    }

    public String getCalcBillid() {
        return calcBillid;
    }

    public void setCalcBillid(String calcBillid) {
        this.calcBillid = calcBillid;
    }

    public BillDetail getBillDetail() {
        return billDetail;
    }

    public void setBillDetail(BillDetail billDetail) {
        this.billDetail = billDetail;
    }
}
