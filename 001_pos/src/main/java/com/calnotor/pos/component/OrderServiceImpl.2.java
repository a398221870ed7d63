package com.calnotor.pos.component;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calnotor.pos.component.async.AsyncTask;
import com.calnotor.pos.component.common.SellType;
import com.calnotor.pos.component.common.WorkLogType;
import com.calnotor.pos.model.BaseOutModel;
import com.calnotor.pos.model.CacheModel;
import com.calnotor.pos.model.ConsumersData;
import com.calnotor.pos.model.GiftsGroup;
import com.calnotor.pos.model.Goods;
import com.calnotor.pos.model.OperUser;
import com.calnotor.pos.model.Order;
import com.calnotor.pos.model.OrderForPos;
import com.calnotor.pos.model.PayMode;
import com.calnotor.pos.model.SysParaInfo;
import com.calnotor.pos.model.mainDataCentre.request.PaySerchIn;
import com.calnotor.pos.model.mainDataCentre.response.PaySerchOut;
import com.calnotor.pos.model.mainDataCentre.response.SearchMealDetailOut;
import com.calnotor.pos.model.posManager.ElecScaleCodeRule;
import com.calnotor.pos.model.posManager.request.ElecScaleCodeRuleIn;
import com.calnotor.pos.model.posManager.request.OperUserIn;
import com.calnotor.pos.model.posManager.request.QueryTerminalInfoIn;
import com.calnotor.pos.model.posManager.response.ElecScaleCodeRuleOut;
import com.calnotor.pos.model.posManager.response.OperUserOut;
import com.calnotor.pos.model.posManager.response.QueryTerminalInfoOut;
import com.calnotor.pos.model.request.GetFlowNoIn;
import com.calnotor.pos.model.response.GetFlowNoOut;
import com.calnotor.pos.service.OrderService;
import com.calnotor.pos.service.common.CacheModelService;
import com.calnotor.pos.util.HttpUtils;
import com.calnotor.pos.util.ManipulatePrecision;
import com.calnotor.pos.util.ParamsValidateUtils;
import com.calnotor.pos.util.UUIDUtils;
import com.calnotor.pos.util.ValidateUtils;
import com.product.model.ServiceResponse;
import com.product.model.ServiceSession;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.client.RestTemplate;

public class OrderServiceImpl extends CommonService implements OrderService {

	private String timestamp = "20200731.01" ;
	@Autowired
	RestTemplate restTemplate;
	@Autowired
	CacheModelService cacheModelService;

	@Autowired
	PosLogicServiceImpl posLogicServiceImpl;
	@Autowired
	PosLogicCompoment posLogicCompoment;
	@Autowired
	AsyncTask asyncTask;

