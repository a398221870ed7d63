/*
 * Holds one sale line of a POS order and converts it to and from the other shapes the system uses:
 * promotionCentre SellDetail rows, OrdersDetailModel rows, mainDataCentre GoodsInfo records and
 * the display type GoodsForPos. transferSellDetail builds the outbound row from the line and its
 * PopDetail list, and adds entries for manual, barcode, custom and meal discounts that the pop
 * total does not cover. transferGoods writes a calculated SellDetail back onto the same line and
 * rebuilds its pop, coupon-use and coupon-gain lists. combineSameGoods and combineAddGoods merge
 * lines with equal goods number, sale price, flag, assistant, org code, tempZkl and properties by
 * summing their amounts and folding their PopDetail entries together. Many helpers change the
 * Goods passed in, so a caller that needs an untouched line goes through deepClone first.
 */
package com.calnotor.pos.model;

import com.alibaba.fastjson.JSON;
import com.calnotor.model.order.OrdersDetailModel;
import com.calnotor.model.order.OrdersGainDetailModel;
import com.calnotor.pos.component.PosLogicCompoment;
import com.calnotor.pos.component.common.CacheModelServiceImpl;
import com.calnotor.pos.component.common.SellType;
import com.calnotor.pos.component.common.YPopStatusType;
import com.calnotor.pos.model.mainDataCentre.CategoryProperty;
import com.calnotor.pos.model.mainDataCentre.GoodsInfo;
import com.calnotor.pos.model.posManager.StampExchangeInfo;
import com.calnotor.pos.model.promotionCentre.SellCouponGain;
import com.calnotor.pos.model.promotionCentre.SellCouponUse;
import com.calnotor.pos.model.promotionCentre.SellDetail;
import com.calnotor.pos.model.promotionCentre.SellPopDetail;
import com.calnotor.pos.util.BeanCopierUtils;
import com.calnotor.pos.util.CastUtil;
import com.calnotor.pos.util.Convert;
import com.calnotor.pos.util.DataExchageUtils;
import com.calnotor.pos.util.ManipulatePrecision;
import com.calnotor.pos.util.ManipulateStr;
import com.calnotor.pos.util.UUIDUtils;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/* 销售商品明细
 */
public class Goods extends GoodsForPos implements Cloneable,Serializable{
	
	private static final long serialVersionUID = 1L;
    
	private String goodsUid;
	private String isfresh;
	private String goodsStatus;
	/**
	 * Receives the row flag in transferGoods, and when non-blank it overrides the outbound flag in
	 * transferSellDetail; a specified return sends it as the flag even when blank.
	 */
	private String popFlag;					//促销标记
	private String discType = "0";                      //抵扣方式
	private double disValue;                            //条码折扣值
	/**
	 * transferSellDetail maps disMode 3, 1 and 2 to barcode pop groups, and combineAddGoods drops
	 * existing barcode pops from a merged line when disMode is above 0.
	 */
	private int disMode;                                //条码折扣方式：0正常,1、2为B类,3为A类
	private double minDiscount;                         //券抵扣最低折扣
	private double minSalePrice;                        //收银扫码最低售价
	private double stepValue;                           //同步步长
	private double returnIntegral;                      //退货回收积分
	private String calcMode;
	/**
	 * Replaced by a fresh empty list every time transferSellDetail runs.
	 */
	private List<PopDetail> tempPopDetails;
	private String expTime;                             //价格有效期
	private String yhmiscanuse;                         //优惠标签使用标记
	/**
	 * transferGoods stores the plain goods name here on its first call and restores it on later
	 * calls before any new prefix is added, so prefixes do not pile up.
	 */
	private String tempName;                            //原始名称
	private String nojf;                                //不参与积分
	private boolean coldGood = false;                   //冷藏商品标记
	private List<CategoryProperty> originalCategoryPropertys = new ArrayList<CategoryProperty>();  //原退货的销售属性
	private String stampAccount;                        //印花账户id
	private double stampFaceValue;                      //印花面值
	private double stampRate;                           //印花兑换比例
	private String stampGroup;                          //印花兑换分组
	private String stampConsumersId;                    //印花所属会员
	private String stampAccntExt;                       //印花账户扩展
	private boolean isHaveExceptUses;                   //是否商品排除优惠券
	/**
	 * Lines with this set are skipped by every transferGoodsToPosGoods list builder and are sent
	 * by transferSellDetail with popTag "Y" and flag "0".
	 */
	private boolean isNoBackGift = false;               //是否不返赠品
	/**
	 * transferSellDetail uses this as both list and sale amount only for a no-back gift whose
	 * saleValue is exactly 0.
	 */
	private double giftTempAmount;                      //赠品面值
	private String goodsId;                             //基础信息表中的id
	private String ssgid;
	/**
	 * Kept as a string code; the merge helpers and transferSellDetail pass it to
	 * ManipulatePrecision.getDetailOverFlow, either directly or after
	 * DataExchageUtils.exchangePrecisionMode. transferGoodsInfoToGoods and SaleOrderDetailToGoods
	 * replace the "0" default.
	 */
	private String prcutMode = "0";                     // 价格精度
	/**
	 * Sum of the discounts of pops whose policy type is listed in noDisPopTypes, rebuilt on each
	 * transferGoods call. transferOrdersDetailModel takes it out of popDiscountValue and sends it
	 * as payDiscountValue, and SaleOrderDetailToGoods adds it back.
	 */
	private double noDisAmountValue;                    // 不参与折扣支付折让
	private boolean isZzk = false;
	private boolean isZzr = false;
	private StampExchangeInfo tempStampExchangeInfo;    // 兑换券公用信息
	/**
	 * Filled from the calculated row by transferGoods; transferSellDetail sends only outCouponUses
	 * back out, not these.
	 */
	private List<CouponUse> couponUses = new ArrayList<CouponUse>();
	/**
	 * transferGoods never clears this list, so these entries survive recalculation and are the
	 * only coupon uses transferSellDetail copies into the outbound row.
	 */
	private List<CouponUse> outCouponUses = new ArrayList<CouponUse>();// 外部券的使用信息
	private List<CouponGain> couponGains = new ArrayList<CouponGain>();
	/**
	 * Ordered pop list shared by the conversion, merge and filtering helpers; several of them add
	 * to it or remove from it in place instead of copying it.
	 */
	private List<PopDetail> popDetailsInfo = new ArrayList<PopDetail>();
	
	public boolean getIsZzk(){
		return isZzk;
	}
	
	public void setIsZzk(boolean isZzk){
		this.isZzk = isZzk;
	}
	
	public boolean getIsZzr(){
		return isZzr;
	}
	
	public void setIsZzr(boolean isZzr){
		this.isZzr = isZzr;
	}
	
	public double getNoDisAmountValue() {
		return noDisAmountValue;
	}

	public void setNoDisAmountValue(double noDisAmountValue) {
		this.noDisAmountValue = noDisAmountValue;
	}
	
	public double getDisValue(){
		return disValue;
	}
	
	public void setDisValue(double disValue){
		this.disValue = disValue;
	}
	
	public int getDisMode(){
		return disMode;
	}
	
	public void setDisMode(int disMode){
		this.disMode = disMode;
	}
	
	public List<CouponUse> getOutCouponUses() {
		return outCouponUses;
	}

	public void setOutCouponUses(List<CouponUse> outCouponUses) {
		this.outCouponUses = outCouponUses;
	}
	
	public String getGoodsStatus() {
		return goodsStatus;
	}

	public void setGoodsStatus(String goodsStatus) {
		this.goodsStatus = goodsStatus;
	}
	
	public String getIsfresh() {
		return isfresh;
	}
	
	public void setIsfresh(String isfresh) {
		this.isfresh = isfresh;
	}
	
	public String getGoodsUid() {
		return goodsUid;
	}
	
	public void setGoodsUid(String goodsUid) {
		this.goodsUid = goodsUid;
	}

	public List<PopDetail> getPopDetailsInfo() {
		return popDetailsInfo;
	}

	public void setPopDetailsInfo(List<PopDetail> popDetailsInfo) {
		this.popDetailsInfo = popDetailsInfo;
	}

	public List<CouponUse> getCouponUses() {
		return couponUses;
	}

	public void setCouponUses(List<CouponUse> couponUses) {
		this.couponUses = couponUses;
	}

	public List<CouponGain> getCouponGains() {
		return couponGains;
	}

	public void setCouponGains(List<CouponGain> couponGains) {
		this.couponGains = couponGains;
	}

	public StampExchangeInfo getTempStampExchangeInfo() {
		return tempStampExchangeInfo;
	}

	public void setTempStampExchangeInfo(StampExchangeInfo tempStampExchangeInfo) {
		this.tempStampExchangeInfo = tempStampExchangeInfo;
	}

	public String getPrcutMode() {
		return prcutMode;
	}

	public void setPrcutMode(String prcutMode) {
		this.prcutMode = prcutMode;
	}

	public String getPopFlag(){
		return popFlag;
	}
	
	public void setPopFlag(String popFlag){
		this.popFlag = popFlag;
	}
	
	public String getDiscType(){
		return discType;
	}
	
	public void setDiscType(String discType){
		this.discType = discType;
	}
	
	public double getMinDiscount(){
		return minDiscount;
	}
	
	public void setMinDiscount(double minDiscount){
		this.minDiscount = minDiscount;
	}
	
	public double getMinSalePrice(){
		return minSalePrice;
	}
	
	public void setMinSalePrice(double minSalePrice){
		this.minSalePrice = minSalePrice;
	}
	
	public double getStepValue(){
		return stepValue;
	}
	
	public void setStepValue(double stepValue){
		this.stepValue = stepValue;
	}
	
	public double getReturnIntegral(){
		return returnIntegral;
	}
	
	public void setReturnIntegral(double returnIntegral){
		this.returnIntegral = returnIntegral;
	}
	
	public String getCalcMode(){
		return calcMode;
	}
	
	public void setCalcMode(String calcMode){
		this.calcMode = calcMode;
	}
	
	public List<PopDetail> getTempPopDetails(){
		return tempPopDetails;
	}
	
	public void setTempPopDetails(List<PopDetail> tempPopDetails){
		this.tempPopDetails = tempPopDetails;
	}
	
	public String getExpTime(){
		return expTime;
	}
	
	public void setExpTime(String expTime){
		this.expTime = expTime;
	}
	
	public String getYhmiscanuse(){
		return yhmiscanuse;
	}
	
	public void setYhmiscanuse(String yhmiscanuse){
		this.yhmiscanuse = yhmiscanuse;
	}
	
	public String getTempName(){
		return tempName;
	}
	
	public void setTempName(String tempName){
		this.tempName = tempName;
	}
	
	public String getNojf(){
		return nojf;
	}
	
	public void setNojf(String nojf){
		this.nojf = nojf;
	}
	
	public boolean getColdGood(){
		return coldGood;
	}
	
	public void setColdGood(boolean coldGood){
		this.coldGood = coldGood;
	}
	
	public List<CategoryProperty> getOriginalCategoryPropertys(){
		return originalCategoryPropertys;
	}
	
	public void setOriginalCategoryPropertys(List<CategoryProperty> originalCategoryPropertys){
		this.originalCategoryPropertys = originalCategoryPropertys;
	}
	
	public String getStampAccount(){
		return stampAccount;
	}
	
	public void setStampAccount(String stampAccount){
		this.stampAccount = stampAccount;
	}
	
	public double getStampFaceValue(){
		return stampFaceValue;
	}
	
	public void setStampFaceValue(double stampFaceValue){
		this.stampFaceValue = stampFaceValue;
	}
	
	public double getStampRate(){
		return stampRate;
	}
	
	public void setStampRate(double stampRate){
		this.stampRate = stampRate;
	}
	
	public String getStampGroup(){
		return stampGroup;
	}
	
	public void setStampGroup(String stampGroup){
		this.stampGroup = stampGroup;
	}
	
	public String getStampConsumersId(){
		return stampConsumersId;
	}
	
	public void setStampConsumersId(String stampConsumersId){
		this.stampConsumersId = stampConsumersId;
	}
	
	public String getStampAccntExt(){
		return stampAccntExt;
	}
	
	public void setStampAccntExt(String stampAccntExt){
		this.stampAccntExt = stampAccntExt;
	}
	
