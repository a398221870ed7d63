/*
 * Converts payment records between three shapes: Payment, SellPayment and OrdersPayModel. It can
 * also turn a list of Payment into plain PaymentForPos copies. Payment adds coupon, instalment,
 * card, octopus*, merchant and platform fields to PaymentForPos, and most of them are plain
 * accessors. The static converters copy fields one by one. They translate flags through
 * DataExchageUtils, wrap money fields in BigDecimal for OrdersPayModel and read them back through
 * CastUtil, and cut long reference strings to 100 characters. Each list converter loops over its
 * single-item converter. The SellPayment list converter also splits merchant and platform
 * discounts into extra rows and nets a flag "2" entry out of the payment after it.
 */
package com.calnotor.pos.model;

import com.calnotor.model.order.OrdersPayModel;
import com.calnotor.pos.model.promotionCentre.SellPayment;
import com.calnotor.pos.util.BeanCopierUtils;
import com.calnotor.pos.util.CastUtil;
import com.calnotor.pos.util.DataExchageUtils;
import com.calnotor.pos.util.ManipulatePrecision;
import com.calnotor.pos.util.UUIDUtils;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * The class implements Cloneable because the discount split in transferSellPayment(List, boolean)
 * calls clone() and casts the result back to Payment.
 */
public class Payment extends PaymentForPos implements Serializable, Cloneable {
	private static final long serialVersionUID = 1L;

	// 优惠券使用组别
	private String couponGroup;
	// 优惠券促销类型：ORDER整单 DETAIL单品 MONEY现金 SALE赠券
	private String couponType;
	// 优惠券编号
	private String couponEventScd;
	// 优惠券促销ID
	private long couponEventId;
	// 优惠券促销政策ID
	private long couponPolicyId;
	// 优惠券互斥ID
	private List<String> couponMutex;
	// 优惠券CM返回的查询token
	private String couponPayToken;
	/**
	 * Copied both ways with SellPayment. SaleOrderPayToPayment sets it to 0, since OrdersPayModel
	 * does not carry it.
	 */
	private double overPay;
	// 优惠券是否抵现
	private String couponIsCash;
	/**
	 * Row number. It is widened to long for OrdersPayModel and read back with intValue(), so
	 * values outside the int range would not survive the round trip.
	 */
	private int rowno;
	/**
	 * transferPayment2 makes this equal to the new puid. The discount split appends "1" or "2" to
	 * it, which gives each split row its own id.
	 */
	private String rownoId;
	// 剩余应收
	private double remainCharge;
	// 多余金额对应的收款方式代码
	private String dxtype;
	private double chargeRate;
	private String isAllowCharge;
	private String isOverage;
	private double minVal;
	private double maxVal;
	private String prcutMode;
	private String precision;
	/**
	 * Goes to OrdersPayModel as a BigDecimal and comes back through CastUtil. The SellPayment
	 * converters do not carry it.
	 */
	private double roundUpOverageValue;
	private String custmnerName;
	// 卡过期时间
	private String expiryDate;
	// 分期期数
	private int installmentTerms;
	// 最迟还款日期
	private String finalPyamentDueDate;
	private String posEntryMode;
	private String deliveryMemoNumber;
	private String additionalData;
	// 分期：每月付款
	private double monthlyInstallment;
	// 八达通是否为智能卡
	private boolean octopusIsSmart;
	// 八达通交易时间
	private String octopusTranscationTime;
	// 八达通 最后一次有效加费日期
	private String octopusLastAddValDate;
	// 八达通 最后一次有效加费交易类型
	private String octopusLastAddValType;
	// 储存支付方式来源是 自己 还是 从平台
	private String paymentSource;
	// 是否优惠券，Y是，N否，G是组商品券
	private String isCoupon = "N";
	// 返回优惠信息的id
	private int promotionRetrunRowNo;
	// 是否直接交货
	private boolean isDirectDel = false;
	// 是否仅有自动交货
	private boolean isAutoDelOnly = false;
	// 是否有交货折扣
	private boolean isHaveDelDiscount = false;
	private String passwd;
	// 微信支付（开通了信用卡功能，需要标示是微信信用卡还是微信对公现金） 远期 账期支付
	private String bankType;
	// mis商户开通的信用卡分期
	private boolean mCreditsFlag = true;
	// mis商户开通的专票标记
	private boolean mInvoiceFlag = true;
	// mis名称
	private String mName;
	// 商户编码
	private String merchantsCode;
	// 商户id
	private String merchantsId;
	// 商家信用卡分期标识
	private boolean creditsFlag = true;
	// 商家专票标识
	private boolean invoiceFlag = true;
	// 平台信用卡分期标识
	private boolean pfCreditsFlag = true;
	// 平台专票标识
	private boolean pfInvoiceFlag = true;
	// 平台名称
	private String pfName;
	// 平台id
	private String platformId;
	// 平台代码
	private String platformCode;
	/**
	 * Carried both ways through SellPayment. The OrdersPayModel converters ignore it.
	 */
	private boolean alreadyAllot;// 是否分摊过
	// 首次付款时间
	private String firstPaymentDueDate;

