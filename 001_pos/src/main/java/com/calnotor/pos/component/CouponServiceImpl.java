/*
 * Runs coupon operations for a point-of-sale order whose working state lives in a CacheModel
 * looked up by flow number. Most methods follow one path: check the request fields, load the
 * cached order, call the inherited promotionCentreService over the shared RestTemplate, change the
 * cached goods, payments or coupon details, recalculate through posLogicCompoment, save with
 * saveOrUpdateCacheModel and return an order snapshot. activitySearch must run before pay, because
 * pay finds the chosen coupon by a guid from the list that activitySearch caches. The deduct-back
 * scene "3" in consume and query relies on the deductedCoupons list held in the same cache.
 * activate and delay only forward requests and leave the cache alone.
 */
package com.calnotor.pos.component;

import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.stereotype.Service;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calnotor.pos.model.BaseOutModel;
import com.calnotor.pos.model.CacheModel;
import com.calnotor.pos.model.Coupon;
import com.calnotor.pos.model.DeductedCoupon;
import com.calnotor.pos.model.Goods;
import com.calnotor.pos.model.Order;
import com.calnotor.pos.model.OrderForPos;
import com.calnotor.pos.model.Payment;
import com.calnotor.pos.model.promotionCentre.SellCoupon;
import com.calnotor.pos.model.promotionCentre.request.CouponActivatePIn;
import com.calnotor.pos.model.promotionCentre.request.CouponPayIn;
import com.calnotor.pos.model.promotionCentre.request.CouponPromotionDelayIn;
import com.calnotor.pos.model.promotionCentre.request.CouponuseGetOnlineIn;
import com.calnotor.pos.model.promotionCentre.response.CouponBuyQueryOut;
import com.calnotor.pos.model.promotionCentre.response.CouponPayOut;
import com.calnotor.pos.model.promotionCentre.response.CouponuseGetOnlineOut;
import com.calnotor.pos.model.request.AddQrCodeTicketIn;
import com.calnotor.pos.model.request.AddStampaCodeIn;
import com.calnotor.pos.model.request.AddStampaTicketIn;
import com.calnotor.pos.model.request.CouponActivateIn;
import com.calnotor.pos.model.request.CouponActivitySearchIn;
import com.calnotor.pos.model.request.CouponComsumeIn;
import com.calnotor.pos.model.request.CouponDelayIn;
import com.calnotor.pos.model.request.CouponQueryIn;
import com.calnotor.pos.model.response.AddQrCodeOut;
import com.calnotor.pos.model.response.AddStampaTicketOut;
import com.calnotor.pos.model.response.CouponActivateOut;
import com.calnotor.pos.model.response.CouponActivitySearchOut;
import com.calnotor.pos.model.response.CouponComsumeOut;
import com.calnotor.pos.service.CouponService;
import com.calnotor.pos.service.common.CacheModelService;
import com.calnotor.pos.util.ManipulatePrecision;
import com.calnotor.pos.util.ParamsValidateUtils;
import com.calnotor.pos.util.UUIDUtils;
import com.product.model.ServiceResponse;
import com.product.model.ServiceSession;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.client.RestTemplate;

/**
 * The bean is registered when epos.run is "yes" or when the property is not set at all.
 */
@ConditionalOnProperty(name = {"epos.run"},havingValue = "yes" ,matchIfMissing = true)
@Service
public class CouponServiceImpl extends CommonService implements CouponService
{
	// Shared HTTP client that is passed to every promotion-centre call.
	@Autowired
	RestTemplate restTemplate;

	// Loads and saves the per-order CacheModel by flow number; each mutating method ends with
	// saveOrUpdateCacheModel.
	@Autowired
	CacheModelService cacheModelService;
	
	// Recalculates order amounts and payment balances after goods or payments change.
	@Autowired
	PosLogicCompoment posLogicCompoment;
	
	// Used only for the stamp-code goods recalculation in addStampaCode.
	@Autowired
	PosLogicServiceImpl posLogicServiceImpl;
	
	private static final Logger logger = LoggerFactory.getLogger(CouponServiceImpl.class);

