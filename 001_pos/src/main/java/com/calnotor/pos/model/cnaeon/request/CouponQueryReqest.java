/*
 * Builds a coupon query request that sends the current cart along with the header fields from the
 * cached order and the input. The constructor turns each cached goods line into one cart item,
 * carrying its flow id as the item id, its goods code, its sale value as price, its sale amount as
 * promo price, and its quantity. All numeric values are held as BigDecimal.
 */
package com.calnotor.pos.model.cnaeon.request;

import com.calnotor.pos.model.CacheModel;
import com.calnotor.pos.model.Goods;
import com.calnotor.pos.model.request.CnaeonCouponQueryIn;
import com.calnotor.pos.util.UUIDUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CouponQueryReqest extends CnaeonCouponModel {

    private static final Logger LOGGER = LoggerFactory.getLogger(CouponQueryReqest.class);

    //签名
    private String sign;

    //订单编号
    private String orderNo;

    //购物车商品
    private List<CartItem> cartItemList;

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
     * Leaves every field, including the token and timestamp, unset; they are filled only through
     * setters.
     */
    public CouponQueryReqest() {
    }

    /**
     * Stamps a fresh token and the current time, so each query is distinct even for the same cart.
     */
    public CouponQueryReqest(CnaeonCouponQueryIn in, CacheModel cacheModel) {
        setTokenId(UUIDUtils.buildGuid());
        setTimestamp(System.currentTimeMillis());
        setOrgId(cacheModel.getOrder().getOrgId());
        setStoreCode(in.getShopCode());
        setRegionalCode(in.getErpCode());
        setOrderNo(in.getFlowNo());
        setSourceId(Integer.valueOf(cacheModel.getOrder().getChannel()));
        // The member id is set only when the cached order has consumers data with a non-null id.
        if((cacheModel.getOrder().getConsumersData() != null)&&(cacheModel.getOrder().getConsumersData().getConsumersId() != null)){
            setMemberId(Long.valueOf(cacheModel.getOrder().getConsumersData().getConsumersId()));
        }
        // Cart items follow the order of the goods list. An empty goods list gives an empty cart,
        // and a null goods list throws NullPointerException.
        List<CartItem> cartItems =new ArrayList<>();
        for (Goods goods : cacheModel.getGoodsList()){
            CartItem cartItem=new CartItem();
            // Ties each item back to its goods line. For example, flow id 3 becomes the item id
            // "3".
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
