/*
 * Holds the header of a point-of-sale order as one mutable bean. It covers shop, terminal and
 * operator identifiers, payable and discount amounts, loyalty points, original-sale references,
 * delivery and receiver details, staff-sale data and several integer flags. Callers read and write
 * state through paired getters and setters, none of which validate, convert or derive one value
 * from another, so any consistency between related amounts is up to the callers. A few fields
 * start from non-zero defaults set by their initializers. Orders can be copied with a shallow
 * clone and written with Java serialization.
 */
package com.calnotor.pos.model;

import java.io.Serializable;

/**
 * Implements Cloneable so that the inherited Object.clone used at the bottom copies the object
 * instead of throwing. Implements Serializable so that every non-transient field, the
 * ConsumersData reference included, is written when an order is serialized. That referenced object
 * must therefore be serializable too whenever it is non-null, or writing fails with
 * NotSerializableException.
 */
public class OrderBase implements Cloneable, Serializable {

	/**
	 * Kept fixed so that streams stay readable after compatible field additions or removals.
	 * Fields absent from a stream come back as 0, false or null, not as the initializer values
	 * below, because deserialization runs neither this class's constructor nor its field
	 * initializers.
	 */
	private static final long serialVersionUID = 1L;

	private String flowNo; /* 机打号 */

	private String ypopBillNo; /* 订单号 */

	private String terminalNo; /* 电脑号 */

	private String shopCode; /* 门店编号 */

	private String scanGoodOperator; /* 扫码操作员 */

	private String saleDate; /* 销售日期 */

	private String scanSubmitTime; /* 结算时间 */

	private String saleExtractTime; /* 提货时间 */

	private String terminalOperator; /* 收银员 */

	private String terminalSno; /* 机号 */

	private String orderType; /* 单据类型 */

	private String stallCode; /* 摊位号 */

	/**
	 * Amounts in this class are plain doubles and nothing here rounds them. For example, 0.1 + 0.2
	 * gives 0.30000000000000004, so rounding for comparison, storage or display has to happen
	 * where the values are computed or shown.
	 */
	private double oughtPay; /* 应付 */

	private double existPay; /* 应收 */

	private double changeValue; /* 找零金额 */

	private double roundUpOverageValue; /* 抹零金额 */

	private double overageValue;

	private double saleValue; /* 销售金额 */

	private double realSaleValue; /* 应销售金额 */

	private double remainValue;

	private double payOverageValue; /* 支付多余金额 */

	/**
	 * Quantity is a double, so fractional quantities fit, and no sign or range check is made when
	 * it is set.
	 */
	private double qty; /* 销售数量 */

	private String payNO;

	private String merchantOrderNo;

	private String refundAuthzCardNo; /* 退货授权人员卡号 */

	private String terminalOperatorAuthzCardNo; /* 商品输入/收银员类手工折扣员授权工号 */

	private String memberAuthzCardNo; /* 会员类手工折扣员授权工号 */

	private String totalDiscAuthzCardNo; /* 单据总金额折扣授权工号 */

	private String totalDiscAuthzCardType; /* 单据总金额授权员类型 */

	private double totalDiscAuthzCardShare; /* 单据总金额折扣授权员手工折扣比例 */

	private double totalDiscountValue; /* 总折扣金额 */

	private double realTotalDiscountValue; /* 实际总折扣金额 */

	private double memberDiscAmount; /* 会员折扣金额 */

	private double preferentialDiscAmount; /* 优惠折扣金额 */

	private double temporaryDiscAmount; /* 临促折扣金额 */

	private double mealDiscAmount; /* 餐市折扣金额 */

	private double couponDiscAmount; /* 券优惠折扣金额 */

	/**
	 * Starts at 100 while its companion tempZzr starts at 0.00, so a newly built order carries
	 * rate 100 and amount 0 until a setter changes them. A deserialized order takes both values
	 * from the stream instead.
	 */
	private double tempZzk = 100; /* 单据总金额自动折扣率 */

	private double tempZzr = 0.00; /* 单据总金额自动折扣额 */

	private String pointCardNo; /* 积分卡号 */

	private double thisTimePoint; /* 本次积分 */

	private double thisTimeUsedPoint; /* 本次使用积分数 */

