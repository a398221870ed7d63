/*
 * Wraps a list of SendWorkLogIn entries. The getter returns the stored list itself, so changes to
 * that list alter this object's contents.
 */
package com.calnotor.pos.model.posManager.request;

import java.util.List;

/**
 * 收银作废日志 - 入参
 */
public class SendCancelOrderLogIn {

    private List<SendWorkLogIn> delOrder; // * - 上送收银作废日志

    public List<SendWorkLogIn> getDelOrder() {
        return delOrder;
    }

    public void setDelOrder(List<SendWorkLogIn> delOrder) {
        this.delOrder = delOrder;
    }
}