	public boolean getHaveExceptUses(){
		return isHaveExceptUses;
	}
	
	public void setHaveExceptUses(boolean isHaveExceptUses){
		this.isHaveExceptUses = isHaveExceptUses;
	}
	
	public boolean getIsNoBackGift(){
		return isNoBackGift;
	}
	
	public void setIsNoBackGift(boolean isNoBackGift){
		this.isNoBackGift = isNoBackGift;
	}
	
	public double getGiftTempAmount(){
		return giftTempAmount;
	}
	
	public void setGiftTempAmount(double giftTempAmount){
		this.giftTempAmount = giftTempAmount;
	}
	
	public String getGoodsId(){
		return goodsId;
	}
	
	public void setGoodsId(String goodsId){
		this.goodsId = goodsId;
	}
	public String getSsgid() {
		return ssgid;
	}

	public void setSsgid(String ssgid) {
		this.ssgid = ssgid;
	}

	public static Comparator<Goods> getSaleAmountComparator() {
		return saleAmountComparator;
	}

	/**
	 * Both setters replace a static field, so the new comparator takes effect for every caller in
	 * the process, including code that reads the public field directly.
	 */
	public static void setSaleAmountComparator(
			Comparator<Goods> saleAmountComparator) {
		Goods.saleAmountComparator = saleAmountComparator;
	}
	
	public static Comparator<Goods> getFlowIdComparator() {
		return flowIdComparator;
	}

	public static void setFlowIdComparator(
			Comparator<Goods> flowIdComparator) {
		Goods.flowIdComparator = flowIdComparator;
	}

	/**
	 * Copies a promotion-centre result row onto good and returns that same instance, or returns
	 * null when either argument is null. A first char of '1' in calcResult lists pops without
	 * summing their discounts. needYpopzke lets the pop sum overwrite popDiscountValue, and
	 * needGrant keeps grant, erpvip and barcode pops. isSpecifyBack turns the grant sum into
	 * adjust and tempZr discount and suppresses the name prefix. An exception is printed, and the
	 * partly updated good is still returned.
	 */
	public static Goods transferGoods(SellDetail sellDetail,Goods good,String calcResult,List<String> noDisPopTypes,boolean needYpopzke,boolean needGrant,boolean isSpecifyBack){
		try{
			boolean hasErpVipPop = false;
			String preline = "";
			if(null==sellDetail||null==good) return null;
			//初始化信息
			good.setYhmiscanuse("");
			// Resets the values left by an earlier run so repeated calls do not accumulate. In the
			// next step, a flag "9" line gets yhmiscanuse "N" when the row carries a non-null
			// value other than "Y"; a null value leaves it empty.
			good.setNoDisAmountValue(0);
			//优惠卷状态标记
			if(good.getFlag().equals("9")&&null!=sellDetail.getYhMiscanUse()&&!sellDetail.getYhMiscanUse().equals("Y"))
				good.setYhmiscanuse("N");
			// The first call saves the plain name and later calls restore it, so the prefix added
			// at the end does not stack. Pop symbols "M" then "V" turn "Milk" into "(MV)Milk", and
			// the next run restarts from "Milk". A specified return keeps the restored plain name.
			if(StringUtils.isBlank(good.getTempName()))
				good.setTempName(good.getGoodsName());
			else
				good.setGoodsName(good.getTempName());
			//更新商品已折扣金额
			if(needYpopzke)
				good.setPopDiscountValue(ManipulatePrecision.doubleConvert(sellDetail.getTotalDiscount(),2,1));
			// The needYpopzke step just above sets popDiscountValue only provisionally from the
			// row's totalDiscount. When the row has pops, that value is replaced below by the
			// summed pop discounts.
			good.setNojf(sellDetail.getNojf());
			good.setPopFlag(sellDetail.getFlag());
			// barcodeDiscount is rebuilt from zero out of the row's barcode pops below.
			good.setBarcodeDiscount(0);
			// The three lists are cleared in place rather than replaced, so anything else holding
			// the same list objects also sees them empty, such as a shallow clone() copy.
			if(good.getPopDetailsInfo()!=null)
				good.getPopDetailsInfo().clear();
			if(good.getCouponUses()!=null)
				good.getCouponUses().clear();
			if(good.getCouponGains()!=null)
				good.getCouponGains().clear();
			//更新活动信息
			double noDisAmout = 0;//不参与折让的活动金额
			
			// A row without pops skips this block, so popDiscountValue keeps the row's
			// totalDiscount and the adjust and tempZr discounts keep their prior values.
			if(null!=sellDetail.getSellPopDetails()&&sellDetail.getSellPopDetails().size()>0){
				double tempDiscount = 0;
				double adjustDiscount = 0;
				for(int i=0;i<sellDetail.getSellPopDetails().size();i++){
					SellPopDetail pop = sellDetail.getSellPopDetails().get(i);
					if(null!=pop){
						
						// Ordinary pops are any non-null group other than the two grant groups,
						// erpvip and the two barcode groups. A pop with a null group fails this
						// test and the else-if below, so it is dropped.
						if (null != pop.getPopPolicyGroup()&& !pop.getPopPolicyGroup().equals(YPopStatusType.pop_policy_group_grant_order)
								&& !pop.getPopPolicyGroup().equals(YPopStatusType.pop_policy_group_grant_goods)
								&& !pop.getPopPolicyGroup().equals(YPopStatusType.pop_policy_group_erpvip)
								&& !pop.getPopPolicyGroup().equals(YPopStatusType.pop_policy_group_barcode_discA)
								&& !pop.getPopPolicyGroup().equals(YPopStatusType.pop_policy_group_barcode_discB)) {
							// When readIndexChar(calcResult, 0) yields '1', the pop is only
							// listed, and neither tempDiscount, noDisAmout nor the name prefix
							// changes.
							if (ManipulateStr.readIndexChar(calcResult, 0) == '1') {
								// 只记录活动,不累计折扣
								if (null == good.getPopDetailsInfo()) {
									good.setPopDetailsInfo(new ArrayList<PopDetail>());
								}
								good.getPopDetailsInfo().add(PopDetail.transferPopDetail2(pop));
							} else {
								if (null == good.getPopDetailsInfo()) {
									good.setPopDetailsInfo(new ArrayList<PopDetail>());
								}
								// Pops of 5.00 and 3.00, with the 3.00 pop's type in
								// noDisPopTypes, give tempDiscount 8.00 and noDisAmout 3.00. A
								// null or empty noDisPopTypes leaves noDisAmout at 0.
								tempDiscount += pop.getDiscountAmount();
								// 获取不参与折让的活动金额
								if (null != noDisPopTypes
										&& !noDisPopTypes.isEmpty()
										&& StringUtils.isNotBlank(pop.getPopPolicyType())
										&& noDisPopTypes.indexOf(pop.getPopPolicyType()) != -1) {
									noDisAmout += pop.getDiscountAmount();	
								}

								good.getPopDetailsInfo().add(PopDetail.transferPopDetail2(pop));
								//添加优惠商品名称标记
								if (StringUtils.isNotBlank(pop.getPopPolicySymbol()))
									preline += pop.getPopPolicySymbol();
								
							}
						} else if (YPopStatusType.pop_policy_group_grant_order
										.equals(pop.getPopPolicyGroup())
								|| YPopStatusType.pop_policy_group_grant_goods
										.equals(pop.getPopPolicyGroup())
								|| YPopStatusType.pop_policy_group_erpvip
										.equals(pop.getPopPolicyGroup())
								|| YPopStatusType.pop_policy_group_barcode_discA
										.equals(pop.getPopPolicyGroup())
								|| YPopStatusType.pop_policy_group_barcode_discB
										.equals(pop.getPopPolicyGroup())) {
							// Set for any of these five groups whatever needGrant is. It decides
							// below whether customDiscountValue is kept or zeroed.
							hasErpVipPop = true;
							if (needGrant) {
								if (YPopStatusType.pop_policy_group_grant_order
										.equals(pop.getPopPolicyGroup())
										|| YPopStatusType.pop_policy_group_grant_goods
												.equals(pop.getPopPolicyGroup())){
									// Only the two grant groups feed adjustDiscount, and it is
									// applied to the line only when isSpecifyBack is also true.
									adjustDiscount = ManipulatePrecision.doubleConvert(adjustDiscount+ pop.getDiscountAmount());
								}
								if (YPopStatusType.pop_policy_group_barcode_discA
										.equals(pop.getPopPolicyGroup())
										|| YPopStatusType.pop_policy_group_barcode_discB
												.equals(pop.getPopPolicyGroup())){
									// Barcode pops add to barcodeDiscount in both the needGrant
									// branch and the plain branch.
									good.setBarcodeDiscount(ManipulatePrecision.doubleConvert(good.getBarcodeDiscount()+ pop.getDiscountAmount(),2,1));
								}
								if (null == good.getPopDetailsInfo()) {
									good.setPopDetailsInfo(new ArrayList<PopDetail>());
								}
								good.getPopDetailsInfo().add(PopDetail.transferPopDetail2(pop));
								//添加优惠商品名称标记
								if(null!=pop.getPopPolicySymbol()&&!"".equals(pop.getPopPolicySymbol()))
									preline += pop.getPopPolicySymbol();
							} else {
								// 只添加条码折扣活动
								if (YPopStatusType.pop_policy_group_barcode_discB
										.equals(pop.getPopPolicyGroup())
										|| YPopStatusType.pop_policy_group_barcode_discA
												.equals(pop.getPopPolicyGroup())) {
									// Without needGrant only barcode pops are kept; grant and
									// erpvip pops are left out of the list but still set
									// hasErpVipPop. There is no null check here, so popDetailsInfo
									// must already exist, as it does from the field initialiser
									// unless a caller set it to null.
									good.getPopDetailsInfo().add(PopDetail.transferPopDetail2(pop));
									good.setBarcodeDiscount(ManipulatePrecision.doubleConvert(good.getBarcodeDiscount()+ pop.getDiscountAmount(),2,1));
								}
							}
						}
					}
				}
				// Grant pops become the adjust and tempZr discount only for a specified return
				// with needGrant. Next, with needYpopzke, popDiscountValue becomes tempDiscount,
				// so in '1' mode it ends as 0.
				if(needGrant&&isSpecifyBack){
					good.setAdjustDiscountValue(adjustDiscount);
					good.setTempZrDiscount(adjustDiscount);
				}
				if(needYpopzke)
					good.setPopDiscountValue(ManipulatePrecision.doubleConvert(tempDiscount,2,1));
			}
			//不参与折让的活动金额
			good.setNoDisAmountValue(noDisAmout);
			//如果不存在erp vip活动,清除自定义活动折扣值
			if(!hasErpVipPop){
				// customDiscountValue survives only when the row carried a grant, erpvip or
				// barcode pop. Any such pop counts, not only erpvip.
				good.setCustomDiscountValue(0);
			}
			//更新优惠券信息
			if(null!=sellDetail.getCouponUses()&&sellDetail.getCouponUses().size()>0){
				// Uses and gains are appended after the clears above, so each call reflects only
				// the current row. Gains are tagged with the line's flowId.
				for(int i=0;i<sellDetail.getCouponUses().size();i++){
					SellCouponUse use = sellDetail.getCouponUses().get(i);
					if(null==good.getCouponUses()) 
						good.setCouponUses(new ArrayList<CouponUse>());
					good.getCouponUses().add(CouponUse.transferCouponUse(use));
				}
			}
			//更新优惠券赠送信息
			if(null!=sellDetail.getCouponGains()&&sellDetail.getCouponGains().size()>0){
				for(int i=0;i<sellDetail.getCouponGains().size();i++){
					SellCouponGain gain = sellDetail.getCouponGains().get(i);
					if(null==good.getCouponGains()) 
						good.setCouponGains(new ArrayList<CouponGain>());
					good.getCouponGains().add(CouponGain.transferCouponGain(gain,good.getFlowId()));
				}
			}
			
			//商品名称前缀
			if(!isSpecifyBack&&StringUtils.isNotBlank(preline))
				good.setGoodsName("("+preline+")"+good.getGoodsName());
			
		}catch(Exception e){
			// Any failure, such as a null goods flag, is only printed. The caller cannot tell a
			// partial update from a full one.
			e.printStackTrace();	
		}
		return good;
	}
	
