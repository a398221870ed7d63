package com.calnotor.pos.component;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calnotor.pos.component.common.SellType;
import com.calnotor.pos.component.common.YPopStatusType;
import com.calnotor.pos.model.BaseOutModel;
import com.calnotor.pos.model.CacheModel;
import com.calnotor.pos.model.OrderForPos;
import com.calnotor.pos.model.Payment;
import com.calnotor.pos.model.promotionCentre.request.CalcafFirmIn;
import com.calnotor.pos.model.promotionCentre.response.CalcafFirmOut;
import com.calnotor.pos.model.request.CancelPayIn;
import com.calnotor.pos.model.request.PaymentIn;
import com.calnotor.pos.model.response.CancelPayOut;
import com.calnotor.pos.service.OrderService;
import com.calnotor.pos.service.common.CacheModelService;
import com.calnotor.pos.util.ManipulatePrecision;
import com.calnotor.pos.util.ParamsValidateUtils;
import com.product.model.ServiceResponse;
import com.product.model.ServiceSession;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.client.RestTemplate;

public class OrderServiceImpl extends CommonService implements OrderService {

    private final static Logger LOGGER = LoggerFactory.getLogger(OrderServiceImpl.class);
    @Autowired
    RestTemplate restTemplate;
    @Autowired
    CacheModelService cacheModelService;


    @Autowired
    PosLogicServiceImpl posLogicServiceImpl;
    @Autowired
    PosLogicCompoment posLogicCompoment;


    public ServiceResponse cancelPay(ServiceSession session, JSONObject paramsObject) {
        try {
            ParamsValidateUtils paramsValidateUtils = new ParamsValidateUtils(session, paramsObject);
            if (!paramsValidateUtils.validate()) {
                return paramsValidateUtils.getServiceResponse();
            }
            CancelPayIn cancelPayIn = JSON.parseObject(paramsObject.toJSONString(), CancelPayIn.class);

            CacheModel cacheModel = cacheModelService.getCacheModelByFlowNo(cancelPayIn.getFlowNo());
            if (cacheModel == null) {
                return ServiceResponse.buildFailure(session, "100000", "订单[{0}]已失效，请重新生成订单",
                    cancelPayIn.getFlowNo());
            }
            if (cacheModel.getOrder().getSendSuccess()) {
                return ServiceResponse.buildFailure(session, "100000",
                    "订单[{0}]已提交成功，不允许修改付款信息", cancelPayIn.getFlowNo());
            }
            if (cacheModel.getOrder().getAllowEditGoods()) {
                BaseOutModel out = new BaseOutModel();
                out.setOrder(OrderForPos.toOrderForPosSingle(cacheModel));
                return ServiceResponse.buildSuccess(out);
            }
            session.setEnt_id(cacheModel.getOrder().getEntId());
            if ((null != cacheModel.getPayments()) && (cacheModel.getPayments().size() > 0)) {
                boolean isAllowedDel = true;
                for (Payment p : cacheModel.getPayments()) {
                    if (!p.getIsAutoDelOnly()) {
                        isAllowedDel = false;
                        break;
                    }
                }

                if (!isAllowedDel) {
                    return ServiceResponse.buildFailure(session, "100000",
                        "存在不允许自动删除的付款方式，请先手动删除付款");
                }

                cacheModel = posLogicCompoment.calcPayBalance(cacheModel);
            }

            if (SellType.ISSALE(cacheModel.getOrder().getOrderType())) {

                if (!"Y6".equals(cacheModel.getOrder().getOrderType()) && StringUtils
                    .isNotBlank(cacheModel.getOrder().getSeqNo())) {
                    CalcafFirmIn calcafFirmIn = new CalcafFirmIn();
                    calcafFirmIn.setType("1");
                    calcafFirmIn.setCalcBillid(cacheModel.getOrder().getSeqNo());
                    ServiceResponse response =  promotionCentreService
                        .calcaffirm(restTemplate, session, calcafFirmIn);
                    if ("0".equals(response.getReturncode())) {
                        CalcafFirmOut crminfoAuthOut = (CalcafFirmOut) response.getData();
                        if (!crminfoAuthOut.getCalcResult().equals("0")) {
                            return ServiceResponse.buildFailure(session, "100000", "取消锁定限量失败");
                        }
                    } else {
                        if (!YPopStatusType.returncode_88888.equals(response.getReturncode())) {
                            return response;
                        }
                    }
                }

                CancelPayOut cancelPayOut = new CancelPayOut();
                cancelPayOut.setFlowNo(cancelPayIn.getFlowNo());

                if (!"Y6".equals(cacheModel.getOrder().getOrderType())) {
                    LOGGER.info("删除备份商品");
                    cacheModel.restoreGoodsAndPayments();
                }

                posLogicServiceImpl.calcOrderAmount(cacheModel);
                posLogicCompoment.calcPayBalance(cacheModel);
                cacheModel.getOrder().setAllowEditGoods(true);
                cacheModel = cacheModelService.saveOrUpdateCacheModel(cacheModel);

                BaseOutModel out = new BaseOutModel();
                out.setOrder(OrderForPos.toOrderForPosSingle(cacheModel));

                return ServiceResponse.buildSuccess(out);
            } else if (SellType.ISBACK(cacheModel.getOrder().getOrderType())) {
                if (cacheModel.getOrder().getElectronicStamp() > 0.0) {
                    if (!sendEleStamp(session, cacheModel.getOrder().getElectronicStamp(), cacheModel, "S",
                        null, null)) {
                        return ServiceResponse.buildFailure(session, "100000",
                            "红冲已扣回的电子印花失败，请重试");
                    }
                    cacheModel.getOrder().setTempElectronicStamp(cacheModel.getOrder().getElectronicStamp());
                    cacheModel.getOrder().setElectronicStamp(0.0);
                }
                cacheModel.restoreGoodsAndPayments();
                posLogicServiceImpl.calcOrderAmount(cacheModel);
                posLogicCompoment.calcPayBalance(cacheModel);
                cacheModel.getOrder().setAllowEditGoods(true);
                cacheModel = cacheModelService.saveOrUpdateCacheModel(cacheModel);

                BaseOutModel out = new BaseOutModel();
                out.setOrder(OrderForPos.toOrderForPosSingle(cacheModel));

                return ServiceResponse.buildSuccess(out);
            }

            return ServiceResponse.buildFailure(session, "100000", "缓存号为[{0}]的订单类型错误",
                cancelPayIn.getFlowNo());
        } catch (Exception e) {
            e.printStackTrace();
            return ServiceResponse.buildFailure(session, "100000", "取消退款异常");
        }

    }

