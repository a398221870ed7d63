package com.calnotor.pos.component;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calnotor.model.order.OrdersDetailModel;
import com.calnotor.model.order.OrdersDetailPopModel;
import com.calnotor.model.order.OrdersPayModel;
import com.calnotor.pos.component.common.YPopStatusType;
import com.calnotor.pos.model.BaseOutModel;
import com.calnotor.pos.model.CacheModel;
import com.calnotor.pos.model.Coupon;
import com.calnotor.pos.model.Goods;
import com.calnotor.pos.model.GoodsForPos;
import com.calnotor.pos.model.OrderForPos;
import com.calnotor.pos.model.OrderGains;
import com.calnotor.pos.model.Payment;
import com.calnotor.pos.model.PaymentForPos;
import com.calnotor.pos.model.PaymentInfo;
import com.calnotor.pos.model.PopDetail;
import com.calnotor.pos.model.PrintInfo;
import com.calnotor.pos.model.SysPara;
import com.calnotor.pos.model.SysParaInfo;
import com.calnotor.pos.model.orderCentre.SaleOrders;
import com.calnotor.pos.model.request.UpdatePaymentStatusIn;
import com.calnotor.pos.model.response.PayConfirmOut;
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

public class OrderServiceImpl extends CommonService implements OrderService {
    private static final Logger LOGGER = LoggerFactory.getLogger(OrderServiceImpl.class);

    @Autowired
    CacheModelService cacheModelService;
    @Autowired
    PosLogicServiceImpl posLogicServiceImpl;

    private PayConfirmOut toPayConfirmOut(ServiceSession session, SaleOrders saleOrder,
                                          SaleOrders oriOrder,
                                          List<String> calcPriceType,
                                          List<String> prtSeq,
                                          String prtMode) {
        PayConfirmOut out = new PayConfirmOut();
        OrderForPos orderOut = OrderForPos.toOrderForPos(saleOrder);
        out.setRePrintCnt(saleOrder.getRePrintCnt());
        if (null != saleOrder.getOrders().getReturnReason())
            orderOut.setReason(saleOrder.getOrders().getReturnReason().toString());
        LOGGER.info("orderOut退货参数转换完成");
        List<PaymentForPos> sellPayments = new ArrayList<PaymentForPos>();
        for (OrdersPayModel s : saleOrder.getOrdersPay()) {
            Payment p = new Payment();
            Payment.SaleOrderPayToPayment(s, p);
            LOGGER.info("payment转换完成1");
            sellPayments.add(p);
        }
        orderOut.setSalePayments(sellPayments);
        LOGGER.info("payment转换完成");
        List<Goods> goodsList = new ArrayList<Goods>();
        for (OrdersDetailModel s : saleOrder.getOrdersDetail()) {
            Goods goods = new Goods();
            Goods.SaleOrderDetailToGoods(goods, s);
            goodsList.add(goods);
        }
        LOGGER.info("goods转换完成");
        if (null != saleOrder.getOrdersDetailPop() && saleOrder.getOrdersDetailPop().size() > 0) {
            for (int i = 0; i < goodsList.size(); i++) {
                Goods goods = goodsList.get(i);
                for (OrdersDetailPopModel orderPop : saleOrder.getOrdersDetailPop()) {
                    if (goods.getFlowId() == orderPop.getRowNo()) {
                        goods.getPopDetailsInfo().add(PopDetail.transferPopDetail(orderPop));
                    }
                }
            }
        }
        LOGGER.info("orderPop转换完成");
        PrintInfo printInfo = PrintInfo.convertPrintInfo(goodsList, calcPriceType, prtSeq, prtMode);
        LOGGER.info("printInfo转换完成");
        out.setPopInfo(new ArrayList<PopDetail>());
        out.getPopInfo().addAll(printInfo.getMergedPopDetails());
        List<GoodsForPos> goodListPops = Goods.transferGoodsToPosGoodsListForSave(printInfo.getGoodsListForPrint(), calcPriceType, true);
        orderOut.getGoodsList().addAll(goodListPops);
        OrderGains orderGain = OrderGains.convertOrderGains(Coupon.transferCoupon3(saleOrder.getOrdersGain()));
        LOGGER.info("orderGain转换完成");
        if (null != orderGain) {
            out.setCouponGain(orderGain.getOrderCouponGains());
        }
        out.setOrder(orderOut);
        if (null != oriOrder) {
            OrderForPos oriOrderOut = OrderForPos.toOrderForPos(oriOrder);
            List<PaymentForPos> oriPayments = new ArrayList<PaymentForPos>();
            for (OrdersPayModel s : oriOrder.getOrdersPay()) {
                Payment p = new Payment();
                Payment.SaleOrderPayToPayment(s, p);
                LOGGER.info("payment转换完成1");
                oriPayments.add(p);
            }
            oriOrderOut.setSalePayments(oriPayments);
            LOGGER.info("payment转换完成");
            List<Goods> origoodsList = new ArrayList<Goods>();
            for (OrdersDetailModel s : oriOrder.getOrdersDetail()) {
                Goods goods = new Goods();
                Goods.SaleOrderDetailToGoods(goods, s);
                PopDetail pop = new PopDetail();
                pop.setDiscountAmount(ManipulatePrecision.doubleConvert(goods.getRealTotalDiscountValue()));
                pop.setPopMode("0");
                pop.setPopDescribe("[促销优惠]");
                pop.setPopPolicyGroup(YPopStatusType.pop_policy_group_total);
                pop.setPopPolicyType(YPopStatusType.pop_policy_group_total);
                pop.setGoodsRow(goods.getFlowId());
                goods.getPopDetailsInfo().add(pop);
                origoodsList.add(goods);
            }
            LOGGER.info("goods转换完成");
            LOGGER.info("orderPop转换完成");
            PrintInfo oriPrintInfo = PrintInfo.convertPrintInfo(origoodsList, calcPriceType, prtSeq, prtMode);
            LOGGER.info("printInfo转换完成");
            out.setOriginPopInfo(new ArrayList<PopDetail>());
            out.getOriginPopInfo().addAll(oriPrintInfo.getMergedPopDetails());
            List<GoodsForPos> oriGoodListPops = Goods.transferGoodsToPosGoodsList(oriPrintInfo.getGoodsListForPrint(), calcPriceType, true);
            oriOrderOut.getGoodsList().addAll(oriGoodListPops);
            out.setOriginOrder(oriOrderOut);
        }
        return out;
    }

