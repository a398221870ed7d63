/*
 * Serializable bean for one cart line sent with coupon or scan-pay requests: a line id, an item
 * code, and the price, promotional price and quantity as BigDecimal.
 */
package com.calnotor.pos.model.cnaeon.request;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 电子券查询/扫码支付请求中的购物车商品行
 */
public class CartItem implements Serializable {

    private static final long serialVersionUID = 1L;

    private String cartItemId;
    private String itemCode;
    /**
     * BigDecimal keeps decimal amounts exact, but all three values stay null until set. Callers
     * that multiply price by quantity must check for null first.
     */
    private BigDecimal price;
    private BigDecimal promoPrice;
    private BigDecimal quantity;

    public String getCartItemId() {
        return cartItemId;
    }

    public void setCartItemId(String cartItemId) {
        this.cartItemId = cartItemId;
    }

    public String getItemCode() {
        return itemCode;
    }

    public void setItemCode(String itemCode) {
        this.itemCode = itemCode;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    public BigDecimal getPromoPrice() {
        return promoPrice;
    }

    public void setPromoPrice(BigDecimal promoPrice) {
        this.promoPrice = promoPrice;
    }

    public BigDecimal getQuantity() {
        return quantity;
    }

    public void setQuantity(BigDecimal quantity) {
        this.quantity = quantity;
    }
}
