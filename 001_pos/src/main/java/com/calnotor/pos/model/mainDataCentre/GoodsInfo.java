/*
 * Holds one product's master data as a mutable bean of text, numeric and flag fields, each reached
 * through a plain getter and setter pair, with fastjson mapping the JSON key categoryProperty onto
 * the categoryPropertys list. Several fields start with defaults other than Java's zero or null:
 * both the sale and return flags are "1", and the property list is an empty ArrayList. The only
 * logic is in isAllowSale and isAllowRefund, which turn those string flags into booleans by
 * treating just "0" as a refusal, so callers should test those methods instead of comparing the
 * raw strings.
 */
package com.calnotor.pos.model.mainDataCentre;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;
import java.util.List;

public class GoodsInfo {

	/**
	 * Flag fields use mixed types: isfresh and the sale and return flags are strings, processFlag
	 * and license are ints, and coldTransFlag, mainBarcodeFlag and prtDuplFlag are booleans, so
	 * each must be compared in its own type.
	 */
	private String isfresh;      //生鲜标识 是：1   否：0   
	private String goodsUid;   //商品ID
	private String brandCode;	//品牌代码
	private String goodsDisplayName;	//商品名称
	private String enFname;	//商品英文名称
	private String enSname;	//商品英文简称
	private String artCode;	//货号
	/**
	 * The explicit 0 equals the int default, so a record never passed to setPriceMode reports 0.
	 */
	private int priceMode = 0;	//价格体系
	private String venderCode;	//供应商代码
	/**
	 * As a primitive int, an unset processFlag reads as 0, which falls on the no-processing side
	 * of the rule noted beside it.
	 */
	private int processFlag;	//加工标识  1需要加工,0或其他不用加工. 是否需要POS系统进行条码解析.
	private boolean coldTransFlag = false;	//特殊标志：是否冷链运输
	private String season;	//季节属性
	private boolean mainBarcodeFlag;	//主条码
	private String prcutMode;	//切份方式
	private String stallCode;	//摊位号
	private String goodsDesc;	//商品描述
	private int license;	//经营许可标识
	private String categoryCode;	//分类系统
	private boolean prtDuplFlag;	//双联标识
	private String goodsId; //商品ID
	private String imageUrl; //商品图片地址
	private String assistantId;    //厂商代码
	/**
	 * ssgid is a primitive long with no initializer, so it reads 0 until set, and an unset value
	 * can't be told apart from an explicit 0.
	 */
	private long ssgid;
	
	/**
	 * These accessors sit above the goodsStatus and gbmanamode fields they use; Java resolves a
	 * field anywhere in the class body, so this order has no effect.
	 */
	public String getGoodsStatus() {
		return goodsStatus;
	}

	public void setGoodsStatus(String goodsStatus) {
		this.goodsStatus = goodsStatus;
	}

	public String getGbmanamode() {
		return gbmanamode;
	}

	public void setGbmanamode(String gbmanamode) {
		this.gbmanamode = gbmanamode;
	}

	private String goodsStatus;
	private String gbmanamode;
	
	//是否可销售/是否可退货
	private String saleIsFlag = "1";
	/**
	 * Both flags start as "1", so a record whose source never sets them counts as sellable and
	 * returnable in isAllowSale and isAllowRefund.
	 */
	private String returnIsFlag = "1";
	

	/**是否可销售 0否 1是**/
	public String getSaleIsFlag() {
		return saleIsFlag;
	}

	public void setSaleIsFlag(String saleIsFlag) {
		this.saleIsFlag = saleIsFlag;
	}

	/**是否可退货 0否 1是**/
	public String getReturnIsFlag() {
		return returnIsFlag;
	}

	public void setReturnIsFlag(String returnIsFlag) {
		this.returnIsFlag = returnIsFlag;
	}
	


	public String getIsfresh() {
		return isfresh;
	}

	public void setIsfresh(String isfresh) {
		this.isfresh = isfresh;
	}

	public String getGoodsUid() {
		return goodsUid;
	}

	public void setGoodsUid(String goodsUid) {
		this.goodsUid = goodsUid;
	}

	public String getBrandCode() {
		return brandCode;
	}

	public void setBrandCode(String brandCode) {
		this.brandCode = brandCode;
	}

	public String getGoodsDisplayName() {
		return goodsDisplayName;
	}

	public void setGoodsDisplayName(String goodsDisplayName) {
		this.goodsDisplayName = goodsDisplayName;
	}

	public String getEnFname() {
		return enFname;
	}

	public void setEnFname(String enFname) {
		this.enFname = enFname;
	}

	public String getEnSname() {
		return enSname;
	}

	public void setEnSname(String enSname) {
		this.enSname = enSname;
	}

	public String getArtCode() {
		return artCode;
	}

	public void setArtCode(String artCode) {
		this.artCode = artCode;
	}

	public int getPriceMode() {
		return priceMode;
	}

