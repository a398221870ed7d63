package com.calnotor.pos.component;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calnotor.pos.component.common.SellType;
import com.calnotor.pos.component.common.YPopStatusType;
import com.calnotor.pos.component.service.ChinaYWService;
import com.calnotor.pos.model.BaseOutModel;
import com.calnotor.pos.model.CacheModel;
import com.calnotor.pos.model.Goods;
import com.calnotor.pos.model.OperUser;
import com.calnotor.pos.model.Order;
import com.calnotor.pos.model.OrderForPos;
import com.calnotor.pos.model.Payment;
import com.calnotor.pos.model.PopDetail;
import com.calnotor.pos.model.orderCentre.request.OrderQueryIn;
import com.calnotor.pos.model.orderCentre.response.OrdersQueryOut;
import com.calnotor.pos.model.posManager.request.OperUserIn;
import com.calnotor.pos.model.posManager.response.OperUserOut;
import com.calnotor.pos.model.promotionCentre.request.CouponuseConsumeIn;
import com.calnotor.pos.model.request.GetOrderInfoIn;
import com.calnotor.pos.model.request.GetOrdersIn;
import com.calnotor.pos.model.request.SaveSaleReturnIn;
import com.calnotor.pos.model.response.CancelAssginTypeDisOut;
import com.calnotor.pos.model.yongwang.request.YWMemberConsumeReverseIn;
import com.calnotor.pos.model.yongwang.response.YWMemberOut;
import com.calnotor.pos.service.OrderService;
import com.calnotor.pos.service.common.CacheModelService;
import com.calnotor.pos.util.ManipulatePrecision;
import com.calnotor.pos.util.ParamsValidateUtils;
import com.calnotor.pos.util.UUIDUtils;
import com.product.model.ServiceResponse;
import com.product.model.ServiceSession;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.client.RestTemplate;

public class OrderServiceImpl extends CommonService implements OrderService {

    @Autowired
    RestTemplate restTemplate;

    @Autowired
    CacheModelService cacheModelService;

    @Autowired
    PosLogicServiceImpl posLogicServiceImpl;

    @Autowired
    PosLogicCompoment posLogicCompoment;

    @Autowired
    private ChinaYWService chinaYWService;

    @Autowired
    PointConsumeReverseServiceImpl pointConsumeReverseService;

    @Override
    public ServiceResponse calcRedemOrder(ServiceSession session, JSONObject paramsObject){
        ParamsValidateUtils paramsValidateUtils = new ParamsValidateUtils(session, paramsObject);
        if (!paramsValidateUtils.validate()) {
            return paramsValidateUtils.getServiceResponse();
        }

        GetOrderInfoIn in = JSON.toJavaObject(paramsObject, GetOrderInfoIn.class);

        CacheModel cacheModel = cacheModelService.getCacheModelByFlowNo(in.getFlowNo());
        if (cacheModel == null) {
            return ServiceResponse.buildFailure(session, "100000", "订单[{0}]已失效，请重新生成订单", in.getFlowNo());
        }
        if (cacheModel.getGoodsList().size() <= 0) {
            return ServiceResponse.buildFailure(session, "100000", "订单[{0}]没有商品，请添加商品", in.getFlowNo());
        }
        if (!"H1".equals(cacheModel.getOrder().getOrderType())) {
            return ServiceResponse.buildFailure(session, "100000", "订单类型错误，请检查");
        }

        Payment payment = new Payment();
        payment.setPuid(UUIDUtils.buildPuid());
        payment.setAmount(cacheModel.getOrder().getOughtPay());
        payment.setPayCode(cacheModel.getPayMode().getPayCode());
        payment.setPayType(cacheModel.getPayMode().getPayType());
        payment.setRate(cacheModel.getPayMode().getRate());
        payment.setMoney(cacheModel.getOrder().getOughtPay());
        payment.setOverage(0.0);
        payment.setRoundUpOverageValue(0.0);
        payment.setPayName(cacheModel.getPayMode().getPayName());
        payment.setRowno(1);
        payment.setFlag("1");
        payment.setPrcutMode(cacheModel.getPayMode().getRoundType());
        payment.setPrecision(cacheModel.getPayMode().getRoundPrecision());

        cacheModel = posLogicServiceImpl.CalcOrderAmountByPayReturn(cacheModel, payment);

        cacheModel = cacheModelService.saveOrUpdateCacheModel(cacheModel);

        // 删除该流水号对应的缓存数据
        cacheModelService.deleteCacheModel(paramsObject.getString("flowNo"));

        // 返回客户端所需的订单字段
        BaseOutModel out = new BaseOutModel();
        out.setOrder(OrderForPos.toOrderForPos(cacheModel));

        return ServiceResponse.buildSuccess(out);
    }

