/*
 * Serializable bean for the business data returned by a coupon payment: the member id and a list
 * of CartItemShareInfo entries.
 */
package com.calnotor.pos.model.cnaeon.response;

import java.io.Serializable;
import java.util.List;

/**
 * 电子券支付（冻结）返回的业务数据
 */
public class CouponPayData implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long memberId;
    /**
     * Null until set, and the getter returns the stored list itself, so edits made through it
     * change this object.
     */
    private List<CartItemShareInfo> cartItemShareInfoList;

    public Long getMemberId() {
        return memberId;
    }

    public void setMemberId(Long memberId) {
        this.memberId = memberId;
    }

    public List<CartItemShareInfo> getCartItemShareInfoList() {
        return cartItemShareInfoList;
    }

    public void setCartItemShareInfoList(List<CartItemShareInfo> cartItemShareInfoList) {
        this.cartItemShareInfoList = cartItemShareInfoList;
    }
}
