/*
 * Runs the offline acquiring side of a point-of-sale order: charging a pay barcode, recording a
 * payment that was already made on the channel, refunding, querying a refund and reversing a
 * recorded payment. Each public method validates the request, loads the cached order (CacheModel)
 * by flowNo, builds a channel request from the parameters and serializes it with fastjson. It then
 * sends that request through OfflinePayTools over the shared RestTemplate and treats only a
 * resultCode of SUCCESS as success. Changes to the order go through PosLogicServiceImpl, which
 * returns the cache model to keep, and CacheModelService saves that model. The response carries an
 * order snapshot built by OrderForPos. The payment method table is loaded from the main data
 * centre the first time a pay or query call finds the cache empty, and later calls in the same
 * flow reuse it.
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
import com.calnotor.pos.pay.OfflinePayTools;
import com.calnotor.pos.pay.model.offlinepay.OffinePayReq;
import com.calnotor.pos.pay.model.offlinepay.OffineRefundReq;
import com.calnotor.pos.pay.model.offlinepay.OfflinePayQueryReq;
import com.calnotor.pos.pay.model.offlinepay.OfflineRefundQueryReq;
import com.calnotor.pos.pay.model.offlinepay.OfflineReverseReq;
import com.calnotor.pos.service.OfflinePayService;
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
 * The bean is created when the property epos.run is "yes" or is absent; any other value leaves
 * this service out of the context.
 */
@ConditionalOnProperty(name = {"epos.run"},havingValue = "yes" ,matchIfMissing = true)
@Service
public class OfflinePayServiceImpl implements OfflinePayService {

    private static final Logger logger = LoggerFactory.getLogger(OfflinePayServiceImpl.class);

    // The same HTTP client is handed to every OfflinePayTools and MainDataCentreService call in
    // this class.
    @Autowired
    RestTemplate restTemplate;

    @Autowired
    CacheModelService cacheModelService;

    // Balance and payment-amount calculations are delegated here; callers always replace their
    // local cache model with the one these methods return.
    @Autowired
    PosLogicServiceImpl posLogicServiceImpl;

    @Autowired
    public MainDataCentreService mainDataCentreService;

    @Autowired
    OfflinePayTools offlinePayTools;

    // Channel replies are compared against this exact string; any other resultCode, including a
    // missing one, is not treated as success.
    private static final String SUCCESS = "SUCCESS";


