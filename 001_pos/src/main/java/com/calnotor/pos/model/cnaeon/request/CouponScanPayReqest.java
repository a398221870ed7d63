/*
 * Builds a scan-pay coupon request. It combines the header fields from the cached order and the
 * input with a fresh token and timestamp, a check code, a single coupon number and the full cart.
 * The cart is built from the cached goods lines: one item per line, with the flow id as text, the
 * goods code, and the sale value, sale amount and quantity as BigDecimal.
 */
package com.calnotor.pos.model.cnaeon.request;

import com.calnotor.pos.model.CacheModel;
import com.calnotor.pos.model.Goods;
import com.calnotor.pos.model.request.CnaeonCouponScanPayIn;
import com.calnotor.pos.util.UUIDUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class CouponScanPayReqest extends CnaeonCouponModel {

    //签名
    private String sign;

    //订单编号
    private String orderNo;

    //校验码
    private String payNO;

    //购物车商品
    private List<CartItem> cartItemList;

    //优惠券
    private String couponNo;

    public String getPayNO() {
        return payNO;
    }

    public void setPayNO(String payNO) {
        this.payNO = payNO;
    }

    public String getCouponNo() {
        return couponNo;
    }

    public void setCouponNo(String couponNo) {
        this.couponNo = couponNo;
    }

    @Override
    public String getSign() {
        return sign;
    }

    @Override
    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }


    public List<CartItem> getCartItemList() {
        return cartItemList;
    }

    public void setCartItemList(List<CartItem> cartItemList) {
        this.cartItemList = cartItemList;
    }

    /**
     * Every request-specific value except the cart comes from the scan-pay input. The cached order
     * must be non-null.
     */
    public CouponScanPayReqest(CnaeonCouponScanPayIn in, CacheModel cacheModel) {
        setTokenId(UUIDUtils.buildGuid());
        setTimestamp(System.currentTimeMillis());
        setOrgId(cacheModel.getOrder().getOrgId());
        setStoreCode(in.getShopCode());
        setRegionalCode(in.getErpCode());
        // The member id is set only when consumers data and its id are both non-null; otherwise it
        // is left unset.
        if((cacheModel.getOrder().getConsumersData() != null)&&(cacheModel.getOrder().getConsumersData().getConsumersId() != null)){
            setMemberId(Long.valueOf(cacheModel.getOrder().getConsumersData().getConsumersId()));
        }
        setOrderNo(in.getFlowNo());
        setPayNO(in.getPayNO());
        // Only one coupon number is carried here, taken as the input gives it.
        setCouponNo(in.getCouponNo());
        setSourceId(Integer.valueOf(cacheModel.getOrder().getChannel()));

        // A null goods list throws NullPointerException, while an empty one yields an empty cart.
        // For example, two goods lines with quantities 1 and 2 give two items with quantities 1
        // and 2, in the same order.
        List<CartItem> cartItems =new ArrayList<>();
        for (Goods goods : cacheModel.getGoodsList()){
            CartItem cartItem=new CartItem();
            cartItem.setCartItemId(String.valueOf(goods.getFlowId()));
            cartItem.setItemCode(goods.getGoodsCode());
            cartItem.setPrice(BigDecimal.valueOf(goods.getSaleValue()));
            cartItem.setPromoPrice(BigDecimal.valueOf(goods.getSaleAmount()));
            cartItem.setQuantity(BigDecimal.valueOf(goods.getQty()));
            cartItems.add(cartItem);
        }
        setCartItemList(cartItems);
    }
}
