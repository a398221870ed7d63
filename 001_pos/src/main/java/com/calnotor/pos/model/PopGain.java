/*
 * Carries one coupon grant returned by the promotion centre, built from SellGain by the two static
 * converters.
 */
package com.calnotor.pos.model;

import com.calnotor.pos.model.promotionCentre.SellGain;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PopGain implements Serializable{

    private static final long serialVersionUID = 1L;

    private String flag;	//多次发布标志
    private String couponGroup;	//券归集组
    private String couponType;	//券类型
    private double amount;	//当次发放券面额
    /**
     * Kept apart from amount; both are copied unchanged from SellGain.
     */
    private double deductMoney; //抵值券金额
    
    
    public String getFlag() {
        return flag;
    }
    public void setFlag(String flag) {
        this.flag = flag;
    }
    public String getCouponGroup() {
        return couponGroup;
    }
    public void setCouponGroup(String couponGroup) {
        this.couponGroup = couponGroup;
    }
    public String getCouponType() {
        return couponType;
    }
    public void setCouponType(String couponType) {
        this.couponType = couponType;
    }
    public double getAmount() {
        return amount;
    }
    public void setAmount(double amount) {
        this.amount = amount;
    }
    public double getDeductMoney() {
		return deductMoney;
	}
	public void setDeductMoney(double deductMoney) {
		this.deductMoney = deductMoney;
	}

    /**
     * Always returns a list: null input gives an empty list rather than null, unlike PopDetail's
     * list converters; otherwise one PopGain per SellGain in input order.
     */
    public static List<PopGain> sellGainListToPopGainList(List<SellGain> sellGains){
        List<PopGain>  popGainList = new ArrayList<>();
        if(null == sellGains){
            return popGainList;
        }
        for(SellGain sgain: sellGains){
            popGainList.add(sellGainToPopGain(sgain));
        }
        return popGainList;
    }
    /**
     * Copies all five fields one to one into a new object; a null sellGain, including a null list
     * element, throws NullPointerException.
     */
    public static PopGain sellGainToPopGain(SellGain sellGain){
        PopGain popGain = new PopGain();
        popGain.setAmount(sellGain.getAmount());
        popGain.setCouponGroup(sellGain.getCouponGroup());
        popGain.setCouponType(sellGain.getCouponType());
        popGain.setDeductMoney(sellGain.getDeductMoney());
        popGain.setFlag(sellGain.getFlag());
        return popGain;
    }

}
