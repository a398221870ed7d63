/*
 * Look-up request carrying erpCode, the SKU code to find and a numeric sales channel; it only
 * stores them.
 */
package com.calnotor.pos.model.request;

import com.alibaba.fastjson.JSONObject;
import com.calnotor.pos.model.AbstractInModel;

/**
 * Goods look-up by SKU for the mall, priced for a channel.
 */
public class SkuSearchIn extends AbstractInModel {

    private static final long serialVersionUID = 1L;

    private String erpCode;
    private String skuCode;
    /**
     * Primitive int, so an unset channel reads as 0 rather than null; the class itself gives no
     * meaning to particular values.
     */
    private int channel;

    public String getErpCode() {
        return erpCode;
    }

    public void setErpCode(String erpCode) {
        this.erpCode = erpCode;
    }

    public String getSkuCode() {
        return skuCode;
    }

    public void setSkuCode(String skuCode) {
        this.skuCode = skuCode;
    }

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    @Override
    public AbstractInModel transfer(JSONObject jsonParams) {
        return null;
    }
}
