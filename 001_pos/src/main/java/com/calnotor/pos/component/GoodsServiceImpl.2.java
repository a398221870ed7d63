package com.calnotor.pos.component;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calnotor.pos.component.async.AsyncTask;
import com.calnotor.pos.component.common.WorkLogType;
import com.calnotor.pos.model.CacheModel;
import com.calnotor.pos.model.DelGoodsInfo;
import com.calnotor.pos.model.Goods;
import com.calnotor.pos.model.OrderForPos;
import com.calnotor.pos.model.request.UpdateCartGoodsIn;
import com.calnotor.pos.model.response.UpdateCartGoodsOut;
import com.calnotor.pos.service.GoodsService;
import com.calnotor.pos.service.common.CacheModelService;
import com.calnotor.pos.util.ManipulatePrecision;
import com.calnotor.pos.util.ParamsValidateUtils;
import com.product.model.ServiceResponse;
import com.product.model.ServiceSession;
import java.util.ArrayList;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

public class GoodsServiceImpl extends CommonService implements GoodsService {
	private static final Logger LOGGER = LoggerFactory.getLogger(GoodsServiceImpl.class);


	@Autowired
	CacheModelService cacheModelService;

	@Autowired
	PosLogicServiceImpl posLogicService;

	@Autowired
	PosLogicCompoment posLogicCompoment;

	@Autowired
	PromotionServiceImpl promotionServiceImpl;
	@Autowired
	AsyncTask asyncTask;

