/*
 * Builds the POS-side order object from either the cached transaction (CacheModel) or an
 * order-centre sale record (SaleOrders). The CacheModel factories share one sequence. They drop
 * the consumer data when no card number is set, copy the Order's properties, and convert goods
 * with one of the Goods transfer methods. They then convert payments and attach the deleted-goods
 * record only when it carries a bar number. They differ only in which goods list and which payment
 * list they read. The SaleOrders overload maps fields one by one and derives the value totals and
 * the item count.
 */
package com.calnotor.pos.model;

import com.calnotor.model.order.OrdersDetailModel;
import com.calnotor.model.order.OrdersMemberModel;
import com.calnotor.pos.model.orderCentre.OrdersModel4Pos;
import com.calnotor.pos.model.orderCentre.SaleOrders;
import com.calnotor.pos.util.BeanCopierUtils;
import com.calnotor.pos.util.CastUtil;
import com.calnotor.pos.util.ManipulatePrecision;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class OrderForPos extends OrderBase implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Starts as an empty list, so an order built without goods, such as by the SaleOrders
	 * overload, returns an empty list here unless a setter replaces it.
	 */
	private List<GoodsForPos> goodsList = new ArrayList<>();

	private List<PaymentForPos> salePayments = new ArrayList<>();

	private String message;
	/**
	 * Left null unless the cached order's deleted goods have a non-blank bar number.
	 */
	private DelGoodsInfo delGood;

	public DelGoodsInfo getDelGood() {
		return delGood;
	}

	public void setDelGood(DelGoodsInfo delGood) {
		this.delGood = delGood;
	}

	public List<GoodsForPos> getGoodsList() {
		return goodsList;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public void setGoodsList(List<GoodsForPos> goodsList) {
		this.goodsList = goodsList;
	}

	public List<PaymentForPos> getSalePayments() {
		return salePayments;
	}

	public void setSalePayments(List<PaymentForPos> salePayments) {
		this.salePayments = salePayments;
	}

	/**
	 * Converts the current goods list with transferGoodsToPosGoodsList and a false flag, and
	 * converts the current payments. The cached order and its sysPara must be non-null, because
	 * both are dereferenced without checks.
	 */
	public static OrderForPos toOrderForPos(CacheModel cacheModel) {
		Order order = cacheModel.getOrder();
		// This clears the consumer data on the cached Order itself, not just on the copy, so later
		// readers of the cache also see no consumer. It runs before the copy so that the POS order
		// carries null rather than a consumer without a card.
		if (null == order.getConsumersData() || StringUtils.isBlank(order.getConsumersData().getConsumersCard())) {
			order.setConsumersData(null);
		}
		// 交易订单信息
		OrderForPos ofp = new OrderForPos();

		// Goods and payments are assigned explicitly after this copy, so those assignments win
		// over anything the copy wrote to the same fields.
		BeanCopierUtils.copyProperties(order, ofp);
		// 交易商品明细信息
		List<GoodsForPos> goodListPops = Goods
				.transferGoodsToPosGoodsList(cacheModel.getGoodsList(), cacheModel.getOrder().getSysPara().getCalcPriceType(), false);
		ofp.setGoodsList(goodListPops);
		// 交易支付明细信息
		ofp.setSalePayments(Payment.transferPosPaymentList(cacheModel.getPayments()));
		// 删除的商品信息
		if (null != cacheModel.getOrder().getDelGoods()
				&& !StringUtils.isBlank(cacheModel.getOrder().getDelGoods().getBarNo())) {
			ofp.setDelGood(cacheModel.getOrder().getDelGoods());
		}

		return ofp;
	}

	/**
	 * Same steps as toOrderForPos(CacheModel), except that goods go through
	 * transferGoodsToPosGoodsListSingle, which takes no boolean flag.
	 */
	public static OrderForPos toOrderForPosSingle(CacheModel cacheModel) {
		Order order = cacheModel.getOrder();
		if (null == order.getConsumersData() || StringUtils.isBlank(order.getConsumersData().getConsumersCard())) {
			order.setConsumersData(null);
		}
		// 交易订单信息
		OrderForPos ofp = new OrderForPos();

		BeanCopierUtils.copyProperties(order, ofp);
		// 交易商品明细信息
		List<GoodsForPos> goodListPops = Goods
				.transferGoodsToPosGoodsListSingle(cacheModel.getGoodsList(),
						cacheModel.getOrder().getSysPara().getCalcPriceType());
		ofp.setGoodsList(goodListPops);
		// 交易支付明细信息
		ofp.setSalePayments(Payment.transferPosPaymentList(cacheModel.getPayments()));
		// 删除的商品信息
		if (null != cacheModel.getOrder().getDelGoods()
				&& !StringUtils.isBlank(cacheModel.getOrder().getDelGoods().getBarNo())) {
			ofp.setDelGood(cacheModel.getOrder().getDelGoods());
		}

		return ofp;
	}

	/**
	 * Reads the return goods list, but takes payments from getPayments. toOrderForReturnQuery, by
	 * contrast, reads getReturnPayments.
	 */
	public static OrderForPos toReturnOrderForPos(CacheModel cacheModel) {
		Order order = cacheModel.getOrder();
		if (null == order.getConsumersData() || StringUtils.isBlank(order.getConsumersData().getConsumersCard())) {
			order.setConsumersData(null);
		}
		// 交易订单信息
		OrderForPos ofp = new OrderForPos();

		BeanCopierUtils.copyProperties(order, ofp);
		// 交易商品明细信息
		List<GoodsForPos> goodListPops = Goods
				.transferGoodsToPosGoodsListSingle(cacheModel.getReturnGoodsList(),
						cacheModel.getOrder().getSysPara().getCalcPriceType());
		ofp.setGoodsList(goodListPops);
		// 交易支付明细信息
		ofp.setSalePayments(Payment.transferPosPaymentList(cacheModel.getPayments()));
		// 删除的商品信息
		if (null != cacheModel.getOrder().getDelGoods()
				&& !StringUtils.isBlank(cacheModel.getOrder().getDelGoods().getBarNo())) {
			ofp.setDelGood(cacheModel.getOrder().getDelGoods());
		}

		return ofp;
	}

	/**
	 * Goods come from the printGoods argument rather than from the cache, via
	 * transferGoodsToPosGoodsListForSave with a true flag. Payments and deleted goods still come
	 * from the cache.
	 */
	public static OrderForPos toOrderForPosOrderSave(CacheModel cacheModel, List<Goods> printGoods) {
		Order order = cacheModel.getOrder();
		if (null == order.getConsumersData() || StringUtils.isBlank(order.getConsumersData().getConsumersCard())) {
			order.setConsumersData(null);
		}
		// 交易订单信息
		OrderForPos ofp = new OrderForPos();

		BeanCopierUtils.copyProperties(order, ofp);
		// 交易商品明细信息
		List<GoodsForPos> goodListPops = Goods
				.transferGoodsToPosGoodsListForSave(printGoods, cacheModel.getOrder().getSysPara().getCalcPriceType(), true);
		ofp.setGoodsList(goodListPops);
		// 交易支付明细信息
		ofp.setSalePayments(Payment.transferPosPaymentList(cacheModel.getPayments()));
		// 删除的商品信息
		if (null != cacheModel.getOrder().getDelGoods()
				&& !StringUtils.isBlank(cacheModel.getOrder().getDelGoods().getBarNo())) {
			ofp.setDelGood(cacheModel.getOrder().getDelGoods());
		}
		return ofp;
	}

	/**
	 * Builds an order that carries only goods: no order fields are copied and payments stay the
	 * initial empty list. A null choiceList throws, and an empty one yields an empty goods list.
	 */
	public static OrderForPos toGoodsForChoice(List<Goods> choiceList) {
		// 交易订单信息
		OrderForPos ofp = new OrderForPos();
		// 交易商品明细信息
		List<GoodsForPos> goodListPops = new ArrayList<>();
		for (Goods goods : choiceList) {
			GoodsForPos sg = new GoodsForPos();
			// Goods with a non-empty promotion details list are copied from the result of
			// Goods.removeSinglePopDetails instead of from the goods object itself.
			if (null != goods.getPopDetailsInfo() && goods.getPopDetailsInfo().size() > 0) {
				BeanCopierUtils.copyProperties(Goods.removeSinglePopDetails(goods), sg);
			} else {
				BeanCopierUtils.copyProperties(goods, sg);
			}
			goodListPops.add(sg);
		}
		ofp.setGoodsList(goodListPops);

		return ofp;
	}

	/**
	 * Uses both the return goods list and the return payments list, unlike toReturnOrderForPos,
	 * which pairs return goods with the current payments.
	 */
	public static OrderForPos toOrderForReturnQuery(CacheModel cacheModel) {
		Order order = cacheModel.getOrder();
		if (null == order.getConsumersData() || StringUtils.isBlank(order.getConsumersData().getConsumersCard())) {
			order.setConsumersData(null);
		}
		// 交易订单信息
		OrderForPos ofp = new OrderForPos();

		BeanCopierUtils.copyProperties(order, ofp);
		// 交易商品明细信息
		List<GoodsForPos> goodListPops = Goods
				.transferGoodsToPosGoodsListSingle(cacheModel.getReturnGoodsList(),
						cacheModel.getOrder().getSysPara().getCalcPriceType());
		ofp.setGoodsList(goodListPops);
		// 交易支付明细信息
		ofp.setSalePayments(Payment.transferPosPaymentList(cacheModel.getReturnPayments()));
		// 删除的商品信息
		if (null != cacheModel.getOrder().getDelGoods()
				&& !StringUtils.isBlank(cacheModel.getOrder().getDelGoods().getBarNo())) {
			ofp.setDelGood(cacheModel.getOrder().getDelGoods());
		}
		return ofp;
	}

	/**
	 * 将订单中心的销售订单转换为POS订单
	 */
	public static OrderForPos toOrderForPos(SaleOrders saleOrders) {
		// getOrders() and getOrdersMember() must be non-null; the member is dereferenced without a
		// check a few lines below. A null detail list is allowed and gives a quantity of 0.
		OrdersModel4Pos saleOrder = saleOrders.getOrders();
		List<OrdersDetailModel> saleOrderDetails = saleOrders.getOrdersDetail();
		OrderForPos order = new OrderForPos();
		OrdersMemberModel saleOrdersMember = saleOrders.getOrdersMember();

		// 营业员信息
		order.setStaffCardNo(saleOrder.getStaffCardNo());// 营业员卡号
		order.setStaffType(saleOrder.getStaffCardType());// 推广员类型
		order.setStaffNo(saleOrder.getStaffNo());// 推广员编号
		order.setStaffSale(saleOrder.getStaffShopping());// 推广员消费金额

		// 渠道信息
		order.setEntId(saleOrder.getEntId());
		order.setChannel(saleOrder.getChannel());
		order.setFlowNo(saleOrder.getChannelSheetNo());
		order.setErpCode(saleOrder.getErpCode());

		// 当前消费者信息
		ConsumersData cust = new ConsumersData();
		// Only the exact string "1" sets the flag to true. Any other value, including null, sets
		// it to false, because equals is called on the literal.
		if ("1".equals(saleOrdersMember.getCusProperty())) {
			cust.setIsMami(true);
		} else {
			cust.setIsMami(false);
		}
		order.setUnavailablePoint(CastUtil.castDouble(saleOrdersMember.getUnavailablePoint()));// 积分卡失效积分值
		order.setUnavailablePointDate(saleOrdersMember.getUnavailablePointDate());// 积分失效日期
		order.setThisTimePoint(CastUtil.castDouble(saleOrdersMember.getThisTimeGivePoint()));// 本次所获得积分
		order.setThisTimeUsedPoint(CastUtil.castDouble(saleOrdersMember.getThisTimeUsedPoint()));// 本次所抵消积分
		order.setTotalPoint(CastUtil.castDouble(saleOrdersMember.getThisTimeUsablePoint()));// 消费者本次可用积分
		cust.setPoint(CastUtil.castDouble(saleOrdersMember.getLastTimeUsablePoint()));//积分卡可用积分
		cust.setConsumersCardExp(saleOrdersMember.getMembershipExpireDate());// 会员卡有效日期
		cust.setConsumersId(saleOrder.getCid());// 消费者ID
		cust.setConsumersType(saleOrdersMember.getCusClass());// 消费者类别码值
		cust.setConsumersCard(saleOrder.getCusCode());// 消费者卡号
		order.setConsumersData(cust);

		order.setTerminalNo(saleOrder.getTerminalNo());// 终端号
		order.setTerminalSno(saleOrder.getTerminalSno());// 小票流水号
		order.setTerminalOperator(saleOrder.getTerminalOperator());
		// Long.parseLong throws NumberFormatException when the market code is null or not numeric,
		// which aborts the whole conversion.
		order.setShopId(Long.parseLong(saleOrder.getBusiTakeMarketCode()));
		order.setShopName(saleOrder.getBusiTakeMarket());// 销售门店名称
		order.setShopCode(saleOrder.getBusiTakeMarketCode());

		// 本次消费所获金额
		order.setTotalDiscountValue(
				ManipulatePrecision.doubleConvert(CastUtil.castDouble(saleOrder.getTotalDiscountValue())));// 总折扣金额
		order.setMemberDiscAmount(CastUtil.castDouble(saleOrder.getCustomDiscountValue()));// 会员折扣额
																							// for
																							// 会员打折
		order.setPreferentialDiscAmount(CastUtil.castDouble(saleOrder.getPopDiscountValue()));// 优惠折扣额
																								// for
																								// 正常打折
		order.setOverageValue(CastUtil.castDouble(saleOrder.getOverageValue()));// 现金余额
		order.setOrderType(saleOrder.getOrderType());// 交易类型
		order.setExistPay(CastUtil.castDouble(saleOrder.getFactPay()));// 实付金额
		order.setOughtPay(CastUtil.castDouble(saleOrder.getOughtPay()));// 应付金额
		order.setPayState(saleOrder.getPayState());// 交易支付是否完成标志
		order.setPointCardNo(saleOrdersMember.getJfkh());// 积分卡号

		// 权限卡号
		order.setRefundAuthzCardNo(saleOrder.getThsq());
		order.setTerminalOperatorAuthzCardNo(saleOrder.getGhsq());
		order.setMemberAuthzCardNo(saleOrder.getHysq());
		order.setTotalDiscAuthzCardNo(saleOrder.getSqkh());
		order.setSeqNo(saleOrder.getCalcBillId());

		// With a total discount of 10, a payment discount of 2 and an ought-pay of 90, this gives
		// a real total discount of 8. The next two lines give a real sale value of 98 and a sale
		// value of 100. A null in either BigDecimal operand throws.
		order.setRealTotalDiscountValue(ManipulatePrecision.doubleConvert(
				CastUtil.castDouble(saleOrder.getTotalDiscountValue().subtract(saleOrder.getPayDiscountValue()))));// 商品总折扣额
		order.setRealSaleValue(ManipulatePrecision.doubleConvert(
				CastUtil.castDouble(saleOrder.getTotalDiscountValue().add(saleOrder.getOughtPay()).subtract(saleOrder.getPayDiscountValue()))));// 实际交易额
		order.setSaleValue(ManipulatePrecision.doubleConvert(
				CastUtil.castDouble(saleOrder.getTotalDiscountValue().add(saleOrder.getOughtPay()))));// 交易额

		// A new SimpleDateFormat is created on each call, because instances of that class are not
		// thread-safe. If formatting throws, the stack trace is printed and the conversion
		// continues: the sale date stays unset and the origin date is skipped.
		try {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			order.setSaleDate(sdf.format(saleOrder.getSaleDate()));// 交易时间
			if (null != saleOrder.getOriginSaleDate()) {
				order.setOriginSaleDate(sdf.format(saleOrder.getOriginSaleDate()));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		order.setOriginTerminalNo(saleOrder.getOriginTerminalNo());
		order.setOriginTerminalSno(saleOrder.getOriginTerminalSno());
		order.setOriginShopName(saleOrder.getOriginMarket());

		// pos机上的订单编号
		order.setIdSheetNo(saleOrder.getSheetNo());

		// 现金找零
		order.setChangeValue(CastUtil.castDouble(saleOrder.getChangeValue()));
		// 去零值
		order.setRoundUpOverageValue(CastUtil.castDouble(saleOrder.getRoundUpOverageValue()));

		// 赠品信息
		order.setOutSideGiftsInfo(saleOrder.getCallerRemark());
		// Weighed goods with a fractional quantity count as 1 line each, while other lines add
		// their quantity with the running sum truncated to int. For example, weighed 0.75, weighed
		// 2.0 and plain 3 give 1 + 2 + 3 = 6.
		int sumqty = 0;
		if (null != saleOrderDetails && saleOrderDetails.size() > 0) {
			for (OrdersDetailModel saleOrderDetail : saleOrderDetails) {
				if (saleOrderDetail.getWeighGood()
						&& (int) CastUtil.castDouble(saleOrderDetail.getQty()) != CastUtil
								.castDouble(saleOrderDetail.getQty())) {
					// 称重商品中出现非整数的情况交易结果的数量只算1
					sumqty = sumqty + 1;
				} else {
					sumqty = (int) (sumqty + saleOrderDetail.getQty());
				}
			}
		}
		order.setQty(sumqty);
		return order;
	}

}
