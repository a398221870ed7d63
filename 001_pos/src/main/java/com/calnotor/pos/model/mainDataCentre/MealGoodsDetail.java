/*
 * Serializable bean for one selectable item inside a meal group: codes, names, brand, category,
 * type, sale price, sales properties, eat-in or take-out mode, stall and a back-print flag. Its
 * static transferMealGoodsDetailToGoods turns a chosen item into a new Goods line. The line has
 * quantity 1 and is priced at the item's sale price, with the sale value rounded to two places and
 * the sale amount net of the Goods' total discount. Eat way and stall code are copied only when
 * the type argument is "3"; for any other type those two fields are not set by this method.
 */
package com.calnotor.pos.model.mainDataCentre;

import com.calnotor.pos.model.Goods;
import com.calnotor.pos.util.ManipulatePrecision;
import java.io.Serializable;
import java.util.List;

/**
 * 套餐可选商品明细（主数据返回）
 */
public class MealGoodsDetail implements Serializable {

    private static final long serialVersionUID = 1L;

    private String smdid; // 明细id
    private String goodsCode; // 商品编码
    private String barNo; // 条码
    private String skuCode; // SKU
    private String fullName; // 全称
    private String goodsNameD; // 商品名称
    private String goodsDisplayNameD; // 显示名称
    private String enFnameD; // 英文全称
    private String enSnameD; // 英文简称
    private String brandName; // 品牌
    private String categoryCode; // 品类
    private String typeName; // 分组名称
    /**
     * Held as a long here but copied to Goods as its decimal string; for example 5 becomes "5".
     */
    private long goodsType; // 商品类型
    private double salePrice; // 售价
    /**
     * The converter passes this list reference straight to Goods.setCategoryPropertys and makes no
     * copy of its own.
     */
    private List<CategoryProperty> categoryPropertys; // 销售属性
    /**
     * Primitive int, so an unset value is 0, which the field note maps to take-out.
     */
    private int eatWay; // 就餐方式(1 堂吃；0 外卖)
    private String stallCode; // 档口编码
    private boolean hasBackPrint; // 是否有后厨打印

    public String getSmdid() {
        return smdid;
    }

    public void setSmdid(String smdid) {
        this.smdid = smdid;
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

    public String getSkuCode() {
        return skuCode;
    }

    public void setSkuCode(String skuCode) {
        this.skuCode = skuCode;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getGoodsNameD() {
        return goodsNameD;
    }

    public void setGoodsNameD(String goodsNameD) {
        this.goodsNameD = goodsNameD;
    }

    public String getGoodsDisplayNameD() {
        return goodsDisplayNameD;
    }

    public void setGoodsDisplayNameD(String goodsDisplayNameD) {
        this.goodsDisplayNameD = goodsDisplayNameD;
    }

    public String getEnFnameD() {
        return enFnameD;
    }

    public void setEnFnameD(String enFnameD) {
        this.enFnameD = enFnameD;
    }

    public String getEnSnameD() {
        return enSnameD;
    }

    public void setEnSnameD(String enSnameD) {
        this.enSnameD = enSnameD;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getCategoryCode() {
        return categoryCode;
    }

    public void setCategoryCode(String categoryCode) {
        this.categoryCode = categoryCode;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public long getGoodsType() {
        return goodsType;
    }

    public void setGoodsType(long goodsType) {
        this.goodsType = goodsType;
    }

    public double getSalePrice() {
        return salePrice;
    }

    public void setSalePrice(double salePrice) {
        this.salePrice = salePrice;
    }

    public List<CategoryProperty> getCategoryPropertys() {
        return categoryPropertys;
    }

    public void setCategoryPropertys(List<CategoryProperty> categoryPropertys) {
        this.categoryPropertys = categoryPropertys;
    }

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

    public boolean getHasBackPrint() {
        return hasBackPrint;
    }

    public void setHasBackPrint(boolean hasBackPrint) {
        this.hasBackPrint = hasBackPrint;
    }

    /**
     * 选中的套餐明细转成一件商品；type 为 3 时带上就餐方式和档口
     */
    public static Goods transferMealGoodsDetailToGoods(MealGoodsDetail detail, String type) {
        Goods goods = new Goods();
        // There is no null check on detail, so a null argument fails here with a
        // NullPointerException.
        goods.setGoodsCode(detail.getGoodsCode());
        goods.setBarNo(detail.getBarNo());
        goods.setGoodsName(detail.getGoodsNameD());
        goods.setGoodsDisplayName(detail.getGoodsDisplayNameD());
        goods.setEngName(detail.getEnFnameD());
        goods.setEnSname(detail.getEnSnameD());
        goods.setBrandName(detail.getBrandName());
        // The category code is written as both the category and the temporary category, so the two
        // start out equal.
        goods.setCategory(detail.getCategoryCode());
        goods.setTempCategory(detail.getCategoryCode());
        goods.setGoodsType(String.valueOf(detail.getGoodsType()));
        goods.setCategoryPropertys(detail.getCategoryPropertys());
        // List price, sale price and real sale price all start at the item's sale price, so the
        // three are equal on the new line.
        goods.setListPrice(detail.getSalePrice());
        goods.setSalePrice(detail.getSalePrice());
        goods.setRealSalePrice(detail.getSalePrice());
        goods.setQty(1);
        // Price times quantity, rounded to two decimals by ManipulatePrecision.doubleConvert. With
        // quantity 1 and a price of 12.5, the sale value is 12.5.
        goods.setSaleValue(ManipulatePrecision.doubleConvert(goods.getSalePrice() * goods.getQty(), 2, 1));
        // Subtracts whatever total discount the new Goods reports. If getTotalDiscountValue
        // returns 0, the sale amount equals the sale value, for example 12.5 - 0 = 12.5.
        goods.setSaleAmount(goods.getSaleValue() - goods.getTotalDiscountValue());
        // The constant is compared first, so a null type simply skips the block.
        if ("3".equals(type)) {
            goods.setEatWay(detail.getEatWay());
            goods.setStallCode(detail.getStallCode());
        }
        return goods;
    }
}