    private PayConfirmOut toPayConfirmOutBySave(ServiceSession session, SaleOrders oriOrder,
                                                List<String> calcPriceType,
                                                List<String> prtSeq,
                                                String prtMode) {
        PayConfirmOut out = new PayConfirmOut();
        if (null != oriOrder) {
            OrderForPos oriOrderOut = OrderForPos.toOrderForPos(oriOrder);
            List<PaymentForPos> oriPayments = new ArrayList<PaymentForPos>();
            for (OrdersPayModel s : oriOrder.getOrdersPay()) {
                Payment p = new Payment();
                Payment.SaleOrderPayToPayment(s, p);
                LOGGER.info("payment转换完成1");
                oriPayments.add(p);
            }
            oriOrderOut.setSalePayments(oriPayments);
            LOGGER.info("payment转换完成");
            List<Goods> origoodsList = new ArrayList<Goods>();
            for (OrdersDetailModel s : oriOrder.getOrdersDetail()) {
                Goods goods = new Goods();
                Goods.SaleOrderDetailToGoods(goods, s);
                goods.setPopDetailsInfo(new ArrayList<PopDetail>());
                PopDetail pop = new PopDetail();
                pop.setDiscountAmount(ManipulatePrecision.doubleConvert(goods.getRealTotalDiscountValue()));
                pop.setPopMode("0");
                pop.setPopDescribe("[促销优惠]");
                pop.setPopPolicyGroup(YPopStatusType.pop_policy_group_total);
                pop.setPopPolicyType(YPopStatusType.pop_policy_group_total);
                pop.setGoodsRow(goods.getFlowId());
                goods.getPopDetailsInfo().add(pop);
                origoodsList.add(goods);
            }
            LOGGER.info("goods转换完成");
            LOGGER.info("orderPop转换完成");
            PrintInfo oriPrintInfo = PrintInfo.convertPrintInfo(origoodsList, calcPriceType, prtSeq, prtMode);
            LOGGER.info("printInfo转换完成");
            out.setOriginPopInfo(new ArrayList<PopDetail>());
            out.getOriginPopInfo().addAll(oriPrintInfo.getMergedPopDetails());
            List<GoodsForPos> oriGoodListPops = Goods.transferGoodsToPosGoodsList(oriPrintInfo.getGoodsListForPrint(), calcPriceType, false);
            oriOrderOut.getGoodsList().addAll(oriGoodListPops);
            out.setOriginOrder(oriOrderOut);
        }
        return out;
    }

