/*
 * Turns the coupon gains of the current transaction into totals of points, electronic stamps and
 * paper stamps, plus a list of the remaining coupons. convertOrderGains is the only builder. It
 * never adds to experience, so experience stays 0 unless set afterwards.
 */
package com.calnotor.pos.model;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.BeanUtils;

/**
 * 当前交易的实时赠受信息
 */
public class OrderGains {
	
	// 经验值
	private double experience;
	
	// 积分值
	private double points;
	
	// 电子印花值
	private double eleStamp;
	
	
	// 纸质印花值
	private double sticker;
	
	
	public double getSticker() {
		return sticker;
	}

	public void setSticker(double sticker) {
		this.sticker = sticker;
	}

	// 其余Coupon赠受信息(已经去除了积分、印花的赠受信息)
	private List<CouponOutDef> orderCouponGains;

	public List<CouponOutDef> getOrderCouponGains() {
		return orderCouponGains;
	}

	public void setOrderCouponGains(List<CouponOutDef> orderCouponGains) {
		this.orderCouponGains = orderCouponGains;
	}

	public double getExperience() {
		return experience;
	}

	public void setExperience(double experience) {
		this.experience = experience;
	}

	public double getPoints() {
		return points;
	}

	public void setPoints(double points) {
		this.points = points;
	}

	
	public double getEleStamp() {
		return eleStamp;
	}
	
	public void setEleStamp(double eleStamp) {
		this.eleStamp = eleStamp;
	}

	/**
	 * Returns null for a null or empty list, so callers must handle a missing result rather than
	 * expect zero totals.
	 */
	public static OrderGains convertOrderGains(List<Coupon> couponGains){
		if(null == couponGains || couponGains.size() == 0)
			return null;
		
		OrderGains orderGain = new OrderGains();
		
		List<CouponOutDef> tempCoupons = new ArrayList<>();
		double experience = 0d;
		double points = 0d;
		double eleStamp = 0d;
		double sticker = 0d;
		for (int i = 0; i < couponGains.size(); i++) {
			Coupon couponTemp = couponGains.get(i);
			// For example, [group 01 amount 5, group 07 type 0701 media 2 amount 3, group 07 type
			// 0702 amount 4] gives points 5, electronic stamps 3, paper stamps 0, and one coupon
			// kept in the list.
			if ("01".equals(couponTemp.getCouponGroup())) { // couponGroup= 01: 积分
				points += couponTemp.getAmount();
			} else if ("07".equals(couponTemp.getCouponGroup())
					&& "0701".equals(couponTemp.getCouponType())) { // couponGroup=07，couponType=0701: 印花
				// media=2: 电子印花，其余为纸质印花
				if(couponTemp.getMedia().equals("2")){
					// Media must be non-null for stamp coupons, because equals is called on it;
					// any value other than "2" counts as a paper stamp.
					eleStamp += couponTemp.getAmount();
				}else {
					sticker += couponTemp.getAmount();
				}
			}else {
				CouponOutDef couponOutTemp = new CouponOutDef();
				// Spring BeanUtils copies the properties whose names and types match from Coupon
				// into the output type.
				BeanUtils.copyProperties(couponTemp, couponOutTemp);
				tempCoupons.add(couponOutTemp);
			}
		}
		orderGain.setEleStamp(eleStamp);
		orderGain.setExperience(experience);
		orderGain.setSticker(sticker);
		orderGain.setPoints(points);
		orderGain.setOrderCouponGains(tempCoupons);
		return orderGain;
	}
	
}