	public String getFirstPaymentDueDate() {
		return this.firstPaymentDueDate;
	}

	public void setFirstPaymentDueDate(String firstPaymentDueDate) {
		this.firstPaymentDueDate = firstPaymentDueDate;
	}

	public boolean getAlreadyAllot() {
		return this.alreadyAllot;
	}

	public void setAlreadyAllot(boolean alreadyAllot) {
		this.alreadyAllot = alreadyAllot;
	}

	public boolean getMCreditsFlag() {
		return this.mCreditsFlag;
	}

	public void setMCreditsFlag(boolean creditsFlag) {
		this.mCreditsFlag = creditsFlag;
	}

	public boolean getMInvoiceFlag() {
		return this.mInvoiceFlag;
	}

	public void setMInvoiceFlag(boolean invoiceFlag) {
		this.mInvoiceFlag = invoiceFlag;
	}

	public boolean getCreditsFlag() {
		return this.creditsFlag;
	}

	public void setCreditsFlag(boolean creditsFlag) {
		this.creditsFlag = creditsFlag;
	}

	/**
	 * transferOrdersPayModel exports this flag. It does not export mInvoiceFlag or pfInvoiceFlag.
	 */
	public boolean getInvoiceFlag() {
		return this.invoiceFlag;
	}

	public void setInvoiceFlag(boolean invoiceFlag) {
		this.invoiceFlag = invoiceFlag;
	}

	public boolean getPfCreditsFlag() {
		return this.pfCreditsFlag;
	}

	public void setPfCreditsFlag(boolean creditsFlag) {
		this.pfCreditsFlag = creditsFlag;
	}

	public boolean getPfInvoiceFlag() {
		return this.pfInvoiceFlag;
	}

	public void setPfInvoiceFlag(boolean invoiceFlag) {
		this.pfInvoiceFlag = invoiceFlag;
	}

	public String getmName() {
		return mName;
	}

	public void setmName(String mName) {
		this.mName = mName;
	}

	public String getMerchantsCode() {
		return merchantsCode;
	}

	public void setMerchantsCode(String merchantsCode) {
		this.merchantsCode = merchantsCode;
	}

	public String getMerchantsId() {
		return merchantsId;
	}

	public void setMerchantsId(String merchantsId) {
		this.merchantsId = merchantsId;
	}

	public String getPfName() {
		return pfName;
	}

	public void setPfName(String pfName) {
		this.pfName = pfName;
	}

	public String getPlatformId() {
		return platformId;
	}

	public void setPlatformId(String platformId) {
		this.platformId = platformId;
	}

	public String getPlatformCode() {
		return platformCode;
	}

	public void setPlatformCode(String platformCode) {
		this.platformCode = platformCode;
	}

	public String getPasswd() {
		return passwd;
	}

	public void setPasswd(String passwd) {
		this.passwd = passwd;
	}

	public String getBankType() {
		return bankType;
	}

	public void setBankType(String bankType) {
		this.bankType = bankType;
	}

	public boolean getIsHaveDelDiscount() {
		return isHaveDelDiscount;
	}

	public void setIsHaveDelDiscount(boolean isHaveDelDiscount) {
		this.isHaveDelDiscount = isHaveDelDiscount;
	}

	public boolean getOctopusIsSmart() {
		return octopusIsSmart;
	}

	public void setOctopusIsSmart(boolean octopusIsSmart) {
		this.octopusIsSmart = octopusIsSmart;
	}

	public String getOctopusTranscationTime() {
		return octopusTranscationTime;
	}

	public void setOctopusTranscationTime(String octopusTranscationTime) {
		this.octopusTranscationTime = octopusTranscationTime;
	}

	public String getOctopusLastAddValDate() {
		return octopusLastAddValDate;
	}

	public void setOctopusLastAddValDate(String octopusLastAddValDate) {
		this.octopusLastAddValDate = octopusLastAddValDate;
	}

	public String getOctopusLastAddValType() {
		return octopusLastAddValType;
	}

	public void setOctopusLastAddValType(String octopusLastAddValType) {
		this.octopusLastAddValType = octopusLastAddValType;
	}

	public boolean getIsAutoDelOnly() {
		return isAutoDelOnly;
	}

	public void setIsAutoDelOnly(boolean isAutoDelOnly) {
		this.isAutoDelOnly = isAutoDelOnly;
	}

	public boolean getIsDirectDel() {
		return isDirectDel;
	}

	public void setIsDirectDel(boolean isDirectDel) {
		this.isDirectDel = isDirectDel;
	}

