/*
 * Request model for looking up a sale item by barcode, carrying quantity, reference price, pricing
 * mode, search type, anti-counterfeit codes, a memo, promotion details, category properties,
 * eating mode and stall. The two lists start empty and calcMode and eatWay start at 0 and 1, so a
 * fresh object has usable defaults before any setter runs.
 */
package com.calnotor.pos.model.request;

import com.alibaba.fastjson.JSONObject;
import com.calnotor.pos.model.AbstractInModel;
import com.calnotor.pos.model.PopDetail;
import com.calnotor.pos.model.mainDataCentre.CategoryProperty;

import java.util.ArrayList;
import java.util.List;

public class GetSaleGoodsInfoIn extends AbstractInModel {
    private static final long serialVersionUID = 1L;
    String guid;
    /** 助购员assistantId */
    String assistantId;
    /** 查询商品条码 */
    String barNo;
    /** 查询商品数量 */
    double qty;
    /** 查询商品参考价格 */
    double refPrice;
    /** 商品计价方式0为重量1为金额 */
    String calcMode = "0";
    /** 查询商品属性类型 WE:称重商品 EI:证书商品 */
    String searchType;
    /** 防伪码表 查询码 */
    String orgCode;
    /** 防伪码表 商品号 */
    String erpCode;
    /** 输入框备注 */
    String memo;
    /** 促销明细 */
    List<PopDetail> popDetails = new ArrayList<>();
    /** 类别属性 */
    List<CategoryProperty> categoryPropertys = new ArrayList<>();
    /** 用餐方式:1堂食2外带 */
    int eatWay = 1;
    /**
     * 摊位号
     */
    String stallCode;

    public String getAssistantId() {
        return assistantId;
    }

    public void setAssistantId(String assistantId) {
        this.assistantId = assistantId;
    }

    public String getBarNo() {
        return barNo;
    }

    public void setBarNo(String barNo) {
        this.barNo = barNo;
    }

    /**
     * calcMode defaults to 0, which the field comment reads as pricing by weight; 1 means pricing
     * by amount.
     */
    public String getCalcMode() {
        return calcMode;
    }

    public void setCalcMode(String calcMode) {
        this.calcMode = calcMode;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    /**
     * The getter hands out the live list, so adding to what it returns changes this request;
     * calling the setter with null replaces the empty list with null.
     */
    public List<PopDetail> getPopDetails() {
        return popDetails;
    }

    public void setPopDetails(List<PopDetail> popDetails) {
        this.popDetails = popDetails;
    }

    public String getSearchType() {
        return searchType;
    }

    public void setSearchType(String searchType) {
        this.searchType = searchType;
    }

    public String getOrgCode() {
        return orgCode;
    }

    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }

    public String getErpCode() {
        return erpCode;
    }

    public void setErpCode(String erpCode) {
        this.erpCode = erpCode;
    }

    /**
     * qty and refPrice are doubles that default to 0.0 when unset, with no check against negative
     * values.
     */
    public double getQty() {
        return qty;
    }

    public void setQty(double qty) {
        this.qty = qty;
    }

    public double getRefPrice() {
        return refPrice;
    }

    public void setRefPrice(double refPrice) {
        this.refPrice = refPrice;
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    /**
     * categoryPropertys behaves like popDetails: it starts empty, is returned live and can be
     * replaced with null through the setter.
     */
    public List<CategoryProperty> getCategoryPropertys() {
        return categoryPropertys;
    }

    public void setCategoryPropertys(List<CategoryProperty> categoryPropertys) {
        this.categoryPropertys = categoryPropertys;
    }

    /**
     * eatWay defaults to 1, eating in by the field comment; 2 means taking away.
     */
    public int getEatWay() {
        return eatWay;
    }

    public void setEatWay(int eatWay) {
        this.eatWay = eatWay;
    }

    public String getStallCode() {
        return stallCode;
    }

    public void setStallCode(String stallCode) {
        this.stallCode = stallCode;
    }

    @Override
    public AbstractInModel transfer(JSONObject jsonParams) {
        return null;
    }

}