	//转换为促销中心的销售明细
	public static SellDetail transferSellDetail(Goods goods, Order order,boolean isRemoveAdjustDisc,boolean isNewCalcId){
		// Delegates with isNeedPopDetail false, so in new calc mode only barcode pops are sent.
		return  transferSellDetail(goods, order, isRemoveAdjustDisc, isNewCalcId,false);
	}

	//转换为促销中心的销售明细
	public static SellDetail transferSellDetail(Goods goods, Order order,boolean isRemoveAdjustDisc,boolean isNewCalcId, boolean isNeedPopDetail){
		// Builds the promotion-centre row for one line. isRemoveAdjustDisc leaves out grant_goods
		// pops and folds tempZzk and tempZzr back into the sale amount. isNewCalcId sends only
		// barcode pops, marked "N", unless isNeedPopDetail asks for all of them. The method also
		// writes to goods: it resets tempPopDetails, marks pops, and on the remove path zeroes
		// tempZzk and tempZzr and recomputes adjustDiscountValue.
		goods.setTempPopDetails(new ArrayList<PopDetail>());
		SellDetail sellDetail = new SellDetail();
		
		sellDetail.setRowNo(goods.getFlowId());
		sellDetail.setFlag(goods.getFlag());	
		// Klm "M" is set only for a consumer whose getIsMami is true; otherwise klm is left unset.
		if(order.getConsumersData()!=null&&order.getConsumersData().getIsMami())
			sellDetail.setKlm("M");
		// Provisional value: originalBillNo is overwritten with order.getOriginFlowNo at the end,
		// so originFlowNo is what goes out.
		sellDetail.setOriginalBillNo(order.getOriginSeqNo());
		sellDetail.setOriginalRowNo(goods.getOriginalFlowId());
		sellDetail.setGz(goods.getOrgCode());

		sellDetail.setMarket(order.getShopCode());
		sellDetail.setContract(order.getShopCode());
		sellDetail.setItemCode(goods.getGoodsCode());

		sellDetail.setItemName(goods.getGoodsName());
		sellDetail.setBarcode(goods.getBarNo());
		sellDetail.setUnitcode(goods.getSaleUnit());

		sellDetail.setFactor(goods.getPartsNum());
		sellDetail.setBrand(goods.getBrand());
		sellDetail.setCategory(goods.getCategory());

		sellDetail.setQty(goods.getQty());
		sellDetail.setPrice(goods.getSalePrice());
		sellDetail.setListAmount(goods.getSaleValue());

		sellDetail.setTotalDiscount(goods.getTotalDiscountValue());
		sellDetail.setSaleAmount(goods.getSaleAmount());
		sellDetail.setNojf(goods.getNojf());

		sellDetail.setManaUnit(order.getErpCode());
		sellDetail.setSupplier(goods.getVenderCode());
		sellDetail.setCounter(goods.getSeason());

		// The flag is settled by successive overwrites, so the last matching rule wins. The order
		// is goods flag, non-blank popFlag, "3" for a non-blank SGoodsSno, "0" for no-back gifts,
		// "Z" for NOPOP orders, "D" for escaleFlag "Y", "3" for popmode 3, then popFlag on a
		// specified return. A weighed line in a NOPOP order ends as "D".
		if(StringUtils.isNotBlank(goods.getPopFlag())){
			sellDetail.setFlag(goods.getPopFlag());
		}
		if(StringUtils.isNotBlank(goods.getSGoodsSno()))
			sellDetail.setFlag("3");
		if(goods.getIsNoBackGift()){
			sellDetail.setPopTag("Y");
			//零价赠品按赠品面值记金额
			if(goods.getSaleValue()==0&&goods.getGiftTempAmount()>0){
				sellDetail.setListAmount(goods.getGiftTempAmount());
				sellDetail.setSaleAmount(goods.getGiftTempAmount());
			}
			sellDetail.setFlag("0");
		}
		// A staff card number gives popTag "S", which replaces the "Y" set for no-back gifts.
		if(StringUtils.isNotBlank(order.getStaffCardNo()))
			sellDetail.setPopTag("S");

		if(SellType.NOPOP(order.getOrderType()))
			sellDetail.setFlag("Z");
		if("Y".equals(goods.getEscaleFlag()))
			sellDetail.setFlag("D");
		if(order.getPopmode()==3)
			sellDetail.setFlag("3");

		//是否指定退货
		boolean isSpecifyBack = false;
		//是否已经包含条码折扣优惠
		boolean isHaveBarcodeDisc = false;
		//整单是否是一个指定退换货
		if(SellType.ISBACK(order.getOrderType())&& StringUtils.isNotBlank(order.getOriginTerminalSno()))
			isSpecifyBack = true;
		//更新单品活动
		if (!isSpecifyBack) {
			// Path for lines that are not a specified return: the line's pops are copied, minus
			// grant_goods pops when isRemoveAdjustDisc is set. Under isNewCalcId, non-barcode pops
			// are skipped unless isNeedPopDetail is set.
			if (null != goods.getPopDetailsInfo()&& goods.getPopDetailsInfo().size() > 0) {
				if (null == sellDetail.getSellPopDetails()) {
					sellDetail.setSellPopDetails(new ArrayList<SellPopDetail>());
				}
				for(PopDetail p : goods.getPopDetailsInfo()){
					//去除调价时不添加
					if(isRemoveAdjustDisc && YPopStatusType.pop_policy_group_grant_goods.equals(p.getPopPolicyGroup()))
						continue;
					if(YPopStatusType.pop_policy_group_barcode_discA.equals(p.getPopPolicyGroup()) || YPopStatusType.pop_policy_group_barcode_discB.equals(p.getPopPolicyGroup())){
						//新的计算模式下标记为不参与计算
						if(isNewCalcId)
							p.setPopFlag("N");
						// This flag stops the extra barcode entry further down from duplicating a
						// barcode pop already copied. Under isNewCalcId, popFlag "N" is written
						// onto the line's own PopDetail object, so the mark stays on the Goods.
						isHaveBarcodeDisc = true;
					}else if (isNewCalcId && !isNeedPopDetail){
						continue;
					}
					sellDetail.getSellPopDetails().add(PopDetail.transferSellPopDetail(p,order,goods));
				}
			}
		} else if (SellType.ISBACK(order.getOrderType())&& goods.getFlag().equals("0")) {
			//退货的单品活动参考原单活动
			if (null != goods.getPopDetailsInfo() && goods.getPopDetailsInfo().size() > 0) {
				// Reached only for a specified return, which already implies ISBACK, whose goods
				// flag is "0"; every pop is copied without filtering. Specified-return lines with
				// any other flag send no pops from this step.
				if (null == sellDetail.getSellPopDetails()) {
					sellDetail.setSellPopDetails(new ArrayList<SellPopDetail>());
				}
				for(PopDetail p : goods.getPopDetailsInfo()){
					sellDetail.getSellPopDetails().add(PopDetail.transferSellPopDetail(p,order,goods));
				}
			}
		}
		if(isSpecifyBack){
			// On a specified return the line's popFlag overrides every earlier flag rule, and a
			// null popFlag is sent as null.
			sellDetail.setFlag(goods.getPopFlag());
		}
		
		//外部优惠券标记
		if(null!=goods.getOutCouponUses()&&goods.getOutCouponUses().size()>0){
			// Only outCouponUses are sent; couponUses received from the promotion centre are not.
			if(null==sellDetail.getCouponUses())
				sellDetail.setCouponUses(new ArrayList<SellCouponUse>());
			for(CouponUse p : goods.getOutCouponUses()){
				sellDetail.getCouponUses().add(CouponUse.transferSellCouponUse(p));
			}
		}
		
		//检查总折扣与活动折扣的差额
		double temp = ManipulatePrecision.doubleConvert(goods.getTotalDiscountValue()-goods.getPopDiscountValue(),2,1);
		// The remainder is totalDiscount minus popDiscountValue, and only a positive remainder
		// leads to the entries below. For example, 10.00 - 7.00 = 3.00 qualifies, while 7.00 -
		// 7.00 = 0 sends only the copied pops.
		if(temp > 0){
			if(null==sellDetail.getSellPopDetails()){
				sellDetail.setSellPopDetails(new ArrayList<SellPopDetail>());
			}
			// Entries are added for sale orders, or for any order with no originIdSheetNo. A
			// return that has one gets only the empty list created above, if the row had no list
			// yet.
			if((SellType.ISSALE(order.getOrderType())||null==order.getOriginIdSheetNo()||order.getOriginIdSheetNo().equals(""))) {	
				if(!isRemoveAdjustDisc) {
					// Without isRemoveAdjustDisc, positive tempZzk and tempZzr amounts become
					// grant_goods pops of type pop_type_order. The tempZzk description appends
					// order.getTempZzk() and a percent sign.
					if(ManipulatePrecision.doubleCompare(goods.getTempZzkDiscount(), 0, 2)>0) {
						//添加整单折扣活动
						SellPopDetail sellPopDetail = new SellPopDetail();
						
						sellPopDetail.setDiscountAmount(ManipulatePrecision.doubleConvert(goods.getTempZzkDiscount(),6,1));
						sellPopDetail.setPopMode("0");
						sellPopDetail.setPopPolicyGroup(YPopStatusType.pop_policy_group_grant_goods);
						sellPopDetail.setPopDescribe("["+order.getSysPara().getZpRateDes()+order.getTempZzk()+"%]");
						sellPopDetail.setPopMemo("PRE:0");
						sellPopDetail.setPopPolicyType(YPopStatusType.pop_type_order);
						sellPopDetail.setRowNo(goods.getFlowId());
						
						sellDetail.getSellPopDetails().add(sellPopDetail);
					}
					if(ManipulatePrecision.doubleCompare(goods.getTempZzrDiscount(), 0, 2)>0) {
						//添加整单折让活动
						SellPopDetail sellPopDetail = new SellPopDetail();
						
						sellPopDetail.setDiscountAmount(ManipulatePrecision.doubleConvert(goods.getTempZzrDiscount(),6,1));
						sellPopDetail.setPopMode("0");
						sellPopDetail.setPopPolicyGroup(YPopStatusType.pop_policy_group_grant_goods);
						sellPopDetail.setPopDescribe("["+order.getSysPara().getZpAmountDes()+"]");
						sellPopDetail.setPopMemo("PRE:0");
						sellPopDetail.setPopPolicyType(YPopStatusType.pop_type_order);
						sellPopDetail.setRowNo(goods.getFlowId());
						
						sellDetail.getSellPopDetails().add(sellPopDetail);
					}
				}else {
					// The tempZzk and tempZzr amounts move from totalDiscount back into saleAmount
					// and are zeroed on goods before adjustDiscountValue is recomputed, so they
					// add nothing to it. For example, with zk 2, zr 1, zzk 3, zzr 0.5,
					// totalDiscount 10 and saleAmount 40, the results before getDetailOverFlow are
					// 6.5, 43.5 and an adjust of 3.
					String precisionMode = DataExchageUtils.exchangePrecisionMode(goods.getPrcutMode());
					//去除整单折扣折让后更新单品级别的金额
					sellDetail.setTotalDiscount(ManipulatePrecision.getDetailOverFlow(sellDetail.getTotalDiscount()-goods.getTempZzkDiscount()-goods.getTempZzrDiscount(),precisionMode));
					sellDetail.setSaleAmount(ManipulatePrecision.getDetailOverFlow(sellDetail.getSaleAmount()+goods.getTempZzkDiscount()+goods.getTempZzrDiscount(),goods.getPrcutMode()));
					goods.setTempZzkDiscount(0);
					goods.setTempZzrDiscount(0);
					//重新计算调价金额
					double adjustDiscount = ManipulatePrecision.getDetailOverFlow(goods.getTempZkDiscount()+goods.getTempZrDiscount()+goods.getTempZzkDiscount()+goods.getTempZzrDiscount()+goods.getBarcodeDiscount()+goods.getFixedDiscountValue(),precisionMode);
					goods.setAdjustDiscountValue(adjustDiscount);
				}
				
				//条码折扣优惠没有包含到明细中时添加到明细
				if(!isHaveBarcodeDisc&&ManipulatePrecision.doubleCompare(goods.getBarcodeDiscount(), 0, 2)>0) {
					// Extra barcode entry, added only when no barcode pop was copied above and
					// barcodeDiscount is positive at two places; disMode picks its group.
					SellPopDetail sellPopDetail = new SellPopDetail();
					sellPopDetail.setDiscountAmount(ManipulatePrecision.doubleConvert(goods.getBarcodeDiscount(),6,1));
					sellPopDetail.setPopMode("0");
					sellPopDetail.setPopDescribe(order.getSysPara().getBarCodeDes());
					sellPopDetail.setRowNo(goods.getFlowId());
					// disMode 3 maps to group A and 1 to group B, both with prcMode "6" and the
					// amount. disMode 2 gives group B with popEventType barcodeB, prcMode "5", a
					// zero amount and discountRate 1 - disValue, so disValue 0.8 gives 0.2. Any
					// other disMode leaves group and type unset.
					if(goods.getDisMode() == 3) {
						sellPopDetail.setPrcMode("6");
						sellPopDetail.setPopPolicyGroup(YPopStatusType.pop_policy_group_barcode_discA);
						sellPopDetail.setPopPolicyType(YPopStatusType.pop_type_barcodeA);
						sellPopDetail.setPopDescribe("["+order.getSysPara().getBarCodeDes()+"]");
					}else if(goods.getDisMode() == 1) {
						sellPopDetail.setPrcMode("6");
						sellPopDetail.setPopPolicyGroup(YPopStatusType.pop_policy_group_barcode_discB);
						sellPopDetail.setPopPolicyType(YPopStatusType.pop_type_barcodeB);
					}else if(goods.getDisMode() == 2) {
						sellPopDetail.setDiscountAmount(0);
						sellPopDetail.setPrcMode("5");
						sellPopDetail.setPopPolicyGroup(YPopStatusType.pop_policy_group_barcode_discB);
						sellPopDetail.setPopEventType(YPopStatusType.pop_type_barcodeB);
						sellPopDetail.setDiscountRate(ManipulatePrecision.doubleConvert((1-goods.getDisValue())));
					}
					sellDetail.getSellPopDetails().add(sellPopDetail);
				}
				
				// Line-level tempZk and tempZr discounts become grant_goods pops of type
				// pop_type_goods. The tempZk description carries getTempZkl() and a percent sign.
				if(ManipulatePrecision.doubleCompare(goods.getTempZkDiscount(), 0, 2)>0) {
					SellPopDetail sellPopDetail = new SellPopDetail();
					
					sellPopDetail.setDiscountAmount(ManipulatePrecision.doubleConvert(goods.getTempZkDiscount(),6,1));
					sellPopDetail.setPopMode("0");
					sellPopDetail.setPopPolicyGroup(YPopStatusType.pop_policy_group_grant_goods);
					sellPopDetail.setPopDescribe("["+order.getSysPara().getDpRateDes()+goods.getTempZkl()+"%]");
					sellPopDetail.setPopMemo("PRE:0");
					sellPopDetail.setPopPolicyType(YPopStatusType.pop_type_goods);
					sellPopDetail.setRowNo(goods.getFlowId());
					
					sellDetail.getSellPopDetails().add(sellPopDetail);
				}
				if(ManipulatePrecision.doubleCompare(goods.getTempZrDiscount(), 0, 2)>0) {
					SellPopDetail sellPopDetail = new SellPopDetail();
					
					sellPopDetail.setDiscountAmount(ManipulatePrecision.doubleConvert(goods.getTempZrDiscount(),6,1));
					sellPopDetail.setPopMode("0");
					sellPopDetail.setPopPolicyGroup(YPopStatusType.pop_policy_group_grant_goods);
					sellPopDetail.setPopDescribe("["+order.getSysPara().getDpAmountDes()+"]");
					sellPopDetail.setPopMemo("PRE:0");
					sellPopDetail.setPopPolicyType(YPopStatusType.pop_type_goods);
					sellPopDetail.setRowNo(goods.getFlowId());
					
					sellDetail.getSellPopDetails().add(sellPopDetail);
				}
				if (ManipulatePrecision.doubleCompare(goods.getFixedDiscountValue(), 0, 2)>0) {
					SellPopDetail sellPopDetail = new SellPopDetail();						
					sellPopDetail.setDiscountAmount(ManipulatePrecision.doubleConvert(goods.getFixedDiscountValue(),6,1));
					sellPopDetail.setPopMode("0");
					sellPopDetail.setPopPolicyGroup(YPopStatusType.pop_policy_group_grant_goods);
					// 固定价格复用单品折让的描述
					sellPopDetail.setPopPolicyType(YPopStatusType.pop_type_goods);
					sellPopDetail.setPopDescribe("["+order.getSysPara().getDpAmountDes()+"]");
					sellPopDetail.setPopMemo("PRE:0");
					sellPopDetail.setRowNo(goods.getFlowId());
					sellDetail.getSellPopDetails().add(sellPopDetail);
				}
				// customDiscountValue goes out under the erpvip group and type with memo "PRE:1".
				// transferGoods zeroes it when a returned row carries none of the five special
				// groups.
				if(goods.getCustomDiscountValue()>0) {
					SellPopDetail sellPopDetail = new SellPopDetail();
					
					sellPopDetail.setDiscountAmount(ManipulatePrecision.doubleConvert(goods.getCustomDiscountValue(),6,1));
					sellPopDetail.setPopMode("0");
					sellPopDetail.setPopPolicyGroup(YPopStatusType.pop_policy_group_erpvip);
					sellPopDetail.setPopPolicyType(YPopStatusType.pop_policy_group_erpvip);
					sellPopDetail.setPopMemo("PRE:1");
					sellPopDetail.setRowNo(goods.getFlowId());
					
					sellDetail.getSellPopDetails().add(sellPopDetail);
				}
				// mealDiscountValue is sent as a grant_goods entry with no policy type and no
				// description.
				if(goods.getMealDiscountValue()>0) {
					SellPopDetail sellPopDetail = new SellPopDetail();
					
					sellPopDetail.setDiscountAmount(ManipulatePrecision.doubleConvert(goods.getMealDiscountValue(),6,1));
					sellPopDetail.setPopMode("0");
					sellPopDetail.setPopPolicyGroup(YPopStatusType.pop_policy_group_grant_goods);
					sellPopDetail.setPopMemo("PRE:1");
					sellPopDetail.setRowNo(goods.getFlowId());
					
					sellDetail.getSellPopDetails().add(sellPopDetail);
				}
			}
		}
		
		// These final assignments decide the outbound original bill and row numbers; originalRowNo
		// repeats the value set earlier.
		sellDetail.setOriginalBillNo(order.getOriginFlowNo());
		sellDetail.setOriginalRowNo(goods.getOriginalFlowId());
		return sellDetail;
	}
	
