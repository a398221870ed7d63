package com.calnotor.pos.component;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calnotor.pos.component.async.AsyncTask;
import com.calnotor.pos.component.common.WorkLogType;
import com.calnotor.pos.model.AnalyzeBarcodeDef;
import com.calnotor.pos.model.BaseOutModel;
import com.calnotor.pos.model.CacheModel;
import com.calnotor.pos.model.DzcGoodsDetail;
import com.calnotor.pos.model.Goods;
import com.calnotor.pos.model.GoodsInfoForApp;
import com.calnotor.pos.model.OrderForPos;
import com.calnotor.pos.model.PopDetail;
import com.calnotor.pos.model.PopDetailForApp;
import com.calnotor.pos.model.mainDataCentre.GoodsInfo;
import com.calnotor.pos.model.mainDataCentre.StallInfoDef;
import com.calnotor.pos.model.mainDataCentre.request.GetGoodsDetailIn;
import com.calnotor.pos.model.mainDataCentre.request.GetStallInfoListIn;
import com.calnotor.pos.model.mainDataCentre.response.GetGoodsDetailOut;
import com.calnotor.pos.model.mainDataCentre.response.GetStallPrintInfoOut;
import com.calnotor.pos.model.posManager.ElecScaleCodeRule;
import com.calnotor.pos.model.posManager.request.ElecScaleCodeRuleIn;
import com.calnotor.pos.model.posManager.response.ElecScaleCodeRuleOut;
import com.calnotor.pos.model.promotionCentre.BillDetail;
import com.calnotor.pos.model.promotionCentre.SellDetail;
import com.calnotor.pos.model.promotionCentre.request.CalcsingleIn;
import com.calnotor.pos.model.promotionCentre.response.CalcsingleOut;
import com.calnotor.pos.model.request.GetStallListIn;
import com.calnotor.pos.model.response.GetGoodsForApplOut;
import com.calnotor.pos.model.response.GetStallPrintConfigOut;
import com.calnotor.pos.service.GoodsService;
import com.calnotor.pos.service.common.CacheModelService;
import com.calnotor.pos.util.Convert;
import com.calnotor.pos.util.DataExchageUtils;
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
import org.springframework.web.client.RestTemplate;

public class GoodsServiceImpl extends CommonService implements GoodsService {

	private static final Logger LOGGER = LoggerFactory.getLogger(GoodsServiceImpl.class);
	
	@Autowired 
	RestTemplate restTemplate;
	
	@Autowired
	CacheModelService cacheModelService;
	
	@Autowired
	PosLogicCompoment posLogicCompoment;

	@Autowired
	PosLogicServiceImpl posLogicServiceImpl;

	@Autowired
	AsyncTask asyncTask;

	@Override
	public ServiceResponse getStallInfoList(ServiceSession session, JSONObject paramsObject) {
		//数据校验
		ParamsValidateUtils paramsValidateUtils = new ParamsValidateUtils(session, paramsObject);
		if(!paramsValidateUtils.validate()){
			return paramsValidateUtils.getServiceResponse();
		}
		/*转参*/
		GetStallListIn in = (GetStallListIn) JSONObject.toJavaObject(paramsObject, GetStallListIn.class);
		GetStallPrintConfigOut out = new GetStallPrintConfigOut();
		GetStallInfoListIn searchIn = new GetStallInfoListIn();
		searchIn.setShopCode(in.getShopCode());
		searchIn.setErpCode(in.getErpCode());
		ServiceResponse resp=mainDataCentreService.getStallInfoList(restTemplate,session, searchIn);
		// A failed stall lookup still returns success, with an empty print list, so callers cannot
		// tell failure from having no stalls.
		if (!"0".equals(resp.getReturncode())) {
			out.setBackPrintInfo(new ArrayList<StallInfoDef>());
		} else {
			//去掉打印地址首尾的空白字符
			GetStallPrintInfoOut searchOut = (GetStallPrintInfoOut) resp.getData();
			// Print addresses are trimmed in place on the returned stall objects; null addresses
			// are left as they are.
			for (StallInfoDef stallInfo : searchOut.getStallinfo()) {
				if (null != stallInfo.getPrintAddress()) {
					stallInfo.setPrintAddress(stallInfo.getPrintAddress().trim());
				}
			}
			out.setBackPrintInfo(searchOut.getStallinfo());
		}
		return ServiceResponse.buildSuccess(out);
	}
	
