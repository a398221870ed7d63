/*
 * Request model for order detail queries, holding the sale type and whether the exchanged original
 * order is wanted.
 */
package com.calnotor.pos.model.request;

import com.alibaba.fastjson.JSONObject;
import com.calnotor.pos.model.AbstractInModel;

/**
 * 查询订单明细
 */
public class GetOrderInfoIn extends AbstractInModel {

    private static final long serialVersionUID = 1L;
    /**
     * 售卖类型【1：门店；2：外送】
     */
    private int type;
    /** 是否需要兑换的原单信息 1:需要 */
    private int needOldPay = 0;

    public int getType() {
	return type;
    }

    public void setType(int type) {
	this.type = type;
    }

    /**
     * needOldPay starts at 0; the field comment gives 1 as the value that asks for the original
     * order's payment data.
     */
    public int getNeedOldPay() {
	return needOldPay;
    }

    public void setNeedOldPay(int needOldPay) {
	this.needOldPay = needOldPay;
    }

    @Override
    public AbstractInModel transfer(JSONObject jsonParams) {
	return null;
    }
}