	/**
	 * totalPoint and the available and unavailable balances below are separate fields, and no
	 * method here derives one from the others.
	 */
	private double totalPoint; /* 总积分 */

	private String unavailablePointDate; /* 不可用积分日期 */

	private double unavailablePoint; /* 不可用积分 */

	private double availablePoint; /* 可用积分 */

	/**
	 * The only field holding a mutable object. Clone copies the reference, so an order and its
	 * clone share one ConsumersData, and a change made through either is seen by both.
	 */
	private ConsumersData consumersData;

	/**
	 * The origin-prefixed fields pair by name with current-order fields such as shopCode,
	 * terminalNo, flowNo and saleDate. They are filled separately, and nothing in this class
	 * copies values between the two sets.
	 */
	private String originShopCode; /* 原店号 */

	private String originShopName; /* 原店名 */

	private String originTerminalSno; /* 原机号 */

	private String originTerminalNo; /* 原电脑号 */

	private String originTerminalOperator; /* 原收银员 */

	private String originFlowNo; /* 原机打号 */

	private String originChannel; /* 原渠道 */

	private String originSaleDate; /* 原销售日期 */

	private int originOrderState; /* 原订单状态 (0：原单未退货 1：原单已全退 ) */

	private int originLogisticsState; /* 原物流状态 (0：原物流未退货 1：原物流已全退 ) */

	private String originSeqNo; /* 原线上单号 */

	private String seqNo; /* 流水号（渠道订单号） */

	private String channel; /* 销售渠道 */

	private String outSideGiftsInfo; /* 外部赠品促销信息 */

	private String originIdSheetNo; /* 原有效身份证号码 */

	private String idSheetNo; /* 有效身份证号码 */

	/**
	 * Like shopId below, this is a primitive long and cannot be null. An unset value reads as 0
	 * and cannot be told apart from an explicit 0.
	 */
	private long entId; /* 账套 */

	private String language; /* 语言 */

	private int orderState; /* 订单状态 */

	private String erpCode; /* ERP单号 */

	/**
	 * Left unset, this reads 0, the first value in its legend. orderState, originOrderState and
	 * originLogisticsState likewise start at 0 on a new order.
	 */
	private int payState; /* 支付状态 (0：无需支付 1：等待支付 2：已支付) */

	private String shopName; /* 店名 */

	private long shopId; /* 门店编号 */

	/**
	 * Initialized to 7, so an order whose mode is never set reports 7 rather than 0, and every
	 * fresh instance shows that value to callers testing this field.
	 */
	private int logisticsMode = 7; /* 物流方式 (1：配送 2：自提) */

	private String reserveLocation; /* 预留位置 */

	private String originReserveLocation; /* 原预留位置 */

	private String receiverName; /* 收货人 */

	private String receiverMobile; /* 收货人手机 */

	private String receiverPhone;/* 收货人电话 */

	private String receiverStandbyPhone;/* 收货人备用电话 */

	private String deliveryTime;/* 配送时间 */

	private String outLocation;/* 出货点信息 */

	private String expressNumber;/* 快递单号 */

	private String receiverDistrict; /* 收货人区 */

	private String receiverStreet; /* 收货人街道 */

	private String receiverAddress; /* 收货人地址 */

	private String invoiceTitle; /* 发票抬头 */

	private String originInvoiceTitle; /* 原发票抬头 */

	private String originDeliveryStartTime; /* 原配送开始时间 */

	private String deliveryStartTime; /* 配送开始时间 */

	private String deliveryEndTime; /* 配送结束时间 */

	private String reason; /* 原因 */

	private boolean staffSale = false; // 员工销售

	private String staffNo;

	private String staffCardNo;

	private String staffType;

	private String staffCreditCardNo;

	private boolean coldStorage = false;

	/**
	 * eatWay starts at 1 and printMode at 0, so a fresh order reads as the first option in each
	 * legend until a setter changes it.
	 */
	private int eatWay = 1; /* 就餐方式(1 堂吃；0 外卖) */

	private double pointNum; /* 积分消费 */

	private int printMode = 0; /* 打印方式 0 正常打印 2 不打印 */

	private String saveStatus; /* 是否需要PreSalesSavePackage打包前调用的 */

