/*
 * Bean that fastjson fills from the return-calculation reply, holding the bill id and the
 * recalculated bill detail. Both keys are snake-case and mapped by @JSONField, and the accessors
 * keep the field spelling calcBilid.
 */
package com.calnotor.pos.model.promotionCentre.response;

import com.alibaba.fastjson.annotation.JSONField;
import com.calnotor.pos.model.promotionCentre.BillDetail;

import java.io.Serializable;

/**
 * 退货计算（salereturn.calculate）返回；calcBilid 为中心的原拼写
 */
public class CalSaleReturnOut implements Serializable {

    private static final long serialVersionUID = 1L;

    @JSONField(name = "calc_billid")
    private String calcBilid;
    @JSONField(name = "bill_detail")
    private BillDetail billDetail;

    public String getCalcBilid() {
        return calcBilid;
    }

    public void setCalcBilid(String calcBilid) {
        this.calcBilid = calcBilid;
    }

    public BillDetail getBillDetail() {
        return billDetail;
    }

    public void setBillDetail(BillDetail billDetail) {
        this.billDetail = billDetail;
    }
}
