/*
 * Reply that describes one goods line added to an order by a stamp code: its order and line
 * identifiers, product identity and display data, prices, quantity and weight, the amount figures
 * and the promotion details. It is a plain serializable holder; no field is derived from another,
 * so whatever fills it sets saleValue, adjustDiscountValue and saleAmount each on its own. Setters
 * store the given values and list object as they are.
 */
package com.calnotor.pos.model.response;

import com.calnotor.pos.model.PopDetail;

import java.io.Serializable;
import java.util.List;

/**
 * The stamp-exchange goods line added by a stamp code.
 */
public class AddStampaCodeOut implements Serializable {

    /**
     * Fixed stream version, so serialized replies stay readable by the same class after a
     * recompile as long as the fields stay compatible.
     */
    private static final long serialVersionUID = 1L;

    /**
     * flowNo and guId are the identifiers of the order and of the added line; both are kept
     * exactly as the producer set them.
     */
    private String flowNo;
    private String guId;
    /**
     * A String flag, so its values are compared as text; this class gives no list of allowed
     * values.
     */
    private String popFlag;
    /**
     * goodsCode, barNo and goodsNo are three separate identifiers of the product; none is derived
     * from another here.
     */
    private String goodsCode;
    private String barNo;
    private String goodsNo;
    private String goodsName;
    private String engName;
    private String goodsType;
    private String saleSpec;
    private String saleUnit;
    private String imageUrl;
    /**
     * Prices, quantity, weight and amounts are primitive doubles, so any figure the producer
     * leaves unset reads as 0.0 rather than null.
     */
    private double listPrice;
    private double salePrice;
    private double qty;
    private double weight;
    private double saleValue;
    private double adjustDiscountValue;
    private double saleAmount;
    /**
     * The list object passed to setPopDetails is kept itself, so it is null when no promotion
     * details were set and callers should check before iterating.
     */
    private List<PopDetail> popDetails;

    public String getFlowNo() {
        return flowNo;
    }

    public void setFlowNo(String flowNo) {
        this.flowNo = flowNo;
    }

    public String getGuId() {
        return guId;
    }

    public void setGuId(String guId) {
        this.guId = guId;
    }

    public String getPopFlag() {
        return popFlag;
    }

    public void setPopFlag(String popFlag) {
        this.popFlag = popFlag;
    }

    public String getGoodsCode() {
        return goodsCode;
    }

    public void setGoodsCode(String goodsCode) {
        this.goodsCode = goodsCode;
    }

    public String getBarNo() {
        return barNo;
    }

    public void setBarNo(String barNo) {
        this.barNo = barNo;
    }

    public String getGoodsNo() {
        return goodsNo;
    }

    public void setGoodsNo(String goodsNo) {
        this.goodsNo = goodsNo;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getEngName() {
        return engName;
    }

    public void setEngName(String engName) {
        this.engName = engName;
    }

    public String getGoodsType() {
        return goodsType;
    }

    public void setGoodsType(String goodsType) {
        this.goodsType = goodsType;
    }

    public String getSaleSpec() {
        return saleSpec;
    }

    public void setSaleSpec(String saleSpec) {
        this.saleSpec = saleSpec;
    }

    public String getSaleUnit() {
        return saleUnit;
    }

    public void setSaleUnit(String saleUnit) {
        this.saleUnit = saleUnit;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public double getListPrice() {
        return listPrice;
    }

    public void setListPrice(double listPrice) {
        this.listPrice = listPrice;
    }

    public double getSalePrice() {
        return salePrice;
    }

    public void setSalePrice(double salePrice) {
        this.salePrice = salePrice;
    }

    public double getQty() {
        return qty;
    }

    public void setQty(double qty) {
        this.qty = qty;
    }

    public double getWeight() {
        return weight;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    public double getSaleValue() {
        return saleValue;
    }

    public void setSaleValue(double saleValue) {
        this.saleValue = saleValue;
    }

    public double getAdjustDiscountValue() {
        return adjustDiscountValue;
    }

    public void setAdjustDiscountValue(double adjustDiscountValue) {
        this.adjustDiscountValue = adjustDiscountValue;
    }

    public double getSaleAmount() {
        return saleAmount;
    }

    public void setSaleAmount(double saleAmount) {
        this.saleAmount = saleAmount;
    }

    public List<PopDetail> getPopDetails() {
        return popDetails;
    }

    public void setPopDetails(List<PopDetail> popDetails) {
        this.popDetails = popDetails;
    }
}
