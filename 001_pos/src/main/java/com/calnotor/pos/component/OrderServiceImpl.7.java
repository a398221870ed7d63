package com.calnotor.pos.component;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calnotor.pos.component.async.AsyncTask;
import com.calnotor.pos.component.common.SellType;
import com.calnotor.pos.component.common.WorkLogType;
import com.calnotor.pos.component.util.ReadOrWriterUtil;
import com.calnotor.pos.model.BaseOutModel;
import com.calnotor.pos.model.CacheModel;
import com.calnotor.pos.model.Goods;
import com.calnotor.pos.model.GoodsForPos;
import com.calnotor.pos.model.OperUser;
import com.calnotor.pos.model.Order;
import com.calnotor.pos.model.OrderForPos;
import com.calnotor.pos.model.Payment;
import com.calnotor.pos.model.PopDetail;
import com.calnotor.pos.model.PrintInfo;
import com.calnotor.pos.model.orderCentre.SaleOrders;
import com.calnotor.pos.model.orderCentre.request.OrderQueryIn;
import com.calnotor.pos.model.orderCentre.response.GetOrdersDetailOut;
import com.calnotor.pos.model.posManager.request.OperUserIn;
import com.calnotor.pos.model.posManager.response.OperUserOut;
import com.calnotor.pos.model.promotionCentre.SellPayment;
import com.calnotor.pos.model.promotionCentre.request.CouponuseConsumeIn;
import com.calnotor.pos.model.request.DeletePaymentIn;
import com.calnotor.pos.model.request.GetOrderInfoIn;
import com.calnotor.pos.model.request.PayConfirmIn;
import com.calnotor.pos.model.response.GetRefundOrderInfoOut;
import com.calnotor.pos.model.response.PayConfirmOut;
import com.calnotor.pos.service.OrderService;
import com.calnotor.pos.service.common.CacheModelService;
import com.calnotor.pos.util.JsonUtils;
import com.calnotor.pos.util.ManipulatePrecision;
import com.calnotor.pos.util.ParamsValidateUtils;
import com.product.model.ServiceResponse;
import com.product.model.ServiceSession;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.web.client.RestTemplate;

/**
 * @Description 订单
 *
 **/
public class OrderServiceImpl extends CommonService implements OrderService {
    private static final Logger LOGGER = LoggerFactory.getLogger(OrderServiceImpl.class);

    @Autowired
    RestTemplate restTemplate;

    @Autowired
    CacheModelService cacheModelService;

    @Autowired
    PosLogicServiceImpl posLogicServiceImpl;

    @Autowired
    PromotionServiceImpl promotionServiceImpl;

    @Value("${server.route.mode}")
    private String routeMode;

    @Autowired
    AsyncTask asyncTask;