	// Queries the coupons a member may buy and caches them as Coupon rows with fresh guids, so a
	// later pay call can pick one by guid; it fails when the query finds nothing.
	@Override
	public ServiceResponse activitySearch(ServiceSession session, JSONObject paramsObject)
	{
		ParamsValidateUtils paramsValidateUtils = new ParamsValidateUtils(session, paramsObject);
		if (!paramsValidateUtils.validate())
		{
			return paramsValidateUtils.getServiceResponse();
		}
		// Each of the four checks needs the key to be present and its string to be non-empty; the
		// first one that fails ends the call with its own message.
		if (!(paramsObject.containsKey("consumersId") && !paramsObject.getString("consumersId").isEmpty()))
		{
			return ServiceResponse.buildFailure(session, "100000", "买券活动查询必须包含参数[{0}]", new Object[] { "会员id" });
		}

		if (!(paramsObject.containsKey("consumersType") && !paramsObject.getString("consumersType").isEmpty()))
		{
			return ServiceResponse.buildFailure(session, "100000", "买券活动查询必须包含参数[{0}]", new Object[] { "会员类型" });

		}

		if (!(paramsObject.containsKey("promotionType") && !paramsObject.getString("promotionType").isEmpty()))
		{
			return ServiceResponse.buildFailure(session, "100000", "买券活动查询必须包含参数[{0}]", new Object[] { "活动类型" });
		}

		if (!(paramsObject.containsKey("certifyType") && !paramsObject.getString("certifyType").isEmpty()))
		{

			return ServiceResponse.buildFailure(session, "100000", "买券活动查询必须包含参数[{0}],默认传ERP", new Object[] { "certifyType" });
		}
		// The whole parameter object is bound to the request type, and the flow number for the
		// cache lookup is read from it.
		CouponActivitySearchIn couponActivitySearchIn = JSON.parseObject(paramsObject.toJSONString(), CouponActivitySearchIn.class);
		String flowNo = couponActivitySearchIn.getFlowNo();
		CacheModel cacheModel = cacheModelService.getCacheModelByFlowNo(flowNo);
		if (null == cacheModel)
		{
			return ServiceResponse.buildFailure(session, "100000", "缓存不存在！");
		}
		// Any non-"0" return code from the promotion centre goes back to the caller unchanged.
		ServiceResponse resp = promotionCentreService.couponBuyQuery(restTemplate, session, couponActivitySearchIn);
		if (!"0".equals(resp.getReturncode()))
		{
			return resp;
		}
		JSONObject obj = (JSONObject) resp.getData();
		// The response data is read as a JSON object whose "datalist" array holds the buyable
		// coupons.
		List<CouponBuyQueryOut> buyCouponList = JSON.parseArray(obj.getJSONArray("datalist").toJSONString(), CouponBuyQueryOut.class);
		if (CollectionUtils.isNotEmpty(buyCouponList))
		{
			List<Coupon> couponList = new ArrayList<Coupon>(buyCouponList.size());
			Coupon coupon = null;
			for (CouponBuyQueryOut c : buyCouponList)
			{
				coupon = new Coupon();
				// A new guid is made on every search, so guids from an earlier search stop
				// matching once this list replaces the cached one.
				coupon.setGuid(UUIDUtils.buildGuid());
				coupon.setCash(c.getCash());
				coupon.setCouponDesc(c.getCouponDesc());
				coupon.setCouponExp(c.getCouponExp());
				coupon.setCouponName(c.getCouponName());
				coupon.setRestNumDay(c.getRestNumDay());
				coupon.setFaceValue(c.getFaceValue());
				coupon.setExpDate(c.getEventExpDate());
				// The event id arrives as a string and must parse as a long; a non-numeric value
				// throws NumberFormatException here.
				coupon.setEventId(Long.parseLong(c.getEventId()));
				coupon.setTotnum(c.getTotnum());
				coupon.setCouponRule(c.getCouponRule());
				couponList.add(coupon);
			}
			// The list replaces whatever an earlier search cached and is saved before returning.
			cacheModel.setQueryBuyCouponList(couponList);
			cacheModelService.saveOrUpdateCacheModel(cacheModel);
			CouponActivitySearchOut couponActivitySearchOut = new CouponActivitySearchOut(couponList);
			return ServiceResponse.buildSuccess(couponActivitySearchOut);
		}
		else
		{
			return ServiceResponse.buildFailure(session, "100000", "没有查到可买券列表");
		}
	}

	// Turns a coupon chosen from the cached search result into a goods line on the order, priced
	// as cash times quantity, then recalculates the order totals.
	@Override
	public ServiceResponse pay(ServiceSession session, JSONObject paramsObject)
	{
		ParamsValidateUtils paramsValidateUtils = new ParamsValidateUtils(session, paramsObject);
		if (!paramsValidateUtils.validate())
		{
			return paramsValidateUtils.getServiceResponse();
		}
		if (!(paramsObject.containsKey("buyCouponList") && !paramsObject.getJSONArray("buyCouponList").isEmpty()))
		{
			return ServiceResponse.buildFailure(session, "100000", "买券活动查询必须包含参数[{0}]", new Object[] { "买券列表" });
		}

		String flowNo = paramsObject.getString("flowNo");
		CacheModel cacheModel = cacheModelService.getCacheModelByFlowNo(flowNo);
		if (null == cacheModel)
		{
			return ServiceResponse.buildFailure(session, "100000", "缓存不存在！");
		}

		JSONArray buyCouponArr = paramsObject.getJSONArray("buyCouponList");
		// Only the first element of buyCouponList is read; any further entries are ignored.
		JSONObject buyCouponObj = buyCouponArr.getJSONObject(0);
		Integer qty = buyCouponObj.getInteger("qty");
		String guid = buyCouponObj.getString("guid");
		// A missing quantity, zero or a negative number is rejected before any cache change.
		if (null == qty || qty.intValue() <= 0)
		{
			return ServiceResponse.buildFailure(session, "100000", "买券数量必须大于0！");
		}

		List<Coupon> buyCouponList = cacheModel.getQueryBuyCouponList();
		if (null == buyCouponList)
		{
			return ServiceResponse.buildFailure(session, "100000", "买券列表为空！");
		}
		// The guid must match one of the coupons cached by activitySearch; after a successful pay
		// that list is emptied, so the same guid can't be bought twice without searching again.
		Coupon buyCoupon = buyCouponList.parallelStream().filter(c -> c.getGuid().equals(guid)).findFirst().orElse(null);
		if (null == buyCoupon)
		{
			return ServiceResponse.buildFailure(session, "100000", "找不到指定的券！");
		}

		// For example, cash 50 and qty 3 give a sale value of 150.
		double amount = buyCoupon.getCash() * qty;

		// The coupon becomes a goods line that reuses its guid and uses the event id as both goods
		// code and goods number.
		Goods couponGoods = new Goods();
		couponGoods.setGuid(buyCoupon.getGuid());
		couponGoods.setGoodsCode(String.valueOf(buyCoupon.getEventId()));
		couponGoods.setGoodsName(buyCoupon.getCouponName());
		couponGoods.setSalePrice(buyCoupon.getCash());
		couponGoods.setGoodsType("0");
		couponGoods.setGoodsNo(String.valueOf(buyCoupon.getEventId()));
		couponGoods.setQty(qty);
		couponGoods.setSaleValue(amount);

		buyCoupon.setQty(qty);
		buyCoupon.setAmount(amount);

		List<Goods> cachedGoodsList = cacheModel.getGoodsList();
		// Creates the goods list on first use so the coupon line can still be added to an empty
		// order.
		if (cachedGoodsList == null)
		{
			cachedGoodsList = new ArrayList<Goods>();
		}
		cachedGoodsList.add(couponGoods);

		cacheModel.setGoodsList(cachedGoodsList);

		// 清空本次查询出来要买的卷信息，不影响已添加的小票
		cacheModel.setQueryBuyCouponList(new ArrayList<Coupon>());

		// Totals are recalculated before saving so the returned snapshot already includes the new
		// coupon line.
		posLogicCompoment.calcOrderAmount(cacheModel);
		cacheModelService.saveOrUpdateCacheModel(cacheModel);

		BaseOutModel out = new BaseOutModel();
		out.setOrder(OrderForPos.toOrderForPos(cacheModel));

		return ServiceResponse.buildSuccess(out);
	}

