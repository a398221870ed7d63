/*
 * Request data for looking up coupon marketing activities; buildRealData turns its fields into the
 * key names of the outgoing JSON and takes the site code from the inherited getShopCode.
 */
package com.calnotor.pos.model.request;

import com.alibaba.fastjson.JSONObject;
import com.calnotor.pos.model.AbstractInModel;

public class CouponActivitySearchIn extends AbstractInModel {

    private static final long serialVersionUID = 1L;

    /**
     * These fields have package access, so classes in the same package can read them without the
     * getters.
     */
    String channel;
    int promotionType;
    /**
     * Defaults to "ERP", so the ctype key written by buildRealData is "ERP" unless setCertifyType
     * is called.
     */
    String certifyType = "ERP";
    String passwd;

    String consumersId;     //客户身份信息
    String consumersType;  //身份类型

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public int getPromotionType() {
        return promotionType;
    }

    public void setPromotionType(int promotionType) {
        this.promotionType = promotionType;
    }

    public String getCertifyType() {
        return certifyType;
    }

    public void setCertifyType(String certifyType) {
        this.certifyType = certifyType;
    }

    public String getPasswd() {
        return passwd;
    }

    public void setPasswd(String passwd) {
        this.passwd = passwd;
    }

    public String getConsumersId() {
        return consumersId;
    }

    public String getConsumersType() {
        return consumersType;
    }

    public void setConsumersId(String consumersId) {
        this.consumersId = consumersId;
    }

    public void setConsumersType(String consumersType) {
        this.consumersType = consumersType;
    }

    /**
     * Only five keys are written: passwd and consumersType are held but left out of the JSON.
     * Unset string fields are put with a null value, and promotionType is put as its int value,
     * which is 0 when unset.
     */
    public JSONObject buildRealData() {
        JSONObject obj = new JSONObject();
        obj.put("channel_id",this.channel); //渠道编码
        obj.put("event_type_code",this.promotionType);  // 营销活动类型
        obj.put("market",this.getShopCode());   //site编号
        obj.put("cid",this.consumersId);     //客户id
        obj.put("ctype",this.certifyType);    // 客户登陆后的类型

        return obj;
    }

    @Override
    public CouponActivitySearchIn transfer(JSONObject jsonParams) {
        return null;
    }
}
