/*
 * Order models a POS sale or return order and adds store, shift, stamp, upload and point fields to
 * those inherited from OrderBase. Three static converters move data between this model and other
 * services' models. transferBillDetail builds the promotion-centre BillDetail. toSaleOrder packs
 * the order into the order-centre SaleOrders group of orders, extension and member records.
 * transferRetrunOrder copies a stored SaleOrders back onto a given Order to prepare a return.
 * Money and discount values are packed and unpacked in matching ways. Dates are held as
 * "yyyy-MM-dd HH:mm:ss" strings here and as Date objects in SaleOrders.
 */
package com.calnotor.pos.model;

import com.calnotor.enu.order.LogisticsModeEnum;
import com.calnotor.enu.order.OrderStateEnum;
import com.calnotor.enu.order.UploadErpEnum;
import com.calnotor.model.order.OrdersExtModel;
import com.calnotor.model.order.OrdersMemberModel;
import com.calnotor.model.order.OrdersModel;
import com.calnotor.pos.component.common.SellType;
import com.calnotor.pos.model.orderCentre.OrdersModel4Pos;
import com.calnotor.pos.model.orderCentre.SaleOrders;
import com.calnotor.pos.model.promotionCentre.BillDetail;
import com.calnotor.pos.model.promotionCentre.SellConsData;
import com.calnotor.pos.util.CastUtil;
import com.calnotor.pos.util.DataExchageUtils;
import com.calnotor.pos.util.ManipulatePrecision;

import java.io.Serializable;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * Holds only plain fields with getters and setters plus the static converters, and keeps no state
 * shared between instances; the serialVersionUID is fixed at 1.
 */
public class Order extends OrderBase implements Cloneable, Serializable {
	private static final long serialVersionUID = 1L;
	
	//门店代码
	private String orgId;
	//优惠券明细
  	private List<Coupon> couponDetails;
	//收银班次
	private String scheduleCode;
	//收银模式	0-标准码分条码  非0-促销码合并条码
	private String posType;
	//扫码交易上传时间
	private String scanSaleUploadTime;
	//会员行为流水号
	private  String memberActionSno;
	//不优惠的折让值计算方式，若老头单传此参数无意义
	private  double noDiscountValue;
	//订单上传时间
	private String orderUploadTime;
	//计算误差的处理
	private String precisionMode;
	//是否上传erp成功
	private boolean uploadErp;
	//中台流水号
	private String trackNo;
	//原始绑定的征订单编号
	private String originTailPayNo;
	//联营（正式，体验）
	private String calcMarketingMode;
	//联营审销券所用顾客会员号
	private String marketingConsumersCard;

	//是否允许录入商品，默认为：true；(注：门店要货单不允许添加商品，存在零售商品会和原商品做关联)
	private  boolean allowEditGoods = true;
	//上传是否成功
	private  boolean sendSuccess = false;
	//电子印花
	private double electronicStamp;
	//纸质印花
	private double physicalStamp;
	//临时电子印花的值
	private double tempElectronicStamp;
	//临时的纸质印花
	private double tempPhysicalStamp;
	//临时临的印花
	private double tempPhyStamp;
	//印花状态
	private String stampStatus;
	//实时计算会员总积分的时候需要用到的临时积分
	private double tempPointNum;

	//删除商品勾选的商品明细
	private DelGoodsInfo delGoods;

	//销售时间
	private String createDate;
	/**
	 * Payment time as text in the same pattern; when blank, toSaleOrder stamps the current time
	 * instead.
	 */
	private String payDate;
	//是否整单退
	private boolean isAllReturn = true;
	/**
	 * Attached system parameters; none of the converters in this class read it.
	 */
	private SysParaInfo sysPara;

	//促销是否参与积分
	private int popmode = 1;

	public int getPopmode() {
		return popmode;
	}

	public void setPopmode(int popmode) {
		this.popmode = popmode;
	}

	public double getNoDiscountValue() {
		return noDiscountValue;
	}

	public void setNoDiscountValue(double noDiscountValue) {
		this.noDiscountValue = noDiscountValue;
	}