	// Adds coupon payments to the cached order; for each one it also books a negative FQKH entry
	// among the temporary sale payments, and in scene "3" (deduct back) it first charges the
	// amount against the remaining value of a deducted coupon of the same type.
	@Override
	public ServiceResponse consume(ServiceSession session, JSONObject paramsObject)
	{
		ParamsValidateUtils paramsValidateUtils = new ParamsValidateUtils(session, paramsObject);
		if (!paramsValidateUtils.validate())
		{
			return paramsValidateUtils.getServiceResponse();
		}
		if (!(paramsObject.containsKey("sellPayment") && !paramsObject.getJSONArray("sellPayment").isEmpty()))
		{
			return ServiceResponse.buildFailure(session, "100000", "券核销必须包含参数[{0}]", new Object[] { "支付列表" });
		}
		if (!(paramsObject.containsKey("scene") && !paramsObject.getString("scene").isEmpty()))
		{
			return ServiceResponse.buildFailure(session, "100000", "券核销必须包含参数[{0}]", new Object[] { "支付类型" });
		}

		CouponComsumeIn in = JSON.toJavaObject(paramsObject, CouponComsumeIn.class);
		// Checks the bound list too, because the raw array can be non-empty yet bind to an empty
		// payment list.
		if (CollectionUtils.isEmpty(in.getSellPayment()))
		{
			return ServiceResponse.buildFailure(session, "100000", "券核销传入参数[{0}]不能为空", new Object[] { "积分列表" });
		}

		CacheModel cacheModel = cacheModelService.getCacheModelByFlowNo(in.getFlowNo());
		if (cacheModel == null)
		{
			return ServiceResponse.buildFailure(session, "100000", "找不到[{0}]！", new Object[] { "缓存" });
		}
		List<Payment> inPayment = in.getSellPayment();
		List<Payment> cachePayments = cacheModel.getPayments();
		// A missing payments list is created and attached to the cache so the adds below land in
		// the cached order.
		if (null == cachePayments)
		{
			cachePayments = new ArrayList<Payment>();
			cacheModel.setPayments(cachePayments);
		}
		// 为支付分配一个rowno
		int offset = cachePayments.size();
		//券结果集合
		List<DeductedCoupon> coupons = new ArrayList<>();
		// Deducted coupons are cloned so remaining amounts are reduced on copies; they are written
		// back only after the balance calculation succeeds.
		if(null != cacheModel.getDeductedCoupons())
		{
			for(int i =0; i < cacheModel.getDeductedCoupons().size(); i++)
			{
				coupons.add((DeductedCoupon)cacheModel.getDeductedCoupons().get(i).clone());
			}
		}
		String scene = in.getScene();
		for (Payment p : inPayment)
		{
			//判断券面额是否匹配
			if("3".equals(scene))
			{
				// In scene "3" with no deducted coupons, the payment is skipped and never added.
				if(null == coupons || coupons.size() <= 0)
				{
					continue;
				}
				// Only the first deducted coupon with a matching coupon type is charged; for
				// example, 30 remaining and a payment of 20 leave 10, while a payment of 40 fails
				// the whole call.
				for(int i =0; i < coupons.size(); i ++)
				{
					DeductedCoupon deductedCoupon = coupons.get(i);
					if(!deductedCoupon.getCoptype().equals(p.getCouponType()))
					{
						continue;
					}
					if(p.getMoney() > deductedCoupon.getMoney())
					{
						return ServiceResponse.buildFailure(session, "100000", "券" + p.getPayName() + "扣回金额大于"
								+ deductedCoupon.getMoney() + ",不允许扣回");
					}
					deductedCoupon.setMoney(deductedCoupon.getMoney() - p.getMoney());
					break;
				}
			}
			// The new puid also serves as the payment's row id.
			p.setPuid(UUIDUtils.buildPuid());
			p.setRownoId(p.getPuid());
			p.setIsCoupon("Y");
			offset++;
			p.setRowno(offset);
			p.setIsDirectDel(true);
			if("3".equals(scene))//扣回
			{
				p.setFlag("3");
			}
			else
			{
				p.setFlag("1");
			}
			// The first character of the payment source is forced to "Y" and the second is kept;
			// "NA" becomes "YA", while "N", an empty string or null become "Y ".
			if (null != p.getPaymentSource())
			{
				String PaymentSource = "";
				if (p.getPaymentSource().length() <= 1)
				{
					PaymentSource = " ";
				}
				else if (p.getPaymentSource().length() > 1)
				{
					PaymentSource = p.getPaymentSource().charAt(1) + "";
				}
				p.setPaymentSource("Y" + PaymentSource);
			}
			else
			{
				p.setPaymentSource("Y ");
			}
			cachePayments.add(p);
			// khAmount starts at this payment's money and grows by each matching temporary sale
			// payment.
			double khAmount = p.getMoney();
			String poptype = "";
			// The scan runs only when the payment's money is positive, and it covers every
			// temporary sale payment.
			for (int i = 0; i < cacheModel.getTempSalePayments().size() && p.getMoney() > 0; i++)
			{
				Payment sp = cacheModel.getTempSalePayments().get(i);
				// A temporary entry matches when its popFlag is "1", its pay type is FQKH, its pay
				// code is SYTK, its coupon type equals the payment's and its money is positive.
				if (sp.getPopFlag().equals("1") && null != sp.getPayType()
						&& sp.getPayType().equals("FQKH") && sp.getPayCode().equals("SYTK")
						&& sp.getCouponType().equals(p.getCouponType()) && sp.getMoney() > 0d)
				{
					khAmount += sp.getMoney();
					// The sum is compared at 2 decimals; when it is negative the payment is added
					// to the entry, otherwise the entry is zeroed. For example, entry 30 and
					// payment 10 give khAmount 40, 30 + 40 = 70 is not negative, so the entry
					// becomes 0.
					if (ManipulatePrecision.doubleCompare(sp.getMoney() + khAmount, 0, 2) < 0)
					{
						sp.setMoney(sp.getMoney() + p.getMoney());
						sp.setAmount(sp.getAmount() + p.getAmount());
					}
					else
					{
						sp.setMoney(0d);
						sp.setAmount(0d);
					}
					// poptype ends up as the first character of the popFlag on the last matching
					// entry, or stays empty when nothing matched.
					if (StringUtils.isNotBlank(sp.getPopFlag()))
					{
						poptype = sp.getPopFlag().charAt(0) + "";
					}
				}
			}
			// A copy of the payment is booked with its sign flipped (20 becomes -20) under FQKH,
			// and numbered after the current temporary entries.
			Payment spkh = (Payment) p.clone();
			spkh.setPayType("FQKH");
			spkh.setPayCode("FQKH");
			spkh.setAmount(spkh.getAmount() * -1);
			spkh.setMoney(spkh.getMoney() * -1);
			spkh.setFlag(poptype);
			spkh.setPopFlag(poptype);
			spkh.setRowno(cacheModel.getTempSalePayments().size() + 1);
			cacheModel.getTempSalePayments().add(spkh);
		}
		// A calcResult of -1 marks a failed balance calculation; the cached error code is used
		// when it is non-empty, and "100000" otherwise.
		cacheModel = posLogicCompoment.calcPayBalance(cacheModel);
		Integer calcResult = cacheModel.getCalcResult();
		if (calcResult != null && calcResult.intValue() == -1)
		{

			String errCode = "100000";
			if (cacheModel.getErrCode().length() > 0)
			{
				errCode = cacheModel.getErrCode();
			}
			return ServiceResponse.buildFailure(session, errCode, cacheModel.getErrMsg());
		}
		Order order = cacheModel.getOrder();
		CouponComsumeOut couponComsumeOut = new CouponComsumeOut();
		couponComsumeOut.setExistPay(order.getExistPay());
		couponComsumeOut.setOughtPay(order.getOughtPay());
		couponComsumeOut.setOverageValue(order.getOverageValue());
		couponComsumeOut.setRemainValue(order.getRemainValue());
		couponComsumeOut.setPayments(cacheModel.getPayments());
		
		// The reduced deducted-coupon copies replace the cached ones only on this success path.
		cacheModel.setDeductedCoupons(coupons);
		cacheModelService.saveOrUpdateCacheModel(cacheModel);
		BaseOutModel out = new BaseOutModel();
		out.setOrder(OrderForPos.toOrderForPos(cacheModel));
		return ServiceResponse.buildSuccess(out);
	}

