/*
 * Holds one payment line as it arrives in a request: pay code and name, card number, amounts,
 * exchange and fee rates, change, MIS bank-terminal references, discounts, limits, rounding
 * settings and Octopus card data. transfer binds a JSONObject into a new instance through
 * fastjson, and creatPayment then turns such an instance into a Payment for the order held in a
 * CacheModel. The flag booleans start as true, so a request that leaves them out keeps them true,
 * while every numeric field starts at zero. No amount, code or limit is checked here; values pass
 * through to the Payment as given.
 */
package com.calnotor.pos.model.request;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calnotor.pos.model.AbstractInModel;
import com.calnotor.pos.model.CacheModel;
import com.calnotor.pos.model.Payment;
import com.calnotor.pos.util.UUIDUtils;

/**
 * @Description：API支付对象类
 */
public class PaymentIn extends AbstractInModel {
	private static final long serialVersionUID = 1L;
	/**支付方式场景（总应付，单活动）*/
	private String scene;
	/** 支付代码（付款方式代码） */
	private String payCode;
	/**付款方式名称*/
	private String payName;
	/** 支付卡号 */
	private String payNo;
	/** 付款，退货，找零 */
	private String payType;
	/** 支付金额 */
	private double amount;
	/** 兑换率 */
	private double rate;
	/**手续费*/
	private double chargeRate;
	/** 实付金额 */
	private double money;
	/**找零款/溢款*/
	private double overage;
	/** MIS  交易流水号 */
	private long misTraceId;
	/**  MIS 终端号 */
	private String misTerminalId;
	/** MIS 商户号 */
	private String misMerchantId;
	/**  MIS 交易批次号 */
	private String misBatchNo;
	/** MIS  系统参考号 */
	private String misReferenceNo;
	/** 标记（1-付款，2-退货，3-找零，4-内部券） */
	private String flag;
	/**付款折扣*/
	private double discountValue;
	/**商家活动折扣*/
	private double merchantDiscountValue;
	/**支付渠道折扣*/
	private double payChannelDiscountValue;
	/**是否允许修改付款手续费（Y,N）*/
	private String isAllowCharge;
	/**是否允许付款找零（Y,N）*/
	private String isOverage;
	/**付款下限*/
	private double minVal;
	/**付款上限*/
	private double maxVal;
	/**抹零模式（1=正常抹零2=强制抹零3=抵头数4=款项不抹零5=款项抵头数6=付款方式抹零）*/
	private String cutMode;
	/**抹零精度:1组付款金额取角计算 2组付款金额取元计算 3组付款金额取十元计算*/
	private String precision;
	/**授权码*/
	private String authCode;
	/**电子券、储值卡余额*/
	private double couponBalance;
	/**是否八达通智能卡(T=是F=否)*/
	private boolean octopusIsSmart;
	/**电子交易时间*/
	private String octopusTranscationTime;
	/**最后加值日期*/
	private String octopusLastAddValDate;
	/**加值类型*/
	private String octopusLastAddValType;
	/**遮蔽卡号(Y=遮蔽卡号,N=不遮蔽)*/
	private String needHidePayNo;
	/**是否允许使用积分*/
	private boolean mCreditsFlag=true;
	/**是否允许开发票*/
	private boolean mInvoiceFlag=true;
	/**商户名称*/
	private String mName;
	/**商户编号*/
	private String merchantsCode;
	/**商户id*/
	private String merchantsId;
	/**是否允许使用积分*/
	private boolean creditsFlag=true;
	/**是否允许开发票*/
	private boolean invoiceFlag=true;

	/**
	 * Starts true, like the other flag booleans in this class, so leaving it out of the request
	 * keeps it true.
	 */
	private boolean pfCreditsFlag=true;
	private boolean pfInvoiceFlag=true;

	private String pfName;

	private String platformId;
	/**平台编号*/
	private String platformCode;

	/** 操作员备注信息 */
	private String description;

    /**
     * Starts true, so a request that never sets it is marked successful when creatPayment copies
     * it onto the Payment.
     */
    private boolean isSuccess=true;

	/** POS输入方式 */
	private String posEntryMode;
	/** 是否直接删除该支付*/
	private boolean isDirectDel=true;
	/**首期分期首期付款额*/
	private double firstInstallmentAmount;

	public double getFirstInstallmentAmount() {
		return firstInstallmentAmount;
	}

	public void setFirstInstallmentAmount(double firstInstallmentAmount) {
		this.firstInstallmentAmount = firstInstallmentAmount;
	}

	public boolean isDirectDel() {
		return isDirectDel;
	}

	public void setDirectDel(boolean directDel) {
		isDirectDel = directDel;
	}

	public String getPosEntryMode() {
		return posEntryMode;
	}

	public void setPosEntryMode(String posEntryMode) {
		this.posEntryMode = posEntryMode;
	}

	public boolean getIsSuccess() {
		return isSuccess;
	}