	@Override
	public ServiceResponse queryGoodsDetailForApp(ServiceSession session, JSONObject paramsObject) {

		//数据校验
		ParamsValidateUtils paramsValidateUtils = new ParamsValidateUtils(session, paramsObject);
		if(!paramsValidateUtils.validateWithOutFlowNoAndOperator()){
			return paramsValidateUtils.getServiceResponse();
		}
		
		String erpCode=paramsObject.getString("erpCode");
		if(StringUtils.isBlank(erpCode)) {			
			return ServiceResponse.buildFailure(session, "100000", "erpCode 不能为空", new Object[]{new Object()});
		}
		String channel=paramsObject.getString("channel");
		if(StringUtils.isBlank(channel)) {
			return ServiceResponse.buildFailure(session, "100000", "channel 不能为空", new Object[]{new Object()});			
		}
		String barNo=paramsObject.getString("code");
		if(StringUtils.isBlank(barNo)) {
			return ServiceResponse.buildFailure(session, "100000", "code 不能为空", new Object[]{new Object()});						
		}
		//判断企业ID
		if(StringUtils.isBlank(paramsObject.getString("entId"))) {
			return ServiceResponse.buildFailure(session, "100000", "entId不能为空");	
		}
		// A non-numeric entId throws NumberFormatException here instead of returning a failure
		// response. The parsed id overrides the session's enterprise id for every downstream call.
		int eid=Integer.parseInt(paramsObject.getString("entId"));
	    session.setEnt_id(eid);
		/*转参*/
		GetGoodsDetailIn queryGoodIn = JSON.parseObject(paramsObject.toJSONString(), GetGoodsDetailIn.class);
		ElecScaleCodeRuleIn elecScaleCodeRuleIn = new ElecScaleCodeRuleIn();
		elecScaleCodeRuleIn.setErpCode(erpCode);
		elecScaleCodeRuleIn.setMkt(paramsObject.getString("shopCode"));
		// The scale-code rules are fetched before the master-data lookup. Their return code is
		// only checked later, on the path where the first lookup did not find the goods.
		ServiceResponse respElec = posManagerService.getElecCode(restTemplate,session, elecScaleCodeRuleIn);
		
		List<String> codes = new ArrayList<String>();
		codes.add("JYMS");
		
		//是否电子秤码
		boolean isdzcm = false;
		//是否需要先从商品主档中取商品,供验证后返回用
		boolean isNeedFindMdm = true;
		//电子秤码解析结果
		DzcGoodsDetail dzc = null;
		//是否向电子秤查询,如果变价码,走变价逻辑不需要寻找电子秤码信息
		boolean isNeedFindDzc = true;
		int priceMode = 0;
		int disMode = 0;
		double disValue = 0;
		GetGoodsDetailOut getGoodsDetail = null;
		GoodsInfo goodsInfo = new GoodsInfo();
		ServiceResponse serviceResponse = null;
		
		// Codes starting with "20" are first looked up as-is in the master data, left-padded with
		// '0' to 9 characters (e.g. "20123" becomes "000020123"). A hit returns the raw
		// master-data result right away, skipping the price-change and promotion steps below.
		if (isNeedFindMdm && queryGoodIn.getCode().startsWith("20")) {
			if(queryGoodIn.getCode().length() < 9) {
				queryGoodIn.setCode(Convert.padLeft(queryGoodIn.getCode(), '0', 9));
			}else {
				queryGoodIn.setCode(queryGoodIn.getCode());
			}
			serviceResponse = mainDataCentreService.getGoodsFromMDM(restTemplate,session, queryGoodIn);
			if (null != serviceResponse && "0".equals(serviceResponse.getReturncode())) {
				getGoodsDetail = (GetGoodsDetailOut) serviceResponse.getData();
				List<GoodsInfo> goodsInfos = getGoodsDetail.getGoods();
				if (null != goodsInfos && goodsInfos.size() > 0) {
					isNeedFindMdm = false;
					goodsInfo = goodsInfos.get(0);
					getGoodsDetail.getGoods().set(0, goodsInfo);
					return ServiceResponse.buildSuccess(getGoodsDetail);
				}
			}
		}	
		if (isNeedFindMdm) {
			//在商品主档中没有找到对应的商品，再确定此条码是电子秤码，变价码，还是普通商品条码
			if ("0".equals(respElec.getReturncode())) {
				ElecScaleCodeRuleOut elecCodeRuleOut = (ElecScaleCodeRuleOut) respElec.getData();
				List<ElecScaleCodeRule> elecCodeRules = elecCodeRuleOut.getElecscalecoderule();
				// The code is checked and may be rewritten to a bare item code. Its price mode,
				// discount mode and discount value come from the barcode itself and drive the
				// price adjustment further down.
				AnalyzeBarcodeDef codeInfo = posLogicCompoment.analyzeCodeInfo(2,queryGoodIn.getCode(),"0");
				if (!codeInfo.getValidate()) {
					return ServiceResponse.buildFailure(session, "100000", "该条形码无法通过校验，请重新录入");
				}else {
				  queryGoodIn.setCode(codeInfo.getBarNo());
				}
				isNeedFindDzc = codeInfo.getIsNeedFindDzc();
				priceMode = codeInfo.getPriceMode();
				disMode = codeInfo.getDisMode();
				disValue = codeInfo.getDisValue();
				// Scale-barcode parsing needs at least one rule, because expiry settings are read
				// from the first rule only. If the rules lookup failed, the code is treated as a
				// normal barcode.
				if (isNeedFindDzc && elecCodeRules.size() > 0){
					//判断码为电子秤码，尝试分析电子秤条码
					dzc = posLogicCompoment.analyzeBarcode(queryGoodIn.getCode(), elecCodeRules, 
							elecCodeRules.get(0).getExpModeMMDDDays(), elecCodeRules.get(0).getExpModeDDHHDays(), 
							elecCodeRuleOut.getCodeRule());
					// A result of 2 means the scale label is expired, so the sale is refused. A
					// result of 1 means the barcode parsed as a scale code. Any other result falls
					// back to a normal lookup.
					if (dzc.getRetCode() == 2) {
						//该商品已过期
						return ServiceResponse.buildFailure(session, "100000", "该商品已过期，不允许销售");
					}else if (dzc.getRetCode() == 1) {
						isdzcm = true;
					}
				}
			}
			if (isdzcm) {
				queryGoodIn.setCode(dzc.getCode());
				if(queryGoodIn.getCode().length() < 9) {
					queryGoodIn.setCode(Convert.padLeft(queryGoodIn.getCode(), '0', 9));
				}else {
					queryGoodIn.setCode(queryGoodIn.getCode());
				}
				serviceResponse=mainDataCentreService.getGoodsFromMDM(restTemplate,session, queryGoodIn);
				if(!serviceResponse.getReturncode().trim().equals("0")) {
					return serviceResponse;
				}else{	
					GetGoodsDetailOut goodsDetailOut = (GetGoodsDetailOut) serviceResponse.getData();
					List<GoodsInfo> goodsInfoList = goodsDetailOut.getGoods();
					if(goodsInfoList.size() == 0) {
						return ServiceResponse.buildFailure(session, "100000", "未查找到该商品",new Object[]{new Object()});
					}else {
						goodsInfo = goodsInfoList.get(0);
						// For a scale item, the price and quantity embedded in the label override
						// the master-data price, and priceMode is set to 1.
						goodsInfo.setSalePrice(dzc.getDzcmjg());
						goodsInfo.setEWCCodeAmount(dzc.getDzcmjg());
						goodsInfo.setEWCCodeNum(dzc.getDzcmsl());
						goodsInfo.setExpTime(dzc.getExpTime());
						goodsInfo.setPriceMode(1);
					}
				}	
			}else {
				
				if(queryGoodIn.getCode().length() < 9) {
					queryGoodIn.setCode(Convert.padLeft(queryGoodIn.getCode(), '0', 9));
				}else {
					queryGoodIn.setCode(queryGoodIn.getCode());
				}
				
				serviceResponse = mainDataCentreService.getGoodsFromMDM(restTemplate,session, queryGoodIn);
				
				if(!serviceResponse.getReturncode().equals("0")) { 
					return serviceResponse;
				}else {
					getGoodsDetail=(GetGoodsDetailOut) serviceResponse.getData();
					List<GoodsInfo> goodsInfoList = getGoodsDetail.getGoods();
					if(goodsInfoList.size() == 0) {
						return ServiceResponse.buildFailure(session, "100000", "未查到该商品",new Object[]{new Object()});
					}else {
						goodsInfo=goodsInfoList.get(0);
					}
				}
			}
	    }
		LOGGER.info("PRICEMODE="+priceMode+",DISVALUE="+disValue+",DISMODE="+disMode+",SALEAMOUNT="+goodsInfo.getSalePrice());
		// Only a price-change barcode (priceMode 2) with a discount above 0 at 2-decimal precision
		// adjusts the price here, and the item is then marked priceMode 1. With priceMode 0 from
		// the early return paths, this block never runs.
		if(priceMode == 2 && ManipulatePrecision.doubleCompare(disValue, 0, 2) > 0) {//根据变价折扣计算商品应收
			goodsInfo.setPriceMode(1);
			if(disMode == 1) {
				//金额折让
				if(ManipulatePrecision.doubleCompare(disValue, goodsInfo.getSalePrice(), 2) >= 0) {
					goodsInfo.setSalePrice(0);
				}else {
					goodsInfo.setSalePrice(ManipulatePrecision.doubleConvert(goodsInfo.getSalePrice() - disValue));
				}
			}else if(disMode == 2) {
				//交易折扣率
				String precisionMode = goodsInfo.getPrcutMode();
				// Rate discount: values above 100 are refused, yet the price is computed as price
				// minus price times disValue. So disValue acts as a fraction in that formula, and
				// a value like 0.2 on 10.00 gives 8.00 before rounding.
				if(ManipulatePrecision.doubleCompare(disValue, 100, 2) > 0) {
					return ServiceResponse.buildFailure(session, "100000", "变价条形码折扣率不允许大于100");
				}else {
					goodsInfo.setSalePrice(ManipulatePrecision.getDetailOverFlow((goodsInfo.getSalePrice() - (goodsInfo.getSalePrice() * disValue)), precisionMode));
				}
			}else if(disMode == 3) {
				//直接做价，售价大于变价金额时按变价金额
				if(ManipulatePrecision.doubleCompare(goodsInfo.getSalePrice(), disValue, 2) > 0) {
					String precisionMode = DataExchageUtils.exchangePrecisionMode(goodsInfo.getPrcutMode());
					goodsInfo.setSalePrice(ManipulatePrecision.getDetailOverFlow(disValue, precisionMode));
				}
			}
		}
		getGoodsDetail = new GetGoodsDetailOut();
		CalcsingleIn calcsingleIn = CalcsingleIn.build(goodsInfo, queryGoodIn);
		ServiceResponse response = promotionCentreService.queryPriceCalcsingle(restTemplate,session,calcsingleIn);
		
		// If the promotion service fails, the goods are still returned without discount or
		// promotion details instead of failing the whole query.
		if(!"0".equals(response.getReturncode())) {
			
			GoodsInfoForApp goodsforApp = GoodsInfoForApp.transferGoodsInfoToGoods(goodsInfo,1);
			GetGoodsForApplOut out = new GetGoodsForApplOut();
			out.setGoods(new ArrayList<GoodsInfoForApp>());
			out.getGoods().add(goodsforApp);
			out.setTotalResult(1);
			return ServiceResponse.buildSuccess(out);
		}
		CalcsingleOut calcsingleOut = (CalcsingleOut) response.getData();
		
		BillDetail billDetail= calcsingleOut.getBillDetail();
		List<SellDetail> sellDetails = billDetail.getSellDetails();
		// This assumes the promotion result holds at least one sell line; only the first is used.
		SellDetail sellDetail = sellDetails.get(0);

		List<PopDetailForApp> popDetails = new ArrayList<PopDetailForApp>();
		if(sellDetail.getSellPopDetails() != null && sellDetail.getSellPopDetails().size() >0) {
			popDetails = PopDetail.transferAppPopDetails(sellDetail.getSellPopDetails());
		}
		GoodsInfoForApp goodsforApp = GoodsInfoForApp.transferGoodsInfoToGoods(goodsInfo,1);
		goodsforApp.setTotalDiscountAmount(sellDetail.getTotalDiscount());
		goodsforApp.setPopDetails(popDetails);
			
		GetGoodsForApplOut out = new GetGoodsForApplOut();
		out.setGoods(new ArrayList<GoodsInfoForApp>());
		out.getGoods().add(goodsforApp);
		out.setTotalResult(1);
		return ServiceResponse.buildSuccess(out);
	
	}

