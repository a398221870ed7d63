/*
 * Request model for member login, holding a card, phone or barcode identifier, the certify type, a
 * password, the access channel, an id type, custom fields and an authorization scene, all as
 * strings.
 */
package com.calnotor.pos.model.request;

import com.alibaba.fastjson.JSONObject;
import com.calnotor.pos.model.AbstractInModel;

public class MemberLoginIn extends AbstractInModel {
    /** 顾客卡号、手机号、混合付中条形码 */
    private String consumersCard;

    /** 认证方式 0 验证码 1密码 */
    private String certifyType;

    /** 密码 */
    private String passwd;

    /** 接入渠道ID */
    private String channel;

    /** 标识类型 */
    private String idType;

    /** 自定义字段 */
    private String fields;
    /** 授权场景 */
    private String authScene;

    public String getAuthScene() {
        return authScene;
    }

    public void setAuthScene(String authScene) {
        this.authScene = authScene;
    }

    public String getIdType() {
        return idType;
    }

    public void setIdType(String idType) {
        this.idType = idType;
    }

    /**
     * fields is a single string, so any structure inside it has to be encoded by the caller.
     */
    public String getFields() {
        return fields;
    }

    public void setFields(String fields) {
        this.fields = fields;
    }

    public String getConsumersCard() {
        return consumersCard;
    }

    public void setConsumersCard(String consumersCard) {
        this.consumersCard = consumersCard;
    }

    /**
     * certifyType is a string code; the field comment gives 0 for verification code and 1 for
     * password, and nothing here ties it to whether passwd is filled.
     */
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

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    @Override
    public MemberLoginIn transfer(JSONObject jsonParams) {
        return null;
    }
}