	public int getPromotionRetrunRowNo() {
		return promotionRetrunRowNo;
	}

	public void setPromotionRetrunRowNo(int promotionRetrunRowNo) {
		this.promotionRetrunRowNo = promotionRetrunRowNo;
	}

	public String getIsCoupon() {
		return isCoupon;
	}

	public String getCustmnerName() {
		return custmnerName;
	}

	public void setCustmnerName(String custmnerName) {
		this.custmnerName = custmnerName;
	}

	public String getFinalPyamentDueDate() {
		return finalPyamentDueDate;
	}

	public void setFinalPyamentDueDate(String finalPyamentDueDate) {
		this.finalPyamentDueDate = finalPyamentDueDate;
	}

	public double getMonthlyInstallment() {
		return monthlyInstallment;
	}

	public void setMonthlyInstallment(double monthlyInstallment) {
		this.monthlyInstallment = monthlyInstallment;
	}

	public void setIsCoupon(String isCoupon) {
		this.isCoupon = isCoupon;
	}

	public String getPaymentSource() {
		return paymentSource;
	}

	public void setPaymentSource(String paymentSource) {
		this.paymentSource = paymentSource;
	}

	public List<String> getCouponMutex() {
		return couponMutex;
	}

	public void setCouponMutex(List<String> couponMutex) {
		this.couponMutex = couponMutex;
	}

	public String getCouponPayToken() {
		return couponPayToken;
	}

	public void setCouponPayToken(String couponPayToken) {
		this.couponPayToken = couponPayToken;
	}

	public String getRownoId() {
		return rownoId;
	}

	public void setRownoId(String rownoId) {
		this.rownoId = rownoId;
	}

	public double getRemainCharge() {
		return remainCharge;
	}