	//转换为订单明细模型
	public static OrdersDetailModel transferOrdersDetailModel(Goods g){
		// Builds an order-detail row field by field, with each double amount wrapped by
		// BigDecimal.valueOf. SaleOrderDetailToGoods reads the same fields back.
		OrdersDetailModel d = new OrdersDetailModel();
		d.setBonusPointAmount(BigDecimal.valueOf(g.getBonusPointAmount()));
		d.setScanCode(g.getGoodsNo());
		d.setAssistantId(g.getAssistantId());
		d.setSaleSpec(g.getSaleSpec());
		d.setCabinetGroup(g.getOrgCode());
		d.setSkuName(g.getGoodsName());
		d.setEngName(g.getEngName());
		d.setRowNo(g.getFlowId());
		d.setItemCode(g.getGoodsCode());
		d.setBarCode(g.getBarNo());
		d.setBrandCode(g.getBrand());
		d.setGoodsUid(g.getGoodsUid());
		d.setCatCode(g.getCategory());
		d.setKlm(g.getKlm());
		d.setGoodType(g.getGoodsType());
		d.setGoodsFlag(g.getFlag());
		d.setPopTag(g.getPopFlag());
		d.setSalePrice(BigDecimal.valueOf(g.getSalePrice()));
		d.setListPrice(BigDecimal.valueOf(g.getListPrice()));
		d.setFactor(g.getPartsNum());
		d.setQty(g.getQty());
		d.setUnitCode(g.getSaleUnit());
		d.setSaleValue(BigDecimal.valueOf(g.getSaleValue()));
		d.setCouponValue(BigDecimal.valueOf(g.getCouponValue()));
		// popDiscountValue is sent net of noDisAmountValue, which travels separately as
		// payDiscountValue. Pop 8.00 and noDis 3.00 send 5.00 and 3.00.
		d.setPopDiscountValue(BigDecimal.valueOf(ManipulatePrecision.doubleConvert(g.getPopDiscountValue() - g.getNoDisAmountValue(),2,1)));
		d.setAdjustDiscountValue(BigDecimal.valueOf(ManipulatePrecision.doubleConvert(g.getAdjustDiscountValue(),2,1)));
		d.setPayDiscountValue(BigDecimal.valueOf(g.getNoDisAmountValue()));
		d.setTotalDiscountValue(BigDecimal.valueOf(g.getTotalDiscountValue()));
		d.setCustomDiscountValue(BigDecimal.valueOf(g.getCustomDiscountValue()));
		d.setSaleAmount(BigDecimal.valueOf(g.getSaleAmount()));
		d.setWeight(g.getWeight());

		d.setWeighGood(transferWeighGood(g.getEscaleFlag()));
		d.setGoodsId(g.getGoodsId());
		d.setSmGoodsSno(g.getSGoodsSno());
		d.setSmGoodsCode(g.getSGoodsCode());
		// Category properties are stored as a fastjson string, and SaleOrderDetailToGoods parses
		// them back with JSON.parseArray.
		d.setSmGoodProperty(JSON.toJSONString(g.getCategoryPropertys()));
		d.setVenderCode(g.getVenderCode());
		// Copies is 1 for lines with EWC codes, otherwise qty cast to int: 2.7 gives 2. A result
		// of 0, as from qty 0.5, is raised to 1, while a negative qty passes through unchanged.
		if(g.getEWCCodeNum() > 0)
			d.setCopies(1);
		else
			d.setCopies((int)g.getQty());
		if(d.getCopies() == 0)
			d.setCopies(1);
		d.setStallCode(g.getStallCode());
		d.setAllowReturnCopies(g.getAllowReturnCopies());
		d.setMealDiscountValue(BigDecimal.valueOf(g.getMealDiscountValue()));
		d.setEatWay(g.getEatWay());
		d.setStallCode(g.getStallCode());
		d.setControlGood(g.getControlFlag());
		d.setLicense(g.getLicense());
		d.setPrtDuplFlag(g.getPrtDuplFlag());
		d.setPrcutMode(g.getPrcutMode());
		d.setGoodsDesc(g.getGoodsDesc());
		d.setColdGood(g.getColdGood());
		d.setContractCode(g.getBackPrintNo());
		d.setProcessFlag(g.getProcessFlag());
		return d;
	}

	/**
	 * Only the exact string "Y" counts as weighed; null or any other value gives false.
	 */
	private static boolean transferWeighGood(String escaleFlag) {
		if("Y".equals(escaleFlag))
			return true;
		return false;
	}

	/**
	 * Creates a new line with a fresh guid from an order-detail row.
	 */
	public static Goods transferGoods2(OrdersDetailModel g){
		Goods goods = new Goods();
		goods.setGuid(UUIDUtils.buildGuid());
		goods = SaleOrderDetailToGoods(goods,g);
		goods.setPopDetailsInfo(new ArrayList<PopDetail>());
		return goods;
	}