	private ServiceResponse getSaleGoodsInfoValidate(ServiceSession session, JSONObject paramsObject) {
		ParamsValidateUtils paramsValidateUtils = new ParamsValidateUtils(session, paramsObject);

		if (!paramsValidateUtils.validate()) {
			return paramsValidateUtils.getServiceResponse();
		}
		if (StringUtils.isBlank(paramsObject.getString("barNo"))) {

			return ServiceResponse.buildFailure(session, "100000", "查找商品信息必须包含参数[{0}]", new Object[] { "商品条形码" });
		}
		if (StringUtils.isBlank(paramsObject.getString("calcMode"))) {

			return ServiceResponse.buildFailure(session, "100000", "查找商品信息必须包含参数[{0}]", new Object[] { "计算模式" });
		}
		if (StringUtils.isBlank(paramsObject.getString("searchType"))) {

			return ServiceResponse.buildFailure(session, "100000", "查找商品信息必须包含参数[{0}]", new Object[] { "查找类型" });
		}
		/**
		 * 经营公司编码为空则报错
		 */
		if (StringUtils.isBlank(paramsObject.getString("erpCode"))) {
			return ServiceResponse.buildFailure(session, "100000", "查找商品信息必须包含参数[{0}]", new Object[] { "经营公司编码" });
		}
		return ServiceResponse.buildSuccess("success");
	}
	@Override
	public ServiceResponse updateCartGoods(ServiceSession session, JSONObject paramsObject) {
		try {
			// 1、参数校验
			ParamsValidateUtils paramsValidate = new ParamsValidateUtils(session, paramsObject);
			if (!paramsValidate.validate()) {
				return paramsValidate.getServiceResponse();
			}
			// 2、校验部分参数是否存在
			if (!paramsObject.containsKey("barNo") || paramsObject.getString("barNo").isEmpty()) {
				return ServiceResponse.buildFailure(session, "100000", "修改商品列表中的一行商品必须包含参数[{0}]", new Object[] { "barNo" });
			}
			if (!paramsObject.containsKey("guid") || paramsObject.getString("guid").isEmpty()) {
				return ServiceResponse.buildFailure(session, "100000", "修改商品列表中的一行商品必须包含参数[{0}]", new Object[] { "guid" });
			}
			if (!paramsObject.containsKey("calcMode") || paramsObject.getString("calcMode").isEmpty()) {
				return ServiceResponse.buildFailure(session, "100000", "修改商品列表中的一行商品必须包含参数[{0}]", new Object[] { "calcMode" });
			}
			String flag = paramsObject.getString("flag");
			if ("0".equals(flag)) {
				if (!paramsObject.containsKey("qty") || paramsObject.getDouble("qty") == 0) {
					return ServiceResponse.buildFailure(session, "100000", "修改商品列表中的一行商品必须包含不为0参数[{0}]", new Object[] { "qty" });
				}
			}
			UpdateCartGoodsIn updateGoodsIn = JSON.toJavaObject(paramsObject, UpdateCartGoodsIn.class);
			// 3、获取缓存对象
			String flowNo = updateGoodsIn.getFlowNo();
			CacheModel cacheModel = cacheModelService.getCacheModelByFlowNo(flowNo);
			if (cacheModel == null) {
				return ServiceResponse.buildFailure(session, "100000", "修改一行商品信息:查询缓存order为Null");
			}

			// 4、订单是否允许修改商品
			if (!cacheModel.getOrder().getAllowEditGoods()) {
				return ServiceResponse.buildFailure(session, "100000", "订单[{0}]已进入支付环节，不允许修改商品", new Object[] { flowNo });
			}

			// 5、商品列表是否存在
			if (cacheModel.getGoodsList() == null || cacheModel.getGoodsList().size() == 0) {
				return ServiceResponse.buildFailure(session, "100000", "修改一行商品信息:查询缓存商品列表为空");
			}

			// 6、商品是否存在
			Goods existGoods = Goods.findGoods(updateGoodsIn.getGuid(), cacheModel.getGoodsList());
			if (existGoods == null) {
				return ServiceResponse.buildFailure(session, "100000", "购物车中不存在该商品");
			}
			if ("1".equals(flag)) {
				if ("Y".equals(existGoods.getEscaleFlag())) {
					return ServiceResponse.buildFailure(session, "100000", "秤码商品不能修改价格");
				}
				if (existGoods.getDisMode() > 0) {
					return ServiceResponse.buildFailure(session, "100000", "降价码商品不能修改价格");
				}
			}
			// 7、更新商品之前记录商品的原数据
			// 授权工号若为空,则默认取当前授权工号
			String accreditNo = paramsObject.getString("accreditNo");
			if (StringUtils.isBlank(accreditNo)) {
				accreditNo = cacheModel.getCurGrant().getGh();
			}
			Goods updateGoods = existGoods.deepClone();
			double oldAmount = existGoods.getSaleAmount();
			double orderTempZzk =  cacheModel.getOrder().getTempZzk();
			double orderTempZzr =  cacheModel.getOrder().getTempZzr();
			/**
			 * 用餐方式修改功能
			 */
			if(updateGoodsIn.getCalcMode().equals("3")){
				/**
				 * 如果有类目属性则传入现有类目属性，没有则传入空列表
				 */
				existGoods.setEatWay(updateGoodsIn.getEatWay());
				updateGoodsIn.setCalcMode("0");
				if(null != updateGoodsIn.getCategoryPropertys() && updateGoodsIn.getCategoryPropertys().size()>0) {
					existGoods.setCategoryPropertys(updateGoodsIn.getCategoryPropertys());
				}else {
					existGoods.setCategoryPropertys(new ArrayList<>());
				}
			}
			/**
			 * 换购修改功能
			 */
			if(updateGoodsIn.getCalcMode().equals("4")){
				if(null == cacheModel.getOrder().getConsumersData().getConsumersId() ||
						cacheModel.getOrder().getConsumersData().getConsumersId().length() <= 0){
					return ServiceResponse.buildFailure(session, "100000", "未刷会员卡不允许修改换购状态");
				}else {
					if(!existGoods.getFlag().equals("1")
							&& !existGoods.getFlag().equals("7")){
						return ServiceResponse.buildFailure(session, "100000", "只有普通商品允许修改换购状态");
					}else{
						if(existGoods.getFlag().equals("1")){
							existGoods.setFlag("7");
						}else{
							existGoods.setFlag("1");
						}
					}
				}
				updateGoodsIn.setCalcMode("0");
			}
			// 8、根据数量更新商品
			if ("0".equals(flag)) {
				// 校验数量是否超出系统设置
				if (cacheModel.getMaxSaleGoodsQuantity() > 0 && (updateGoodsIn.getQty() > cacheModel.getMaxSaleGoodsQuantity() || updateGoodsIn.getQty() < 0)) {

					return ServiceResponse.buildFailure(session, "100000", "数量超出系统设置最大可售数量");
				}
				cacheModel = posLogicService.EditGoodsQtyBeforeSingle(cacheModel, existGoods.getFlowId(), accreditNo, updateGoodsIn.getQty());
				if (cacheModel.getCalcResult() == -1) {

					String errCode = "100000";
					if (StringUtils.isNotBlank(cacheModel.getErrCode())) {

						errCode = cacheModel.getErrCode();
					}
					return ServiceResponse.buildFailure(session, errCode, cacheModel.getErrMsg());
				}
				LOGGER.info("修改数量结束");
				existGoods = cacheModel.getGoodsList().get(existGoods.getFlowId() - 1);
			}
			// 9、根据金额更新商品
			if ("1".equals(flag)||"3".equals(flag)) {
				if (cacheModel.getMaxSaleGoodsMoney() > 0 && updateGoodsIn.getRefPrice() > cacheModel.getMaxSaleGoodsMoney()) {

					return ServiceResponse.buildFailure(session, "100000", "单价超出系统设置最大零售价");
				}
				if (updateGoodsIn.getRefPrice() <= 0) {
					return ServiceResponse.buildFailure(session, "100000", "商品不允许改价为0");
				}
				// 是否是调价
				if ("3".equals(flag)) {
					existGoods.setPopFlag("J");
				}
				cacheModel = posLogicService.EditGoodsPriceBeforeSingle(cacheModel, existGoods.getFlowId(), accreditNo, updateGoodsIn.getRefPrice());

				existGoods = cacheModel.getGoodsList().get(existGoods.getFlowId() - 1);
			}
			// 10、根据金额更新商品
			if ("2".equals(flag)) {
				if (cacheModel.getMaxSaleGoodsMoney() > 0 && updateGoodsIn.getRefPrice() > cacheModel.getMaxSaleGoodsMoney()) {

					return ServiceResponse.buildFailure(session, "100000", "单价超出系统设置最大零售价");
				}
				cacheModel = posLogicService.FixGoodsPriceBeforeSingle(cacheModel, existGoods.getFlowId(), accreditNo, updateGoodsIn.getRefPrice());
				existGoods = cacheModel.getGoodsList().get(existGoods.getFlowId() - 1);
			}
			if (cacheModel.getCalcResult() == -1) {
				String errCode = "100000";
				String errMsg = cacheModel.getErrMsg();
				if (StringUtils.isNotBlank(cacheModel.getErrCode())) {
					errCode = cacheModel.getErrCode();
					// 被临时工号拦截时重新读取并保存缓存，直接退出改价
	                if ("1000".equals(cacheModel.getErrCode())&&null!=cacheModel.getCurTempGrant()&&StringUtils.isNotEmpty(cacheModel.getCurTempGrant().getGh())) {
		                cacheModel = cacheModelService.getCacheModelByFlowNo(flowNo);
		                cacheModelService.saveOrUpdateCacheModel(cacheModel);
			           }

				   }
                return ServiceResponse.buildFailure(session, errCode, errMsg);

			}
			// 11、计算促销
			if (cacheModel.getPopMode() == 1) {
				cacheModel = promotionServiceImpl.calcSinglePop(session, updateGoodsIn.getCalcMode(), updateGoodsIn.getGuid(), existGoods, cacheModel, null, false, false, true);

			} else if (cacheModel.getPopMode() == 2) {
				String calcMode = "0";
				cacheModel = promotionServiceImpl.calcOrderPop(session, calcMode, cacheModel, false, false, false, true);

			} else {
				// 算正价金额
				posLogicCompoment.calcOrderAmount(cacheModel);
			}
			if (cacheModel.getCalcResult() == -1) {
				String errCode = "100000";
				if (StringUtils.isNotBlank(cacheModel.getErrCode())) {
					errCode = cacheModel.getErrCode();
				}
				return ServiceResponse.buildFailure(session, errCode, cacheModel.getErrMsg());

			}

			if (cacheModel.getMaxSaleMoney() > 0 && cacheModel.getOrder().getOughtPay() > cacheModel.getMaxSaleMoney()) {

				return ServiceResponse.buildFailure(session, "100000", "订单金额超出系统最大订单金额");
			}
			Goods returnGoods = Goods.findGoods(updateGoodsIn.getGuid(), cacheModel.getGoodsList());
            //12、插入原类目属性
            returnGoods.setCategoryPropertys(existGoods.getCategoryPropertys());
			/**
			 * 重新计算订单整单折扣
			 */
			// 如果订单临时折扣==100时不需要重新计算折扣
			if (orderTempZzk != 100) {
				// 折扣率
				cacheModel = posLogicCompoment.CalcOrderRebateByRate(cacheModel,
						cacheModel.getCurGrant().getGh(), orderTempZzk);
			}
			if (orderTempZzr != 0) {
				// 折让金额
				cacheModel = posLogicCompoment.CalcOrderRebateByAmount(cacheModel,
						cacheModel.getCurGrant().getGh(), orderTempZzr);
			}

			double newAmount = returnGoods.getSaleAmount();
			cacheModelService.saveOrUpdateCacheModel(cacheModel);
			if ("1".equals(flag)) {
				if (ManipulatePrecision.doubleConvert(oldAmount - newAmount) != 0){
					asyncTask.sendWorkLog(session, cacheModel.getOrder(), WorkLogType.editPrice, existGoods.getQty(),
								ManipulatePrecision.doubleConvert(oldAmount - newAmount), existGoods.getGoodsName(),
							existGoods.getGoodsCode());
				}
			} else if ("2".equals(flag)) {

				asyncTask.sendWorkLog(session, cacheModel.getOrder(), WorkLogType.rebate, existGoods.getQty(),
						ManipulatePrecision.doubleConvert(oldAmount - newAmount), existGoods.getGoodsName(),
						existGoods.getGoodsCode());
			} else if("0".equals(flag)) {
				double je = ManipulatePrecision.doubleConvert(oldAmount - newAmount);
				if (je>0) {
					asyncTask.sendWorkLog(session, cacheModel.getOrder(), WorkLogType.editQty, existGoods.getQty(),
							ManipulatePrecision.doubleConvert(oldAmount - newAmount), existGoods.getGoodsName(),
							existGoods.getGoodsCode());
				}
			} else if("3".equals(flag)){

				asyncTask.sendWorkLog(session, cacheModel.getOrder(), WorkLogType.editTransactionPrice, existGoods.getQty(),
						ManipulatePrecision.doubleConvert(oldAmount - newAmount), existGoods.getGoodsName(),
						existGoods.getGoodsCode());
			}
			UpdateCartGoodsOut out = new UpdateCartGoodsOut();
			out.setOrder(OrderForPos.toOrderForPosSingle(cacheModel));
			if ("0".equals(flag)) {
				DelGoodsInfo updateGood = new DelGoodsInfo();
				updateGood.setBarNo(updateGoods.getBarNo());
				updateGood.setGoodsCode(updateGoods.getGoodsCode());
				updateGood.setGoodsDisplayName(updateGoods.getGoodsDisplayName());
				updateGood.setGoodsName(updateGoods.getGoodsName());
				updateGood.setGoodsNo(updateGoods.getGoodsNo());
				updateGood.setQty(updateGoods.getQty());
				updateGood.setSaleAmount(ManipulatePrecision.doubleConvert(oldAmount - newAmount));
				out.setUpdateGood(updateGood);
			}

			return ServiceResponse.buildSuccess(out);
		} catch (Exception e) {
			e.printStackTrace();
			return ServiceResponse.buildFailure(session, "100000", e.getLocalizedMessage());
		}
	}

}
