/*
 * Bean that fastjson fills from the return-confirmation reply, holding the bill id under
 * calc_billid and the bill detail under bill_detail. Its shape matches CalSaleReturnOut, but it
 * spells the field calcBillid, so the getter names differ between the two.
 */
package com.calnotor.pos.model.promotionCentre.response;

import com.alibaba.fastjson.annotation.JSONField;
import com.calnotor.pos.model.promotionCentre.BillDetail;

import java.io.Serializable;

/**
 * 退货确认（salereturn.affirmreturn）返回
 */
public class ConfirmAffirmreturnOut implements Serializable {

    private static final long serialVersionUID = 1L;

    @JSONField(name = "calc_billid")
    private String calcBillid;
    @JSONField(name = "bill_detail")
    private BillDetail billDetail;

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
