package com.calnotor.pos.component;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calnotor.pos.component.async.AsyncTask;
import com.calnotor.pos.component.common.SellType;
import com.calnotor.pos.component.common.WorkLogType;
import com.calnotor.pos.model.BaseOutModel;
import com.calnotor.pos.model.CacheModel;
import com.calnotor.pos.model.DelGoodsInfo;
import com.calnotor.pos.model.Goods;
import com.calnotor.pos.model.OrderForPos;
import com.calnotor.pos.model.request.CreateBillIn;
import com.calnotor.pos.model.request.DelDesignCartGoodsIn;
import com.calnotor.pos.service.GoodsService;
import com.calnotor.pos.service.common.CacheModelService;
import com.calnotor.pos.util.ManipulatePrecision;
import com.calnotor.pos.util.ParamsValidateUtils;
import com.product.model.ServiceResponse;
import com.product.model.ServiceSession;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;

public class GoodsServiceImpl extends CommonService implements GoodsService {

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

    public ServiceResponse delDesignCartGoods(ServiceSession serviceSession, JSONObject jsonObject) {
        try {
            ParamsValidateUtils paramsValidate = new ParamsValidateUtils(serviceSession, jsonObject);
            if(!paramsValidate.validate()){
                return paramsValidate.getServiceResponse();
            }
            if(!jsonObject.containsKey("qty") || jsonObject.getString("qty").isEmpty()){
                return ServiceResponse.buildFailure(serviceSession,"100000","删除商品列表中的一行商品必须包含参数[{0}]",new Object[]{"删除数量"});
            }
            if(!jsonObject.containsKey("goodsNo") || jsonObject.getString("goodsNo").isEmpty()){
                return ServiceResponse.buildFailure(serviceSession,"100000","删除商品列表中的一行商品必须包含参数[{0}]",new Object[]{"商品码"});
            }
            DelDesignCartGoodsIn in = JSON.toJavaObject(jsonObject, DelDesignCartGoodsIn.class);
            if(in.getQty()<0){
                return ServiceResponse.buildFailure(serviceSession,"100000","删除数量不能小于0，请重新输入");
            }
            CacheModel cacheModel = cacheModelService.getCacheModelByFlowNo(in.getFlowNo());
            if(cacheModel == null || cacheModel.getGoodsList() == null){
                return ServiceResponse.buildFailure(serviceSession,"100000","删除商品没有获得CacheModel");
            }
            if(!cacheModel.getOrder().getAllowEditGoods()){
                return ServiceResponse.buildFailure(serviceSession,"100000","订单[{0}]已进入支付环节，不允许修改商品",new Object[]{in.getFlowNo()});
            }
            // Type "99" terminals bypass the delete-privilege check; otherwise a null or "N"
            // privilege refuses the delete.
            if (!"99".equals(cacheModel.getOrder().getPosType()) && 
                    (null==cacheModel.getCurGrant().getPrivqx() || "N".equals(cacheModel.getCurGrant().getPrivqx()))) {
                // A pending temporary grant is persisted before refusing, so it is kept in the
                // cache even though this request fails.
                if(null!=cacheModel.getCurTempGrant() && StringUtils.isNotEmpty(cacheModel.getCurTempGrant().getGh())){
                    cacheModelService.saveOrUpdateCacheModel(cacheModel);
                }
                return ServiceResponse.buildFailure(serviceSession,"1000","当前授权人员无删除单品权限");
            }
            // When the system parameter disallows decimals, fractional delete quantities are
            // rejected.
            if(!cacheModel.getOrder().getSysPara().getDecimalNum() && 
                    !ManipulatePrecision.isIntegerForDouble(in.getQty())){
                return ServiceResponse.buildFailure(serviceSession,"100000","指定修正只允许输入整数");
            }
            List<Goods> existGoods = Goods.findGoodsByGoodsNo(in.getGoodsNo(), cacheModel.getGoodsList());
            if(existGoods == null || existGoods.size() == 0){
                return ServiceResponse.buildFailure(serviceSession,"100000","购物车中不存在该商品");
            }
            // Checks use the first matched row as representative of all rows with this goods
            // number.
            if((existGoods.get(0).getEWCCodeAmount() > 0.0 || existGoods.get(0).getEWCCodeNum() > 0.0) && in.getQty()!=1.0){
                return ServiceResponse.buildFailure(serviceSession,"100000","秤码商品只能逐个删除，请重新输入");
            }
            if(StringUtils.isNotBlank(existGoods.get(0).getSGoodsSno())){
                return ServiceResponse.buildFailure(serviceSession,"100000","套餐商品只能逐个删除，请重新输入");
            }
            if((existGoods.get(0).getBarcodeDiscount() > 0.0) && in.getQty()!=1.0){
                return ServiceResponse.buildFailure(serviceSession,"100000","金额码商品只能逐个删除，请重新输入");
            }
            if(existGoods.get(0).getFlag().equals("0")){
                return ServiceResponse.buildFailure(serviceSession,"100000","赠品只能逐个删除，请重新输入");
            }
            // A limit of zero or less on either parameter disables that check.
            boolean checkRemain = true, checkDelNum = true;
            int  delNum = cacheModel.getOrder().getSysPara().getMaxDelNum(); //单据可删除行数
            int remainRow = cacheModel.getOrder().getSysPara().getMinRemainNum(); //单据必须保留行数   
            int existDelNum = cacheModel.getOrder().getDeleteNum();   //当前已取消商品
            //无删除行数限制
            if(delNum<=0){
                checkDelNum = false;
            }
            //无限制保留行数
            if(remainRow<=0){
                checkRemain = false;
            }
            double matchQty = 0.0, delQty = in.getQty();
            int reCalcRowNo = -1;
            // For scale-code goods each row counts as one unit regardless of its weight, which is
            // why these items may only be deleted with qty 1.
            for(Goods g : existGoods){
                if(existGoods.get(0).getEWCCodeAmount() > 0.0 || existGoods.get(0).getEWCCodeNum() > 0.0){
                    matchQty = matchQty + 1;
                    continue;
                }
                matchQty = matchQty + g.getQty();
            }
            //检查删除数量不超过购物车中该商品的数量
            if(ManipulatePrecision.doubleCompare(matchQty, delQty, 2) < 0){
                return ServiceResponse.buildFailure(serviceSession,"100000","指定修正数量超出商品数量，请重新输入");
            }
            if(!SellType.ISBACK(cacheModel.getOrder().getOrderType()) && existGoods.get(0).getGoodsType().equals("15")){
                return ServiceResponse.buildFailure(serviceSession,"100000","标签码不允许删除");
            }

            //当前授权人员
            String accreditNo = in.getAccreditNo();
            if(StringUtils.isBlank(accreditNo)){
            	accreditNo = cacheModel.getCurGrant().getGh();
            }
            boolean isNeedReCalcOrderAdjust = true; //是否需要重新计算整单调整

            //被删除商品信息，用于日志记录
            DelGoodsInfo delGood = new DelGoodsInfo();
            delGood.setBarNo(existGoods.get(0).getBarNo());
            delGood.setGoodsCode(existGoods.get(0).getGoodsCode());
            delGood.setGoodsDisplayName(existGoods.get(0).getGoodsDisplayName());
            delGood.setGoodsName(existGoods.get(0).getGoodsName());
            delGood.setGoodsNo(existGoods.get(0).getGoodsNo());
            delGood.setQty(delQty);
            delGood.setSaleAmount(existGoods.get(0).getSaleAmount());
            // Captured before any change to compute the removed amount afterward.
            double oldOrderAmout = cacheModel.getOrder().getOughtPay();
            // Rows are consumed in list order: each row whose quantity does not exceed the
            // remaining delQty is deleted whole and delQty shrinks; the first larger row is
            // reduced by the remainder and the loop stops. Example: rows of 2 and 5 with qty 4
            // delete the 2-row and set the 5-row to 3.
            for(int i = 0; i < existGoods.size(); i++){
                //套餐商品,删除整个套餐
                if(StringUtils.isNotBlank(existGoods.get(i).getSGoodsSno())){
                    // The row-count limit is checked before each removal, so a multi-row deletion
                    // can stop partway with a failure after earlier rows were already removed from
                    // the in-memory model; the cache is only saved on the success path.
                    if (checkDelNum && existDelNum >= delNum) {
                        return ServiceResponse.buildFailure(serviceSession,"100000","超出允许删除商品行数");
                    }  
                    List<Goods> goodslist = Goods.delMealGoods (existGoods.get(i).getSGoodsSno(), cacheModel.getGoodsList());
                    cacheModel.setGoodsList (goodslist);
                    existDelNum ++;
                    break;
                }
                //称重码
                if(existGoods.get(i).getEWCCodeAmount() > 0.0 || existGoods.get(i).getEWCCodeNum() > 0.0){
                    if (checkDelNum && existDelNum >= delNum) {
                        return ServiceResponse.buildFailure(serviceSession,"100000","超出允许删除商品行数");
                    } 
                    cacheModel = posLogicCompoment.delOneGoods (cacheModel,accreditNo,existGoods.get(i).getFlowId());
                    existDelNum ++;
                    break;
                }
                //金额码
                if(existGoods.get(0).getBarcodeDiscount() > 0.0){
                    if (checkDelNum && existDelNum >= delNum) {
                        return ServiceResponse.buildFailure(serviceSession,"100000","超出允许删除商品行数");
                    } 
                    cacheModel = posLogicCompoment.delOneGoods(cacheModel,accreditNo,existGoods.get(i).getFlowId());
                    existDelNum ++;
                    break;
                }
                //删除的数量小于当前记录数量时，直接扣减该数量
                if(ManipulatePrecision.doubleCompare(existGoods.get(i).getQty(), delQty, 2) > 0){
                    cacheModel = posLogicService.EditGoodsQtyBeforeSingle(cacheModel,existGoods.get(i).getFlowId(),cacheModel.getCurGrant().getCardno(),
                            ManipulatePrecision.doubleConvert(existGoods.get(i).getQty()-delQty));
                    reCalcRowNo = existGoods.get(i).getFlowId();
                    break;
                }else{ //删除同名商品的记录行
                    if (checkDelNum && existDelNum >= delNum) {
                        return ServiceResponse.buildFailure(serviceSession,"100000","超出允许删除商品行数");
                    } 
                    // doubleConvert rounds the remainder so repeated subtraction does not
                    // accumulate floating-point error.
                    delQty = ManipulatePrecision.doubleConvert(delQty-existGoods.get(i).getQty());
                    cacheModel = posLogicCompoment.delOneGoods(cacheModel,accreditNo,existGoods.get(i).getFlowId());
                    existDelNum ++;
                }
            }
            if(cacheModel == null ||  StringUtils.isEmpty(cacheModel.getFlowNo())) {
                return ServiceResponse.buildFailure(serviceSession,"100000","删除购物车商品失败..");
            }
            // Checked after deletion: the remaining row count must stay at or above the configured
            // minimum.
            if (checkRemain && cacheModel.getGoodsList().size() < remainRow) {
                return ServiceResponse.buildFailure(serviceSession, "100000", "不允许删除最后" + remainRow + "行商品");
            }
            //重算单划价
            cacheModel = posLogicService.CalcOrderAmountBeforeOrder(cacheModel);
            if(cacheModel.getCalcResult()==-1){
                String errCode = "100000";
                if (cacheModel.getErrCode().length() >0) {
                    errCode = cacheModel.getErrCode();
                }
                return ServiceResponse.buildFailure(serviceSession, errCode, cacheModel.getErrMsg());
            }
            if(cacheModel != null && cacheModel.getGoodsList()!= null && cacheModel.getOrder() != null) {
                // Promotion mode 1 recalculates single-item promotions, mode 2 the whole-order
                // best promotion, anything else only plain order totals; empty carts skip
                // promotions.
                if (cacheModel.getPopMode() == 1 && cacheModel.getGoodsList().size()>0) {
                    //单品促销计算
                    cacheModel = promotionServiceImpl.calcSinglePopAll(serviceSession,"0", cacheModel,true);
                } else if (cacheModel.getPopMode() == 2 && cacheModel.getGoodsList().size()>0) {
                    //整单最优
                    //先要判断是否需要重算重算行
                    if (reCalcRowNo != -1) {
                        // reCalcRowNo holds a FlowId but is used as a 1-based list index, so this
                        // relies on FlowId matching the row's position after deletions; for
                        // example FlowId 3 reads index 2.
                        if (cacheModel.getGoodsList().get(reCalcRowNo - 1).getTempZkl() != 100) {
                            posLogicCompoment.CalcGoodsRebateByRate(cacheModel, reCalcRowNo, cacheModel.getOrder().getTerminalOperatorAuthzCardNo(), cacheModel.getGoodsList().get(reCalcRowNo - 1).getTempZkl());
                            // When a reduced row's manual rate or amount discount is reapplied,
                            // the order-level adjustment is not recalculated.
                            isNeedReCalcOrderAdjust = false;
                        } else if (cacheModel.getGoodsList().get(reCalcRowNo - 1).getTempZkDiscount() > 0 ) {
                            posLogicCompoment.CalcGoodsRebateByAmount(cacheModel, reCalcRowNo, cacheModel.getOrder().getTerminalOperatorAuthzCardNo(), cacheModel.getGoodsList().get(reCalcRowNo - 1).getTempZkDiscount());
                            isNeedReCalcOrderAdjust = false;
                        }
                    }
                    String calcMode = "0";
                    cacheModel = promotionServiceImpl.calcOrderPop(serviceSession,calcMode, cacheModel,false, false,false);
                } else {
                    //普通模式
                    if (reCalcRowNo != -1) {
                        if (cacheModel.getGoodsList().get(reCalcRowNo - 1).getTempZkl() != 100) {
                            posLogicCompoment.CalcGoodsRebateByRate(cacheModel, reCalcRowNo, cacheModel.getOrder().getTerminalOperatorAuthzCardNo(), cacheModel.getGoodsList().get(reCalcRowNo - 1).getTempZkl(),false);
                            isNeedReCalcOrderAdjust = false;
                        } else if (cacheModel.getGoodsList().get(reCalcRowNo - 1).getTempZkDiscount() > 0) {
                            posLogicCompoment.CalcGoodsRebateByAmount(cacheModel, reCalcRowNo, cacheModel.getOrder().getTerminalOperatorAuthzCardNo(), cacheModel.getGoodsList().get(reCalcRowNo - 1).getTempZkDiscount(),0,true,false);
                            isNeedReCalcOrderAdjust = false;
                        }
                    }
                    posLogicCompoment.calcOrderAmount(cacheModel);
                }
                if (isNeedReCalcOrderAdjust) {
                    cacheModel = posLogicCompoment.CalcAdjustDiscAfterOrder(cacheModel);
                }
                if (cacheModel.getCalcResult() == -1) {
                    String errCode = "100000";
                    if (cacheModel.getErrCode().length() > 0) {
                        errCode = cacheModel.getErrCode();
                    }
                    return ServiceResponse.buildFailure(serviceSession, errCode, cacheModel.getErrMsg());
                } else {
                	// The delete counter, removed amount and cache are written only after every
                	// calculation succeeded.
                	cacheModel.getOrder().setDeleteNum(existDelNum);
                    // The logged amount is the drop in the amount payable, so it includes
                    // promotion and discount changes, not just the line price.
                    delGood.setSaleAmount(ManipulatePrecision.doubleConvert(oldOrderAmout - cacheModel.getOrder().getOughtPay()));
                    cacheModel.getOrder().setDelGoods(delGood);
                    cacheModelService.saveOrUpdateCacheModel(cacheModel);
                    
                    //删除单品日志记录
                    asyncTask.sendWorkLog(serviceSession,cacheModel.getOrder(),WorkLogType.delGoods,delGood.getQty(),delGood.getSaleAmount(),
                    		delGood.getGoodsName(),delGood.getGoodsCode());
                    
                    BaseOutModel out = new BaseOutModel();
                    OrderForPos order = OrderForPos.toOrderForPosSingle(cacheModel);
                    out.setOrder(order);
                    return ServiceResponse.buildSuccess(out);
                }
            }else {
                return ServiceResponse.buildFailure(serviceSession,"100000","删除一行商品信息调用计算方法,没有获得有效CacheModel");
            }
        }catch (Exception e){
            e.printStackTrace();
            StringWriter stringWriter = new StringWriter();
            e.printStackTrace(new PrintWriter(stringWriter));
            return ServiceResponse.buildFailure(serviceSession,"100000","删除一行商品处理失败");
        }
    }

