/*
 * Holds one coupon's data at the POS and converts it to and from two other shapes, SellCoupon and
 * OrdersGainModel. Each single-object converter builds a new target and copies a chosen set of
 * fields through getters and setters. Each list converter maps its items through that
 * single-object converter, keeping their order. Converters going out of Coupon and those coming
 * back do not cover the same fields, so a round trip can lose values; guid, qty and couponRule,
 * for example, are never carried. isAeonStamp and isHaveAeonStamp check for coupon group "07" with
 * type "0701", and clone gives a shallow copy.
 */
package com.calnotor.pos.model;

import com.calnotor.model.order.OrdersGainModel;
import com.calnotor.pos.model.promotionCentre.SellCoupon;
import com.calnotor.pos.util.CastUtil;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/** 
 * @Description: 销售券
 * */



public class Coupon implements Cloneable, Serializable {
	
	/**
	 * Fixed serial version used by Java serialization; objects serialized earlier are read against
	 * this value, so changing the fields without considering it can break reading them back.
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * 用于唯一标识赠券，后端要
	 */
	private String guid;
	/**
	 * 券名
	 */
	private String couponName;       //券标题
	/**
	 * couponExp, eventName and eventExp are set only through their setters; none of the converters
	 * below copy them.
	 */
	private String couponExp;        //券说明
	private String eventName; 
	private String eventExp;
	/**
     * 面值
     */
    private double faceValue;  
    /**
     * 剩余天数
     */
    private double restNumDay;
    /**
     * 总数量
     */
    private double totnum;
    
    /**
     * No converter copies cash, so it stays on this object only.
     */
    private double cash;             //促销款 
    /**
     * 赠券描述
     */
    private String couponDesc; 
    /**
     * 赠券规则
     */
    private String couponRule; 
    
    /**
     * 对应销售工具主表的mode
     */
    private String mode;
    
	/**
	 *  对应销售工具主表的salety_scd
	 */
	private String couponGroup;    
    
    
    /**
     * 对应销售工具主表的sale_Type
     */
    private String couponType;
    
    /**
     * 对应销售工具主表的is_pwd
     */
    private String couponNeedPwd;   
    	
	/**
	 * 对应销售工具主表的event_scd
	 */
	private String couponEventScd;   
    
	/**
	 * 对应销售工具主表的policy_id
	 */
	private long couponPolicyId;  
 
    /**
     * 对应销售工具主表的is_cash
     */
    private String couponIsCash;
    
    /**
     * 对应销售工具主表的互斥活动json串
     */
    private List<String> couponMutex; 
    
    /**
     * 支付代码
     */
    private String payCode;   
    
    /**
     * Copied both ways with SellCoupon, and sent to OrdersGainModel as couponAccount, which
     * transferCoupon2 reads back into this field.
     */
    private String account;   
    
    /**
     * available and balance travel only between Coupon and SellCoupon; the OrdersGainModel
     * conversion leaves them out.
     */
    private double available;              //可用面值
    
    private double balance;                 //剩余面值
    
    /**
     * limit, rate, pointExchange and pointExchangeMoney also move only between Coupon and
     * SellCoupon, never into the upload model.
     */
    private long limit;
    
    private double rate;
    
    private long pointExchange;
    
    private double pointExchangeMoney;
    
    /**
     * Kept as the string it was given; nothing here parses it or checks its format.
     */
    private String effDate;
    
    /**
     * transferSellCoupon does not copy expDate, while transferCoupon, transferOrdersGainModel and
     * transferCoupon2 all do.
     */
    private String expDate;
    
    private String describe;
    
    /**
     * On the SellCoupon side the matching accessors are spelled getSrcAccntno and setSrcAccntno,
     * in both directions.
     */
    private String srcAcctno;
    
    private double cashCost;
    
    private String consumersId;
    
    /**
     * 面值
     */
    private double amount;
    
    /**
     * 卡介质
     */
    private String couponclass;
    
    /**
     * transferSellCoupon does not copy eventId or policyId. transferCoupon fills them from
     * SellCoupon's event and policy ids, and both travel in both directions with OrdersGainModel.
     */
    private long eventId;
    
