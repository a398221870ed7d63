package com.calnotor.pos.component;

import com.alibaba.fastjson.JSONObject;
import com.calnotor.pos.component.async.AsyncTask;
import com.calnotor.pos.component.common.SellType;
import com.calnotor.pos.component.common.WorkLogType;
import com.calnotor.pos.model.BaseOutModel;
import com.calnotor.pos.model.CacheModel;
import com.calnotor.pos.model.DelGoodsInfo;
import com.calnotor.pos.model.Goods;
import com.calnotor.pos.model.OrderForPos;
import com.calnotor.pos.model.request.DelCartGoodsIn;
import com.calnotor.pos.service.GoodsService;
import com.calnotor.pos.service.common.CacheModelService;
import com.calnotor.pos.util.ManipulatePrecision;
import com.calnotor.pos.util.ParamsValidateUtils;
import com.product.model.ServiceResponse;
import com.product.model.ServiceSession;
import java.util.List;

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

    @Override
    public ServiceResponse delCartGoods(ServiceSession session, JSONObject paramsObject) {
        try {

            ParamsValidateUtils paramsValidateUtils = new ParamsValidateUtils(session, paramsObject);
            if (!paramsValidateUtils.validate()) {
                return paramsValidateUtils.getServiceResponse();
            }

            if (!paramsObject.containsKey("guid")
                    || paramsObject.getString("guid").isEmpty()) {
                return ServiceResponse.buildFailure(session, "100000", "删除商品列表中的一行商品必须包含参数[{0}]", new Object[]{"商品唯一标示"});
            }
            if (!paramsObject.containsKey("barNo")
                    || paramsObject.getString("barNo").isEmpty()) {
                return ServiceResponse.buildFailure(session, "100000", "删除商品列表中的一行商品必须包含参数[{0}]", new Object[]{"商品条形码"});
            }

            DelCartGoodsIn in = new DelCartGoodsIn().transfer(paramsObject);
            // Everything below works on this one cart state, looked up by flow number; a missing
            // model or goods list stops the request before any change.
            CacheModel cacheModel = cacheModelService.getCacheModelByFlowNo(in.getFlowNo());

            if (cacheModel == null || cacheModel.getGoodsList() == null) {
                return ServiceResponse.buildFailure(session, "100000", "修改一行商品信息调用计算方法,没有获得CacheModel");
            }

            if (!cacheModel.getOrder().getAllowEditGoods()) {
                return ServiceResponse.buildFailure(session, "100000", "订单[{0}]已进入支付环节，不允许修改商品", new Object[]{in.getFlowNo()});
            }

            //检查最大删除数量，最少剩余数量
            boolean checkRemain = true;
            boolean checkDelNum = true;
            int delNum = cacheModel.getOrder().getSysPara().getMaxDelNum();
            int remainRow = cacheModel.getOrder().getSysPara().getMinRemainNum();
            // A maximum of zero or less turns off the deletion-count limit.
            if(delNum<=0){
                checkDelNum = false;
            }
            // A minimum of zero or less turns off the remaining-row limit.
            if(remainRow<=0){
                checkRemain = false;
            }

            // The limit counts rows already deleted in this order, so the check fails once the
            // count has reached the maximum, e.g. max 3 with 3 already deleted.
            if(checkDelNum && cacheModel.getOrder().getDeleteNum() >= delNum){
                return ServiceResponse.buildFailure(session, "100000", "超出允许删除商品行数");
            }

            // Compares the rows present before this delete: with a minimum of 1 and one row in the
            // cart, the request is refused.
            if(checkRemain && cacheModel.getGoodsList().size() <= remainRow){
                return ServiceResponse.buildFailure(session, "100000", "不允许删除最后" + remainRow + "行商品");
            }

            /*-------------------------删除一行------------------------*/
            if (!"99".equals(cacheModel.getOrder().getPosType())
                    && (null == cacheModel.getCurGrant().getPrivqx() || "N".equals(cacheModel.getCurGrant().getPrivqx()))) {
                // Saves the cart before refusing only when a temporary grant with a staff number
                // is set, so that grant stays in the cache.
                if (null != cacheModel.getCurTempGrant() && StringUtils.isNotEmpty(cacheModel.getCurTempGrant().getGh())) {
                    cacheModelService.saveOrUpdateCacheModel(cacheModel);
                }
                return ServiceResponse.buildFailure(session, "1000", "当前授权人员无删除单品权限");
            }

            Goods existGoods = Goods.findGoods(in.getGuid(), cacheModel.getGoodsList());

            if (existGoods == null || StringUtils.isEmpty(existGoods.getGuid())) {
                return ServiceResponse.buildFailure(session, "100000", "购物车中不存在该商品");
            }
            // cloneDelGoods
            Goods delGoods = existGoods.deepClone();

            // On a non-return order a goods line of type 15 cannot be deleted.
            if (!SellType.ISBACK(cacheModel.getOrder().getOrderType()) && existGoods.getGoodsType().equals("15")) {
                return ServiceResponse.buildFailure(session, "100000", "标签码不允许删除");
            }
            // 开始删除一行商品
            // 如果参数中没有传递授权人员，使用主授权人员
            String accreditNo = in.getAccreditNo();
            // Without an explicit authoriser, the deletion is booked under the current grant's
            // staff number.
            if (StringUtils.isBlank(accreditNo))
                accreditNo = cacheModel.getCurGrant().getGh();

            //先记录下当前总金额
            double oldOrderAmout = cacheModel.getOrder().getOughtPay();

            //是否需要整单调整
            boolean isNeedReCalcOrderAdjust = true;

            // 是否属于套餐商品，如果是，删除整个套餐
            if (StringUtils.isNotBlank(existGoods.getSGoodsSno())) {
                // A line belonging to a meal takes every line sharing its meal number with it.
                List<Goods> goodslist = Goods.delMealGoods(existGoods.getSGoodsSno(), cacheModel.getGoodsList());
                cacheModel.setGoodsList(goodslist);
            } else {
                // 商品类型99、98：删除后移除券促销明细并重新计算整单调整
                if(existGoods.getGoodsType().equals("99") || existGoods.getGoodsType().equals("98")){

                    // For types 99 and 98 the coupon promotion detail is removed and the order
                    // adjustment recomputed here, so the later adjustment step is skipped.
                    cacheModel = posLogicCompoment.delOneGoods(cacheModel, accreditNo, existGoods.getFlowId());
                    cacheModel = posLogicCompoment.removeAeonCouponPopDetail(cacheModel);
                    cacheModel = posLogicCompoment.CalcAdjustDiscAfterOrder(cacheModel);
                    isNeedReCalcOrderAdjust = false;

                } else {
                    cacheModel = posLogicCompoment.delOneGoods(cacheModel, accreditNo, existGoods.getFlowId());
                }

            }

            // Any deletion path may yield no cart or one without a flow number; nothing is saved
            // in that case.
            if (cacheModel == null || StringUtils.isEmpty(cacheModel.getFlowNo())) {
                return ServiceResponse.buildFailure(session, "100000", "删除购物车商品失败..");
            }

            DelGoodsInfo delGood = new DelGoodsInfo();
            delGood.setBarNo(delGoods.getBarNo());
            delGood.setGoodsCode(delGoods.getGoodsCode());
            delGood.setGoodsDisplayName(delGoods.getGoodsDisplayName());
            delGood.setGoodsName(delGoods.getGoodsName());
            delGood.setGoodsNo(delGoods.getGoodsNo());
            delGood.setQty(delGoods.getQty());
            delGood.setSaleAmount(delGoods.getSaleAmount());

            // Amounts are recalculated before promotions; a result of -1 returns the calculator's
            // error code, or 100000 when it gives none.
            cacheModel = posLogicService.CalcOrderAmountBeforeOrder(cacheModel);

            if (-1 == cacheModel.getCalcResult()) {
                String errCode = "100000";
                if (StringUtils.isNotBlank(cacheModel.getErrCode())) {
                    errCode = cacheModel.getErrCode();
                }
                return ServiceResponse.buildFailure(session, errCode, cacheModel.getErrMsg());
            }

            if (cacheModel == null || cacheModel.getGoodsList() == null
                    || cacheModel.getOrder() == null) {
                return ServiceResponse.buildFailure(session, "100000", "删除一行商品信息调用计算方法,没有获得有效CacheModel");
            }

            // 本次参加的是什么促销
            if (cacheModel.getPopMode() == 1 && cacheModel.getGoodsList().size() > 0) {
                cacheModel = promotionServiceImpl.calcSinglePopAll(session, "0", cacheModel, true);
            } else if (cacheModel.getPopMode() == 2 && cacheModel.getGoodsList().size() > 0) {
                String type = "0";
                cacheModel = promotionServiceImpl.calcOrderPop(session, type, cacheModel, false, false, false);
            } else {
                posLogicCompoment.calcOrderAmount(cacheModel);
            }

            // Skipped when the 99/98 path has already recomputed the adjustment.
            if(isNeedReCalcOrderAdjust){
                cacheModel = posLogicCompoment.CalcAdjustDiscAfterOrder(cacheModel);
            }

            //记录下删除行数
            cacheModel.getOrder().setDeleteNum(cacheModel.getOrder().getDeleteNum() + 1);

            //将本次删除的金额记录到对象中
            delGood.setSaleAmount(ManipulatePrecision.doubleConvert((oldOrderAmout - cacheModel.getOrder().getOughtPay())));
            cacheModel.getOrder().setDelGoods(delGood);
            //保存CacheModel
            cacheModelService.saveOrUpdateCacheModel(cacheModel);
            // 添加日志

            asyncTask.sendWorkLog(session, cacheModel.getOrder(), WorkLogType.delGoods, delGood.getQty(), delGood.getSaleAmount(), delGoods.getGoodsName(), delGoods.getGoodsCode());

            BaseOutModel out = new BaseOutModel();
            OrderForPos order = OrderForPos.toOrderForPosSingle(cacheModel);
            LOGGER.info("CacheDeleteNum:"+cacheModel.getOrder().getDeleteNum()+"OutDeleteNum:"+order.getDeleteNum());
            out.setOrder(order);
            /*-------------------------删除一行结束-----------------------*/
            return ServiceResponse.buildSuccess(out);
        } catch (Exception e) {
            // Any unexpected error returns a generic failure; whether the cart was already saved
            // depends on how far processing got.
            e.printStackTrace();
            return ServiceResponse.buildFailure(session, "100000", "删除一行商品处理失败");
        }
    }

}