	/**
	 * Written by two setters, setHaveConflictCoupon and setIsHaveConflictCoupon, which assign this
	 * same field, and read through getIsHaveConflictCoupon. Bean tools that derive property names
	 * from accessors therefore see a readable and writable isHaveConflictCoupon plus a write-only
	 * haveConflictCoupon, both backed by this one field.
	 */
	private boolean isHaveConflictCoupon = false;

	private String gh; // 收银员工号

	private int deleteNum; /* 删行数 */

	/**
	 * Kept apart from couponDiscAmount; no method here keeps the two in step.
	 */
	private double couponAmount = 0.00; /* 券折扣金额 */

	/**
	 * Defaults to 1, while returnCouponFlag and returnPointFlag default to 0, so only the
	 * give-point flag is raised on a fresh order.
	 */
	private int givePointFlag = 1; /* 赠送积分标志 */

	private int returnCouponFlag; /* 返还券标志 */

	private int returnPointFlag; /* 返还积分标志 */

	private String exerciseMode;

	public String getMerchantOrderNo() {
		return merchantOrderNo;
	}

	public void setMerchantOrderNo(String merchantOrderNo) {
		this.merchantOrderNo = merchantOrderNo;
	}

	public String getExerciseMode() {
		return exerciseMode;
	}

	public void setExerciseMode(String exerciseMode) {
		this.exerciseMode = exerciseMode;
	}

	/**
	 * This is the only constructor and it sets nothing itself, so a new order gets its starting
	 * values solely from the field initializers above. Java deserialization bypasses it.
	 */
	public OrderBase() {
	}

	public double getAvailablePoint() {
		return availablePoint;
	}

	public void setAvailablePoint(double availablePoint) {
		this.availablePoint = availablePoint;
	}

	public double getRealSaleValue() {
		return realSaleValue;
	}

	public void setRealSaleValue(double realSaleValue) {
		this.realSaleValue = realSaleValue;
	}

	public double getRealTotalDiscountValue() {
		return realTotalDiscountValue;
	}

	public void setRealTotalDiscountValue(double realTotalDiscountValue) {
		this.realTotalDiscountValue = realTotalDiscountValue;
	}

	public int getReturnCouponFlag() {
		return returnCouponFlag;
	}

	public void setReturnCouponFlag(int returnCouponFlag) {
		this.returnCouponFlag = returnCouponFlag;
	}

	public int getGivePointFlag() {
		return givePointFlag;
	}

	public void setGivePointFlag(int givePointFlag) {
		this.givePointFlag = givePointFlag;
	}

	public int getReturnPointFlag() {
		return returnPointFlag;
	}

	public void setReturnPointFlag(int returnPointFlag) {
		this.returnPointFlag = returnPointFlag;
	}

	public double getThisTimeUsedPoint() {
		return thisTimeUsedPoint;
	}

	public void setThisTimeUsedPoint(double thisTimeUsedPoint) {
		this.thisTimeUsedPoint = thisTimeUsedPoint;
	}

	public double getCouponAmount() {
		return couponAmount;
	}

	public void setCouponAmount(double couponAmount) {
		this.couponAmount = couponAmount;
	}

	public String getUnavailablePointDate() {
		return unavailablePointDate;
	}

	public void setUnavailablePointDate(String unavailablePointDate) {
		this.unavailablePointDate = unavailablePointDate;
	}

	public double getUnavailablePoint() {
		return unavailablePoint;
	}

	public void setUnavailablePoint(double unavailablePoint) {
		this.unavailablePoint = unavailablePoint;
	}

	public String getOriginShopName() {
		return originShopName;
	}

	public void setOriginShopName(String originShopName) {
		this.originShopName = originShopName;
	}

	public String getOriginSaleDate() {
		return originSaleDate;
	}

	public void setOriginSaleDate(String originSaleDate) {
		this.originSaleDate = originSaleDate;
	}

	public String getScanSubmitTime() {
		return scanSubmitTime;
	}

	public void setScanSubmitTime(String scanSubmitTime) {
		this.scanSubmitTime = scanSubmitTime;
	}

	public String getGh() {
		return gh;
	}

	public void setGh(String gh) {
		this.gh = gh;
	}

	/**
	 * Returns the held reference, not a copy, so changes made through the result also affect this
	 * order and any clone of it.
	 */
	public ConsumersData getConsumersData() {
		return consumersData;
	}