    /**
     * Separate from couponPolicyId: SellCoupon carries couponPolicyId both ways, while only this
     * policyId goes into the upload model.
     */
    private long policyId;
    
    /**
     *数量
     */
    private double qty;
    
    /**
     * 媒体类型
     */
    private String media;

    
    public double getQty() {
		return qty;
	}

	public void setQty(double qty) {
		this.qty = qty;
	}

	public String getGuid() {
		return guid;
	}

	public void setGuid(String guid) {
		this.guid = guid;
	}

	public String getCouponName() {
		return couponName;
	}

	public void setCouponName(String couponName) {
		this.couponName = couponName;
	}

	public String getCouponExp() {
		return couponExp;
	}

	public void setCouponExp(String couponExp) {
		this.couponExp = couponExp;
	}

	public String getEventName() {
		return eventName;
	}

	public void setEventName(String eventName) {
		this.eventName = eventName;
	}

	public String getEventExp() {
		return eventExp;
	}

	public void setEventExp(String eventExp) {
		this.eventExp = eventExp;
	}

	public double getFaceValue() {
		return faceValue;
	}

	public void setFaceValue(double faceValue) {
		this.faceValue = faceValue;
	}

	public double getRestNumDay() {
		return restNumDay;
	}

	public void setRestNumDay(double restNumDay) {
		this.restNumDay = restNumDay;
	}

	public double getTotnum() {
		return totnum;
	}

	public void setTotnum(double totnum) {
		this.totnum = totnum;
	}

	public double getCash() {
		return cash;
	}

	public void setCash(double cash) {
		this.cash = cash;
	}

	public String getMode() {
		return mode;
	}

