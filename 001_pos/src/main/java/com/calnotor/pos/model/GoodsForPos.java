/*
 * Holds one goods line as a plain mutable bean: codes and names, several kinds of price, quantity
 * and stock figures, many separately stored discount amounts, and the promotion lists attached to
 * the line. No method computes one field from another. Apart from the defaults given at
 * declaration and the four empty promotion lists the constructor creates, each field keeps only
 * what a caller last set. The object is Serializable and can be copied with clone. That copy is
 * shallow, so a clone and its source share the same list objects until one of them is given a new
 * list through a setter.
 */
package com.calnotor.pos.model;

import com.calnotor.pos.model.mainDataCentre.CategoryProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Implementing Cloneable is what lets Object.clone in clone() copy the fields instead of throwing.
 * Because of Serializable, every element in the list fields (PopDetailForPos, PopUse, PopGain,
 * PopReverse, CategoryProperty) must itself be serializable when the line is written, or writing
 * fails with NotSerializableException.
 */
public class GoodsForPos
implements Serializable, Cloneable
{
   /**
    * Fixed serialization version. Changing it makes streams written under the old value fail to
    * read back with InvalidClassException. Adding or removing fields under the same value is
    * tolerated, and missing fields read as their Java defaults.
    */
   private static final long serialVersionUID = 1L;
   private String guid;
   private int flowId;
   /**
    * Kept apart from flowId. Both start at 0, and nothing in this class copies one into the other.
    */
   private int originalFlowId;
   private double bonusPointAmount;
   private String goodsCode;
   private String barNo;
   /**
    * Starts as an empty string rather than null, so getAssistantId returns a non-null value until
    * a caller explicitly sets null.
    */
   private String assistantId="";
   private String goodsNo;
   private String goodsName;
   private String goodsDisplayName;
   /**
    * The constructor fills this with an empty list. getPopDetails hands out that same list, so
    * adding to the returned list changes this line directly.
    */
   private List<PopDetailForPos> popDetails;
   private String goodsType;
   private String orgCode;
   private String saleSpec;
   private String saleUnit;
   private String venderCode;
   /**
    * salePrice, listPrice and realSalePrice are stored independently. No method here keeps
    * realSalePrice in step with salePrice or applies any discount field to either.
    */
   private double salePrice;
   private double listPrice;
   private double realSalePrice;
   private double qty;
   private double stock;
   private double partsNum;
   private double saleValue;
   private double couponValue;
   /**
    * Each discount kind has its own field, and none of them is summed here. totalDiscountValue and
    * realTotalDiscountValue hold whatever was last set, so changing one component without
    * resetting the totals leaves them out of step.
    */
   private double popDiscountValue;
   private double adjustDiscountValue;
   private double dzcDiscountValue;
   private double fixedDiscountValue;
   private double totalDiscountValue;
   private double realTotalDiscountValue;
   private double customDiscountValue;
   private double payDiscountValue;
   private double mealDiscountValue;
   /**
    * Not derived from qty, a price or the discounts in this class; it is only as current as the
    * last setSaleAmount call.
    */
   private double saleAmount;
   private double weight;
   private String flowNo;
   private String memo;
   private String imageUrl;
   private String engName;
   private String enSname;
   private String season;
   /**
    * Has a non-null default of "1", as escaleFlag has "N", so a freshly built line never returns
    * null from getFlag or getEscaleFlag.
    */
   private String flag="1";
   private String brand;
   private String brandName;
   private String category;
   private String artCode;
   private String tempCategory;
   private double overageValue;
   private double memberPrice;
   private double wholeSalePrice;
   private double pcs;
   private String escaleFlag="N";
   private String venderId;
   private String klm;
   private String pDTime;
   private double eWCCodeNum;
   private double eWCCodeAmount;
   private String sGoodsSno;
   private String sGoodsCode;
   private double allowReturnCopies;
   private double recycleFee;
   private boolean controlFlag;
   /**
    * Created at declaration rather than in the constructor. It is still non-null on every instance
    * made with new, and it is the only list field the constructor does not touch.
    */
   private List<CategoryProperty> categoryPropertys=new ArrayList();
   /**
    * Defaults to 1 rather than 0, so a caller that never sets it reads 1.
    */
   private int eatWay=1;
   private String stallCode;
   private String backPrintNo;
   /**
    * The four temp discount amounts start at 0, but tempZkl starts at 100.0. Code reading tempZkl
    * on a new line gets 100.0, not 0.
    */
   private double tempZkDiscount;
   private double tempZrDiscount;
   private double tempZzkDiscount;
   private double tempZzrDiscount;
   private double barcodeDiscount;
   private double tempZkl=100.0D;
   private double electronicStamp;
   private double physicalStamp;
   private boolean prtDuplFlag;
   private int processFlag;
   private String goodsDesc;
   private int license=0;
   private String manageMode;
   private List<PopUse> popUses;
   private List<PopGain> popGains;
   private List<PopReverse> popReverses;
   private String topCategoryName;
   private String topCategoryCode;
   /**
    * The explicit 0.0 matches the Java default, as license = 0 does; getCount returns 0.0 until
    * setCount is called.
    */
   private double count=0.0D;


   /**
    * Gives each of popDetails, popUses, popGains and popReverses its own empty ArrayList, so
    * callers can add to them at once without a null check. Deserialization does not run this
    * constructor for a Serializable class, so a line read from a stream has whatever lists were
    * written, including null.
    */
   public GoodsForPos()
   {
      this.popDetails = new ArrayList();
      this.popUses = new ArrayList();
      this.popGains = new ArrayList();
      this.popReverses = new ArrayList();
   }

   public double getCount() {
	   return count;
   }
   
   public void setCount(double count) {
	   this.count = count;
   }
   
   public int getOriginalFlowId() {
	   return originalFlowId;
  }
   
   public void setOriginalFlowId(int originalFlowId) {
	   this.originalFlowId=originalFlowId;
   }
   
   public double getDzcDiscountValue() {
	   return dzcDiscountValue;
   }
   
   public void setDzcDiscountValue(double dzcDiscountValue) {
	   this.dzcDiscountValue=dzcDiscountValue;
   }	   
   
   public double getRealSalePrice() {
	   return realSalePrice;
  }
   
   public void setRealSalePrice(double realSalePrice) {
	   this.realSalePrice=realSalePrice;
  }   	  
   public double getRealTotalDiscountValue() {
	   return realTotalDiscountValue;
  }
   
   public void setRealTotalDiscountValue(double realTotalDiscountValue) {
	   this.realTotalDiscountValue=realTotalDiscountValue;
  }	 
   
   public String getTopCategoryName() {
	   return topCategoryName;
   }
   
   public void setTopCategoryName(String topCategoryName) {
	   this.topCategoryName=topCategoryName;
   }
   public String getTopCategoryCode() {
	   return topCategoryCode;
   }
   
   public void setTopCategoryCode(String topCategoryCode) {
	   this.topCategoryCode=topCategoryCode;
   }   
   public double getBonusPointAmount() {
        return bonusPointAmount;
    }
    public void setBonusPointAmount(double bonusPointAmount) {
        this.bonusPointAmount=bonusPointAmount;
    }

    public double getFixedDiscountValue() {
	   return fixedDiscountValue;
   }
   
   public void setFixedDiscountValue(double fixedDiscountValue) {
	   this.fixedDiscountValue=fixedDiscountValue;
   }

    public String getManageMode() {
        return manageMode;
    }

    public void setManageMode(String manageMode) {
        this.manageMode = manageMode;
    }

    public List<PopUse> getPopUses() {
        return popUses;
    }

    /**
     * Each list setter stores the reference outright, including null. After a null is stored, the
     * matching getter returns null and a caller that adds to the result gets a
     * NullPointerException.
     */
    public void setPopUses(List<PopUse> popUses) {
        this.popUses = popUses;
    }

    public List<PopGain> getPopGains() {
        return popGains;
    }

    public void setPopGains(List<PopGain> popGains) {
        this.popGains = popGains;
    }

    public List<PopReverse> getPopReverses() {
        return popReverses;
    }

    public void setPopReverses(List<PopReverse> popReverses) {
        this.popReverses = popReverses;
    }

    public List<PopDetailForPos> getPopDetails() {
      return this.popDetails;
   }

   /**
    * Stores the caller's list itself, not a copy, so changes the caller later makes to that list
    * also show up in this line.
    */
   public void setPopDetails(List<PopDetailForPos> popDetails) {
      this.popDetails = popDetails;
   }

   public double getQty() {
      return this.qty;
   }

   /**
    * Accepts any value, including zero and negatives. Nothing here checks qty against stock,
    * partsNum or pcs.
    */
   public void setQty(double qty) {
      this.qty = qty;
   }

   public String getGuid() {
      return this.guid;
   }

   public void setGuid(String guid) {
      this.guid = guid;
   }

   public int getFlowId() {
      return this.flowId;
   }

   public void setFlowId(int flowId) {
      this.flowId = flowId;
   }

   public String getGoodsCode() {
      return this.goodsCode;
   }

   public void setGoodsCode(String goodsCode) {
      this.goodsCode = goodsCode;
   }

   public String getBarNo() {
      return this.barNo;
   }

   public void setBarNo(String barNo) {
      this.barNo = barNo;
   }

   public String getAssistantId() {
      return this.assistantId;
   }

   public void setAssistantId(String assistantId) {
      this.assistantId = assistantId;
   }

   public String getGoodsNo() {
      return this.goodsNo;
   }

   public void setGoodsNo(String goodsNo) {
      this.goodsNo = goodsNo;
   }

   public String getGoodsName() {
      return this.goodsName;
   }

   public void setGoodsName(String goodsName) {
      this.goodsName = goodsName;
   }

   public String getGoodsDisplayName() {
      return this.goodsDisplayName;
   }

   public void setGoodsDisplayName(String goodsDisplayName) {
      this.goodsDisplayName = goodsDisplayName;
   }

   public String getGoodsType() {
      return this.goodsType;
   }

   public void setGoodsType(String goodsType) {
      this.goodsType = goodsType;
   }

   public String getOrgCode() {
      return this.orgCode;
   }

   public void setOrgCode(String orgCode) {
      this.orgCode = orgCode;
   }

   public String getSaleSpec() {
      return this.saleSpec;
   }

   public void setSaleSpec(String spec) {
      this.saleSpec = spec;
   }

   public String getSaleUnit() {
      return this.saleUnit;
   }

   public void setSaleUnit(String saeUnit) {
      this.saleUnit = saeUnit;
   }

   public String getVenderCode() {
      return this.venderCode;
   }

   public void setVenderCode(String venderCode) {
      this.venderCode = venderCode;
   }

   public double getSalePrice() {
      return this.salePrice;
   }

   public void setSalePrice(double salePrice) {
      this.salePrice = salePrice;
   }

   public double getListPrice() {
      return this.listPrice;
   }

   public void setListPrice(double listPrice) {
      this.listPrice = listPrice;
   }

   public double getStock() {
      return this.stock;
   }

   public void setStock(double stock) {
      this.stock = stock;
   }

   public double getPartsNum() {
      return this.partsNum;
   }

   public void setPartsNum(double partsNum) {
      this.partsNum = partsNum;
   }

   public double getSaleValue() {
      return this.saleValue;
   }

   public void setSaleValue(double saleValue) {
      this.saleValue = saleValue;
   }

   public double getCouponValue() {
      return this.couponValue;
   }

   public void setCouponValue(double couponValue) {
      this.couponValue = couponValue;
   }

   public double getPopDiscountValue() {
      return this.popDiscountValue;
   }

   public void setPopDiscountValue(double popDiscountValue) {
      this.popDiscountValue = popDiscountValue;
   }

   public double getAdjustDiscountValue() {
      return this.adjustDiscountValue;
   }

   public void setAdjustDiscountValue(double adjustDiscountValue) {
      this.adjustDiscountValue = adjustDiscountValue;
   }

   public double getTotalDiscountValue() {
      return this.totalDiscountValue;
   }

   /**
    * Overwrites the total only; the component discount fields are left as they are, and the
    * reverse holds for their setters.
    */
   public void setTotalDiscountValue(double totalDiscountValue) {
      this.totalDiscountValue = totalDiscountValue;
   }

   public double getCustomDiscountValue() {
      return this.customDiscountValue;
   }

   public void setCustomDiscountValue(double customDiscountValue) {
      this.customDiscountValue = customDiscountValue;
   }

   public double getPayDiscountValue() {
      return this.payDiscountValue;
   }

   public void setPayDiscountValue(double payDiscountValue) {
      this.payDiscountValue = payDiscountValue;
   }

   public double getMealDiscountValue() {
      return this.mealDiscountValue;
   }

   public void setMealDiscountValue(double mealDiscountValue) {
      this.mealDiscountValue = mealDiscountValue;
   }

   public double getSaleAmount() {
      return this.saleAmount;
   }

   public void setSaleAmount(double saleAmount) {
      this.saleAmount = saleAmount;
   }

   public double getWeight() {
      return this.weight;
   }

   public void setWeight(double weight) {
      this.weight = weight;
   }

   public String getFlowNo() {
      return this.flowNo;
   }

   public void setFlowNo(String flowNo) {
      this.flowNo = flowNo;
   }

   public String getMemo() {
      return this.memo;
   }

   public void setMemo(String memo) {
      this.memo = memo;
   }

   public String getImageUrl() {
      return this.imageUrl;
   }

   public void setImageUrl(String imageUrl) {
      this.imageUrl = imageUrl;
   }

   public String getEngName() {
      return this.engName;
   }

   public void setEngName(String engName) {
      this.engName = engName;
   }

   public String getEnSname() {
      return this.enSname;
   }

   public void setEnSname(String enSname) {
      this.enSname = enSname;
   }

   public String getSeason() {
      return this.season;
   }

   public void setSeason(String season) {
      this.season = season;
   }

   public String getFlag() {
      return this.flag;
   }

   public void setFlag(String flag) {
      this.flag = flag;
   }

   public String getBrand() {
      return this.brand;
   }

   public void setBrand(String brand) {
      this.brand = brand;
   }

   public String getBrandName() {
      return this.brandName;
   }

   public void setBrandName(String brandName) {
      this.brandName = brandName;
   }

   public String getCategory() {
      return this.category;
   }

   public void setCategory(String category) {
      this.category = category;
   }

   public String getArtCode() {
      return this.artCode;
   }

   public void setArtCode(String artNO) {
      this.artCode = artNO;
   }

   public String getTempCategory() {
      return this.tempCategory;
   }

   public void setTempCategory(String tempCategory) {
      this.tempCategory = tempCategory;
   }

   public double getOverageValue() {
      return this.overageValue;
   }

   public void setOverageValue(double overageValue) {
      this.overageValue = overageValue;
   }

   public double getMemberPrice() {
      return this.memberPrice;
   }

   public void setMemberPrice(double memberPrice) {
      this.memberPrice = memberPrice;
   }

   public double getWholeSalePrice() {
      return this.wholeSalePrice;
   }

   public void setWholeSalePrice(double wholeSalePrice) {
      this.wholeSalePrice = wholeSalePrice;
   }

   public double getPcs() {
      return this.pcs;
   }

   public void setPcs(double pcs) {
      this.pcs = pcs;
   }

   public String getEscaleFlag() {
      return this.escaleFlag;
   }

   public void setEscaleFlag(String escaleFlag) {
      this.escaleFlag = escaleFlag;
   }

   public String getVenderId() {
      return this.venderId;
   }

   public void setVenderId(String venderId) {
      this.venderId = venderId;
   }

   public String getKlm() {
      return this.klm;
   }

   public void setKlm(String klm) {
      this.klm = klm;
   }

   public String getPDTime() {
      return this.pDTime;
   }

   public void setPDTime(String pDTime) {
      this.pDTime = pDTime;
   }

   public double getEWCCodeNum() {
      return this.eWCCodeNum;
   }

   public void setEWCCodeNum(double eWCCodeNum) {
      this.eWCCodeNum = eWCCodeNum;
   }

   public double getEWCCodeAmount() {
      return this.eWCCodeAmount;
   }

   public void setEWCCodeAmount(double eWCCodeAmount) {
      this.eWCCodeAmount = eWCCodeAmount;
   }

   public String getSGoodsSno() {
      return this.sGoodsSno;
   }

   public void setSGoodsSno(String sGoodsSno) {
      this.sGoodsSno = sGoodsSno;
   }

   public String getSGoodsCode() {
      return this.sGoodsCode;
   }

   public void setSGoodsCode(String sGoodsCode) {
      this.sGoodsCode = sGoodsCode;
   }

   public double getAllowReturnCopies() {
      return this.allowReturnCopies;
   }

   public void setAllowReturnCopies(double allowReturnCopies) {
      this.allowReturnCopies = allowReturnCopies;
   }

   public double getRecycleFee() {
      return this.recycleFee;
   }

   public void setRecycleFee(double recycleFee) {
      this.recycleFee = recycleFee;
   }

   public boolean getControlFlag() {
      return this.controlFlag;
   }

   public void setControlFlag(boolean controlFlag) {
      this.controlFlag = controlFlag;
   }

   /**
    * Returns the live list created at declaration, or whatever list setCategoryPropertys last
    * stored.
    */
   public List<CategoryProperty> getCategoryPropertys() {
      return this.categoryPropertys;
   }

   public void setCategoryPropertys(List<CategoryProperty> categoryPropertys) {
      this.categoryPropertys = categoryPropertys;
   }

   public int getEatWay() {
      return this.eatWay;
   }

   public void setEatWay(int eatWay) {
      this.eatWay = eatWay;
   }

   public String getStallCode() {
      return this.stallCode;
   }

   public void setStallCode(String stallCode) {
      this.stallCode = stallCode;
   }

   public String getBackPrintNo() {
      return this.backPrintNo;
   }

   public void setBackPrintNo(String backPrintNo) {
      this.backPrintNo = backPrintNo;
   }

   public double getTempZkDiscount() {
      return this.tempZkDiscount;
   }

   public void setTempZkDiscount(double tempZkDiscount) {
      this.tempZkDiscount = tempZkDiscount;
   }

   public double getTempZrDiscount() {
      return this.tempZrDiscount;
   }

   public void setTempZrDiscount(double tempZrDiscount) {
      this.tempZrDiscount = tempZrDiscount;
   }

   public double getTempZzkDiscount() {
      return this.tempZzkDiscount;
   }

   public void setTempZzkDiscount(double tempZzkDiscount) {
      this.tempZzkDiscount = tempZzkDiscount;
   }

   public double getTempZzrDiscount() {
      return this.tempZzrDiscount;
   }

   public void setTempZzrDiscount(double tempZzrDiscount) {
      this.tempZzrDiscount = tempZzrDiscount;
   }

   public double getBarcodeDiscount() {
      return this.barcodeDiscount;
   }

   public void setBarcodeDiscount(double barcodeDiscount) {
      this.barcodeDiscount = barcodeDiscount;
   }

   /**
    * Returns 100.0 on a line whose tempZkl has never been set.
    */
   public double getTempZkl() {
      return this.tempZkl;
   }

   public void setTempZkl(double tempZkl) {
      this.tempZkl = tempZkl;
   }

   public double getElectronicStamp() {
      return this.electronicStamp;
   }

   public void setElectronicStamp(double electronicStamp) {
      this.electronicStamp = electronicStamp;
   }

   public double getPhysicalStamp() {
      return this.physicalStamp;
   }

   public void setPhysicalStamp(double physicalStamp) {
      this.physicalStamp = physicalStamp;
   }

   public boolean getPrtDuplFlag() {
      return this.prtDuplFlag;
   }

   public void setPrtDuplFlag(boolean prtDuplFlag) {
      this.prtDuplFlag = prtDuplFlag;
   }

   public int getProcessFlag() {
      return this.processFlag;
   }

   public void setProcessFlag(int processFlag) {
      this.processFlag = processFlag;
   }

   public String getGoodsDesc() {
      return this.goodsDesc;
   }

   public void setGoodsDesc(String goodsDesc) {
      this.goodsDesc = goodsDesc;
   }

   public int getLicense() {
      return this.license;
   }

   public void setLicense(int license) {
      this.license = license;
   }

   /**
    * Object.clone copies every field: primitives by value, and strings and lists by reference. The
    * copy therefore shares popDetails, popUses, popGains, popReverses and categoryPropertys with
    * the original, and adding to a list through either object changes both. Callers must cast the
    * Object result to GoodsForPos.
    */
   public Object clone() {
      try {
         return super.clone();
      }
      catch (CloneNotSupportedException e) {
         // This branch cannot be reached while the class implements Cloneable. If it ran, it would
         // print the trace and return this same instance rather than a copy, so later edits
         // through the result would change the original.
         e.printStackTrace();
         return this;
      }
   }
}
