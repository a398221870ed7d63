/*
 * Records one coupon gift tied to a goods row: event and policy ids, coupon group, type and class,
 * amount, terminal numbers and row number. Static converters map it to SellCouponGain and back,
 * and to OrdersGainDetailModel for upload. Each list form maps its items in order through the
 * single-object form. When building from SellCouponGain, the row number comes from the caller's
 * argument, not from the source object. isAeonStamp applies the same group and type test as
 * Coupon.
 */
package com.calnotor.pos.model;

import com.calnotor.model.order.OrdersGainDetailModel;
import com.calnotor.pos.model.promotionCentre.SellCouponGain;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/** 
 * @Description: 赠券赠送
 * */

public class CouponGain implements Cloneable, Serializable {
	
	/**
	 * Fixed serial version used by Java serialization for stored or transferred instances.
	 */
	private static final long serialVersionUID = 1L;
	
	
	/**
	 * eventId and policyId are copied by every converter here, including the upload one.
	 */
	private long eventId;
	
	private long policyId;
	
	
	private String couponGroup;
   
	private String couponType;
    /**
     * 金额
     */
    private double amount;

    /**
     * terminalNo and terminalSno go to and from SellCouponGain but are not part of the upload
     * model.
     */
    private String terminalNo;
    private String terminalSno;
    
    /* 赠券赠送来源的明细行 */
    private int rowNo;
    
    /**
     * 对应赠券表卡介质字段
     */
    private String couponClass;
    
    
    /**
	 * @return eventId
	 */
	public long getEventId() {
		return eventId;
	}

	/**
	 * @param 对eventId进行赋值
	 */
	public void setEventId(long eventId) {
		this.eventId = eventId;
	}

	/**
	 * @return policyId
	 */
	public long getPolicyId() {
		return policyId;
	}

	/**
	 * @param 对policyId进行赋值
	 */
	public void setPolicyId(long policyId) {
		this.policyId = policyId;
	}

	/**
	 * @return couponGroup
	 */
	public String getCouponGroup() {
		return couponGroup;
	}

	/**
	 * @param 对couponGroup进行赋值
	 */
	public void setCouponGroup(String couponGroup) {
		this.couponGroup = couponGroup;
	}

	/**
	 * @return couponType
	 */
	public String getCouponType() {
		return couponType;
	}

	/**
	 * @param 对couponType进行赋值
	 */
	public void setCouponType(String couponType) {
		this.couponType = couponType;
	}

	
	/**
	 * @return amount
	 */
	public double getAmount() {
		return amount;
	}

	/**
	 * @param 对amount进行赋值
	 */
	public void setAmount(double amount) {
		this.amount = amount;
	}

	/**
	 * @return terminalNo
	 */
	public String getTerminalNo() {
		return terminalNo;
	}

	/**
	 * @param 对terminalNo进行赋值
	 */
	public void setTerminalNo(String terminalNo) {
		this.terminalNo = terminalNo;
	}

	/**
	 * @return terminalSno
	 */
	public String getTerminalSno() {
		return terminalSno;
	}

	/**
	 * @param 对terminalSno进行赋值
	 */
	public void setTerminalSno(String terminalSno) {
		this.terminalSno = terminalSno;
	}

	/**
	 * @return rowNo
	 */
	public int getRowNo() {
		return rowNo;
	}

	/**
	 * @param 对rowNo进行赋值
	 */
	public void setRowNo(int rowNo) {
		this.rowNo = rowNo;
	}

	/**
	 * @return couponClass
	 */
	public String getCouponClass() {
		return couponClass;
	}

	/**
	 * @param 对couponClass进行赋值
	 */
	public void setCouponClass(String couponClass) {
		this.couponClass = couponClass;
	}

	/**
	 * POS赠券使用映射SellCouponGain
	 * 
	 * @param couponGain
	 * @return
	 */
	public static SellCouponGain transferSellCouponGain(CouponGain couponGain){
		// Copies all nine fields one to one; a null argument throws NullPointerException.
		SellCouponGain sellCouponGain =new SellCouponGain();
		sellCouponGain.setEventId(couponGain.getEventId());
		sellCouponGain.setPolicyId(couponGain.getPolicyId());
		sellCouponGain.setCouponGroup(couponGain.getCouponGroup());
		sellCouponGain.setCouponType(couponGain.getCouponType());
		sellCouponGain.setAmount(couponGain.getAmount());
		sellCouponGain.setTerminalNo(couponGain.getTerminalNo());
		sellCouponGain.setTerminalSno(couponGain.getTerminalSno());
		sellCouponGain.setRowNo(couponGain.getRowNo());
		sellCouponGain.setCouponClass(couponGain.getCouponClass());
	return sellCouponGain;
	}
	