	@Override
	public ServiceResponse getFlowNo(ServiceSession session,JSONObject paramsObject) {
		try{
			// 解析参数判空
			GetFlowNoIn in = JSON.parseObject(paramsObject.toJSONString(), GetFlowNoIn.class);
			try {
				ValidateUtils.checkFieldNotNull(in);
			} catch (Exception e) {
				return ServiceResponse.buildFailure(session, "100000", "初始化失败原因[{0}]", new Object[]{e.getMessage()});
			}
			String terminalNo = in.getTerminalNo();
			String terminalSno = in.getTerminalSno();
			String shopCode = in.getShopCode();
			// 获取流水号
			String flowNo = UUIDUtils.buildFlowNo(String.valueOf(in.getEntId()), shopCode, terminalNo);
			// The new flow number is put in the HTTP helper's thread-local before the outbound
			// calls that follow. Nothing here clears it, so a pooled thread keeps this value until
			// a later request sets it again.
			HttpUtils.postThreadLocal.set(flowNo);
			// 从主数据获取公司代码
			String orgId = getOrgid(session, in.getErpCode(), shopCode);
			if (StringUtils.isEmpty(orgId)) {
				return ServiceResponse.buildFailure(session, "100000", "从主数据获取法人公司代码失败");
			}
			// 新建订单内存对象，保存基础信息
			Order order = new Order();
			order.setOrgId(orgId);
			order.setConsumersData(new ConsumersData());
			order.setScheduleCode(in.getScheduleCode());
			order.setFlowNo(flowNo);
			order.setYpopBillNo(flowNo);
			order.setTerminalOperator(in.getTerminalOperator());
			order.setTerminalNo(terminalNo);
			order.setShopCode(shopCode);
			order.setTerminalSno(terminalSno);
			order.setSaleDate(in.getSaleDate());
			order.setSaleExtractTime(in.getSaleDate());
			order.setScanGoodOperator(in.getScanGoodOperator());
			order.setOrderType(in.getOrderType());
			order.setChannel(in.getChannel());
			order.setShopId(in.getShopId());
			order.setShopName(in.getShopName());
			order.setErpCode(in.getErpCode());
			order.setLanguage(in.getLanguage());
			order.setEntId(in.getEntId());
			order.setPrecisionMode(in.getPrecisionMode());
			order.setPosType(in.getPosType());
			order.setDeleteNum(0);
			order.setExerciseMode(in.getExerciseMode());
			order.setPopmode(1);
			// popmode defaults to 1; a caller value replaces it only when it differs from 1.
			// Popmode on the cache model is set the same way further down.
			if (in.getPopMode() != 1) {
				order.setPopmode(in.getPopMode());
			}

			if("H1".equals(order.getOrderType())) {
				// Order type "H1" forces popmode to 0, overriding both the default of 1 and any
				// value the caller sent.
				order.setPopmode(0);
			}

			if (null == in.getStallCode()) {
				order.setStallCode("");
			} else {
				order.setStallCode(in.getStallCode());
			}

			// 退货时，POS传入的原因信息保存；
			if(SellType.ISBACK(order.getOrderType()) && null != in.getReason()) {
				order.setReason(in.getReason());
			}
			SearchMealDetailOut mealDetail = new SearchMealDetailOut();
			List<GiftsGroup> giftsGroup = new ArrayList<>();
			List<Goods> choiceGiftsHavePrice = new ArrayList<>();
			List<Goods> choiceGiftsHaveNoPrice = new ArrayList<>();
			CacheModel cacheModel = new CacheModel();
			cacheModel.setFlowNo(flowNo);
			cacheModel.setOrder(order);
			cacheModel.setMealDetail(mealDetail);
			cacheModel.setGiftsGroup(giftsGroup);
			cacheModel.setChoiceGiftsHaveNoPrice(choiceGiftsHaveNoPrice);
			cacheModel.setChoiceGiftsHavePrice(choiceGiftsHavePrice);
			//初始化返回码，一定要有这条。。
			cacheModel.setErrCode("");
			//POS端上传的商品数量、商品金额及整单金额上限
			cacheModel.setMaxSaleGoodsQuantity(in.getMaxSaleGoodsQuantity());
			cacheModel.setMaxSaleGoodsMoney(in.getMaxSaleGoodsMoney());
			cacheModel.setMaxSaleMoney(in.getMaxSaleMoney());
			// 设置配置参数
			SysParaInfo sysPara = initSysParaInfo(session, in.getErpCode(), in.getShopCode());
			order.setSysPara(sysPara);
			// A blank preset payment code or a negative maximum change value ends initialisation
			// here, before any cache entry is written.
			if(StringUtils.isBlank(sysPara.getBasePaymentCode())) {
				return ServiceResponse.buildFailure(session, "100000", "初始化失败原因[{0}]", new Object[]{"获取预设支付方式失败,总部返回为空"});
			}
			if(sysPara.getMaxChangeValue() < 0){
				return ServiceResponse.buildFailure(session, "100000", "初始化失败原因[{0}]", new Object[]{"获取最大找零金额失败,总部返回为空"});
			}
			// 获取支付类型信息
			String payCode = sysPara.getBasePaymentCode();
			PaySerchIn paySerchIn = new PaySerchIn();
			String[] payCodes = payCode.split(",");
			// The preset payment code may be a comma-separated list; only the first entry is
			// looked up. For "01,02,03" the lookup uses "01".
			payCode = payCodes[0];
			paySerchIn.setPayCode(payCode);
			paySerchIn.setErpCode(in.getErpCode());
			ServiceResponse response = mainDataCentreService.paySerch(restTemplate, session, paySerchIn);
			if(!"0".equals(response.getReturncode())) {
				return ServiceResponse.buildFailure(session, "100000", "初始化失败原因[{0}]", new Object[]{response.getData()});
			}
			PaySerchOut paySerchOut = (PaySerchOut) response.getData();
			if(paySerchOut == null || paySerchOut.getPaymentMethod() == null || paySerchOut.getPaymentMethod().size() < 1) {
				return ServiceResponse.buildFailure(session, "100000", "初始化失败原因[{0}]", new Object[]{"获取默认支付方式失败，主数据返回为空"});
			}
			// Only the first payment method returned becomes the cached default pay mode; the
			// check above guarantees at least one exists.
			PayMode payMode = paySerchOut.getPaymentMethod().get(0);
			cacheModel.setPayMode(payMode);

			//获取收银机信息
			QueryTerminalInfoIn querySyjIn = new QueryTerminalInfoIn();
			querySyjIn.setErpCode(in.getErpCode());
			querySyjIn.setMkt(in.getShopCode());
			querySyjIn.setSyjh(in.getTerminalNo());

			try {
				response = posManagerService.getTerminalInfo(restTemplate, session, querySyjIn);
				if(!"0".equals(response.getReturncode())) {
					return ServiceResponse.buildFailure(session, "100000", "初始化失败原因[{0}]", new Object[]{"获取款机属性失败，POS总部返回为空"});
				}
				QueryTerminalInfoOut syjData = (QueryTerminalInfoOut) response.getData();
				if(null != syjData) {
					cacheModel.setSyjgroup(syjData.getSyjgroup());
					cacheModel.setSyjmain(syjData.getSyjmain());
				}
			} catch (Exception e) {
				// Failure to read terminal attributes aborts initialisation. A successful call
				// with no data just leaves the terminal group fields unset.
				e.printStackTrace();
				StringWriter stringWriter = new StringWriter();
				PrintWriter printWriter = new PrintWriter(stringWriter);
				e.printStackTrace(printWriter);
				return ServiceResponse.buildFailure(session, "100000", "初始化失败原因[{0}]", new Object[]{"获取款机属性异常"});
			}
			String cardnoString;
			String grantFlag;
			cardnoString = in.getTerminalOperator();
			grantFlag = "N";
			//授权人和当前收银员不同时，以授权人代替收银员查询人员信息
			if (null!=in.getAccreditNo() && in.getAccreditNo().length()>0 && !in.getAccreditNo().equals(in.getTerminalOperator())){
				cardnoString=in.getAccreditNo();
				grantFlag="Y";
			}
			//获取当前操作收银员信息
			OperUserIn posManagerOperUserIn = new OperUserIn();
			posManagerOperUserIn.setErpCode(in.getErpCode());
			posManagerOperUserIn.setCardno(cardnoString);
			posManagerOperUserIn.setMkt(in.getShopCode());
			posManagerOperUserIn.setFlag(grantFlag);
			posManagerOperUserIn.setSyjh(in.getTerminalNo());

			// Placeholder operators are stored first, so the grant and business-staff slots are
			// never null even though they are replaced later.
			OperUser op1 = new OperUser();
			cacheModel.setCurGrant(op1);
			cacheModel.setCurYyyInfo(new OperUser());
			response = posManagerService.getOperUser(restTemplate, session, posManagerOperUserIn);
			if("0".equals(response.getReturncode())){
				OperUserOut posManagerOperUserOut = (OperUserOut) response.getData();
				if(posManagerOperUserOut.getOperuser()!=null && posManagerOperUserOut.getPosrole()!=null){
					op1 = new OperUser(posManagerOperUserOut);
					cacheModel.setCurSyyInfo(op1);
					// 退货单，需要判断该操作员是否有权限
					if(SellType.ISBACK(order.getOrderType())){
						// A return order needs refund privilege "Y" or "T" on the looked-up role;
						// any other value rejects the whole initialisation.
						if(!posManagerOperUserOut.getPosrole().getPrivth().equals("Y") && !posManagerOperUserOut.getPosrole().getPrivth().equals("T")){
							return ServiceResponse.buildFailure(session, "100000", "当前收银员或授权人员没有退货权限");
						}
						order.setRefundAuthzCardNo(op1.getGh());
					}
					// 开启扫描模式后，获取扫描员的授权信息
					if(!SellType.ISBACK(order.getOrderType()) && StringUtils.isNotBlank(in.getScanGoodOperator())) {
						posManagerOperUserIn.setCardno(in.getScanGoodOperator());
						response = posManagerService.getOperUser(restTemplate, session, posManagerOperUserIn);
						if ("0".equals(response.getReturncode())) {
							OperUserOut posManagerOperUserOut1 = (OperUserOut) response.getData();
							if (posManagerOperUserOut1.getOperuser() == null || posManagerOperUserOut1.getPosrole() == null) {
								return ServiceResponse.buildFailure(session, "100000", "当前收银员或授权人员信息不完整");
							}
							op1 = new OperUser(posManagerOperUserOut1);
							OperUser operSmy = (OperUser)op1.clone();
							cacheModel.setCurSmyInfo(operSmy);
							//一笔单据中存在高权限卡员赋值如下 当前有效授权卡号
							cacheModel.setCurGrant(op1);
						} else {
							return ServiceResponse.buildFailure(session, "100000", "当前扫描员信息无法找到");
						}
					}else{
						// Without a scan operator, or on a return order, the grant is the cashier
						// or authoriser looked up above.
						cacheModel.setCurGrant(cacheModel.getCurSyyInfo());
					}
					// The order's staff number always comes from whoever ended up as the current
					// grant.
					order.setGh(cacheModel.getCurGrant().getGh());
				}else {
					return ServiceResponse.buildFailure(session, "100000", "当前收银员或授权人员信息不完整");
				}
			} else {
				return ServiceResponse.buildFailure(session, "100000", "当前收银员或授权人员信息无法找到");
			}
			//获取对应电子秤码规则方式 0-取散货码 1-UPC码，缺省0，
			//传入公司code，门店code，查总部
			ElecScaleCodeRuleIn elecScaleCodeRuleIn = new ElecScaleCodeRuleIn();
			elecScaleCodeRuleIn.setErpCode(in.getErpCode());
			elecScaleCodeRuleIn.setMkt(shopCode);
			ServiceResponse respElec = posManagerService.getElecCode(restTemplate, session, elecScaleCodeRuleIn);

			List<ElecScaleCodeRule> eleRule= new ArrayList<>();
			// The scale-code rule defaults to "0" if the lookup fails or returns an empty rule. A
			// failed lookup also leaves the rule list empty instead of failing initialisation.
			String codeRule = "0";
			if("0".equals(respElec.getReturncode())){
				ElecScaleCodeRuleOut elecCodeRuleOut = (ElecScaleCodeRuleOut) respElec.getData();
				eleRule = elecCodeRuleOut.getElecscalecoderule();
				if(null !=elecCodeRuleOut.getCodeRule() && elecCodeRuleOut.getCodeRule().length()>0){
					codeRule = elecCodeRuleOut.getCodeRule();
				}
			}

			cacheModel.setEleCodeRule(eleRule);
			cacheModel.setEleCodeMode(codeRule);
			// Scale-code mode "1" sets barcode mode 1 and mode "2" sets barcode mode 3; any other
			// mode leaves the barcode mode from the parameters unchanged.
			if("1".equals(cacheModel.getEleCodeMode())) {
				cacheModel.getOrder().getSysPara().setBarCodeMode(1);
			}
			if("2".equals(cacheModel.getEleCodeMode())) {
				cacheModel.getOrder().getSysPara().setBarCodeMode(3);
			}

			cacheModel.setPopMode(1);
			cacheModel.getOrder().setLogisticsMode(7);
			if (in.getPopMode() != 1) {
				cacheModel.setPopMode(in.getPopMode());
			}
			//保存流程单据和返回结构体至缓存信息
			cacheModelService.saveOrUpdateCacheModel(cacheModel);
			// 返回信息
			GetFlowNoOut out = new GetFlowNoOut();
			out.setTerminalSno(terminalSno);
			out.setFlowNo(flowNo);
			out.setTimestamp(timestamp);
			return ServiceResponse.buildSuccess(out);
		}catch (Exception e){
			e.printStackTrace();
			return ServiceResponse.buildFailure(session, "100000", "初始化流水号失败");
		}
	}