	/**
	 * Fills the given Goods from an order-detail row and returns it. The pop, coupon-use and
	 * coupon-gain lists are replaced with empty ones, so pops have to come back through a later
	 * calculation.
	 */
	public static Goods SaleOrderDetailToGoods(Goods goods, OrdersDetailModel sod){

		goods.setBonusPointAmount(CastUtil.castDouble(sod.getBonusPointAmount()));
		goods.setOrgCode(sod.getCabinetGroup());
		goods.setGoodsName(sod.getSkuName());
		goods.setEngName(sod.getEngName());
		goods.setFlowId(sod.getRowNo());
		goods.setGoodsCode(sod.getItemCode());
		// goodsNo is taken from the item code, not from the scanCode that
		// transferOrdersDetailModel writes.
		goods.setGoodsNo(goods.getGoodsCode());
		goods.setBarNo(sod.getBarCode());
		goods.setBrand(sod.getBrandCode());
		goods.setCategory(sod.getCatCode());
		goods.setGoodsUid(sod.getGoodsUid());
		goods.setKlm(sod.getKlm());
		goods.setGoodsType(sod.getGoodType());
		goods.setFlag(sod.getGoodsFlag());
		goods.setPopFlag(sod.getPopTag());
		goods.setSalePrice(CastUtil.castDouble(sod.getSalePrice()));
		goods.setListPrice(CastUtil.castDouble(sod.getListPrice()));
		goods.setPartsNum(sod.getFactor());
		goods.setQty(sod.getQty());
		goods.setSaleUnit(sod.getUnitCode());
		goods.setCouponValue(CastUtil.castDouble(sod.getCouponValue()));
		// Reverses the split made in transferOrdersDetailModel: 5.00 plus payDiscountValue 3.00
		// restores popDiscountValue 8.00, and noDisAmountValue becomes 3.00 again.
		goods.setPopDiscountValue(ManipulatePrecision.doubleConvert(CastUtil.castDouble(sod.getPopDiscountValue()) + CastUtil.castDouble(sod.getPayDiscountValue())));
		goods.setAdjustDiscountValue(CastUtil.castDouble(sod.getAdjustDiscountValue()));
		goods.setNoDisAmountValue(CastUtil.castDouble(sod.getPayDiscountValue()));
		goods.setTotalDiscountValue(ManipulatePrecision.doubleConvert(CastUtil.castDouble(sod.getTotalDiscountValue())));
		// realTotalDiscountValue is the total without the noDis part; a total of 10.00 with noDis
		// 3.00 gives 7.00.
		goods.setRealTotalDiscountValue(ManipulatePrecision.doubleConvert(goods.getTotalDiscountValue()-goods.getNoDisAmountValue()));
		goods.setCustomDiscountValue(CastUtil.castDouble(sod.getCustomDiscountValue()));
		goods.setSaleAmount(CastUtil.castDouble(sod.getSaleAmount()));
		// Spreads noDis over the quantity; salePrice 10.00, noDis 3.00 and qty 2 give
		// realSalePrice 8.50. Qty must be non-zero for a finite result.
		goods.setRealSalePrice(ManipulatePrecision.doubleConvert(goods.getSalePrice()-goods.getNoDisAmountValue()/goods.getQty()));
		goods.setVenderId(sod.getVenderCode());
		goods.setWeight(sod.getWeight());

		goods.setEscaleFlag(transEscaleFlag(sod.getWeighGood()));
		goods.setGoodsId(sod.getGoodsId());
		goods.setSGoodsSno(sod.getSmGoodsSno());
		goods.setSGoodsCode(sod.getSmGoodsCode());
		goods.setCategoryPropertys(JSON.parseArray(sod.getSmGoodProperty(),CategoryProperty.class));
		goods.setPrtDuplFlag(sod.getPrtDuplFlag());
		goods.setStallCode(sod.getStallCode());
		goods.setAllowReturnCopies(CastUtil.castDouble(sod.getAllowReturnCopies()));
		goods.setMealDiscountValue(CastUtil.castDouble(sod.getMealDiscountValue()));
		goods.setPopDetailsInfo(new ArrayList<PopDetail>());
		goods.setCouponUses(new ArrayList<CouponUse>());
		goods.setCouponGains(new ArrayList<CouponGain>());
		goods.setPrcutMode(sod.getPrcutMode());
		goods.setLicense(sod.getLicense());
		goods.setControlFlag(sod.getControlGood());
		goods.setGoodsDesc(sod.getGoodsDesc());

		// saleValue is rebuilt as totalDiscount + saleAmount instead of being read from the row;
		// 10.00 + 40.00 gives 50.00.
		double saleValue = ManipulatePrecision.doubleConvert(CastUtil.castDouble(sod.getTotalDiscountValue())+CastUtil.castDouble(sod.getSaleAmount()),2,1);
		goods.setSaleValue(saleValue);
		goods.setBackPrintNo(sod.getContractCode());
		goods.setEatWay(sod.getEatWay());
		goods.setProcessFlag(sod.getProcessFlag());
		goods.setVenderCode(sod.getVenderCode());
		goods.setAssistantId(sod.getAssistantId());
		return goods;
	}

	private static String transEscaleFlag(boolean weighGood) {
		if(weighGood)
			return "Y";
		return "N";
	}

	/**
	 * Returns null, not an empty list, for null or empty input. Each line is converted with
	 * isNewCalcId and isNeedPopDetail false.
	 */
	public static List<SellDetail> transferSellDetail(List<Goods> goodses, Order order,boolean isRemoveAdjustDisc) {
		if(goodses==null||goodses.size()==0){
			return null;
		}
		List<SellDetail> sellDetails = new ArrayList<>();
		for(Goods goods:goodses){
			SellDetail sellDetail = transferSellDetail(goods,order,isRemoveAdjustDisc,false);
			sellDetails.add(sellDetail);
		}
		return sellDetails;
	}
	
	/**
	 * Same as the overload above, with isNewCalc passed through and isNeedPopDetail false.
	 */
	public static List<SellDetail> transferSellDetail(List<Goods> goodses,Order order,boolean isRemoveAdjustDisc,boolean isNewCalc) {
		if (goodses == null || goodses.size() == 0) {
			return null;
		}
		List<SellDetail> sellDetails = new ArrayList<>();
		for (Goods goods : goodses) {
			SellDetail sellDetail = transferSellDetail(goods, order,isRemoveAdjustDisc,isNewCalc);
			sellDetails.add(sellDetail);
		}
		return sellDetails;
	}
	/**
	 * 浅复制,对象和列表为引用复制
	 */
	@Override
	public Object clone() {
		return super.clone();
	}

	/**
	 * Linear search that returns the first line with an equal guid, or null when none matches.
	 * guid must be non-null because equals is called on it.
	 */
	public static Goods findGoods(String guid, List<Goods> goodsList) {
		Goods result = null;
		for (Goods goods : goodsList) {
			if (guid.equals(goods.getGuid())) {
				result = goods;
				break;
			}
		}
		return result;
	}

	/**
	 * 根据商品的货号在商品列表中查找所有匹配的商品<br/>
	 * 从列表末尾往前遍历,结果按后添加的在前排列
	 */
	public static List<Goods> findGoodsByGoodsNo(String goodsNo, List<Goods> goodsList) {
		// Returns an empty list, never null, when nothing matches. goodsNo must be non-null, while
		// lines with a null goods number simply do not match.
		List<Goods> matchList = new ArrayList<Goods>();
		for (int i = goodsList.size() - 1; i >= 0; i--) {
			Goods goods = goodsList.get(i);
			if (goodsNo.equals(goods.getGoodsNo())) {
				matchList.add(goods);
			}
		}
		return matchList;
	}

	/**
	 * Fills goods from a main-data record for the given qty. A totalDiscountValue already on goods
	 * is kept and subtracted when saleAmount is worked out.
	 */
	public static void transferGoodsInfoToGoods(GoodsInfo goodsInfo, Goods goods, double qty) {

		goods.setRecycleFee(goodsInfo.getRecycleFee());
		goods.setControlFlag(goodsInfo.getControlFlag());
		goods.setCategory(goodsInfo.getCategoryCode());
		goods.setArtCode(goodsInfo.getArtCode());
		goods.setIsfresh(goodsInfo.getIsfresh());
		goods.setBrand(goodsInfo.getBrandCode());
		goods.setGoodsUid(goodsInfo.getGoodsUid());
		goods.setBrandName(goodsInfo.getBrandName());
		goods.setSaleUnit(goodsInfo.getPartsUnit());
		goods.setPartsNum(goodsInfo.getPartsNum());
		goods.setPcs(goodsInfo.getPcs());
		// escaleFlag becomes "Y" only for a value of 1; 0 and any other value give "N".
		if(goodsInfo.getEscaleFlag() == 0)
			goods.setEscaleFlag("N");
		else
			goods.setEscaleFlag(goodsInfo.getEscaleFlag() == 1 ? "Y" : "N");
		goods.setMinDiscount(goodsInfo.getMinDiscount());
		goods.setMinSalePrice(goodsInfo.getMinSalePrice());
		goods.setMemo(goodsInfo.getRemark());
		goods.setImageUrl(goodsInfo.getImageUrl());
		goods.setEngName(goodsInfo.getEnFname());
		goods.setGoodsName(goodsInfo.getGoodsName());
		goods.setGoodsType(goodsInfo.getGoodsType());
		goods.setBarNo(goodsInfo.getBarNo());
		goods.setGoodsCode(goodsInfo.getGoodsCode());
		goods.setListPrice(goodsInfo.getSalePrice());
		goods.setSalePrice(goodsInfo.getSalePrice());
		goods.setRealSalePrice(goodsInfo.getSalePrice());
		goods.setMemberPrice(goodsInfo.getMemberPrice());
		goods.setWholeSalePrice(goodsInfo.getWholeSalePrice());
		// Season is copied only when it is non-blank and not "0"; otherwise the season already on
		// goods stays.
		if (StringUtils.isNotBlank(goodsInfo.getSeason()) && !"0".equals(goodsInfo.getSeason())) {
			goods.setSeason(goodsInfo.getSeason());
		}
		goods.setQty(qty);
		// Price 3.50 and qty 2 give saleValue 7.00; with 1.00 of totalDiscountValue already on
		// goods, saleAmount becomes 6.00.
		goods.setSaleValue(ManipulatePrecision.doubleConvert(goods.getSalePrice() * goods.getQty(),2,1));
		goods.setSaleAmount(goods.getSaleValue() - goods.getTotalDiscountValue());
		// goodsId and ssgid are both the string form of the record's getSsgid.
		goods.setGoodsId("" + goodsInfo.getSsgid());
		goods.setControlFlag(goodsInfo.getControlFlag());
		goods.setOriginalCategoryPropertys(goodsInfo.getCategoryPropertys());
		goods.setRecycleFee(goodsInfo.getRecycleFee());
		goods.setPrtDuplFlag(goodsInfo.getPrtDuplFlag());
		goods.setSsgid("" + goodsInfo.getSsgid());
		goods.setProcessFlag(goodsInfo.getProcessFlag());
		goods.setTempCategory(goodsInfo.getCategoryCode());
		goods.setVenderCode(goodsInfo.getVenderCode());
		goods.setPrcutMode(goodsInfo.getPrcutMode());
		goods.setGoodsStatus(goodsInfo.getGoodsStatus());
		goods.setManageMode(goodsInfo.getGbmanamode());
		goods.setTopCategoryCode(goodsInfo.getTopCategoryCode());
		goods.setTopCategoryName(goodsInfo.getTopCategoryName());
	}

	/**
	 * Each record becomes a new line with qty 1.
	 */
	public static List<Goods> transferGoodsList(List<GoodsInfo> goodsInfoList) {
		List<Goods> goodsList = new ArrayList<Goods>();
		for (GoodsInfo goodsInfo : goodsInfoList) {
			Goods goods = new Goods();
			Goods.transferGoodsInfoToGoods(goodsInfo, goods, 1);
			goodsList.add(goods);
		}
		return goodsList;
	}

	/**
	 * Same as the overload above, but every line's goodsNo is set to the scanned goodsNo.
	 */
	public static List<Goods> transferGoodsList(List<GoodsInfo> goodsInfoList, String goodsNo) {
		List<Goods> goodsList = new ArrayList<Goods>();
		for (GoodsInfo goodsInfo : goodsInfoList) {
			Goods goods = new Goods();
			Goods.transferGoodsInfoToGoods(goodsInfo, goods, 1);
			goods.setGoodsNo(goodsNo);
			goodsList.add(goods);
		}
		return goodsList;
	}
	
	// 删除该套餐序号对应的所有商品信息
	public static List<Goods> delMealGoods(String sGoodsSno, List<Goods> goodsList) {
		// Removes in place every line whose SGoodsSno equals sGoodsSno and returns the same list.
		// The index steps back after each removal so the element shifted into that slot is also
		// checked; [A1, A1, B] with sno A1 leaves [B].
		for (int i = 0; i < goodsList.size(); i++) {
			Goods goods = goodsList.get(i);
			if (sGoodsSno.equals(goods.getSGoodsSno())) {
				goodsList.remove(i);
				i--;
			}
		}
		return goodsList;
	}
	
