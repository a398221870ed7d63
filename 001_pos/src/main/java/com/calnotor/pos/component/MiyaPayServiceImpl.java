/*
 * Handles POS payments through a gateway reached via AeonPayTools. It can charge a payment code,
 * poll a charge, refund, query a refund and cancel a recorded payment. Each of these five
 * operations first validates paramsObject and loads the order's CacheModel by flowNo. It then
 * reads the gateway URL, merchant id and signing key from the order's system parameters, stamps an
 * optType on paramsObject and sends a typed request. For charges, polls and refunds, the returned
 * channel flag is matched against a payment-method list that is fetched from the main data centre
 * on first need. An unmatched flag triggers up to three cancellation attempts; a matched one
 * becomes a Payment applied through PosLogicServiceImpl, and the CacheModel is saved back.
 */
package com.calnotor.pos.component;

import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.stereotype.Service;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calnotor.pos.component.service.MainDataCentreService;
import com.calnotor.pos.model.BaseOutModel;
import com.calnotor.pos.model.CacheModel;
import com.calnotor.pos.model.Goods;
import com.calnotor.pos.model.Order;
import com.calnotor.pos.model.OrderForPos;
import com.calnotor.pos.model.Payment;
import com.calnotor.pos.model.mainDataCentre.PaymentMethod;
import com.calnotor.pos.model.mainDataCentre.request.QueryPaymentmethodIn;
import com.calnotor.pos.model.mainDataCentre.response.QueryPaymentmethodOut;
import com.calnotor.pos.pay.AeonPayTools;
import com.calnotor.pos.pay.model.aeon.BasePayRequest;
import com.calnotor.pos.pay.model.aeon.BasePayResponse;
import com.calnotor.pos.pay.model.aeon.GoodsDetails;
import com.calnotor.pos.pay.model.aeon.request.PayQueryRequest;
import com.calnotor.pos.pay.model.aeon.request.PayRefundQueryRequest;
import com.calnotor.pos.pay.model.aeon.request.PayRefundRequest;
import com.calnotor.pos.pay.model.aeon.request.PayRequest;
import com.calnotor.pos.pay.model.aeon.request.RepealPayRequest;
import com.calnotor.pos.pay.model.aeon.response.PayQueryResponse;
import com.calnotor.pos.pay.model.aeon.response.PayRefundQueryResponse;
import com.calnotor.pos.pay.model.aeon.response.PayRefundResponse;
import com.calnotor.pos.pay.model.aeon.response.PayResponse;
import com.calnotor.pos.pay.model.aeon.response.RepealPayResponse;
import com.calnotor.pos.service.MiyaPayService;
import com.calnotor.pos.service.common.CacheModelService;
import com.calnotor.pos.util.CastUtil;
import com.calnotor.pos.util.ManipulatePrecision;
import com.calnotor.pos.util.ParamsValidateUtils;
import com.calnotor.pos.util.UUIDUtils;
import com.product.model.ServiceResponse;
import com.product.model.ServiceSession;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.client.RestTemplate;

/**
 * The bean is registered when epos.run is "yes" or the property is absent; any other value leaves
 * MiyaPayService without this implementation.
 */
@ConditionalOnProperty(name = {"epos.run"},havingValue = "yes" ,matchIfMissing = true)
@Service
public class MiyaPayServiceImpl implements MiyaPayService {

    private static final Logger logger = LoggerFactory.getLogger(MiyaPayServiceImpl.class);

    // 主数据中心请求
    @Autowired
    RestTemplate restTemplate;

    // Holds the per-order CacheModel keyed by flowNo; every operation reads it first, and the
    // paying and cancelling paths write it back after changing payments or the stored merchant
    // order number.
    @Autowired
    CacheModelService cacheModelService;

    // Order arithmetic is delegated here: calcBalance before remainValue is read, calcPayAmout to
    // apply a new Payment, CalcOrderAmountByDeletePayReturn after one is removed; each returns the
    // CacheModel to continue with.
    @Autowired
    PosLogicServiceImpl posLogicServiceImpl;

    // Used only by queryPaymentmethod, which passes it the restTemplate above.
    @Autowired
    public MainDataCentreService mainDataCentreService;

    // Compared with the response's orderStatus; isRequestSuccess checks statusCode separately.
    private static final String SUCCESS = "SUCCESS";


