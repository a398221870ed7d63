/*
 * Request for an operator look-up; the type selects which identifying fields the caller fills, and
 * the class itself enforces no pairing between them.
 */
package com.calnotor.pos.model.request;

import com.alibaba.fastjson.JSONObject;
import com.calnotor.pos.model.AbstractInModel;

/**
 * Authorisation of an operator: type 0 by card/authorisation code, 1 sales assistant.
 */
public class FindOperUserIn extends AbstractInModel {

    private static final long serialVersionUID = 1L;

    /**
     * Primitive int, so a request that never sets it reads as 0, the card or authorisation code
     * case.
     */
    private int type;
    private String cardNo;
    private String authCode;
    private String erpCode;
    /**
     * isAllowSelf and isBasic are Strings rather than booleans, so their flags arrive as text
     * values and are not parsed here.
     */
    private String isAllowSelf;
    private String isBasic;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getAuthCode() {
        return authCode;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    public String getErpCode() {
        return erpCode;
    }

    public void setErpCode(String erpCode) {
        this.erpCode = erpCode;
    }

    public String getIsAllowSelf() {
        return isAllowSelf;
    }

    public void setIsAllowSelf(String isAllowSelf) {
        this.isAllowSelf = isAllowSelf;
    }

    public String getIsBasic() {
        return isBasic;
    }

    public void setIsBasic(String isBasic) {
        this.isBasic = isBasic;
    }

    @Override
    public AbstractInModel transfer(JSONObject jsonParams) {
        return null;
    }
}
