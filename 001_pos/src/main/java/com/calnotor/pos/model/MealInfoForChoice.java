/*
 * Pairs a meal option group's smtrid and goods code with the chosen MealDetailForChoice lines.
 */
package com.calnotor.pos.model;

import java.io.Serializable;
import java.util.List;

public class MealInfoForChoice implements Serializable {

    private static final long serialVersionUID = 1L;

    String smtrid;
	public String getSmtrid() {
		return smtrid;
	}

	public void setSmtrid(String smtrid) {
		this.smtrid = smtrid;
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
    private  List<MealDetailForChoice> detail;

	/**
	 * Returns null until setDetail has been called, since the field has no initial list.
	 */
	public List<MealDetailForChoice> getDetail() {
		return detail;
	}

	public void setDetail(List<MealDetailForChoice> detail) {
		this.detail = detail;
	}
}
