package com.calnotor.pos.component;
import com.alibaba.fastjson.JSONObject;
import com.calnotor.pos.model.CacheModel;
import com.calnotor.pos.model.Goods;
import com.calnotor.pos.model.MealDetailForChoice;
import com.calnotor.pos.model.MealGoodsInfoForPos;
import com.calnotor.pos.model.MealInfoForChoice;
import com.calnotor.pos.model.mainDataCentre.CategoryProperty;
import com.calnotor.pos.model.mainDataCentre.GoodsInfo;
import com.calnotor.pos.model.mainDataCentre.MealGoodsDetail;
import com.calnotor.pos.model.mainDataCentre.MealGoodsInfo;
import com.calnotor.pos.model.mainDataCentre.StallInfoDef;
import com.calnotor.pos.model.mainDataCentre.request.GetStallPrintInfoIn;
import com.calnotor.pos.model.mainDataCentre.request.SearchMealDetailIn;
import com.calnotor.pos.model.mainDataCentre.response.GetStallPrintInfoOut;
import com.calnotor.pos.model.mainDataCentre.response.SearchMealDetailOut;
import com.calnotor.pos.model.request.ChoiceMealGoodsIn;
import com.calnotor.pos.model.request.GetMealGoodsInfoIn;
import com.calnotor.pos.model.request.GetStallPrintConfigIn;
import com.calnotor.pos.model.response.ChoiceMealGoodsOut;
import com.calnotor.pos.model.response.GetMealGoodsInfoOut;
import com.calnotor.pos.model.response.GetStallPrintConfigOut;
import com.calnotor.pos.service.GoodsService;
import com.calnotor.pos.service.common.CacheModelService;
import com.calnotor.pos.util.DataExchageUtils;
import com.calnotor.pos.util.ManipulatePrecision;
import com.calnotor.pos.util.ParamsValidateUtils;
import com.calnotor.pos.util.UUIDUtils;
import com.product.model.ServiceResponse;
import com.product.model.ServiceSession;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.client.RestTemplate;

public class GoodsServiceImpl extends CommonService implements GoodsService {
	
	@Autowired
	RestTemplate restTemplate;
	
	@Autowired
	CacheModelService cacheModelService;
	
	@Autowired
	PosLogicCompoment posLogicCompoment;
	
	@Autowired
	PosLogicServiceImpl posLogicServiceImpl;
	
	@Autowired
	PromotionServiceImpl promotionServiceImpl;

	@Override
	public ServiceResponse getMealGoodsInfo(ServiceSession session, JSONObject paramsObject) {
		// 参数校验
		ServiceResponse validateData = getMealGoodsInfoValidate(session, paramsObject);
		if (!"0".equals(validateData.getReturncode())) {
			return validateData;
		}
		// 获取请求参数
		GetMealGoodsInfoIn getMealGoodsInfoIn = (GetMealGoodsInfoIn) JSONObject.toJavaObject(paramsObject, GetMealGoodsInfoIn.class);
		// 根据流水号获取订单缓存信息
		CacheModel cacheModel = cacheModelService.getCacheModelByFlowNo(getMealGoodsInfoIn.getFlowNo());
		if (cacheModel == null) {
			return ServiceResponse.buildFailure(session, "100000", "购物车不存在，请重新获取交易流水号");
		}
		if (!cacheModel.getOrder().getAllowEditGoods()) {
			return ServiceResponse.buildFailure(session,"100000","订单[{0}]已进入支付环节，不允许修改商品",new Object[]{getMealGoodsInfoIn.getFlowNo()});
		}

		// Any previously cached meal detail is cleared first. The cart is saved only on success,
		// so a failed query leaves the stored meal detail untouched.
		cacheModel.setMealDetail(new SearchMealDetailOut());
		session.setEnt_id(cacheModel.getOrder().getEntId());

		SearchMealDetailIn searchMealDetailIn = new SearchMealDetailIn();
		searchMealDetailIn.setSsgId(getMealGoodsInfoIn.getSsgId());
		// 调用主数据查询套餐明细
		ServiceResponse resp = mainDataCentreService.getMealGoodsFromMDM(restTemplate, session, searchMealDetailIn);
		if (!"0".equals(resp.getReturncode())) {
			return ServiceResponse.buildFailure(session, "100000", "查询套餐商品信息失败");
		}
		
		SearchMealDetailOut out = (SearchMealDetailOut) resp.getData();
		// The result is accepted only when it is non-empty and the returned count equals
		// totalResults. A partial page counts as an error.
		if (null != out && null != out.getSaleGoods() && out.getSaleGoods().size() != 0 && out.getSaleGoods().size() == out.getTotalResults()) {
			// 转换缓存数据
			cacheModel.setMealDetail(out);

			// 查套餐商品信息结构转换
			GetMealGoodsInfoOut mealGoodsOut = new GetMealGoodsInfoOut();
			mealGoodsOut.setMealSalePrice(out.getSumInfo().getSalePrice());
			mealGoodsOut.setMealGoods(MealGoodsInfoForPos.transferMealGoodsInfoForPos(out));
			
			cacheModelService.saveOrUpdateCacheModel(cacheModel);//保存缓存
			
			return ServiceResponse.buildSuccess(mealGoodsOut);
		}

		return ServiceResponse.buildFailure(session, "100000", "查询套餐商品信息错误");
	}