	// Applies a stamp discount code to the cached goods through posLogicServiceImpl, then saves
	// and returns the order; it is refused when the order has no goods.
	@Override
	public ServiceResponse addStampaCode(ServiceSession session, JSONObject paramsObject)
	{
		ParamsValidateUtils paramsValidateUtils = new ParamsValidateUtils(session, paramsObject);
		if (!paramsValidateUtils.validate())
		{
			return paramsValidateUtils.getServiceResponse();
		}
		if (StringUtils.isBlank(paramsObject.getString("discountCode")))
		{
			return ServiceResponse.buildFailure(session, "100000", "录入印花码必须包含参数[{0}]", new Object[] { "印花码" });
		}
		AddStampaCodeIn addStampaCodeIn = JSON.parseObject(paramsObject.toJSONString(), AddStampaCodeIn.class);
		if (addStampaCodeIn == null)
		{
			return ServiceResponse.buildFailure(session, "100000", "入参转换失败！");
		}
		CacheModel cacheModel = cacheModelService.getCacheModelByFlowNo(addStampaCodeIn.getFlowNo());
		if (cacheModel == null)
		{
			return ServiceResponse.buildFailure(session, "100000", "订单[{0}]已失效，请重新生成订单!", new Object[] { addStampaCodeIn.getFlowNo() });
		}
		List<Goods> goods = cacheModel.getGoodsList();
		if (goods == null || goods.size() == 0)
		{
			return ServiceResponse.buildFailure(session, "100000", "没有商品不允许录入印花码!");
		}
		CacheModel respCacheModel = posLogicServiceImpl.CalcGoodsAmountAfterStampCode(cacheModel, addStampaCodeIn.getDiscountCode());
		// Failure needs both calcResult -1 and a non-blank message; a -1 with a blank message is
		// still saved and returned as success.
		if (respCacheModel.getCalcResult() != null && respCacheModel.getCalcResult().intValue() == -1 && StringUtils.isNotBlank(respCacheModel.getErrMsg()))
		{
			return ServiceResponse.buildFailure(session, "100000", "录入印花码出错:" + respCacheModel.getErrMsg());
		}
		cacheModelService.saveOrUpdateCacheModel(respCacheModel);
		BaseOutModel out = new BaseOutModel();
		out.setOrder(OrderForPos.toOrderForPos(respCacheModel));

		return ServiceResponse.buildSuccess(out);
	}

