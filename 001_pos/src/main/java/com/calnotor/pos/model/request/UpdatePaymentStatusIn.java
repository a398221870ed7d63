/*
 * Carries two lists of PaymentInfo, one under success and one under fail, as a plain bean with no
 * logic of its own.
 */
package com.calnotor.pos.model.request;

import com.alibaba.fastjson.JSONObject;
import com.calnotor.pos.model.AbstractInModel;
import com.calnotor.pos.model.PaymentInfo;

import java.util.List;

public class UpdatePaymentStatusIn extends AbstractInModel {
    private static final long serialVersionUID = 1L;
    /**
     * Both lists start as null rather than empty, so readers must handle null when a list was
     * never set.
     */
    private List<PaymentInfo> successList;
    private List<PaymentInfo> failList;

    public List<PaymentInfo> getSuccessList() {
        return successList;
    }

    public void setSuccessList(List<PaymentInfo> successList) {
        this.successList = successList;
    }

    public List<PaymentInfo> getFailList() {
        return failList;
    }

    public void setFailList(List<PaymentInfo> failList) {
        this.failList = failList;
    }

    @Override
    public AbstractInModel transfer(JSONObject jsonParams) {
        return null;
    }
}
