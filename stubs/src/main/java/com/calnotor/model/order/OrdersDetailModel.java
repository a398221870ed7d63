// Stand-in for the order centre's OrdersDetailModel DTO (订单商品明细; the order-centre model jar is not available here).
package com.calnotor.model.order;

import java.io.Serializable;
import java.math.BigDecimal;

public class OrdersDetailModel implements Serializable {

    private static final long serialVersionUID = 1L;

    private BigDecimal adjustDiscountValue;
    private Double allowReturnCopies;
    private String assistantId;
    private String barCode;
    private BigDecimal bonusPointAmount;
    private String brandCode;
    private String cabinetGroup;
    private String catCode;
    private boolean coldGood;
    private String contractCode;
    private boolean controlGood;
    private int copies;
    private BigDecimal couponValue;
    private BigDecimal customDiscountValue;
    private int eatWay;
    private String engName;
    private double factor;
    private String goodType;
    private String goodsDesc;
    private String goodsFlag;
    private String goodsId;
    private String goodsUid;
    private String itemCode;
    private String klm;
    private int license;
    private BigDecimal listPrice;
    private BigDecimal mealDiscountValue;
    private int oldRowNo;
    private BigDecimal payDiscountValue;
    private BigDecimal popDiscountValue;
    private String popTag;
    private String prcutMode;
    private int processFlag;
    private boolean prtDuplFlag;
    private Double qty;
    private int rowNo;
    private BigDecimal saleAmount;
    private BigDecimal salePrice;
    private String saleSpec;
    private BigDecimal saleValue;
    private String scanCode;
    private String skuName;
    private String smGoodProperty;
    private String smGoodsCode;
    private String smGoodsSno;
    private String stallCode;
    private BigDecimal totalDiscountValue;
    private String unitCode;
    private String venderCode;
    private boolean weighGood;
    private double weight;

    public BigDecimal getAdjustDiscountValue() {
        return adjustDiscountValue;
    }

    public void setAdjustDiscountValue(BigDecimal adjustDiscountValue) {
        this.adjustDiscountValue = adjustDiscountValue;
    }

    public Double getAllowReturnCopies() {
        return allowReturnCopies;
    }

    public void setAllowReturnCopies(Double allowReturnCopies) {
        this.allowReturnCopies = allowReturnCopies;
    }

    public String getAssistantId() {
        return assistantId;
    }

    public void setAssistantId(String assistantId) {
        this.assistantId = assistantId;
    }

    public String getBarCode() {
        return barCode;
    }

    public void setBarCode(String barCode) {
        this.barCode = barCode;
    }

    public BigDecimal getBonusPointAmount() {
        return bonusPointAmount;
    }

    public void setBonusPointAmount(BigDecimal bonusPointAmount) {
        this.bonusPointAmount = bonusPointAmount;
    }

    public String getBrandCode() {
        return brandCode;
    }

    public void setBrandCode(String brandCode) {
        this.brandCode = brandCode;
    }

    public String getCabinetGroup() {
        return cabinetGroup;
    }

    public void setCabinetGroup(String cabinetGroup) {
        this.cabinetGroup = cabinetGroup;
    }

    public String getCatCode() {
        return catCode;
    }

    public void setCatCode(String catCode) {
        this.catCode = catCode;
    }

    public boolean getColdGood() {
        return coldGood;
    }

    public void setColdGood(boolean coldGood) {
        this.coldGood = coldGood;
    }

    public String getContractCode() {
        return contractCode;
    }

    public void setContractCode(String contractCode) {
        this.contractCode = contractCode;
    }

    public boolean getControlGood() {
        return controlGood;
    }

    public void setControlGood(boolean controlGood) {
        this.controlGood = controlGood;
    }

    public int getCopies() {
        return copies;
    }

    public void setCopies(int copies) {
        this.copies = copies;
    }

    public BigDecimal getCouponValue() {
        return couponValue;
    }

    public void setCouponValue(BigDecimal couponValue) {
        this.couponValue = couponValue;
    }

    public BigDecimal getCustomDiscountValue() {
        return customDiscountValue;
    }

    public void setCustomDiscountValue(BigDecimal customDiscountValue) {
        this.customDiscountValue = customDiscountValue;
    }

    public int getEatWay() {
        return eatWay;
    }

    public void setEatWay(int eatWay) {
        this.eatWay = eatWay;
    }

    public String getEngName() {
        return engName;
    }

    public void setEngName(String engName) {
        this.engName = engName;
    }

    public double getFactor() {
        return factor;
    }

    public void setFactor(double factor) {
        this.factor = factor;
    }

    public String getGoodType() {
        return goodType;
    }

    public void setGoodType(String goodType) {
        this.goodType = goodType;
    }

    public String getGoodsDesc() {
        return goodsDesc;
    }

    public void setGoodsDesc(String goodsDesc) {
        this.goodsDesc = goodsDesc;
    }

    public String getGoodsFlag() {
        return goodsFlag;
    }

