package com.calnotor.pos.component;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calnotor.pos.component.common.SellType;
import com.calnotor.pos.model.CacheModel;
import com.calnotor.pos.model.ExceptPay;
import com.calnotor.pos.model.ExceptPayForPos;
import com.calnotor.pos.model.Goods;
import com.calnotor.pos.model.OrderForPos;
import com.calnotor.pos.model.Payment;
import com.calnotor.pos.model.promotionCentre.request.CalcafFirmIn;
import com.calnotor.pos.model.promotionCentre.response.CalcafFirmOut;
import com.calnotor.pos.model.request.CountAllIn;
import com.calnotor.pos.model.response.CountAllOut;
import com.calnotor.pos.service.OrderService;
import com.calnotor.pos.service.common.CacheModelService;
import com.calnotor.pos.util.JsonUtils;
import com.calnotor.pos.util.ManipulatePrecision;
import com.calnotor.pos.util.ParamsValidateUtils;
import com.calnotor.pos.util.UUIDUtils;
import com.product.model.ServiceResponse;
import com.product.model.ServiceSession;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Iterator;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.client.RestTemplate;

public class OrderServiceImpl extends CommonService implements OrderService {
	private static final Logger LOGGER = LoggerFactory.getLogger(OrderServiceImpl.class);
	@Autowired
	RestTemplate restTemplate;
	@Autowired
	CacheModelService cacheModelService;
	@Autowired
	PosLogicServiceImpl posLogicServiceImpl;
	@Autowired
	PosLogicCompoment posLogicCompoment;
	@Autowired
	PromotionServiceImpl promotionServiceImpl;