    @Override
    public ServiceResponse createBill(ServiceSession serviceSession, JSONObject jsonObject) {
        // Field validation runs first; a non-"0" return code is passed back unchanged.
        ServiceResponse validateData = createBillValidate(serviceSession, jsonObject);
        if(!"0".equals(validateData.getReturncode())){
            return validateData;
        }
        CreateBillIn createBillIn = JSONObject.toJavaObject(jsonObject, CreateBillIn.class);
        List<Goods> goodsListByFlowNo = cacheModelService.getGoodsListByFlowNo(createBillIn.getFlowNo());
        // Success requires a non-empty goods list for the flow number; the returned order carries
        // a fixed flow number.
        if(goodsListByFlowNo!=null && goodsListByFlowNo.size()>0){
            OrderForPos createBillOut = new OrderForPos();
            createBillOut.setFlowNo("18734687126986");
            return ServiceResponse.buildSuccess(createBillOut);
        }else{
            return ServiceResponse.buildFailure(serviceSession,"查询商品列表信息失败");
        }
    }

    /**
     * Requires assistantId, channel and orderType to be non-blank in addition to the common
     * validation.
     */
    private ServiceResponse createBillValidate(ServiceSession serviceSession, JSONObject jsonObject) {
        ParamsValidateUtils paramsValidateUtils = new ParamsValidateUtils(serviceSession,jsonObject);
        if(!paramsValidateUtils.validate()){
            return paramsValidateUtils.getServiceResponse();
        }
        if(StringUtils.isBlank(jsonObject.getString("assistantId"))){
            return ServiceResponse.buildFailure(serviceSession,"100000","请求开票必须包含参数[{0}]",new Object[]{"营业员号"});
        }
        if(StringUtils.isBlank(jsonObject.getString("channel"))){
            return ServiceResponse.buildFailure(serviceSession,"100000","请求开票必须包含参数[{0}]",new Object[]{"管道号"});
        }
        if(StringUtils.isBlank(jsonObject.getString("orderType"))){
            return ServiceResponse.buildFailure(serviceSession,"100000","请求开票必须包含参数[{0}]",new Object[]{"单据类别"});
        }
        return ServiceResponse.buildSuccess("success");
    }
}