    private SysParaInfo initSysParaInfo(ServiceSession session, String erpCode, String shopCode) {
        List<String> codes = new ArrayList<String>();
        codes.add("ZRFS");
        codes.add("BBFS");
        codes.add("4J");
        codes.add("XDFS");
        codes.add("WKFS");
        codes.add("KHTH");
        codes.add("YQSX");
        codes.add("BKPT");
        codes.add("QHRQ");
        codes.add("JYMS");
        codes.add("ZKSX");
        codes.add("ZBUP");
        codes.add("KHMS");
        codes.add("SJKDZ");
        codes.add("PRTSEQ");
        codes.add("ZBHY");
        codes.add("SYMS");
        codes.add("HYPU");
        codes.add("ZBMCID");
        codes.add("40");
        codes.add("YGGW");
        codes.add("SCHS");
        codes.add("SLXS");
        codes.add("CMJY");
        codes.add("DISCNAME");
        codes.add("POPPRTMODE");
        codes.add("CWYH");
        codes.add("ZTKEY");
        codes.add("HYQZ");
        codes.add("CMFT");
        codes.add("MSID");
        codes.add("MKEY");
        codes.add("MADR");
        List<SysPara> sysParaList = this.getSyspara(session, codes, erpCode, shopCode);
        SysParaInfo sysParaInfo = initSysParaInfo(sysParaList);
        return sysParaInfo;
    }

