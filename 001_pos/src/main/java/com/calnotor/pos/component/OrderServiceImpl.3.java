package com.calnotor.pos.component;
import com.alibaba.fastjson.JSONObject;
import com.calnotor.pos.component.async.AsyncTask;
import com.calnotor.pos.component.common.WorkLogType;
import com.calnotor.pos.component.service.ChinaYWService;
import com.calnotor.pos.component.util.ReadOrWriterUtil;
import com.calnotor.pos.model.BaseOutModel;
import com.calnotor.pos.model.CacheModel;
import com.calnotor.pos.model.Goods;
import com.calnotor.pos.model.OrderForPos;
import com.calnotor.pos.model.Payment;
import com.calnotor.pos.model.SysPara;
import com.calnotor.pos.model.SysParaInfo;
import com.calnotor.pos.model.orderCentre.SaleOrders;
import com.calnotor.pos.model.orderCentre.request.OrderQueryIn;
import com.calnotor.pos.model.orderCentre.request.PrintLogIn;
import com.calnotor.pos.model.orderCentre.response.GetOrdersDetailOut;
import com.calnotor.pos.model.request.GetOrderIn;
import com.calnotor.pos.model.request.RecordPrintLogIn;
import com.calnotor.pos.model.response.PayConfirmOut;
import com.calnotor.pos.model.yongwang.request.YWMemberConsumeReverseIn;
import com.calnotor.pos.model.yongwang.response.YWMemberOut;
import com.calnotor.pos.service.OrderService;
import com.calnotor.pos.service.common.CacheModelService;
import com.calnotor.pos.util.CastUtil;
import com.calnotor.pos.util.ManipulatePrecision;
import com.calnotor.pos.util.ParamsValidateUtils;
import com.product.model.ServiceResponse;
import com.product.model.ServiceSession;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.web.client.RestTemplate;

