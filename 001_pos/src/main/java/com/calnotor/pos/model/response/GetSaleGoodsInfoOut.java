/*
 * Pick-and-pay response that inherits the order from OrderBaseOut and adds a goods grouping flag,
 * a pop-up flag and the pop-up choices.
 */
package com.calnotor.pos.model.response;

import com.calnotor.pos.model.PopDetailForPos;

import java.util.ArrayList;
import java.util.List;

/**  
 * 捡货付款返回数据(新)
 */
public class GetSaleGoodsInfoOut extends OrderBaseOut{

	private String saleGoodsType; // 商品按照手工类和非手工类进行分组。 0#手工类商品,1#非手工类商品
	
	/**
	 * An unset popFlag stays 0, the no-pop-up value.
	 */
	private int popFlag;  //是否弹窗(0:不需要弹窗  1:需要弹窗)
	
	/**
	 * Starts as an empty list, so the getter returns a non-null list unless setPopDetailsForChoice
	 * is given null.
	 */
	private List<PopDetailForPos> popDetailsForChoice = new ArrayList<PopDetailForPos>(); //弹窗活动充值选择内容
	

	public List<PopDetailForPos> getPopDetailsForChoice() {
		return popDetailsForChoice;
	}

	public void setPopDetailsForChoice(List<PopDetailForPos> popDetailsForChoice) {
		this.popDetailsForChoice = popDetailsForChoice;
	}

	public int getPopFlag() {
		return popFlag;
	}

	public void setPopFlag(int popFlag) {
		this.popFlag = popFlag;
	}

	public String getSaleGoodsType() {
		return saleGoodsType;
	}

	public void setSaleGoodsType(String saleGoodsType) {
		this.saleGoodsType = saleGoodsType;
	}
}
