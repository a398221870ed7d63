/*
 * Builds and signs the request that consumes or returns member points. transferParams fills a
 * supplied request from an input object, the order and a payment, and also writes a new token,
 * trNum and timestamp back onto the input. buildYWMemberPointConsume makes a fresh request from
 * the cached order and a payment, and it rounds that payment's amount in place.
 * signYWmemberPointConsume reads fields of a request that was already filled and returns a
 * signature over them without storing it on the request.
 */
package com.calnotor.pos.model.yongwang.request;

import com.alibaba.fastjson.JSON;
import com.calnotor.pos.model.CacheModel;
import com.calnotor.pos.model.Order;
import com.calnotor.pos.model.Payment;
import com.calnotor.pos.util.CastUtil;
import com.calnotor.pos.util.CnaeonSignature;
import com.calnotor.pos.util.ManipulatePrecision;
import com.calnotor.pos.util.UUIDUtils;

import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.validation.constraints.NotNull;

public class YWMemberPointConsume implements Serializable{
	private static final long serialVersionUID = -2456078438309824171L;
	/**
	 *接口调用令牌：UUID2 
	 */
	private String tokenId;
	/**
	 * 来源渠道ID 
	 */
	private int sourceId=90;
	/**
	 * 时间戳 
	 */
	private long timestamp;
	/**
	 * 门店code
	 */
	private String storeCode;
	/**
	 * 签名 
	 */
	private String sign;
	/**
	 * Both builders set this to the order's original flow number when opType is 94. transferParams
	 * sets it to the order's own flow number when opType is 56. It stays null for any other
	 * opType.
	 */
	private String srcOrderNo;
	
	/**
	 * Neither builder sets this field. transferParams writes its trNum onto the input object
	 * instead.
	 */
	private String trNum;
	/**
	 * 56为消费积分，94为退货积分
	 */
	@NotNull(message = "opType")
	private Integer opType;
	/**
	 *操作积分（正数）
	 */
	@NotNull(message = "point")
	private double point;
	private String puid;
	/**
	 *积分余额 
	 */
	@NotNull(message = "balance")
	private double balance;
	/**
	 *虚拟卡号
	 */
	@NotNull(message = "memberId")
	private String memberId;
	
	private String orderNo;
	
	private String orgId;//商家ID必传
	private String payNo;//支付流水号

	public String getPayNo() {
		return payNo;
	}

	public void setPayNo(String payNo) {
		this.payNo = payNo;
	}

	public String getTokenId() {
		return tokenId;
	}

	public void setTokenId(String tokenId) {
		this.tokenId = tokenId;
	}

	public int getSourceId() {
		return sourceId;
	}