    @Override
    public ServiceResponse getReturnOrderInfo(ServiceSession session, JSONObject paramsObject) {
        ParamsValidateUtils paramsValidateUtils = new ParamsValidateUtils(session, paramsObject);
        if (!paramsValidateUtils.validate()) {
            return paramsValidateUtils.getServiceResponse();
        }

        GetOrderInfoIn in = JSON.toJavaObject(paramsObject, GetOrderInfoIn.class);

        CacheModel cacheModel = cacheModelService.getCacheModelByFlowNo(in.getFlowNo());
        if (cacheModel == null) {
            return ServiceResponse.buildFailure(session, "100000", "订单[{0}]已失效，请重新生成订单", in.getFlowNo());
        }
        if(in.getType()==1|| in.getType()==2){
            LocalDateTime dateTime=LocalDateTime.now();
            DateTimeFormatter df=DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
            String nowDateTime=dateTime.format(df).toString();
            cacheModel.getOrder().setSaleExtractTime(nowDateTime);
            // 修改退货收银员信息
            Order order=cacheModel.getOrder();
            if(in.getType()==1){
                if(in.getTerminalOperator().equals(order.getTerminalOperator())){
                    cacheModel.setCurGrant(cacheModel.getCurSyyInfo());
                }else{
                    // 获取操作员
                    OperUserIn posManagerOperUserIn=new OperUserIn();
                    posManagerOperUserIn.setErpCode(order.getErpCode());
                    posManagerOperUserIn.setCardno(in.getTerminalOperator());
                    posManagerOperUserIn.setMkt(in.getShopCode());
                    posManagerOperUserIn.setSyjh(in.getTerminalNo());
                    ServiceResponse response = posManagerService.getOperUser(restTemplate, session, posManagerOperUserIn);
                    if (!"0".equals(response.getReturncode())) {//查询失败
                        return ServiceResponse.buildFailure(session, "100000", "当前收银员或授权人员信息无法找到");
                    }
                    OperUserOut operUserOut = (OperUserOut) response.getData();
                    if (operUserOut.getOperuser() == null || operUserOut.getPosrole() == null) {
                        return ServiceResponse.buildFailure(session, "100000", "当前收银员或授权人员信息不完整");
                    }
                    OperUser operUser=new OperUser(operUserOut);
                    cacheModel.setCurGrant(operUser);
                }
            }else{
                cacheModel.setCurGrant(cacheModel.getCurSmyInfo());
            }
            cacheModel = cacheModelService.saveOrUpdateCacheModel(cacheModel);
        }
        // 返回客户端所需的退货订单字段
        BaseOutModel out = new BaseOutModel();
        out.setOrder(OrderForPos.toReturnOrderForPos(cacheModel));
        return ServiceResponse.buildSuccess(out);
    }

