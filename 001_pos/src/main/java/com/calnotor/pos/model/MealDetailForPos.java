/*
 * Holds one component of a meal set as the POS shows and sells it: names, type, category
 * properties, barcode, SKU, price, stall and printing flags.
 * MealGoodsInfoForPos.transferMealGoodsInfoForPos creates these one per non-null MealGoodsDetail
 * and fills most fields from the same-named getters. The setters only assign, so stored lists are
 * the caller's own objects.
 */
package com.calnotor.pos.model;

import com.calnotor.pos.model.mainDataCentre.CategoryProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MealDetailForPos implements Serializable {

    private static final long serialVersionUID = 1L;

	// 部分数据重复
    String goodsNameD;

	public String getGoodsNameD() {
		return goodsNameD;
	}

	public void setGoodsNameD(String goodsNameD) {
		this.goodsNameD = goodsNameD;
	}

	String goodsDisplayNameD;

	public String getGoodsDisplayNameD() {
		return goodsDisplayNameD;
	}

	public void setGoodsDisplayNameD(String goodsDisplayNameD) {
		this.goodsDisplayNameD = goodsDisplayNameD;
	}

	String enFnameD;

	public String getEnFnameD() {
		return enFnameD;
	}

	public void setEnFnameD(String enFnameD) {
		this.enFnameD = enFnameD;
	}

	//商品分类
	String typeName;

	public String getTypeName() {
		return typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	//商品类型
	int goodsType;

	public int getGoodsType() {
		return goodsType;
	}

	public void setGoodsType(int goodsType) {
		this.goodsType = goodsType;
	}

	// 分类属性
	List<CategoryProperty> categoryPropertys = new ArrayList<>();

	public List<CategoryProperty> getCategoryPropertys() {
		return categoryPropertys;
	}

	public void setCategoryPropertys(List<CategoryProperty> categoryPropertys) {
		// Stores the reference itself, so later edits to the list show up wherever the source
		// detail is still held.
		this.categoryPropertys = categoryPropertys;
	}

    // 主键
    private String smdid;

	public String getSmdid() {
		return smdid;
	}

	public void setSmdid(String smdid) {
		this.smdid = smdid;
	}

    // 价格
    private double salePrice;

	public double getSalePrice() {
		return salePrice;
	}

	public void setSalePrice(double salePrice) {
		this.salePrice = salePrice;
	}

    // 条形码
    private String barNo;

	public String getBarNo() {
		return barNo;
	}

	public void setBarNo(String barNo) {
		this.barNo = barNo;
	}

	// 商品sku
    private String skuCode;

	public String getSkuCode() {
		return skuCode;
	}

	public void setSkuCode(String skuCode) {
		this.skuCode = skuCode;
	}

	/**
	 * Also left unset by transferMealGoodsInfoForPos, so it stays null on those entries.
	 */
	private String sgoodsCode;

	public String getSgoodsCode() {
		return sgoodsCode;
	}

	public void setSgoodsCode(String sgoodsCode) {
		this.sgoodsCode = sgoodsCode;
	}

	private String fullName;

	public String getFullName() {
		return fullName;
	}

	public void setFullName(String fullName) {
		this.fullName = fullName;
	}

    // 就餐方式，默认为1
    int eatWay = 1;

    public int getEatWay() {
        return eatWay;
    }

    public void setEatWay(int eatWay) {
        this.eatWay = eatWay;
    }

    // 档口编号
    String stallCode;

    public String getStallCode() {
        return stallCode;
    }

    public void setStallCode(String stallCode) {
        this.stallCode = stallCode;
    }

    // 是否需要后台打印
    boolean hasBackPrint;

    /**
     * The boolean getter uses the is-prefix here, unlike getHasBackPrint in MealDetailForChoice.
     */
    public boolean isHasBackPrint() {
        return hasBackPrint;
    }

    public void setHasBackPrint(boolean hasBackPrint) {
        this.hasBackPrint = hasBackPrint;
    }

	String enSnameD;

	public String getEnSnameD() {
		return enSnameD;
	}

	public void setEnSnameD(String enSnameD) {
		this.enSnameD = enSnameD;
	}

	String goodsCode;

	public String getGoodsCode() {
		return goodsCode;
	}

	public void setGoodsCode(String goodsCode) {
		this.goodsCode = goodsCode;
	}

	String brandName;

	public String getBrandName() {
		return brandName;
	}

	public void setBrandName(String brandName) {
		this.brandName = brandName;
	}

	String categoryCode;

	public String getCategoryCode() {
		return categoryCode;
	}

	public void setCategoryCode(String categoryCode) {
		this.categoryCode = categoryCode;
	}
}