	@SuppressWarnings("unchecked")
	@Override
	public ServiceResponse countAll(ServiceSession session, JSONObject paramsObject) {

		ParamsValidateUtils paramsValidateUtils = new ParamsValidateUtils(session, paramsObject);
		if (paramsValidateUtils.validate() == false) {
			return paramsValidateUtils.getServiceResponse();
		}
		if (!paramsObject.containsKey("count") || paramsObject.getIntValue("count") == 0) {
			return ServiceResponse.buildFailure(session, "100000", "整单计算必须包含参数[{0}]","商品条数");
		}
		if (!paramsObject.containsKey("qty") || paramsObject.getString("qty").isEmpty()) {
			return ServiceResponse.buildFailure(session, "100000", "整单计算必须包含参数[{0}]", "购买总件数");
		}

		if (!JsonUtils.checkJsonArray(paramsObject, "guidList", true)) {
			return ServiceResponse.buildFailure(session, "100000", "整单计算必须包含参数[{0}]", "商品唯一标识符列表");
		}
		if (!JsonUtils.checkJsonArray(paramsObject, "limitedPayCodes")) {
			return ServiceResponse.buildFailure(session, "100000", "整单计算有错误参数[{0}]", "受限付款方式代码清单");
		}
		if (!JsonUtils.checkJsonArray(paramsObject, "giftList", new String[] { "guid", "qty" })) {
			return ServiceResponse.buildFailure(session, "100000", "整单计算有错误参数[{0}]", "选择的赠品列表");
		}

		CountAllIn countAllIn = null;
		try {
			countAllIn = JSON.parseObject(paramsObject.toJSONString(), CountAllIn.class);
		} catch (Exception e) {
			return ServiceResponse.buildFailure(session, "100000","整单计算入参转换错误[{0}]", e.getMessage());
		}
		CacheModel cacheModel = cacheModelService.getCacheModelByFlowNo(countAllIn.getFlowNo());
		if(cacheModel==null){
			return ServiceResponse.buildFailure(session, "100000","订单[{0}]已失效，请重新生成订单",countAllIn.getFlowNo());
		}

		if (null == cacheModel.getGoodsList() || cacheModel.getGoodsList().size() == 0) {
			return ServiceResponse.buildFailure(session, "100000", "订单[{0}]没有商品，请添加商品后计算优惠", countAllIn.getFlowNo());
		}
		// The order is saved as not editable before any calculation; the finally block turns
		// editing back on and saves again unless the run reached the final save, so every early
		// return or exception leaves the goods editable.
		cacheModel.getOrder().setAllowEditGoods(false);
		cacheModel = cacheModelService.saveOrUpdateCacheModel(cacheModel);
		boolean isrestore = true;

		try {
			session.setEnt_id(cacheModel.getOrder().getEntId());
			// 恢复
			if ("0".equals(countAllIn.getCalcMode())&&null != cacheModel.getBakGoods() &&
					cacheModel.getBakGoods().size() > 0) {
				LOGGER.info("恢复商品");
				// Mode "0" recalculates from scratch: when a backup exists, goods and payments are
				// first put back to their pre-promotion state so earlier discounts are not applied
				// twice.
				cacheModel.restoreGoodsAndPayments();
			} 

			if ("0".equals(countAllIn.getCalcMode())) {
				// In mode "0" the client's item count must equal both the guid list size and the
				// cached goods count; a mismatch means the terminal and the cache disagree about
				// the order.
				if (countAllIn.getCount() != countAllIn.getGuidList().size() || countAllIn.getCount() != cacheModel.getGoodsList().size()) {
					return ServiceResponse.buildFailure(session, "1005","商品信息不一致,整单计算失败0");
				}
				double qty = 0;
				int num = 0;
				// Every cached line must match a guid. A guid repeated in the list counts a line
				// twice, and the num and qty comparison below then fails, since num can no longer
				// equal count.
				for (Goods g : cacheModel.getGoodsList()) {
					boolean flag = false;
					for (String guid : countAllIn.getGuidList()) {
						if (guid.equals(g.getGuid())) {
							num++;
							qty += g.getQty();
							flag = true;
						}
					}
					if (!flag) {
						return ServiceResponse.buildFailure(session, "1005","商品信息不一致,整单计算失败1");
					}
				}
				LOGGER.info("qty=" + qty + ",qtys=" + countAllIn.getQty() +
						",num=" + num + ",nums=" + countAllIn.getCount());
				// Precision 0 compares whole values, so quantities must agree after rounding, e.g.
				// 3.0 against 3.
				if (ManipulatePrecision.doubleCompare(qty, countAllIn.getQty(), 0) != 0 ||
						ManipulatePrecision.doubleCompare(num, countAllIn.getCount(), 0) != 0) {
					return ServiceResponse.buildFailure(session, "1005","商品信息不一致,整单计算失败2");
				}
				cacheModel.setDiscountPayCode("");
			}

			boolean isRemoveAdjustDisc = true;
			// 不按整单返金额折让
			if("1".equals(cacheModel.getOrder().getSysPara().getOrderDiscSeq())) {
				isRemoveAdjustDisc = false;
			}
			
			// 取商品备份
			if (null == cacheModel.getBakGoods() ||cacheModel.getBakGoods().size() <= 0) {
				// The backup is taken only once, before merging, so a later mode "0" call can
				// restore the unmerged goods.
				cacheModel.backGoodsAndPayments();

				// 如果是老会员或按单品交易额返券的活动，
				if (cacheModel.getPopMode() == 1
						|| cacheModel.getPopMode() == 3) {
					//merge goods
					cacheModel.setGoodsList(Goods.combineSameGoods(cacheModel.getGoodsList()));
				}
			}
			cacheModel.setErrMsg("");
			// Modes "-1", "-2" and "-3" are follow-up steps that do not choose a marketing mode,
			// so the mode stored on the order is kept unchanged.
			if(!"-1".equals(countAllIn.getCalcMode())&&!"-2".equals(countAllIn.getCalcMode())&&!"-3".equals(countAllIn.getCalcMode())){
				cacheModel.getOrder().setCalcMarketingMode(countAllIn.getCalcMode());
			}
			cacheModel.setLimitedPayCodes(CountAllIn.gainLimitedPayCodes(cacheModel, countAllIn)); // 重置受限付款数据
			// 处理无价赠品
			if ("-2".equals(countAllIn.getCalcMode())) {
				// The no-price gifts sent back must match, one for one, the choices offered
				// earlier; only the counts are compared here.
				if (countAllIn.getNoPriceGiftList().size() != cacheModel.getChoiceGiftsHaveNoPrice().size()) {
					return ServiceResponse.buildFailure(session, "100000", "传参有误，传入的赠品条数不匹配");
				}
				cacheModel = posLogicServiceImpl.addGiftsPrice(cacheModel, countAllIn.getNoPriceGiftList());
			}

			// 处理选择的有价商品
			if ("4".equals(countAllIn.getCalcMode()) && countAllIn.getGiftList() != null
					&& countAllIn.getGiftList().size() > 0) {
				cacheModel = posLogicServiceImpl.addGifts(session, cacheModel, countAllIn.getGiftList());
				if (cacheModel.getCalcResult() == -1) {
					String errCode = "100000";
					if (StringUtils.isNotBlank(cacheModel.getErrCode())) {
						errCode = cacheModel.getErrCode();
					}
					return ServiceResponse.buildFailure(session, errCode, cacheModel.getErrMsg());
				}
				// 判断是否需要选择无价商品
				if (null != cacheModel.getChoiceGiftsHaveNoPrice() && cacheModel.getChoiceGiftsHaveNoPrice().size() > 0) {
					CountAllOut countAllOut = new CountAllOut();
					OrderForPos order = OrderForPos.toOrderForPos(cacheModel);
					countAllOut.setOrder(order);
					countAllOut.setPopFlag(100001);// 有价赠品需要选择无价商品
					countAllOut.setNoPriceGiftList(cacheModel.getChoiceGiftsHaveNoPrice());
					cacheModel = cacheModelService.saveOrUpdateCacheModel(cacheModel);
					return ServiceResponse.buildSuccess(countAllOut);
				}

			}

			// 处理非指定追送商品
			if("3".equals(countAllIn.getCalcMode()) && countAllIn.getDiscountPayCode() != null && countAllIn.getDiscountPayType() != null) {
				boolean isAllow = false;
				ExceptPay exceptPay = null;
				// The loop leaves exceptPay on the matching entry; the payment built below reads
				// its event and policy IDs, so the break must stay.
				for (int i = 0; i < cacheModel.getExceptPayDetails().size(); i++) {
					exceptPay = cacheModel.getExceptPayDetails().get(i);
					if (countAllIn.getDiscountPayCode().equals(exceptPay.getPayCode())) {
						isAllow = true;
						break;
					}
				}
				if(!isAllow) {
					// The payment below is a zero-amount marker for the chosen discount pay code,
					// flagged for automatic deletion only.
					return ServiceResponse.buildFailure(session, "找不到对应的追送规则");
				}else {
					// 记录选择的支付项目
					cacheModel.setDiscountPayCode(countAllIn.getDiscountPayCode());
					Payment p = new Payment();
					p.setPuid(UUIDUtils.buildPuid());
					p.setRownoId(p.getPuid());
					p.setPayCode(countAllIn.getDiscountPayCode());
					p.setPayType(countAllIn.getDiscountPayType());
					p.setPayName("支付折扣");
					p.setCouponEventId(exceptPay.getEventId());// 券优惠活动ID
					p.setCouponPolicyId(exceptPay.getPolicyId()); // 券优惠策略ID
					p.setTerminalNo(cacheModel.getOrder().getTerminalNo());
					p.setTerminalSno(cacheModel.getOrder().getTerminalSno());
					p.setRate(0.0);// 汇率
					p.setAmount(0.0);
					p.setMoney(0.0);// 支付金额
					p.setPayNo("");// 支付凭证号
					p.setIsAutoDelOnly(true);// 自动删不删除
					p.setFlag("1");
					cacheModel.getPayments().add(p);
				}
			}

			String calcMode = "";
			String calcMode1 = countAllIn.getCalcMode();
			LOGGER.info("商品数量："+cacheModel.getGoodsList().size());
			if(cacheModel.getPopMode()==1
					|| cacheModel.getPopMode()==2
					|| cacheModel.getPopMode()==3) {
				// 每次选择营销时，都把传输的赠品信息置空
				if (!"-1".equals(countAllIn.getCalcMode())) {
					cacheModel.getOrder().setOutSideGiftsInfo("");
					//处理无价赠品 -2
					if("-2".equals(calcMode1)) {
						// Mode "-2" has already added prices to the gifts, so the promotion engine
						// is run as for mode "4".
						calcMode1="4";
					}
					if("0".equals(calcMode1)){//重新取价
						 // Only mode "0" passes true for the fourth flag; every other mode passes
						 // false.
						 cacheModel = promotionServiceImpl.calcOrderPop(session, calcMode1, cacheModel, true, true, isRemoveAdjustDisc);
					}else{
						 cacheModel = promotionServiceImpl.calcOrderPop(session, calcMode1, cacheModel, true, false, isRemoveAdjustDisc);
					}
					if (cacheModel.getCalcResult() == -1) {
						String errCode = "100000";
						if (StringUtils.isNotBlank(cacheModel.getErrCode())) {
							errCode = cacheModel.getErrCode();
						}
						return ServiceResponse.buildFailure(session, errCode, cacheModel.getErrMsg());
					}
				}
				if("-1".equals(calcMode1) || 0 == cacheModel.getCalcResult()) {  //不计算或计算成功
					if("0".equals(cacheModel.getOrder().getSysPara().getOrderDiscSeq())) { //按整单优惠顺序，要在所有优惠计算完毕后，再算整单返金额、折扣
						// The order-level discount is applied after all other promotions; if it
						// changes the total, promotions are run once more in mode "6" so they see
						// the new amounts.
						double beforeCalcAdjust = cacheModel.getOrder().getTotalDiscountValue();//算之前的总优惠
						cacheModel = posLogicCompoment.CalcAdjustDiscAfterOrder(cacheModel);
						//有新的整单返金额、整单折扣优惠，则再算一遍营销
						if(beforeCalcAdjust != cacheModel.getOrder().getTotalDiscountValue()) {
							 cacheModel = promotionServiceImpl.calcOrderPop(session, "6", cacheModel, false, false, false);
							if (cacheModel.getCalcResult() == -1) {
								String errCode = "100000";
								if (StringUtils.isNotBlank(cacheModel.getErrCode())) {
									errCode = cacheModel.getErrCode();
								}
								return ServiceResponse.buildFailure(session, errCode, cacheModel.getErrMsg());
							}
						}
					}
					// 锁定限量
					CalcafFirmIn calcafFirmIn = new CalcafFirmIn();
					// Quota locking in the promotion centre runs before amounts are finalised; a
					// non-"0" return code or calcResult aborts the whole calculation.
					calcafFirmIn.setType("0");
					calcafFirmIn.setCalcBillid(cacheModel.getOrder().getSeqNo());
					ServiceResponse response = promotionCentreService.calcaffirm(restTemplate, session, calcafFirmIn);
					if (!response.getReturncode().equals("0"))
						return response;
					CalcafFirmOut calcafFirmOut = (CalcafFirmOut) response.getData();
					if (!calcafFirmOut.getCalcResult().equals("0")) {
						return ServiceResponse.buildFailure(session, "100000","锁定限量失败，整单计算错误");
					}
					
					//锁定限量成功之后，重新计算订单金额
					posLogicServiceImpl.calcOrderAmount(cacheModel);
					cacheModel.setCalcResult(0);
					cacheModel.clearOrderlist();
					// 老会员模式调整差额(整单优惠调整到0) 
					if ("0".equals(cacheModel.getOrder().getSysPara().getOverageMode())
							&& ManipulatePrecision.doubleCompare(cacheModel.getOrder().getRoundUpOverageValue(), 0, 2) > 0) {
						// The overage step runs only in mode "0" with a rounded-up overage above
						// zero at 2 decimals; otherwise calcMode1 becomes "99999" so the checks
						// and output below treat it as an ordinary calculated run.
						cacheModel = addOveragePopDetail(session, cacheModel, true);
						if (cacheModel.getCalcResult() == -1) {
							String errCode = "100000";
							if (StringUtils.isNotBlank(cacheModel.getErrCode())) {
								errCode = cacheModel.getErrCode();
							}
							return ServiceResponse.buildFailure(session, errCode, cacheModel.getErrMsg());
						}
					}else {
						cacheModel.setCalcResult(0);
						calcMode1="99999";//不需要整单尾差返券时，默认成功
					}
				}
				
			} else {
				posLogicServiceImpl.calcOrderAmount(cacheModel);
			}
			if (cacheModel.getCalcResult() == -1) {
				String errCode = "100000";
				if (StringUtils.isNotBlank(cacheModel.getErrCode())) {
					errCode = cacheModel.getErrCode();
				}
				return ServiceResponse.buildFailure(session, errCode, cacheModel.getErrMsg());
			}

			// 检查电子支付余额
			if ("-1".equals(calcMode1) || "-3".equals(calcMode1)) {
				if (!posLogicServiceImpl.checkBalance(cacheModel)) {
					return ServiceResponse.buildFailure(session, "100000", cacheModel.getErrMsg());
				}
			}

			// 计算收款汇总界面数据
			posLogicServiceImpl.calcPayBalance(cacheModel);
			//如果退货，且退货的金额大于所卡授权金额，提示：
			if (SellType.ISBACK(cacheModel.getOrder().getOrderType())
					&& cacheModel.getOrder().getOughtPay() > cacheModel.getCurGrant().getPrivthje()) {
				return ServiceResponse.buildFailure(session, "1000", "退货金额超出当前授权人员权限金额，不允许退货");
			}
			
			// 同步保存
			cacheModel = cacheModelService.saveOrUpdateCacheModel(cacheModel);
			// Cleared only after the successful save, so the finally block does not reopen editing
			// on an order whose results were just stored.
			isrestore = false;

			// 返回数据
			CountAllOut countAllOut = new CountAllOut();
			OrderForPos order = OrderForPos.toOrderForPos(cacheModel);
			LOGGER.info("CalcMode = "+ calcMode1);

			if (!"-1".equals(calcMode1)) {
				countAllOut.setPopFlag(cacheModel.getCalcResult());
				countAllOut.setGiftGroupList(cacheModel.getGiftsGroup());
				countAllOut.setExceptPays(ExceptPayForPos.transferExceptPayForPosList(cacheModel.getExceptPayDetails()));
				countAllOut.setLimitedPays(cacheModel.getLimitedPayDetails());
			}
			// The pop flag is set both inside the branch and here, so mode "-1" also reports
			// calcResult, but without gift groups, except-pays or limited pays.
			countAllOut.setPopFlag(cacheModel.getCalcResult());
			if (StringUtils.isNotBlank(cacheModel.getErrCode())) {
				order.setMessage(cacheModel.getErrMsg());
			}

			countAllOut.setOrder(order);
			return ServiceResponse.buildSuccess(countAllOut);
		} catch (Exception e) {
			e.printStackTrace();
			StringWriter sw = new StringWriter();
			e.printStackTrace(new PrintWriter(sw));
			// Any exception is returned as a failure carrying the full stack trace text instead of
			// being thrown to the caller.
			return ServiceResponse.buildFailure(session, sw.toString());
		} finally {
			// 恢复允许编辑商品并保存订单
			if (isrestore) {
				cacheModel.getOrder().setAllowEditGoods(true);
				cacheModelService.saveOrUpdateCacheModel(cacheModel);
			}
		}
	}


}