	/**
	 * Stores the given reference as is, null included. The caller and this order then share the
	 * same object.
	 */
	public void setConsumersData(ConsumersData consumersData) {
		this.consumersData = consumersData;
	}

	public int getDeleteNum() {
		return deleteNum;
	}

	/**
	 * Accepts any int, negatives included; nothing in this class counts deleted lines, so callers
	 * set the total directly.
	 */
	public void setDeleteNum(int deleteNum) {
		this.deleteNum = deleteNum;
	}

	public String getFlowNo() {
		return this.flowNo;
	}

	public void setFlowNo(String value) {
		this.flowNo = value;
	}

	public String getYpopBillNo() {
		return this.ypopBillNo;
	}

	public void setYpopBillNo(String value) {
		this.ypopBillNo = value;
	}

	public String getTerminalNo() {
		return this.terminalNo;
	}

	public void setTerminalNo(String value) {
		this.terminalNo = value;
	}

	public String getShopCode() {
		return this.shopCode;
	}

	public void setShopCode(String value) {
		this.shopCode = value;
	}

	public String getSaleDate() {
		return this.saleDate;
	}

	/**
	 * Dates and times in this class are kept as Strings with no parsing or format check, so all
	 * callers must agree on one format. Comparing two of these Strings orders them by characters,
	 * not by time, unless that shared format happens to sort chronologically.
	 */
	public void setSaleDate(String value) {
		this.saleDate = value;
	}

	public String getTerminalOperator() {
		return this.terminalOperator;
	}

	public void setTerminalOperator(String value) {
		this.terminalOperator = value;
	}

	public String getTerminalSno() {
		return this.terminalSno;
	}

	public void setTerminalSno(String value) {
		this.terminalSno = value;
	}

	public String getOrderType() {
		return this.orderType;
	}

	public void setOrderType(String value) {
		this.orderType = value;
	}

	public String getStallCode() {
		return this.stallCode;
	}

	public void setStallCode(String value) {
		this.stallCode = value;
	}

	public double getOughtPay() {
		return this.oughtPay;
	}

	public void setOughtPay(double value) {
		this.oughtPay = value;
	}

	public double getExistPay() {
		return this.existPay;
	}

	public void setExistPay(double value) {
		this.existPay = value;
	}

	public double getChangeValue() {
		return this.changeValue;
	}

	public void setChangeValue(double value) {
		this.changeValue = value;
	}

	public double getRoundUpOverageValue() {
		return this.roundUpOverageValue;
	}

	public void setRoundUpOverageValue(double value) {
		this.roundUpOverageValue = value;
	}

	public double getOverageValue() {
		return this.overageValue;
	}

	public void setOverageValue(double value) {
		this.overageValue = value;
	}

	public double getSaleValue() {
		return this.saleValue;
	}

	public void setSaleValue(double value) {
		this.saleValue = value;
	}

	public double getRemainValue() {
		return this.remainValue;
	}

	public void setRemainValue(double value) {
		this.remainValue = value;
	}

	public double getPayOverageValue() {
		return this.payOverageValue;
	}

	public void setPayOverageValue(double value) {
		this.payOverageValue = value;
	}

	public double getQty() {
		return this.qty;
	}

	public void setQty(double value) {
		this.qty = value;
	}

	public String getRefundAuthzCardNo() {
		return this.refundAuthzCardNo;
	}

	public void setRefundAuthzCardNo(String value) {
		this.refundAuthzCardNo = value;
	}

	public String getTerminalOperatorAuthzCardNo() {
		return this.terminalOperatorAuthzCardNo;
	}

	public void setTerminalOperatorAuthzCardNo(String value) {
		this.terminalOperatorAuthzCardNo = value;
	}

	public String getMemberAuthzCardNo() {
		return this.memberAuthzCardNo;
	}

	public void setMemberAuthzCardNo(String value) {
		this.memberAuthzCardNo = value;
	}

	public String getTotalDiscAuthzCardNo() {
		return this.totalDiscAuthzCardNo;
	}

	public void setTotalDiscAuthzCardNo(String value) {
		this.totalDiscAuthzCardNo = value;
	}

	public String getTotalDiscAuthzCardType() {
		return this.totalDiscAuthzCardType;
	}