	/**
	 * POS赠券赠送往商品信息赋值赠券赠送信息
	 * 
	 * @param sellCouponGain
	 * @param goodsRow
	 * @return
	 */
	public static CouponGain transferCouponGain(SellCouponGain sellCouponGain, int goodsRow){
		CouponGain couponGain =new CouponGain();
		couponGain.setEventId(sellCouponGain.getEventId());
		couponGain.setPolicyId(sellCouponGain.getPolicyId());
		couponGain.setCouponGroup(sellCouponGain.getCouponGroup());
		couponGain.setCouponType(sellCouponGain.getCouponType());
		couponGain.setAmount(sellCouponGain.getAmount());
		couponGain.setTerminalNo(sellCouponGain.getTerminalNo());
		couponGain.setTerminalSno(sellCouponGain.getTerminalSno());
		// The row comes from goodsRow, so any rowNo held by the source is ignored; for goodsRow 3,
		// each gain built ends with rowNo 3.
		couponGain.setRowNo(goodsRow);
		couponGain.setCouponClass(sellCouponGain.getCouponClass());
		
	return couponGain;
	}
	
	/**
	 * POS赠券赠送实体转换为上传数据
	 * 
	 * @param c
	 * @return
	 */
	public static OrdersGainDetailModel transferSaleOrderGainModel(CouponGain c) {
		// Sends row, group, type, class, amount and ids, but not the terminal numbers.
		// BigDecimal.valueOf turns an amount of 0.1 into exactly 0.1 rather than its long binary
		// expansion.
		OrdersGainDetailModel s = new OrdersGainDetailModel();
		s.setRowNo(c.getRowNo());           
		s.setCouponType(c.getCouponType());        
		s.setCouponClass(c.getCouponClass());  
		s.setCouponGroup(c.getCouponGroup());       
		s.setAmount(BigDecimal.valueOf(c.getAmount()));        
		s.setEventId(c.getEventId());      
		s.setPolicyId(c.getPolicyId());
		return s;

	}
	/**
	 * POS赠券转换
	 * 
	 * @param couponGains
	 * @return
	 */
	public static List<SellCouponGain> transferSellCouponGain(List<CouponGain> couponGains){
		// Returns null rather than an empty list for null or empty input; otherwise the items keep
		// their order.
		if(couponGains==null || couponGains.size()==0)
		{
			return null;
		}
		List<SellCouponGain> sellCouponGains=new ArrayList<SellCouponGain>();
		for(CouponGain couponGain : couponGains)
		{
			SellCouponGain sellCouponGain = transferSellCouponGain(couponGain);
			sellCouponGains.add(sellCouponGain);
		}
		return sellCouponGains;
	}
	
	/**
	 * POS赠券赠送商品信息赋值
	 * 
	 * @param sellCouponGains
	 * @param goodsRowNo
	 * @return
	 */
	public static List<CouponGain> transferCouponGain(List<SellCouponGain> sellCouponGains, int goodsRowNo){
		// Every result gets the same goodsRowNo. Null or empty input returns null.
		if(sellCouponGains==null || sellCouponGains.size()==0)
		{
			return null;
		}
		List<CouponGain> couponGains=new ArrayList<CouponGain>();
		for(SellCouponGain sellCouponGain : sellCouponGains)
		{
			CouponGain couponGain = transferCouponGain(sellCouponGain, goodsRowNo);
			couponGains.add(couponGain);
		}
		return couponGains;
	}
	
	/**
	 * POS赠券转换成数据上传上传数据
	 * 
	 * @param couponGains
	 * @return
	 */
	public static List<OrdersGainDetailModel> transferSaleOrderGainModel(List<CouponGain> couponGains){
		// Null or empty input gives a new empty list, as Coupon's upload converter does, so the
		// upload step always receives a list.
		if(couponGains==null || couponGains.size()==0)
			return(new ArrayList<OrdersGainDetailModel>());
		
		List<OrdersGainDetailModel> saleOrderGains=new ArrayList<OrdersGainDetailModel>();
		for(CouponGain couponGain : couponGains)
		{
			OrdersGainDetailModel saleOrderGain = transferSaleOrderGainModel(couponGain);
			saleOrderGains.add(saleOrderGain);
		}
		return saleOrderGains;
	}
	
	
	 /**
     * 判断当前券分组类型是否为 AEON 购物标
     * @return
     */
	public boolean isAeonStamp(){
		// Same rule as Coupon.isAeonStamp: group must be "07" and type "0701", both non-null.
		if(null!=couponGroup&&null!=couponType && this.couponGroup.equals("07")&&this.couponType.equals("0701")){
			return true;
		}else{
			return false;
		}
	}
	
	@Override
	public Object clone()
	{
		try {
			// Shallow copy; every field is a primitive or a String, so the copy shares no mutable
			// state with the original.
			return super.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		// Returned only if cloning fails, handing back the original object instead of a copy.
		return this;
	}
    
}
