/*
 * Request bean for a goods-detail lookup by SKU, holding the goods code, enterprise id, shop code,
 * ERP code and channel. The static factory fills every field from the caller's session and an SKU
 * search input, so callers normally build it through that method rather than the setters.
 */
package com.calnotor.pos.model.mainDataCentre.request;

import com.calnotor.pos.model.request.SkuSearchIn;
import com.product.model.ServiceSession;

import java.io.Serializable;

public class GetGoodsDetailBySkuIn implements Serializable {
    /**
     * 版本号
     */
    private static final long serialVersionUID = 1L;
    /**
     * 商品编码
     */
    private String goodsCode;
    /**
     * 企业id
     * type：double
     */
    private double entId;
    /**
     * 机构信息
     * type：String
     */
    private String shopCode;
    /**
     * Erp号
     * type：String
     */
    private String erpCode;
    /**
     * 渠道
     */
    private double channelId;

    public String getGoodsCode() {
        return goodsCode;
    }

    public void setGoodsCode(String goodsCode) {
        this.goodsCode = goodsCode;
    }

    public double getEntId() {
        return entId;
    }

    public void setEntId(double entId) {
        this.entId = entId;
    }

    public String getShopCode() {
        return shopCode;
    }

    public void setShopCode(String shopCode) {
        this.shopCode = shopCode;
    }

    public String getErpCode() {
        return erpCode;
    }

    public void setErpCode(String erpCode) {
        this.erpCode = erpCode;
    }

    public double getChannelId() {
        return channelId;
    }

    public void setChannelId(double channelId) {
        this.channelId = channelId;
    }

    /**
     * Builds the request from two sources: the enterprise id comes from the session, and the other
     * four fields come from the search input. The input's SKU code becomes goodsCode, and its
     * channel value is stored in the double channelId field. Both arguments are dereferenced, so
     * neither may be null.
     */
    public static GetGoodsDetailBySkuIn transferSkuSearchInToOrderQueryIn(ServiceSession session, SkuSearchIn skuSearchIn) {
        GetGoodsDetailBySkuIn getGoodsDetailBySkuIn = new GetGoodsDetailBySkuIn();
        getGoodsDetailBySkuIn.setEntId(session.getEnt_id());
        getGoodsDetailBySkuIn.setGoodsCode(skuSearchIn.getSkuCode());
        getGoodsDetailBySkuIn.setErpCode(skuSearchIn.getErpCode());
        getGoodsDetailBySkuIn.setShopCode(skuSearchIn.getShopCode());
        getGoodsDetailBySkuIn.setChannelId(skuSearchIn.getChannel());
        return getGoodsDetailBySkuIn;
    }
}