	public void setTotalDiscAuthzCardType(String value) {
		this.totalDiscAuthzCardType = value;
	}

	public double getTotalDiscAuthzCardShare() {
		return this.totalDiscAuthzCardShare;
	}

	public void setTotalDiscAuthzCardShare(double value) {
		this.totalDiscAuthzCardShare = value;
	}

	public double getTotalDiscountValue() {
		return this.totalDiscountValue;
	}

	/**
	 * Stored independently of the member, preferential, temporary, meal and coupon discount
	 * amounts. No method here adds those parts into this total, so a caller that changes a part
	 * must also update this value if the two are meant to match.
	 */
	public void setTotalDiscountValue(double value) {
		this.totalDiscountValue = value;
	}

	public double getMemberDiscAmount() {
		return this.memberDiscAmount;
	}

	public void setMemberDiscAmount(double value) {
		this.memberDiscAmount = value;
	}

	public double getPreferentialDiscAmount() {
		return this.preferentialDiscAmount;
	}

	public void setPreferentialDiscAmount(double value) {
		this.preferentialDiscAmount = value;
	}

	public double getTemporaryDiscAmount() {
		return this.temporaryDiscAmount;
	}

	public void setTemporaryDiscAmount(double value) {
		this.temporaryDiscAmount = value;
	}

	public double getMealDiscAmount() {
		return this.mealDiscAmount;
	}

	public void setMealDiscAmount(double value) {
		this.mealDiscAmount = value;
	}

	public double getCouponDiscAmount() {
		return this.couponDiscAmount;
	}

	public void setCouponDiscAmount(double value) {
		this.couponDiscAmount = value;
	}

	public double getTempZzk() {
		return this.tempZzk;
	}

	/**
	 * Takes the rate as given, with no range check, replacing the initial 100.
	 */
	public void setTempZzk(double value) {
		this.tempZzk = value;
	}

	public double getTempZzr() {
		return this.tempZzr;
	}

	public void setTempZzr(double value) {
		this.tempZzr = value;
	}

	public String getPointCardNo() {
		return this.pointCardNo;
	}

	public void setPointCardNo(String value) {
		this.pointCardNo = value;
	}

	public double getThisTimePoint() {
		return this.thisTimePoint;
	}

	public void setThisTimePoint(double value) {
		this.thisTimePoint = value;
	}

	public double getTotalPoint() {
		return this.totalPoint;
	}

	public void setTotalPoint(double value) {
		this.totalPoint = value;
	}

	public String getOriginShopCode() {
		return this.originShopCode;
	}

	public void setOriginShopCode(String value) {
		this.originShopCode = value;
	}

	public String getOriginTerminalSno() {
		return this.originTerminalSno;
	}

	public void setOriginTerminalSno(String value) {
		this.originTerminalSno = value;
	}

	public String getOriginTerminalNo() {
		return this.originTerminalNo;
	}

	public void setOriginTerminalNo(String value) {
		this.originTerminalNo = value;
	}

	public String getOriginTerminalOperator() {
		return this.originTerminalOperator;
	}

	public void setOriginTerminalOperator(String value) {
		this.originTerminalOperator = value;
	}

	public String getOriginFlowNo() {
		return this.originFlowNo;
	}

	public void setOriginFlowNo(String originFlowNo) {
		this.originFlowNo = originFlowNo;
	}

	public String getOriginChannel() {
		return originChannel;
	}

	public void setOriginChannel(String originChannel) {
		this.originChannel = originChannel;
	}

	public int getOriginOrderState() {
		return originOrderState;
	}

	public void setOriginOrderState(int originOrderState) {
		this.originOrderState = originOrderState;
	}

	public int getOriginLogisticsState() {
		return originLogisticsState;
	}

	public void setOriginLogisticsState(int originLogisticsState) {
		this.originLogisticsState = originLogisticsState;
	}

	public String getOriginSeqNo() {
		return originSeqNo;
	}

	public void setOriginSeqNo(String originSeqNo) {
		this.originSeqNo = originSeqNo;
	}

	public String getSeqNo() {
		return seqNo;
	}

	public void setSeqNo(String seqNo) {
		this.seqNo = seqNo;
	}

