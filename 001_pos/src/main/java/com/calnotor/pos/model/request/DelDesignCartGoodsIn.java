/*
 * Request data for taking a pre-ordered item out of the cart by goods code and cancel quantity,
 * built from JSON through transfer.
 */
package com.calnotor.pos.model.request;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calnotor.pos.model.AbstractInModel;

/**
 * 删除预订购商品入参
 */
public class DelDesignCartGoodsIn extends AbstractInModel {

    private static final long serialVersionUID = 1L;

    private String accreditNo;
    /**
     * 预订单商品编码
     */
    private String goodsNo;
    /**
     * 取消数量
     */
    private double qty;

    public String getAccreditNo() {
        return accreditNo;
    }

    public void setAccreditNo(String accreditNo) {
        this.accreditNo = accreditNo;
    }

    public double getQty() {
        return qty;
    }

    public String getGoodsNo() {
        return goodsNo;
    }

    public void setGoodsNo(String goodsNo) {
        this.goodsNo = goodsNo;
    }

    /**
     * The quantity is a double, so fractional amounts such as 1.5 are kept, and it reads 0.0 when
     * the JSON leaves it out.
     */
    public void setQty(double qty) {
        this.qty = qty;
    }

    @Override
    public DelDesignCartGoodsIn transfer(JSONObject jsonParams) {
        // fastjson fills a new instance from jsonParams; the receiver's own values play no part.
        DelDesignCartGoodsIn in = JSON.toJavaObject(jsonParams,DelDesignCartGoodsIn.class);
        return in;
    }
}