    // Looks up a channel transaction by merchant order number and, when the channel reports
    // SUCCESS and the pay method is configured, adds it to the cached order as a new Payment.
    @Override
    public ServiceResponse salePayQuery(ServiceSession session, JSONObject paramsObject) {
        logger.info("salePayQuery入参："+paramsObject.toJSONString());
        // Generic validation runs first, and its own failure response is returned unchanged.
        ParamsValidateUtils paramsValidateUtils = new ParamsValidateUtils(session,paramsObject);
        if(!paramsValidateUtils.validate()){
            return paramsValidateUtils.getServiceResponse();
        }

        if(!paramsObject.containsKey("terminalSno") || paramsObject.getString("terminalSno").isEmpty()){
            return ServiceResponse.buildFailure(session,"100000","订单查詢必須包含參數[{0}]","小票號");
        }

        // Rate is only required to be present and not NaN, while the other three checks reject
        // missing or empty strings; this method later fixes the payment rate at 1 anyway.
        if(!paramsObject.containsKey("rate") || paramsObject.getDouble("rate").isNaN()){
            return ServiceResponse.buildFailure(session,"100000","订单查询必須包含參數[{0}]","匯率");
        }

        if(!paramsObject.containsKey("precision") || paramsObject.getString("precision").isEmpty()){
            return ServiceResponse.buildFailure(session,"100000","订单查询必須包含參數[{0}]","四捨五入精度");
        }

        if(!paramsObject.containsKey("cutMode") || paramsObject.getString("cutMode").isEmpty()){
            return ServiceResponse.buildFailure(session,"100000","订单查询必須包含參數[{0}]","四捨五入方式");
        }

        // flowNo is the cache key of the order; an unknown or expired key yields the "order
        // expired, create it again" failure.
        String flowNo = paramsObject.getString("flowNo");
        CacheModel cacheModel = cacheModelService.getCacheModelByFlowNo(flowNo);
        if(cacheModel==null)
        {
            return ServiceResponse.buildFailure(session, "100000", "訂單[{0}]已失效，請重新生成訂單",flowNo);
        }

        //重新請求支付方式
        if(null==cacheModel.getPaymentmethodposref() || cacheModel.getPaymentmethodposref().size()<=0) {
            ServiceResponse res = queryPaymentmethod(session, paramsObject.getString("erpCode"));
            if(!"0".equals(res.getReturncode())){
                return ServiceResponse.buildFailure(session, "100000", "请求主数据中心查询支付方式失败[{0}]",res.getData().toString());
            }
            QueryPaymentmethodOut out = (QueryPaymentmethodOut) res.getData();
            cacheModel.setPaymentmethodposref(out.getPaymentmethodposref());
            cacheModelService.saveOrUpdateCacheModel(cacheModel);
        }

        //获取商户订单号
        String merchantOrderNo = "";
        boolean isBd = false;  //是否传入了商户订单号
        if(StringUtils.isNotBlank(paramsObject.getString("merchantOrderNo"))){
            merchantOrderNo = paramsObject.getString("merchantOrderNo");
            isBd = true;
        }else{
            merchantOrderNo = cacheModel.getOrder().getMerchantOrderNo();
        }

        //判断是否重复支付
        Boolean hasPayment = false;
        // Rejects the request when any payment already on the order carries this pay number, so
        // one channel transaction cannot be recorded twice on the same order.
        List<Payment> cacheList = cacheModel.getPayments();
        for(Payment payment:cacheList){
            if(payment.getPayNo().equals(merchantOrderNo)){
                return ServiceResponse.buildFailure(session, "100000", "该笔支付方式已存在");
            }
        }

        //线下订单查询
        ServiceResponse response = null;
        // The request is first filled from the parameters, and then its out trade number is
        // replaced by the merchant number chosen above.
        OfflinePayQueryReq offlinePayQueryReq = new OfflinePayQueryReq(paramsObject);
        offlinePayQueryReq.setOutTradeNo(merchantOrderNo);
        try {
            logger.info("线下订单支付入参："+ JSON.toJSONString(offlinePayQueryReq));
            response = offlinePayTools.salePayQuery(restTemplate, session, JSON.toJSONString(offlinePayQueryReq));
            logger.info("线下订单支付返参："+ JSON.toJSONString(response));

            // The reply data is converted to a JSONObject through fastjson, so its fields can be
            // read by name whatever class the data has.
            JSONObject queryRev = (JSONObject) JSONObject.toJSON(response.getData());
            //比对返回值
            if(SUCCESS.equals(queryRev.getString("resultCode"))){
                if(isBd == true){
                    // cmft is a limit in minutes that applies only to caller-supplied numbers; a
                    // blank value or one that casts to zero or less disables the check.
                    String cmft = cacheModel.getOrder().getSysPara().getCmft();
                    if(StringUtils.isNotBlank(cmft) && CastUtil.castLong(cmft)>0 ){
                        try {
                            String channelTransationTime = queryRev.getString("timeEnd");
                            LocalDateTime dateTime = LocalDateTime.now();
                            DateTimeFormatter df = DateTimeFormatter.ofPattern("yyyyMMddHHmmss");
                            // timeEnd must use the format yyyyMMddHHmmss. A missing or badly
                            // formed value lands in the catch below and returns the "interval
                            // check failed" message. Example with cmft 30: a transaction 45
                            // minutes old gives 45-30>0 and is refused, while one exactly 30
                            // minutes old gives 0 and passes, because toMinutes truncates.
                            LocalDateTime orderDateTime = LocalDateTime.parse(channelTransationTime,df);
                            Duration duration = Duration.between(orderDateTime,dateTime);
                            if(duration.toMinutes()-CastUtil.castLong(cmft)>0){
                                return ServiceResponse.buildFailure(session, "100000", "支付失败：超过交易间隔时间不允许使用查询支付");
                            }
                        }catch (Exception e){
                            return ServiceResponse.buildFailure(session, "100000", "校验交易间隔时间出现异常");
                        }
                    }
                }
                if(hasPayment == false){    //如果之前订单中的支付方式不包含此笔支付方式
                    // The channel's payMode together with the caller's payCode selects the local
                    // payment method, as described in getPaymentmethod.
                    String channelFlag = queryRev.getString("payMode");
                    PaymentMethod paymentmethod = getPaymentmethod(paramsObject.getString("payCode"),channelFlag ,cacheModel.getPaymentmethodposref());
                    if(null==paymentmethod){
                        // 支付方式未配置，撤销该笔交易，最多尝试3次
                        paramsObject.put("originMerchantOrderNo",merchantOrderNo);
                        for(int i=0;i<3;i++){
                            OfflineReverseReq offlineReverseReq = new OfflineReverseReq(paramsObject);
                            ServiceResponse resp = null;
                            logger.info("线下收单撤销订单入参："+ JSON.toJSONString(offlineReverseReq));
                            resp = offlinePayTools.reverse(restTemplate, session, JSON.toJSONString(offlineReverseReq));
                            logger.info("线下收单撤销订单返参："+ JSON.toJSONString(resp));
                            // A null response maps to null data and counts as a failed attempt
                            // instead of throwing.
                            JSONObject offlineReverseRev = (JSONObject) JSONObject.toJSON(resp == null ? null : resp.getData());
                            if(offlineReverseRev != null && SUCCESS.equals(offlineReverseRev.getString("resultCode"))) {
                                return ServiceResponse.buildFailure(session, "100000", "支付失败：支付方式未配置，已撤销");
                            }
                            try {
                                // An interrupted wait is only printed, and the loop continues with
                                // the next attempt.
                                Thread.sleep(3000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                        return ServiceResponse.buildFailure(session, "100000", "完成了未配置的交易，请联系IT部门");
                    }
                    // The puid is freshly generated and reused as the row id, and saleRepealPay
                    // later finds the payment by that same puid.
                    Payment payment = new Payment();
                    payment.setPuid(UUIDUtils.buildPuid());
                    payment.setRownoId(payment.getPuid());
                    payment.setPayCode(paymentmethod.getPosAbleCode());
                    payment.setPayName(paymentmethod.getPosAbleName());
                    payment.setPayNo(offlinePayQueryReq.getOutTradeNo());
                    double money = 0;
                    // Channel amounts are in cents: totalFee "1250" becomes 12.5. Contributions of
                    // 300 (merchant) and 200 (platform) give a discount of 5.0, split into 3.0 and
                    // 2.0.
                    money =  CastUtil.castDouble(queryRev.getString("totalFee"));

                    payment.setMoney(money/100);
                    payment.setAmount(money/100);
                    // The rate is fixed at 1 here, whereas salePay and saleRefund take the
                    // caller's rate.
                    payment.setRate(1);
                    payment.setPrecision(paramsObject.getString("precision"));
                    payment.setPrcutMode(paramsObject.getString("cutMode"));
                    payment.setFlag("1");
                    payment.setTerminalNo(paramsObject.getString("terminalNo"));
                    payment.setTerminalSno(paramsObject.getString("terminalSno"));
                    payment.setRefCode(queryRev.getString("transactionId"));//三方小票号
                    payment.setDiscountValue((CastUtil.castDouble(queryRev.getString("merchantContribute"))+ CastUtil.castDouble(queryRev.getString("platformContribute")))/100);
                    payment.setMerchantDiscountValue(CastUtil.castDouble(queryRev.getString("merchantContribute"))/100);
                    payment.setPayChannelDiscountValue(CastUtil.castDouble(queryRev.getString("platformContribute"))/100);
                    // The row number is one past the current payment count, so with two payments
                    // on the order this one becomes row 3.
                    payment.setRowno(cacheModel.getPayments().size()+1);
                    cacheModel = posLogicServiceImpl.calcPayAmout(cacheModel,payment);
                }
            }
        } catch (Exception e) {
            logger.info(e.getLocalizedMessage());
            return ServiceResponse.buildFailure(session, "100000", "支付查询中台通道异常");
        }

        // Every path that reaches this point saves, including the non-SUCCESS query result that
        // added nothing.
        cacheModelService.saveOrUpdateCacheModel(cacheModel);
        BaseOutModel out = new BaseOutModel();
        out.setOrder(OrderForPos.toOrderForPos(cacheModel));
        return ServiceResponse.buildSuccess(out);
    }


    // Charges a scanned pay barcode through the channel under a newly generated merchant order
    // number. On SUCCESS with a configured pay method, it adds the resulting Payment to the cached
    // order.
    @Override
    public ServiceResponse salePay(ServiceSession session, JSONObject paramsObject) {
        logger.info("salePay入参："+paramsObject.toJSONString());
        ParamsValidateUtils paramsValidateUtils = new ParamsValidateUtils(session,paramsObject);
        if(!paramsValidateUtils.validate()){
            return paramsValidateUtils.getServiceResponse();
        }

        if(!paramsObject.containsKey("payBarCode") || paramsObject.getString("payBarCode").isEmpty()){
            return ServiceResponse.buildFailure(session, "100000", "支付必須包含參數[{0}]", "支付碼");
        }

        if(!paramsObject.containsKey("amount") || paramsObject.getString("amount").isEmpty()){
            return ServiceResponse.buildFailure(session, "100000", "支付必須包含參數[{0}]", "支付金額");
        }

        if(!paramsObject.containsKey("terminalSno") || paramsObject.getString("terminalSno").isEmpty()){
            return ServiceResponse.buildFailure(session, "100000", "支付必須包含參數[{0}]", "小票号");
        }

        if(!paramsObject.containsKey("rate") || paramsObject.getDouble("rate").isNaN()){
            return ServiceResponse.buildFailure(session, "100000", "支付必須包含參數[{0}]", "匯率");
        }

        if(!paramsObject.containsKey("precision") || paramsObject.getString("precision").isEmpty()){
            return ServiceResponse.buildFailure(session, "100000", "支付必須包含參數[{0}]", "四捨五入精度");
        }

        if(!paramsObject.containsKey("cutMode") || paramsObject.getString("cutMode").isEmpty()){
            return ServiceResponse.buildFailure(session, "100000", "支付必須包含參數[{0}]", "四捨五入方式");
        }

        String flowNo = paramsObject.getString("flowNo");
        CacheModel cacheModel = cacheModelService.getCacheModelByFlowNo(flowNo);
        if(cacheModel==null)
        {
            return ServiceResponse.buildFailure(session, "100000", "訂單[{0}]已失效，請重新生成訂單", flowNo);
        }

        //重新請求支付方式
        if(null==cacheModel.getPaymentmethodposref() || cacheModel.getPaymentmethodposref().size()<=0) {
            ServiceResponse res = queryPaymentmethod(session, paramsObject.getString("erpCode"));
            if(!"0".equals(res.getReturncode())){
                return ServiceResponse.buildFailure(session, "100000", "请求主数据中心查询支付方式失败[{0}]",res.getData().toString());
            }
            QueryPaymentmethodOut out = (QueryPaymentmethodOut) res.getData();
            cacheModel.setPaymentmethodposref(out.getPaymentmethodposref());
            cacheModelService.saveOrUpdateCacheModel(cacheModel);
        }

        //检查订单是否已付清
        cacheModel.getOrder();
        // calcBalance recomputes the order's remaining value; zero or less means the order is
        // fully paid, and the request is rejected before any channel call.
        cacheModel = posLogicServiceImpl.calcBalance(cacheModel);
        double remainValue = cacheModel.getOrder().getRemainValue();
        if(remainValue<=0){
            return ServiceResponse.buildFailure(session, "100000", "已付清款項，無需再支付！");
        }

        remainValue = ManipulatePrecision.doubleConvert(remainValue, 2, 0);
        OffinePayReq offinePayReq = new OffinePayReq(paramsObject);
        // A fresh merchant number is generated for each call; see getMerchantOrderNo.
        String merchantOrderNo = getMerchantOrderNo(paramsObject);
        offinePayReq.setOutTradeNo(merchantOrderNo);

        List<Goods> goodsList = cacheModel.getGoodsList();
        List<OffinePayReq.GoodsDetail> goodsDetail = new ArrayList<OffinePayReq.GoodsDetail>();
        // Each goods line is sent with its quantity and code, its name stripped of the characters
        // " > ' & <, and its sale price in cents. Math.round matters here: 0.29*100 evaluates to
        // 28.999999999999996, which rounds to 29 where a plain cast would give 28.
        for(Goods goods:goodsList){
            OffinePayReq.GoodsDetail d = new OffinePayReq.GoodsDetail();
            d.setQuantity(goods.getQty());
            d.setGoodsId(goods.getGoodsCode());
            d.setGoodsName(goods.getGoodsName().replaceAll("\"","").replaceAll(">","").replaceAll("'","").replaceAll("&","").replaceAll("<",""));
            d.setPrice((int)Math.round(goods.getSalePrice()*100));
            goodsDetail.add(d);
        }
        // The detail list is wrapped under the key goodsDetail before being attached to the
        // request.
        JSONObject ob = new JSONObject();
        ob.put("goodsDetail",goodsDetail);
        offinePayReq.setDetail(ob);
        //收单支付
        ServiceResponse response = null;
        try {
            logger.info("线下收单支付入参："+JSON.toJSONString(offinePayReq));
            response = offlinePayTools.salePay(restTemplate,session, JSON.toJSONString(offinePayReq));
            logger.info("线下收单支付返参："+JSON.toJSONString(response));
            // The merchant number is stored and saved as soon as the channel call returns, before
            // the result is checked. This lets salePayQuery called without a number query this
            // same transaction even when this reply was not SUCCESS.
            cacheModel.getOrder().setMerchantOrderNo(merchantOrderNo);
            cacheModelService.saveOrUpdateCacheModel(cacheModel);

            JSONObject offinePayRev = (JSONObject) JSONObject.toJSON(response.getData());
            // On failure, the channel's own errCode and errCodeDes are passed back to the caller.
            if(!SUCCESS.equals(offinePayRev.getString("resultCode"))){
                return ServiceResponse.buildFailure(session, offinePayRev.getString("errCode"), offinePayRev.getString("errCodeDes"));
            }

            String channelFlag = offinePayRev.getString("payMode");
            PaymentMethod paymentmethod = getPaymentmethod(paramsObject.getString("payCode"),channelFlag ,cacheModel.getPaymentmethodposref());
            // The reversal retry here matches salePayQuery: three attempts, 3 seconds apart,
            // stopping at the first SUCCESS.
            if(null==paymentmethod){
                // 支付方式未配置，撤销该笔交易，最多尝试3次
                paramsObject.put("originMerchantOrderNo",merchantOrderNo);
                for(int i=0;i<3;i++){
                    OfflineReverseReq offlineReverseReq = new OfflineReverseReq(paramsObject);
                    ServiceResponse resp = null;
                    logger.info("线下收单撤销订单入参："+ JSON.toJSONString(offlineReverseReq));
                    resp = offlinePayTools.reverse(restTemplate, session, JSON.toJSONString(offlineReverseReq));
                    logger.info("线下收单撤销订单返参："+ JSON.toJSONString(resp));
                    JSONObject offlineReverseRev = (JSONObject) JSONObject.toJSON(resp == null ? null : resp.getData());
                    if(offlineReverseRev != null && SUCCESS.equals(offlineReverseRev.getString("resultCode"))) {
                        return ServiceResponse.buildFailure(session, "100000", "支付失败：支付方式未配置，已撤销");
                    }
                    try {
                        Thread.sleep(3000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                return ServiceResponse.buildFailure(session, "100000", "完成了未配置的交易，请联系IT部门");
            }

            Payment payment = new Payment();
            payment.setPuid(UUIDUtils.buildPuid());
            payment.setRownoId(payment.getPuid());
            payment.setPayCode(paymentmethod.getPosAbleCode());
            payment.setPayName(paymentmethod.getPosAbleName());
            // The pay number is taken from the outTradeNo echoed in the channel reply.
            payment.setPayNo(offinePayRev.getString("outTradeNo"));
            double money = 0;
            money =  CastUtil.castDouble(offinePayRev.getString("totalFee"));

            payment.setMoney(money/100);
            payment.setAmount(money/100);
            // The rate comes from the caller here, unlike in salePayQuery.
            payment.setRate(paramsObject.getDouble("rate"));
            payment.setPrecision(paramsObject.getString("precision"));
            payment.setPrcutMode(paramsObject.getString("cutMode"));
            payment.setFlag("1");
            payment.setTerminalNo(paramsObject.getString("terminalNo"));
            payment.setTerminalSno(paramsObject.getString("terminalSno"));
            payment.setRefCode(offinePayRev.getString("transactionId"));//三方小票号
            payment.setDiscountValue((CastUtil.castDouble(offinePayRev.getString("merchantContribute"))+ CastUtil.castDouble(offinePayRev.getString("platformContribute")))/100);
            payment.setMerchantDiscountValue(CastUtil.castDouble(offinePayRev.getString("merchantContribute"))/100);
            payment.setPayChannelDiscountValue(CastUtil.castDouble(offinePayRev.getString("platformContribute"))/100);
            payment.setRowno(cacheModel.getPayments().size()+1);
            // Only payments created by this method get this flag set to true; payments recorded by
            // query or refund do not set it.
            payment.setIsDirectDel(true);
            cacheModel = posLogicServiceImpl.calcPayAmout(cacheModel,payment);
        } catch (Exception e) {
            logger.info("中台支付通道异常:"+JSON.toJSONString(response));
            return ServiceResponse.buildFailure(session, "100000", "支付失败-中台支付通道异常");
        }

        cacheModelService.saveOrUpdateCacheModel(cacheModel);
        BaseOutModel out = new BaseOutModel();
        out.setOrder(OrderForPos.toOrderForPos(cacheModel));
        return ServiceResponse.buildSuccess(out);
    }


    // Sends a refund against the caller's original order number under a new refund number. It
    // first checks that the amount does not exceed the order's remaining value and, on SUCCESS,
    // records the refund as a Payment.
    @Override
    public ServiceResponse saleRefund(ServiceSession session, JSONObject paramsObject) {
        logger.info("saleRefund入参："+paramsObject.toJSONString());
        ParamsValidateUtils paramsValidateUtils = new ParamsValidateUtils(session,paramsObject);
        if(!paramsValidateUtils.validate()){
            return paramsValidateUtils.getServiceResponse();
        }

        if(!paramsObject.containsKey("terminalSno") || paramsObject.getString("terminalSno").isEmpty()){
            return ServiceResponse.buildFailure(session, "100000", "退款必須包含參數[{0}]", "小票號");
        }

        if(!paramsObject.containsKey("originMerchantOrderNo") || paramsObject.getString("originMerchantOrderNo").isEmpty()){
            return ServiceResponse.buildFailure(session, "100000", "退款必須包含參數[{0}]", "原單號");
        }

        if(!paramsObject.containsKey("amount") || paramsObject.getString("amount").isEmpty()){
            return ServiceResponse.buildFailure(session, "100000", "退款必須包含參數[{0}]", "退款金额");
        }

        if(!paramsObject.containsKey("rate") || paramsObject.getDouble("rate").isNaN()){
            return ServiceResponse.buildFailure(session, "100000", "退款必須包含參數[{0}]", "匯率");
        }

        if(!paramsObject.containsKey("precision") || paramsObject.getString("precision").isEmpty()){
            return ServiceResponse.buildFailure(session, "100000", "退款必須包含參數[{0}]", "四捨五入精度");
        }

        if(!paramsObject.containsKey("cutMode") || paramsObject.getString("cutMode").isEmpty()){
            return ServiceResponse.buildFailure(session, "100000", "退款必須包含參數[{0}]", "四捨五入方式");
        }

        CacheModel cacheModel = cacheModelService.getCacheModelByFlowNo(paramsObject.getString("flowNo"));
        if(null == cacheModel){
            return ServiceResponse.buildFailure(session, "100000", "訂單已失效，請重新獲取訂單流水號！");
        }

        Order order = cacheModel.getOrder();
        //计算退款单号
        String merchantOrderNo = getMerchantOrderNo(paramsObject);
        OffineRefundReq refundReq = new OffineRefundReq(paramsObject);

        refundReq.setOutRefundNo(merchantOrderNo);

        //退款校验：退款金额不能大于订单剩余金额
        cacheModel = posLogicServiceImpl.calcBalance(cacheModel);
        double amount = ManipulatePrecision.getDetailOverFlow(paramsObject.getDouble("amount"), paramsObject.getString("cutMode"));
        if (ManipulatePrecision.doubleCompare(amount, order.getRemainValue(), 1) == 1) {
            return ServiceResponse.buildFailure(session, "100000", "请求金额必须小于订单剩余金额", "");
        }

        // The fee is sent in cents as an int: an amount of 12.5 becomes 1250.
        refundReq.setRefundFee((int) ManipulatePrecision.doubleConvert(amount*100));
        ServiceResponse response = null;
        try {
            logger.info("线下收单退款入参："+JSON.toJSONString(refundReq));
            response = offlinePayTools.refund(restTemplate,session,JSON.toJSONString(refundReq));
            logger.info("线下收单退款返参："+JSON.toJSONString(response));

            // As in salePay, the refund number is stored and saved before the reply is checked.
            cacheModel.getOrder().setMerchantOrderNo(merchantOrderNo);
            cacheModelService.saveOrUpdateCacheModel(cacheModel);

            JSONObject offineRefundRev = (JSONObject) JSONObject.toJSON(response.getData());
            if(!SUCCESS.equals(offineRefundRev.getString("resultCode"))){
                logger.info("线下收单退款失败请求："+JSON.toJSONString(offineRefundRev));
                return ServiceResponse.buildFailure(session, offineRefundRev.getString("errCode"), offineRefundRev.getString("errCodeDes"));
            }
            // The pay code and name come straight from the caller and are not matched against the
            // payment method table, and the discount fields are all zero.
            Payment payment = new Payment();
            payment.setPuid(UUIDUtils.buildPuid());
            payment.setRownoId(payment.getPuid());
            payment.setPayCode(paramsObject.getString("payCode"));
            payment.setPayName(paramsObject.getString("payName"));
            // Money and amount hold the locally adjusted amount, not a value reported by the
            // channel.
            payment.setMoney(amount);
            payment.setAmount(amount);
            payment.setRate(paramsObject.getDouble("rate"));
            payment.setPrecision(paramsObject.getString("precision"));
            payment.setFlag("1");
            payment.setTerminalNo(paramsObject.getString("terminalNo"));
            payment.setTerminalSno(paramsObject.getString("terminalSno"));
            payment.setRowno(cacheModel.getPayments().size()+1);
            payment.setPrcutMode(paramsObject.getString("cutMode"));
            payment.setPayNo(merchantOrderNo);
            payment.setRefCode(offineRefundRev.getString("transactionId"));
            payment.setDiscountValue(0.0);
            payment.setMerchantDiscountValue(0.0);
            payment.setPayChannelDiscountValue(0.0);
            cacheModel = posLogicServiceImpl.calcPayAmout(cacheModel,payment);

        }catch (Exception e) {
            logger.error("退款失败", e);
            return ServiceResponse.buildFailure(session, "100000", "退款失败-中台通道异常");
        }

        cacheModelService.saveOrUpdateCacheModel(cacheModel);
        BaseOutModel out = new BaseOutModel();
        out.setOrder(OrderForPos.toOrderForPos(cacheModel));
        return ServiceResponse.buildSuccess(out);
    }


    // Queries a refund on the channel by original refund number. The cache model is loaded only to
    // confirm that the flow is still live; it is neither changed nor saved.
    @Override
    public ServiceResponse saleRefundQuery(ServiceSession session, JSONObject paramsObject) {
        logger.info("saleRefundQuery入参："+paramsObject.toJSONString());
        ParamsValidateUtils paramsValidateUtils = new ParamsValidateUtils(session,paramsObject);
        if(!paramsValidateUtils.validate()){
            return paramsValidateUtils.getServiceResponse();
        }

        if(!paramsObject.containsKey("originRefundMerchantOrderNo") || paramsObject.getString("originRefundMerchantOrderNo").isEmpty()){
            return ServiceResponse.buildFailure(session, "100000", "退款查詢必須包含參數[{0}]", "原單號");
        }


        String flowNo = paramsObject.getString("flowNo");
        CacheModel cacheModel = cacheModelService.getCacheModelByFlowNo(flowNo);
        if(cacheModel==null)
        {
            return ServiceResponse.buildFailure(session, "100000", "訂單[{0}]已失效，請重新生成訂單",flowNo);
        }

        OfflineRefundQueryReq offlineRefundQueryReq = new OfflineRefundQueryReq(paramsObject);
        ServiceResponse response = null;
        try {
            logger.info("线下收单退款查询入参："+JSON.toJSONString(offlineRefundQueryReq));
            response = offlinePayTools.refundQuery(restTemplate,session,JSON.toJSONString(offlineRefundQueryReq));
            logger.info("线下收单退款查询返参："+JSON.toJSONString(response));

            JSONObject offlineRefundQueryRev = (JSONObject) JSONObject.toJSON(response.getData());
            if(!SUCCESS.equals(offlineRefundQueryRev.getString("resultCode"))){
                logger.info("线下收单退款查询失败："+JSON.toJSONString(offlineRefundQueryRev));
                return ServiceResponse.buildFailure(session, offlineRefundQueryRev.getString("errCode"), offlineRefundQueryRev.getString("errCodeDes"));
            }

            // On success the raw channel JSON is returned, rather than the order snapshot that the
            // other methods return.
            return ServiceResponse.buildSuccess(offlineRefundQueryRev);
        } catch (Exception e) {
            logger.info(e.getLocalizedMessage());
            return ServiceResponse.buildFailure(session, "100000", "退款失败-中台通道异常");
        }

    }


    // Reverses a recorded payment on the channel. Once the reversal succeeds, it removes that
    // payment from the cached order and recalculates the totals.
    @Override
    public ServiceResponse saleRepealPay(ServiceSession session, JSONObject paramsObject) {
        logger.info("saleRepealPay入参："+paramsObject.toJSONString());
        ParamsValidateUtils paramsValidateUtils = new ParamsValidateUtils(session,paramsObject);
        if(!paramsValidateUtils.validate()){
            return paramsValidateUtils.getServiceResponse();
        }

        if(!paramsObject.containsKey("originMerchantOrderNo") || paramsObject.getString("originMerchantOrderNo").isEmpty()){
            return ServiceResponse.buildFailure(session, "100000", "撤銷付款必須包含參數[{0}]", "原單號");
        }

        if(!paramsObject.containsKey("puid") || paramsObject.getString("puid").isEmpty()){
            return ServiceResponse.buildFailure(session, "100000", "撤銷付款必須包含參數[{0}]", "付款唯一标识号");
        }

        CacheModel cacheModel = cacheModelService.getCacheModelByFlowNo(paramsObject.getString("flowNo"));
        if(null == cacheModel){
            return ServiceResponse.buildFailure(session, "100000", "訂單已失效，請重新獲取訂單流水號！");
        }
        // After the order has been submitted successfully, its payments can no longer be changed.
        if (cacheModel.getOrder().getSendSuccess()) {
            return ServiceResponse.buildFailure(session, "100000", "订单[{0}]已提交成功，不允许修改付款信息", paramsObject.getString("flowNo"));
        }
        String puid = paramsObject.getString("puid");
        Payment PreDeletePayment = null;
        // The payment is found by puid, and the first match is used; when none matches, the
        // request fails before any channel call.
        for(Payment p: cacheModel.getPayments()) {
            if (p.getPuid().equals(puid)) {
                PreDeletePayment = p;
                break;
            }
        }
        if(PreDeletePayment==null)
        {
            return ServiceResponse.buildFailure(session, "100000", "撤销付款失败原因[{0}]", "付款行为空");
        }

        // The reversal is addressed by originMerchantOrderNo from the parameters; the matched
        // payment is used only for the local removal.
        OfflineReverseReq offlineReverseReq = new OfflineReverseReq(paramsObject);
        ServiceResponse response = null;
        try {
            logger.info("线下收单撤销订单入参："+ JSON.toJSONString(offlineReverseReq));
            response = offlinePayTools.reverse(restTemplate, session, JSON.toJSONString(offlineReverseReq));
            logger.info("线下收单撤销订单返参："+ JSON.toJSONString(response));

            JSONObject offlineReverseRev = (JSONObject) JSONObject.toJSON(response.getData());
            if(!SUCCESS.equals(offlineReverseRev.getString("resultCode"))){
                logger.info("线下收单撤销订单失败："+ JSON.toJSONString(offlineReverseRev));
                return ServiceResponse.buildFailure(session, offlineReverseRev.getString("errCode"), offlineReverseRev.getString("errCodeDes"));
            }

            if(PreDeletePayment!=null){
                // The payment is removed before recalculation. If calcResult comes back as -1, the
                // failure carries the model's errCode (or "100000" when blank) and its errMsg, and
                // the model is not saved, so the removal stays only in this in-memory copy.
                cacheModel.getPayments().remove(PreDeletePayment);
                cacheModel = posLogicServiceImpl.CalcOrderAmountByDeletePayReturn(cacheModel);
                if (cacheModel.getCalcResult().intValue() == -1) {
                    String errCode = "100000";
                    if (StringUtils.isNotBlank(cacheModel.getErrCode())) {
                        errCode = cacheModel.getErrCode();
                    }

                    return ServiceResponse.buildFailure(session, errCode, cacheModel.getErrMsg());
                }

                // The saved model returned here is the one used to build the response.
                cacheModel = cacheModelService.saveOrUpdateCacheModel(cacheModel);
            }
        } catch (Exception e) {
            logger.info(e.getLocalizedMessage());
            return ServiceResponse.buildFailure(session, "100000", "撤销失败-中台通道异常");
        }

        BaseOutModel out = new BaseOutModel();
        out.setOrder(OrderForPos.toOrderForPos(cacheModel));
        return ServiceResponse.buildSuccess(out);
    }




    // Returns the current local time to the second as yyyyMMddHHmmss, using a new formatter on
    // each call.
    private static String getTime(){

        SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
        String time = df.format(new Date()).toString();
        return time;

    }

    // Concatenates shopCode, terminalNo, terminalSno and the 14-digit timestamp: "A1", "T2" and
    // "55" give "A1T255" followed by the timestamp. Two calls with the same inputs in the same
    // second produce the same number, and a missing field appears as the text "null".
    private static String getMerchantOrderNo(JSONObject json) {
        String shopCode = json.getString("shopCode");
        String terminalNo = json.getString("terminalNo");
        String terminalSno = json.getString("terminalSno");
        String timestamp = getTime();

        String merchantOrderNo = shopCode + terminalNo + terminalSno + timestamp;

        return merchantOrderNo;
    }


    // Requests the payment methods for erpCode as a single page of up to 9999 entries. Callers
    // cast the data of a "0" response to QueryPaymentmethodOut.
    public ServiceResponse queryPaymentmethod(ServiceSession session,String erpCode) {
        QueryPaymentmethodIn in = new QueryPaymentmethodIn();
        in.setErpCode(erpCode);
        in.setPage_no(1);
        in.setPage_size(9999);
        return mainDataCentreService.queryPaymentmethod(restTemplate, session, in);
    }


    // Returns the first method in list order whose pmcode is non-blank and equals the channel flag
    // and whose payCode equals the caller's code. It returns null when no entry matches, which
    // triggers the reversal path in the callers.
    private PaymentMethod getPaymentmethod(String payCode, String channelFlag, List<PaymentMethod> list) {
        logger.info("getPaymentmethod,{},{},{}", payCode, channelFlag, JSONObject.toJSONString(list));
        for (PaymentMethod paymentMethod : list) {
            if (StringUtils.isNotBlank(paymentMethod.getPmcode()) && paymentMethod.getPmcode().equals(channelFlag) && payCode.equals(paymentMethod.getPayCode())) {
                return paymentMethod;
            }
        }
        return null;
    }

    public static void main(String[] args) {
        JSONObject paramsObject = new JSONObject();
        paramsObject.put("storeCode", "0008");
        paramsObject.put("outTradeNo", "000872221345320200415180939");

    }

}
