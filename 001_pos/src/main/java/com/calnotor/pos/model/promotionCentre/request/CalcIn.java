/*
 * Builds the checkout calculation request from a cached order, its payments and its goods lines.
 * Each call to fromCacheModel overwrites all three fields. It reads the calc mode from the order
 * and picks the bill id. It then builds the bill detail from the order, attaches the converted
 * payments, and finally adds one SellDetail per goods line, in list order. The three-argument
 * overload delegates with isNeedPopDetail set to false. goodsToSellDetail converts one line and
 * then attaches that line's coupon gains.
 */
package com.calnotor.pos.model.promotionCentre.request;

import com.alibaba.fastjson.annotation.JSONField;
import com.calnotor.pos.component.common.SellType;
import com.calnotor.pos.model.CacheModel;
import com.calnotor.pos.model.CouponGain;
import com.calnotor.pos.model.Goods;
import com.calnotor.pos.model.Order;
import com.calnotor.pos.model.Payment;
import com.calnotor.pos.model.promotionCentre.BillDetail;
import com.calnotor.pos.model.promotionCentre.SellDetail;

import java.util.ArrayList;
import java.util.List;

/**
 * 收银计算请求
 *
 */

public class CalcIn
{
	@JSONField(name="calc_mode")
	private String calcMode;

	@JSONField(name="bill_detail")
	private BillDetail billDetail;

    @JSONField(name="calc_billid")
	private String calcBillid;

	public String getCalcMode()
	{
		return calcMode;
	}
	public void setCalcMode(String calcMode)
	{
		this.calcMode = calcMode;
	}
	public BillDetail getBillDetail()
	{
		return billDetail;
	}
	public void setBillDetail(BillDetail billDetail)
	{
		this.billDetail = billDetail;
	}
	public String getCalcBillid() {
		return calcBillid;
	}
	public void setCalcBillid(String calcBillid) {
		this.calcBillid = calcBillid;
	}
	
	/**
	 * 将表头对象转换成算价接口入参
	 * @param cacheModel
	 * @param isNewCalcId   是否返回新算价流水号	  
	 * @param isNeedPopDetail //若父商品满足，不需要获取组合子商品信息
	 */
	public void fromCacheModel(CacheModel cacheModel,boolean isNewCalcId,boolean isRemoveAdjustDisc,boolean isNeedPopDetail)
	{
		Order order = cacheModel.getOrder();
		
		this.calcMode = order.getCalcMarketingMode();
		
  	    // Reuses the order's sequence number unless a new calculation id is wanted; for example,
  	    // isNewCalcId false with seqNo S1 sends S1, while true sends null.
  	    if (!isNewCalcId)this.calcBillid = order.getSeqNo(); else this.calcBillid = null;
  	    
		//初始化基本信息
		this.billDetail = Order.transferBillDetail(order);
		
		//初始化付款信息
		this.billDetail.setSellPayments(Payment.transferSellPayment(cacheModel.getPayments(),SellType.ISBACK(order.getOrderType())));
		
		//初始化商品明细信息
		List<SellDetail> sellDetails = new ArrayList<SellDetail>();

		// An empty goods list yields an empty, non-null sellDetails list.
		for(Goods goods : cacheModel.getGoodsList())
	    {
			// All three flags pass through to the per-line conversion, so isNewCalcId affects both
			// the header bill id and each line.
			SellDetail sd = goodsToSellDetail(goods,order,isRemoveAdjustDisc,isNewCalcId,isNeedPopDetail);

			sellDetails.add(sd);	
	    }
		
		//设置商品明细信息
		this.billDetail.setSellDetails(sellDetails);
	}
	
	
	/**
	 * 将表头对象转换成算价接口入参
	 * @param cacheModel
	 * @param isNewCalcId  是否返回新算价流水号
	 */
	public void fromCacheModel(CacheModel cacheModel,boolean isNewCalcId,boolean isRemoveAdjustDisc){
		fromCacheModel(cacheModel, isNewCalcId, isRemoveAdjustDisc, false);
	}
 
	/**
	 * 将Goods实体类装化成SellDetail实体类(用于算价)
	 * @param goods
	 * @param order  订单信息
	 * @param isRemoveAdjustDisc 是否去除手动调价
	 * @return SellDetail
	 * @param isNewCalcId   是否返回新算价流水号
	 */
	public SellDetail goodsToSellDetail(Goods goods,Order order,boolean isRemoveAdjustDisc,boolean isNewCalcId,boolean isNeedPopDetail)
	{
		SellDetail sd = Goods.transferSellDetail(goods,order,isRemoveAdjustDisc,isNewCalcId,isNeedPopDetail);
		
		// Coupon gains are set after the line is converted, so the line carries the converted
		// coupon gains of this goods row.
		sd.setCouponGains(CouponGain.transferSellCouponGain(goods.getCouponGains()));
		
		return sd;
	}
}