	// Pays with a stamp ticket through the promotion centre, adds the returned payments to the
	// cached order, refreshes the order from the pay result and recalculates the balance.
	@Override
	public ServiceResponse addStampaTicket(ServiceSession session, JSONObject paramsObject)
	{
		ParamsValidateUtils paramsValidateUtils = new ParamsValidateUtils(session, paramsObject);
		if (!paramsValidateUtils.validate())
		{
			return paramsValidateUtils.getServiceResponse();
		}
		if (StringUtils.isBlank(paramsObject.getString("payCode")))
		{
			return ServiceResponse.buildFailure(session, "100000", "录入印花券必须包含参数[{0}]", new Object[] { "付款方式代码" });
		}
		if (StringUtils.isBlank(paramsObject.getString("discountCode")))
		{
			return ServiceResponse.buildFailure(session, "100000", "录入印花券必须包含参数[{0}]", new Object[] { "印花券" });
		}
		AddStampaTicketIn addStampaTicketIn = JSON.parseObject(paramsObject.toJSONString(), AddStampaTicketIn.class);
		if (addStampaTicketIn == null)
		{
			return ServiceResponse.buildFailure(session, "100000", "入参转换失败！");
		}
		CacheModel cacheModel = cacheModelService.getCacheModelByFlowNo(addStampaTicketIn.getFlowNo());
		if (cacheModel == null)
		{
			return ServiceResponse.buildFailure(session, "100000", "订单[{0}]已失效，请重新生成订单!", new Object[] { addStampaTicketIn.getFlowNo() });
		}
		if(cacheModel.getOrder() == null)
		{
			return ServiceResponse.buildFailure(session, "100000", "订单主体不能为空!");
		}
		//使用订单的ent_id
		session.setEnt_id(cacheModel.getOrder().getEntId());
		List<Goods> goods = cacheModel.getGoodsList();
		if (goods == null || goods.size() == 0)
		{
			return ServiceResponse.buildFailure(session, "100000", "没有商品不允许录入印花券!");
		}
		// The pay request is built from both the cached order and the input; the return code is
		// trimmed, so "0" with surrounding spaces still counts as success.
		ServiceResponse response = promotionCentreService.couponusePay(restTemplate, session,
				new CouponPayIn().transferAddStampaTicketIn(cacheModel, addStampaTicketIn));
		if (!"0".equals(response.getReturncode().trim()))
		{
			return response;
		}
		if (response.getData() == null)
		{
			return ServiceResponse.buildFailure(session, "100000", "券支付返回信息为空!");
		}

		// On success the response data is expected to be a CouponPayOut.
		CouponPayOut couponPayOut = (CouponPayOut) response.getData();
		AddStampaTicketOut addStampaTicketOut = couponPayOut.transferToAddStampaTicketOut();
		List<Payment> sellPayment = addStampaTicketOut.getSellPayment();
		// Each returned payment is marked as a coupon payment that can be deleted directly.
		for(Payment payment : sellPayment)
		{
			payment.setIsCoupon("Y");
			payment.setIsDirectDel(true);
		}
		// addPayments returns the updated cache model for the flow number, and that model replaces
		// the local one before the refresh.
		cacheModel = cacheModelService.addPayments(addStampaTicketIn.getFlowNo(), sellPayment);
		cacheModel = posLogicCompoment.RefreshAfterCouponPay(cacheModel, couponPayOut);
		// The result is read back from calcResult on cacheModel rather than from the value this
		// call returns.
		posLogicCompoment.calcPayBalance(cacheModel);
		Integer calcResult = cacheModel.getCalcResult();
		if (calcResult != null && calcResult.intValue() == -1)
		{
			String errCode = "100000";
			if (StringUtils.isNotBlank(cacheModel.getErrCode()))
			{
				errCode = cacheModel.getErrCode();
			}
			return ServiceResponse.buildFailure(session, errCode, cacheModel.getErrMsg());
		}
		Order order = cacheModel.getOrder();
		// The cache is saved before the output is filled; the output then carries the order totals
		// and every cached payment, not only the new ones.
		cacheModelService.saveOrUpdateCacheModel(cacheModel);
		addStampaTicketOut.setExistPay(order.getExistPay());
		addStampaTicketOut.setOughtPay(order.getOughtPay());
		addStampaTicketOut.setOverageValue(order.getOverageValue());
		addStampaTicketOut.setRemainValue(order.getRemainValue());
		addStampaTicketOut.setSellPayment(cacheModel.getPayments());
		return ServiceResponse.buildSuccess(addStampaTicketOut);
	}