	public void setMode(String mode) {
		this.mode = mode;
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

	public String getCouponNeedPwd() {
		return couponNeedPwd;
	}

	public void setCouponNeedPwd(String couponNeedPwd) {
		this.couponNeedPwd = couponNeedPwd;
	}

	public String getCouponEventScd() {
		return couponEventScd;
	}

	public void setCouponEventScd(String couponEventScd) {
		this.couponEventScd = couponEventScd;
	}

	public long getCouponPolicyId() {
		return couponPolicyId;
	}

	public void setCouponPolicyId(long couponPolicyId) {
		this.couponPolicyId = couponPolicyId;
	}

	public String getCouponIsCash() {
		return couponIsCash;
	}

	public void setCouponIsCash(String couponIsCash) {
		this.couponIsCash = couponIsCash;
	}

	/**
	 * Returns the stored list itself, so changes made through it change this coupon too.
	 */
	public List<String> getCouponMutex() {
		return couponMutex;
	}

	/**
	 * Keeps the caller's list reference, so later changes the caller makes to that list show up
	 * here.
	 */
	public void setCouponMutex(List<String> couponMutex) {
		this.couponMutex = couponMutex;
	}

	public String getPayCode() {
		return payCode;
	}

	public void setPayCode(String payCode) {
		this.payCode = payCode;
	}

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public double getAvailable() {
		return available;
	}

	public void setAvailable(double available) {
		this.available = available;
	}

	public double getBalance() {
		return balance;
	}

	public void setBalance(double balance) {
		this.balance = balance;
	}

	public double getRate() {
		return rate;
	}

	public void setRate(double rate) {
		this.rate = rate;
	}

	public double getPointExchangeMoney() {
		return pointExchangeMoney;
	}

	public void setPointExchangeMoney(double pointExchangeMoney) {
		this.pointExchangeMoney = pointExchangeMoney;
	}

	public String getEffDate() {
		return effDate;
	}

	public void setEffDate(String effDate) {
		this.effDate = effDate;
	}

	public String getExpDate() {
		return expDate;
	}

	public void setExpDate(String expDate) {
		this.expDate = expDate;
	}

	public String getDescribe() {
		return describe;
	}

	public void setDescribe(String describe) {
		this.describe = describe;
	}

	public String getSrcAcctno() {
		return srcAcctno;
	}

	public void setSrcAcctno(String srcAcctno) {
		this.srcAcctno = srcAcctno;
	}

	public double getCashCost() {
		return cashCost;
	}

	public void setCashCost(double cashCost) {
		this.cashCost = cashCost;
	}

	public String getConsumersId() {
		return consumersId;
	}

	public void setConsumersId(String consumersId) {
		this.consumersId = consumersId;
	}

	public String getCouponDesc() {
		return couponDesc;
	}

	public String getCouponRule() {
		return couponRule;
	}

	public void setCouponDesc(String couponDesc) {
		this.couponDesc = couponDesc;
	}

	public void setCouponRule(String couponRule) {
		this.couponRule = couponRule;
	}

	public double getAmount() {
		return amount;
	}

	public void setAmount(double amount) {
		this.amount = amount;
	}

	public String getCouponclass() {
		return couponclass;
	}

	public void setCouponclass(String couponclass) {
		this.couponclass = couponclass;
	}

	public long getEventId() {
		return eventId;
	}

	public void setEventId(long eventId) {
		this.eventId = eventId;
	}

	public long getPolicyId() {
		return policyId;
	}

	public void setPolicyId(long policyId) {
		this.policyId = policyId;
	}

	public String getMedia() {
		return media;
	}

	public void setMedia(String media) {
		this.media = media;
	}

	public long getLimit() {
		return limit;
	}

	public void setLimit(long limit) {
		this.limit = limit;
	}

	public long getPointExchange() {
		return pointExchange;
	}

	public void setPointExchange(long pointExchange) {
		this.pointExchange = pointExchange;
	}
	
	/**
	 * Builds a new SellCoupon and copies pricing, account, rule and validity fields one by one. A
	 * null coupon throws NullPointerException at the first getter. The couponMutex list reference
	 * is passed to the setter as is.
	 */
	public static SellCoupon transferSellCoupon(Coupon coupon){
		SellCoupon sellCoupon = new SellCoupon();
		sellCoupon.setCouponName(coupon.getCouponName());
		sellCoupon.setFaceValue(coupon.getFaceValue());
		sellCoupon.setMode(coupon.getMode());
		sellCoupon.setCouponGroup(coupon.getCouponGroup());
		sellCoupon.setCouponType(coupon.getCouponType());
		sellCoupon.setCouponNeedPwd(coupon.getCouponNeedPwd());
		sellCoupon.setCouponEventScd(coupon.getCouponEventScd());
		sellCoupon.setCouponPolicyId(coupon.getCouponPolicyId());
		sellCoupon.setCouponIsCash(coupon.getCouponIsCash());
		sellCoupon.setCouponMutex(coupon.getCouponMutex());
		sellCoupon.setPayCode(coupon.getPayCode());
		sellCoupon.setAccount(coupon.getAccount());
		sellCoupon.setAvailable(coupon.getAvailable());
		sellCoupon.setBalance(coupon.getBalance());
		sellCoupon.setLimit(coupon.getLimit());
		sellCoupon.setRate(coupon.getRate());
		sellCoupon.setPointExchange(coupon.getPointExchange());
		sellCoupon.setPointExchangeMoney(coupon.getPointExchangeMoney());
		sellCoupon.setEffDate(coupon.getEffDate());
		sellCoupon.setDescribe(coupon.getDescribe());
		sellCoupon.setSrcAccntno(coupon.getSrcAcctno());
		sellCoupon.setCashCost(coupon.getCashCost());
		sellCoupon.setConsumersId(coupon.getConsumersId());
		sellCoupon.setAmount(coupon.getAmount());
		sellCoupon.setCouponclass(coupon.getCouponclass());
		sellCoupon.setMedia(coupon.getMedia());
		return sellCoupon;
	}
	
	/**
	 * Builds a new Coupon from a SellCoupon. It copies mostly the same fields in the other
	 * direction, and also expDate and the event and policy ids. A null argument throws
	 * NullPointerException.
	 */
	public static Coupon transferCoupon(SellCoupon sellCoupon){
		Coupon coupon = new Coupon();
		coupon.setMode(sellCoupon.getMode());
		coupon.setCouponGroup(sellCoupon.getCouponGroup());
		coupon.setCouponType(sellCoupon.getCouponType());
		coupon.setCouponName(sellCoupon.getCouponName());
		coupon.setCouponclass(sellCoupon.getCouponclass());
		coupon.setDescribe(sellCoupon.getDescribe());
		coupon.setAccount(sellCoupon.getAccount());
		coupon.setFaceValue(sellCoupon.getFaceValue());
		coupon.setAmount(sellCoupon.getAmount());
		coupon.setEffDate(sellCoupon.getEffDate());
		coupon.setExpDate(sellCoupon.getExpDate());
		coupon.setEventId(sellCoupon.getGainEventId());
		coupon.setPolicyId(sellCoupon.getGainPolicyId());
		
		coupon.setCouponNeedPwd(sellCoupon.getCouponNeedPwd());
		coupon.setCouponEventScd(sellCoupon.getCouponEventScd());
		coupon.setEventId(sellCoupon.getCouponEventId());
		coupon.setCouponPolicyId(sellCoupon.getCouponPolicyId());
		coupon.setCouponIsCash(sellCoupon.getCouponIsCash());
		coupon.setCouponMutex(sellCoupon.getCouponMutex());
		coupon.setPayCode(sellCoupon.getPayCode());
		coupon.setAvailable(sellCoupon.getAvailable());
		coupon.setBalance(sellCoupon.getBalance());
		coupon.setLimit(sellCoupon.getLimit());
		coupon.setRate(sellCoupon.getRate());
		coupon.setPointExchange(sellCoupon.getPointExchange());
		coupon.setPointExchangeMoney(sellCoupon.getPointExchangeMoney());
		coupon.setSrcAcctno(sellCoupon.getSrcAccntno());
		coupon.setCashCost(sellCoupon.getCashCost());
		coupon.setConsumersId(sellCoupon.getConsumersId());
		coupon.setMedia(sellCoupon.getMedia());
	  
		return coupon;
	 }
	
	
	/**
	 * 赠券转送数据类
	 * @param coupon
	 * @return
	 */
	public static OrdersGainModel transferOrdersGainModel(Coupon coupon){
		// The upload carries only names, group and type, validity dates, amounts, class, ids,
		// media and account; balances, rates and password or cash flags stay behind.
		OrdersGainModel saleOrderGain=new OrdersGainModel();
		saleOrderGain.setCouponName(coupon.getCouponName());
		// BigDecimal.valueOf goes through the double's shortest decimal string, so a face value of
		// 10.1 becomes exactly 10.1 rather than the long binary expansion new BigDecimal(10.1)
		// would give.
		saleOrderGain.setFaceValue(BigDecimal.valueOf(coupon.getFaceValue()));
		saleOrderGain.setCouponGroup(coupon.getCouponGroup());
		saleOrderGain.setCouponType(coupon.getCouponType());
		saleOrderGain.setEffDate(coupon.getEffDate());
		saleOrderGain.setExpDate(coupon.getExpDate());
		saleOrderGain.setAmount(BigDecimal.valueOf(coupon.getAmount()));
		// The upload's couponClass is filled from couponclass.
		// transferCoupon2 reads that value back into couponclass, so a round trip keeps the
		// media class field.
		saleOrderGain.setCouponClass(coupon.getCouponclass());
		saleOrderGain.setEventId(coupon.getEventId());
		saleOrderGain.setPolicyId(coupon.getPolicyId());
		saleOrderGain.setMedia(coupon.getMedia());
		saleOrderGain.setCouponAccount(coupon.getAccount());
		return saleOrderGain;
		
	}
	
	/**
	 * Reads back the same twelve fields that transferOrdersGainModel writes. The two BigDecimal
	 * amounts are turned into doubles through CastUtil.castDouble, and every other field stays at
	 * its default.
	 */
	public static Coupon transferCoupon2(OrdersGainModel saleOrderGain){
		Coupon coupon=new Coupon();
		coupon.setCouponType(saleOrderGain.getCouponType());
		coupon.setEventId(saleOrderGain.getEventId());
		coupon.setCouponclass(saleOrderGain.getCouponClass());
		coupon.setMedia(saleOrderGain.getMedia());
		coupon.setCouponName(saleOrderGain.getCouponName());
		coupon.setAccount(saleOrderGain.getCouponAccount());
		coupon.setExpDate(saleOrderGain.getExpDate());
		coupon.setCouponGroup(saleOrderGain.getCouponGroup());
		coupon.setAmount(CastUtil.castDouble(saleOrderGain.getAmount()));
		coupon.setFaceValue(CastUtil.castDouble(saleOrderGain.getFaceValue()));
		coupon.setPolicyId(saleOrderGain.getPolicyId());
		coupon.setEffDate(saleOrderGain.getEffDate());
		return coupon;
		
	}
	
	
	/**
	 * Returns null, not an empty list, when the input is null or empty. Otherwise it returns one
	 * SellCoupon per coupon, in the same order. A null element throws NullPointerException.
	 */
	public static List<SellCoupon> transferSellCoupon(List<Coupon> coupons){
		if(coupons==null || coupons.size()==0)
		{
			return null;
		}
		List<SellCoupon> sellCoupons=new ArrayList<SellCoupon>();
		for(Coupon coupon : coupons)
		{
			SellCoupon sellCoupon = transferSellCoupon(coupon);
			sellCoupons.add(sellCoupon);
		}
		return sellCoupons;
	}
	
	/**
	 * Same contract as the SellCoupon list converter: null for null or empty input, otherwise one
	 * Coupon per item, in order.
	 */
	public static List<Coupon> transferCoupon(List<SellCoupon> sellCoupons){
		if(sellCoupons==null || sellCoupons.size()==0)
		{
			return null;
		}
		List<Coupon> coupons= new ArrayList<Coupon>();
		for(SellCoupon sellCoupon : sellCoupons)
		{
			Coupon coupon = transferCoupon(sellCoupon);
			coupons.add(coupon);
		}
		return coupons;
	}
	
	/**
	 * 需要上传的赠券列表
	 * */
	public static List<OrdersGainModel> transferOrdersGainModel(List<Coupon> couponList){
		// Unlike the other list converters, null or empty input yields a new empty list, so
		// callers can loop over the upload list without a null check.
		if(couponList==null || couponList.size()==0){
			return(new ArrayList<OrdersGainModel>());
		}
		List<OrdersGainModel> saleOrderGains= new ArrayList<OrdersGainModel>();
		for(Coupon coupon : couponList)
		{
			OrdersGainModel saleOrderGain = transferOrdersGainModel(coupon);
			saleOrderGains.add(saleOrderGain);
		}
		return saleOrderGains;
	}
	
	/**
	 * Returns null for null or empty input. A transferCoupon overload taking List<OrdersGainModel>
	 * would not compile beside transferCoupon(List<SellCoupon>), since both erase to List.
	 */
	public static List<Coupon> transferCoupon3(List<OrdersGainModel> saleOrderGains){
		if(saleOrderGains==null || saleOrderGains.size()==0)
		{
			return null;
		}
		List<Coupon> coupons= new ArrayList<Coupon>();
		for(OrdersGainModel saleOrderGain : saleOrderGains)
		{
			Coupon coupon = transferCoupon2(saleOrderGain);
			coupons.add(coupon);
		}
		return coupons;
	}
	
	 /**
     * 判断当前券分组类型是否为 AEON 购物标
     * @return
     */
	public boolean isAeonStamp(){
		// Both fields must be non-null and match exactly. Group "07" with type "0701" gives true;
		// group "07" with type "0702" gives false. The null checks come first, so equals is never
		// called on null.
		if(null!=couponGroup && null!=couponType && this.couponGroup.equals("07")&&this.couponType.equals("0701")){
			return true;
		}else{
			return false;
		}
	}
	
	 /**
     * 判断赠券集合中是否包含 AEON 购物标
     * @return
     */
	public static boolean isHaveAeonStamp(List<Coupon> couponGains){
		// Stops at the first coupon that passes the same test as isAeonStamp. An empty list gives
		// false, while a null list or a null element throws NullPointerException.
		for (Coupon couponGain : couponGains) {
			if (null != couponGain.couponGroup&&null != couponGain.couponType 
					&& couponGain.couponGroup.equals("07")&&couponGain.couponType.equals("0701")) {
				return true;
			}
		}
		return false;
	}
	
	@Override
	public Object clone()
	{
		try {
			// Object.clone makes a shallow copy. Strings are shared, and the couponMutex list is
			// the same instance in both objects, so editing it through one changes the other.
			return super.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		// Reached only if cloning fails; the caller then gets this same object back, not a copy.
		return this;
	}
    
    
  
}