/**
 * Order-level POS operations: whole-order discount, whole-order cancel, order lookup in the order
 * centre, and reprint logging. Every method reports failure through ServiceResponse instead of
 * throwing.
 */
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

	@Value("${server.route.mode}")
	private String routeMode;

	@Autowired
	private ChinaYWService chinaYWService;

	@Autowired
	PointConsumeReverseServiceImpl pointConsumeReverseService;

	@Autowired
	AsyncTask asyncTask;

	/**
	 * 销售单整单打折服务
	 */
	public ServiceResponse discAmount(ServiceSession session, JSONObject paramsObject) {

		ParamsValidateUtils paramsValidateUtils = new ParamsValidateUtils(session, paramsObject);
		if(!paramsValidateUtils.validate()) {
			return paramsValidateUtils.getServiceResponse();
		}
		Double discountAmount = paramsObject.getDouble("discountAmount");
		if(discountAmount == null) {
			return ServiceResponse.buildFailure(session, "100000", "整单折让必须包含参数[{0}]",
					new Object[] {"折让金额不能为空"});
		}
		String accreditNo = paramsObject.getString("accreditNo");
		String flowNo = paramsObject.getString("flowNo");

		int mode = 0;
		if(StringUtils.isNotBlank(paramsObject.getString("mode"))) {
			// The mode defaults to 0 when the field is absent or blank. It is converted only when
			// it has text.
			mode = CastUtil.castInt(paramsObject.getInteger("mode"));
		}

		// Without a flowNo there is no cached order to discount.
		if(flowNo != null && !flowNo.isEmpty()) {

			//获取订单信息
			CacheModel cacheModel = cacheModelService.getCacheModelByFlowNo(flowNo);

			if(cacheModel == null) {
				return ServiceResponse.buildFailure(session, "100000",
						"订单[{0}]已失效，请重新生成订单",new Object[] {flowNo});
			}
			// Y12:印花换购订单，直接拒绝，不允许后续操作
			if("Y12".equals(cacheModel.getOrder().getOrderType())) {
				return ServiceResponse.buildFailure(session, "100000",
						"订单[{0}]为印花换购订单，不允许修改价格",new Object[] {flowNo});
			}
			if(!cacheModel.getOrder().getAllowEditGoods()) {
				return ServiceResponse.buildFailure(session, "100000",
						"订单[{0}]已进入支付环节，不允许修改商品",new Object[] {flowNo});
			}
			// Editing is refused while an earlier calculation on this order is marked as failed
			// (-1).
			if(-1 == cacheModel.getCalcResult()) {
				return ServiceResponse.buildFailure(session, "100000",
						"calcResult为-1时不能修改商品");
			}
			//经理授权打折
			if(StringUtils.isBlank(accreditNo)) {
				// If the caller gives no authorising number, the current grant's staff number is
				// used instead.
				accreditNo = cacheModel.getCurGrant().getGh();
			}
			// A negative privzpzkl on the current grant means whole-order discount is not allowed.
			// Zero and above are passed to the rebate calculation.
			if(cacheModel.getCurGrant().getPrivzpzkl() < 0) {
				//判断是否需要清授权
				if(null != cacheModel.getCurTempGrant() && StringUtils.isNotEmpty(cacheModel.getCurTempGrant().getGh())) {
					// The unmodified model is saved only when a temporary grant with a staff
					// number exists, which matches the rule in the comment above. The refusal is
					// returned either way.
					cacheModelService.saveOrUpdateCacheModel(cacheModel);
				}
				return ServiceResponse.buildFailure(session, "1000",
						"当前授权人员不允许整单打折");
			}
			// The payable amount is captured before the rebate call replaces cacheModel, so the
			// discount can be worked out afterwards.
			double oldAmount = cacheModel.getOrder().getOughtPay();
			// 订单级整单金额打折
			cacheModel = posLogicServiceImpl.CalcOrderRebateByAmountBeforeOrder(cacheModel, accreditNo, discountAmount, mode);

			if(-1 == cacheModel.getCalcResult()) {
				String errCode = "100000";
				String errMsg = cacheModel.getErrMsg();
				if(StringUtils.isNotBlank(cacheModel.getErrCode())) {
					errCode = cacheModel.getErrCode();
					//此处判断需要清除内存验证人员和授权人员
					if("1000".equals(cacheModel.getErrCode()) && null != cacheModel.getCurTempGrant()
							&& StringUtils.isNotEmpty(cacheModel.getCurTempGrant().getGh())) {
						// The cache is reloaded before it is saved, so the partly discounted model
						// from the rebate call is dropped and the stored copy is written back
						// unchanged. Saving it appears to be what clears the temporary grant, as
						// the comment above says.
						cacheModel = cacheModelService.getCacheModelByFlowNo(flowNo);
						cacheModelService.saveOrUpdateCacheModel(cacheModel);
					}
				}
				return ServiceResponse.buildFailure(session, errCode, errMsg);

			}

			if(cacheModel != null && cacheModel.getGoodsList() != null && cacheModel.getOrder() != null) {
				//计算订单信息
				posLogicCompoment.calcOrderAmount(cacheModel);
				//更新缓存订单信息
				cacheModelService.saveOrUpdateCacheModel(cacheModel);

				double newAmount = cacheModel.getOrder().getOughtPay();
				// The logged discount is the drop in amount payable, so the order is recalculated
				// first. For example, oughtPay 100.00 before and 92.50 after logs 7.50.
				asyncTask.sendOrderDiscWorkLog(session, cacheModel.getOrder(), WorkLogType.discAmount, ManipulatePrecision.doubleConvert(oldAmount - newAmount));

				BaseOutModel out = new BaseOutModel();
				out.setOrder(OrderForPos.toOrderForPosSingle(cacheModel));
				return ServiceResponse.buildSuccess(out);
			}else {
				return ServiceResponse.buildFailure(session, "100000",
						"整单折让调用计算方法,没有获得有效CacheModel");
			}
		}else {
			return ServiceResponse.buildFailure(session, "100000", "单行折扣必须包含参数[{0}]",
					new Object[] {"flowNo不能为空"});
		}
	}

	/**
	 * 销售单整单取消服务
	 */
	public ServiceResponse cancelOrder(ServiceSession session, JSONObject paramsObject) {

		ParamsValidateUtils paramsValidateUtils = new ParamsValidateUtils(session, paramsObject);
		if(!paramsValidateUtils.validate()) {
			return paramsValidateUtils.getServiceResponse();
		}
		if(StringUtils.isBlank(paramsObject.getString("flag"))) {
			return ServiceResponse.buildFailure(session, "100000", "取消整单必须包含参数[{0}]",
					new Object[] {"标志（默认为0）不能为空"});
		}

		CacheModel cacheModel = cacheModelService.getCacheModelByFlowNo(paramsObject.getString("flowNo"));
		// A missing or expired cached order counts as already cancelled, so the method returns
		// success with an empty result.
		if(null == cacheModel) {
			BaseOutModel out = new BaseOutModel();
			return ServiceResponse.buildSuccess(out);
		}
		if(!cacheModel.getOrder().getAllowEditGoods()) {
			return ServiceResponse.buildFailure(session, "100000",
					"订单[{0}]已进入支付环节，不允许取消订单",new Object[] {paramsObject.getString("flowNo")});
		}
		//订单已提交，不允许取消订单
		if(cacheModel.getOrder().getSendSuccess()) {
			return ServiceResponse.buildFailure(session, "100000",
					"订单[{0}]已提交成功，不允许修改付款信息",new Object[] {paramsObject.getString("flowNo")});
		}

		//授权人员权限判断
		if(null != cacheModel.getCurGrant().getPrivqx() && ("Y").equals(cacheModel.getCurGrant().getPrivqx())) {
			cacheModel.getOrder().setTerminalOperatorAuthzCardNo(cacheModel.getCurGrant().getGh());
			// The POS view of the order is built before the cache entry is deleted, because it is
			// still returned after deletion.
			OrderForPos ofp = OrderForPos.toOrderForPosSingle(cacheModel);
			if(cacheModel != null) {
				try{
					//退印花
					if(null != cacheModel.getOrder() &&
							"Y12".equals(cacheModel.getOrder().getOrderType()) &&
							cacheModel.getGoodsList().size() > 0){
						double eleStamp = 0;
						for(Goods g  : cacheModel.getGoodsList()){
							eleStamp += g.getElectronicStamp();
						}
						// The cast to int drops any fraction of the stamp total, so 3.7 stamps are
						// sent as 3. Stamps are returned only when the total is positive. If that
						// fails, the cancel stops before any payment reversal or deletion.
						if(eleStamp > 0
								&& !sendEleStamp(session, (int)(eleStamp), cacheModel, "V", null, null)){
							return ServiceResponse.buildFailure(session, "100000", "扣减电子印花失败");
						}
					}
					// 付款方式处理---永旺
					List<Payment> payments = cacheModel.getPayments();
					for(int i = 0; i < payments.size(); i++) {
						Payment payment = payments.get(i);
						//积分消费冲正(永旺)
						if("0706".equals(payment.getPayCode())) {
							YWMemberConsumeReverseIn consumeReverseIn = posLogicCompoment.buildYWMemberConsumeReverseIn(cacheModel, payment);
							String sign =  posLogicCompoment.signYWMemberConsumeReverse(cacheModel, payment, consumeReverseIn);
							consumeReverseIn.setSign(sign);
							ServiceResponse response = chinaYWService.pointConsume(restTemplate, session,consumeReverseIn);
							// A point-consume reversal that fails, either at transport level or
							// with a body code other than 200, is saved through
							// pointConsumeReverseService. The cancel still goes ahead.
							if("0".equals(response.getReturncode())) {
								YWMemberOut res = (YWMemberOut) response.getData();
								if(200 != res.getCode()) {
									pointConsumeReverseService.save(session, (JSONObject)JSONObject.toJSON(consumeReverseIn));
								}
							}else {
								pointConsumeReverseService.save(session, (JSONObject)JSONObject.toJSON(consumeReverseIn));
							}
						}
					}

					if(StringUtils.isNotBlank(cacheModel.getOrder().getInvoiceTitle())) {
						// An order with an invoice title gives back its quota (-1) before it is
						// deleted.
						updateQuota(session, cacheModel, -1);
					}
					// 清除订单，做删单处理
					asyncTask.sendCancelOrderLog(session, cacheModel.getOrder(), cacheModel.getGoodsList(), WorkLogType.delOrder, "");
					cacheModelService.deleteCacheModel(paramsObject.getString("flowNo"));

					// When routeMode is "0", the flowNo entry is also removed through
					// ReadOrWriterUtil.
					if("0".equals(routeMode)) {
						ReadOrWriterUtil.delete(paramsObject.getString("flowNo"));
					}
				}catch(Exception e) {
					e.printStackTrace();
					LOGGER.info(e.getMessage());
					return ServiceResponse.buildFailure(session, "100000", "取消整单失败"  + e.getMessage());
				}
			}
			BaseOutModel out = new BaseOutModel();
			out.setOrder(ofp);
			return ServiceResponse.buildSuccess(out);
		}else {
			//判断是否需要清授权
			if(null != cacheModel.getCurTempGrant() && StringUtils.isNotEmpty(cacheModel.getCurTempGrant().getGh())) {
				cacheModelService.saveOrUpdateCacheModel(cacheModel);
			}
			return ServiceResponse.buildFailure(session, "1000",
					"当前人员没有取消订单权限");
		}
	}

	@Override
	public ServiceResponse getOrder(ServiceSession session, JSONObject paramsObject) {
		try {
		ServiceResponse validateData = getOrderValidate(session, paramsObject);
		if(!"0".equals(validateData.getReturncode())) {
			return validateData;
		}
		GetOrderIn getOrderIn = JSONObject.toJavaObject(paramsObject, GetOrderIn.class);
		OrderQueryIn  in = new OrderQueryIn();
		in.setBusiTakeMarketCode(getOrderIn.getShopCode());
		in.setTerminalNo(getOrderIn.getTerminalNo());
		in.setTerminalSno(getOrderIn.getTerminalSno());
		in.setCreateDate(getOrderIn.getBillDate());
		in.setSearchType(getOrderIn.getSearchType());
		in.setErpCode(getOrderIn.getErpCode());
		ServiceResponse resp = orderCentreSerivce.getOrderAll(restTemplate, session, in);
        // Return code 60003 passes the order-centre message through. Any other failure is logged
        // and the caller is shown a hint about the bill number format.
        if(!"0".equals(resp.getReturncode())) {
        	if("60003".equals(resp.getReturncode())) {
        		return  ServiceResponse.buildFailure(session, "100000",
        				"请求订单中心获取订单失败:" + resp.getData());
        	}else {
           	  LOGGER.info("请求订单中心获取订单失败:" +  resp.getData());
        	  return  ServiceResponse.buildFailure(session, "100000",
                    "单据编号不正确，请输入正确的单据编号（ 门店号+机台号+小票号）");
        	}
		}
		GetOrdersDetailOut getOrdersDetailOut = (GetOrdersDetailOut)resp.getData();
	    SaleOrders saleOrder = new SaleOrders();
	    SaleOrders oriOrder = null;
	    // With search type 3, both the original and the current order are read. Type 4 uses the
	    // original record as the order to show. All other types use the current order.
	    if(in.getSearchType() == 3) {
	    	oriOrder = getOrdersDetailOut.getOriginInfo();
	    	saleOrder = getOrdersDetailOut.getOrderInfo();
	    }else if(in.getSearchType() == 4) {
	    	saleOrder = getOrdersDetailOut.getOriginInfo();
	    }else{
	    	saleOrder = getOrdersDetailOut.getOrderInfo();
	    }
	    // The order-centre result can carry a SaleOrders with no orders, and that is treated as
	    // not found.
	    if(saleOrder.getOrders() == null) {
	    	return  ServiceResponse.buildFailure(session, "100000",
                    "查询订单失败");
	    }
	    // These parameters decide the price calculation type, the promotion print sequence and the
	    // print mode used to build the reply.
	    List<String> codes = new ArrayList<>();
	    codes.add("CWYH");
	    codes.add("PRTSEQ");
	    codes.add("POPPRTMODE");

	    List<SysPara> sysParaList = getSyspara(session, codes, getOrderIn.getErpCode(), getOrderIn.getShopCode());
	    SysParaInfo sysPara = initSysParaInfo(sysParaList);
	    PayConfirmOut orderInfo = toPayConfirmOut(session, saleOrder, oriOrder, sysPara.getCalcPriceType(),
	    		sysPara.getPopPrtSeq(), sysPara.getPopPrtMode());
	    return ServiceResponse.buildSuccess(orderInfo);
		}catch(Exception e) {
			e.printStackTrace();
			return ServiceResponse.buildFailure(session, "100000",e.getMessage());
		}
	}

	public ServiceResponse recordPrintLog(ServiceSession session, JSONObject paramsObject) {
		try {
		RecordPrintLogIn in = JSONObject.toJavaObject(paramsObject, RecordPrintLogIn.class);
		PrintLogIn appLogIn = new PrintLogIn();
		appLogIn.setMarketCode(in.getShopCode());
		appLogIn.setTerminalNo(in.getTerminalNo());
		appLogIn.setTerminalOperator(in.getTerminalOperator());
		appLogIn.setOriginMarketCode(in.getPShopCode());
		appLogIn.setOriginTerminalNo(in.getPTerminalNo());
		appLogIn.setOriginTerminalSno(in.getPTerminalSno());
		ServiceResponse resp = orderCentreSerivce.orderPrintLog(restTemplate, session, appLogIn);
		 String opgId = "";
		 // Return codes "0" and "1" are both treated as success, and the returned id is passed on
		 // to excuteZuul with type "2".
		 if("0".equals(resp.getReturncode()) || "1".equals(resp.getReturncode())) {
			 opgId =resp.getData().toString();
			 excuteZuul(resp.getReturncode(), opgId, "2");
			 String back = "success";
			 return ServiceResponse.buildSuccess(back);
		 }else {
			 return ServiceResponse.buildFailure(session, "100000",
                     "请求订单中心记录重印日志失败:" +  resp.getData());
		 }
		}catch(Exception e) {
			e.printStackTrace();
			return ServiceResponse.buildFailure(session, "100000",e.getMessage());
		}
	}

	/**
	 * The check needs an operator number, plus either sheetNo or the full set of shop, terminal
	 * and terminal sequence numbers. It returns success ("0") when the input is complete.
	 */
	private ServiceResponse getOrderValidate(ServiceSession session, JSONObject paramsObject) {
		if(StringUtils.isBlank(paramsObject.getString("terminalOperator"))) {
			return ServiceResponse.buildFailure(session, "100000", "获取订单信息必须包含参数[{0}]",
					new Object[] {"操作员号"});
		}
		boolean flag = false;
    	if(StringUtils.isNotBlank(paramsObject.getString("sheetNo"))){
    		flag = true;
    	}else if (StringUtils.isNotBlank(paramsObject.getString("shopCode")) &&
    			StringUtils.isNotBlank(paramsObject.getString("terminalNo")) &&
    			StringUtils.isNotBlank(paramsObject.getString("terminalSno"))) {
    		flag = true;
    	}
    	if(!flag) {
    		return ServiceResponse.buildFailure(session, "100000", "复制小票必须包含参数[{0}]",
    				new Object[] {"订单中心订单号或者小票号、门店号、终端号"});
    	}
    	return ServiceResponse.buildSuccess("success");
	}

}
