/*
 * Member authentication request that fastjson writes with snake-case keys: ent_id, consumers_card,
 * certify_type, id_type and auth_scene. It is built by calling
 * transferMemberLoginInToCrminfoAuthIn on a fresh instance. That method sets entId from its own
 * argument, copies every other field from the cashier's MemberLoginIn, and returns the same
 * instance.
 */
package com.calnotor.pos.model.promotionCentre.request;

import com.alibaba.fastjson.annotation.JSONField;
import com.calnotor.pos.model.request.MemberLoginIn;

import java.io.Serializable;

/**
 * 会员认证（ocm.info.main.auth）请求，由收银的会员登录参数转换
 */
public class CrminfoAuthIn implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Comes from the method's separate argument, not from MemberLoginIn.
     */
    @JSONField(name = "ent_id")
    private String entId;
    @JSONField(name = "consumers_card")
    private String consumersCard;
    @JSONField(name = "certify_type")
    private String certifyType;
    /**
     * Copied unchanged from the login request and serialized with the other fields under the key
     * passwd.
     */
    private String passwd;
    private String channel;
    @JSONField(name = "id_type")
    private String idType;
    private String fields;
    @JSONField(name = "auth_scene")
    private String authScene;

    /**
     * 会员登录参数转换为会员认证请求；entId 为空串时不区分商场
     */
    public CrminfoAuthIn transferMemberLoginInToCrminfoAuthIn(String entId, MemberLoginIn memberLoginIn) {
        // Sets each field on this instance in turn and returns this, so the result is the object
        // the method was called on. If memberLoginIn is null, a NullPointerException is thrown at
        // the first getter, after entId has already been set. Null fields in the login request
        // stay null here.
        this.setEntId(entId);
        this.setConsumersCard(memberLoginIn.getConsumersCard());
        this.setCertifyType(memberLoginIn.getCertifyType());
        this.setPasswd(memberLoginIn.getPasswd());
        this.setChannel(memberLoginIn.getChannel());
        this.setIdType(memberLoginIn.getIdType());
        this.setFields(memberLoginIn.getFields());
        this.setAuthScene(memberLoginIn.getAuthScene());
        return this;
    }

    public String getEntId() {
        return entId;
    }

    public void setEntId(String entId) {
        this.entId = entId;
    }

    public String getConsumersCard() {
        return consumersCard;
    }

    public void setConsumersCard(String consumersCard) {
        this.consumersCard = consumersCard;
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

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getIdType() {
        return idType;
    }

    public void setIdType(String idType) {
        this.idType = idType;
    }

    public String getFields() {
        return fields;
    }

    public void setFields(String fields) {
        this.fields = fields;
    }

    public String getAuthScene() {
        return authScene;
    }

    public void setAuthScene(String authScene) {
        this.authScene = authScene;
    }
}
