/*
 * Request model carrying the operating company code and the list of coupon numbers to check.
 * @PosField attaches a description to each field.
 */
package com.calnotor.pos.model.request;

import com.alibaba.fastjson.JSONObject;
import com.calnotor.pos.model.AbstractInModel;
import com.calnotor.pos.model.PosField;

import java.util.List;

/**
 * Request to verify the chosen electronic coupons of order flowNo at the CNAEON middle platform.
 */
public class CnaeonCouponCheckIn extends AbstractInModel {

    private static final long serialVersionUID = 1L;

    @PosField(describe = "经营公司")
    private String erpCode;

    /**
     * The list is stored as given; null or empty lists are not checked here.
     */
    @PosField(describe = "券号")
    private List<String> couponNoList;

    public String getErpCode() {
        return erpCode;
    }

    public void setErpCode(String erpCode) {
        this.erpCode = erpCode;
    }

    public List<String> getCouponNoList() {
        return couponNoList;
    }

    public void setCouponNoList(List<String> couponNoList) {
        this.couponNoList = couponNoList;
    }

    /**
     * Returns null whatever jsonParams holds.
     */
    @Override
    public AbstractInModel transfer(JSONObject jsonParams) {
        return null;
    }
}