    public void setGoodsFlag(String goodsFlag) {
        this.goodsFlag = goodsFlag;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsUid() {
        return goodsUid;
    }

    public void setGoodsUid(String goodsUid) {
        this.goodsUid = goodsUid;
    }

    public String getItemCode() {
        return itemCode;
    }

    public void setItemCode(String itemCode) {
        this.itemCode = itemCode;
    }

    public String getKlm() {
        return klm;
    }

    public void setKlm(String klm) {
        this.klm = klm;
    }

    public int getLicense() {
        return license;
    }

    public void setLicense(int license) {
        this.license = license;
    }

    public BigDecimal getListPrice() {
        return listPrice;
    }

    public void setListPrice(BigDecimal listPrice) {
        this.listPrice = listPrice;
    }

    public BigDecimal getMealDiscountValue() {
        return mealDiscountValue;
    }

    public void setMealDiscountValue(BigDecimal mealDiscountValue) {
        this.mealDiscountValue = mealDiscountValue;
    }

    public int getOldRowNo() {
        return oldRowNo;
    }

    public void setOldRowNo(int oldRowNo) {
        this.oldRowNo = oldRowNo;
    }

    public BigDecimal getPayDiscountValue() {
        return payDiscountValue;
    }

    public void setPayDiscountValue(BigDecimal payDiscountValue) {
        this.payDiscountValue = payDiscountValue;
    }

    public BigDecimal getPopDiscountValue() {
        return popDiscountValue;
    }

    public void setPopDiscountValue(BigDecimal popDiscountValue) {
        this.popDiscountValue = popDiscountValue;
    }

    public String getPopTag() {
        return popTag;
    }

    public void setPopTag(String popTag) {
        this.popTag = popTag;
    }

    public String getPrcutMode() {
        return prcutMode;
    }

    public void setPrcutMode(String prcutMode) {
        this.prcutMode = prcutMode;
    }

    public int getProcessFlag() {
        return processFlag;
    }

    public void setProcessFlag(int processFlag) {
        this.processFlag = processFlag;
    }

    public boolean getPrtDuplFlag() {
        return prtDuplFlag;
    }

    public void setPrtDuplFlag(boolean prtDuplFlag) {
        this.prtDuplFlag = prtDuplFlag;
    }

    public Double getQty() {
        return qty;
    }

    public void setQty(Double qty) {
        this.qty = qty;
    }

    public int getRowNo() {
        return rowNo;
    }

    public void setRowNo(int rowNo) {
        this.rowNo = rowNo;
    }

    public BigDecimal getSaleAmount() {
        return saleAmount;
    }

    public void setSaleAmount(BigDecimal saleAmount) {
        this.saleAmount = saleAmount;
    }

    public BigDecimal getSalePrice() {
        return salePrice;
    }

    public void setSalePrice(BigDecimal salePrice) {
        this.salePrice = salePrice;
    }

    public String getSaleSpec() {
        return saleSpec;
    }

    public void setSaleSpec(String saleSpec) {
        this.saleSpec = saleSpec;
    }

    public BigDecimal getSaleValue() {
        return saleValue;
    }

    public void setSaleValue(BigDecimal saleValue) {
        this.saleValue = saleValue;
    }

    public String getScanCode() {
        return scanCode;
    }

    public void setScanCode(String scanCode) {
        this.scanCode = scanCode;
    }

    public String getSkuName() {
        return skuName;
    }

    public void setSkuName(String skuName) {
        this.skuName = skuName;
    }

    public String getSmGoodProperty() {
        return smGoodProperty;
    }

    public void setSmGoodProperty(String smGoodProperty) {
        this.smGoodProperty = smGoodProperty;
    }

    public String getSmGoodsCode() {
        return smGoodsCode;
    }

    public void setSmGoodsCode(String smGoodsCode) {
        this.smGoodsCode = smGoodsCode;
    }

    public String getSmGoodsSno() {
        return smGoodsSno;
    }

    public void setSmGoodsSno(String smGoodsSno) {
        this.smGoodsSno = smGoodsSno;
    }

    public String getStallCode() {
        return stallCode;
    }

    public void setStallCode(String stallCode) {
        this.stallCode = stallCode;
    }

    public BigDecimal getTotalDiscountValue() {
        return totalDiscountValue;
    }

    public void setTotalDiscountValue(BigDecimal totalDiscountValue) {
        this.totalDiscountValue = totalDiscountValue;
    }

    public String getUnitCode() {
        return unitCode;
    }

    public void setUnitCode(String unitCode) {
        this.unitCode = unitCode;
    }

    public String getVenderCode() {
        return venderCode;
    }

    public void setVenderCode(String venderCode) {
        this.venderCode = venderCode;
    }

    public boolean getWeighGood() {
        return weighGood;
    }

    public void setWeighGood(boolean weighGood) {
        this.weighGood = weighGood;
    }

    public double getWeight() {
        return weight;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }
}