    /**
     * 批量获取订单
     *
     * @param session
     * @param paramsObject
     * @return
     */
    @Override
    public ServiceResponse getOrders(ServiceSession session, JSONObject paramsObject) {

        // 必要参数验证
        if (StringUtils.isBlank(paramsObject.getString("shopCode"))) {
            return ServiceResponse.buildFailure(session, "100000", "批量获取订单必须包含参数[{0}]", "门店号");
        }
        if (StringUtils.isBlank(paramsObject.getString("entId"))) {
            return ServiceResponse.buildFailure(session, "100000", "批量获取订单必须包含参数[{0}]", "零售商id");
        }
        if (StringUtils.isBlank(paramsObject.getString("pageNo"))) {
            return ServiceResponse.buildFailure(session, "100000", "批量获取订单必须包含参数[{0}]", "起始页");
        }
        if (StringUtils.isBlank(paramsObject.getString("pageSize"))) {
            return ServiceResponse.buildFailure(session, "100000", "批量获取订单必须包含参数[{0}]", "分页每页大小");
        }

        // 调用中台相应服务
        GetOrdersIn getOrdersIn = JSON.parseObject(paramsObject.toJSONString(), GetOrdersIn.class);
        if (getOrdersIn == null) {
            return ServiceResponse.buildFailure(session, "100000", "入参转换失败！");
        }

        session.setEnt_id(getOrdersIn.getEntId());

        OrderQueryIn orderQueryIn = OrderQueryIn.transferGetOrdersInToOrderQueryIn(getOrdersIn);
        ServiceResponse response = orderCentreSerivce.getBills(restTemplate, session, orderQueryIn);

        // 查询成功，按照pos要求的格式，返回数据
        if ("0".equals(response.getReturncode())) {
            return ServiceResponse.buildSuccess(((OrdersQueryOut) response.getData()).transferOrderToGetOrdersOut(getOrdersIn));
        }

        // 出现异常时，直接透传异常信息
        return response;
    }

