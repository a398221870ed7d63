/*
 * Holds goods data shaped for JSON exchange through fastjson, and can be built from a GoodsInfo by
 * the static transferGoodsInfoToGoods. That converter copies a chosen subset of fields one by one
 * and sets the shelf status to "1". Fields it does not copy keep their defaults until set
 * separately: orgCode, saleSpec, minDiscount, escaleFlag, the EWC values, goodsDisplayName,
 * enFname, enSname, prcutMode, totalDiscountAmount, popDetails and categoryPropertys.
 */
package com.calnotor.pos.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.calnotor.pos.model.mainDataCentre.CategoryProperty;
import com.calnotor.pos.model.mainDataCentre.GoodsInfo;

import java.util.ArrayList;
import java.util.List;

public class GoodsInfoForApp {
	String barNo;//商品条码
	String goodsCode;// 商品编号;
	String orgCode;
	String goodsType;// 商品类型;
	String goodsName;// 商品名称;
	String categoryCode;
	String artCode;// 货号;
	String brandId;// 品牌;
	String brandName;// 品牌名称;
	String partsUnit;
	String saleSpec;// 单位包装;
	double partsNum;
	double salePrice;// 售价;
	/**
	 * An int starting at 0 here, whereas GoodsForPos keeps escaleFlag as a String starting at "N".
	 * No conversion between the two forms is shown.
	 */
	int escaleFlag=0;
	double minDiscount;// 折扣限制;
	String remark;// 备注;
	String venderCode;// 供应商;
	double EWCCodeNum;// 电子手册件数;
    double EWCCodeAmount;// 电子手册金额；
    String	imageUrl;
    /**
     * enFName and enFname are distinct fields with distinct accessors. The converter fills only
     * enFName, so getEnFname stays null on converted objects.
     */
    String enFName;
    boolean controlFlag;
    String prcutMode;
	private int priceMode=0;// 销售方式;
    String goodsDisplayName;//商品显示名称
    String enFname;
    String enSname;
    private double totalDiscountAmount;//累计折扣金额
    private String updownStatus;       //上下架状态
    /**
     * Has no initializer, so it is null until set, unlike the promotion lists in GoodsForPos.
     */
    private List<PopDetailForApp> popDetails;//促销信息

    public List<PopDetailForApp> getPopDetails() {
        return popDetails;
    }

    public void setPopDetails(List<PopDetailForApp> popDetails) {
        this.popDetails = popDetails;
    }

    public String getUpdownStatus() {
        return updownStatus;
    }

    public void setUpdownStatus(String updownStatus) {
        this.updownStatus = updownStatus;
    }

    public double getTotalDiscountAmount() {
        return totalDiscountAmount;
    }

    public void setTotalDiscountAmount(double totalDiscountAmount) {
        this.totalDiscountAmount = totalDiscountAmount;
    }

    public String getGoodsDisplayName() {
        return goodsDisplayName;
    }

    public void setGoodsDisplayName(String goodsDisplayName) {
        this.goodsDisplayName=goodsDisplayName;
    }
    public String getEnFname() {
        return enFname;
    }

    public void setEnFname(String enFname) {
        this.enFname=enFname;
    }
    public String getEnSname() {
        return enSname;
    }

    public void setEnSname(String enSname) {
        this.enSname=enSname;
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
	   return this.venderCode;
    }

   public void setVenderCode(String venderCode) {
	  this.venderCode=venderCode;
   }
    /**
     * fastjson uses the key categoryProperty for this list instead of the field name. It starts as
     * an empty list, and the converter leaves it empty.
     */
    @JSONField(name="categoryProperty")
    List<CategoryProperty> categoryPropertys =new ArrayList();
    
    public String getPrcutMode() {
        return prcutMode;
    }

    public void setPrcutMode(String prcutMode) {
        this.prcutMode=prcutMode;
    }
    
    public String getCategoryCode() {
        return categoryCode;
     }

    public void setCategoryCode(String categoryCode) {
        this.categoryCode=categoryCode;
    }