	// Queries the member's usable coupons online and stores them as the order's coupon details; in
	// scene "3" the list is first cut down to the coupons that can still be deducted back.
	@Override
	public ServiceResponse query(ServiceSession session, JSONObject paramsObject)
	{
		ParamsValidateUtils paramsValidateUtils = new ParamsValidateUtils(session, paramsObject);
		if (!paramsValidateUtils.validate())
		{
			return paramsValidateUtils.getServiceResponse();
		}
		// All seven fields must be non-blank; the first missing one ends the call with its own
		// message.
		if (StringUtils.isBlank(paramsObject.getString("channel")))
		{
			return ServiceResponse.buildFailure(session, "100000", "券查询必须包含参数[{0}]", new Object[] { "营销渠道" });
		}
		if (StringUtils.isBlank(paramsObject.getString("terminalSno")))
		{
			return ServiceResponse.buildFailure(session, "100000", "券查询必须包含参数[{0}]", new Object[] { "小票号" });
		}
		if (StringUtils.isBlank(paramsObject.getString("scene")))
		{
			return ServiceResponse.buildFailure(session, "100000", "券查询必须包含参数[{0}]", new Object[] { "付款标志" });
		}
		if (StringUtils.isBlank(paramsObject.getString("payCode")))
		{
			return ServiceResponse.buildFailure(session, "100000", "券查询必须包含参数[{0}]", new Object[] { "付款代码" });
		}
		if (StringUtils.isBlank(paramsObject.getString("consumersId")))
		{
			return ServiceResponse.buildFailure(session, "100000", "券查询必须包含参数[{0}]", new Object[] { "会员号" });
		}
		if (StringUtils.isBlank(paramsObject.getString("couponGroup")))
		{
			return ServiceResponse.buildFailure(session, "100000", "券查询必须包含参数[{0}]", new Object[] { "指定类型" });
		}
		if (StringUtils.isBlank(paramsObject.getString("distinct")))
		{
			return ServiceResponse.buildFailure(session, "100000", "券查询必须包含参数[{0}]", new Object[] { "是否合并展示" });
		}
		CouponQueryIn couponQueryIn = JSON.parseObject(paramsObject.toJSONString(), CouponQueryIn.class);
		if (couponQueryIn == null)
		{
			return ServiceResponse.buildFailure(session, "100000", "入参转换失败！");
		}
		CacheModel cacheModel = cacheModelService.getCacheModelByFlowNo(couponQueryIn.getFlowNo());
		if (cacheModel == null)
		{
			return ServiceResponse.buildFailure(session, "100000", "订单[{0}]已失效，请重新生成订单!", new Object[] { couponQueryIn.getFlowNo() });
		}
		if(cacheModel.getOrder() == null)
		{
			return ServiceResponse.buildFailure(session, "100000", "订单主体不能为空!");
		}
		//使用订单的ent_id
		session.setEnt_id(cacheModel.getOrder().getEntId());
		ServiceResponse response = promotionCentreService.couponuseGetOnline(restTemplate, session,
				CouponuseGetOnlineIn.transferCouponGetIn(cacheModel, couponQueryIn));
		if ("0".equals(response.getReturncode()))
		{
			//扣回场景：只保留可扣回的券，并按剩余扣回金额调整可用数量
			if("3".equals(couponQueryIn.getScene())&&null!=response.getData())
			{
				CouponuseGetOnlineOut out = (CouponuseGetOnlineOut)response.getData();
				List<SellCoupon> couponUses = out.getCouponUses();
				// With no deducted coupons cached, an empty coupon list is returned.
				if(null == cacheModel.getDeductedCoupons())
				{
					if(null == couponUses)
					{
						couponUses = new ArrayList<SellCoupon>();
					}
					couponUses.clear();
					out.setCouponUses(couponUses);
				}
				else if(null != couponUses)
				{
					// Each coupon is kept only when a deducted coupon of the same type exists;
					// removing one steps i back so the next element isn't skipped.
					for(int i =0; i< couponUses.size(); i++)
					{
						SellCoupon coupon = couponUses.get(i);
						String copType = coupon.getCouponType();
						boolean isReturn = false;
						for(int j =0; j < cacheModel.getDeductedCoupons().size(); j++)
						{
							DeductedCoupon deductedCoupon = cacheModel.getDeductedCoupons().get(j);
							if(copType.equals(deductedCoupon.getCoptype()))
							{
								//可抵扣的总面额
								double allowje = coupon.getAvailable()*coupon.getRate();
								ManipulatePrecision.doubleConvert(allowje, 2, 1);
								if(deductedCoupon.getMoney() < allowje)
								{
									coupon.setAvailable(ManipulatePrecision.doubleConvert(deductedCoupon.getMoney()/coupon.getRate(), 2, 1));
									couponUses.set(i, coupon);
								}
								isReturn = true;
							}
						}
						if(!isReturn)
						{
							couponUses.remove(i);
							i--;
						}
					}
				}
			}
			// In every successful scene the online result replaces the order's coupon details
			// before saving.
			List<Coupon> coupons = ((CouponuseGetOnlineOut) response.getData()).transferToCoupon();
			cacheModel.getOrder().setCouponDetails(coupons);
			cacheModelService.saveOrUpdateCacheModel(cacheModel);
			BaseOutModel out = new BaseOutModel();
			out.setOrder(OrderForPos.toOrderForPos(cacheModel));
			return ServiceResponse.buildSuccess(out);
		}
		else
		{
			return response;
		}
	}