	public void setPriceMode(int priceMode) {
		this.priceMode = priceMode;
	}

	public String getVenderCode() {
		return venderCode;
	}

	public void setVenderCode(String venderCode) {
		this.venderCode = venderCode;
	}

	public int getProcessFlag() {
		return processFlag;
	}

	public void setProcessFlag(int processFlag) {
		this.processFlag = processFlag;
	}

	public boolean getColdTransFlag() {
		return coldTransFlag;
	}

	public void setColdTransFlag(boolean coldTransFlag) {
		this.coldTransFlag = coldTransFlag;
	}

	public String getSeason() {
		return season;
	}

	public void setSeason(String season) {
		this.season = season;
	}

	public boolean getMainBarcodeFlag() {
		return mainBarcodeFlag;
	}

	public void setMainBarcodeFlag(boolean mainBarcodeFlag) {
		this.mainBarcodeFlag = mainBarcodeFlag;
	}

	public String getPrcutMode() {
		return prcutMode;
	}

	public void setPrcutMode(String prcutMode) {
		this.prcutMode = prcutMode;
	}

	public String getStallCode() {
		return stallCode;
	}

	public void setStallCode(String stallCode) {
		this.stallCode = stallCode;
	}

	public String getGoodsDesc() {
		return goodsDesc;
	}

	public void setGoodsDesc(String goodsDesc) {
		this.goodsDesc = goodsDesc;
	}

	public int getLicense() {
		return license;
	}

	public void setLicense(int license) {
		this.license = license;
	}

	public String getCategoryCode() {
		return categoryCode;
	}

	public void setCategoryCode(String categoryCode) {
		this.categoryCode = categoryCode;
	}

	public boolean getPrtDuplFlag() {
		return prtDuplFlag;
	}

	public void setPrtDuplFlag(boolean prtDuplFlag) {
		this.prtDuplFlag = prtDuplFlag;
	}

	public String getGoodsId() {
		return goodsId;
	}

	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getAssistantId() {
		return assistantId;
	}

	public void setAssistantId(String assistantId) {
		this.assistantId = assistantId;
	}
	private String PDTime;
	private String ExpTime;
	private double EWCCodeNum;
	private double EWCCodeAmount;
	private String klm;
	private String venderId;
	private String orgCode;
	private String barNo;
	private String goodsCode;
	private String goodsType;
	private String goodsName;
	private String categoryId;
	private String brandId;
	private String brandName;
	private String partsUnit;
	private String saleSpec;
	private double partsNum;
	/**
	 * Prices and quantities here are double, so they start at 0.0 and follow binary floating-point
	 * rounding; for example, 0.1 + 0.2 yields 0.30000000000000004, not 0.3.
	 */
	private double salePrice;
	private double memberPrice;
	private double wholeSalePrice;
	private double outputTax;
	private double pcs;
	private String multiUnitFlag;
	private String isBatch;
	/**
	 * With the default of 0, an item that is never given a scale flag reports the non-weighed
	 * value.
	 */
	private int escaleFlag = 0;// 0非称重商品，1计件称重商品, 2计量计价称重商品
	//最低限价率
	private double minDiscount;
	private double minSalePrice;
	private String remark;
	private double recycleFee;
	private boolean controlFlag = false;
	
	private String topCategoryName;
    private String topCategoryCode;
	
	/**
	 * fastjson reads and writes this list under the JSON key categoryProperty instead of the field
	 * name. The list starts empty, so getCategoryPropertys returns a usable list even when the
	 * input has no such key, unless setCategoryPropertys is later given null.
	 */
	@JSONField(name = "categoryProperty")
	private List<CategoryProperty> categoryPropertys = new ArrayList<CategoryProperty>();
	
	
	/**返回顶级分类名称**/
	public String getTopCategoryName() {
		return topCategoryName;
	}

	public void setTopCategoryName(String topCategoryName) {
		this.topCategoryName = topCategoryName;
	}

    /**返回顶级分类代码**/
	public String getTopCategoryCode() {
		return topCategoryCode;
	}

	public void setTopCategoryCode(String topCategoryCode) {
		this.topCategoryCode = topCategoryCode;
	}

	

	public String getPDTime() {
		return PDTime;
	}

	public void setPDTime(String PDTime) {
		this.PDTime = PDTime;
	}

	public String getExpTime() {
		return ExpTime;
	}

	public void setExpTime(String expTime) {
		// This setter assigns without this. because its parameter expTime differs from the field
		// ExpTime only in case; giving the parameter the field's exact name would turn the line
		// into a self-assignment that leaves the field unchanged.
		ExpTime = expTime;
	}
	public double getEWCCodeNum() {
		return EWCCodeNum;
	}

	public void setEWCCodeNum(double eWCCodeNum) {
		// The same case-only difference applies here: the parameter eWCCodeNum is a separate name
		// from the field EWCCodeNum, so the bare assignment targets the field.
		EWCCodeNum = eWCCodeNum;
	}