	public void setRemainCharge(double remainCharge) {
		this.remainCharge = remainCharge;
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

	public String getCouponEventScd() {
		return couponEventScd;
	}

	public void setCouponEventScd(String couponEventScd) {
		this.couponEventScd = couponEventScd;
	}

	public long getCouponEventId() {
		return couponEventId;
	}

	public void setCouponEventId(long couponEventId) {
		this.couponEventId = couponEventId;
	}

	public long getCouponPolicyId() {
		return couponPolicyId;
	}

	public void setCouponPolicyId(long couponPolicyId) {
		this.couponPolicyId = couponPolicyId;
	}

	public double getOverPay() {
		return overPay;
	}

	public void setOverPay(double overPay) {
		this.overPay = overPay;
	}

	public String getCouponIsCash() {
		return couponIsCash;
	}

	public void setCouponIsCash(String couponIsCash) {
		this.couponIsCash = couponIsCash;
	}

	public String getDxtype() {
		return dxtype;
	}

	public void setDxtype(String dxtype) {
		this.dxtype = dxtype;
	}

	public int getRowno() {
		return rowno;
	}

	public void setRowno(int rowno) {
		this.rowno = rowno;
	}

	public double getChargeRate() {
		return chargeRate;
	}

	public void setChargeRate(double chargeRate) {
		this.chargeRate = chargeRate;
	}

	public String getIsAllowCharge() {
		return isAllowCharge;
	}

	public void setIsAllowCharge(String isAllowCharge) {
		this.isAllowCharge = isAllowCharge;
	}

	public String getIsOverage() {
		return isOverage;
	}

	public void setIsOverage(String isOverage) {
		this.isOverage = isOverage;
	}

	public double getMinVal() {
		return minVal;
	}

	public void setMinVal(double minVal) {
		this.minVal = minVal;
	}

	public double getMaxVal() {
		return maxVal;
	}

	public void setMaxVal(double maxVal) {
		this.maxVal = maxVal;
	}

	public String getPrcutMode() {
		return prcutMode;
	}

	public void setPrcutMode(String prcutMode) {
		this.prcutMode = prcutMode;
	}

	public String getPrecision() {
		return precision;
	}

	public void setPrecision(String precision) {
		this.precision = precision;
	}

	public double getRoundUpOverageValue() {
		return roundUpOverageValue;
	}

	public void setRoundUpOverageValue(double roundUpOverageValue) {
		this.roundUpOverageValue = roundUpOverageValue;
	}

	public String getExpiryDate() {
		return expiryDate;
	}

	public void setExpiryDate(String expiryDate) {
		this.expiryDate = expiryDate;
	}

	public int getInstallmentTerms() {
		return installmentTerms;
	}

	public void setInstallmentTerms(int installmentTerms) {
		this.installmentTerms = installmentTerms;
	}

	/**
	 * Overrides the superclass accessor, so reads and writes of the entry mode go through this
	 * class's own posEntryMode field.
	 */
	@Override
	public String getPosEntryMode() {
		return posEntryMode;
	}

	@Override
	public void setPosEntryMode(String posEntryMode) {
		this.posEntryMode = posEntryMode;
	}

	public String getDeliveryMemoNumber() {
		return deliveryMemoNumber;
	}

	public void setDeliveryMemoNumber(String deliveryMemoNumber) {
		this.deliveryMemoNumber = deliveryMemoNumber;
	}

	public String getAdditionalData() {
		return additionalData;
	}

	public void setAdditionalData(String additionalData) {
		this.additionalData = additionalData;
	}

	/**
	 * Writes the same field as setIsAutoDelOnly. Both setters store into isAutoDelOnly.
	 */
	public void setAutoDelOnly(boolean isAutoDelOnly) {
		this.isAutoDelOnly = isAutoDelOnly;
	}

	/**
	 * Passes isBack=false and, through the next overload, isExceptPay=false.
	 */
	public static SellPayment transferSellPayment(Payment payment) {
		return transferSellPayment(payment, false);
	}

	/**
	 * Keeps isBack but always passes isExceptPay=false to the full converter.
	 */
	public static SellPayment transferSellPayment(Payment payment, boolean isBack) {
		return transferSellPayment(payment, false, isBack);
	}

	/**
	 * Builds a new SellPayment from the given Payment and does not change the source. The flag is
	 * not copied as is: DataExchageUtils.getPopPayFlag derives it from the whole payment and both
	 * booleans. Overage is copied without a sign change.
	 */
	public static SellPayment transferSellPayment(Payment payment, boolean isExceptPay, boolean isBack) {
		SellPayment sellPayment = new SellPayment();
		sellPayment.setRowNo(payment.getRowno());
		sellPayment.setFlag(DataExchageUtils.getPopPayFlag(payment, isExceptPay, isBack));
		sellPayment.setPayType(payment.getPayType());
		sellPayment.setPaycode(payment.getPayCode());
		sellPayment.setPayName(payment.getPayName());
		sellPayment.setCopType(payment.getCouponType());
		// The pay number is cut to its first 100 characters, so a 120-character number is sent as
		// characters 0 to 99. A null number passes through as null.
		if (null != payment.getPayNo() && payment.getPayNo().length() > 100) {
			sellPayment.setPayNo(payment.getPayNo().substring(0, 100));
		} else {
			sellPayment.setPayNo(payment.getPayNo());
		}
		sellPayment.setPayMemo(payment.getMemo());
		sellPayment.setRate(payment.getRate());
		sellPayment.setAmount(payment.getAmount());
		sellPayment.setMoney(payment.getMoney());
		sellPayment.setOverage(payment.getOverage());
		sellPayment.setConsumersId(payment.getConsumersId());
		sellPayment.setCouponGroup(payment.getCouponGroup());
		sellPayment.setCouponEventScd(payment.getCouponEventScd());
		sellPayment.setCouponEventId(payment.getCouponEventId());
		sellPayment.setCouponPolicyId(payment.getCouponPolicyId());
		sellPayment.setCouponMutex(payment.getCouponMutex());
		sellPayment.setCouponPayToken(payment.getCouponPayToken());
		sellPayment.setCouponTraceSeqNo(payment.getCouponTraceSeqno());
		sellPayment.setCouponBalance(payment.getCouponBalance());
		sellPayment.setOverPay(payment.getOverPay());
		sellPayment.setCouponIsCash(payment.getCouponIsCash());
		sellPayment.setCashCost(payment.getCashCost());
		sellPayment.setRowNoId(payment.getRownoId());
		sellPayment.setDxtype(payment.getDxtype());
		sellPayment.setRemainCharge(payment.getRemainCharge());
		sellPayment.setAlreadyAllot(payment.getAlreadyAllot());

		return sellPayment;
	}

	/**
	 * Makes a new Payment with a fresh puid and then fills it. SellPaymentToPayment never sets
	 * puid, so the id only comes from this step.
	 */
	public static Payment transferPayment(SellPayment sellpayment) {
		Payment payment = new Payment();
		payment.setPuid(UUIDUtils.buildPuid());
		return SellPaymentToPayment(sellpayment, payment);
	}

	/**
	 * Fills the given payment in place and returns that same instance. Fields that SellPayment
	 * does not carry keep their old values in the target.
	 */
	public static Payment SellPaymentToPayment(SellPayment sellpayment, Payment payment) {
		payment.setRowno(sellpayment.getRowNo());
		// The raw SellPayment flag is kept in popFlag, and flag holds the translated sale-side
		// value. transferSellPaymentForReturn later restores popFlag as the outgoing flag.
		payment.setFlag(DataExchageUtils.getSalePayFlag(sellpayment.getFlag()));
		payment.setPopFlag(sellpayment.getFlag());
		payment.setPayType(sellpayment.getPayType());
		payment.setPayCode(sellpayment.getPaycode());
		payment.setPayName(sellpayment.getPayName());
		payment.setCouponType(sellpayment.getCopType());
		payment.setPayNo(sellpayment.getPayNo());
		payment.setMemo(sellpayment.getPayMemo());
		payment.setRate(sellpayment.getRate());
		payment.setAmount(sellpayment.getAmount());
		payment.setMoney(sellpayment.getMoney());
		// Overage is negated here but copied unchanged in transferSellPayment. A Payment with
		// overage 5 sent out and read back therefore ends with overage -5.
		payment.setOverage(-sellpayment.getOverage());
		payment.setConsumersId(sellpayment.getConsumersId());
		payment.setCouponGroup(sellpayment.getCouponGroup());
		payment.setCouponEventScd(sellpayment.getCouponEventScd());
		payment.setCouponEventId(sellpayment.getCouponEventId());
		payment.setCouponPolicyId(sellpayment.getCouponPolicyId());
		payment.setCouponMutex(sellpayment.getCouponMutex());
		payment.setCouponPayToken(sellpayment.getCouponPayToken());
		payment.setCouponTraceSeqno(sellpayment.getCouponTraceSeqNo());
		payment.setCouponBalance(sellpayment.getCouponBalance());
		payment.setOverPay(sellpayment.getOverPay());
		payment.setCouponIsCash(sellpayment.getCouponIsCash());
		payment.setCashCost(sellpayment.getCashCost());
		payment.setRownoId(sellpayment.getRowNoId());
		payment.setRemainCharge(sellpayment.getRemainCharge());
		payment.setDxtype(sellpayment.getDxtype());
		payment.setAlreadyAllot(sellpayment.getAlreadyAllot());

		return payment;
	}

	/**
	 * Builds an OrdersPayModel from one payment. Money-type doubles become BigDecimal through
	 * BigDecimal.valueOf, which uses the double's shortest decimal string, so 0.1 becomes 0.1
	 * rather than its binary expansion.
	 */
	public static OrdersPayModel transferOrdersPayModel(Payment payment) {
		OrdersPayModel saleOrderPay = new OrdersPayModel();
		saleOrderPay.setCouponEventId(payment.getCouponEventId());
		saleOrderPay.setMoney(BigDecimal.valueOf(payment.getMoney()));
		saleOrderPay.setRate(payment.getRate());
		saleOrderPay.setCopType(payment.getCouponType());
		saleOrderPay.setPayName(payment.getPayName());
		saleOrderPay.setMerchantId(payment.getMisMerchantId());
		saleOrderPay.setTerminalId(payment.getMisTerminalId());
		saleOrderPay.setPayMemo(payment.getPayMemo());
		saleOrderPay.setOverage(BigDecimal.valueOf(payment.getOverage()));
		saleOrderPay.setCouponPolicyId(payment.getCouponPolicyId());
		saleOrderPay.setPayType(payment.getPayType());
		// String concatenation turns the trace number into text. It is read back with
		// CastUtil.castLong in SaleOrderPayToPayment.
		saleOrderPay.setCouponTraceSeqno("" + payment.getCouponTraceSeqno());
		// The string flag is converted to an int through CastUtil.castInt. SaleOrderPayToPayment
		// converts it back with String.valueOf.
		saleOrderPay.setFlag(CastUtil.castInt(payment.getFlag()));
		saleOrderPay.setCouponGroup(payment.getCouponGroup());
		saleOrderPay.setCouponBalance(BigDecimal.valueOf(payment.getCouponBalance()));
		saleOrderPay.setPayCode(payment.getPayCode());
		saleOrderPay.setAmount(BigDecimal.valueOf(payment.getAmount()));
		saleOrderPay.setDiscountValue(BigDecimal.valueOf(payment.getDiscountValue()));

		saleOrderPay.setPayChannelDiscountValue(BigDecimal.valueOf(payment.getPayChannelDiscountValue()));
		saleOrderPay.setMerchantDiscountValue(BigDecimal.valueOf(payment.getMerchantDiscountValue())); // 商家折扣金额
		saleOrderPay.setInvoiceFlag(payment.getInvoiceFlag());

		// payNo, refCode and authCode are each cut to 100 characters in the same way. Null or
		// shorter values pass through unchanged.
		if (null != payment.getPayNo() && payment.getPayNo().length() > 100) {
			saleOrderPay.setPayNo(payment.getPayNo().substring(0, 100));
		} else {
			saleOrderPay.setPayNo(payment.getPayNo());
		}
		if (null != payment.getRefCode() && payment.getRefCode().length() > 100) {
			saleOrderPay.setRefCode(payment.getRefCode().substring(0, 100));
		} else {
			saleOrderPay.setRefCode(payment.getRefCode());
		}
		if (null != payment.getAuthCode() && payment.getAuthCode().length() > 100) {
			saleOrderPay.setAuthCode(payment.getAuthCode().substring(0, 100));
		} else {
			saleOrderPay.setAuthCode(payment.getAuthCode());
		}
		saleOrderPay.setCouponEventScd(payment.getCouponEventScd());
		saleOrderPay.setRowNo((long) payment.getRowno());
		saleOrderPay.setBatchNo(payment.getBatchNo());
		saleOrderPay.setTrace(payment.getTrace());
		saleOrderPay.setConsumersId(CastUtil.castLong(payment.getConsumersId()));
		// couponIsCash is stored in the target's couponIsClass field, and SaleOrderPayToPayment
		// reads it back from there.
		saleOrderPay.setCouponIsClass(payment.getCouponIsCash());
		saleOrderPay.setDxtype(payment.getDxtype());
		saleOrderPay.setCashCost(BigDecimal.valueOf(payment.getCashCost()));
		saleOrderPay.setRoundUpOverageValue(BigDecimal.valueOf(payment.getRoundUpOverageValue()));
		saleOrderPay.setExpiryDate(payment.getExpiryDate());
		saleOrderPay.setInstallmentTerms(payment.getInstallmentTerms());
		saleOrderPay.setFirstInstallmentAmount(BigDecimal.valueOf(payment.getFirstInstallmentAmount()));
		saleOrderPay.setFirstPaymentDueDate(payment.getFirstPaymentDueDate());
		saleOrderPay.setFinalPyamentDueDate(payment.getFinalPyamentDueDate());
		saleOrderPay.setPosEntryMode(payment.getPosEntryMode());
		saleOrderPay.setDeliveryMemoNumber(payment.getDeliveryMemoNumber());
		saleOrderPay.setTrackData(payment.getTrackData());
		saleOrderPay.setDescription(payment.getDescription());
		saleOrderPay.setMonthlyInstallment(BigDecimal.valueOf(payment.getMonthlyInstallment()));
		// A non-empty bank name replaces the payName set earlier. A null or empty bank name keeps
		// the original payName.
		if (null != payment.getBankName() && payment.getBankName().length() > 0) {
			saleOrderPay.setPayName(payment.getBankName());
		}
		// In the same way, a non-empty bankType replaces the payMemo set earlier.
		if (null != payment.getBankType() && payment.getBankType().length() > 0) {
			saleOrderPay.setPayMemo(payment.getBankType());
		}
		return saleOrderPay;
	}

	/**
	 * Creates a new Payment, gives it a fresh puid and makes rownoId equal to that puid. The id
	 * must be set before the fill step, which does not touch either field.
	 */
	public static Payment transferPayment2(OrdersPayModel saleOrderPay) {
		Payment payment = new Payment();
		payment.setPuid(UUIDUtils.buildPuid());
		payment.setRownoId(payment.getPuid());// 行ID与puid一致
		return SaleOrderPayToPayment(saleOrderPay, payment);
	}

	/**
	 * Fills the given payment in place from an OrdersPayModel. BigDecimal amounts are turned back
	 * into doubles through CastUtil. Fields that OrdersPayModel does not carry keep their existing
	 * values.
	 */
	public static Payment SaleOrderPayToPayment(OrdersPayModel saleOrderPay, Payment payment) {
		payment.setCouponEventId(saleOrderPay.getCouponEventId());
		payment.setMoney(CastUtil.castDouble(saleOrderPay.getMoney()));
		payment.setRate(saleOrderPay.getRate());
		payment.setCouponType(saleOrderPay.getCopType());
		payment.setPayName(saleOrderPay.getPayName());
		payment.setMisMerchantId(saleOrderPay.getMerchantId());
		payment.setPayMemo(saleOrderPay.getPayMemo());
		payment.setOverage(CastUtil.castDouble(saleOrderPay.getOverage()));
		payment.setCouponPolicyId(saleOrderPay.getCouponPolicyId());
		payment.setPayType(saleOrderPay.getPayType());
		payment.setCouponTraceSeqno(CastUtil.castLong(saleOrderPay.getCouponTraceSeqno()));
		payment.setFlag(String.valueOf(saleOrderPay.getFlag()));
		payment.setCouponGroup(saleOrderPay.getCouponGroup());
		payment.setCouponBalance(CastUtil.castDouble(saleOrderPay.getCouponBalance()));
		payment.setPayCode(saleOrderPay.getPayCode());
		payment.setAmount(CastUtil.castDouble(saleOrderPay.getAmount()));
		payment.setPayNo(saleOrderPay.getPayNo());
		payment.setCouponEventScd(saleOrderPay.getCouponEventScd());

		// Calls intValue() directly, so getRowNo() must not be null here.
		payment.setRowno(saleOrderPay.getRowNo().intValue());
		payment.setBatchNo(saleOrderPay.getBatchNo());
		payment.setRefCode(saleOrderPay.getRefCode());
		payment.setTrace(saleOrderPay.getTrace());
		payment.setConsumersId(String.valueOf(saleOrderPay.getConsumersId()));
		payment.setCouponIsCash(saleOrderPay.getCouponIsClass());
		payment.setDxtype(saleOrderPay.getDxtype());
		payment.setCashCost(CastUtil.castDouble(saleOrderPay.getCashCost()));
		payment.setMisTerminalId(saleOrderPay.getTerminalId());
		payment.setBatchNo(saleOrderPay.getBatchNo());
		payment.setAuthCode(saleOrderPay.getAuthCode());
		payment.setCouponType(saleOrderPay.getCopType());
		payment.setRoundUpOverageValue(CastUtil.castDouble(saleOrderPay.getRoundUpOverageValue()));
		// Over-payment is reset to 0 because the order record has no matching field.
		payment.setOverPay(0);
		payment.setExpiryDate(saleOrderPay.getExpiryDate());
		payment.setInstallmentTerms(saleOrderPay.getInstallmentTerms());
		payment.setFirstInstallmentAmount(CastUtil.castDouble(saleOrderPay.getFirstInstallmentAmount()));
		payment.setFirstPaymentDueDate(saleOrderPay.getFirstPaymentDueDate());
		payment.setFinalPyamentDueDate(saleOrderPay.getFinalPyamentDueDate());
		payment.setPosEntryMode(saleOrderPay.getPosEntryMode());
		payment.setDeliveryMemoNumber(saleOrderPay.getDeliveryMemoNumber());
		payment.setTrackData(saleOrderPay.getTrackData());
		payment.setDescription(saleOrderPay.getDescription());
		payment.setMonthlyInstallment(CastUtil.castDouble(saleOrderPay.getMonthlyInstallment()));

		payment.setMerchantDiscountValue(CastUtil.castDouble(saleOrderPay.getMerchantDiscountValue()));
		payment.setDiscountValue(CastUtil.castDouble(saleOrderPay.getDiscountValue()));
		payment.setPayChannelDiscountValue(CastUtil.castDouble(saleOrderPay.getPayChannelDiscountValue()));

		return payment;
	}

	/**
	 * Converts a list for SellPayment and returns null for null or empty input. A payment with a
	 * merchant or platform discount becomes up to three rows: net, merchant and platform. Example:
	 * money 100, merchant 10, platform 5 gives rows 85, 10 and 5, each with rate 1.
	 */
	public static List<SellPayment> transferSellPayment(List<Payment> payments, boolean isBack) {
		if (payments == null || payments.size() == 0) {
			return null;
		}
		List<SellPayment> sellPayments = new ArrayList<SellPayment>();

		// Set by a flag "2" entry and cleared by the next payment without discounts that is
		// emitted.
		boolean needMinus = false;
		for (int i = 0; i < payments.size(); i++) {
			Payment payment = payments.get(i);
			// Only payments with a positive discount take this branch. Such a payment is emitted
			// even when its flag is "2".
			if (payment.getMerchantDiscountValue() > 0 || payment.getPayChannelDiscountValue() > 0) {// 拆分商家或平台折扣促销
				Payment p = (Payment) payment.clone();
				// The net row is money minus both discounts, rounded by
				// ManipulatePrecision.doubleConvert. Amount is then set equal to money and rate to
				// 1, so the row's amount and money match.
				p.setAmount(ManipulatePrecision
						.doubleConvert(p.getMoney() - p.getMerchantDiscountValue() - p.getPayChannelDiscountValue()));
				p.setMoney(p.getAmount());
				p.setRate(1);
				SellPayment sellPayment = transferSellPayment(p, isBack);
				sellPayments.add(sellPayment);
				// The same clone p is reused for each extra row. Amount, money, rate and coupon
				// type are overwritten before each conversion, and the net row is already built.
				if (payment.getMerchantDiscountValue() > 0) {// 获取商家折扣
					p.setAmount(p.getMerchantDiscountValue());
					p.setMoney(p.getAmount());
					p.setRate(1);
					p.setCouponType("MERCHANTDISCOUNT");
					// The suffixes build on each other. With both discounts the merchant row gets
					// puid+"1" and the platform row gets puid+"12", and rownoId changes the same
					// way.
					p.setPuid(p.getPuid() + "1");
					p.setRownoId(p.getRownoId() + "1");
					sellPayment = transferSellPayment(p, isBack);
					sellPayments.add(sellPayment);
				}
				if (payment.getPayChannelDiscountValue() > 0) {// 获取平台折扣
					p.setAmount(p.getPayChannelDiscountValue());
					p.setMoney(p.getAmount());
					p.setRate(1);
					p.setCouponType("PLATFORMDISCOUNT");
					p.setPuid(p.getPuid() + "2");
					p.setRownoId(p.getRownoId() + "2");
					sellPayment = transferSellPayment(p, isBack);
					sellPayments.add(sellPayment);
				}
			} else {
				// A flag "2" entry produces no row. Other entries in this branch are converted as
				// they are.
				if (!"2".equals(payment.getFlag())) {
					SellPayment sellPayment = transferSellPayment(payment, isBack);
					// Subtracts the amount and money of the list element just before this one.
					// Example: [X money 50, flag "2"], then [Y money 80] gives a single row for Y
					// with money 30.
					if (needMinus) {// 取消后再支付
						sellPayment.setAmount(ManipulatePrecision
								.doubleConvert(sellPayment.getAmount() - payments.get(i - 1).getAmount()));
						sellPayment.setMoney(
								ManipulatePrecision.doubleConvert(sellPayment.getMoney() - payments.get(i - 1).getMoney()));
						needMinus = false;
					}
					sellPayments.add(sellPayment);
				} else {// 取消标志情况
					// Records that the next plain payment must be netted against this entry.
					needMinus = true;
				}
			}
		}
		return sellPayments;
	}

	/**
	 * 退款转换收款信息
	 */
	public static List<SellPayment> transferSellPaymentForReturn(CacheModel cacheModel) {
		if (null == cacheModel) {
			return null;
		}
		if (null == cacheModel.getOrder()) {
			return null;
		}
		List<SellPayment> sellPayments = new ArrayList<SellPayment>();
		// 此次退单的支付明细
		if (null != cacheModel.getTempSalePayments() && cacheModel.getTempSalePayments().size() > 0) {
			List<Payment> TempSalePayments = cacheModel.getTempSalePayments();
			for (Payment payment : TempSalePayments) {
				SellPayment sellPayment = transferSellPayment(payment, true);
				// Replaces the flag derived by the converter with the popFlag the payment was
				// loaded with.
				sellPayment.setFlag(payment.getPopFlag());// 单据退货的时候半退要要将标用回原标记
				sellPayments.add(sellPayment);
			}
		}
		// 原单据的支付明细
		for (int i = 0; i < cacheModel.getPayments().size(); i++) {
			Payment payment = cacheModel.getPayments().get(i);
			// Payments whose paymentSource is "NY" are left out of the original-order part of the
			// list.
			if ("NY".equals(payment.getPaymentSource())) {// 如果是从促销中心传来的支付，需要过滤掉
				continue;
			}
			SellPayment sellPayment = transferSellPayment(payment, true);
			sellPayments.add(sellPayment);
		}

		return sellPayments;
	}

	/**
	 * Converts each SellPayment through transferPayment, so every result gets its own new puid.
	 * Null or empty input returns null.
	 */
	public static List<Payment> transferPayment(List<SellPayment> sellpayments) {
		if (sellpayments == null || sellpayments.size() == 0) {
			return null;
		}
		List<Payment> payments = new ArrayList<Payment>();
		for (SellPayment sellpayment : sellpayments) {
			Payment payment = transferPayment(sellpayment);
			payments.add(payment);
		}
		return payments;
	}

	/**
	 * Unlike the other list converters, this returns an empty list rather than null for null or
	 * empty input. Each element is a new PaymentForPos filled by BeanCopierUtils from the matching
	 * Payment.
	 */
	public static List<PaymentForPos> transferPosPaymentList(List<Payment> payments) {
		if (payments == null || payments.size() == 0) {
			return new ArrayList<>(1);
		}
		List<PaymentForPos> paymentsForPos = new ArrayList<PaymentForPos>();
		for (Payment payment : payments) {
			PaymentForPos paymentForPos = new PaymentForPos();
			BeanCopierUtils.copyProperties(payment, paymentForPos);
			paymentsForPos.add(paymentForPos);
		}
		return paymentsForPos;
	}

	/**
	 * Converts each payment with transferOrdersPayModel and keeps the input order. Null or empty
	 * input returns null.
	 */
	public static List<OrdersPayModel> transferOrdersPayModel(List<Payment> payments) {
		if (payments == null || payments.size() == 0) {
			return null;
		}
		List<OrdersPayModel> saleOrderPays = new ArrayList<OrdersPayModel>();
		for (Payment payment : payments) {
			OrdersPayModel saleOrderPay = transferOrdersPayModel(payment);
			saleOrderPays.add(saleOrderPay);
		}
		return saleOrderPays;
	}

	/**
	 * Converts each record through transferPayment2, so each Payment gets a new puid with a
	 * matching rownoId. Null or empty input returns null.
	 */
	public static List<Payment> transferPayment3(List<OrdersPayModel> saleOrderPays) {
		if (saleOrderPays == null || saleOrderPays.size() == 0) {
			return null;
		}
		List<Payment> payments = new ArrayList<Payment>();
		for (OrdersPayModel saleOrderPay : saleOrderPays) {
			Payment payment = transferPayment2(saleOrderPay);
			payments.add(payment);
		}
		return payments;
	}
}