	// Activates a coupon number through the promotion centre after checking eight required fields;
	// it reads no cache and returns the account number from the response data.
	@Override
	public ServiceResponse activate(ServiceSession session, JSONObject paramsObject)
	{
		if (!(paramsObject.containsKey("shopCode") && !paramsObject.getString("shopCode").isEmpty()))
		{
			return ServiceResponse.buildFailure(session, "100000", "券激活必须包含参数[{0}]", new Object[] { "门店号" });
		}

		if (!(paramsObject.containsKey("terminalNo") && !paramsObject.getString("terminalNo").isEmpty()))
		{
			return ServiceResponse.buildFailure(session, "100000", "券激活必须包含参数[{0}]", new Object[] { "终端号" });
		}

		if (!(paramsObject.containsKey("terminalOperator") && !paramsObject.getString("terminalOperator").isEmpty()))
		{
			return ServiceResponse.buildFailure(session, "100000", "券激活必须包含参数[{0}]", new Object[] { "操作员号" });
		}

		if (!(paramsObject.containsKey("channel") && !paramsObject.getString("channel").isEmpty()))
		{
			return ServiceResponse.buildFailure(session, "100000", "券激活必须包含参数[{0}]", new Object[] { "营销渠道" });
		}
		if (!(paramsObject.containsKey("consumersId") && !paramsObject.getString("consumersId").isEmpty()))
		{
			return ServiceResponse.buildFailure(session, "100000", "券激活必须包含参数[{0}]", new Object[] { "会员id" });
		}
		if (!(paramsObject.containsKey("accntNo") && !paramsObject.getString("accntNo").isEmpty()))
		{
			return ServiceResponse.buildFailure(session, "100000", "券激活必须包含参数[{0}]", new Object[] { "券号" });
		}
		if (!(paramsObject.containsKey("expDate") && !paramsObject.getString("expDate").isEmpty()))
		{
			return ServiceResponse.buildFailure(session, "100000", "券激活必须包含参数[{0}]", new Object[] { "失效日期" });
		}
		if (!(paramsObject.containsKey("effDate") && !paramsObject.getString("effDate").isEmpty()))
		{
			return ServiceResponse.buildFailure(session, "100000", "券激活必须包含参数[{0}]", new Object[] { "生效日期" });
		}
		CouponActivateIn in = JSON.toJavaObject(paramsObject, CouponActivateIn.class);
		// Any non-"0" return code goes back unchanged; on success the data is read as a String.
		ServiceResponse resp = promotionCentreService.couponActivate(restTemplate, session, new CouponActivatePIn(in));
		if (!"0".equals(resp.getReturncode()))
		{
			return resp;
		}
		String accntNo = (String) resp.getData();
		return ServiceResponse.buildSuccess(new CouponActivateOut(accntNo));
	}

