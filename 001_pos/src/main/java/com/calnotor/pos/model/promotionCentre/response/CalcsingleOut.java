/*
 * Bean that fastjson fills from the single-item calculation reply. It is also the base class of
 * CalcOut, so any field added here appears in both replies. It holds the bill id, a string result
 * code and the bill detail, each under a snake-case key set by @JSONField.
 */
package com.calnotor.pos.model.promotionCentre.response;

import com.alibaba.fastjson.annotation.JSONField;
import com.calnotor.pos.model.promotionCentre.BillDetail;

import java.io.Serializable;

/**
 * 单品促销计算（calcsingle）返回
 */
public class CalcsingleOut implements Serializable {

    private static final long serialVersionUID = 1L;

    @JSONField(name = "calc_billid")
    private String calcBillid;
    @JSONField(name = "calc_result")
    private String calcResult;
    @JSONField(name = "bill_detail")
    private BillDetail billDetail;

    public String getCalcBillid() {
        return calcBillid;
    }

    public void setCalcBillid(String calcBillid) {
        this.calcBillid = calcBillid;
    }

    public String getCalcResult() {
        return calcResult;
    }

    public void setCalcResult(String calcResult) {
        this.calcResult = calcResult;
    }

    public BillDetail getBillDetail() {
        return billDetail;
    }

    public void setBillDetail(BillDetail billDetail) {
        this.billDetail = billDetail;
    }
}