    /**
     * 确认成交
     * @param session
     * @param paramsObject
     * @return
     */
    public ServiceResponse payConfirm(ServiceSession session, JSONObject paramsObject) {
        try {
            //验证必传字段
            ParamsValidateUtils paramsValidateUtils = new ParamsValidateUtils(session, paramsObject);
            if (!paramsValidateUtils.validate()) {
                return paramsValidateUtils.getServiceResponse();
            }

            // 验证商品串不能为空
            if (!JsonUtils.checkJsonArray(paramsObject, "guidList", true)) {
                return ServiceResponse.buildFailure(session, "100000", "确认成交必须包含参数[{0}]", new Object[]{"商品串"});
            }
            // 验证付款串不能为空
            if (!JsonUtils.checkJsonArray(paramsObject, "puidList", true)) {
                return ServiceResponse.buildFailure(session, "100000", "确认成交必须包含参数[{0}]", new Object[]{"支付方式串"});
            }

            PayConfirmIn in = JSON.parseObject(paramsObject.toJSONString(), PayConfirmIn.class);
            PayConfirmOut out = new PayConfirmOut();
            // 获得缓存数据
            CacheModel cacheModel = cacheModelService.getCacheModelByFlowNo(in.getFlowNo());
            if (cacheModel == null) {
                return ServiceResponse.buildFailure(session, "100000", "订单[{0}]已失效，请重新生成订单",
                    new Object[]{in.getFlowNo()});
            }
            // 给企业id赋值
            session.setEnt_id(cacheModel.getOrder().getEntId());

            //订单尚未提交成功时才做校验和保存
            if (!cacheModel.getOrder().getSendSuccess()) {

                //过滤不参与赠退的行
                int m = 0;
                for (Goods g : cacheModel.getGoodsList()) {
                    if (g.getIsNoBackGift()) {
                        m++;
                    }
                }
                //验证商品行信息是否一致
                List<String> guidList = in.getGuidList();
                if (guidList.size() != cacheModel.getGoodsList().size() - m) {
                    return ServiceResponse.buildFailure(session, "100000", "商品信息不一致,确认成交失败");
                }
                int num = 0;
                for (Goods g : cacheModel.getGoodsList()) {
                    if (g.getIsNoBackGift()) {
                        continue;
                    }
                    boolean flag = false;
                    for (String guid : guidList) {
                        if (guid.equals(g.getGuid())) {
                            num++;
                            flag = true;
                        }
                    }
                    if (!flag) {
                        return ServiceResponse.buildFailure(session, "100000", "商品信息不一致,确认成交失败");
                    }
                }
                if (num != guidList.size()) {
                    return ServiceResponse.buildFailure(session, "100000", "商品信息不一致,确认成交失败");
                }

                //验证支付方式行信息是否一致
                List<String> puidList = in.getPuidList();
                if (puidList.size() != cacheModel.getPayments().size()) {
                    return ServiceResponse.buildFailure(session, "100000", "支付信息不一致,确认成交失败");
                }
                int num1 = 0;
                //排除非成功行
                boolean noSuccessFlag = false;
                for (int i = 0; i < cacheModel.getPayments().size(); i++) {
                    Payment p = cacheModel.getPayments().get(i);
                    if (!p.getIsSuccess()) {
                        cacheModel.getPayments().remove(i);
                        i--;
                        noSuccessFlag = true;
                        continue;
                    }
                    boolean flag = false;
                    for (String puid : puidList) {
                        if (puid.equals(p.getPuid())) {
                            num1++;
                            flag = true;
                        }
                    }
                    if (!flag) {
                        return ServiceResponse.buildFailure(session, "100000", "支付信息不一致,确认成交失败");
                    }
                }
                if (num1 != puidList.size()) {
                    return ServiceResponse.buildFailure(session, "100000", "支付信息不一致,确认成交失败");
                }

                //数据一致,移除了非成功行后做一次数据更新
                if (noSuccessFlag) {
                    cacheModel = cacheModelService.saveOrUpdateCacheModel(cacheModel);
                    GetRefundOrderInfoOut outInfo = new GetRefundOrderInfoOut();
                    outInfo.setOrder(OrderForPos.toOrderForPos(cacheModel));
                    ServiceResponse outSp = ServiceResponse.buildSuccess(outInfo);
                    outSp.setReturncode("2006");
                }

                // 统计本次使用积分
                List<Payment> payments = cacheModel.getPayments();
                double thisTimeUsedPoint = 0.0;
                if (null != payments) {
                    for (Payment payment : payments) {
                        if (payment.getPayCode().equals("0706")) {
                            thisTimeUsedPoint += payment.getAmount();
                        }
                    }
                }
                cacheModel.getOrder().setThisTimeUsedPoint(thisTimeUsedPoint);


                //保存订单：有原单的退货走退货保存，其余走普通保存
                if (SellType.ISBACK(cacheModel.getOrder().getOrderType()) && StringUtils.isNotBlank(cacheModel.getOrder().getOriginTerminalSno())) {
                    cacheModel.getOrder().setTotalPoint(cacheModel.getOrder().getConsumersData().getPoint() + cacheModel.getOrder().getThisTimeUsedPoint() - cacheModel.getOrder().getThisTimePoint());
                    cacheModel = saveSaleReturnOrder(cacheModel, session, in.getNewTerminalSno());
                    if (cacheModel.getCalcResult() == -1) {
                        String errCode = "100000";
                        if (StringUtils.isNotBlank(cacheModel.getErrCode())) {
                            errCode = cacheModel.getErrCode();
                        }
                        return ServiceResponse.buildFailure(session, errCode, cacheModel.getErrMsg());
                    }
                } else {
                    cacheModel = saveOrder(cacheModel, session, in.getNewTerminalSno());
                    if (cacheModel.getCalcResult() == -1) {
                        String errCode = "100000";
                        if (StringUtils.isNotBlank(cacheModel.getErrCode())) {
                            errCode = cacheModel.getErrCode();
                        }
                        return ServiceResponse.buildFailure(session, errCode, cacheModel.getErrMsg());
                    }
                }

                //计算最后的可用积分
                double availablePoint = ManipulatePrecision.add(cacheModel.getOrder().getTotalPoint(), cacheModel.getOrder().getThisTimePoint());
                cacheModel.getOrder().setAvailablePoint(ManipulatePrecision.getDetailOverFlow(availablePoint, "4"));

                //清空临时属性
                cacheModel.clearOrderlist();
                cacheModel.clearBakGoodsAndPayments();
                if (null != cacheModel.getReturnPayments()) {
                    cacheModel.getReturnPayments().clear();
                }

                cacheModelService.saveOrUpdateCacheModel(cacheModel);
                //发送工作日志
                if (SellType.ISBACK(cacheModel.getOrder().getOrderType())) {
                    String type = WorkLogType.refund;
                    if ("2".equals(cacheModel.getOrder().getOrderType())) {
                        type = WorkLogType.voidSale;
                    }
                    if (StringUtils.isBlank(cacheModel.getOrder().getOriginTerminalSno())) {
                        type = WorkLogType.superRefund;
                    }
                    asyncTask.sendWorkLog(session, cacheModel.getOrder(), type, cacheModel.getOrder().getQty(), cacheModel.getOrder().getOughtPay());
                }

            }

            PrintInfo printInfo = PrintInfo.convertPrintInfo(cacheModel.getGoodsList(),
                    cacheModel.getOrder().getSysPara().getCalcPriceType(), cacheModel.getOrder().getSysPara().getPopPrtSeq(),
                    cacheModel.getOrder().getSysPara().getPopPrtMode());
            out.setOrder(OrderForPos.toOrderForPosOrderSave(cacheModel, printInfo.getGoodsListForPrint()));
            //转换打印信息
            out.setPopInfo(PopDetail.transferPopForPos(printInfo.getMergedPopDetails()));
            //设置原订单信息
            if (!cacheModel.getOrder().getIsAllReturn()) {
                OrderQueryIn queryIn = new OrderQueryIn();
                queryIn.setBusiTakeMarketCode(in.getShopCode());
                queryIn.setTerminalNo(in.getTerminalNo());
                queryIn.setTerminalSno(cacheModel.getOrder().getTerminalSno());
                queryIn.setSearchType(4);
                ServiceResponse resp = orderCentreSerivce.getOrderAll(restTemplate, session, queryIn);
                if ("0".equals(resp.getReturncode())) {
                    GetOrdersDetailOut getOrdersDetailOut = (GetOrdersDetailOut) resp.getData();
                    SaleOrders oriOrder = getOrdersDetailOut.getOriginInfo();
                    if (null != oriOrder && oriOrder.getOrders() != null) {
                        PayConfirmOut orderInfo = toPayConfirmOutBySave(session, oriOrder,
                                cacheModel.getOrder().getSysPara().getCalcPriceType(), cacheModel.getOrder().getSysPara().getPopPrtSeq(),
                                cacheModel.getOrder().getSysPara().getPopPrtMode());

                        OrderForPos originOrder = orderInfo.getOriginOrder();
                        //重新设置客户积分信息
                        if (null != cacheModel.getOrder().getConsumersData()) {
                            originOrder.setThisTimePoint(cacheModel.getOrder().getThisTimePoint());
                            originOrder.setThisTimeUsedPoint(cacheModel.getOrder().getThisTimeUsedPoint());
                            originOrder.setTotalPoint(cacheModel.getOrder().getTotalPoint());
                            originOrder.getConsumersData().setPoint(cacheModel.getOrder().getConsumersData().getPoint());
                        }

                        out.setOriginOrder(originOrder);
                        out.setOriginPopInfo(orderInfo.getOriginPopInfo());
                    }
                } else {
                    LOGGER.info("查询新订单失败：" + resp.getData());
                }
            }
            if ("0".equals(routeMode)) {
                //单机模式下删除本地缓存
                ReadOrWriterUtil.delete(in.getFlowNo());
            }
            return ServiceResponse.buildSuccess(out);
        } catch (Exception e) {
            //记录错误日志
            e.printStackTrace();
            StringWriter stringWriter = new StringWriter();
            e.printStackTrace(new PrintWriter(stringWriter));
            return ServiceResponse.buildFailure(session, "100000", "订单保存失败");
        }
    }