     public String getImageUrl() {
        return imageUrl;
    }

   public void setImageUrl(String imageUrl) {
       this.imageUrl=imageUrl;
   }
    
	public double getEWCCodeNum() {
		return this.EWCCodeNum;
	}

	public void setEWCCodeNum(double eWCCodeNum) {
		this.EWCCodeNum = eWCCodeNum;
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
		return this.partsUnit;
	}

	public void setPartsUnit(String partsUnit) {
		this.partsUnit = partsUnit;
	}

	public String getSaleSpec() {
		return this.saleSpec;
	}

	public void setSaleSpec(String saleSpec) {
		this.saleSpec = saleSpec;
	}

	public double getPartsNum() {
		return this.partsNum;
	}

	public void setPartsNum(double partsNum) {
		this.partsNum = partsNum;
	}

	public double getSalePrice() {
		return this.salePrice;
	}

	public void setSalePrice(double salePrice) {
		this.salePrice = salePrice;
	}
	
	public int getEscaleFlag() {
		return escaleFlag;
	}

	public void setEscaleFlag(int escaleFlag) {
		this.escaleFlag = escaleFlag;
	}

	public double getMinDiscount() {
		return this.minDiscount;
	}

	public void setMinDiscount(double minDiscount) {
		this.minDiscount = minDiscount;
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
		EWCCodeAmount = eWCCodeAmount;
	}
	
	public String getEnFName() {
		return this.enFName;
	}

	public void setEnFName(String enFName) {
		this.enFName = enFName;
	}
	
   public boolean getControlFlag() {
       return controlFlag;
   }
   public void setControlFlag(boolean controlFlag) {
       this.controlFlag=controlFlag;
   }
	
	public List<CategoryProperty> getCategoryPropertys() {
		return this.categoryPropertys;
	}

	public void setCategoryPropertys(List<CategoryProperty> categoryPropertys) {
		this.categoryPropertys = categoryPropertys;
	}
	
	/**
	 * Makes a new object on every call and fills it from goodsInfo's getters. A null goodsInfo
	 * throws NullPointerException at the first getter call. Values are taken as returned, so a
	 * null from GoodsInfo stays null here, and primitive fields take whatever numbers the source
	 * holds.
	 */
	public static GoodsInfoForApp transferGoodsInfoToGoods(GoodsInfo goodsInfo,double qty)
	   {
	      GoodsInfoForApp goods = new GoodsInfoForApp();
	      
	      goods.setControlFlag(goodsInfo.getControlFlag());
	      goods.setCategoryCode(goodsInfo.getCategoryCode());
	      
	      goods.setArtCode(goodsInfo.getArtCode());
		  goods.setBrandId(goodsInfo.getBrandId());
		  goods.setBrandName(goodsInfo.getBrandName());
		  goods.setPartsUnit(goodsInfo.getPartsUnit());
		  goods.setPartsNum(goodsInfo.getPartsNum());
		  goods.setRemark(goodsInfo.getRemark());
		  goods.setImageUrl(goodsInfo.getImageUrl());
		  // The source's getEnFname value goes into this object's enFName field, not into its
		  // enFname field.
		  goods.setEnFName(goodsInfo.getEnFname());//英文名称
	      goods.setGoodsName(goodsInfo.getGoodsName());
	      goods.setGoodsType(goodsInfo.getGoodsType());// 商品类型
	      goods.setBarNo(goodsInfo.getBarNo());
	      goods.setGoodsCode(goodsInfo.getGoodsCode());
	      goods.setSalePrice(goodsInfo.getSalePrice());//售价
          goods.setVenderCode(goodsInfo.getVenderCode());
          // Set to "1" on every converted object, whatever the source's state, because GoodsInfo
          // is not consulted for it.
          goods.setUpdownStatus("1");  //商品上下架状态
          // Replaces the default of 0 with the source's priceMode.
          goods.setPriceMode(goodsInfo.getPriceMode());
	      return goods;
	   }
}