	public SysParaInfo getSysPara() {
		return sysPara;
	}
	public void setSysPara(SysParaInfo sysPara) {
		this.sysPara = sysPara;
	}
	/**
	 * Defaults to true, so an order counts as a whole-order return until a caller clears it.
	 */
	public boolean getIsAllReturn() {
		return isAllReturn;
	}
	public void setIsAllReturn(boolean isAllReturn) {
		this.isAllReturn = isAllReturn;
	}
	public String getCreateDate() {
		return createDate;
	}
	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}
	public String getPayDate() {
		return payDate;
	}
	public void setPayDate(String payDate) {
		this.payDate = payDate;
	}

	public String getOrgId() {
		return orgId;
	}
	public void setOrgId(String orgId) {
		this.orgId = orgId;
	}
	public DelGoodsInfo getDelGoods() {
		return delGoods;
	}
	public void setDelGoods(DelGoodsInfo delGoods) {
		this.delGoods = delGoods;
	}
	public List<Coupon> getCouponDetails() {
		return couponDetails;
	}
	public void setCouponDetails(List<Coupon> couponDetails) {
		this.couponDetails = couponDetails;
	}
	public String getCalcMarketingMode() {
		return calcMarketingMode;
	}
	public void setCalcMarketingMode(String calcMarketingMode) {
		this.calcMarketingMode = calcMarketingMode;
	}
	public String getMarketingConsumersCard() {
		return marketingConsumersCard;
	}
	public void setMarketingConsumersCard(String marketingConsumersCard) {
		this.marketingConsumersCard = marketingConsumersCard;
	}
	public String getOriginTailPayNo() {
		return originTailPayNo;
	}
	public void setOriginTailPayNo(String originTailPayNo) {
		this.originTailPayNo = originTailPayNo;
	}
	
	public String getMemberActionSno() {
		return memberActionSno;
	}
	public void setMemberActionSno(String memberActionSno) {
		this.memberActionSno = memberActionSno;
	}
	public String getScanSaleUploadTime() {
		return scanSaleUploadTime;
	}
	public String getScheduleCode() {
		return scheduleCode;
	}
	public void setScheduleCode(String scheduleCode) {
		this.scheduleCode = scheduleCode;
	}
	public String getPosType() {
		return posType;
	}
	public void setPosType(String posType) {
		this.posType = posType;
	}
	public void setScanSaleUploadTime(String scanSaleUploadTime) {
		this.scanSaleUploadTime = scanSaleUploadTime;
	}
	public String getPrecisionMode() {
		return precisionMode;
	}
	public void setPrecisionMode(String precisionMode) {
		this.precisionMode = precisionMode;
	}
	public String getOrderUploadTime() {
		return orderUploadTime;
	}
	public void setOrderUploadTime(String orderUploadTime) {
		this.orderUploadTime = orderUploadTime;
	}
	/**
	 * Only a local flag; toSaleOrder always sends the DSC upload code whatever this holds.
	 */
	public boolean getUploadErp() {
		return uploadErp;
	}

	public void setUploadErp(boolean uploadErp) {
		this.uploadErp = uploadErp;
	}

	public String getTrackNo() {
		return trackNo;
	}

	public void setTrackNo(String trackNo ) {
		this.trackNo = trackNo;
	}
	
	private int memberType=1;	//会员价计算类型 1：计算会员价; 2：不计算会员价
	public int getMemberType() {
		return memberType;
	}

	public void setMemberType(int memberType) {
		this.memberType = memberType;
	}

	public boolean getAllowEditGoods() {
		return this.allowEditGoods;
	}

	public void setAllowEditGoods(boolean allowEditGoods) {
		this.allowEditGoods = allowEditGoods;
	}

	public boolean getSendSuccess() {
		return sendSuccess;
	}

	public void setSendSuccess(boolean sendSuccess) {
		this.sendSuccess = sendSuccess;
	}

	public double getElectronicStamp() {
		return electronicStamp;
	}

	public void setElectronicStamp(double electronicStamp) {
		this.electronicStamp = electronicStamp;
	}

	public double getPhysicalStamp() {
		return physicalStamp;
	}

	public void setPhysicalStamp(double physicalStamp) {
		this.physicalStamp = physicalStamp;
	}

	public double getTempElectronicStamp() {
		return tempElectronicStamp;
	}

	public void setTempElectronicStamp(double tempElectronicStamp) {
		this.tempElectronicStamp = tempElectronicStamp;
	}

	public double getTempPhysicalStamp() {
		return tempPhysicalStamp;
	}

	public void setTempPhysicalStamp(double tempPhysicalStamp) {
		this.tempPhysicalStamp = tempPhysicalStamp;
	}

	public double getTempPhyStamp() {
		return tempPhyStamp;
	}

	public void setTempPhyStamp(double tempPhyStamp) {
		this.tempPhyStamp = tempPhyStamp;
	}

	public String getStampStatus() {
		return stampStatus;
	}

	public void setStampStatus(String stampStatus) {
		this.stampStatus = stampStatus;
	}

	public double getTempPointNum() {
		return tempPointNum;
	}

	public void setTempPointNum(double tempPointNum) {
		this.tempPointNum = tempPointNum;
	}



	//模型转换  把Order 转化成 BillDetail
	public static BillDetail transferBillDetail(Order order) {
		// Reads only the order and its member data, and returns a new BillDetail. Member fields
		// and the group list are filled only when consumer data is present. getOrderType must not
		// be null, because it is compared directly further down.
		BillDetail billDetail = new BillDetail();

		//设置会员相关信息
		ConsumersData consumer = order.getConsumersData();
		if (null != consumer) {
			//设置会员id
			billDetail.setConsumersId(consumer.getConsumersId());
			//设置会员卡号
			billDetail.setConsumersCardNo(consumer.getConsumersCard());
			//设置会员类别
			billDetail.setConsumersType(consumer.getConsumersType());

			SellConsData sellConsData = new SellConsData();
			//设置会员相关策略
			if(null != consumer.getConsumersTrgs() && consumer.getConsumersTrgs().size() > 0){
				sellConsData.setConsumersGrps(consumer.getConsumersTrgs());
			}else{
				sellConsData.setConsumersGrps(new ArrayList<String>());
			}
			// A consumer of type "04" is sent as type "01" with a fixed consumer id. The fixed
			// values are written to billDetail only; the consumer object is left unchanged.
			if("04".equals(consumer.getConsumersType())){
				billDetail.setConsumersType("01");
				billDetail.setConsumersId("1234567890");
			}
			// A fresh list replaces the group list set just above. The groups sent therefore hold
			// the store code first, then "M" for mami members. For example, org "S01" with a mami
			// member gives ["S01", "M"].
			sellConsData.setConsumersGrps(new ArrayList<String>());
			sellConsData.getConsumersGrps().add(order.getOrgId());
			//妈咪会员加入M分组
			if(consumer.getIsMami()){
				sellConsData.getConsumersGrps().add("M");
			}
			billDetail.setConsumersData(sellConsData);
		}

		billDetail.setManaUnit(order.getErpCode());
		billDetail.setBillNo(order.getYpopBillNo());

		billDetail.setTermOperator(order.getTerminalOperator());
		billDetail.setOughtPay(order.getOughtPay());
		//四舍五入值
		billDetail.setSswrOverage(-ManipulatePrecision.doubleConvert(order.getRoundUpOverageValue(),4,1));
		billDetail.setFactPay(order.getExistPay());
		billDetail.setChangePay(order.getChangeValue());
		// Actual overage excludes the part owed to payment overage; for example, 5.00 overage
		// minus 2.00 payment overage gives 3.00.
		billDetail.setFactOverage(order.getOverageValue() - order.getPayOverageValue());
		billDetail.setChannel(order.getChannel());
		billDetail.setMarket(order.getShopCode());
		billDetail.setTermNo(order.getTerminalNo());
		billDetail.setSaleDate(order.getSaleDate());

		// The terminal serial string is cast to long through CastUtil, and the order type is
		// mapped to an invoice category through DataExchageUtils.
		billDetail.setTermInvoiceNo(CastUtil.castLong(order.getTerminalSno()));
		billDetail.setInvoiceType(DataExchageUtils.getDjlb(order.getOrderType()));

		//设置原单信息
		billDetail.setOriginalBillNo(order.getOriginFlowNo());
		// Only order type "4" sets an original-bill mode; other types leave it at the BillDetail
		// default.
		if(order.getOrderType().equals("4")){
			//订单类型为4时原单模式设为CANUSE
			billDetail.setOriginalMode("CANUSE");
		}
		return billDetail;
	}

	//模型转换 把 order 转化成 saleOrders
	public static SaleOrders toSaleOrder(Order order){
		// Builds three new records: the main order, a member record and an extension record. It
		// then returns them together in one SaleOrders. It mutates the input in one case, the
		// logistics mode. Most values are copied one to one; the comments below cover the ones
		// that are derived or defaulted.
		SaleOrders saleOrders = new SaleOrders();
		OrdersModel4Pos saleOrder = new OrdersModel4Pos();
		OrdersMemberModel saleOrdersMember = new OrdersMemberModel();

		//设置会员相关信息
		ConsumersData consumer = order.getConsumersData();
		// Member fields are copied only when consumer data exists. The point card, track number
		// and stamps below are copied in every case.
		if (null != consumer) {
			//设置会员id
			saleOrder.setCid(consumer.getConsumersId());
			//设置会员卡号
			saleOrder.setCusCode(consumer.getConsumersCard());

			//设置会员类别
			saleOrdersMember.setCusClass(consumer.getConsumersType());

			saleOrdersMember.setCid(consumer.getConsumersId());
			saleOrdersMember.setCusCode(consumer.getConsumersCard());
			saleOrdersMember.setCusLevelName(consumer.getConsumersCardName());
			saleOrdersMember.setCusLevel(consumer.getConsumersLevel());
			saleOrdersMember.setMemberActionSno(consumer.getMemberActionSno());
			saleOrdersMember.setUnavailablePointDate(order.getUnavailablePointDate());
			// The primitive unavailable-point value is boxed into a Double for the member record.
			saleOrdersMember.setUnavailablePoint(new Double(order.getUnavailablePoint()));
			saleOrdersMember.setThisTimeGivePoint(order.getThisTimePoint());
			saleOrdersMember.setThisTimeUsedPoint(order.getThisTimeUsedPoint());
			saleOrdersMember.setThisTimeUsablePoint(order.getTotalPoint());
			saleOrdersMember.setLastTimeUsablePoint(consumer.getPoint());
			saleOrdersMember.setMembershipExpireDate(consumer.getConsumersCardExp());
			// The mami flag is encoded as cusProperty "1" or "0". transferRetrunOrder decodes it
			// back with the same values.
			if (consumer.getIsMami()){
				saleOrdersMember.setCusProperty("1");
			}else{
				saleOrdersMember.setCusProperty("0");
			}
		}
		saleOrdersMember.setJfkh(order.getPointCardNo());
		saleOrdersMember.setTrackNo(order.getTrackNo());
		//印花
		saleOrdersMember.setPhysicalStamp(BigDecimal.valueOf(order.getPhysicalStamp()));
		saleOrdersMember.setElectronicStamp(BigDecimal.valueOf(order.getElectronicStamp()));

		saleOrder.setCorporationCode(order.getOrgId());
		saleOrder.setOrderShift(order.getScheduleCode());
		saleOrder.setEntId(order.getEntId());
		saleOrder.setChannel(order.getChannel());
		saleOrder.setChannelSheetNo(order.getYpopBillNo());
		saleOrder.setErpCode(order.getErpCode());
		saleOrder.setTerminalNo(order.getTerminalNo());
		saleOrder.setTerminalSno(order.getTerminalSno());
		saleOrder.setTerminalOperator(order.getTerminalOperator());
		saleOrder.setBusiTakeMarket(order.getShopName());
		saleOrder.setBusiTakeMarketCode(order.getShopCode());

		saleOrder.setAdjustDiscountValue(BigDecimal.valueOf(order.getTemporaryDiscAmount()));
		saleOrder.setCustomDiscountValue(BigDecimal.valueOf(order.getMemberDiscAmount()));
		//设置促销折扣值是否支付折扣值 =  促销折扣值 - 支付折扣值
		saleOrder.setPopDiscountValue(BigDecimal.valueOf(order.getPreferentialDiscAmount() - order.getNoDiscountValue()));
		saleOrder.setPayDiscountValue(BigDecimal.valueOf(order.getNoDiscountValue()));
		saleOrder.setTotalDiscountValue(BigDecimal.valueOf(order.getTotalDiscountValue()));
		saleOrder.setOverageValue(BigDecimal.valueOf(order.getOverageValue()));
		saleOrder.setRoundUpOverageValue(BigDecimal.valueOf(order.getRoundUpOverageValue()));
		saleOrder.setOrderType(order.getOrderType());
		saleOrder.setQty(order.getQty());
		saleOrder.setFactPay(BigDecimal.valueOf(order.getExistPay()));
		// The order-centre oughtPay includes the rounding overage. For example, 99.60 plus 0.40 is
		// sent as 100.00, and transferRetrunOrder subtracts the 0.40 again.
		saleOrder.setOughtPay(BigDecimal.valueOf(ManipulatePrecision.doubleConvert(order.getOughtPay() + order.getRoundUpOverageValue())));
		saleOrder.setOriginalPay(BigDecimal.valueOf(order.getSaleValue()));
		//设置支付状态
		saleOrder.setPayState(order.getPayState());

		saleOrder.setUploadErp(UploadErpEnum.DSC.getCode());

		//设置授权相关
		saleOrder.setThsq(order.getRefundAuthzCardNo());
		saleOrder.setGhsq(order.getTerminalOperatorAuthzCardNo());
		saleOrder.setHysq(order.getMemberAuthzCardNo());
		saleOrder.setSqkh(order.getTotalDiscAuthzCardNo());
		saleOrder.setCalcBillId(order.getSeqNo());

		// Formatting and then reparsing the current time drops milliseconds, so 12:00:00.750
		// becomes 12:00:00. Every blank date gets this same second-precision value.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			String nowDateTime = sdf.format(new Date());
			Date nowTime = sdf.parse(nowDateTime);
			// Each date string must match "yyyy-MM-dd HH:mm:ss". On the first ParseException the
			// stack trace is printed, and that date and all later dates in this block stay unset.
			if(StringUtils.isBlank(order.getSaleDate())){
				saleOrder.setSaleDate(nowTime);
			}else{
				Date d = sdf.parse(order.getSaleDate());
				saleOrder.setSaleDate(d);
			}

			if(StringUtils.isBlank(order.getPayDate())){
				saleOrder.setPayDate(nowTime);
			}else{
				Date date = sdf.parse(order.getPayDate());
				saleOrder.setPayDate(date);
			}

			if(StringUtils.isBlank(order.getCreateDate())){
				saleOrder.setCreateDate(nowTime);
			}else{
				Date date = sdf.parse(order.getCreateDate());
				saleOrder.setCreateDate(date);
			}

		} catch (ParseException e) {
			e.printStackTrace();
		}
		// Order state defaults to completed; a return type replaces it further down.
		saleOrder.setOrderState(OrderStateEnum.YWC.getCode());

		saleOrder.setMealDiscountValue(BigDecimal.valueOf(order.getMealDiscAmount()));
		// A zero logistics mode on the source order is rewritten to 7, which changes the caller's
		// object.
		if(order.getLogisticsMode()==0){
			order.setLogisticsMode(7);
		}
		// The uploaded logistics mode is always the WXPS code, whatever the order's own mode
		// holds.
		saleOrder.setLogisticsMode(LogisticsModeEnum.WXPS.getCode());
		saleOrder.setChangeValue(BigDecimal.valueOf(order.getChangeValue()));
		saleOrder.setRoundUpOverageValue(BigDecimal.valueOf(order.getRoundUpOverageValue()));
		saleOrder.setStaffCardNo(order.getStaffCardNo());
		saleOrder.setStaffCardType(order.getStaffType());
		saleOrder.setStaffNo(order.getStaffNo());
		saleOrder.setStaffShopping(order.getStaffSale());
		saleOrder.setCallerRemark(order.getOutSideGiftsInfo());
		//新增辅营功能的加入
		saleOrder.setColdStorage(order.getColdStorage());
		saleOrder.setPosId(order.getFlowNo());
		//是否打印
		saleOrder.setBuyerReturnBankcard(CastUtil.castString(Integer.valueOf(order.getPrintMode())));

		//设置退货相关信息
		if(SellType.ISBACK(order.getOrderType())) {
			saleOrder.setOrderState(OrderStateEnum.T_YWC.getCode());
			saleOrder.setOriginSheetNo(order.getOriginIdSheetNo());
			saleOrder.setReturnReason(Integer.parseInt(order.getReason()));
			saleOrder.setOriginMarketCode(order.getOriginShopCode());
			saleOrder.setReturnApplyType(1);
		}
		// Extension fields carry the receiver details, invoice title, a store-change code and the
		// point and coupon return flags of the care programme.
		OrdersExtModel orderExt = new OrdersExtModel();
		orderExt.setReceiverMobile(order.getReceiverMobile());
		orderExt.setReceiverName(order.getReceiverName());
		orderExt.setReceiverPhone(order.getReceiverPhone());
		orderExt.setInvoiceTitle(order.getInvoiceTitle());
		orderExt.setReceiverDistrict(order.getReceiverDistrict());
		orderExt.setReceiverStreet(order.getReceiverStreet());
		orderExt.setReceiverAddress(order.getReceiverAddress());
		//新增字段支持更改门店
		orderExt.setOfcMarketCode(order.getReserveLocation());
		orderExt.setScanGoodOperator(order.getScanGoodOperator());
		//关爱行动积分有关
		orderExt.setGivePointFlag(order.getGivePointFlag());
		orderExt.setReturnCouponFlag(order.getReturnCouponFlag());
		orderExt.setReturnPointFlag(order.getReturnPointFlag());
		try{
			// Both scan times are parsed only when both are non-blank; otherwise both take the
			// sale date already set. Any exception here is swallowed, which can leave one or both
			// times unset.
			if(StringUtils.isNotBlank(order.getScanSubmitTime())&&StringUtils.isNotBlank(order.getSaleExtractTime())){
				Date d = sdf.parse(order.getScanSubmitTime());
				Date d1 = sdf.parse(order.getSaleExtractTime());
				orderExt.setScanSubmitTime(d);
				orderExt.setSaleExtractTime(d1);
			}else {
				orderExt.setScanSubmitTime(saleOrder.getSaleDate());
				orderExt.setSaleExtractTime(saleOrder.getSaleDate());
			}
		}catch (Exception e){
		}

		// The three records are tied together only here, so a record built above but not set here
		// would not be sent.
		saleOrders.setOrders(saleOrder);
		saleOrders.setOrdersExt(orderExt);
		saleOrders.setOrdersMember(saleOrdersMember);
		return saleOrders;
	}
	
	/**
	 * Fills and returns the same Order that was passed in, applying orderType first.
	 * saleOrders.getOrders() must not be null. The member and extension records are optional and
	 * are each checked before use.
	 */
	public static Order transferRetrunOrder(SaleOrders saleOrders, Order order, String orderType){

		OrdersModel saleOrder = saleOrders.getOrders();

		order.setOrderType(orderType);
		// 原始订单渠道id
		order.setOriginChannel(saleOrder.getChannel());
		
		order.setChannel(saleOrder.getChannel());
		order.setOriginIdSheetNo(saleOrder.getSheetNo());
		// 保留购货单位的发票抬头
		if(null != saleOrders.getOrdersExt() && null != saleOrders.getOrdersExt().getInvoiceTitle() && saleOrders.getOrdersExt().getInvoiceTitle().length() >0){
			order.setOriginInvoiceTitle(saleOrders.getOrdersExt().getInvoiceTitle());
		}
		order.setOriginTerminalNo(saleOrder.getTerminalNo());
		order.setOriginTerminalSno(saleOrder.getTerminalSno());
		order.setOriginTerminalOperator(saleOrder.getTerminalOperator());
		// 原始订单流水号
		order.setOriginFlowNo(saleOrder.getChannelSheetNo());
		order.setOriginOrderState(saleOrder.getOrderState());
		// 业务发生门店
		order.setOriginShopCode(saleOrder.getBusiTakeMarketCode());
		order.setOriginShopName(saleOrder.getBusiTakeMarket());
		order.setShopName(order.getShopName());
		order.setShopCode(order.getShopCode());
		order.setShopId(order.getShopId());


		// The return's own sale date becomes the current time. The original sale date is formatted
		// only when present, and formatting errors are ignored.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			String nowDateTime = sdf.format(new Date());
			order.setSaleDate(nowDateTime);
			if(null != saleOrder.getSaleDate()){
				String originSaleDate = sdf.format(saleOrder.getSaleDate());
				order.setOriginSaleDate(originSaleDate);
			}
		} catch (Exception e) {
		}
		order.setEntId(saleOrder.getEntId());
		order.setChannel(saleOrder.getChannel());
		order.setErpCode(saleOrder.getErpCode());
		
		
		// A ConsumersData is always attached, even an empty one when the stored order has no
		// member record. As a result, transferBillDetail on the result takes the member branch.
		ConsumersData cust = new ConsumersData();
		if (null != saleOrders.getOrdersMember()) {
			OrdersMemberModel ordersMember = saleOrders.getOrdersMember();

			cust.setConsumersId(ordersMember.getCid());
			cust.setConsumersType(ordersMember.getCusClass());
			cust.setConsumersCardName(ordersMember.getCusLevelName());
			cust.setConsumersLevel(ordersMember.getCusLevel());
			cust.setConsumersCard(ordersMember.getCusCode());
			cust.setMemberActionSno(ordersMember.getMemberActionSno());
			cust.setConsumersCardExp(ordersMember.getMembershipExpireDate());
			// Only cusProperty "1" marks a mami member; any other value, including null, clears
			// the flag.
			if ("1".equals(ordersMember.getCusProperty())){
				cust.setIsMami(true);
			}else {
				cust.setIsMami(false);
			}
			//此时的积分不可用积分
			order.setUnavailablePoint(CastUtil.castDouble(ordersMember.getUnavailablePoint()));
			order.setUnavailablePointDate(ordersMember.getUnavailablePointDate());

		}
		order.setConsumersData(cust);
		
		
		order.setTotalDiscountValue(CastUtil.castDouble(saleOrder.getTotalDiscountValue()));
		order.setTemporaryDiscAmount(CastUtil.castDouble(saleOrder.getAdjustDiscountValue()));
		order.setMemberDiscAmount(CastUtil.castDouble(saleOrder.getCustomDiscountValue()));
		//给的促销和不给促销折扣值的和
		order.setPreferentialDiscAmount(ManipulatePrecision.doubleConvert(CastUtil.castDouble(saleOrder.getPopDiscountValue()) + CastUtil.castDouble(saleOrder.getPayDiscountValue())));
		//支付折扣值
		order.setNoDiscountValue(CastUtil.castDouble(saleOrder.getPayDiscountValue()));

		order.setOverageValue(CastUtil.castDouble(saleOrder.getOverageValue()));

		order.setChangeValue(CastUtil.castDouble(saleOrder.getChangeValue()));
		order.setRoundUpOverageValue(CastUtil.castDouble(saleOrder.getRoundUpOverageValue()));
		order.setExistPay(CastUtil.castDouble(saleOrder.getFactPay()));
		// The rounding overage is removed from the stored oughtPay. This relies on
		// roundUpOverageValue being set on the line above.
		order.setOughtPay(ManipulatePrecision.doubleConvert(CastUtil.castDouble(saleOrder.getOughtPay()) - order.getRoundUpOverageValue()));


		order.setPayState(saleOrder.getPayState());
		
		// The point card and the track number below are read only when a member record exists;
		// otherwise they keep whatever the order already held.
		if (null != saleOrders.getOrdersMember()) {
			order.setPointCardNo(saleOrders.getOrdersMember().getJfkh());
		}



		//设置授权相关
		order.setRefundAuthzCardNo(saleOrder.getThsq());
		order.setTerminalOperatorAuthzCardNo(saleOrder.getGhsq());
		order.setMemberAuthzCardNo(saleOrder.getHysq());
		order.setTotalDiscAuthzCardNo(saleOrder.getSqkh());
		order.setSeqNo(saleOrder.getCalcBillId());
		// 中台流水号
		if (null != saleOrders.getOrdersMember()) {
			order.setTrackNo(saleOrders.getOrdersMember().getTrackNo());
		}
		//员工卡
		order.setStaffCardNo(saleOrder.getStaffCardNo());
		//员工卡类型
		order.setStaffType(saleOrder.getStaffCardType());
		//员工号
		order.setStaffNo(saleOrder.getStaffNo());
		//员工店购
		order.setStaffSale(saleOrder.getStaffShopping());
		//物流方式
		order.setLogisticsMode(saleOrder.getLogisticsMode());
		//电话备注
		order.setOutSideGiftsInfo(saleOrder.getCallerRemark());
		// 设置收货地址信息
		if(null != saleOrders.getOrdersExt()){
			order.setReceiverName(saleOrders.getOrdersExt().getReceiverName());
			order.setReceiverMobile(saleOrders.getOrdersExt().getReceiverMobile());
			order.setReceiverPhone(saleOrders.getOrdersExt().getReceiverPhone());
			order.setOriginReserveLocation(saleOrders.getOrdersExt().getOfcMarketCode());
			order.setScanGoodOperator(saleOrders.getOrdersExt().getScanGoodOperator());
			order.setSaleExtractTime(saleOrders.getOrdersExt().getSaleExtractTime().toString());
		}
		
		return order;
	}
}