    private ServiceResponse reversePromotion(ServiceSession session, CacheModel cacheModel, CouponuseConsumeIn couponuseConsumeIn) {
        ServiceResponse response = new ServiceResponse();
        List<SellPayment> reversePayments = couponuseConsumeIn.getSellPayments();
        cacheModel.setReversePayments(reversePayments);
        ServiceResponse promotionServiceResponse = couponConsume(cacheModel, session, 4);
        response.setReturncode(promotionServiceResponse.getReturncode());
        return response;
    }

    /**
     * 删除付款
     * @param session
     * @param paramsObject
     * @return
     */
    public ServiceResponse deletePayment(ServiceSession session, JSONObject paramsObject) {
        //验证基础参数必传字段
        ParamsValidateUtils paramsValidateUtils = new ParamsValidateUtils(session, paramsObject);
        if (!paramsValidateUtils.validate()) {
            return paramsValidateUtils.getServiceResponse();
        }
        if (!paramsObject.containsKey("puid") || paramsObject.getString("puid").isEmpty()) {
            return ServiceResponse.buildFailure(session, "100000", "删除付款必须包含参数[{0}]", new Object[]{"付款行唯一标识"});
        }
        DeletePaymentIn in = JSON.parseObject(paramsObject.toJSONString(), DeletePaymentIn.class);
        CacheModel cacheModel = cacheModelService.getCacheModelByFlowNo(in.getFlowNo());
        if (cacheModel == null) {
            return ServiceResponse.buildFailure(session, "100000", "订单[{0}]已失效，请重新生成订单",
                    new Object[]{in.getFlowNo()});
        }
        //不允许删除成功订单的支付行
        if (cacheModel.getOrder().getSendSuccess()) {
            return ServiceResponse.buildFailure(session, "100000", "订单[{0}]已提交成功，不允许修改付款信息",
                    new Object[]{in.getFlowNo()});
        }
        session.setEnt_id(cacheModel.getOrder().getEntId());
        Payment payment = null;
        for (Payment p : cacheModel.getPayments()) {
            if (p.getPuid().equals(in.getPuid())) {
                payment = p;
                break;
            }
        }
        if (payment != null) {
            if (!payment.getIsDirectDel()) {
                return ServiceResponse.buildFailure(session, "100000", "该付款方式不允许直接删除");
            }
            boolean isNeedCalcOrder = false;
            for (Payment p : cacheModel.getPayments()) {
                if (p.getIsHaveDelDiscount()) {
                    isNeedCalcOrder = true;
                }
            }
            cacheModel.getPayments().remove(payment);
            cacheModel = posLogicServiceImpl.CalcOrderAmountByDeletePayReturn(cacheModel);
            //重新计算优惠
            if (isNeedCalcOrder) {
                cacheModel = promotionServiceImpl.calcOrderPop(session, "5", cacheModel, false, false, false);
            } else if (cacheModel.getOrder().getIsHaveConflictCoupon()) {
                cacheModel = promotionServiceImpl.calcOrderPop(session, "7", cacheModel, false, false, false);
            }
            if (cacheModel.getCalcResult() == -1) {
                String errCode = "100000";
                if (StringUtils.isNotBlank(cacheModel.getErrCode())) {
                    errCode = cacheModel.getErrCode();
                }
                return ServiceResponse.buildFailure(session, errCode, cacheModel.getErrMsg());
            }
            cacheModelService.saveOrUpdateCacheModel(cacheModel);
        }
        BaseOutModel out = new BaseOutModel();
        out.setOrder(OrderForPos.toOrderForPos(cacheModel));
        return ServiceResponse.buildSuccess(out);
    }