	/**
	 * Makes a display copy by property copy, then rebuilds its pop list from the source line's
	 * pops, skipping any policy type listed in calcPriceType. With editDescribe, each description
	 * is cut after its first "]", so "[Price 10%] more" becomes "[Price 10%]"; a description
	 * without "]" gets one appended.
	 */
	public static GoodsForPos transferGoodsToPosGoods(Goods sg,List<String> calcPriceType,boolean editDescribe) {
		GoodsForPos g = new GoodsForPos();
		BeanCopierUtils.copyProperties(sg, g);
			
		List<PopDetailForPos> pops = new ArrayList<PopDetailForPos>();
		// 只保留不含有指定类型的活动
		List<PopDetail> popDetails = sg.getPopDetailsInfo();
		if (null != popDetails && popDetails.size() > 0) {
			for (PopDetail pop : popDetails) {
				// 指定类型的直接跳过
				if (null != calcPriceType && !calcPriceType.isEmpty() && calcPriceType.indexOf(pop.getPopPolicyType()) != -1) {
					continue;
				}
				PopDetailForPos popInfo = new PopDetailForPos();
				BeanCopierUtils.copyProperties(pop, popInfo);
				// 活动名称显示
				if (editDescribe && StringUtils.isNotBlank(popInfo.getPopDescribe())) {
					String describe = popInfo.getPopDescribe();
					popInfo.setPopDescribe(describe.split("]")[0]+"]");
				}
				pops.add(popInfo);
			}
		}
		g.setPopDetails(pops);
		return g;
	}
	
	/**
	 * 将goods数据转换成pos使用的goodsForPos,不含指定类型的活动信息
	 * 专用于保存方法
	 * @param goodsList 商品列表
	 * @param calcPriceType 不参与的活动类型
	 */
	public static List<GoodsForPos> transferGoodsToPosGoodsListForSave(List<Goods> goodsList, List<String> calcPriceType,boolean editDescribe) {
		// Skips no-back gifts and converts the rest without removing the point, grant or barcode
		// pops first. Only calcPriceType filters their pops, and a null goodsList throws.
		List<GoodsForPos> list = new ArrayList<GoodsForPos>();
		for (Goods sg : goodsList) {
			if(sg.getIsNoBackGift()) continue;// 不返券的赠品不保存
			list.add(transferGoodsToPosGoods(sg, calcPriceType,editDescribe));
		}
		return list;
	}
	
	/** 
	 * 将goods数据转换成pos使用的goodsForPos,先去除积分、调价、优惠券和条码折扣等活动
	 */
	public static List<GoodsForPos> transferGoodsToPosGoodsList(List<Goods> goodsList,List<String> calcPriceType,boolean editDescribe) {
		// A null input gives an empty list. removeSinglePopDetails edits each source line's own
		// pop list, so the caller's Goods lose those pops too.
		List<GoodsForPos> list = new ArrayList<GoodsForPos>();
		if (null!=goodsList) {
			for (Goods sg : goodsList) {
				if(sg.getIsNoBackGift()) continue;
				list.add(transferGoodsToPosGoods(Goods.removeSinglePopDetails(sg), calcPriceType,editDescribe));
			}
		}
		return list;
	}
	
	/**
	 * 将goods数据转换成pos使用的goodsForPos,先去除积分、调价、优惠券和条码折扣等活动,
	 * 活动描述简化
	 */
	public static List<GoodsForPos> transferGoodsToPosGoodsListSingle(List<Goods> goodsList, List<String> calcPriceType) {
		// Same as transferGoodsToPosGoodsList with editDescribe always true.
		List<GoodsForPos> list = new ArrayList<GoodsForPos>();
		if (null!=goodsList) {
			for (Goods sg : goodsList) {
				if(sg.getIsNoBackGift()) continue;
				list.add(transferGoodsToPosGoods(Goods.removeSinglePopDetails(sg), calcPriceType,true));
			}
		}
		return list;
	}

	
	/**
	 * Shallow clone first, then fresh lists of cloned elements for pops, coupon uses, coupon gains
	 * and both property lists. A null or empty list stays shared with the original, as do
	 * outCouponUses and other object fields. On any exception the original itself is returned, so
	 * a caller cannot count on getting a separate object.
	 */
	public Goods deepClone() {
		try {
			Goods newsg = new Goods();
			newsg = (Goods) clone();
			// 复制活动
			if (null !=  this.getPopDetailsInfo() && this.getPopDetailsInfo().size() > 0) {
				newsg.setPopDetailsInfo(new ArrayList<PopDetail>());
				for (PopDetail pop : this.getPopDetailsInfo()) {
					PopDetail newPop = new PopDetail();
					newPop = (PopDetail)pop.clone();
					newsg.getPopDetailsInfo().add(newPop);
				}
			}
			//复制优惠券使用信息
			if(null != this.getCouponUses() && this.getCouponUses().size()>0){
				newsg.setCouponUses(new ArrayList<CouponUse>());
				for(CouponUse couponUse : this.getCouponUses()){
					CouponUse newCouponUse = (CouponUse) couponUse.clone();
					newsg.getCouponUses().add(newCouponUse);
				}
			}
			//复制优惠券赠送信息
			if(null != this.getCouponGains() && this.getCouponGains().size()>0){
				newsg.setCouponGains(new ArrayList<CouponGain>());
				for(CouponGain couponGain : this.getCouponGains()){
					CouponGain newCouponGain = (CouponGain) couponGain.clone();
					newsg.getCouponGains().add(newCouponGain);
				}
			}
			//复制销售属性信息 
			if(null != this.getCategoryPropertys() && this.getCategoryPropertys().size()>0){
				newsg.setCategoryPropertys(new ArrayList<CategoryProperty>());
				for(CategoryProperty p : this.getCategoryPropertys()){
					CategoryProperty newProperty = (CategoryProperty) p.clone();
					newsg.getCategoryPropertys().add(newProperty);
				}
			}
			if(null != this.getOriginalCategoryPropertys() && this.getOriginalCategoryPropertys().size()>0){
				newsg.setOriginalCategoryPropertys(new ArrayList<CategoryProperty>());
				for(CategoryProperty p : this.getOriginalCategoryPropertys()){
					CategoryProperty newProperty = (CategoryProperty) p.clone();
					newsg.getOriginalCategoryPropertys().add(newProperty);
				}
			}
			return newsg;
		}catch(Exception e){
			e.printStackTrace();
			return this;
		}
	}
	
	/**
	 * Clone with empty pop, coupon-use, coupon-gain and original-property lists; only
	 * categoryPropertys is copied element by element. outCouponUses stays shared with the
	 * original, and any exception returns this.
	 */
	public Goods deepCloneWithOutPopInfo() {
		try {
			Goods newsg = new Goods();
			newsg = (Goods) clone();
			// 清空活动
			newsg.setPopDetailsInfo(new ArrayList<PopDetail>());
			newsg.setCouponUses(new ArrayList<CouponUse>());
			newsg.setCouponGains(new ArrayList<CouponGain>());
			if(null != this.getCategoryPropertys() && this.getCategoryPropertys().size()>0){
				newsg.setCategoryPropertys(new ArrayList<CategoryProperty>());
				for(CategoryProperty p : this.getCategoryPropertys()){
					CategoryProperty newProperty = (CategoryProperty) p.clone();
					newsg.getCategoryPropertys().add(newProperty);
				}
			}
			newsg.setOriginalCategoryPropertys(new ArrayList<CategoryProperty>());
			return newsg;
		}catch(Exception e){
			e.printStackTrace();
			return this;
		}
	}
	
	/**
	 * 复制商品并只保留品级活动,去除指定类型和积分类的活动
	 * @param orsg
	 * @param calcPriceType
	 * @return
	 */
	public static Goods removeConditionPopDetails(Goods orsg,List<String> calcPriceType){
		// Returns orsg itself when it has no pops. Otherwise it returns a deep clone keeping only
		// popMode "0" pops whose type is not in calcPriceType and whose group is not one of the
		// three point groups, and the input line is left unchanged.
		if(orsg.getPopDetailsInfo() == null || orsg.getPopDetailsInfo().size() == 0)
			return orsg;
		Goods sg = orsg.deepClone();
		List<PopDetail> popDetails = new ArrayList<PopDetail>();
		for (int i = 0; i < sg.getPopDetailsInfo().size(); i++) {
			PopDetail pop = sg.getPopDetailsInfo().get(i);
			if("0".equals(pop.getPopMode())){
				// 指定类型的活动排除
				if(pop.getPopPolicyType() != null && calcPriceType != null && calcPriceType.indexOf(pop.getPopPolicyType())!=-1){
					continue;	
				}
				if (YPopStatusType.pop_policy_group_point
						.equals(pop.getPopPolicyGroup())
						|| YPopStatusType.pop_policy_group_pointbase
								.equals(pop.getPopPolicyGroup())||
								YPopStatusType.pop_policy_group_pointuse
								.equals(pop.getPopPolicyGroup())){
					continue;
				}
				popDetails.add((PopDetail)pop.clone());
			}
		}
		sg.setPopDetailsInfo(popDetails);
		return sg;
	}
	
	/**
	 * 去除积分、调价、优惠券、条码折扣及cwmz类型的活动
	 * @param sg
	 * @return
	 */
	public static Goods removeSinglePopDetails(Goods sg){
		// Removes pops in place and returns the same Goods. A pop with a null group is kept even
		// with the cwmz type, because the type test sits inside the null check. The index steps
		// back after each removal so the next pop is not skipped.
		if(sg.getPopDetailsInfo() == null || sg.getPopDetailsInfo().size() == 0)
			return sg;
		for (int i = 0; i < sg.getPopDetailsInfo().size(); i++) {
			PopDetail pop = sg.getPopDetailsInfo().get(i);
			if(pop.getPopPolicyGroup() != null){
				if (YPopStatusType.pop_policy_group_point
						.equals(pop.getPopPolicyGroup())
						|| YPopStatusType.pop_policy_group_pointbase
								.equals(pop.getPopPolicyGroup())
						|| YPopStatusType.pop_policy_group_grant_goods
								.equals(pop.getPopPolicyGroup())
						|| YPopStatusType.pop_policy_group_grant_order
								.equals(pop.getPopPolicyGroup())
						|| YPopStatusType.pop_policy_group_pointuse
								.equals(pop.getPopPolicyGroup())
						|| YPopStatusType.pop_policy_group_aeoncoupon
								.equals(pop.getPopPolicyGroup())
						|| YPopStatusType.pop_policy_group_barcode_discA
								.equals(pop.getPopPolicyGroup())
						|| YPopStatusType.pop_policy_group_barcode_discB
								.equals(pop.getPopPolicyGroup())){
					sg.getPopDetailsInfo().remove(i);
					i--;
				}else if(YPopStatusType.pop_type_cwmz.equals(pop.getPopPolicyType())){
					sg.getPopDetailsInfo().remove(i);
					i--;
				}
			}
		}
		return sg;
	}
	
	/**
	 * 清除不产生金额影响的优惠活动
	 * @param sg
	 * @return
	 */
	public static Goods delZeroPop(Goods sg){
		// Drops in place the pops whose discount compares equal to 0 at two places. Any exception
		// is printed, and the line is returned as it stands.
		try{
			if(null != sg.getPopDetailsInfo()){
				for (int i = 0; i < sg.getPopDetailsInfo().size(); i++) {
					PopDetail pop = sg.getPopDetailsInfo().get(i);
					if(ManipulatePrecision.doubleCompare(pop.getDiscountAmount(), 0, 2)==0){
						sg.getPopDetailsInfo().remove(i);
						i--;
					}
				}
			}
			return sg;
		}catch(Exception e){
			e.printStackTrace();
			return sg;
		}
	}
	
