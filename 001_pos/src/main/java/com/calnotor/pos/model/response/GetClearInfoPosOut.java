/*
 * Wraps a single list of PosClearInfoDef entries as a response. The getter returns the exact list
 * the setter stored, and null until one is set.
 */
package com.calnotor.pos.model.response;

import com.calnotor.pos.model.PosClearInfoDef;

import java.util.List;

public class GetClearInfoPosOut {
    private List<PosClearInfoDef> paymentList;

    public List<PosClearInfoDef> getPaymentList() {
        return paymentList;
    }

    public void setPaymentList(List<PosClearInfoDef> paymentList) {
        this.paymentList = paymentList;
    }
}