    public ServiceResponse payment(ServiceSession session, JSONObject paramsObject) {
        ParamsValidateUtils paramsValidateUtils = new ParamsValidateUtils(session, paramsObject);
        if (!paramsValidateUtils.validate()) {
            return paramsValidateUtils.getServiceResponse();
        }

        if (!paramsObject.containsKey("amount") || paramsObject.getString("amount").isEmpty()) {
            return ServiceResponse.buildFailure(session, "100000", "付款必须包含参数[{0}]",
                "付款金额");
        }
        if (!paramsObject.containsKey("payCode") || paramsObject.getString("payCode")
            .isEmpty()) {
            return ServiceResponse.buildFailure(session, "100000", "付款必须包含参数[{0}]",
                "付款方式代码");
        }
        if (!paramsObject.containsKey("payName") || paramsObject.getString("payName")
            .isEmpty()) {
            return ServiceResponse.buildFailure(session, "100000", "付款必须包含参数[{0}]",
                "付款方式名称");
        }
        if (!paramsObject.containsKey("flag") || paramsObject.getString("flag")
            .isEmpty()) {
            return ServiceResponse.buildFailure(session, "100000", "付款必须包含参数[{0}]",
                "是否立即支付");
        }
        if (!paramsObject.containsKey("scene") || paramsObject.getString("scene").isEmpty()) {
            return ServiceResponse.buildFailure(session, "100000", "付款必须包含参数[{0}]",
                "scene");
        }
        if (!paramsObject.containsKey("rate") || paramsObject.getString("rate").isEmpty()) {
            return ServiceResponse.buildFailure(session, "100000", "付款必须包含参数[{0}]",
                "汇率");
        }
        if (!paramsObject.containsKey("precision") || paramsObject.getString("precision")
            .isEmpty()) {
            return ServiceResponse.buildFailure(session, "100000", "付款必须包含参数[{0}]",
                "四舍五入精度");
        }
        if (!paramsObject.containsKey("cutMode") || paramsObject.getString("cutMode")
            .isEmpty()) {
            return ServiceResponse.buildFailure(session, "100000", "付款必须包含参数[{0}]",
                "四舍五入方式");
        }
        if (!paramsObject.containsKey("maxVal") || paramsObject.getDouble("maxVal").isNaN()) {
            return ServiceResponse.buildFailure(session, "100000", "付款必须包含参数[{0}]",
                "最大成交金额");
        }
        if (!paramsObject.containsKey("isAllowCharge") || paramsObject.getString("isAllowCharge")
            .isEmpty()) {
            return ServiceResponse.buildFailure(session, "100000", "付款必须包含参数[{0}]",
                "是否找零");
        }
        if (!paramsObject.containsKey("isOverage") || paramsObject.getString("isOverage")
            .isEmpty()) {
            return ServiceResponse.buildFailure(session, "100000", "付款必须包含参数[{0}]",
                "是否溢余");
        }
        if (!paramsObject.containsKey("minVal") || paramsObject.getDouble("minVal").isNaN()) {
            return ServiceResponse.buildFailure(session, "100000", "付款必须包含参数[{0}]",
                "最小成交金额");
        }
        if (!paramsObject.containsKey("payType") || paramsObject.getString("payType")
            .isEmpty()) {
            return ServiceResponse.buildFailure(session, "100000", "付款必须包含参数[{0}]",
                "付款大类");
        }

        PaymentIn in = JSONObject.parseObject(paramsObject.toJSONString(), PaymentIn.class);
        CacheModel cacheModel = cacheModelService.getCacheModelByFlowNo(in.getFlowNo());
        if (cacheModel == null) {
            return ServiceResponse.buildFailure(session, "100000", "订单[{0}]已失效，请重新生成订单",
                in.getFlowNo());
        }
        if (cacheModel.getOrder().getSendSuccess()) {
            return ServiceResponse.buildFailure(session, "100000",
                "订单[{0}]已提交成功，不允许修改付款信息", in.getFlowNo());
        }
        session.setEnt_id(cacheModel.getOrder().getEntId());
        if (in.getAmount() < in.getMinVal() || in.getAmount() > in.getMaxVal()) {
            return ServiceResponse.buildFailure(session, "100000",
                "该付款方式配置了最小和最大成交金额，付款金额不在配置范围内，[{0},{1}]请检查付款方式参数配置",
                in.getMinVal(), in.getMaxVal());
        }

        if (SellType.ISBACK(cacheModel.getOrder().getOrderType()) && !"2"
            .equals(cacheModel.getOrder().getOrderType())
            && in.getAmount() > ManipulatePrecision
            .getMoneyByPrecision(cacheModel.getOrder().getRemainValue(), in.getCutMode(),
                in.getPrecision()) && !"Y".equals(in.getIsOverage())) {
            return ServiceResponse.buildFailure(session, "100000",
                "退款金额不允许大于剩余应付金额");
        }

        boolean b = posLogicServiceImpl.isNoYpopPay(cacheModel.getLimitedPayCodes(), in.getPayCode());
        if ("0".equals(in.getScene()) && b) {
            return ServiceResponse.buildFailure(session, "100000",
                "普通付款，该付款方式在受限付款中，请检查付款配置合法性");
        } else if ("1".equals(in.getScene()) && !b) {
            return ServiceResponse.buildFailure(session, "100000",
                "除外付款，该付款方式不在受限付款中，请检查付款配置合法性");
        }

        Payment pay = PaymentIn.creatPayment(in, cacheModel);
        if (ManipulatePrecision.doubleCompare(cacheModel.getOrder().getRemainValue(), 0.0, 2) <= 0 &&
            ManipulatePrecision.doubleCompare(cacheModel.getOrder().getOughtPay(), 0.0, 2) > 0) {
            return ServiceResponse.buildFailure(session, "100000", "订单支付已经足够，不需要再付款");
        }
        cacheModel = posLogicServiceImpl.CalcOrderAmountByPayReturn(cacheModel, pay);

        if (cacheModel.getCalcResult() == -1) {
            String errCode = "100000";
            if (StringUtils.isNotBlank(cacheModel.getErrCode())) {
                errCode = cacheModel.getErrCode();
            }
            return ServiceResponse.buildFailure(session, errCode, cacheModel.getErrMsg());
        }

        cacheModel = cacheModelService.saveOrUpdateCacheModel(cacheModel);

        BaseOutModel out = new BaseOutModel();
        out.setOrder(OrderForPos.toOrderForPos(cacheModel));

        return ServiceResponse.buildSuccess(out);
    }
}