	/**
	 * 获取套餐商品信息入参校验
	 */
	private ServiceResponse getMealGoodsInfoValidate(ServiceSession session, JSONObject paramsObject) {
		ParamsValidateUtils paramsValidateUtils = new ParamsValidateUtils(session, paramsObject);
		if (!paramsValidateUtils.validate()) {
			return paramsValidateUtils.getServiceResponse();
		}
		return ServiceResponse.buildSuccess("success");
	}
	
	@Override
	public ServiceResponse choiceMealGoods(ServiceSession session, JSONObject paramsObject) {
		// 参数校验
		ServiceResponse validateData = choiceMealGoodsInfoValidate(session, paramsObject);
		if (!"0".equals(validateData.getReturncode())) {
			return validateData;
		}
		
		// 获取请求参数
		ChoiceMealGoodsIn choiceMealGoodsIn = (ChoiceMealGoodsIn) JSONObject.toJavaObject(paramsObject, ChoiceMealGoodsIn.class);
		// 根据流水号获取订单缓存信息
		CacheModel cacheModel = cacheModelService.getCacheModelByFlowNo(choiceMealGoodsIn.getFlowNo());
		if (cacheModel == null) {
			return ServiceResponse.buildFailure(session, "100000", "购物车不存在，请重新获取交易流水号");
		}
		session.setEnt_id(cacheModel.getOrder().getEntId());
		
		SearchMealDetailOut cacheModelMealInfo = cacheModel.getMealDetail();
		
		if (null == choiceMealGoodsIn.getChoice() || choiceMealGoodsIn.getChoice().size() <= 0) {
			return ServiceResponse.buildFailure(session, "100000", "没有传入任何套餐信息");
		}
		if (null == cacheModelMealInfo || null == cacheModelMealInfo.getSaleGoods()) {
			return ServiceResponse.buildFailure(session, "100000", "缓存中没有套餐信息");
		}
		// The choice rows must match the cached meal groups one to one, and the first codes must
		// match. This guards against a choice built from a different meal query than the one
		// cached.
		if (choiceMealGoodsIn.getChoice().size() != cacheModelMealInfo.getSaleGoods().size()) {
			return ServiceResponse.buildFailure(session, "100000", "选择行数与缓存信息不一致，请重新录入");
		}
		if (!choiceMealGoodsIn.getChoice().get(0).getGoodsCode().equals(cacheModelMealInfo.getSaleGoods().get(0).getGoodsCode())) {
			return ServiceResponse.buildFailure(session, "100000", "传入套餐编码与缓存信息不一致，请重新录入");
		}
		
		// 从缓存中获取本套餐的所有子商品信息
		List<Goods> tempGoods  = new ArrayList<>();
		Goods goods = null;
		boolean isAdd = false;
		
		//全套餐加一条商品记录
		List<CategoryProperty> oneModelCpList = new ArrayList<>();
		
		// This is the running sum of the chosen parts' sale amounts, rounded to 2 decimals at each
		// step. It is compared with the order total after promotions.
		double choiceGoodsPrice = 0;
		// The amount payable before this meal is added. Later, subtracting it from the recomputed
		// total isolates this meal's effect.
		double beforeAddAmount = cacheModel.getOrder().getOughtPay();//还没添加之前总金额
		
		for (int i = 0; i < choiceMealGoodsIn.getChoice().size(); i++) {
			// 根据接口选中信息从缓存中取出对应的商品信息
			MealInfoForChoice choiceInfo = choiceMealGoodsIn.getChoice().get(i);
			Stream<MealGoodsInfo> mealStream = cacheModelMealInfo.getSaleGoods().stream();
			// Finds the cached group by smtrid. If no group matches, get(0) throws instead of
			// returning a failure.
			MealGoodsInfo mInfo = mealStream.filter(mealInfo -> {
				if (mealInfo.getSmtrid().equals(choiceInfo.getSmtrid())) {
					return true;
				}
				return false;
			}).collect(Collectors.toList()).get(0);
			// 根据选中信息判断必须选择个数是否符合要求
			long maxQty = mInfo.getOptionNum();
			List<MealDetailForChoice> mealDetails = choiceInfo.getDetail();
			// Each group must have exactly its option count of details, no more and no fewer.
			if (mealDetails.size() != maxQty) {
				return ServiceResponse.buildFailure(session, "100000", "选择套餐商品件数必须选择["+maxQty+"]件");
			}
			
			// 从缓存中取出套餐商品详细列表的商品信息
			for (int j = 0; j < mealDetails.size(); j++) {
				MealDetailForChoice mealDetail = mealDetails.get(j);
				Stream<MealGoodsDetail> mDetailStream = mInfo.getDetail().stream();
				// Looks up the cached detail by smdid. A missing id throws, just like the group
				// lookup above.
				MealGoodsDetail mDetail = mDetailStream.filter(detail -> {
					if (detail.getSmdid().equals(mealDetail.getSmdid())) {
						return true;
					}
					return false;
				}).collect(Collectors.toList()).get(0);
				// 根据接口入参补充信息
				if (choiceMealGoodsIn.getType().equals("3")) {
					mDetail.setEatWay(mealDetail.getEatWay());
					//档口编码
					mDetail.setStallCode(mealDetail.getStallCode());
					//是否有回单打印
					mDetail.setHasBackPrint(mealDetail.getHasBackPrint());
				}
				// 套餐商品明细转换商品实体
				Goods sGoods = MealGoodsDetail.transferMealGoodsDetailToGoods(mDetail, choiceMealGoodsIn.getType());
				sGoods.setFlowNo(cacheModel.getFlowNo());
				
				choiceGoodsPrice = ManipulatePrecision.doubleConvert(choiceGoodsPrice+sGoods.getSaleAmount(),2,1);
				
				// 取套餐汇总信息的舍入方式，没有时默认为 A
				if(null != cacheModelMealInfo.getSumInfo().getPrcutMode() && cacheModelMealInfo.getSumInfo().getPrcutMode().length() != 0) {
					sGoods.setPrcutMode(cacheModelMealInfo.getSumInfo().getPrcutMode());
				}
				else {
					sGoods.setPrcutMode("A");
				}
				
				sGoods.setProcessFlag(cacheModelMealInfo.getSumInfo().getProcessFlag());
				// In mode 1 each chosen part becomes its own line. All those lines share the same
				// oneModelCpList instance, so each one ends up holding every part's properties.
				if ("1".equals(choiceMealGoodsIn.getAddModel())) {
					sGoods.setSGoodsSno(PosLogicServiceImpl.getNewSGoodsSno(cacheModel));
					oneModelCpList.addAll(mealDetail.getCategoryPropertys());
					sGoods.setCategoryPropertys(oneModelCpList);
					tempGoods.add(sGoods);
				}
				// In mode 0 each part becomes a type 9 property entry, followed by copies of its
				// category properties. Everything collects into one combined meal line.
				if ("0".equals(choiceMealGoodsIn.getAddModel())) {
					CategoryProperty cp = new CategoryProperty();
					cp.setPropertyName(sGoods.getGoodsName());
					cp.setPropertyCode(sGoods.getGoodsCode());
					cp.setIsDel(false);
					cp.setIsGoods(true);
					sGoods.setGoodsType("9");
					oneModelCpList.add(cp);
					
					for(CategoryProperty cps: mealDetail.getCategoryPropertys()) {
						CategoryProperty ncp = new CategoryProperty();
						ncp.setPropertyName(cps.getPropertyName());
						ncp.setPropertyCode(cps.getPropertyCode());
						ncp.setIsDel(cps.getIsDel());
						oneModelCpList.add(ncp);
					}
					//商品只加载一次
					if(!isAdd) {
						GoodsInfo mealGoodSumInfo = cacheModelMealInfo.getSumInfo();
						goods = posLogicServiceImpl.CalcGoodsAmountBeforeSingle(mealGoodSumInfo, 
								cacheModel.getOrder().getTerminalOperator(), false, 0, 0, cacheModel.getEleCodeMode(), mealGoodSumInfo.getBarNo(), 1d);
						
						Goods.transferGoodsInfoToGoods(mealGoodSumInfo, goods, 1);
						
						if(null != cacheModelMealInfo.getSumInfo().getPrcutMode() && cacheModelMealInfo.getSumInfo().getPrcutMode().length() != 0) {
							goods.setPrcutMode(cacheModelMealInfo.getSumInfo().getPrcutMode());
						}
						else {
							goods.setPrcutMode("A");
						}
						isAdd = true;
					}
				}
			}
		}

		// For mode 0 goods was set inside the loop, because the choice list is non-empty and every
		// group has at least one detail. If a group had an option count of 0, goods would still be
		// null here.
		if("0".equals(choiceMealGoodsIn.getAddModel())) {
			goods.setCategoryPropertys(oneModelCpList);
			tempGoods.add(goods);
		}
		//拆分每个商品的优惠分摊
		if("1".equals(choiceMealGoodsIn.getAddModel()) && tempGoods.size()>0){
			//原价
			double allOrgPrice = 0;
			// The meal price is rounded with the meal's own cut mode before the discount is
			// derived from it. Otherwise the shares would split an unrounded amount.
			double mealPrice = ManipulatePrecision.getDetailOverFlow(cacheModelMealInfo.getSumInfo().getSalePrice(), cacheModelMealInfo.getSumInfo().getPrcutMode()); 
			double syftje = 0;
			int maxPriceIndex = 0;
			double maxPrice = 0;
			for(int i=0; i<tempGoods.size(); i++) {
				Goods sGoods = tempGoods.get(i);
				allOrgPrice = allOrgPrice+sGoods.getSalePrice();
				if (sGoods.getSalePrice() > maxPrice) {
					maxPrice = sGoods.getSalePrice();
					maxPriceIndex = i;
				}
			}
			// 总优惠金额 = 原价合计 - 套餐价
			double zyhje = ManipulatePrecision.getDetailOverFlow(allOrgPrice-mealPrice, cacheModelMealInfo.getSumInfo().getPrcutMode());
			syftje = zyhje;
			
			// Every part except the highest-priced one gets a share proportional to its price,
			// rounded in its own precision mode. In the 20/15/10 example, 15 gets 7*15/45 and 10
			// gets 7*10/45. Each rounded share is subtracted from the remainder syftje.
			for(int i=0;i<tempGoods.size();i++){
				if(i != maxPriceIndex) {
					Goods sGoods = tempGoods.get(i);
					String precisionMode = DataExchageUtils.exchangePrecisionMode(sGoods.getPrcutMode());
					sGoods.setMealDiscountValue(ManipulatePrecision.getDetailOverFlow(zyhje*sGoods.getSalePrice()/allOrgPrice, precisionMode));
					sGoods.setTotalDiscountValue(sGoods.getTotalDiscountValue()+sGoods.getMealDiscountValue());
					sGoods.setRealTotalDiscountValue(ManipulatePrecision.doubleConvert(sGoods.getTotalDiscountValue()-sGoods.getNoDisAmountValue()));
					syftje -= sGoods.getMealDiscountValue();
				}
			}
			// The highest-priced part takes whatever remains, so the rounded shares always add up
			// exactly to the total discount. The parts do not need to be handled in any particular
			// order.
			Goods sGoods = tempGoods.get(maxPriceIndex);
			String precisionMode = DataExchageUtils.exchangePrecisionMode(sGoods.getPrcutMode());
			sGoods.setMealDiscountValue(ManipulatePrecision.getDetailOverFlow(syftje, precisionMode));
			sGoods.setTotalDiscountValue(sGoods.getTotalDiscountValue()+sGoods.getMealDiscountValue());
			sGoods.setRealTotalDiscountValue(ManipulatePrecision.doubleConvert(sGoods.getTotalDiscountValue()-sGoods.getNoDisAmountValue()));
		}
		// 对商品信息设置流水号
		int flowId = (cacheModel.getGoodsList()!= null && !cacheModel.getGoodsList().isEmpty()) ? cacheModel.getGoodsList().size() : 0;
		flowId ++;
		for (int i = 0; i < tempGoods.size(); i++) {
			Goods good = tempGoods.get(i);
			good.setFlowId(flowId);
			good.setGuid(UUIDUtils.buildGuid());
			//套餐推送的商品没有category，给category赋值
			if (cacheModel.getOrder().getSysPara().getBarCodeMode() == 2) {
				good.setTempCategory(good.getArtCode());
			}
			cacheModel.getGoodsList().add(good);
			
			flowId ++;
		}
		
		//重新计算促销
		String calcMode = "0";
		if (cacheModel.getPopMode().intValue() == 1) {
			cacheModel = promotionServiceImpl.calcSinglePopAll(session, calcMode, cacheModel, true);
		} else if (cacheModel.getPopMode().intValue() == 2) {
			cacheModel = promotionServiceImpl.calcOrderPop(session, calcMode, cacheModel, false, false, false);
		}
		
		posLogicCompoment.calcOrderAmount(cacheModel);
		if("1".equals(choiceMealGoodsIn.getAddModel())) { //全套餐一次性购买
			// In whole-meal mode the order total must not grow by more than the chosen parts cost
			// on their own, compared at 2 decimals. If it does, the request fails before the cache
			// is saved. The goods added to the in-memory list stay unsaved.
			if(ManipulatePrecision.doubleCompare(cacheModel.getOrder().getOughtPay()-beforeAddAmount-choiceGoodsPrice, 0,2)>0) {
                return ServiceResponse.buildFailure(session, "100000", "选中商品单独购买价格更优");
            }
		}
		
		cacheModelService.saveOrUpdateCacheModel(cacheModel);//保存缓存
		ChoiceMealGoodsOut out = new ChoiceMealGoodsOut();
		
		// Single promotion details are removed only from the returned lines, after the cache is
		// saved. The result of the call is not stored back into the list.
		for(int i=0; i<tempGoods.size(); i++) {
			Goods sg = tempGoods.get(i);
			sg = Goods.removeSinglePopDetails(sg);
		}
		
		out.setGoodsList(tempGoods);
		out.setDiscountValue(cacheModel.getOrder().getTotalDiscountValue());
		out.setTotalValue(cacheModel.getOrder().getSaleValue());
		out.setOughtPay(cacheModel.getOrder().getOughtPay());
		out.setFlowNo(cacheModel.getFlowNo());
		
		return ServiceResponse.buildSuccess(out);
	}
	