	/**
	 * Builds a new list in which mergeable lines with equal assistant, goods number, price, flag,
	 * popFlag, org code, tempZkl and properties are summed into the first such line. A mergeable
	 * line has type "0" and no tempZr or fixed discount. Other lines are added as deep clones
	 * without zero pops. The first line of each group is the caller's own object, so later merges
	 * change that input line and move pop objects into it by reference.
	 */
	public static List<Goods> combineSameGoods(List<Goods> goodslist){
		List<Goods> newGoodsList = new ArrayList<Goods>();
		for (Goods salegoods : goodslist) {
			//避免合并时出现空指针
			if (null ==  salegoods.getPopDetailsInfo())
				salegoods.setPopDetailsInfo(new ArrayList<PopDetail>());
			if (null ==  salegoods.getCouponUses())
				salegoods.setCouponUses(new ArrayList<CouponUse>());
			if(null == salegoods.getCouponGains())
				salegoods.setCouponGains(new ArrayList<CouponGain>());
			if(null == salegoods.getCategoryPropertys())
				salegoods.setCategoryPropertys(new ArrayList<CategoryProperty>());
			if(null == salegoods.getOriginalCategoryPropertys())
				salegoods.setOriginalCategoryPropertys(new ArrayList<CategoryProperty>());
			boolean isMerge = false;
			//只有正常销售,并且不涉及单品折让和固定价才允许品级的合并
			if(!"0".equals(salegoods.getGoodsType()) || salegoods.getTempZrDiscount()>0 || salegoods.getFixedDiscountValue()>0)
			{
				// A line of another type, or with a tempZr or fixed discount, is never merged. It
				// also never receives merges, because the match test requires type "0" and zero
				// tempZr and fixed discount on the kept line.
				Goods tempSg = salegoods.deepClone();
				newGoodsList.add(delZeroPop(tempSg));
				continue;
			}
			for (Goods newSg : newGoodsList) {
				//合并的时候保证指定类型并且确保 营业员 货号 单价 标记 折扣类型 属性一致
				if("0".equals(newSg.getGoodsType())
					&& (newSg.getTempZrDiscount()==0 && newSg.getFixedDiscountValue()==0)
					&& ((null == salegoods.getAssistantId() && null == newSg.getAssistantId())
					|| (null != salegoods.getAssistantId() && null != salegoods.getAssistantId() && salegoods.getAssistantId().equals(newSg.getAssistantId()))) 
				    && salegoods.getGoodsNo().equals(newSg.getGoodsNo())
					&& ManipulatePrecision.doubleCompare(salegoods.getSalePrice(), newSg.getSalePrice(), 2) == 0
					&& salegoods.getFlag().equals(newSg.getFlag())
					&& ((null == salegoods.getPopFlag() && null == newSg.getPopFlag())
					|| (null != salegoods.getPopFlag() && null != newSg.getPopFlag() && salegoods.getPopFlag().equals(newSg.getPopFlag())))
				    && ((null == salegoods.getOrgCode() && null == newSg.getOrgCode())
				    || (null != salegoods.getOrgCode() && null != newSg.getOrgCode() && salegoods.getOrgCode().equals(newSg.getOrgCode())))
					&& ManipulatePrecision.doubleCompare(salegoods.getTempZkl(), newSg.getTempZkl(), 2) == 0
					&& Convert.isListEqual(salegoods.getCategoryPropertys(), newSg.getCategoryPropertys())  //属性一致性判断
				){
					// 精度控制
					String precisionMode = DataExchageUtils.exchangePrecisionMode(salegoods.getPrcutMode());
					//合并两个相同品级
					newSg.setSaleValue(ManipulatePrecision.getDetailOverFlow(newSg.getSaleValue()+salegoods.getSaleValue(),salegoods.getPrcutMode()));
					newSg.setTempZkDiscount(ManipulatePrecision.getDetailOverFlow(newSg.getTempZkDiscount()+salegoods.getTempZkDiscount(),"0"));
					newSg.setBarcodeDiscount(ManipulatePrecision.getDetailOverFlow(newSg.getBarcodeDiscount()+salegoods.getBarcodeDiscount(),"0"));
					newSg.setTempZrDiscount(ManipulatePrecision.getDetailOverFlow(newSg.getTempZrDiscount()+salegoods.getTempZrDiscount(),"0"));
					newSg.setTempZzkDiscount(ManipulatePrecision.getDetailOverFlow(newSg.getTempZzkDiscount()+salegoods.getTempZzkDiscount(),"0"));
					newSg.setTempZzrDiscount(ManipulatePrecision.getDetailOverFlow(newSg.getTempZzrDiscount()+salegoods.getTempZzrDiscount(),"0"));
					newSg.setFixedDiscountValue(ManipulatePrecision.getDetailOverFlow(newSg.getFixedDiscountValue()+salegoods.getFixedDiscountValue(),"0"));
					newSg.setCouponValue(ManipulatePrecision.getDetailOverFlow(newSg.getCouponValue()+salegoods.getCouponValue(),"0"));
					newSg.setPopDiscountValue(ManipulatePrecision.getDetailOverFlow(newSg.getPopDiscountValue()+salegoods.getPopDiscountValue(),"0"));
					newSg.setAdjustDiscountValue(ManipulatePrecision.getDetailOverFlow(newSg.getAdjustDiscountValue()+salegoods.getAdjustDiscountValue(),"0"));
					newSg.setCustomDiscountValue(ManipulatePrecision.getDetailOverFlow(newSg.getCustomDiscountValue()+salegoods.getCustomDiscountValue(),"0"));
					newSg.setPayDiscountValue(ManipulatePrecision.getDetailOverFlow(newSg.getPayDiscountValue()+salegoods.getPayDiscountValue(),"0"));
					newSg.setMealDiscountValue(ManipulatePrecision.getDetailOverFlow(newSg.getMealDiscountValue()+salegoods.getMealDiscountValue(),"0"));

					// Qty is summed like the amounts. totalDiscountValue is then recomputed by
					// PosLogicCompoment.getZZK from the merged fields, and saleAmount is saleValue
					// minus that result. Two lines of saleValue 5.00 and tempZk 0.50 give 10.00
					// and 1.00 before getZZK runs.
					newSg.setQty(ManipulatePrecision.getDetailOverFlow(newSg.getQty()+salegoods.getQty(),"0"));
					//更新金额
					newSg.setTotalDiscountValue(PosLogicCompoment.getZZK(newSg));
					// noDisAmountValue is not part of the summed fields, so this subtracts the
					// kept line's own value.
					newSg.setRealTotalDiscountValue(ManipulatePrecision.doubleConvert(newSg.getTotalDiscountValue()-newSg.getNoDisAmountValue()));
					newSg.setSaleAmount(newSg.getSaleValue() - newSg.getTotalDiscountValue());
					
					if (null !=  salegoods.getPopDetailsInfo()) {
						// 批量合并活动列表
						for (PopDetail pop : salegoods.getPopDetailsInfo()) {
							// Each non-zero pop with a group folds into the first pop of the kept
							// line that matches it. aeoncoupon pops match on equal popMemo, grant
							// groups on equal description, barcode A or B on group, and the rest
							// on equal popEventId. An unmatched pop object is appended by
							// reference.
							boolean popIsMerged = false;
							if(ManipulatePrecision.doubleCompare(pop.getDiscountAmount(), 0, 2) == 0) continue;
							if(null == pop.getPopPolicyGroup()) continue;
							for (PopDetail newPop : newSg.getPopDetailsInfo()) {
								if(YPopStatusType.pop_policy_group_aeoncoupon.equals(pop.getPopPolicyGroup())){// 优惠券按备注合并
									if(YPopStatusType.pop_policy_group_aeoncoupon.equals(newPop.getPopPolicyGroup()) 
											&& pop.getPopMemo().equals(newPop.getPopMemo())){
										newPop.setDiscountAmount(ManipulatePrecision.getDetailOverFlow(newPop.getDiscountAmount()+pop.getDiscountAmount(),precisionMode));
										popIsMerged = true;
										break;
									}
								}else if(YPopStatusType.pop_policy_group_grant_goods.equals(pop.getPopPolicyGroup()) || YPopStatusType.pop_policy_group_grant_order.equals(pop.getPopPolicyGroup())){
									if(pop.getPopDescribe().equals(newPop.getPopDescribe())){
										newPop.setDiscountAmount(ManipulatePrecision.getDetailOverFlow(newPop.getDiscountAmount()+pop.getDiscountAmount(),precisionMode));
										popIsMerged = true;
										break;
									}
								}else if(YPopStatusType.pop_policy_group_barcode_discA.equals(pop.getPopPolicyGroup())){
									if(YPopStatusType.pop_policy_group_barcode_discA.equals(newPop.getPopPolicyGroup())){
										newPop.setDiscountAmount(ManipulatePrecision.getDetailOverFlow(newPop.getDiscountAmount()+pop.getDiscountAmount(),precisionMode));
										popIsMerged = true;
										break;
									}
								}else if(YPopStatusType.pop_policy_group_barcode_discB.equals(pop.getPopPolicyGroup())){
									if(YPopStatusType.pop_policy_group_barcode_discB.equals(newPop.getPopPolicyGroup())){
										newPop.setDiscountAmount(ManipulatePrecision.getDetailOverFlow(newPop.getDiscountAmount()+pop.getDiscountAmount(),precisionMode));
										popIsMerged = true;
										break;
									}
								}else{
									if(pop.getPopEventId()==newPop.getPopEventId()){
										newPop.setDiscountAmount(ManipulatePrecision.getDetailOverFlow(newPop.getDiscountAmount()+pop.getDiscountAmount(),"0"));
										popIsMerged = true;
										break;
									}
								}
							}
							if(!popIsMerged){
								newSg.getPopDetailsInfo().add(pop);
							}
						}
					}
					// The break stops at the first matching kept line, so each input line merges
					// into at most one entry.
					isMerge = true;//标记为已合并
					break;
				}
			}
			if(!isMerge){
				// An unmerged mergeable line is added as the caller's object, not as a clone.
				newGoodsList.add(salegoods);
				continue;
			}
		}
		return CacheModelServiceImpl.sortGoodsList(newGoodsList);
	}
	/**
	 * 将商品加入列表,能与相同商品合并时合并后排到列表末尾,否则直接追加
	 * @param goodslist
	 * @param salegoods
	 * @return
	 */
	public static List<Goods> combineAddGoods(List<Goods> goodslist,Goods salegoods){
		//只有正常销售并且不涉及单品折让和固定价才允许品级的合并
		if(!"0".equals(salegoods.getGoodsType()) || salegoods.getTempZrDiscount()>0 || salegoods.getFixedDiscountValue()>0)
		{
			// Adds salegoods to goodslist in place and returns goodslist or the result of
			// CacheModelServiceImpl.sortGoodsList. A non-mergeable line is appended here with
			// flowId set to size + 1, so it gets 4 in a list of three. This path does not sort the
			// list. Such a line has a type other than "0" or a positive tempZr or fixed discount.
			int sortStart = goodslist.size();
			salegoods.setFlowId(++sortStart);
			goodslist.add(salegoods);
			return goodslist;
		}
		//避免合并时出现空指针
		if (null ==  salegoods.getPopDetailsInfo())
			salegoods.setPopDetailsInfo(new ArrayList<PopDetail>());
		if (null ==  salegoods.getCouponUses())
			salegoods.setCouponUses(new ArrayList<CouponUse>());
		if(null == salegoods.getCouponGains())
			salegoods.setCouponGains(new ArrayList<CouponGain>());
		if(null == salegoods.getCategoryPropertys())
			salegoods.setCategoryPropertys(new ArrayList<CategoryProperty>());
		if(null == salegoods.getOriginalCategoryPropertys())
			salegoods.setOriginalCategoryPropertys(new ArrayList<CategoryProperty>());
		boolean isMerged = false;
		Goods newSg = null;
		// Unlike combineSameGoods, this test does not compare popFlag or check the existing line's
		// tempZr and fixed discount. It requires type "0" on both lines.
		for(Goods sg : goodslist){
			//合并的时候保证指定类型并且确保营业员 货号 单价 标记 折扣类型 属性一致
			if("0".equals(sg.getGoodsType()) 
					&& "0".equals(salegoods.getGoodsType()) 
					&& ((null == salegoods.getAssistantId() && null == sg.getAssistantId())
					|| (null != salegoods.getAssistantId() && null != sg.getAssistantId() && salegoods.getAssistantId().equals(sg.getAssistantId()))) 
					&& ManipulatePrecision.doubleCompare(sg.getSalePrice(),salegoods.getSalePrice(),2)==0
					&& sg.getGoodsNo().equals(salegoods.getGoodsNo())
					&& sg.getFlag().equals(salegoods.getFlag())
					&& ((null == sg.getOrgCode() && null == salegoods.getOrgCode()) 
							|| (null != sg.getOrgCode() && null != salegoods.getOrgCode() && sg.getOrgCode().equals(salegoods.getOrgCode())))
					&& ManipulatePrecision.doubleCompare(sg.getTempZkl(), salegoods.getTempZkl(), 2)==0
					&& Convert.isListEqual(sg.getCategoryPropertys(), salegoods.getCategoryPropertys())
					){
				// The matched line is cloned, so the merged result is a new object; salegoods'
				// amounts are only read, but its pop objects may be appended by reference below.
				newSg = sg.deepClone();
				//合并实体
				String precisionMode = DataExchageUtils.exchangePrecisionMode(sg.getPrcutMode());
				newSg.setSaleValue(ManipulatePrecision.getDetailOverFlow(newSg.getSaleValue()+salegoods.getSaleValue(),sg.getPrcutMode()));
				newSg.setTempZkDiscount(ManipulatePrecision.getDetailOverFlow(newSg.getTempZkDiscount()+salegoods.getTempZkDiscount(),"0"));
				newSg.setBarcodeDiscount(ManipulatePrecision.getDetailOverFlow(newSg.getBarcodeDiscount()+salegoods.getBarcodeDiscount(),"0"));
				newSg.setTempZrDiscount(ManipulatePrecision.getDetailOverFlow(newSg.getTempZrDiscount()+salegoods.getTempZrDiscount(),"0"));
				newSg.setTempZzkDiscount(ManipulatePrecision.getDetailOverFlow(newSg.getTempZzkDiscount()+salegoods.getTempZzkDiscount(),"0"));
				newSg.setTempZzrDiscount(ManipulatePrecision.getDetailOverFlow(newSg.getTempZzrDiscount()+salegoods.getTempZzrDiscount(),"0"));
				newSg.setFixedDiscountValue(ManipulatePrecision.getDetailOverFlow(newSg.getFixedDiscountValue()+salegoods.getFixedDiscountValue(),"0"));
				newSg.setCouponValue(ManipulatePrecision.getDetailOverFlow(newSg.getCouponValue()+salegoods.getCouponValue(),"0"));
				newSg.setPopDiscountValue(ManipulatePrecision.getDetailOverFlow(newSg.getPopDiscountValue()+salegoods.getPopDiscountValue(),"0"));
				newSg.setAdjustDiscountValue(ManipulatePrecision.getDetailOverFlow(newSg.getAdjustDiscountValue()+salegoods.getAdjustDiscountValue(),"0"));
				newSg.setCustomDiscountValue(ManipulatePrecision.getDetailOverFlow(newSg.getCustomDiscountValue()+salegoods.getCustomDiscountValue(),"0"));
				newSg.setPayDiscountValue(ManipulatePrecision.getDetailOverFlow(newSg.getPayDiscountValue()+salegoods.getPayDiscountValue(),"0"));
				newSg.setMealDiscountValue(ManipulatePrecision.getDetailOverFlow(newSg.getMealDiscountValue()+salegoods.getMealDiscountValue(),"0"));
				// Qty sums sg's and salegoods' quantities, which equals summing newSg's because
				// newSg is a clone of sg.
				newSg.setQty(ManipulatePrecision.getDetailOverFlow(sg.getQty()+salegoods.getQty(),"0"));

				//更新金额
				newSg.setTotalDiscountValue(PosLogicCompoment.getZZK(newSg));
				newSg.setRealTotalDiscountValue(ManipulatePrecision.doubleConvert(newSg.getTotalDiscountValue()-newSg.getNoDisAmountValue()));
				newSg.setSaleAmount(newSg.getSaleValue() - newSg.getTotalDiscountValue());
				
				//有条码折扣时先清除原有的条码折扣活动
				if(newSg.getDisMode()>0){
					Iterator<PopDetail> iter = newSg.getPopDetailsInfo().iterator();
					while(iter.hasNext()){
						PopDetail pop = iter.next();
						if(YPopStatusType.pop_policy_group_barcode_discA.equals(pop.getPopPolicyGroup()) 
								|| YPopStatusType.pop_policy_group_barcode_discB.equals(pop.getPopPolicyGroup()))
							iter.remove();	
					}
				}
				for(PopDetail pop : salegoods.getPopDetailsInfo()){
					boolean popIsMerged = false;
					if(ManipulatePrecision.doubleCompare(pop.getDiscountAmount(), 0, 2) == 0) continue;
					if(null == pop.getPopPolicyGroup()) continue;
					for(PopDetail newPop : newSg.getPopDetailsInfo()){
						if(YPopStatusType.pop_policy_group_aeoncoupon.equals(pop.getPopPolicyGroup())){// 优惠券按备注合并
							if(YPopStatusType.pop_policy_group_aeoncoupon.equals(newPop.getPopPolicyGroup()) 
									&& pop.getPopMemo().equals(newPop.getPopMemo())){
								newPop.setDiscountAmount(ManipulatePrecision.getDetailOverFlow(newPop.getDiscountAmount()+pop.getDiscountAmount(),precisionMode));
								popIsMerged = true;
								break;
							}
						}else if(YPopStatusType.pop_policy_group_grant_goods.equals(pop.getPopPolicyGroup()) || YPopStatusType.pop_policy_group_grant_order.equals(pop.getPopPolicyGroup())){
							if(pop.getPopDescribe().equals(newPop.getPopDescribe())){
								newPop.setDiscountAmount(ManipulatePrecision.getDetailOverFlow(newPop.getDiscountAmount()+pop.getDiscountAmount(),precisionMode));
								popIsMerged = true;
								break;
							}
						}else{
							if(pop.getPopEventId()==newPop.getPopEventId()){
								newPop.setDiscountAmount(ManipulatePrecision.getDetailOverFlow(newPop.getDiscountAmount()+pop.getDiscountAmount(),precisionMode));
								popIsMerged = true;
								break;
							}
						}
					}
					if(!popIsMerged){
						newSg.getPopDetailsInfo().add(pop);
					}
				}
				isMerged = true;
				// sg is removed and the loop exits at once, so the for-each iterator is never
				// advanced after the list changes.
				goodslist.remove(sg);
				break;
			}
		}
		if(!isMerged){
			// With no match, salegoods is appended with flowId size + 1 and the list is sorted.
			int sortStart = goodslist.size();
			salegoods.setFlowId(++sortStart);
			goodslist.add(salegoods);
			return CacheModelServiceImpl.sortGoodsList(goodslist);
		}
		//重新排序后后面添加
		goodslist = CacheModelServiceImpl.sortGoodsList(goodslist);
		int sortStart = goodslist.size();
		newSg.setFlowId(++sortStart);
		goodslist.add(newSg);
		return goodslist;
	}