	public void setIsSuccess(boolean isSuccess) {
		this.isSuccess = isSuccess;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public boolean getMCreditsFlag() {
		return mCreditsFlag;
	}
	public void setMCreditsFlag(boolean mCreditsFlag) {
		this.mCreditsFlag = mCreditsFlag;
	}
	public boolean getMInvoiceFlag() {
		return mInvoiceFlag;
	}
	public void setMInvoiceFlag(boolean mInvoiceFlag) {
		this.mInvoiceFlag = mInvoiceFlag;
	}

	public boolean getCreditsFlag() {
		return creditsFlag;
	}

	public void setCreditsFlag(boolean creditsFlag) {
		this.creditsFlag = creditsFlag;
	}

	public boolean getInvoiceFlag() {
		return invoiceFlag;
	}

	public void setInvoiceFlag(boolean invoiceFlag) {
		this.invoiceFlag = invoiceFlag;
	}

	public boolean getPfCreditsFlag() {
		return pfCreditsFlag;
	}

	public void setPfCreditsFlag(boolean pfCreditsFlag) {
		this.pfCreditsFlag = pfCreditsFlag;
	}

	public boolean getPfInvoiceFlag() {
		return pfInvoiceFlag;
	}

	public void setPfInvoiceFlag(boolean pfInvoiceFlag) {
		this.pfInvoiceFlag = pfInvoiceFlag;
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

	public String getNeedHidePayNo() {
		return needHidePayNo;
	}

	public void setNeedHidePayNo(String needHidePayNo) {
		this.needHidePayNo = needHidePayNo;
	}

	/**
	 * Zero when the request omits it; creatPayment copies it unchanged to the Payment.
	 */
	public double getCouponBalance() {
		return couponBalance;
	}

	public void setCouponBalance(double couponBalance) {
		this.couponBalance = couponBalance;
	}

	/**
	 * @functionName ：是否八达通智能卡(T=是F=否)
	 */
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

	public String getAuthCode() {
		return authCode;
	}

	public void setAuthCode(String authCode) {
		this.authCode = authCode;
	}

	public String getPayNo() {
		return payNo;
	}

	public void setPayNo(String payNo) {
		this.payNo = payNo;
	}

	public double getMoney() {
		return money;
	}

	public void setMoney(double money) {
		this.money = money;
	}

	public double getOverage() {
		return overage;
	}

	public void setOverage(double overage) {
		this.overage = overage;
	}

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public double getAmount() {
		return amount;
	}

	public void setAmount(double amount) {
		this.amount = amount;
	}

	public double getRate() {
		return rate;
	}

	public void setRate(double rate) {
		this.rate = rate;
	}

	/**
	 * A primitive long, so an absent trace ID reads as 0 and creatPayment passes that 0 on as the
	 * Payment's trace.
	 */
	public long getMisTraceId() {
		return misTraceId;
	}

	public void setMisTraceId(long misTraceId) {
		this.misTraceId = misTraceId;
	}

	public String getMisTerminalId() {
		return misTerminalId;
	}

	public void setMisTerminalId(String misTerminalId) {
		this.misTerminalId = misTerminalId;
	}

	public String getMisMerchantId() {
		return misMerchantId;
	}

	public void setMisMerchantId(String misMerchantId) {
		this.misMerchantId = misMerchantId;
	}

	public String getMisBatchNo() {
		return misBatchNo;
	}

	public void setMisBatchNo(String misBatchNo) {
		this.misBatchNo = misBatchNo;
	}

	public String getMisReferenceNo() {
		return misReferenceNo;
	}

	public void setMisReferenceNo(String misReferenceNo) {
		this.misReferenceNo = misReferenceNo;
	}

	public double getDiscountValue() {
		return discountValue;
	}

	public void setDiscountValue(double discountValue) {
		this.discountValue = discountValue;
	}

	public double getMerchantDiscountValue() {
		return merchantDiscountValue;
	}

	public void setMerchantDiscountValue(double merchantDiscountValue) {
		this.merchantDiscountValue = merchantDiscountValue;
	}

	public double getPayChannelDiscountValue() {
		return payChannelDiscountValue;
	}

	public void setPayChannelDiscountValue(double payChannelDiscountValue) {
		this.payChannelDiscountValue = payChannelDiscountValue;
	}

	public String getPayCode() {
		return payCode;
	}

	public void setPayCode(String payCode) {
		this.payCode = payCode;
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

	/**
	 * Kept as raw text; creatPayment copies it unchanged and nothing here checks it against Y or
	 * N.
	 */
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

	public String getCutMode() {
		return cutMode;
	}

	public void setCutMode(String cutMode) {
		this.cutMode = cutMode;
	}

	public String getPrecision() {
		return precision;
	}

	public void setPrecision(String precision) {
		this.precision = precision;
	}

	public String getScene() {
		return scene;
	}

	public void setScene(String scene) {
		this.scene = scene;
	}

	public String getPayType() {
		return payType;
	}

	public void setPayType(String payType) {
		this.payType = payType;
	}

	public String getPayName() {
		return payName;
	}

	public void setPayName(String payName) {
		this.payName = payName;
	}
	/**
	 * Does not change this object; it returns a fresh PaymentIn that fastjson builds from the
	 * given JSON, so field initializers run first and any flag boolean missing from the JSON stays
	 * true.
	 */
	@Override
	public AbstractInModel transfer(JSONObject jsonParams) {
		PaymentIn in = JSON.toJavaObject(jsonParams, PaymentIn.class);
		return in;
	}
	
	/**
	 * Builds a new Payment for the given order from this request's values and returns it without
	 * adding it to the order. order, its payment list and its inner order must be non-null, or a
	 * NullPointerException follows.
	 */
	public static Payment creatPayment(PaymentIn paymentIn,CacheModel order) {
		Payment payment = new Payment();
		// The generated puid also serves as the row ID, so both identify the new payment by the
		// same value.
		payment.setPuid(UUIDUtils.buildPuid());
		payment.setRownoId(payment.getPuid());
		// One more than the current payment count, e.g. two payments already in the order give row
		// number 3. The list is only read here, so the result has to be appended before the next
		// payment is built, or two payments share a row number.
		payment.setRowno(order.getPayments().size()+1);
		// Only flags "3" and "2" carry over; any other value, null included, becomes "1", e.g. a
		// request flag of "4" gives a Payment flag of "1".
		if("3".equals(paymentIn.getFlag())) {
			payment.setFlag("3");
		}else if("2".equals(paymentIn.getFlag())){
			payment.setFlag("2");
		} else {
			payment.setFlag("1");
		}
		// Terminal number and serial come from the order, not from the request, so the payment
		// takes the order's terminal.
		payment.setTerminalNo(order.getOrder().getTerminalNo());
		payment.setTerminalSno(order.getOrder().getTerminalSno());
		payment.setPayCode(paymentIn.getPayCode());
		payment.setPayNo(paymentIn.getPayNo());
		// Copied as is; an unset rate stays 0 on the Payment.
		payment.setRate(paymentIn.getRate());
		payment.setAmount(paymentIn.getAmount());
		// amount and money are copied separately; neither is derived here from the other or from
		// rate.
		payment.setMoney(paymentIn.getMoney());
		payment.setOverage(paymentIn.getOverage());
		payment.setBatchNo(paymentIn.getMisBatchNo());//银联支付批次号
		payment.setTrace(paymentIn.getMisTraceId());//银联接口交易流水号
		payment.setMisTerminalId(paymentIn.getMisTerminalId());
		payment.setMisMerchantId(paymentIn.getMisMerchantId());
		payment.setRefCode(paymentIn.getMisReferenceNo());//银联参考号，或卡券实际核卡交易流水号
		payment.setDiscountValue(paymentIn.getDiscountValue());
		payment.setMerchantDiscountValue(paymentIn.getMerchantDiscountValue());
		payment.setPayChannelDiscountValue(paymentIn.getPayChannelDiscountValue());
		payment.setChargeRate(paymentIn.getChargeRate());
		payment.setIsAllowCharge(paymentIn.getIsAllowCharge());
		payment.setIsOverage(paymentIn.getIsOverage());
		payment.setMinVal(paymentIn.getMinVal());
		payment.setMaxVal(paymentIn.getMaxVal());
		// Cut mode is stored through setPrcutMode, one of the values that lands under a different
		// name on the Payment, as do the MIS batch, trace and reference numbers above.
		payment.setPrcutMode(paymentIn.getCutMode());
		payment.setPrecision(paymentIn.getPrecision());
		payment.setPayType(paymentIn.getPayType());
		payment.setPayName(paymentIn.getPayName());
		// Set to true outright; the request's own isDirectDel value is not read.
		payment.setIsDirectDel(true);
		payment.setAuthCode(paymentIn.getAuthCode());
		payment.setCouponBalance(paymentIn.getCouponBalance());
		// Octopus card details are copied one by one into Payment setters of the same names.
		payment.setOctopusIsSmart(paymentIn.getOctopusIsSmart());
		payment.setOctopusLastAddValDate(paymentIn.getOctopusLastAddValDate());
		payment.setOctopusLastAddValType(paymentIn.getOctopusLastAddValType());
		payment.setOctopusTranscationTime(paymentIn.getOctopusTranscationTime());
		payment.setInvoiceFlag(paymentIn.getInvoiceFlag());
		payment.setCreditsFlag(paymentIn.getCreditsFlag());
		payment.setDescription(paymentIn.getDescription());
		payment.setIsSuccess(paymentIn.getIsSuccess());
		payment.setFirstInstallmentAmount(paymentIn.getFirstInstallmentAmount());
		payment.setPosEntryMode(paymentIn.getPosEntryMode());
		return payment;
	}
}