    /**
     * 获取订单信息
     * @param session
     * @param paramsObject
     * @return
     */
    public ServiceResponse getOrderInfo(ServiceSession session, JSONObject paramsObject) {
        //1.验证基础参数必传字段
        ParamsValidateUtils paramsValidateUtils = new ParamsValidateUtils(session, paramsObject);
        if (!paramsValidateUtils.validate()) {
            return paramsValidateUtils.getServiceResponse();
        }
        //2.获取订单信息
        GetOrderInfoIn in = (GetOrderInfoIn) JSON.toJavaObject(paramsObject, GetOrderInfoIn.class);
        CacheModel cacheModel = cacheModelService.getCacheModelByFlowNo(in.getFlowNo());
        if (cacheModel == null) {
            return ServiceResponse.buildFailure(session, "100000", "订单[{0}]已失效，请重新生成订单", new Object[]{in.getFlowNo()});
        }
        //3.更新信息
        if (in.getType() == 1 || in.getType() == 2 || in.getType() == 3) {
            LocalDateTime dateTime = LocalDateTime.now();
            DateTimeFormatter df = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
            String nowDateTime = dateTime.format(df).toString();
            Order order = cacheModel.getOrder();
            if (in.getType() == 1) {
                cacheModel.getOrder().setSaleExtractTime(nowDateTime);
                //判断收银或取消的授权人员与当前人相等
                if (in.getTerminalOperator().equals(order.getTerminalOperator())) {
                    cacheModel.setCurGrant(cacheModel.getCurSyyInfo());
                } else {
                    //如果不相等，是新的授权人，需要根据登录用户的卡号查询出相关人员信息，并赋值给cacheModel的收款员信息
                    OperUserIn posManagerOperUserIn = new OperUserIn();
                    posManagerOperUserIn.setErpCode(order.getErpCode());
                    posManagerOperUserIn.setCardno(in.getTerminalOperator());
                    posManagerOperUserIn.setMkt(in.getShopCode());
                    posManagerOperUserIn.setSyjh(in.getTerminalNo());
                    posManagerOperUserIn.setFlag("N");
                    ServiceResponse response = posManagerService.getOperUser(restTemplate, session, posManagerOperUserIn);
                    if (!"0".equals(response.getReturncode())) {
                        return ServiceResponse.buildFailure(session, "100000", "当前收银员或授权人员信息无法找到");
                    }
                    OperUserOut operUserOut = (OperUserOut) response.getData();
                    if (operUserOut.getOperuser() == null || operUserOut.getPosrole() == null) {
                        return ServiceResponse.buildFailure(session, "100000", "当前收银员或授权人员信息不完整");
                    }
                    OperUser operUser = new OperUser(operUserOut);
                    cacheModel.getOrder().setTerminalOperator(in.getTerminalOperator());
                    cacheModel.setCurSyyInfo(operUser);
                    cacheModel.setCurGrant(operUser);
                }
            } else if (in.getType() == 2) {
                cacheModel.setCurGrant(cacheModel.getCurSmyInfo());
            } else if (in.getType() == 3) {
                cacheModel.getOrder().setScanSubmitTime(nowDateTime);
            }
            cacheModel = cacheModelService.saveOrUpdateCacheModel(cacheModel);
        }
        //4.组装返回信息
        GetRefundOrderInfoOut out = new GetRefundOrderInfoOut();
        //是否允许修改[编辑商品价格]，如果允许修改 返回原价
        if (cacheModel.getOrder().getAllowEditGoods()) {
            //返回原价
            out.setOrder(OrderForPos.toOrderForPosSingle(cacheModel));
        } else {
            out.setOrder(OrderForPos.toOrderForPos(cacheModel)); //返回折后价
        }
        if (in.getNeedOldPay() == 1 && SellType.ISBACK(cacheModel.getOrder().getOrderType())) {
            List<GoodsForPos> goodListPops = Goods.transferGoodsToPosGoodsListSingle(cacheModel.getReturnGoodsList()
                    , cacheModel.getOrder().getSysPara().getCalcPriceType());
            out.setOriginGoodsList(goodListPops);
            out.setOriginSalePayments(Payment.transferPosPaymentList(cacheModel.getReturnPayments()));
        }
        out.setDiscountPayCode(cacheModel.getDiscountPayCode());
        out.setLimitedPays(cacheModel.getLimitedPayDetails());
        return ServiceResponse.buildSuccess(out);
    }

}
