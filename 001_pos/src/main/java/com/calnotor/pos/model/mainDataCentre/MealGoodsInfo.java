/*
 * Serializable bean for one selection group of a meal: group id, meal code, group code and name,
 * the number of items to pick, and the list of MealGoodsDetail items that can be chosen.
 */
package com.calnotor.pos.model.mainDataCentre;

import java.io.Serializable;
import java.util.List;

/**
 * 套餐商品分组（主数据返回）
 */
public class MealGoodsInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String smtrid; // 分组id
    private String goodsCode; // 套餐编码
    private String typeCode; // 分组编码
    private String typeName; // 分组名称
    /**
     * Primitive long, so an unset count reads as 0. Nothing here compares it with the size of the
     * detail list.
     */
    private long optionNum; // 必选件数
    private List<MealGoodsDetail> detail; // 可选商品

    public String getSmtrid() {
        return smtrid;
    }

    public void setSmtrid(String smtrid) {
        this.smtrid = smtrid;
    }

    public String getGoodsCode() {
        return goodsCode;
    }

    public void setGoodsCode(String goodsCode) {
        this.goodsCode = goodsCode;
    }

    public String getTypeCode() {
        return typeCode;
    }

    public void setTypeCode(String typeCode) {
        this.typeCode = typeCode;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public long getOptionNum() {
        return optionNum;
    }

    public void setOptionNum(long optionNum) {
        this.optionNum = optionNum;
    }

    public List<MealGoodsDetail> getDetail() {
        return detail;
    }

    public void setDetail(List<MealGoodsDetail> detail) {
        this.detail = detail;
    }
}
