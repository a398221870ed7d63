/*
 * Describes one coupon use reported by the promotion centre: coupon group and type, returned and
 * face amounts, cash required, and the event and policy it belongs to. Instances are built from
 * SellUse by the two static converters.
 */
package com.calnotor.pos.model;

import com.calnotor.pos.model.promotionCentre.SellUse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PopUse implements Serializable{

    private static final long serialVersionUID = 1L;

    private String flag;	//使用标志
    private String couponGroup;	//券归集组
    private String couponType;	//券类型
    private double amount;	//归还券金额
    private double oriAmount;	//原使用券面额，券的面额
    /**
     * Copied as-is from SellUse; nothing in this class relates it to amount or oriAmount.
     */
    private double cashCost;	//使用券时要求付的现金
    private String eventId;	//事件ID
    private String policyId;	//策略id
    /**
     * Not filled by sellUseToPopUse, so converted objects hold null here until a caller sets it.
     */
    private String couponNo; //优惠券单号
    
    

	public String getCouponNo() {
		return couponNo;
	}
	public void setCouponNo(String couponNo) {
		this.couponNo = couponNo;
	}
	public double getOriAmount() {
        return oriAmount;
    }
    public void setOriAmount(double oriAmount) {
        this.oriAmount = oriAmount;
    }
    public double getCashCost() {
        return cashCost;
    }
    public void setCashCost(double cashCost) {
        this.cashCost = cashCost;
    }
    public String getEventId() {
        return eventId;
    }
    public void setEventId(String eventId) {
        this.eventId = eventId;
    }
    public String getPolicyId() {
        return policyId;
    }
    public void setPolicyId(String policyId) {
        this.policyId = policyId;
    }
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

    /**
     * Null input returns an empty list rather than null; otherwise one PopUse per SellUse in input
     * order.
     */
    public static List<PopUse> sellUseListToPopUseList(List<SellUse> sellUses){
        List<PopUse>  popUseList = new ArrayList<>();
        if(null == sellUses){
            return popUseList;
        }
        for(SellUse suse: sellUses){
            popUseList.add(sellUseToPopUse(suse));
        }
        return popUseList;
    }
    /**
     * Copies eight of the nine fields, all but couponNo, from the SellUse; a null sellUse,
     * including a null list element, throws NullPointerException.
     */
    public static PopUse sellUseToPopUse(SellUse sellUse){
        PopUse popUse = new PopUse();
        popUse.setAmount(sellUse.getAmount());
        popUse.setCouponGroup(sellUse.getCouponGroup());
        popUse.setCouponType(sellUse.getCouponType());
        popUse.setFlag(sellUse.getFlag());
        popUse.setCashCost(sellUse.getCashCost());
        popUse.setOriAmount(sellUse.getOriAmount());
        popUse.setPolicyId(sellUse.getPolicyId());
        popUse.setEventId(sellUse.getEventId());
        return popUse;
    }
}
