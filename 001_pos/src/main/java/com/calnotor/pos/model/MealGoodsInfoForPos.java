/*
 * Models one selectable option group of a meal set for the POS, with its component list. The
 * static transferMealGoodsInfoForPos turns a SearchMealDetailOut into one entry per sale-goods
 * group. The response's shared sum-info record supplies the main goods code and names for every
 * entry. Each group's own data supplies the smtrid, option count, type, and MealDetailForPos
 * children built from its detail records.
 */
package com.calnotor.pos.model;

import com.calnotor.pos.model.mainDataCentre.GoodsInfo;
import com.calnotor.pos.model.mainDataCentre.MealGoodsDetail;
import com.calnotor.pos.model.mainDataCentre.MealGoodsInfo;
import com.calnotor.pos.model.mainDataCentre.response.SearchMealDetailOut;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MealGoodsInfoForPos implements Serializable {

    private static final long serialVersionUID = 1L;

	// 主商品信息
	String smtrid;

	public String getSmtrid() {
		return smtrid;
	}

	public void setSmtrid(String smtrid) {
		this.smtrid = smtrid;
	}

	/**
	 * These four names are filled from the response's sum-info, so every entry from one transfer
	 * carries identical values.
	 */
	String goodsName;
	String goodsDisplayName;
	String enFname;
	String enSname;

	public String getGoodsName() {
		return goodsName;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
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

	// 套餐配置个数
    private long optionNum;
    public long getOptionNum() {
        return optionNum;
    }

    public void setOptionNum(long optionNum) {
        this.optionNum = optionNum;
    }

    //商品编号
    private String goodsCode;

	public String getGoodsCode() {
		return goodsCode;
	}

	public void setGoodsCode(String goodsCode) {
		this.goodsCode = goodsCode;
	}

    // 套餐组合
    private  List<MealDetailForPos> detail;

	/**
	 * Null until set; the transfer always sets a fresh list before adding children.
	 */
	public List<MealDetailForPos> getDetail() {
		return detail;
	}

	public void setDetail(List<MealDetailForPos> detail) {
		this.detail = detail;
	}

    String typeCode;

	public String getTypeCode() {
		return typeCode;
	}

	public void setTypeCode(String typeCode) {
		this.typeCode = typeCode;
	}

    String typeName;
    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    /**
     * Walks out.getSaleGoods() in order and returns a new list with one entry per group. An empty
     * group list yields an empty result, and a null one throws NullPointerException. The sum-info
     * is read once and reused for every entry. It must be non-null whenever at least one group
     * exists, or the first dereference below fails.
     */
    public static List<MealGoodsInfoForPos> transferMealGoodsInfoForPos(SearchMealDetailOut out){
        List<MealGoodsInfoForPos> MealGoodsOut = new ArrayList<>();
        GoodsInfo mgs = out.getSumInfo();
        for (MealGoodsInfo info: out.getSaleGoods()) {
            MealGoodsInfoForPos mealGoodsInfo = new MealGoodsInfoForPos();
            mealGoodsInfo.setGoodsCode(info.getGoodsCode());
            mealGoodsInfo.setOptionNum(info.getOptionNum());
            // A fresh list is needed here because the loop below adds through getDetail(), which
            // would otherwise return null.
            mealGoodsInfo.setDetail(new ArrayList<>());
            mealGoodsInfo.setTypeCode(info.getTypeCode());
            mealGoodsInfo.setTypeName(info.getTypeName());

            // 处理主商品信息
            mealGoodsInfo.setGoodsCode(mgs.getGoodsCode());
            mealGoodsInfo.setGoodsDisplayName(mgs.getGoodsDisplayName());
            mealGoodsInfo.setGoodsName(mgs.getGoodsName());
            mealGoodsInfo.setEnFname(mgs.getEnFname());
            mealGoodsInfo.setEnSname(mgs.getEnSname());
            mealGoodsInfo.setSmtrid(info.getSmtrid());
            // info.getDetail() must be non-null; individual null records are skipped, so the child
            // count can be smaller than the source list.
            for (MealGoodsDetail detail : info.getDetail()) {
                if(null==detail) continue; // 跳过空的明细数据
                MealDetailForPos mealGoodsDetailForPos = new MealDetailForPos();

                mealGoodsDetailForPos.setBarNo(detail.getBarNo());
                mealGoodsDetailForPos.setBrandName(detail.getBrandName());
                mealGoodsDetailForPos.setCategoryCode(detail.getCategoryCode());
                mealGoodsDetailForPos.setGoodsNameD(detail.getGoodsNameD());
                mealGoodsDetailForPos.setGoodsDisplayNameD(detail.getGoodsDisplayNameD());
                mealGoodsDetailForPos.setEnFnameD(detail.getEnFnameD());
                mealGoodsDetailForPos.setEnSnameD(detail.getEnSnameD());
                mealGoodsDetailForPos.setFullName(detail.getFullName());

                mealGoodsDetailForPos.setGoodsCode(detail.getGoodsCode());
                mealGoodsDetailForPos.setSkuCode(detail.getSkuCode());
                mealGoodsDetailForPos.setSmdid(detail.getSmdid());
                // Shares the detail's list reference and, unlike MealDetailForChoice, leaves each
                // property's delete flag as it came.
                mealGoodsDetailForPos.setCategoryPropertys(detail.getCategoryPropertys());
                // The goods type passes through Long and is narrowed to int. For example, 3 stays
                // 3, while a value above Integer.MAX_VALUE wraps.
                mealGoodsDetailForPos.setGoodsType(Long.valueOf(detail.getGoodsType()).intValue());
                mealGoodsDetailForPos.setTypeName(detail.getTypeName());
                mealGoodsDetailForPos.setHasBackPrint(detail.getHasBackPrint());
                mealGoodsDetailForPos.setEatWay(detail.getEatWay());
                mealGoodsDetailForPos.setStallCode(detail.getStallCode());
                mealGoodsInfo.getDetail().add(mealGoodsDetailForPos);
            }
            MealGoodsOut.add(mealGoodsInfo);
        }
        return MealGoodsOut;
    }
}
