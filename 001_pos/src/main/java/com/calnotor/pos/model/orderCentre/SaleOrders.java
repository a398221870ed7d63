/*
 * Turns a cached POS sale (CacheModel) into one serializable order bundle: a header plus lists for
 * goods lines, promotion lines, payments, coupons gained and coupons used. fromCacheModel first
 * flags the order as cold storage when no goods item says otherwise. Order.toSaleOrder then builds
 * the header, and two private helpers plus the Payment and Coupon converters fill the lists. Both
 * helpers walk the same goods list and set a list only when they collected something, so a field
 * can keep whatever toSaleOrder left in it, including null. The header must exist before the goods
 * helper runs, because that helper reads the order type from it.
 */
package com.calnotor.pos.model.orderCentre;

import com.calnotor.model.order.OrdersDetailModel;
import com.calnotor.model.order.OrdersDetailPopModel;
import com.calnotor.model.order.OrdersExtModel;
import com.calnotor.model.order.OrdersGainDetailModel;
import com.calnotor.model.order.OrdersGainModel;
import com.calnotor.model.order.OrdersMemberModel;
import com.calnotor.model.order.OrdersPayModel;
import com.calnotor.model.order.OrdersUseCouponModel;
import com.calnotor.pos.component.common.SellType;
import com.calnotor.pos.model.CacheModel;
import com.calnotor.pos.model.Coupon;
import com.calnotor.pos.model.CouponGain;
import com.calnotor.pos.model.CouponUse;
import com.calnotor.pos.model.Goods;
import com.calnotor.pos.model.Order;
import com.calnotor.pos.model.Payment;
import com.calnotor.pos.model.PopDetail;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class SaleOrders  implements Serializable{
	private static final long serialVersionUID = 1L;
	private OrdersModel4Pos orders;
	private OrdersExtModel ordersExt;
	private OrdersMemberModel ordersMember;
	private List<OrdersDetailModel> ordersDetail;
	private List<OrdersDetailPopModel> ordersDetailPop;
	private List<OrdersUseCouponModel> ordersUseCoupon;
	private List<OrdersGainDetailModel> ordersGainDetail;
	private List<OrdersGainModel> ordersGain;
	private List<OrdersPayModel> ordersPay;
	// 补打印次数
	private int rePrintCnt;
	
	public int getRePrintCnt() {
		return rePrintCnt;
	}



	public void setRePrintCnt(int rePrintCnt) {
		this.rePrintCnt = rePrintCnt;
	}



	public OrdersModel4Pos getOrders() {
		return orders;
	}



	public void setOrders(OrdersModel4Pos orders) {
		this.orders = orders;
	}



	public OrdersExtModel getOrdersExt() {
		return ordersExt;
	}



	public void setOrdersExt(OrdersExtModel ordersExt) {
		this.ordersExt = ordersExt;
	}



	public OrdersMemberModel getOrdersMember() {
		return ordersMember;
	}



	public void setOrdersMember(OrdersMemberModel ordersMember) {
		this.ordersMember = ordersMember;
	}



	public List<OrdersDetailModel> getOrdersDetail() {
		return ordersDetail;
	}



	public void setOrdersDetail(List<OrdersDetailModel> ordersDetail) {
		this.ordersDetail = ordersDetail;
	}



	public List<OrdersDetailPopModel> getOrdersDetailPop() {
		return ordersDetailPop;
	}



	public void setOrdersDetailPop(List<OrdersDetailPopModel> ordersDetailPop) {
		this.ordersDetailPop = ordersDetailPop;
	}



	public List<OrdersUseCouponModel> getOrdersUseCoupon() {
		return ordersUseCoupon;
	}



	public void setOrdersUseCoupon(List<OrdersUseCouponModel> ordersUseCoupon) {
		this.ordersUseCoupon = ordersUseCoupon;
	}



	public List<OrdersGainDetailModel> getOrdersGainDetail() {
		return ordersGainDetail;
	}



	public void setOrdersGainDetail(List<OrdersGainDetailModel> ordersGainDetail) {
		this.ordersGainDetail = ordersGainDetail;
	}



	public List<OrdersGainModel> getOrdersGain() {
		return ordersGain;
	}



	public void setOrdersGain(List<OrdersGainModel> ordersGain) {
		this.ordersGain = ordersGain;
	}



	public List<OrdersPayModel> getOrdersPay() {
		return ordersPay;
	}



	public void setOrdersPay(List<OrdersPayModel> ordersPay) {
		this.ordersPay = ordersPay;
	}



	/**
	 * Changes the cached Order in place (the cold flag and some coupon amounts) while converting,
	 * so the CacheModel's order can differ from its earlier state after this call.
	 */
	public static SaleOrders fromCacheModel(CacheModel cacheModel) {
		Order order = cacheModel.getOrder();
		//如所有商品均为冷藏商品，则整单冷藏
		boolean isCold = true;
		for(Goods g : cacheModel.getGoodsList()){
			if(!g.getColdGood()) {
				isCold = false;
				break;
			}
		}
		if(isCold){
			order.setColdStorage(true);
		}
		// This must come before the goods helper, which reads the order type through getOrders()
		// on the returned object.
		SaleOrders saleOrder = Order.toSaleOrder(order);
		//商品信息
		saleOrder = gainSaleOrderDetailAndSaleOrderDetailPop(saleOrder, cacheModel.getGoodsList());
		//付款信息
		saleOrder.setOrdersPay(Payment.transferOrdersPayModel(cacheModel.getPayments()));
		//获取赠券明细及使用赠券
		saleOrder = gainSaleOrderGainDetailAndSaleOrderUseCoupon(saleOrder, cacheModel.getGoodsList());
		//获取券详细信息
		if(null != order.getCouponDetails() && order.getCouponDetails().size() > 0){
			// For order type "4" with a blank origin terminal serial, coupons of group "01" have
			// their amount made non-negative before conversion. For example, -20.0 becomes 20.0
			// and 15.0 stays 15.0; other groups and other order types keep their sign.
			if(order.getOrderType().equals("4")){
				if(StringUtils.isBlank(order.getOriginTerminalSno())){
					for(int i=0;i<order.getCouponDetails().size();i++){
						Coupon c = order.getCouponDetails().get(i);
						if(c.getCouponGroup().equals("01")){
							c.setAmount(Math.abs(c.getAmount()));
						}
					}
				}
			 }
			// ordersGain comes from the order-level coupon details, apart from ordersGainDetail,
			// which is built from per-goods coupon gains. With no coupon details this field stays
			// as toSaleOrder set it.
			saleOrder.setOrdersGain(Coupon.transferOrdersGainModel(order.getCouponDetails())); 
		}
		return saleOrder;
	}

	/**
	 * Converts each goods item into one detail row and appends that item's promotion rows, then
	 * returns the same SaleOrders instance it was given.
	 */
	private static SaleOrders gainSaleOrderDetailAndSaleOrderDetailPop(SaleOrders saleOrder,List<Goods> goodsList){
		List<OrdersDetailModel> details  = new ArrayList<OrdersDetailModel>();
		List<OrdersDetailPopModel> pops  = new ArrayList<OrdersDetailPopModel>();
		// Null or empty goods leave both fields on saleOrder untouched rather than replacing them
		// with empty lists.
		if(goodsList == null || goodsList.size() == 0){
			return saleOrder;
		}
		for ( Goods g : goodsList ) {    
			OrdersDetailModel d = Goods.transferOrdersDetailModel(g);
			// When SellType.ISBACK accepts the order type, each line carries the item's original
			// flow id as its old row number.
			if(SellType.ISBACK(saleOrder.getOrders().getOrderType())){
				//查询商品的原始rowno
				d.setOldRowNo(g.getOriginalFlowId());
			} 
			details.add(d);
			
			// Promotion rows are flattened across all goods in goods order; a null or empty result
			// for an item adds nothing.
			List<OrdersDetailPopModel> dPops = PopDetail.transferOrdersDetailPopModel( g , g.getPopDetailsInfo() ); 
			if ( dPops != null && dPops.size()>0 ) {
				pops.addAll(dPops);
			}   
		}
		if(details.size() >0){
			saleOrder.setOrdersDetail(details);
		}
		if(pops.size() > 0){
			saleOrder.setOrdersDetailPop(pops);
		}
		return saleOrder;
	}
	
	/**
	 * Flattens coupon gains and coupon uses from every goods item, in goods order, and converts
	 * each combined list in a single call. Items with null or empty lists contribute nothing, and
	 * an empty total leaves the matching field untouched.
	 */
	private static SaleOrders gainSaleOrderGainDetailAndSaleOrderUseCoupon(SaleOrders saleOrder,List<Goods> goodsList){
		if(goodsList == null || goodsList.size() == 0){
			return saleOrder;
		}
		List<CouponGain> couponGains = new ArrayList<CouponGain>();
		List<CouponUse> couponUses   = new ArrayList<CouponUse>();
		
		for (Goods g : goodsList) {
			if(g.getCouponGains() != null && g.getCouponGains().size() > 0){
				couponGains.addAll(g.getCouponGains());
			}
			if(g.getCouponUses() != null && g.getCouponUses().size() > 0){
				couponUses.addAll(g.getCouponUses());
			}
		}
		if(couponGains.size() > 0){
			saleOrder.setOrdersGainDetail(CouponGain.transferSaleOrderGainModel(couponGains));
		}
		if(couponUses.size() > 0){
			saleOrder.setOrdersUseCoupon(CouponUse.transferOrdersUseCouponModel(couponUses));
		}		
		return saleOrder;
	}
	
}
