/*
 * Request model for joining as a member, holding the member id, an org code, a detail price, a
 * barcode, the joining customer type and a member action serial number.
 */
package com.calnotor.pos.model.request;

import com.alibaba.fastjson.JSONObject;
import com.calnotor.pos.model.AbstractInModel;

public class NewJoinIn extends AbstractInModel {
    private static final long serialVersionUID = 1L;
    // 会员ID
    private String memberId;
    private String orgCode;
    // 明细金额
    private double price;
    // 商品条码
    private String barcode;
    // 入会顾客类型
    private int joinCusType;

    private String memberActionSno;

    @Override
    public AbstractInModel transfer(JSONObject jsonParams) {
        return null;
    }

    /**
     * memberActionSno is a plain string with no format or uniqueness check here.
     */
    public String getMemberActionSno() {
        return memberActionSno;
    }

    public void setMemberActionSno(String memberActionSno) {
        this.memberActionSno = memberActionSno;
    }

    public String getMemberId() {
        return memberId;
    }

    /**
     * price is a double defaulting to 0.0 and joinCusType an int defaulting to 0, so unset values
     * cannot be told apart from explicit zeros.
     */
    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public int getJoinCusType() {
        return joinCusType;
    }

    public void setJoinCusType(int joinCusType) {
        this.joinCusType = joinCusType;
    }

    public String getOrgCode() {
        return orgCode;
    }

    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }
}