	public String getKlm() {
		return klm;
	}

	public void setKlm(String klm) {
		this.klm = klm;
	}

	public String getVenderId() {
		return venderId;
	}

	public void setVenderId(String venderId) {
		this.venderId = venderId;
	}

	public String getOrgCode() {
		return orgCode;
	}

	public void setOrgCode(String orgCode) {
		this.orgCode = orgCode;
	}

	public String getBarNo() {
		return barNo;
	}

	public void setBarNo(String barNo) {
		this.barNo = barNo;
	}

	public String getGoodsCode() {
		return goodsCode;
	}

	public void setGoodsCode(String goodsCode) {
		this.goodsCode = goodsCode;
	}

	public String getGoodsType() {
		return goodsType;
	}

	public void setGoodsType(String goodsType) {
		this.goodsType = goodsType;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	
	public String getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}

	public String getBrandId() {
		return brandId;
	}

	public void setBrandId(String brandId) {
		this.brandId = brandId;
	}

	public String getBrandName() {
		return brandName;
	}

	public void setBrandName(String brandName) {
		this.brandName = brandName;
	}

	public String getPartsUnit() {
		return partsUnit;
	}

	public void setPartsUnit(String partsUnit) {
		this.partsUnit = partsUnit;
	}

	public String getSaleSpec() {
		return saleSpec;
	}

	public void setSaleSpec(String saleSpec) {
		this.saleSpec = saleSpec;
	}

	public double getPartsNum() {
		return partsNum;
	}

	public void setPartsNum(double partsNum) {
		this.partsNum = partsNum;
	}

	public double getSalePrice() {
		return salePrice;
	}

	public void setSalePrice(double salePrice) {
		this.salePrice = salePrice;
	}

	public double getMemberPrice() {
		return memberPrice;
	}

	public void setMemberPrice(double memberPrice) {
		this.memberPrice = memberPrice;
	}

	public double getWholeSalePrice() {
		return wholeSalePrice;
	}

	public void setWholeSalePrice(double wholeSalePrice) {
		this.wholeSalePrice = wholeSalePrice;
	}

	public double getOutputTax() {
		return outputTax;
	}

	public void setOutputTax(double outputTax) {
		this.outputTax = outputTax;
	}

	public double getPcs() {
		return pcs;
	}

	public void setPcs(double pcs) {
		this.pcs = pcs;
	}

	public String getMultiUnitFlag() {
		return multiUnitFlag;
	}

	public void setMultiUnitFlag(String multiUnitFlag) {
		this.multiUnitFlag = multiUnitFlag;
	}

	public String getIsBatch() {
		return isBatch;
	}

	public void setIsBatch(String isBatch) {
		this.isBatch = isBatch;
	}

	public int getEscaleFlag() {
		return escaleFlag;
	}

	public void setEscaleFlag(int escaleFlag) {
		this.escaleFlag = escaleFlag;
	}

	public double getMinDiscount() {
		return minDiscount;
	}

	public void setMinDiscount(double minDiscount) {
		this.minDiscount = minDiscount;
	}

	public double getMinSalePrice() {
		return minSalePrice;
	}

	public void setMinSalePrice(double minSalePrice) {
		this.minSalePrice = minSalePrice;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public double getEWCCodeAmount() {
		return EWCCodeAmount;
	}

	public void setEWCCodeAmount(double eWCCodeAmount) {
		// As in setEWCCodeNum, the parameter's lowercase first letter keeps it distinct from the
		// field EWCCodeAmount.
		EWCCodeAmount = eWCCodeAmount;
	}

	public long getSsgid() {
		return ssgid;
	}

	public void setSsgid(long ssgid) {
		this.ssgid = ssgid;
	}
	
	public double getRecycleFee() {
		return recycleFee;
	}

	public void setRecycleFee(double recycleFee) {
		this.recycleFee = recycleFee;
	}
	
	public boolean getControlFlag() {
		return controlFlag;
	}

	public void setControlFlag(boolean controlFlag) {
		this.controlFlag = controlFlag;
	}

	/**
	 * Returns the stored list itself, not a copy, so adding or removing elements through the
	 * result changes this object.
	 */
	public List<CategoryProperty> getCategoryPropertys() {
		return categoryPropertys;
	}

	/**
	 * Replaces the list reference as given; passing null makes the getter return null afterwards.
	 */
	public void setCategoryPropertys(List<CategoryProperty> categoryPropertys) {
		this.categoryPropertys = categoryPropertys;
	}
	
	/**是否可销售**/
	public boolean isAllowSale(){
		if("0".equals(this.getSaleIsFlag()))
			return false;

		return true;
	}
	
	/**是否可退货**/
	public boolean isAllowRefund(){
		if("0".equals(this.getReturnIsFlag()))
			return false;

		return true;
	}
	
}