    @Override
    public ServiceResponse saveSalesReturn(ServiceSession session, JSONObject paramsObject) {
        try {
            ParamsValidateUtils paramsValidateUtils = new ParamsValidateUtils(session, paramsObject);
            if (!paramsValidateUtils.validate()) {
                return paramsValidateUtils.getServiceResponse();
            }

            if (!paramsObject.containsKey("guidList") || paramsObject.getJSONArray("guidList").isEmpty()) {
                return ServiceResponse.buildFailure(session, "100000", "退货保存订单必须包含参数[{0}]", "商品uid串");
            }

            if (!paramsObject.containsKey("puidList") || paramsObject.getJSONArray("puidList").isEmpty()) {
                return ServiceResponse.buildFailure(session, "100000", "退货保存订单必须包含参数[{0}]", "支付uid串");
            }

            final SaveSaleReturnIn in = JSON.parseObject(paramsObject.toJSONString(), SaveSaleReturnIn.class);
            CacheModel cacheModel = cacheModelService.getCacheModelByFlowNo(in.getFlowNo());
            if (!cacheModel.getOrder().getSendSuccess()) {

                cacheModel = saveSaleReturnOrder(cacheModel, session,in.getNewTerminalSno());
                if (cacheModel.getCalcResult() == -1) {
                    String errCode = "100000";
                    if (StringUtils.isNotBlank(cacheModel.getErrCode())) {
                        errCode = cacheModel.getErrCode();
                    }
                    return ServiceResponse.buildFailure(session, errCode, cacheModel.getErrMsg());
                }
            }

            if (SellType.ISBACK( cacheModel.getOrder().getOrderType()) &&
                    StringUtils.isNotBlank(cacheModel.getOrder().getOriginInvoiceTitle())) {
                // 红冲时恢复额度
                updateQuota(session,cacheModel,-1);
            }

            // 判断是否消费类支付，有的话，需要做消费的冲正
            // 当交易为退货时，如果有消费类支付，则需做消费冲正，即积分、券等返回给用户
            List<Payment> payments = cacheModel.getReturnPayments();
            for (int i = 0; i < payments.size(); i++) {
                Payment payment = payments.get(i);
                if ("积分换购".equals(payment.getPayName()) || "积分利用".equals(payment.getPayName())) {
                    YWMemberConsumeReverseIn consumeReverseIn = posLogicCompoment.buildYWMemberConsumeReverseIn(cacheModel, payment);
                    String sign = posLogicCompoment.signYWMemberConsumeReverse(cacheModel, payment, consumeReverseIn);
                    consumeReverseIn.setSign(sign);
                    ServiceResponse response = chinaYWService.pointConsume(restTemplate, session, consumeReverseIn);
                    if ("0".equals(response.getReturncode())) {
                        YWMemberOut res = (YWMemberOut) response.getData();
                        if (200 != res.getCode()) { // 需要加入到失败队列，做补偿用
                            pointConsumeReverseService.save(session, (JSONObject) JSONObject.toJSON(consumeReverseIn));
                        }
                    } else { // 需要加入到失败队列，做补偿用
                        pointConsumeReverseService.save(session, (JSONObject) JSONObject.toJSON(consumeReverseIn));
                    }
                }
            }

            OrderForPos ofp = OrderForPos.toOrderForPos(cacheModel);
            return ServiceResponse.buildSuccess(ofp);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 取消商品指定类型折扣
     *
     * @param session
     * @param paramsObject
     * @return
     */
    @Override
    public ServiceResponse cancelAppointDiscounts(ServiceSession session, JSONObject paramsObject) {
        ParamsValidateUtils paramsValidateUtils = new ParamsValidateUtils(session, paramsObject);
        if (!paramsValidateUtils.validate()) {
            return paramsValidateUtils.getServiceResponse();
        }
        String popType = paramsObject.getString("popType");
        if (StringUtils.isBlank(popType)) {
            return ServiceResponse.buildFailure(session, "100000", "类型优惠不能为空", new Object());
        }
        CacheModel cacheModel = cacheModelService.getCacheModelByFlowNo(paramsObject.getString("flowNo"));
        if (cacheModel == null) {
            return ServiceResponse.buildFailure(session, "100000", "查找缓存失败" + paramsObject.getString("flowNo"), new Object());
        }

        // 已经进入支付环节
        if (!cacheModel.getOrder().getAllowEditGoods()) {
            return ServiceResponse.buildFailure(session, "100000", "订单[{0}]已进入支付环节，不允许修改商品", paramsObject.getString("flowNo"));
        }
        //根据类型取消商品对应金额及POP折扣分摊
        List<Goods> goodes = cacheModel.getGoodsList();
        if (goodes.size() < 0) {
            return ServiceResponse.buildFailure(session, "100000", "无商品，无法进行取消优惠", new Object());
        }
        // 遍历商品
        for (Goods good : goodes) {
            if (good != null) {
                List<PopDetail> popDetails = good.getPopDetailsInfo();
                // 取消折扣
                if (popDetails.size() > 0) {
                    for (int i = 0; i < popDetails.size(); i++) {
                        if (popDetails.get(i).getPopPolicyGroup().trim().equals(popType)) {
                            double discountAmout = popDetails.get(i).getDiscountAmount();
                            // 取消指定类型折扣后对应扣减POP总金额
                            double newDiscountAmout = ManipulatePrecision.doubleConvert(good.getPopDiscountValue() - discountAmout, 2, 1);
                            good.setPopDiscountValue(newDiscountAmout);

                            // 重新计算商品总折扣金额
                            double totalDiscountValue = PosLogicCompoment.getZZK(good);
                            good.setTotalDiscountValue(totalDiscountValue);
                            good.setRealTotalDiscountValue(
                                    ManipulatePrecision.doubleConvert(good.getTotalDiscountValue() - good.getNoDisAmountValue()));
                            // 删除pop商品POP分摊
                            popDetails.remove(popDetails.get(i));
                            i--;
                            break;
                        }
                    }
                }
            }
        }
        // 重新试算、分摊
        posLogicServiceImpl.calcOrderAmount(cacheModel);
        if (cacheModel.getCalcResult().equals(-1)) {
            String errCode = "100000";
            if (StringUtils.isNotBlank(cacheModel.getErrCode())) {
                errCode = cacheModel.getErrCode();
            }
            return ServiceResponse.buildFailure(session, errCode, cacheModel.getErrMsg());
        }
        cacheModelService.saveOrUpdateCacheModel(cacheModel);
        CancelAssginTypeDisOut cancelAssginTypeDisOut = new CancelAssginTypeDisOut();
        cancelAssginTypeDisOut.setDiscountValue(cacheModel.getOrder().getTotalDiscountValue());
        cancelAssginTypeDisOut.setFlowNo(paramsObject.getString("flowNo"));
        cancelAssginTypeDisOut.setTotalValue(cacheModel.getOrder().getSaleValue());
        cancelAssginTypeDisOut.setOughtPay(cacheModel.getOrder().getOughtPay());
        cancelAssginTypeDisOut.setGoodsList(goodes);
        return ServiceResponse.buildSuccess(cancelAssginTypeDisOut);

    }
    /**
     * 券冲正
     */
    private ServiceResponse couponConsume(CacheModel cacheModel, ServiceSession session, int payConfirmStatus) {

        try {
            CouponuseConsumeIn couponuseConsumeIn = new CouponuseConsumeIn();
            couponuseConsumeIn.setBillno(cacheModel.getOrder().getFlowNo());
            couponuseConsumeIn.setCalcBillId(cacheModel.getOrder().getSeqNo());
            couponuseConsumeIn.setType("1");
            ServiceResponse response = null ;
            response = promotionCentreService.couponAndPointsConsume(restTemplate,session,couponuseConsumeIn);
            if (!"0".equals(response.getReturncode()) && !YPopStatusType.returncode_99998.equals(response.getReturncode())) {
                response.setReturncode("2001");
                payConfirmStatus = Integer.valueOf(payConfirmStatus + "1");
                String msg = "冲正失败-" + payConfirmStatus + "-" + response.getData();
                response.setData(msg);
            } else {
                cacheModel.getReversePayments().clear();
                payConfirmStatus = 0;
                response.setReturncode("2000");
                response.setData("冲正成功");
            }
            cacheModel.setPayConfirmStatus(payConfirmStatus);
            cacheModel = cacheModelService.saveOrUpdateCacheModel(cacheModel);
             return response;
        } catch (Exception e) {
            return ServiceResponse.buildFailure(session, "100000", e.getMessage());
        }

    }

    /**
     * 按原单冲正券
     */
    private ServiceResponse couponConsumeByHC(CacheModel cacheModel, ServiceSession session, int payConfirmStatus) {

        try {
        CouponuseConsumeIn couponuseConsumeIn = new CouponuseConsumeIn();
        couponuseConsumeIn.setBillno(cacheModel.getOrder().getOriginFlowNo());
        couponuseConsumeIn.setCalcBillId(cacheModel.getOrder().getOriginSeqNo());
        couponuseConsumeIn.setType("1");
        ServiceResponse response = promotionCentreService.couponAndPointsConsume(restTemplate,session,couponuseConsumeIn);
            if (!"0".equals(response.getReturncode()) && !YPopStatusType.returncode_99998.equals(response.getReturncode())) {
                response.setReturncode("2001");
                payConfirmStatus = Integer.valueOf(payConfirmStatus + "1");
                String msg = "冲正失败-" + payConfirmStatus + "-" + response.getData();
                response.setData(msg);
            } else {
                cacheModel.getReversePayments().clear();
                payConfirmStatus = 0;
                response.setReturncode("2000");
            }
            cacheModel.setPayConfirmStatus(payConfirmStatus);
            cacheModel = cacheModelService.saveOrUpdateCacheModel(cacheModel);
            return response;
        } catch (Exception e) {
            return ServiceResponse.buildFailure(session, "100000", e.getMessage());
        }

    }

    /**
     * 券冲正，并在结果中附带冲正原因
     */
    private ServiceResponse couponConsume(CacheModel cacheModel, ServiceSession session,int payConfirmStatus , ServiceResponse errRsp) {

        ServiceResponse response = couponConsume(cacheModel,session,payConfirmStatus);

        if (!"2000".equals(response.getReturncode())) {
            response.setData("[冲正失败]---[" + response.getData() + "]--[冲正原因]---[" + errRsp.getData() + "]");
        } else {
            response.setData("[冲正成功]---[" + response.getData() + "]--[冲正原因]---[" + errRsp.getData() + "]");
        }

        return response;
    }
}