	// Extends a coupon's expiry date through the promotion centre after checking five required
	// fields, and returns that response unchanged.
	@Override
	public ServiceResponse delay(ServiceSession session, JSONObject paramsObject)
	{
		if (!(paramsObject.containsKey("shopCode") && !paramsObject.getString("shopCode").isEmpty()))
		{
			return ServiceResponse.buildFailure(session, "100000", "券号延期必须包含参数[{0}]", new Object[] { "门店编码" });
		}

		if (!(paramsObject.containsKey("terminalNo") && !paramsObject.getString("terminalNo").isEmpty()))
		{
			return ServiceResponse.buildFailure(session, "100000", "券号延期必须包含参数[{0}]", new Object[] { "收银机号" });
		}

		if (!(paramsObject.containsKey("terminalOperator") && !paramsObject.getString("terminalOperator").isEmpty()))
		{
			return ServiceResponse.buildFailure(session, "100000", "券号延期必须包含参数[{0}]", new Object[] { "收银员号" });
		}

		if (!(paramsObject.containsKey("channel") && !paramsObject.getString("channel").isEmpty()))
		{
			return ServiceResponse.buildFailure(session, "100000", "券号延期必须包含参数[{0}]", new Object[] { "渠道" });
		}
		if (!(paramsObject.containsKey("expDate") && !paramsObject.getString("expDate").isEmpty()))
		{
			return ServiceResponse.buildFailure(session, "100000", "券号延期必须包含参数[{0}]", new Object[] { "延期日期" });
		}
		CouponDelayIn in = JSON.toJavaObject(paramsObject, CouponDelayIn.class);
		ServiceResponse resp = promotionCentreService.couponDelay(restTemplate, session, new CouponPromotionDelayIn(in));
		return resp;
	}
	// Pays with a scanned coupon code in the same way as addStampaTicket, and also stores the bill
	// id as the order's sequence number and the returned coupons as its coupon details.
	@Override
	public ServiceResponse couponpay(ServiceSession session, JSONObject paramsObject)
	{
		ParamsValidateUtils paramsValidateUtils = new ParamsValidateUtils(session, paramsObject);
		if (!paramsValidateUtils.validate())
		{
			return paramsValidateUtils.getServiceResponse();
		}
		if (StringUtils.isBlank(paramsObject.getString("payCode")))
		{
			return ServiceResponse.buildFailure(session, "100000", "录入券必须包含参数[{0}]", new Object[] { "付款方式代码" });
		}
		if (StringUtils.isBlank(paramsObject.getString("qrCode")))
		{
			return ServiceResponse.buildFailure(session, "100000", "录入券必须包含参数[{0}]", new Object[] { "券号" });
		}
		AddQrCodeTicketIn addQrCodeIn = JSON.parseObject(paramsObject.toJSONString(), AddQrCodeTicketIn.class);
		if (addQrCodeIn == null)
		{
			return ServiceResponse.buildFailure(session, "100000", "入参转换失败！");
		}
		CacheModel cacheModel = cacheModelService.getCacheModelByFlowNo(addQrCodeIn.getFlowNo());
		if (cacheModel == null)
		{
			return ServiceResponse.buildFailure(session, "100000", "订单[{0}]已失效，请重新生成订单!", new Object[] { addQrCodeIn.getFlowNo() });
		}
		if(cacheModel.getOrder() == null)
		{
			return ServiceResponse.buildFailure(session, "100000", "订单主体不能为空!");
		}
		//使用订单的ent_id
		session.setEnt_id(cacheModel.getOrder().getEntId());
		List<Goods> goods = cacheModel.getGoodsList();
		if (goods == null || goods.size() == 0)
		{
			return ServiceResponse.buildFailure(session, "100000", "没有商品不允许录入惠go券!");
		}
		// The request is built from the cached order and the QR-code input; the return code is
		// trimmed before comparing with "0".
		ServiceResponse response = promotionCentreService.couponusePay(restTemplate, session,
				new CouponPayIn().transferAddQrCodeIn(cacheModel, addQrCodeIn));
		if (!"0".equals(response.getReturncode().trim()))
		{
			return response;
		}
		if (response.getData() == null)
		{
			return ServiceResponse.buildFailure(session, "100000", "券支付返回信息为空!");
		}
		CouponPayOut couponPayOut = (CouponPayOut) response.getData();
		AddQrCodeOut addQrCodeOut = couponPayOut.transferToAddQrCodeOut();
		List<Payment> sellPayment = addQrCodeOut.getSellPayment();
		// Each returned payment is marked as a coupon payment that can be deleted directly, as in
		// addStampaTicket.
		for(Payment payment : sellPayment)
		{
			payment.setIsCoupon("Y");
			payment.setIsDirectDel(true);
		}
		cacheModel = cacheModelService.addPayments(addQrCodeIn.getFlowNo(), sellPayment);
		cacheModel = posLogicCompoment.RefreshAfterCouponPay(cacheModel, couponPayOut);
		// The order's sequence number is set from the pay result's calc bill id before the balance
		// is recalculated.
		cacheModel.getOrder().setSeqNo(((CouponPayOut) response.getData()).getCalcBillid());
		posLogicCompoment.calcPayBalance(cacheModel);
		Integer calcResult = cacheModel.getCalcResult();
		if (calcResult != null && calcResult.intValue() == -1)
		{
			String errCode = "100000";
			if (StringUtils.isNotBlank(cacheModel.getErrCode()))
			{
				errCode = cacheModel.getErrCode();
			}
			return ServiceResponse.buildFailure(session, errCode, cacheModel.getErrMsg());
		}
		Order order = cacheModel.getOrder();
		// Coupon details are replaced by the sold coupons only after the balance check passes, and
		// the response is an order snapshot rather than a payment list.
		order.setCouponDetails(addQrCodeOut.getSellCoupon());
		cacheModelService.saveOrUpdateCacheModel(cacheModel);
		BaseOutModel out = new BaseOutModel();
		out.setOrder(OrderForPos.toOrderForPos(cacheModel));
		return ServiceResponse.buildSuccess(out);
	}

}