	public void setSourceId(int sourceId) {
		this.sourceId = sourceId;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	public String getStoreCode() {
		return storeCode;
	}

	public void setStoreCode(String storeCode) {
		this.storeCode = storeCode;
	}

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public String getSrcOrderNo() {
		return srcOrderNo;
	}

	public void setSrcOrderNo(String srcOrderNo) {
		this.srcOrderNo = srcOrderNo;
	}

	public String getTrNum() {
		return trNum;
	}

	public void setTrNum(String trNum) {
		this.trNum = trNum;
	}

	public Integer getOpType() {
		return opType;
	}

	public void setOpType(Integer opType) {
		this.opType = opType;
	}

	public double getPoint() {
		return point;
	}

	public void setPoint(double point) {
		this.point = point;
	}

	public String getPuid() {
		return puid;
	}

	public void setPuid(String puid) {
		this.puid = puid;
	}

	public double getBalance() {
		return balance;
	}

	public void setBalance(double balance) {
		this.balance = balance;
	}

	public String getMemberId() {
		return memberId;
	}

	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public String getOrgId() {
		return orgId;
	}

	public void setOrgId(String orgId) {
		this.orgId = orgId;
	}

	//组装请求参数
	public static YWMemberPointConsume transferParams(YWMemberPointConsume params,YWMemberPointConsumerIn in,Order order,Payment payment) {
		// The token and trNum are stored on the input first, because later steps read them back
		// from it. trNum is the terminal number followed by epoch milliseconds, so "T01" and 1234
		// give "T011234". It uses its own Date, so its milliseconds can differ from the timestamp
		// set below.
		in.setTokenId(UUIDUtils.buildGuid());
		in.setTrNum(in.getTerminalNo()+new Date().getTime());
		Date date = new Date();
		in.setTimestamp(date.getTime());
		params.setTimestamp(date.getTime());//当前时间戳
		params.setTokenId(in.getTokenId());
		// Integer.valueOf throws NumberFormatException when the channel is null or not numeric.
		params.setSourceId(Integer.valueOf(order.getChannel()));//渠道ID 
		params.setStoreCode(in.getShopCode());//门店编码
		params.setMemberId(order.getConsumersData().getConsumersId());//会员虚拟卡号
		params.setOrgId(order.getOrgId());//商家ID必传
		// opType is an Integer compared with int, so a null opType throws NullPointerException
		// here. A consume (56) gets a new GUID as its order number. Any other type reuses the
		// input's flow number.
		if (in.getOpType()==56) {
			params.setOrderNo(UUIDUtils.buildGuid());//订单号
		}else {
			params.setOrderNo(in.getFlowNo());//流水号
		}
		
		params.setBalance(ManipulatePrecision.doubleConvert(in.getBalance()));//积分余额
		params.setOpType(in.getOpType());
		
		// For a return or any type other than 56, payNo is the trNum generated above, so the trNum
		// line must run before this one.
		if (in.getOpType()==56) {
			params.setPayNo(payment.getRefCode());
		}else {
			params.setPayNo(in.getTrNum());
		}
		params.setPoint(ManipulatePrecision.doubleConvert(in.getPoint()));
		
		// The branches leave srcOrderNo unset for any opType other than 94 and 56.
		if (in.getOpType()==94) {
			params.setSrcOrderNo(order.getOriginFlowNo());//初始流水号
		}else if(in.getOpType()==56){
			params.setSrcOrderNo(order.getFlowNo());
		}
		
		return params;
	}
	
	public static YWMemberPointConsume buildYWMemberPointConsume(CacheModel cacheModel,Payment sp,Integer opType) {
		// This changes the caller's Payment. Its amount is cut to 4 decimals before it is copied
		// into point.
		sp.setAmount(ManipulatePrecision.getDetailOverFlow(sp.getAmount(), "4"));//积分保留4位
		Order order = cacheModel.getOrder();
		YWMemberPointConsume consume = new YWMemberPointConsume();
		Date date = new Date();
		consume.setTimestamp(date.getTime());
		// substring(10) keeps the GUID from its eleventh character on. It throws if the GUID is
		// shorter than 10 characters.
		consume.setTokenId(UUIDUtils.buildGuid().substring(10));//接口调用令牌：UUID2 
		consume.setSourceId(CastUtil.castInt(cacheModel.getOrder().getChannel()));//来源渠道ID 
		consume.setStoreCode(order.getShopCode());//门店编码
		consume.setMemberId(order.getConsumersData().getConsumersId());//会员虚拟卡号
		consume.setOrgId(order.getOrgId());//商家ID必传
		consume.setOrderNo(order.getFlowNo());//流水号
		// balance comes from the payment's money, while point comes from the amount rounded above.
		consume.setBalance(sp.getMoney());//积分余额
		consume.setOpType(opType);
		consume.setPoint(sp.getAmount());
		// payNo is the terminal number followed by epoch milliseconds, taken from a different Date
		// than timestamp.
		consume.setPayNo(cacheModel.getOrder().getTerminalNo()+new Date().getTime()+"");
		
		// Unlike transferParams, this builder sets no srcOrderNo for a consume (56).
		if (opType == 94) {
			consume.setSrcOrderNo(cacheModel.getOrder().getOriginFlowNo());//初始流水号
		}
		
		return consume;
	}
	
	public static String signYWmemberPointConsume(CacheModel cacheModel,YWMemberPointConsume consume,Integer opType) {
		// The signing key comes from the order's system parameters.
		String salt = cacheModel.getOrder().getSysPara().getZtKey();
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("tokenId",consume.getTokenId());
		params.put("timestamp", consume.getTimestamp());
		params.put("storeCode", consume.getStoreCode());
		params.put("memberId",consume.getMemberId());
		params.put("orderNo",consume.getOrderNo());
		params.put("srcOrderNo",consume.getSrcOrderNo());
		params.put("payNo",consume.getPayNo());
		// point and balance are signed as their fastjson text, so 12.5 enters the map as "12.5".
		// opType is signed from the argument and not from consume, so the two must match.
		// sourceId, orgId and sign are not part of the signed map.
		params.put("point", JSON.toJSONString(consume.getPoint()));
		params.put("balance",JSON.toJSONString(consume.getBalance()));
		params.put("opType",opType);
		String sign = null;
		// Any exception from signing is swallowed, and the method then returns null.
		try {
			sign = CnaeonSignature.sign(params,salt);
		} catch (Exception e) {
		}
		return sign;
	}
	
}
