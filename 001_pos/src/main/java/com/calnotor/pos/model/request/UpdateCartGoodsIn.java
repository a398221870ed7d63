/*
 * Carries a request to change one goods line in the cart: the assistant, barcode, quantity, manual
 * price, isBreak, accredit number, guid, calcMode, flag, category properties, eating way and stall
 * code. It is a plain bean whose setters store values unchanged and whose getters return them.
 * Only the category property list and the eating way start with values of their own; every other
 * field stays null or zero until set.
 */
package com.calnotor.pos.model.request;

import com.alibaba.fastjson.JSONObject;
import com.calnotor.pos.model.AbstractInModel;
import com.calnotor.pos.model.mainDataCentre.CategoryProperty;

import java.util.ArrayList;
import java.util.List;

public class UpdateCartGoodsIn  extends AbstractInModel {

    private static final long serialVersionUID = 1L;
    //营业员ID
    private String  assistantId;
    // 商品编码  barNo
    private String barNo;
    //手工让价
    private String isBreak;
    // 手工改价 refPrice
    private double refPrice;

    private String accreditNo;
    //购买数量
    private double qty;

    private String  guid;

    private String calcMode;

    private String flag;

    /**
     * Starts as an empty ArrayList, so the getter returns a non-null list when nothing was set.
     * The setter stores the caller's list reference itself and accepts null, which would then be
     * returned as is.
     */
    private List<CategoryProperty> categoryPropertys = new ArrayList<>();

    //用餐标志: 0-外带, 1-堂食
    private int eatWay = 1;

    //售卖柜台编码
    private String stallCode;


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

    public String getIsBreak() {
        return isBreak;
    }

    public void setIsBreak(String isBreak) {
        this.isBreak = isBreak;
    }

    public double getRefPrice() {
        return refPrice;
    }

    /**
     * No sign or zero check is made, so a refPrice of 0 is stored like any other price.
     */
    public void setRefPrice(double refPrice) {
        this.refPrice = refPrice;
    }

    public String getAccreditNo() {
        return accreditNo;
    }

    public void setAccreditNo(String accreditNo) {
        this.accreditNo = accreditNo;
    }

    public double getQty() {
        return qty;
    }

    /**
     * Quantity is a double, so fractional amounts such as 0.5 are kept as given; no sign or zero
     * check is made here.
     */
    public void setQty(double qty) {
        this.qty = qty;
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public String getCalcMode() {
        return calcMode;
    }

    public void setCalcMode(String calcMode) {
        this.calcMode = calcMode;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    @Override
    public AbstractInModel transfer(JSONObject jsonParams) {
        return null;
    }

    public List<CategoryProperty> getCategoryPropertys() {
        return categoryPropertys;
    }

    public void setCategoryPropertys(List<CategoryProperty> categoryPropertys) {
        this.categoryPropertys = categoryPropertys;
    }

    /**
     * Returns 1 unless setEatWay was called, because the field starts at 1, which the field
     * comment marks as dine-in; this class does not limit the value to 0 or 1.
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
}