	@Override
	public ServiceResponse disc(ServiceSession session, JSONObject paramsObject) {
		ParamsValidateUtils paramsValidateUtils = new ParamsValidateUtils(session, paramsObject);
		if (!paramsValidateUtils.validate()) {
			return paramsValidateUtils.getServiceResponse();
		}
		// 收集入参信息
		Double discountRate = paramsObject.getDouble("discountRate");
		// 判断discountRate是否为空
		if (discountRate == null) {
			return ServiceResponse.buildFailure(session, "100000", "整单折扣必须包含参数[{0}]",
					new Object[] {"折扣率不能为空"});
		}

		String accreditNo = paramsObject.getString("accreditNo");
		String flowNo = paramsObject.getString("flowNo");
		// 校验flowNo是否为空
		if (flowNo == null || flowNo.isEmpty()) {
			return ServiceResponse.buildFailure(session, "100000", "单行折扣必须包含参数[{0}]",
					new Object[] {"flowNo不能为空"});
		}
		// 获取缓存信息
		CacheModel cacheModel = cacheModelService.getCacheModelByFlowNo(flowNo);
		if (cacheModel == null) {
			return ServiceResponse.buildFailure(session, "100000", "订单[{0}]已失效，请重新生成订单",
					new Object[] {flowNo});
		}

		// 当前订单如果为印花换购单据，不允许修改价格
		if("Y12".equals(cacheModel.getOrder().getOrderType())) {
			return ServiceResponse.buildFailure(session, "100000", "订单[{0}]为印花换购订单，不允许修改价格",
					new Object[] {flowNo});
		}

		// 如果，当前订单已经进入支付环节，那么不允许修改商品
		if (!cacheModel.getOrder().getAllowEditGoods()) {
			return ServiceResponse.buildFailure(session, "100000", "订单[{0}]已进入支付环节，不允许修改商品",
					new Object[] {flowNo});
		}
		// With no accredit number supplied, the current grant's staff number is used for the
		// discount.
		if(StringUtils.isBlank(accreditNo)) {
			accreditNo = cacheModel.getCurGrant().getGh();
		}
		// 判断当前授权人是否允许整单打折
		if(cacheModel.getCurGrant().getPrivzpzkl() < 0) {
			if (null != cacheModel.getCurTempGrant() && StringUtils.isNotEmpty(cacheModel.getCurTempGrant().getGh())) {
				//用户是临时高权限授权情况下，扫描商品会修改有效授权员，临时高权限也需要还原
				cacheModelService.saveOrUpdateCacheModel(cacheModel);
			}
			return ServiceResponse.buildFailure(session, "1000", "当前授权人员不允许整单打折");
		}

		// 记录修改前的应付金额
		double oldAmount = cacheModel.getOrder().getOughtPay();
		//1、售价折扣率调整
		double tempZzr = cacheModel.getOrder().getTempZzr();
		// A calc result of -1 means failure, with code and message on the model; the code falls
		// back to "100000" when the model leaves it blank.
		cacheModel = posLogicServiceImpl.CalcOrderRebateByRateBeforeOrder(cacheModel, accreditNo, discountRate);
		if(-1 == cacheModel.getCalcResult()) {
			String errCode = "100000";
			String errMsg = cacheModel.getErrMsg();
			if(StringUtils.isNotBlank(cacheModel.getErrCode())) {
				errCode = cacheModel.getErrCode();
				//临时授权情况下重新获取一次cacheModel并保存
				if("1000".equals(cacheModel.getErrCode()) && null != cacheModel.getCurTempGrant() && StringUtils.isNotEmpty(cacheModel.getCurTempGrant().getGh())) {
					// Under a temporary grant with error "1000", the stored model is reloaded and
					// re-saved instead of saving the failed result.
					cacheModel = cacheModelService.getCacheModelByFlowNo(flowNo);
					cacheModelService.saveOrUpdateCacheModel(cacheModel);
				}
			}
			return ServiceResponse.buildFailure(session,errCode, errMsg);
		}
		if (cacheModel != null && cacheModel.getGoodsList() != null && cacheModel.getOrder() != null) {
			// 如果已存在勾选的优惠金额，重算
			if (tempZzr != 0) {
				cacheModel = posLogicCompoment.CalcOrderRebateByAmount(cacheModel, cacheModel.getCurGrant().getGh(), tempZzr);
			}
			// 重算订单总价
			posLogicCompoment.calcOrderAmount(cacheModel);
			// 整单打折，缓存信息更新
			cacheModelService.saveOrUpdateCacheModel(cacheModel);
			// 异步上传至工作日志
			double newAmount = cacheModel.getOrder().getOughtPay();
			// The logged amount is the drop in amount due. For example, 100.00 before and 90.00
			// after logs 10.00.
			asyncTask.sendOrderDiscWorkLog(session, cacheModel.getOrder(), WorkLogType.disc, ManipulatePrecision.doubleConvert(oldAmount - newAmount));
			// 返回报文
			BaseOutModel out = new BaseOutModel();
			out.setOrder(OrderForPos.toOrderForPosSingle(cacheModel));
			return ServiceResponse.buildSuccess(out);
		}
		return ServiceResponse.buildFailure(session, "100000", "整单折扣调用计算方法,没有获得有效CacheModel");
	}

}