    // Confirms a charge by querying the gateway for a merchant order number: either one passed in
    // merchantOrderNo, or the one salePay last stored on the order. A PAYWAIT status is polled
    // until it settles. A settled charge becomes a Payment, much as in salePay, except that the
    // rate is fixed at 1.0 and payNo comes from the request. Returns the updated order, or a
    // failure with code 100000.
    @Override
    public ServiceResponse salePayQuery(ServiceSession session, JSONObject paramsObject) {
        // 参数校验
        ParamsValidateUtils paramsValidateUtils = new ParamsValidateUtils(session, paramsObject);
        if (!paramsValidateUtils.validate()) {
            return paramsValidateUtils.getServiceResponse();
        }
        // Presence checks: a missing key or empty string fails with code 100000 naming the field;
        // for rate, the key must exist and a NaN value counts as missing.
        if (!paramsObject.containsKey("terminalSno") || paramsObject.getString("terminalSno").isEmpty()) {
            return ServiceResponse.buildFailure(session, "100000", "订单查詢必須包含參數[{0}]", new
                    Object[]{"小票號"});
        }
        if (!paramsObject.containsKey("rate") || paramsObject.getDouble("rate").isNaN()) {
            return ServiceResponse.buildFailure(session, "100000", "订单查询必須包含參數[{0}]", new Object[]{"匯率"});
        }
        if (!paramsObject.containsKey("precision") || paramsObject.getString("precision").isEmpty()) {
            return ServiceResponse.buildFailure(session, "100000", "订单查询必須包含參數[{0}]", new
                    Object[]{"四捨五入精度"});
        }
        if (!paramsObject.containsKey("cutMode") || paramsObject.getString("cutMode").isEmpty()) {
            return ServiceResponse.buildFailure(session, "100000", "订单查询必須包含參數[{0}]", new
                    Object[]{"四捨五入方式"});
        }
        if (!paramsObject.containsKey("erpCode") || paramsObject.getString("erpCode").isEmpty()) {
            return ServiceResponse.buildFailure(session, "100000", "订单查询必須包含參數[{0}]", new Object[]{"erpCode"});
        }

        String flowNo = paramsObject.getString("flowNo");
        // The CacheModel carries the order, its payments and the cached payment-method list across
        // calls made with the same flowNo.
        CacheModel cacheModel = cacheModelService.getCacheModelByFlowNo(flowNo);
        if (cacheModel == null) {
            return ServiceResponse.buildFailure(session, "100000", "訂單[{0}]已失效，請重新生成訂單", new Object[]{flowNo});
        }

        // Payment methods are fetched once per order. An absent or empty list triggers a
        // main-data-centre query by erpCode. The result is saved at once, so later calls on this
        // flowNo skip the query even if the gateway call below fails.
        if (null == cacheModel.getPaymentmethodposref() || cacheModel.getPaymentmethodposref().size() <= 0) {
            ServiceResponse res = this.queryPaymentmethod(session, paramsObject.getString("erpCode"));
            if (!"0".equals(res.getReturncode())) {
                return ServiceResponse.buildFailure(session, "100000", "请求主数据中心查询支付方式失败[{0}]", new Object[]{res.getData().toString()});
            }
            QueryPaymentmethodOut out = (QueryPaymentmethodOut) res.getData();
            cacheModel.setPaymentmethodposref(out.getPaymentmethodposref());
            this.cacheModelService.saveOrUpdateCacheModel(cacheModel);
        }

        // Gateway settings come from the order's system parameters: getMadr is the request URL,
        // getMsid the merchant id and getMkey the signing key, and each must be non-blank.
        Order order = cacheModel.getOrder();
        String miyaBizCode = order.getSysPara().getMsid();
        String mkey = order.getSysPara().getMkey();
        String murl = order.getSysPara().getMadr();
        if (StringUtils.isBlank(murl)) {
            return ServiceResponse.buildFailure(session, "100000", "从总部获取米雅请求地址失败");
        }
        if (StringUtils.isBlank(miyaBizCode)) {
            return ServiceResponse.buildFailure(session, "100000", "从总部获取米雅商户号失败");
        }
        if (StringUtils.isBlank(mkey)) {
            return ServiceResponse.buildFailure(session, "100000", "从总部获取米雅签名秘钥失败");
        }
        // optType marks the operation (B here, A for salePay, C refund, D refund query, E cancel);
        // it and miyaBizCode are put into paramsObject before the request is built from it.
        paramsObject.put("optType", "B");
        paramsObject.put("miyaBizCode", miyaBizCode);
        String merchantOrderNo = "";
        boolean isBd = false;
        // A caller-supplied merchantOrderNo sets isBd, which later enforces the cmft time window;
        // without it the number salePay stored on the order is queried.
        if (StringUtils.isNotBlank(paramsObject.getString("merchantOrderNo"))) {
            merchantOrderNo = paramsObject.getString("merchantOrderNo");
            isBd = true;
        } else {
            merchantOrderNo = cacheModel.getOrder().getMerchantOrderNo();
        }
        Boolean hasPayment = false;
        List<Payment> cacheList = cacheModel.getPayments();
        // Stops the same gateway order being recorded twice: each charge Payment's refCode holds
        // the merchant order number it was recorded against, so a match means this charge is
        // already on the order.
        for (Payment payment : cacheList) {
            if (payment.getRefCode().equals(merchantOrderNo)) {
                return ServiceResponse.buildFailure(session, "100000", "支付失败：该笔支付方式已存在");
            }
        }
        // The request is built from paramsObject, then its idSheetNo is overwritten with the
        // chosen merchant order number.
        PayQueryRequest payQueryRequest = new PayQueryRequest(paramsObject);
        payQueryRequest.getData().setIdSheetNo(merchantOrderNo);
        PayQueryResponse payResponse = AeonPayTools.salePayQuery(payQueryRequest, murl, mkey);
        // Only a successful request with PAYSUCCESS or PAYWAIT proceeds; any other status or a
        // null response goes to buildErrResponse in the else branch.
        if (isRequestSuccess(payResponse) && ("PAYSUCCESS".equals(payResponse.getStatusCode()) || "PAYWAIT".equals(payResponse.getStatusCode()))) {
            if ("PAYWAIT".equals(payResponse.getStatusCode())) {
                // PAYWAIT polling: up to 11 more queries 5 seconds apart, so the calling thread
                // can block for about 55 seconds. The loop stops early on a null response or any
                // status other than PAYWAIT.
                for (int i = 0; i < 11; i++) {
                    try {
                        Thread.sleep(5000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    payResponse = AeonPayTools.salePayQuery(payQueryRequest, murl, mkey);
                    if (null == payResponse || !"PAYWAIT".equals(payResponse.getStatusCode())) {
                        break;
                    }
                }
                // After polling, only PAYSUCCESS continues; a response still PAYWAIT after the
                // last query, a null, or any other status is reported as an error.
                if (null == payResponse || !"PAYSUCCESS".equals(payResponse.getStatusCode())) {
                    return buildErrResponse(session, payResponse, "支付訂單查詢");
                }
            }
            // The time window applies only to caller-supplied order numbers, and only when cmft is
            // non-blank and CastUtil.castLong gives a value above zero.
            if (isBd) {
                String cmft = cacheModel.getOrder().getSysPara().getCmft();
                if (StringUtils.isNotBlank(cmft)) {
                    if (CastUtil.castLong(cmft) > 0) {
                        try {
                            String channelTransationTime = payResponse.getChannelTransationTime();
                            LocalDateTime dateTime = LocalDateTime.now();
                            DateTimeFormatter df = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
                            LocalDateTime orderDateTime = LocalDateTime.parse(channelTransationTime, df);
                            Duration duration = Duration.between(orderDateTime, dateTime);
                            // Whole minutes since channelTransationTime are compared with cmft.
                            // With cmft 30, a charge 31 minutes old gives 1 > 0 and is refused;
                            // one 30 minutes 59 seconds old truncates to 30 and is allowed. A null
                            // time or one not in yyyy-MM-dd HH:mm:ss form ends in the catch.
                            if ((duration.toMinutes() - CastUtil.castLong(cmft)) > 0) {
                                return ServiceResponse.buildFailure(session, "100000", "支付失败：超过交易间隔时间不允许使用查询支付");
                            }
                        } catch (Exception e) {
                            return ServiceResponse.buildFailure(session, "100000", "校验交易间隔时间出现异常");
                        }
                    }
                }
            }
            if (!hasPayment) {
                BasePayRequest.Request request = payQueryRequest.getRequest();
                String channelFlag = payResponse.getChannelFlag();
                // The gateway's channelFlag must equal the pmcode of a cached payment method,
                // which then supplies the POS pay code and name for the Payment.
                PaymentMethod paymentmethod = getPaymentmethod(channelFlag, cacheModel.getPaymentmethodposref());
                if (null == paymentmethod) {
                    paramsObject.put("originIdSheetNo", merchantOrderNo);
                    // The charge succeeded at the gateway but has no configured method, so it is
                    // cancelled: up to three repeal requests 3 seconds apart, with originIdSheetNo
                    // set to the merchant order number and idSheetNo cleared. The first success
                    // returns a "cancelled" failure; if all three attempts fail, the failure asks
                    // for IT follow-up. Either way nothing is recorded.
                    for (int i = 0; i < 3; i++) {
                        paramsObject.put("optType", "E");
                        paramsObject.put("miyaBizCode", miyaBizCode);
                        RepealPayRequest repealPayRequest = new RepealPayRequest(paramsObject);
                        repealPayRequest.getData().setIdSheetNo(null);
                        RepealPayResponse rayResponse = AeonPayTools.repealPay(repealPayRequest, murl, mkey);
                        if (isRequestSuccess(rayResponse)) {
                            return ServiceResponse.buildFailure(session, "100000", "支付失败：支付方式未配置，已撤销");
                        } else {
                            try {
                                Thread.sleep(3000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            continue;
                        }
                    }
                    return ServiceResponse.buildFailure(session, "100000", "完成了未配置的交易，请联系IT部门");
                }
                // 记录支付方式信息
                Payment payment = new Payment();
                payment.setPuid(UUIDUtils.buildPuid());
                payment.setRownoId(payment.getPuid());
                payment.setPayCode(paymentmethod.getPosAbleCode());
                payment.setPayName(paymentmethod.getPosAbleName());
                // payNo and refCode both take the request's idSheetNo, which is the merchant order
                // number that was queried.
                payment.setPayNo(payQueryRequest.getData().getIdSheetNo());
                double money = 0d;
                // Gateway amounts are in hundredths. When discountInfo is longer than two
                // characters, its first and last characters are dropped and each pipe-separated
                // value is divided by 100 and summed. For a value like "[1000|250]" that gives
                // 10.00 + 2.50 = 12.50. Otherwise the response's money field is converted the same
                // way.
                if (null != payResponse.getDiscountInfo() && payResponse.getDiscountInfo().length() > 2) {
                    String discountInfoStr = payResponse.getDiscountInfo().substring(1, payResponse.getDiscountInfo()
                            .length() - 1);
                    String[] moneyStrs = discountInfoStr.split("\\|");
                    for (int i = 0; i < moneyStrs.length; i++) {
                        String moneyStr = moneyStrs[i];
                        // 币种*100
                        money += ManipulatePrecision.doubleConvert(Double.valueOf(moneyStr).doubleValue() / 100.0, 2, 1);
                    }
                } else {
                    // 币种*100
                    money = ManipulatePrecision.doubleConvert(
                            Double.valueOf(payResponse.getMoney().doubleValue()).doubleValue() / 100.0, 2, 1);
                }
                payment.setMoney(money);
                payment.setAmount(money);
                // Fixed at 1.0 on this path, whereas salePay and saleRefund copy the rate
                // parameter.
                payment.setRate(1.0);
                payment.setPrecision(paramsObject.getString("precision"));
                payment.setPrcutMode(paramsObject.getString("cutMode"));
                payment.setFlag("1");
                payment.setTerminalNo(request.getTerminalNo());
                payment.setTerminalSno(request.getTerminalSno());
                payment.setRefCode(payQueryRequest.getData().getIdSheetNo());
                String discountInfo = payResponse.getDiscountInfo();
                // resolveDiscounts returns a JSONObject whose discounts, channelDiscounts and
                // otherDiscounts read as 0 when absent. The total goes to discountValue, discounts
                // to the merchant share, and the other two to the channel share.
                JSONObject discObj = payResponse.resolveDiscounts(discountInfo);
                payment.setDiscountValue(discObj.getDoubleValue("discounts") +
                        discObj.getDoubleValue("channelDiscounts") +
                        discObj.getDoubleValue("otherDiscounts"));
                payment.setMerchantDiscountValue(discObj.getDoubleValue("discounts"));
                payment.setPayChannelDiscountValue(discObj.getDoubleValue("channelDiscounts") +
                        discObj.getDoubleValue("otherDiscounts"));
                // Row numbers are 1-based and follow the current payment count: with three
                // payments already on the order, this one gets rowno 4.
                payment.setRowno(cacheModel.getPayments().size() + 1);
                // calcPayAmout returns the CacheModel to keep; the save below persists it.
                cacheModel = this.posLogicServiceImpl.calcPayAmout(cacheModel, payment);
            }
        } else {
            return buildErrResponse(session, payResponse, "支付订单查询");
        }
        // Reached only on the success path; every earlier failure returns without this save.
        this.cacheModelService.saveOrUpdateCacheModel(cacheModel);
        BaseOutModel out = new BaseOutModel();
        out.setOrder(OrderForPos.toOrderForPos(cacheModel));
        return ServiceResponse.buildSuccess(out);
    }

    // Charges a scanned payment code for the requested amount. The amount is sent in hundredths
    // with a new merchant order number and the goods list. That number is stored on the order
    // before the result is examined, so salePayQuery can look it up later. PAYWAIT returns code
    // 4000 for polling; success records a Payment and returns the updated order.
    @Override
    public ServiceResponse salePay(ServiceSession session, JSONObject paramsObject) {
        // 参数校验
        ParamsValidateUtils paramsValidateUtils = new ParamsValidateUtils(session, paramsObject);
        if (!paramsValidateUtils.validate()) {
            return paramsValidateUtils.getServiceResponse();
        }
        // Same presence rules as the other operations, plus payBarCode and amount, which a charge
        // needs.
        if (!paramsObject.containsKey("payBarCode") || paramsObject.getString("payBarCode").isEmpty()) {
            return ServiceResponse.buildFailure(session, "100000", "支付必須包含參數[{0}]", new
                    Object[]{"支付碼"});
        }
        if (!paramsObject.containsKey("amount") || paramsObject.getString("amount").isEmpty()) {
            return ServiceResponse.buildFailure(session, "100000", "支付必須包含參數[{0}]", new
                    Object[]{"支付金額"});
        }
        if (!paramsObject.containsKey("terminalSno") || paramsObject.getString("terminalSno").isEmpty()) {
            return ServiceResponse.buildFailure(session, "100000", "支付必須包含參數[{0}]", new Object[]{"小票号"});
        }
        if (!paramsObject.containsKey("rate") || paramsObject.getDouble("rate").isNaN()) {
            return ServiceResponse.buildFailure(session, "100000", "支付必須包含參數[{0}]", new Object[]{"匯率"});
        }
        if (!paramsObject.containsKey("precision") || paramsObject.getString("precision").isEmpty()) {
            return ServiceResponse.buildFailure(session, "100000", "支付必須包含參數[{0}]", new
                    Object[]{"四捨五入精度"});
        }
        if (!paramsObject.containsKey("cutMode") || paramsObject.getString("cutMode").isEmpty()) {
            return ServiceResponse.buildFailure(session, "100000", "支付必須包含參數[{0}]", new
                    Object[]{"四捨五入方式"});
        }
        if (!paramsObject.containsKey("erpCode") || paramsObject.getString("erpCode").isEmpty()) {
            return ServiceResponse.buildFailure(session, "100000", "支付必須包含參數[{0}]", new Object[]{"erpCode"});
        }

        String flowNo = paramsObject.getString("flowNo");
        CacheModel cacheModel = this.cacheModelService.getCacheModelByFlowNo(flowNo);
        if (cacheModel == null) {
            return ServiceResponse.buildFailure(session, "100000", "訂單[{0}]已失效，請重新生成訂單", new Object[]{flowNo});
        }
        if (null == cacheModel.getPaymentmethodposref() || cacheModel.getPaymentmethodposref().size() <= 0) {
            ServiceResponse res = this.queryPaymentmethod(session, paramsObject.getString("erpCode"));
            if (!"0".equals(res.getReturncode())) {
                return ServiceResponse.buildFailure(session, "100000", "请求主数据中心查询支付方式失败[{0}]", new Object[]{res.getData().toString()});
            }
            QueryPaymentmethodOut out = (QueryPaymentmethodOut) res.getData();
            cacheModel.setPaymentmethodposref(out.getPaymentmethodposref());
            this.cacheModelService.saveOrUpdateCacheModel(cacheModel);
        }

        Order order = cacheModel.getOrder();
        String miyaBizCode = order.getSysPara().getMsid();
        String mkey = order.getSysPara().getMkey();
        String murl = order.getSysPara().getMadr();
        if (StringUtils.isBlank(murl)) {
            return ServiceResponse.buildFailure(session, "100000", "从总部获取米雅请求地址失败");
        }
        if (StringUtils.isBlank(miyaBizCode)) {
            return ServiceResponse.buildFailure(session, "100000", "从总部获取米雅商户号失败");
        }
        if (StringUtils.isBlank(mkey)) {
            return ServiceResponse.buildFailure(session, "100000", "从总部获取米雅签名秘钥失败");
        }

        // calcBalance must run before remainValue is read; a fully paid order (remainValue 0 or
        // below) is refused before any gateway call.
        cacheModel = posLogicServiceImpl.calcBalance(cacheModel);
        double remainValue = cacheModel.getOrder().getRemainValue();
        if (remainValue <= 0) {
            return ServiceResponse.buildFailure(session, "100000", "已付清款項，無需再支付！");
        }
        remainValue = ManipulatePrecision.doubleConvert(remainValue, 2, 0);
        paramsObject.put("optType", "A");
        paramsObject.put("miyaBizCode", miyaBizCode);
        PayRequest payReq = new PayRequest(paramsObject);
        // A new merchant order number is generated per charge attempt; see getMerchantOrderNo for
        // its layout.
        String merchantOrderNo = this.getMerchantOrderNo(paramsObject);
        List<Goods> goodsList = cacheModel.getGoodsList();
        List<GoodsDetails> goodsDetails = new ArrayList<>();
        for (Goods goods : goodsList) {
            GoodsDetails d = new GoodsDetails();
            d.setQty(goods.getQty());
            d.setGoodsCode(goods.getGoodsCode());
            // The characters " > ' & < are stripped from goods names before serialization; for
            // example "A&B <x>" becomes "AB x".
            d.setGoodsName(
                    goods.getGoodsName()
                            .replaceAll("\"", "")
                            .replaceAll(">", "")
                            .replaceAll("'", "")
                            .replaceAll("&", "")
                            .replaceAll("<", ""));
            d.setSalePrice(goods.getSalePrice());
            goodsDetails.add(d);
        }
        // The goods go to the gateway as one JSON string holding qty, code, name and sale price
        // for each line.
        PayRequest.PayRequestData data = (PayRequest.PayRequestData) payReq.getData();
        data.setGoodsDetails(JSON.toJSONString(goodsDetails));
        // The amount is first adjusted by getDetailOverFlow for cutMode, then sent as an integer
        // in hundredths: 12.34 becomes 1234, and the int cast drops any fraction doubleConvert
        // leaves.
        double amount = ManipulatePrecision.getDetailOverFlow(paramsObject.getDouble("amount"), paramsObject.getString
                ("cutMode"));
        data.setMoney((int) ManipulatePrecision.doubleConvert(amount * 100));
        data.setIdSheetNo(merchantOrderNo);

        PayResponse payResponse = AeonPayTools.salePay(payReq, murl, mkey);

        // Stored before the response is checked, even when the charge fails, so a salePayQuery
        // without merchantOrderNo targets this latest attempt.
        cacheModel.getOrder().setMerchantOrderNo(merchantOrderNo);
        this.cacheModelService.saveOrUpdateCacheModel(cacheModel);
        if (isRequestSuccess(payResponse)) {
            // A pending charge returns at once with code 4000 and the raw response; nothing is
            // recorded until salePayQuery sees PAYSUCCESS.
            if ("PAYWAIT".equals(payResponse.getStatusCode())) {
                return buildPayWaitResponse(session, payResponse);
            }
            BasePayRequest.Request request = payReq.getRequest();
            String channelFlag = payResponse.getChannelFlag();
            PaymentMethod paymentmethod = getPaymentmethod(channelFlag, cacheModel.getPaymentmethodposref());
            if (null == paymentmethod) {
                // 支付方式未配置，撤销该笔交易
                paramsObject.put("originIdSheetNo", merchantOrderNo);
                // Same three-attempt cancellation as in salePayQuery, logging the parameters sent
                // on each attempt.
                for (int i = 0; i < 3; i++) {
                    paramsObject.put("optType", "E");
                    paramsObject.put("miyaBizCode", miyaBizCode);
                    logger.info("撤销入参：" + JSON.toJSONString(paramsObject));
                    RepealPayRequest repealPayRequest = new RepealPayRequest(paramsObject);
                    repealPayRequest.getData().setIdSheetNo(null);
                    RepealPayResponse rayResponse = AeonPayTools.repealPay(repealPayRequest, murl, mkey);
                    if (isRequestSuccess(rayResponse)) {
                        return ServiceResponse.buildFailure(session, "100000", "支付失败：支付方式未配置，已撤销");
                    } else {
                        try {
                            Thread.sleep(3000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        continue;
                    }
                }
                return ServiceResponse.buildFailure(session, "100000", "完成了未配置的交易，请联系IT部门");
            }

            // 记录支付方式信息
            Payment payment = new Payment();
            payment.setPuid(UUIDUtils.buildPuid());
            payment.setRownoId(payment.getPuid());
            payment.setPayCode(paymentmethod.getPosAbleCode());
            payment.setPayName(paymentmethod.getPosAbleName());
            // payNo comes from the response's idSheetNo. refCode, set below, keeps the request's
            // merchant order number, which is what salePayQuery's duplicate check compares.
            payment.setPayNo(payResponse.getIdSheetNo());
            double money = 0D;
            if (null != payResponse.getDiscountInfo() && payResponse.getDiscountInfo().length() > 2) {
                String discountInfoStr = payResponse.getDiscountInfo().substring(1, payResponse.getDiscountInfo()
                        .length() - 1);
                String[] moneyStrs = discountInfoStr.split("\\|");
                for (int i = 0; i < moneyStrs.length; i++) {
                    String moneyStr = moneyStrs[i];
                    // 币种*100
                    money += ManipulatePrecision.doubleConvert(Double.valueOf(moneyStr).doubleValue() / 100.0, 2, 1);
                }
            } else {
                // 币种*100
                money = ManipulatePrecision.doubleConvert(
                        Double.valueOf(payResponse.getMoney().doubleValue()).doubleValue() / 100.0, 2, 1);
            }
            payment.setMoney(money);

            payment.setAmount(money);
            // rate, precision and cutMode are copied from the caller; money and amount hold the
            // same converted gateway figure.
            payment.setRate(paramsObject.getDouble("rate"));
            payment.setPrecision(paramsObject.getString("precision"));
            payment.setPrcutMode(paramsObject.getString("cutMode"));

            payment.setFlag("1");
            payment.setTerminalNo(request.getTerminalNo());
            payment.setTerminalSno(request.getTerminalSno());
            payment.setRefCode(payReq.getData().getIdSheetNo());

            String discountInfo = payResponse.getDiscountInfo();
            JSONObject discObj = payResponse.resolveDiscounts(discountInfo);
            payment.setDiscountValue(discObj.getDoubleValue("discounts") +
                    discObj.getDoubleValue("channelDiscounts") +
                    discObj.getDoubleValue("otherDiscounts"));//优惠总额
            payment.setMerchantDiscountValue(discObj.getDoubleValue("discounts"));//商家优惠
            payment.setPayChannelDiscountValue(discObj.getDoubleValue("channelDiscounts") +
                    discObj.getDoubleValue("otherDiscounts"));//支付渠道优惠

            payment.setRowno(cacheModel.getPayments().size() + 1);
            cacheModel = this.posLogicServiceImpl.calcPayAmout(cacheModel, payment);
            this.cacheModelService.saveOrUpdateCacheModel(cacheModel);
            BaseOutModel out = new BaseOutModel();
            out.setOrder(OrderForPos.toOrderForPos(cacheModel));
            return ServiceResponse.buildSuccess(out);

        } else {
            // Failed or null responses are reported through buildErrResponse; the new merchant
            // order number stays stored on the order.
            return buildErrResponse(session, payResponse, "支付");
        }
    }

    // Refunds against an earlier gateway order named by originIdSheetNo, under a new merchant
    // order number. The amount is adjusted by cutMode, sent in hundredths and refused when
    // doubleCompare ranks it above the order's remaining value. A successful refund is recorded as
    // a Payment whose refCode is the original order number. The new number is stored on the order
    // for saleRefundQuery.
    @Override
    public ServiceResponse saleRefund(ServiceSession session, JSONObject paramsObject) {
        // 参数校验
        ParamsValidateUtils paramsValidateUtils = new ParamsValidateUtils(session, paramsObject);
        if (!paramsValidateUtils.validate()) {
            return paramsValidateUtils.getServiceResponse();
        }
        if (!paramsObject.containsKey("terminalSno") || paramsObject.getString("terminalSno").isEmpty()) {
            return ServiceResponse.buildFailure(session, "100000", "退款必須包含參數[{0}]", new
                    Object[]{"小票號"});
        }
        // originIdSheetNo is required because it is the order the refund is taken from.
        if (!paramsObject.containsKey("originIdSheetNo") || paramsObject.getString("originIdSheetNo").isEmpty()) {
            return ServiceResponse.buildFailure(session, "100000", "退款必須包含參數[{0}]", new
                    Object[]{"原單號"});
        }
        if (!paramsObject.containsKey("amount") || paramsObject.getString("amount").isEmpty()) {
            return ServiceResponse.buildFailure(session, "100000", "退款必須包含參數[{0}]", new
                    Object[]{"退款金额"});
        }
        if (!paramsObject.containsKey("rate") || paramsObject.getDouble("rate").isNaN()) {
            return ServiceResponse.buildFailure(session, "100000", "退款必須包含參數[{0}]", new Object[]{"匯率"});
        }
        if (!paramsObject.containsKey("precision") || paramsObject.getString("precision").isEmpty()) {
            return ServiceResponse.buildFailure(session, "100000", "退款必須包含參數[{0}]", new
                    Object[]{"四捨五入精度"});
        }
        if (!paramsObject.containsKey("cutMode") || paramsObject.getString("cutMode").isEmpty()) {
            return ServiceResponse.buildFailure(session, "100000", "退款必須包含參數[{0}]", new
                    Object[]{"四捨五入方式"});
        }
        if (!paramsObject.containsKey("erpCode") || paramsObject.getString("erpCode").isEmpty()) {
            return ServiceResponse.buildFailure(session, "100000", "退款必須包含參數[{0}]", new Object[]{"erpCode"});
        }

        CacheModel cacheModel = this.cacheModelService.getCacheModelByFlowNo(paramsObject.getString("flowNo"));
        if (null == cacheModel) {
            return ServiceResponse.buildFailure(session, "100000", "訂單已失效，請重新獲取訂單流水號！");
        }
        if (null == cacheModel.getPaymentmethodposref() || cacheModel.getPaymentmethodposref().size() <= 0) {
            ServiceResponse res = this.queryPaymentmethod(session, paramsObject.getString("erpCode"));
            if (!"0".equals(res.getReturncode())) {
                return ServiceResponse.buildFailure(session, "100000", "请求主数据中心查询支付方式失败[{0}]", new Object[]{res.getData().toString()});
            }
            QueryPaymentmethodOut out = (QueryPaymentmethodOut) res.getData();
            cacheModel.setPaymentmethodposref(out.getPaymentmethodposref());
            this.cacheModelService.saveOrUpdateCacheModel(cacheModel);
        }

        Order order = cacheModel.getOrder();
        String miyaBizCode = order.getSysPara().getMsid();
        String mkey = order.getSysPara().getMkey();
        String murl = order.getSysPara().getMadr();
        if (StringUtils.isBlank(murl)) {
            return ServiceResponse.buildFailure(session, "100000", "从总部获取米雅请求地址失败");
        }
        if (StringUtils.isBlank(miyaBizCode)) {
            return ServiceResponse.buildFailure(session, "100000", "从总部获取米雅商户号失败");
        }
        if (StringUtils.isBlank(mkey)) {
            return ServiceResponse.buildFailure(session, "100000", "从总部获取米雅签名秘钥失败");
        }
        paramsObject.put("optType", "C");
        paramsObject.put("miyaBizCode", miyaBizCode);
        PayRefundRequest refundRequest = new PayRefundRequest(paramsObject);
        String merchantOrderNo = this.getMerchantOrderNo(paramsObject);

        // Balances are recalculated before the amount check below reads the remaining value.
        cacheModel = posLogicServiceImpl.calcBalance(cacheModel);

        PayRefundRequest.PayRefundRequestData data = (PayRefundRequest.PayRefundRequestData) refundRequest.getData();
        // Example: amount 12.34 is adjusted by getDetailOverFlow for cutMode, then multiplied by
        // 100 and cast to the int 1234 for the request.
        double moneyReal = paramsObject.getDouble("amount");
        moneyReal = ManipulatePrecision.getDetailOverFlow(moneyReal, paramsObject.getString("cutMode"));

        data.setMoney((int) ManipulatePrecision.doubleConvert(moneyReal * 100));
        // The request's money is already set, but when this check fails the method returns before
        // anything is sent.
        if (ManipulatePrecision.doubleCompare(moneyReal, order.getRemainValue(), 1) == 1) {
            return ServiceResponse.buildFailure(session, "100000", "請求金額必須小於訂單剩餘付款", new Object[]{""});
        }
        String originIdSheetNo = paramsObject.getString("originIdSheetNo");
        // originIdSheetNo names the charge being refunded, refundIdSheetNo carries the new number,
        // and idSheetNo is cleared.
        data.setOriginIdSheetNo(originIdSheetNo);
        data.setRefundIdSheetNo(merchantOrderNo);
        data.setIdSheetNo(null);
        PayRefundResponse refundPayResponse = AeonPayTools.saleRefundPay(refundRequest, murl, mkey);

        // Saved whatever the outcome; saleRefundQuery later sends this value as refundIdSheetNo.
        cacheModel.getOrder().setMerchantOrderNo(merchantOrderNo);
        this.cacheModelService.saveOrUpdateCacheModel(cacheModel);
        if (isRequestSuccess(refundPayResponse)) {
            String channelFlag = refundPayResponse.getChannelFlag();
            PaymentMethod paymentmethod = getPaymentmethod(channelFlag, cacheModel.getPaymentmethodposref());
            // Same three-attempt cancellation, issued against the refund's merchant order number.
            if (null == paymentmethod) {
                // 支付方式未配置，撤销该笔交易
                paramsObject.put("originIdSheetNo", merchantOrderNo);
                for (int i = 0; i < 3; i++) {
                    paramsObject.put("optType", "E");
                    paramsObject.put("miyaBizCode", miyaBizCode);
                    logger.info("撤销入参：" + JSON.toJSONString(paramsObject));
                    RepealPayRequest repealPayRequest = new RepealPayRequest(paramsObject);
                    repealPayRequest.getData().setIdSheetNo(null);
                    RepealPayResponse rayResponse = AeonPayTools.repealPay(repealPayRequest, murl, mkey);
                    if (isRequestSuccess(rayResponse)) {
                        return ServiceResponse.buildFailure(session, "100000", "支付失败：支付方式未配置，已撤销");
                    } else {
                        try {
                            Thread.sleep(3000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        continue;
                    }
                }
                return ServiceResponse.buildFailure(session, "100000", "完成了未配置的交易，请联系IT部门");
            }
            BasePayRequest.Request request = refundRequest.getRequest();

            // 记录退款支付信息
            Payment payment = new Payment();
            payment.setPuid(UUIDUtils.buildPuid());
            payment.setRownoId(payment.getPuid());
            payment.setPayCode(paymentmethod.getPosAbleCode());
            payment.setPayName(paymentmethod.getPosAbleName());
            // The refund Payment holds the amount as sent, not a figure from the response, and
            // payNo is the gateway's refund sheet number.
            payment.setMoney(moneyReal);
            payment.setAmount(moneyReal);
            payment.setRate(paramsObject.getDouble("rate"));
            payment.setPrecision(paramsObject.getString("precision"));
            payment.setFlag("1");
            payment.setTerminalNo(request.getTerminalNo());
            payment.setTerminalSno(request.getTerminalSno());
            payment.setRowno(cacheModel.getPayments().size() + 1);
            payment.setPrcutMode(paramsObject.getString("cutMode"));
            payment.setPayNo(refundPayResponse.getRefundSheetNo());
            payment.setRefCode(data.getOriginIdSheetNo());

            String discountInfo = refundPayResponse.getDiscountInfo();
            JSONObject discObj = refundPayResponse.resolveDiscounts(discountInfo);
            payment.setDiscountValue(discObj.getDoubleValue("discounts") +
                    discObj.getDoubleValue("channelDiscounts") +
                    discObj.getDoubleValue("otherDiscounts"));//优惠总额
            payment.setMerchantDiscountValue(discObj.getDoubleValue("discounts"));//商家优惠
            payment.setPayChannelDiscountValue(discObj.getDoubleValue("channelDiscounts") +
                    discObj.getDoubleValue("otherDiscounts"));//支付渠道优惠

            cacheModel = posLogicServiceImpl.calcPayAmout(cacheModel, payment);
            this.cacheModelService.saveOrUpdateCacheModel(cacheModel);

            BaseOutModel out = new BaseOutModel();
            out.setOrder(OrderForPos.toOrderForPos(cacheModel));
            return ServiceResponse.buildSuccess(out);
        } else {
            // A null response is replaced by an empty one so order figures can be attached;
            // buildErrResponse reports a network error when the response's statusCode is null.
            if (null == refundPayResponse) {
                refundPayResponse = new PayRefundResponse();
            }
            refundPayResponse.setRemainValue(order.getRemainValue() - order.getExistPay());
            refundPayResponse.setOughtPay(order.getOughtPay());
            refundPayResponse.setOverageValue(order.getOverageValue());
            refundPayResponse.setExistPay(order.getExistPay());
            return buildErrResponse(session, refundPayResponse, "退款");
        }
    }

    // Looks up the refund that saleRefund last started for this order, sending the merchant order
    // number stored on the order as refundIdSheetNo. No Payment or cache change is made. On
    // success the response's buildFinalResp result is returned as data.
    @Override
    public ServiceResponse saleRefundQuery(ServiceSession session, JSONObject paramsObject) {
        // 参数校验
        ParamsValidateUtils paramsValidateUtils = new ParamsValidateUtils(session, paramsObject);
        if (!paramsValidateUtils.validate()) {
            return paramsValidateUtils.getServiceResponse();
        }
        if (!paramsObject.containsKey("originIdSheetNo") || paramsObject.getString("originIdSheetNo").isEmpty()) {
            return ServiceResponse.buildFailure(session, "100000", "退款查詢必須包含參數[{0}]", new
                    Object[]{"原單號"});
        }

        String flowNo = paramsObject.getString("flowNo");
        CacheModel cacheModel = cacheModelService.getCacheModelByFlowNo(flowNo);
        if (cacheModel == null) {
            return ServiceResponse.buildFailure(session, "100000", "訂單[{0}]已失效，請重新生成訂單", new Object[]{flowNo});
        }

        // Holds whatever salePay or saleRefund stored last, since both overwrite this field; it is
        // null if neither has run for this order.
        String merchantOrderNo = cacheModel.getOrder().getMerchantOrderNo();
        Order order = cacheModel.getOrder();
        String miyaBizCode = order.getSysPara().getMsid();
        String mkey = order.getSysPara().getMkey();
        String murl = order.getSysPara().getMadr();
        if (StringUtils.isBlank(murl)) {
            return ServiceResponse.buildFailure(session, "100000", "从总部获取米雅请求地址失败");
        }
        if (StringUtils.isBlank(miyaBizCode)) {
            return ServiceResponse.buildFailure(session, "100000", "从总部获取米雅商户号失败");
        }
        if (StringUtils.isBlank(mkey)) {
            return ServiceResponse.buildFailure(session, "100000", "从总部获取米雅签名秘钥失败");
        }
        paramsObject.put("optType", "D");
        paramsObject.put("miyaBizCode", miyaBizCode);

        PayRefundQueryRequest refundQueryRequest = new PayRefundQueryRequest(paramsObject);
        PayRefundQueryRequest.PayRefundQueryRequestData data = (PayRefundQueryRequest.PayRefundQueryRequestData)
                refundQueryRequest.getData();
        // idSheetNo is cleared, leaving refundIdSheetNo as the number the query sends.
        data.setRefundIdSheetNo(merchantOrderNo);
        data.setIdSheetNo(null);
        PayRefundQueryResponse refundPayQueryResponse = AeonPayTools.saleRefundPayQuery(refundQueryRequest, murl, mkey);

        if (isRequestSuccess(refundPayQueryResponse)) {
            return ServiceResponse.buildSuccess(refundPayQueryResponse.buildFinalResp());
        } else {
            return buildErrResponse(session, refundPayQueryResponse, "退款查詢");
        }
    }


    // Cancels one recorded payment, found by puid, at the gateway and removes it from the order.
    // It is refused once the order has been sent successfully. The cancel request is built from
    // the caller's paramsObject, including originIdSheetNo. Order totals are recomputed only after
    // the gateway reports success.
    @Override
    public ServiceResponse saleRepealPay(ServiceSession session, JSONObject paramsObject) {
        // 参数校验
        ParamsValidateUtils paramsValidateUtils = new ParamsValidateUtils(session, paramsObject);
        if (!paramsValidateUtils.validate()) {
            return paramsValidateUtils.getServiceResponse();
        }
        if (!paramsObject.containsKey("originIdSheetNo") || paramsObject.getString("originIdSheetNo").isEmpty()) {
            return ServiceResponse.buildFailure(session, "100000", "撤銷付款必須包含參數[{0}]", new
                    Object[]{"原單號"});
        }
        if (!paramsObject.containsKey("puid") || paramsObject.getString("puid").isEmpty()) {
            return ServiceResponse.buildFailure(session, "100000", "撤銷付款必須包含參數[{0}]", new
                    Object[]{"付款唯一标识号"});
        }

        CacheModel cacheModel = this.cacheModelService.getCacheModelByFlowNo(paramsObject.getString("flowNo"));
        if (null == cacheModel) {
            return ServiceResponse.buildFailure(session, "100000", "訂單已失效，請重新獲取訂單流水號！");
        }
        if (cacheModel.getOrder().getSendSuccess()) {
            return ServiceResponse.buildFailure(session, "100000", "订单[{0}]已提交成功，不允许修改付款信息", new
                    Object[]{paramsObject.getString("flowNo")});
        }
        // 原付款行为对象
        String puid = paramsObject.getString("puid");
        Payment PreDeletePayment = null;
        // Takes the first Payment with a matching puid; if none matches, the method fails before
        // any gateway call.
        for (Payment p : cacheModel.getPayments()) {
            if (p.getPuid().equals(puid)) {
                PreDeletePayment = p;
                break;
            }
        }
        if (PreDeletePayment == null) {
            return ServiceResponse.buildFailure(session, "100000", "撤销付款失败原因[{0}]", new
                    Object[]{"付款行为空"});
        }
        Order order = cacheModel.getOrder();
        String miyaBizCode = order.getSysPara().getMsid();
        String mkey = order.getSysPara().getMkey();
        String murl = order.getSysPara().getMadr();
        if (StringUtils.isBlank(murl)) {
            return ServiceResponse.buildFailure(session, "100000", "从总部获取米雅请求地址失败");
        }
        if (StringUtils.isBlank(miyaBizCode)) {
            return ServiceResponse.buildFailure(session, "100000", "从总部获取米雅商户号失败");
        }
        if (StringUtils.isBlank(mkey)) {
            return ServiceResponse.buildFailure(session, "100000", "从总部获取米雅签名秘钥失败");
        }
        paramsObject.put("optType", "E");
        paramsObject.put("miyaBizCode", miyaBizCode);
        RepealPayRequest repealPayRequest = new RepealPayRequest(paramsObject);
        // idSheetNo is cleared; originIdSheetNo from paramsObject stays in the request.
        repealPayRequest.getData().setIdSheetNo(null);
        RepealPayResponse rayResponse = AeonPayTools.repealPay(repealPayRequest, murl, mkey);
        if (isRequestSuccess(rayResponse)) {
            // 计算更新支付信息
            if (PreDeletePayment != null) {
                // The payment is removed before recomputation. A calcResult of -1 returns the
                // model's errCode (100000 when blank) and errMsg, without saving.
                cacheModel.getPayments().remove(PreDeletePayment);
                cacheModel = posLogicServiceImpl.CalcOrderAmountByDeletePayReturn(cacheModel);
                if (cacheModel.getCalcResult() == -1) {
                    String errCode = "100000";
                    if (StringUtils.isNotBlank(cacheModel.getErrCode())) {
                        errCode = cacheModel.getErrCode();
                    }
                    return ServiceResponse.buildFailure(session, errCode, cacheModel.getErrMsg());
                }
                cacheModel = this.cacheModelService.saveOrUpdateCacheModel(cacheModel);
            }
            BaseOutModel out = new BaseOutModel();
            out.setOrder(OrderForPos.toOrderForPos(cacheModel));
            return ServiceResponse.buildSuccess(out);
        } else {
            return buildErrResponse(session, rayResponse, "撤銷付款");
        }
    }

    /**
     * 根据支付系统返回的订单状态和状态码，判断请求是否成功
     *
     * @param resp
     * @return
     */
    private boolean isRequestSuccess(BasePayResponse resp) {
        // True only when orderStatus equals SUCCESS and statusCode is PAYSUCCESS, PAYWAIT,
        // REFUNDSUCCESS or CANCELSUCCESS; a null response gives false.
        boolean isReqSuccess = (null != resp && SUCCESS.equals(resp.getOrderStatus()));
        if (isReqSuccess) {
            String statusCode = resp.getStatusCode();
            if ("PAYSUCCESS".equals(statusCode) || "PAYWAIT".equals(statusCode)) {
                return true;
            } else {
                if ("REFUNDSUCCESS".equals(statusCode)) {
                    return true;
                } else {
                    if ("CANCELSUCCESS".equals(statusCode)) {
                        return true;
                    }
                    return false;
                }
            }
        } else {
            return false;
        }
    }

    // Builds the message in three ways. A null response gives a network error naming apiName. A
    // response without statusCode gives a generic network message. Any other response gives a
    // message listing statusCode, channelErrCode and channelErrMsg. All three use code 100000.
    private ServiceResponse buildErrResponse(ServiceSession session, BasePayResponse resp, String apiName) {
        String errMsg = "";
        if (null != resp) {
            if (resp.getStatusCode() == null) {
                errMsg = "访问支付系统网络异常！";
            } else {
                StringBuffer sb = new StringBuffer();
                sb.append("[").append(apiName).append("]处理异常-->状态码=[").append(resp.getStatusCode()).append("]," +
                        "管道平台错误码=[").append(resp.getChannelErrCode()).append("],管道平台错误信息=[").append(resp
                        .getChannelErrMsg()).append("]");
                errMsg = sb.toString();
            }
        } else {
            errMsg = "执行[" + apiName + "]时网络异常！";
        }
        return ServiceResponse.buildFailure(session, "100000", errMsg);
    }

    // A pending charge is not a failure: returncode 4000, with the whole gateway response under
    // channelMsg, distinguishes it from the 100000 failures.
    private ServiceResponse buildPayWaitResponse(ServiceSession session, BasePayResponse payresponse) {
        ServiceResponse resp = new ServiceResponse();
        JSONObject json = new JSONObject();
        json.put("channelMsg", payresponse);
        resp.setData(json);
        resp.setReturncode("4000");
        return resp;
    }

    // Maps a gateway channelFlag to a display name. Some flags share a name (F and 3, H and 1),
    // and null or any unlisted flag gives the unknown-method text.
    private String getPayChannel(String channelFlag) {
        if (channelFlag != null) {
            switch (channelFlag) {
                case "F":
                case "3":
                    return "Alipay";
                case "H":
                case "1":
                    return "WeChat";
                case "J":
                    return "WeChat 2";
                case "4":
                    return "百度";
                case "5":
                    return "翼支付";
                case "6":
                    return "QQ 錢包";
                case "8":
                    return "蘇甯易付寶";
                case "A":
                    return "大眾點評";
                case "C":
                    return "京東";
                case "I":
                    return "百糯米";
                case "K":
                    return "工行";
                case "L":
                    return "飛凡";
                case "M":
                    return "華潤銀行";
                default:
                    break;
            }
        }
        return "未知支付方式";
    }


    // 当前时间，格式 yyyyMMddHHmmss
    private static String getTime() {
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
        String time = df.format(new Date()).toString();

        return time;
    }

    // Joins shopCode, terminalNo and terminalSno with the 14-digit time. For example shop 0008,
    // terminal 580 and ticket 12 give 000858012 followed by the time digits. A missing field
    // appears as the text null, and two calls within one second with the same fields give the same
    // number.
    private static String getMerchantOrderNo(JSONObject json) {
        String shopCode = json.getString("shopCode");
        String terminalNo = json.getString("terminalNo");
        String terminalSno = json.getString("terminalSno");
        String timestamp = getTime();
        String merchantOrderNo = shopCode + terminalNo + terminalSno + timestamp;
        return merchantOrderNo;
    }

    // Asks for page 1 with page size 9999, so up to 9999 methods for this erpCode come back in one
    // response. Callers cast the data to QueryPaymentmethodOut only when returncode is "0".
    public ServiceResponse queryPaymentmethod(ServiceSession session, String erpCode) {
        QueryPaymentmethodIn in = new QueryPaymentmethodIn();
        in.setErpCode(erpCode);
        in.setPage_no(1);
        in.setPage_size(9999);
        return mainDataCentreService.queryPaymentmethod(restTemplate, session, in);
    }

    // Linear scan returning the first method whose non-blank pmcode equals channelFlag exactly. A
    // null channelFlag never matches, so it returns null and sends callers into the cancellation
    // path.
    private PaymentMethod getPaymentmethod(String channelFlag, List<PaymentMethod> list) {
        for (PaymentMethod paymentMethod : list) {
            if (StringUtils.isNotBlank(paymentMethod.getPmcode()) && paymentMethod.getPmcode().equals(channelFlag)) {
                return paymentMethod;
            }
        }
        return null;
    }


    // Builds a refund request from fixed parameters the same way saleRefund does. Money 60 stands
    // for 0.60 in the gateway's hundredths unit, and nothing is sent.
    public static void main(String[] args) {
        JSONObject paramsObject = new JSONObject();
        paramsObject.put("miyaBizCode", "miya");
        paramsObject.put("shopCode", "0008");
        paramsObject.put("terminalNo", "580");
        paramsObject.put("terminalOperator", "19370");
        paramsObject.put("idSheetNo", "5252525");
        paramsObject.put("originIdSheetNo", "000872221345320200415180939");
        paramsObject.put("optType", "C");
        PayRefundRequest refundRequest = new PayRefundRequest(paramsObject);
        String merchantOrderNo = getMerchantOrderNo(paramsObject);
        PayRefundRequest.PayRefundRequestData data = (PayRefundRequest.PayRefundRequestData) refundRequest.getData();
        data.setMoney(60);
        String originIdSheetNo = paramsObject.getString("originIdSheetNo");
        data.setOriginIdSheetNo(originIdSheetNo);
        data.setRefundIdSheetNo(merchantOrderNo);
        data.setIdSheetNo(null);
    }


}