	/**
	 * 单品打折
	 */
	@Override
	public ServiceResponse singleDisc(ServiceSession session, JSONObject paramsObject) {

		//数据校验
		ParamsValidateUtils paramsValidateUtils = new ParamsValidateUtils(session,paramsObject);
		if(!paramsValidateUtils.validate()){
			return paramsValidateUtils.getServiceResponse();
		}

		Double discountRate = paramsObject.getDouble("discountRate");
		if(discountRate == null){
			return ServiceResponse.buildFailure(session, "100000", "单行折扣必须包含参数[{0}]", new Object[]{"折扣率不能为空"});
		}

		String guid = paramsObject.getString("guid");
		if(guid == null || guid.isEmpty()){
			return ServiceResponse.buildFailure(session, "100000", "单行折扣必须包含参数[{0}]", new Object[]{"商品行唯一行号不能为空"});
		}

		String flowNo = paramsObject.getString("flowNo");
		if(flowNo == null || flowNo.isEmpty()){
			return ServiceResponse.buildFailure(session, "100000", "单行折扣必须包含参数[{0}]", new Object[]{"flowNo不能为空"});
		}
		
		CacheModel cacheModel = cacheModelService.getCacheModelByFlowNo(flowNo);
		if(cacheModel == null){
			return ServiceResponse.buildFailure(session, "100000", "订单[{0}]已失效，请重新生成订单", new Object[]{flowNo});
		}
		Goods existGood = Goods.findGoods(guid, cacheModel.getGoodsList());
		if(null == existGood) {
			return ServiceResponse.buildFailure(session, "100000", "单行折扣商品无法找到");
		}
		
		int flowId = existGood.getFlowId();
		String accreditNo = paramsObject.getString("accreditNo");
		// The amount payable before the discount is captured so the work log can record the
		// difference.
		double oldAmount = cacheModel.getOrder().getOughtPay();

		if(StringUtils.isBlank(accreditNo)) {
			// Without an explicit authoriser, the current grant holder's number is used.
			accreditNo = cacheModel.getCurGrant().getGh();
		}
		//校验当前授权人是否允许单品打折
		if(cacheModel.getCurGrant().getPrivdpzkl() < 0 ){
			
			if(null!=cacheModel.getCurTempGrant() && StringUtils.isNotEmpty(cacheModel.getCurTempGrant().getGh())){
				cacheModelService.saveOrUpdateCacheModel(cacheModel);
			}
			return ServiceResponse.buildFailure(session,"1000","当前授权人员不允许单品打折");
		}
		
		cacheModel = posLogicServiceImpl.CalcGoodsRebateByRateBeforeSingle(cacheModel, flowId,accreditNo, discountRate);
		// A calc result of -1 marks failure, and the recalculated model is not saved. For error
		// code "1000" with a temporary grant, the cache is reloaded by flow number and saved
		// again, so the failed recalculation is dropped and the stored copy stays as it was.
		if(-1 == cacheModel.getCalcResult()){

			String errCode = "100000";
			String errMsg = cacheModel.getErrMsg();
			if(StringUtils.isNotBlank(cacheModel.getErrCode())){

				errCode = cacheModel.getErrCode();
				if("1000".equals(cacheModel.getErrCode()) && null != cacheModel.getCurTempGrant() && StringUtils.isNotEmpty(cacheModel.getCurTempGrant().getGh())){
					cacheModel = cacheModelService.getCacheModelByFlowNo(flowNo);
					cacheModelService.saveOrUpdateCacheModel(cacheModel);
				}
			}
			return ServiceResponse.buildFailure(session, errCode, errMsg);

		}

		// Order totals must be recalculated before saving; otherwise the stored order and the
		// logged amount would still show the pre-discount payable.
		posLogicCompoment.calcOrderAmount(cacheModel);
		cacheModel = cacheModelService.saveOrUpdateCacheModel(cacheModel);

		//记录工作日志
		double newAmount = cacheModel.getOrder().getOughtPay();
		// The logged value is old minus new payable, i.e. the discount granted. Example: 100.00
		// before and 85.00 after logs 15.00.
		asyncTask.sendWorkLog(session, cacheModel.getOrder(), WorkLogType.singleDisc, 
				ManipulatePrecision.doubleConvert(oldAmount - newAmount), 
				existGood.getGoodsName(), existGood.getGoodsCode());

		//转参
		BaseOutModel out = new BaseOutModel();
		out.setOrder(OrderForPos.toOrderForPosSingle(cacheModel));
		return ServiceResponse.buildSuccess(out);
		
	}
}