    public SysParaInfo initSysParaInfo(List<SysPara> sysParaList) {
        SysParaInfo sysParaInfo = new SysParaInfo();
        for (SysPara s : sysParaList) {
            switch (s.getCode()) {
                case "MADR": {
                    sysParaInfo.setMadr(s.getValue());
                    break;
                }
                case "MSID": {
                    sysParaInfo.setMsid(s.getValue());
                    break;
                }
                case "MKEY": {
                    sysParaInfo.setMkey(s.getValue());
                    break;
                }
                case "CMFT": {
                    sysParaInfo.setCmft(s.getValue());
                    break;
                }
                case "HYQZ": {
                    sysParaInfo.setHyqz(s.getValue());
                    break;
                }
                case "ZTKEY": {
                    sysParaInfo.setZtKey(s.getValue());
                    break;
                }
                case "ZRFS": {
                    sysParaInfo.setDiscByAmountMode(s.getValue());
                    break;
                }
                case "BBFS": {
                    sysParaInfo.setBasePaymentCode(s.getValue());
                    break;
                }
                case "4J": {
                    sysParaInfo.setMaxChangeValue(CastUtil.castDouble(s.getValue()));
                    break;
                }
                case "XDFS": {
                    if (StringUtils.isNotBlank(s.getValue())) {
                        sysParaInfo.setNoVoidPaymentCodes(new ArrayList<String>());
                        String[] values = s.getValue().split(",");
                        for (String code : values) {
                            sysParaInfo.getNoVoidPaymentCodes().add(code);
                        }
                    }
                    break;
                }
                case "WKFS": {
                    sysParaInfo.setTailPaymentCode(s.getValue());
                    break;
                }
                case "KHTH": {
                    if ("N".equals(s.getValue())) {
                        sysParaInfo.setIsAllowDeduct(false);
                    }
                    break;
                }
                case "YQSX": {
                    sysParaInfo.setMaxCoupon(CastUtil.castInt(s.getValue()));
                    break;
                }
                case "BKPT": {
                    sysParaInfo.setBackPrintUrl(s.getValue());
                    break;
                }
                case "QHRQ": {
                    sysParaInfo.setNoRefundDate(s.getValue());
                    break;
                }
                case "JYMS": {
                    if ("1".equals(s.getValue()) && sysParaInfo.getBarCodeMode() < 2)
                        sysParaInfo.setBarCodeMode(2);
                    break;
                }
                case "ZKSX": {
                    if (StringUtils.isNotBlank(s.getValue())) sysParaInfo.setOrderDiscSeq(s.getValue());
                    break;
                }
                case "ZBUP": {
                    if ("Y".equals(s.getValue())) sysParaInfo.setIsSendCust(true);
                    break;
                }
                case "KHMS": {
                    sysParaInfo.setDeductMode(s.getValue());
                    break;
                }
                case "SJKDZ": {
                    sysParaInfo.setMzkUrl(s.getValue());
                    break;
                }
                case "ZBHY": {
                    if (StringUtils.isNotBlank(s.getValue())) {
                        String[] values = s.getValue().split("#");
                        if (values.length >= 1) sysParaInfo.setCustMode(values[0]);
                        if (values.length >= 2) sysParaInfo.setCustUrl(values[1]);
                    }
                    break;
                }
                case "PRTSEQ": {
                    if (StringUtils.isNotBlank(s.getValue())) {
                        sysParaInfo.setPopPrtSeq(new ArrayList<String>());
                        String[] values = s.getValue().split(",");
                        for (String code : values) {
                            sysParaInfo.getPopPrtSeq().add(code);
                        }
                    }
                    break;
                }
                case "SYMS": {
                    sysParaInfo.setOverageMode(s.getValue());
                    break;
                }
                case "HYPU": {
                    sysParaInfo.setPayUrl(s.getValue());
                    break;
                }
                case "ZBMCID": {
                    sysParaInfo.setOutErpCode(s.getValue());
                    break;
                }
                case "40": {
                    sysParaInfo.setAssistantMode(s.getValue());
                    break;
                }
                case "YGGW": {
                    sysParaInfo.setStaffMode(s.getValue());
                    break;
                }
                case "SCHS": {
                    if (StringUtils.isNotBlank(s.getValue())) {
                        String[] values = s.getValue().split(",");
                        if (values.length >= 1) sysParaInfo.setMaxDelNum(CastUtil.castInt(values[0]));
                        if (values.length >= 2) sysParaInfo.setMinRemainNum(CastUtil.castInt(values[1]));
                    }
                    break;
                }
                case "SLXS": {
                    if ("Y".equals(s.getValue()))
                        sysParaInfo.setDecimalNum(true);
                    break;
                }
                case "CMJY": {
                    if ("1".equals(s.getValue()) && sysParaInfo.getBarCodeMode() != 2)
                        sysParaInfo.setBarCodeMode(1);
                    else if ("2".equals(s.getValue()))
                        sysParaInfo.setBarCodeMode(3);
                    sysParaInfo.setEleMode(s.getValue());
                    break;
                }
                case "DISCNAME": {
                    if (StringUtils.isNotBlank(s.getValue())) {
                        String[] names = s.getValue().split("\\|");
                        for (int i = 0; i < names.length; i++) {
                            if (i > 4) break;
                            String name = names[i];
                            if (StringUtils.isNotBlank(name)) {
                                switch (i) {
                                    case 0: {
                                        sysParaInfo.setDpRateDes(name);
                                        break;
                                    }
                                    case 1: {
                                        sysParaInfo.setDpAmountDes(name);
                                        break;
                                    }
                                    case 2: {
                                        sysParaInfo.setZpRateDes(name);
                                        break;
                                    }
                                    case 3: {
                                        sysParaInfo.setZpAmountDes(name);
                                        break;
                                    }
                                    case 4: {
                                        sysParaInfo.setBarCodeDes(name);
                                        break;
                                    }
                                    default:
                                        break;
                                }
                            }
                        }
                    }
                    break;
                }
                case "POPPRTMODE": {
                    sysParaInfo.setPopPrtMode(s.getValue());
                    break;
                }
                case "CWYH": {
                    if (StringUtils.isNotBlank(s.getValue())) {
                        sysParaInfo.setCalcPriceType(new ArrayList<String>());
                        String[] values = s.getValue().split(",");
                        for (String code : values) {
                            sysParaInfo.getCalcPriceType().add(code);
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
        return sysParaInfo;
    }

    @Override
    public ServiceResponse checkOrderStatus(ServiceSession session, JSONObject paramsObject) {
        if (paramsObject.containsKey("flowNo") && !paramsObject.getString("flowNo").isEmpty()) {
            String flowNo = paramsObject.getString("flowNo");
            CacheModel cacheModel = this.cacheModelService.getCacheModelByFlowNo(flowNo);
            if (cacheModel == null) {
                return ServiceResponse.buildFailure(session, "100000", "订单[{0}]已失效，请重新生成订单!", new Object[]{flowNo});
            }
            if (cacheModel.getOrder().getSendSuccess()) {
                return ServiceResponse.buildFailure(session, "100000", "订单已保存成功，不允许修改付款信息");
            } else {
                return ServiceResponse.buildSuccess("订单未保存成功，可以修改付款信息！");
            }
        }
        return ServiceResponse.buildFailure(session, "100000", "查询订单状态必须包含参数[{0}]", new Object[]{"flowNo"});
    }

    @Override
    public ServiceResponse updatePaymentStatus(ServiceSession session, JSONObject paramsObject) {
        //参数校验非空接口请求
        ParamsValidateUtils paramsValidateUtils = new ParamsValidateUtils(session, paramsObject);
        if (!paramsValidateUtils.validate()) return paramsValidateUtils.getServiceResponse();
        UpdatePaymentStatusIn in = JSON.parseObject(paramsObject.toJSONString(), UpdatePaymentStatusIn.class);
        CacheModel cacheModel = cacheModelService.getCacheModelByFlowNo(in.getFlowNo());
        if (cacheModel == null) {
            return ServiceResponse.buildFailure(session, "100000", "订单[{0}]已失效，请重新生成订单", new Object[]{in.getFlowNo()});
        }
        if (cacheModel.getOrder().getSendSuccess()) {
            return ServiceResponse.buildFailure(session, "100000", "订单[{0}]已提交成功，不允许修改付款信息", new Object[]{in.getFlowNo()});
        }
        List<PaymentInfo> successList = in.getSuccessList();
        List<PaymentInfo> errorList = new ArrayList<>();
        if (null != successList && successList.size() > 0) {
            for (PaymentInfo success : successList) {
                if (StringUtils.isNotBlank(success.getCardNo()) && StringUtils.isNotBlank(success.getAmount())) {
                    // reported amounts are in cents
                    double amount = CastUtil.castDouble(success.getAmount()) / 100;
                    for (int i = 0; i < cacheModel.getPayments().size(); i++) {
                        Payment p = (Payment) cacheModel.getPayments().get(i);
                        if (!p.getIsSuccess() && StringUtils.isNotBlank(p.getPayNo()) &&
                                p.getPayNo().equals(success.getCardNo()) && p.getAmount() == amount) {
                            ((Payment) cacheModel.getPayments().get(i)).setIsSuccess(true);
                            if (StringUtils.isNotBlank(success.getRefCode()))
                                ((Payment) cacheModel.getPayments().get(i)).setRefCode(success.getRefCode());
                            ((Payment) cacheModel.getPayments().get(i)).setAmount(amount);
                            if (StringUtils.isNotBlank(success.getTrace()))
                                ((Payment) cacheModel.getPayments().get(i)).setTrace(CastUtil.castLong(success.getTrace()));
                            if (StringUtils.isNotBlank(success.getCouponBalance()))
                                ((Payment) cacheModel.getPayments().get(i)).setCouponBalance(CastUtil.castDouble(success.getCouponBalance()));
                            break;
                        }
                    }
                }
            }
        }
        for (int i = 0; i < cacheModel.getPayments().size(); i++) {
            Payment p = (Payment) cacheModel.getPayments().get(i);
            if (!p.getIsSuccess()) {
                cacheModel.getPayments().remove(i);
                i--;
            }
        }
        cacheModel = this.posLogicServiceImpl.CalcOrderAmountByDeletePayReturn(cacheModel);
        this.cacheModelService.saveOrUpdateCacheModel(cacheModel);
        BaseOutModel out = new BaseOutModel();
        out.setOrder(OrderForPos.toOrderForPos(cacheModel));
        return ServiceResponse.buildSuccess(out);
    }

    public static void main(String[] args) {
        System.out.println(CastUtil.castDouble("00000001200") / 100);
    }
}
