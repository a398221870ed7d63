/*
 * Extends BaseOutModel with a pop flag, a list of no-price gift goods, gift groups and two
 * payment-method lists. Every member is a plain accessor with no logic.
 */
package com.calnotor.pos.model.response;

import com.calnotor.pos.model.BaseOutModel;
import com.calnotor.pos.model.ExceptPay;
import com.calnotor.pos.model.ExceptPayForPos;
import com.calnotor.pos.model.GiftsGroup;
import com.calnotor.pos.model.Goods;

import java.util.List;

public class CountAllOut extends BaseOutModel {
	
	/**
	 * This is set explicitly to 0, which is also the int default, so a response that never calls
	 * setPopFlag reports 0.
	 */
	private int popFlag = 0;
	
	/**
	 * This list and the three below start null, not empty, so readers must check for null before
	 * iterating.
	 */
	private List<Goods> noPriceGiftList;
	
	//赠送品分组
	private List<GiftsGroup> giftGroupList;
	//支付方式
	private List<ExceptPayForPos> exceptPays;
	//不可用支付方式
	private List<ExceptPay> limitedPays;
	
	public int getPopFlag() {
		return popFlag;
	}
	public void setPopFlag(int popFlag) {
		this.popFlag = popFlag;
	}
	public List<Goods> getNoPriceGiftList() {
		return noPriceGiftList;
	}
	public void setNoPriceGiftList(List<Goods> noPriceGiftList) {
		this.noPriceGiftList = noPriceGiftList;
	}
	public List<GiftsGroup> getGiftGroupList() {
		return giftGroupList;
	}
	public void setGiftGroupList(List<GiftsGroup> giftGroupList) {
		this.giftGroupList = giftGroupList;
	}
	public List<ExceptPayForPos> getExceptPays() {
		return exceptPays;
	}
	public void setExceptPays(List<ExceptPayForPos> exceptPays) {
		this.exceptPays = exceptPays;
	}
	public List<ExceptPay> getLimitedPays() {
		return limitedPays;
	}
	public void setLimitedPays(List<ExceptPay> limitedPays) {
		this.limitedPays = limitedPays;
	}
	
	
}