	public String getChannel() {
		return channel;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public String getOutSideGiftsInfo() {
		return outSideGiftsInfo;
	}

	public void setOutSideGiftsInfo(String outSideGiftsInfo) {
		this.outSideGiftsInfo = outSideGiftsInfo;
	}

	public String getOriginIdSheetNo() {
		return originIdSheetNo;
	}

	public void setOriginIdSheetNo(String originIdSheetNo) {
		this.originIdSheetNo = originIdSheetNo;
	}

	public String getIdSheetNo() {
		return idSheetNo;
	}

	public void setIdSheetNo(String idSheetNo) {
		this.idSheetNo = idSheetNo;
	}

	public long getEntId() {
		return entId;
	}

	public void setEntId(long entId) {
		this.entId = entId;
	}

	public String getLanguage() {
		return language;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public int getOrderState() {
		return orderState;
	}

	public void setOrderState(int orderState) {
		this.orderState = orderState;
	}

	public String getErpCode() {
		return erpCode;
	}

	public void setErpCode(String erpCode) {
		this.erpCode = erpCode;
	}

	public int getPayState() {
		return payState;
	}

	/**
	 * Accepts any int, including values outside the legend on the field, and no transition between
	 * states is checked.
	 */
	public void setPayState(int payState) {
		this.payState = payState;
	}

	public String getShopName() {
		return this.shopName;
	}

	public void setShopName(String value) {
		this.shopName = value;
	}

	public long getShopId() {
		return this.shopId;
	}

	public void setShopId(long value) {
		this.shopId = value;
	}

	public int getLogisticsMode() {
		return this.logisticsMode;
	}

	/**
	 * Accepts any int without checking it against the legend on the field, so the initial 7
	 * remains until this is called.
	 */
	public void setLogisticsMode(int value) {
		this.logisticsMode = value;
	}

	public String getReserveLocation() {
		return this.reserveLocation;
	}

	public void setReserveLocation(String value) {
		this.reserveLocation = value;
	}

	public String getOriginReserveLocation() {
		return this.originReserveLocation;
	}

	public void setOriginReserveLocation(String originReserveLocation) {
		this.originReserveLocation = originReserveLocation;
	}

	public String getReceiverName() {
		return this.receiverName;
	}

	public void setReceiverName(String value) {
		this.receiverName = value;
	}

	public String getReceiverMobile() {
		return this.receiverMobile;
	}

	public void setReceiverMobile(String value) {
		this.receiverMobile = value;
	}

	public String getScanGoodOperator() {
		return scanGoodOperator;
	}

	public void setScanGoodOperator(String scanGoodOperator) {
		this.scanGoodOperator = scanGoodOperator;
	}

	public String getSaleExtractTime() {
		return saleExtractTime;
	}

	public void setSaleExtractTime(String saleExtractTime) {
		this.saleExtractTime = saleExtractTime;
	}

	/**
	 * Performs the same assignment as setIsHaveConflictCoupon further down; either one changes
	 * what getIsHaveConflictCoupon returns.
	 */
	public void setHaveConflictCoupon(boolean isHaveConflictCoupon) {
		this.isHaveConflictCoupon = isHaveConflictCoupon;
	}

	public String getReceiverPhone() {
		return receiverPhone;
	}

	public void setReceiverPhone(String receiverPhone) {
		this.receiverPhone = receiverPhone;
	}

	public String getReceiverStandbyPhone() {
		return receiverStandbyPhone;
	}

	public void setReceiverStandbyPhone(String receiverStandbyPhone) {
		this.receiverStandbyPhone = receiverStandbyPhone;
	}

	public String getDeliveryTime() {
		return deliveryTime;
	}

	public void setDeliveryTime(String deliveryTime) {
		this.deliveryTime = deliveryTime;
	}

	public String getOutLocation() {
		return outLocation;
	}

	public void setOutLocation(String outLocation) {
		this.outLocation = outLocation;
	}

	public String getExpressNumber() {
		return expressNumber;
	}

	public void setExpressNumber(String expressNumber) {
		this.expressNumber = expressNumber;
	}

	public String getReceiverDistrict() {
		return receiverDistrict;
	}

	public void setReceiverDistrict(String receiverDistrict) {
		this.receiverDistrict = receiverDistrict;
	}

	public String getReceiverStreet() {
		return receiverStreet;
	}

	public void setReceiverStreet(String receiverStreet) {
		this.receiverStreet = receiverStreet;
	}

	public String getReceiverAddress() {
		return receiverAddress;
	}

	public void setReceiverAddress(String value) {
		this.receiverAddress = value;
	}

	public String getInvoiceTitle() {
		return invoiceTitle;
	}

	public void setInvoiceTitle(String invoiceTitle) {
		this.invoiceTitle = invoiceTitle;
	}

	public String getOriginInvoiceTitle() {
		return originInvoiceTitle;
	}

	public void setOriginInvoiceTitle(String originInvoiceTitle) {
		this.originInvoiceTitle = originInvoiceTitle;
	}

	public String getOriginDeliveryStartTime() {
		return originDeliveryStartTime;
	}

	public void setOriginDeliveryStartTime(String originDeliveryStartTime) {
		this.originDeliveryStartTime = originDeliveryStartTime;
	}

	public String getDeliveryStartTime() {
		return deliveryStartTime;
	}

	public void setDeliveryStartTime(String deliveryStartTime) {
		this.deliveryStartTime = deliveryStartTime;
	}

	public String getDeliveryEndTime() {
		return deliveryEndTime;
	}

	public void setDeliveryEndTime(String deliveryEndTime) {
		this.deliveryEndTime = deliveryEndTime;
	}

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	/**
	 * Boolean getters here use the get prefix, which JavaBeans also accepts for booleans, so
	 * bean-based mappers expose properties named staffSale and, below, coldStorage.
	 */
	public boolean getStaffSale() {
		return staffSale;
	}

	public void setStaffSale(boolean staffSale) {
		this.staffSale = staffSale;
	}

	public String getStaffNo() {
		return staffNo;
	}

	public void setStaffNo(String staffNo) {
		this.staffNo = staffNo;
	}

	public String getStaffCardNo() {
		return staffCardNo;
	}

	public void setStaffCardNo(String staffCardNo) {
		this.staffCardNo = staffCardNo;
	}

	public String getStaffType() {
		return staffType;
	}

	public void setStaffType(String staffType) {
		this.staffType = staffType;
	}

	public String getStaffCreditCardNo() {
		return staffCreditCardNo;
	}

	public void setStaffCreditCardNo(String staffCreditCardNo) {
		this.staffCreditCardNo = staffCreditCardNo;
	}

	public boolean getColdStorage() {
		return coldStorage;
	}

	public void setColdStorage(boolean coldStorage) {
		this.coldStorage = coldStorage;
	}

	public int getEatWay() {
		return eatWay;
	}

	public void setEatWay(int value) {
		this.eatWay = value;
	}

	public double getPointNum() {
		return pointNum;
	}

	public void setPointNum(double pointNum) {
		this.pointNum = pointNum;
	}

	public int getPrintMode() {
		return printMode;
	}

	/**
	 * Any int is stored; only the values listed on the field carry a described meaning.
	 */
	public void setPrintMode(int printMode) {
		this.printMode = printMode;
	}

	public String getSaveStatus() {
		return saveStatus;
	}

	public void setSaveStatus(String saveStatus) {
		this.saveStatus = saveStatus;
	}

	/**
	 * The single reader for the flag set by both setters above.
	 */
	public boolean getIsHaveConflictCoupon() {
		return this.isHaveConflictCoupon;
	}

	public void setIsHaveConflictCoupon(boolean isHaveConflictCoupon) {
		this.isHaveConflictCoupon = isHaveConflictCoupon;
	}

	public String getPayNO() {
		return payNO;
	}

	public void setPayNO(String payNO) {
		this.payNO = payNO;
	}

	/**
	 * Relies on Object.clone, which creates an object of the runtime class, subclasses included,
	 * and copies every field. Primitives are duplicated, and String references behave as
	 * independent copies because Strings are immutable, but consumersData stays shared with the
	 * original. The result is typed Object, so callers cast it back to the order type.
	 */
	@Override
	public Object clone() {
		Object o = null;
		try {
			// Cannot fail for this class or any subclass, because OrderBase implements Cloneable
			// and that marker is inherited.
			o = super.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
			// If reached after the stack trace is printed to standard error, this returns this
			// same instance rather than a copy, so changes the caller then makes land on the
			// original.
			return this;
		}
		return o;
	}
}
