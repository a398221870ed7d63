/*
 * Response after payment is confirmed. On top of BaseOutModel it carries the coupons gained,
 * promotion detail lines, experience and growth values, a reprint count, and, for returns, the
 * original order and its print notes. All members are plain accessors, so nothing is computed
 * here.
 */
package com.calnotor.pos.model.response;

import com.calnotor.pos.model.BaseOutModel;
import com.calnotor.pos.model.CouponOutDef;
import com.calnotor.pos.model.OrderForPos;
import com.calnotor.pos.model.PopDetailForPos;

import java.util.List;

public class PayConfirmOut extends BaseOutModel {

	private static final long serialVersionUID = 1L;

	private List<CouponOutDef> couponGain; // 获赠优惠券

	/**
	 * Promotion details for the current order, held as given by setPopInfo; null until set.
	 */
	private List<PopDetailForPos> popInfo;

	private double experience;// POS返回经验
	private double achievePoints;// POS返回成长值

	// 补打次数
	private int rePrintCnt;

	/**
	 * Stays null unless set, so readers should check for null.
	 */
	private OrderForPos originOrder; // 退货时返回原单信息

	private List<PopDetailForPos> originPopInfo; // 退货时返回原单打印备注信息

	public List<PopDetailForPos> getOriginPopInfo() {
		return originPopInfo;
	}

	public void setOriginPopInfo(List<PopDetailForPos> originPopInfo) {
		this.originPopInfo = originPopInfo;
	}

	public OrderForPos getOriginOrder() {
		return originOrder;
	}

	public void setOriginOrder(OrderForPos originOrder) {
		this.originOrder = originOrder;
	}

	public int getRePrintCnt() {
		return rePrintCnt;
	}

	public void setRePrintCnt(int rePrintCnt) {
		this.rePrintCnt = rePrintCnt;
	}

	public List<CouponOutDef> getCouponGain() {
		return couponGain;
	}

	public void setCouponGain(List<CouponOutDef> couponGain) {
		this.couponGain = couponGain;
	}

	public List<PopDetailForPos> getPopInfo() {
		return popInfo;
	}

	public void setPopInfo(List<PopDetailForPos> popInfo) {
		this.popInfo = popInfo;
	}

	public double getExperience() {
		return experience;
	}

	public void setExperience(double experience) {
		this.experience = experience;
	}

	public double getAchievePoints() {
		return achievePoints;
	}

	public void setAchievePoints(double achievePoints) {
		this.achievePoints = achievePoints;
	}

}