	private ServiceResponse choiceMealGoodsInfoValidate(ServiceSession session, JSONObject paramsObject) {
		ParamsValidateUtils paramsValidateUtils = new ParamsValidateUtils(session, paramsObject);
		if (!paramsValidateUtils.validate()) {
			return paramsValidateUtils.getServiceResponse();
		}
		return ServiceResponse.buildSuccess("success");
	}

	@Override
	public ServiceResponse getStallPrintConfig(ServiceSession session, JSONObject paramsObject) {
		// 参数校验
		ParamsValidateUtils paramsValidateUtils = new ParamsValidateUtils(session, paramsObject);
		if (!paramsValidateUtils.validate()) {
			return paramsValidateUtils.getServiceResponse();
		}
		
		//获取入参
		GetStallPrintConfigIn in = (GetStallPrintConfigIn) JSONObject.toJavaObject(paramsObject, GetStallPrintConfigIn.class);
		//返回出参
		GetStallPrintConfigOut out = new GetStallPrintConfigOut();
		
		GetStallPrintInfoIn searchIn = new GetStallPrintInfoIn();
		searchIn.setShopCode(in.getShopCode());
		searchIn.setStallCode(in.getStallCode());
		
		ServiceResponse resp = mainDataCentreService.getStallInfo(restTemplate, session, searchIn);
		if (!"0".equals(resp.getReturncode())) {
			out.setBackPrintInfo(new ArrayList<>());
		} else {
			GetStallPrintInfoOut searchOut = (GetStallPrintInfoOut)resp.getData();
			// Print addresses are trimmed, and a null address becomes empty. If the lookup fails,
			// the result is an empty list instead of an error.
			for (StallInfoDef stallInfo : searchOut.getStallinfo()) {
				if (null != stallInfo.getPrintAddress()) {
					stallInfo.setPrintAddress(stallInfo.getPrintAddress().trim());
				} else {
					stallInfo.setPrintAddress("");
				}
			}
			out.setBackPrintInfo(searchOut.getStallinfo());
		}
		
		return ServiceResponse.buildSuccess(out);
	}

}