	// ----------------比较器-----------
	public static Comparator<Goods> saleAmountComparator = new Comparator<Goods>() {
		// Orders by saleAmount descending, so amounts 10, 30 and 20 sort as 30, 20, 10.
		@Override
		public int compare(Goods o1, Goods o2) {
			double saleAmount1 = o1.getSaleAmount();
			double saleAmount2 = o2.getSaleAmount();
			return Double.compare(saleAmount2, saleAmount1);
		}
	};

	/**
	 * Orders by flowId descending, because o2's id minus o1's is positive when o2 is larger.
	 */
	public static Comparator<Goods> flowIdComparator = new Comparator<Goods>() {
		@Override
		public int compare(Goods o1, Goods o2) {
			int flowId1 = o1.getFlowId();
			int flowId2 = o2.getFlowId();
			return flowId2 - flowId1;
		}
	};
	
	/**
	 * Orders by qty descending through Double.compare with the arguments swapped.
	 */
	public static Comparator<Goods> qtyComparator = new Comparator<Goods>() {
		@Override
		public int compare(Goods o1, Goods o2) {
			double qty1 = o1.getQty();
			double qty2 = o2.getQty();
			return Double.compare(qty2, qty1);
		}
	};
	
	/**
	 * Sums reverseAmount over popReverses whose khflag is "ZKKH" and whose flag is "1". A null
	 * list or no match gives 0; qualifying 2.00 and 1.50 give 3.50.
	 */
	public double getRefundReverseAmount(){
		double je = 0;
		if(null == getPopReverses())
			return je;
		for(PopReverse reverse : getPopReverses()){
			if("ZKKH".equals(reverse.getKhflag())
					&&"1".equals(reverse.getFlag())){
				je += reverse.getReverseAmount();
			}
		}
		je = ManipulatePrecision.doubleConvert(je, 2, 1);
		return je;
	}

	//获取退货赠品的商品数据
	public static Goods BillDetailToRefundGiftGoods(SellDetail g,String prcutMode) {
		// Builds a returned gift line from a bill row and runs it through transferGoods with
		// calcResult "0", no noDisPopTypes, needYpopzke, no needGrant and isSpecifyBack. Ordinary
		// pops therefore sum into popDiscountValue, only barcode pops of the special groups are
		// listed, and no name prefix is added.
		Goods sg = new Goods();	
		sg.setPrcutMode(prcutMode);
		sg.setGuid(UUIDUtils.buildGuid());
		sg.setBarNo(g.getBarcode());
		sg.setBrand(g.getBrand());
		sg.setCategory(g.getCategory());
		sg.setTempCategory(g.getCategory());
		sg.setArtCode("");
		sg.setPartsNum(g.getFactor());
		// The row flag must be at least one character long because substring(0, 1) runs on it.
		// Every branch below then sets flag "0", and only an exact row flag of "4" marks the line
		// as weighed.
		sg.setFlag(g.getFlag().substring(0, 1));
		//标记为4的是称重商品,标记统一置为0
		if (g.getFlag().equals("4")) {
			sg.setEscaleFlag("Y");
			sg.setFlag("0");
		} else if (g.getFlag().equals("0")) {
			sg.setFlag("0");
			sg.setEscaleFlag("N");
		} else {
			sg.setFlag("0");
			sg.setEscaleFlag("N");
		}
		sg.setGoodsCode(g.getItemCode());
		sg.setGoodsName(g.getItemName());
		sg.setOriginalFlowId(g.getOriginalRowNo());
		sg.setSaleAmount(g.getSaleAmount());
		sg.setQty(g.getQty());
		sg.setFlowId(g.getRowNo());
		sg.setSaleUnit(g.getUnitcode());
		sg.setTotalDiscountValue(g.getTotalDiscount());
		sg.setSaleValue(g.getListAmount());
		sg.setOrgCode(g.getGz());
		sg.setVenderId(g.getSupplier());
		sg.setKlm(g.getKlm());
		//更新商品已折扣金额
		sg.setPopDiscountValue(sg.getTotalDiscountValue());//全部折扣值作为品级折扣值
		sg.setSalePrice(g.getPrice());
		//主商品
		sg.setGoodsType("0");

		//更新商品的活动详情
		sg = Goods.transferGoods(g, sg, "0", null,true,false,true);
		// With noDisPopTypes null, transferGoods leaves noDisAmountValue at 0, so
		// realTotalDiscountValue below equals totalDiscountValue; 8.00 stays 8.00.
		sg.setCalcMode("0");
		sg.setRealTotalDiscountValue(ManipulatePrecision.doubleConvert(sg.getTotalDiscountValue()-sg.getNoDisAmountValue()));
		//填充账户数据
		sg.setPopGains(PopGain.sellGainListToPopGainList(g.getCGains()));
		sg.setPopUses(PopUse.sellUseListToPopUseList(g.getCUses()));
		sg.setPopReverses(PopReverse.sellReverseListToPopReverseList(g.getReverse()));

		return sg;
	}
	
	/**
	 * Copies a stored gain row into a CouponGain; getAmount must be non-null because doubleValue
	 * is called on it.
	 */
	public static CouponGain transferCouponGain(OrdersGainDetailModel ordersGainDetail) {
		CouponGain couponGain = new CouponGain();
		couponGain.setAmount(ordersGainDetail.getAmount().doubleValue());
		couponGain.setCouponClass(ordersGainDetail.getCouponClass());
		couponGain.setCouponGroup(ordersGainDetail.getCouponGroup());
		couponGain.setCouponType(ordersGainDetail.getCouponType());
		couponGain.setPolicyId(ordersGainDetail.getPolicyId());
		couponGain.setEventId(ordersGainDetail.getEventId());
		couponGain.setRowNo(ordersGainDetail.getRowNo());
		return couponGain;
	}
}
