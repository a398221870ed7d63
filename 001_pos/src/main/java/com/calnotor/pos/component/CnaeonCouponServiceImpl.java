/*
 * Runs electronic-coupon operations for a point-of-sale order (query, check, pay with a coupon
 * list or with one coupon number, reverse, and cancel) by sending signed JSON requests through
 * CnaeonCentreService. Each @Override entry point follows the same path: it validates the raw
 * params, loads the order's CacheModel by flow number, and rejects an order with no org id or no
 * signing key. It then builds a request object, signs selected fields with CnaeonSignature and
 * passes the response to a private handler. Handlers update the cached order through
 * PosLogicServiceImpl, persist it with CacheModelService and return an OrderForPos view. When a
 * pay or reversal is not confirmed, reversal escalates from the direct call to an MQ call and
 * finally to a record saved by CouponReverseService.
 */
package com.calnotor.pos.component;

import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.stereotype.Service;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calnotor.pos.component.service.CnaeonCentreService;
import com.calnotor.pos.model.BaseOutModel;
import com.calnotor.pos.model.CacheModel;
import com.calnotor.pos.model.OrderForPos;
import com.calnotor.pos.model.Payment;
import com.calnotor.pos.model.cnaeon.BaseResponse;
import com.calnotor.pos.model.cnaeon.request.CouponBackPayReqest;
import com.calnotor.pos.model.cnaeon.request.CouponCannelPayReqest;
import com.calnotor.pos.model.cnaeon.request.CouponCheckReqest;
import com.calnotor.pos.model.cnaeon.request.CouponPayReqest;
import com.calnotor.pos.model.cnaeon.request.CouponQueryReqest;
import com.calnotor.pos.model.cnaeon.request.CouponScanPayReqest;
import com.calnotor.pos.model.cnaeon.response.AvailableCoupon;
import com.calnotor.pos.model.cnaeon.response.CnaeonCouponData;
import com.calnotor.pos.model.cnaeon.response.CouponPayData;
import com.calnotor.pos.model.cnaeon.response.SubCompany;
import com.calnotor.pos.model.promotionCentre.request.RemovePayIn;
import com.calnotor.pos.model.request.CnaeonCouponBackPayIn;
import com.calnotor.pos.model.request.CnaeonCouponCheckIn;
import com.calnotor.pos.model.request.CnaeonCouponPayIn;
import com.calnotor.pos.model.request.CnaeonCouponQueryIn;
import com.calnotor.pos.model.request.CnaeonCouponScanPayIn;
import com.calnotor.pos.service.CnaeonCouponService;
import com.calnotor.pos.service.common.CacheModelService;
import com.calnotor.pos.util.CnaeonSignature;
import com.calnotor.pos.util.ManipulatePrecision;
import com.calnotor.pos.util.ParamsValidateUtils;
import com.calnotor.pos.util.UUIDUtils;
import com.product.model.ServiceResponse;
import com.product.model.ServiceSession;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.client.RestTemplate;

/**
 * The bean is registered when the epos.run property is "yes" or when the property is absent; any
 * other value leaves it out of the context.
 */
@ConditionalOnProperty(name = {"epos.run"},havingValue = "yes" ,matchIfMissing = true)
@Service
public class CnaeonCouponServiceImpl extends CommonService implements CnaeonCouponService {

    private static final Logger LOGGER = LoggerFactory.getLogger(CnaeonCouponServiceImpl.class);

    // Loads the per-order CacheModel by flow number and writes it back; every handler saves
    // through it, so the cache holds the latest order state.
    @Autowired
    CacheModelService cacheModelService;

    // Supplies the order arithmetic: calcBalance fills remainValue, calcPayAmout applies one
    // Payment and returns the updated model, and CalcOrderAmountByDeletePayReturn recomputes
    // totals after lines are removed.
    @Autowired
    PosLogicServiceImpl posLogicServiceImpl;

    // Passed into every remote call made through cnaeonCentreService and the inherited centre
    // services; this class does no HTTP work itself.
    @Autowired
    RestTemplate restTemplate;

    /**
     * 中台服务service
     */
    @Autowired
    CnaeonCentreService cnaeonCentreService;

    @Autowired
    OrderServiceImpl orderService;

    // Last tier of the reversal chain: it stores the signed back-pay request as JSON when both the
    // direct call and the MQ call failed, and its boolean result is used in
    // callBackPayServiceHandle.
    @Autowired
    CouponReverseServiceImpl couponReverseService;


    /**
     * 中台服务 查询电子券信息  返回可用电子券信息
     *
     * @param session
     * @param paramsObject
     * @return
     */
    @Override
    public ServiceResponse saleQuery(ServiceSession session, JSONObject paramsObject) {
        // 必要参数校验
        ParamsValidateUtils paramsValidateUtils = new ParamsValidateUtils(session, paramsObject);
        // The generic validator runs first, so the typed checks below only see params that passed
        // it.
        if (!paramsValidateUtils.validate()) {
            return paramsValidateUtils.getServiceResponse();
        }
        CnaeonCouponQueryIn in = JSON.parseObject(paramsObject.toJSONString(), CnaeonCouponQueryIn.class);
        // getNullField returns the name of an empty required field, which fills the {0}
        // placeholder of the failure message; an empty result means all required fields are
        // present.
        String emptypara = ParamsValidateUtils.getNullField(in);
        if (!StringUtils.isEmpty(emptypara)) {
            return ServiceResponse.buildFailure(session, "100000", "查询必须包含参数[{0}]", emptypara);
        }
        CacheModel cacheModel = cacheModelService.getCacheModelByFlowNo(in.getFlowNo());
        // The else-if order matters: consumersData is tested for null before its status or black
        // flag is read. Status "1", status "2" and a black flag of 1 each stop the query.
        if (null == cacheModel) {
            return ServiceResponse.buildFailure(session, "100000", "订单已失效，请重新获取订单流水号！");
        } else if (null == cacheModel.getOrder().getConsumersData()) {
            // 验证是否已登录会员信息
            return ServiceResponse.buildFailure(session, "100000", "未登录会员,不可用券");
        } else if ("1".equals(cacheModel.getOrder().getConsumersData().getConsumsersStatus())) {
            return ServiceResponse.buildFailure(session, "100000", "该会员已注销,不可用券");
        } else if ("2".equals(cacheModel.getOrder().getConsumersData().getConsumsersStatus())) {
            return ServiceResponse.buildFailure(session, "100000", "会员卡异常，不可用券");
        } else if (cacheModel.getOrder().getConsumersData().getBlackFlag() == 1) {
            return ServiceResponse.buildFailure(session, "100000", "会员卡异常不可用券");
        }
        // orgId and the ztKey below are both read from the cached order; either one missing ends
        // the call before any remote request is built.
        String orgId = cacheModel.getOrder().getOrgId();
        if (StringUtils.isEmpty(orgId)) {
            return ServiceResponse.buildFailure(session, "100000", "从总部获取法人公司代码失败");
        }
        String salt=cacheModel.getOrder().getSysPara().getZtKey();
        if(StringUtils.isEmpty(salt)){
            return ServiceResponse.buildFailure(session, "100000", "从总部获取中台签名key失败");
        }
        // 中台中台查询电子券
        ServiceResponse response = null;
        // Unlike saleCheck, building, signing and sending are wrapped, so any exception here
        // becomes a generic failure and the handler is skipped.
        try{
            CouponQueryReqest queryRequest = new CouponQueryReqest(in, cacheModel);
            // The signature covers only these six fields. The sign must be set before
            // serialisation, because the JSON string sent out is taken from the object after
            // setSign.
            Map<String,Object> params=new HashMap<>();
            params.put("tokenId",queryRequest.getTokenId());
            params.put("timestamp",queryRequest.getTimestamp());
            params.put("orgId",queryRequest.getOrgId());
            params.put("regionalCode",queryRequest.getRegionalCode());
            params.put("storeCode",queryRequest.getStoreCode());
            params.put("orderNo",queryRequest.getOrderNo());
            queryRequest.setSign(CnaeonSignature.sign(params,salt));
            response = cnaeonCentreService.couponQuery(restTemplate, session, JSON.toJSONString(queryRequest));

        } catch (Exception e) {
            return ServiceResponse.buildFailure(session, "100000", "数据异常");
        }
        // queryNum travels on as queryTimes and decides whether the coupons' checked flags are
        // cleared.
        return callTransQueryServiceHandle(response, session, in.getQueryNum(), cacheModel);
    }

    /**
     * 查询service 统一 返回 及保存订单 信息
     *
     * @param response
     * @param session
     * @param queryTimes
     * @param cacheModel
     * @return
     */
    private ServiceResponse callTransQueryServiceHandle(ServiceResponse response, ServiceSession session, int queryTimes, CacheModel cacheModel) {
        LOGGER.info("callTransQueryServiceHandle start !queryTimes =[{}] ,serviceType=[{}]", queryTimes);
        // Two levels of status are read: returncode "0" from the service wrapper allows the body
        // to be cast to BaseResponse, and then the body's code must be "200". Any other returncode
        // gives the connection-failure message.
        if ("0".equals(response.getReturncode())) {
            BaseResponse cnaeonResp = (BaseResponse) response.getData();
            if ("200".equals(cnaeonResp.getCode().toString())) {
                // 解析查询出的电子券
                CnaeonCouponData cnaeonCouponData = JSON.parseObject(cnaeonResp.getData().toJSONString(), CnaeonCouponData.class);
                List<AvailableCoupon> sortList = cnaeonCouponData.getAvailableCouponList();
                // 非首次查询时取消所有券的选中状态
                if (queryTimes > 1) {
                    // On a repeat query (queryTimes 2 or more) every coupon is unchecked. The list
                    // holds the same AvailableCoupon objects, now with checked false, so the
                    // amount summed below becomes 0.
                    List<AvailableCoupon> coupons=new ArrayList<>();
                    for (AvailableCoupon coupon : sortList) {
                        AvailableCoupon ac=coupon;
                        ac.setChecked(false);
                        coupons.add(ac);
                    }
                    cnaeonCouponData.setAvailableCouponList(coupons);
                }
                // 查询返回 可用电子券更新 选择券金额
                double couponAmount = 0.00;
                // Only checked coupons count, added with ManipulatePrecision to limit double
                // rounding. Example: checked par values 10 and 5.5 with one unchecked 20 give
                // 15.5.
                for (AvailableCoupon coupon : cnaeonCouponData.getAvailableCouponList()) {
                    if (coupon.getChecked())
                        couponAmount = ManipulatePrecision.add(couponAmount,coupon.getParValue());
                }
                // The order's couponAmount is replaced rather than added to, so it always matches
                // the latest query result; the next line persists it.
                cacheModel.getOrder().setCouponAmount(couponAmount);

                // 缓存数据
                cacheModelService.saveOrUpdateCacheModel(cacheModel);
                return ServiceResponse.buildSuccess(cnaeonCouponData);
            } else {
                // The remote business code is relayed as the failure code, and the remote message
                // is appended.
                return ServiceResponse.buildFailure(session, cnaeonResp.getCode().toString(), "获取券信息失败：" + cnaeonResp.getMessage());
            }

        } else {
            return ServiceResponse.buildFailure(session, response.getReturncode(), "中台连不上 获取券信息异常");
        }
    }

    /**
     * 中台校验券是能用
     *
     * @param session
     * @param paramsObject
     * @return
     */
    @Override
    public ServiceResponse saleCheck(ServiceSession session, JSONObject paramsObject) {
        // 必要参数校验
        ParamsValidateUtils paramsValidateUtils = new ParamsValidateUtils(session, paramsObject);
        if (!paramsValidateUtils.validate()) {
            return paramsValidateUtils.getServiceResponse();
        }
        CnaeonCouponCheckIn in = JSON.parseObject(paramsObject.toJSONString(), CnaeonCouponCheckIn.class);
        // 必填字段校验
        String emptypara = ParamsValidateUtils.getNullField(in);
        if (!StringUtils.isEmpty(emptypara)) {
            return ServiceResponse.buildFailure(session, "100000", "券验证必须包含参数[{0}]", emptypara);
        }
        // Coupon checking needs only a live order. No member login or status checks are made here,
        // unlike query and pay.
        CacheModel cacheModel = cacheModelService.getCacheModelByFlowNo(in.getFlowNo());
        if (null == cacheModel) {
            return ServiceResponse.buildFailure(session, "100000", "订单已失效，请重新获取订单流水号！");
        }
        String orgId = cacheModel.getOrder().getOrgId();
        if (StringUtils.isEmpty(orgId)) {
            return ServiceResponse.buildFailure(session, "100000", "从总部获取法人公司代码失败");
        }
        String salt=cacheModel.getOrder().getSysPara().getZtKey();
        if(StringUtils.isEmpty(salt)){
            return ServiceResponse.buildFailure(session, "100000", "从总部获取中台签名key失败");
        }

        CouponCheckReqest checkReqest =new CouponCheckReqest(in, cacheModel);
        Map<String,Object> params=new HashMap<>();
        params.put("tokenId",checkReqest.getTokenId());
        params.put("timestamp",checkReqest.getTimestamp());
        params.put("orgId",checkReqest.getOrgId());
        params.put("regionalCode",checkReqest.getRegionalCode());
        params.put("storeCode",checkReqest.getStoreCode());
        params.put("orderNo",checkReqest.getOrderNo());
        checkReqest.setSign(CnaeonSignature.sign(params,salt));
        // There is no try block here, so an exception from building or sending the request
        // propagates to the caller.
        ServiceResponse response = cnaeonCentreService.verifyCoupon(restTemplate, session, JSON.toJSONString(checkReqest));
        return callTransCheckServiceHandle(response, session, 0, cacheModel);
    }

    // Same code handling as the query handler, except the checked flags from the remote response
    // are kept as they are, so the remote side decides which coupons count toward couponAmount.
    private ServiceResponse callTransCheckServiceHandle(ServiceResponse response, ServiceSession session, int queryTimes, CacheModel cacheModel) {
        LOGGER.info("callTransQueryServiceHandle start !queryTimes =[{}] ,serviceType=[{}]", queryTimes);
        if ("0".equals(response.getReturncode())) {
            BaseResponse cnaeonResp = (BaseResponse) response.getData();
            if ("200".equals(cnaeonResp.getCode().toString())) {
                // 解析查询出的电子券
                CnaeonCouponData cnaeonCouponData = JSON.parseObject(cnaeonResp.getData().toJSONString(), CnaeonCouponData.class);

                // 查询返回 可用电子券更新 选择券金额
                double couponAmount = 0.00;
                // Sums checked par values. Example: one checked coupon with par value 8 sets
                // couponAmount to 8, even if the order held a different amount before.
                for (AvailableCoupon coupon : cnaeonCouponData.getAvailableCouponList()) {
                    if (coupon.getChecked())
                        couponAmount = ManipulatePrecision.add(couponAmount,coupon.getParValue());
                }
                cacheModel.getOrder().setCouponAmount(couponAmount);

                // 缓存数据
                cacheModelService.saveOrUpdateCacheModel(cacheModel);
                return ServiceResponse.buildSuccess(cnaeonCouponData);
            } else {
                return ServiceResponse.buildFailure(session, cnaeonResp.getCode().toString(), "券不可使用：" + cnaeonResp.getMessage());
            }
        } else {
            return ServiceResponse.buildFailure(session, response.getReturncode(), "中台连不上 获取券信息异常");
        }
    }

    /**
     * 中台冻结电子券
     *
     * @param session
     * @param paramsObject
     * @return
     */
    @Override
    public ServiceResponse salePay(ServiceSession session, JSONObject paramsObject) {
        // 必要参数校验
        ParamsValidateUtils paramsValidateUtils = new ParamsValidateUtils(session, paramsObject);
        if (!paramsValidateUtils.validate()) {
            return paramsValidateUtils.getServiceResponse();
        }
        CnaeonCouponPayIn in = JSON.parseObject(paramsObject.toJSONString(), CnaeonCouponPayIn.class);
        String emptypara = ParamsValidateUtils.getNullField(in);
        if (!StringUtils.isEmpty(emptypara)) {
            return ServiceResponse.buildFailure(session, "100000", "券支付必须包含参数[{0}]", emptypara);
        }

        CacheModel cacheModel = cacheModelService.getCacheModelByFlowNo(in.getFlowNo());
        if (null == cacheModel) {
            return ServiceResponse.buildFailure(session, "100000", "订单已失效，请重新获取订单流水号！");
        } else if (cacheModel.getOrder().getSendSuccess()) {
            return ServiceResponse.buildFailure(session, "100000", "订单[{0}]已提交成功，不允许修改付款资讯",
                    in.getFlowNo());
        } else if (null == cacheModel.getOrder().getConsumersData()) {
            return ServiceResponse.buildFailure(session, "100000", "未登录会员,不可用券");
        } else if ("1".equals(cacheModel.getOrder().getConsumersData().getConsumsersStatus())) {
            return ServiceResponse.buildFailure(session, "100000", "该会员已注销,不可用券");
        } else if ("2".equals(cacheModel.getOrder().getConsumersData().getConsumsersStatus())) {
            return ServiceResponse.buildFailure(session, "100000", "会员卡异常，不可用券");
        } else if (cacheModel.getOrder().getConsumersData().getBlackFlag() == 1) {
            return ServiceResponse.buildFailure(session, "100000", "会员卡异常不可用券");
        }

        String orgId = cacheModel.getOrder().getOrgId();
        if (StringUtils.isEmpty(orgId)) {
            return ServiceResponse.buildFailure(session, "100000", "从总部获取法人公司代码失败");
        }
        String salt=cacheModel.getOrder().getSysPara().getZtKey();
        if(StringUtils.isEmpty(salt)){
            return ServiceResponse.buildFailure(session, "100000", "从总部获取中台签名key失败");
        }
        // ent id is copied into the session before calcBalance and before any remote call that
        // receives this session.
        session.setEnt_id(cacheModel.getOrder().getEntId());
        // 计算支付 是否可用
        cacheModel = posLogicServiceImpl.calcBalance(cacheModel);
        // calcBalance must run first so remainValue is current. Example: remain 30 with amount 50
        // fails (30 − 50 < 0), amount 30 passes (0 is not < 0), and remain 0 fails on the first
        // test.
        double remainValue = cacheModel.getOrder().getRemainValue();
        if (remainValue <= 0) {
            return ServiceResponse.buildFailure(session, "100000", "已付清款项，无需再支付！");
        } else if (remainValue - in.getAmount() < 0) {
            return ServiceResponse.buildFailure(session, "100000", "支付金额不能大于剩余付款！");
        }

        // 生成付款流水号
        String payNo = UUIDUtils.buildFlowNo("", in.getShopCode(), in.getTerminalNo());
        // This one payNO is stored on the input, so the pay request, any back-pay reversal built
        // from the same input, and the order (on success) all carry it.
        in.setPayNO(payNo);
        // With exerciseMode "1", a 1.00 payment line is posted and the cache is saved first; the
        // returned response is not used, and the real pay call below still runs.
        if("1".equals(cacheModel.getOrder().getExerciseMode())){
            Payment pay=CnaeonCouponPayIn.creatPrePayment(in,cacheModel);
            callTestTransServiceHandle(pay,cacheModel,in.getCouponNoList().get(0));
        }

        CouponPayReqest payReqest =new CouponPayReqest(in, cacheModel);
        Map<String,Object> params=new HashMap<>();
        params.put("tokenId",payReqest.getTokenId());
        params.put("timestamp",payReqest.getTimestamp());
        params.put("orgId",payReqest.getOrgId());
        params.put("regionalCode",payReqest.getRegionalCode());
        params.put("storeCode",payReqest.getStoreCode());
        params.put("orderNo",payReqest.getOrderNo());
        // Pay requests also sign payNO, so the pay and a later reversal are tied to the same
        // number.
        params.put("payNO",payReqest.getPayNO());
        payReqest.setSign(CnaeonSignature.sign(params,salt));
        // 调用中台冻结
        ServiceResponse response = cnaeonCentreService.couponPay(restTemplate, session, JSON.toJSONString(payReqest));
        // The handler gets the input and the salt because both failure branches must build and
        // sign a reversal.
        return callTransPayServiceHandle(response, session, 0, cacheModel, in, salt);
    }

    // On success it posts the coupon payment lines and allocations. On a business failure it
    // reverses and, if that reversal is not confirmed, goes to MQ and then to the local record. On
    // a transport failure it tries the direct reversal first and ends with a failure message in
    // every case.
    private ServiceResponse callTransPayServiceHandle(ServiceResponse response, ServiceSession session, int queryTimes, CacheModel cacheModel,CnaeonCouponPayIn in,String salt) {
        LOGGER.info("callTransQueryServiceHandle start !queryTimes =[{}] ,serviceType=[{}]", queryTimes);
        if ("0".equals(response.getReturncode())) {
            BaseResponse cnaeonResp = (BaseResponse) response.getData();
            if ("200".equals(cnaeonResp.getCode().toString())) {
                // payNO is set on the order only after the remote side accepted the pay, so a
                // failed pay leaves the order's payNO as it was.
                cacheModel.getOrder().setPayNO(in.getPayNO()); //记录 支付时使用的流水号PAYNO
                // 解析查询出的电子券
                CouponPayData couponPayData = JSON.parseObject(cnaeonResp.getData().toJSONString(), CouponPayData.class);
                LOGGER.info("中台参数转换："+JSON.toJSONString(couponPayData));
                // 生成对应Payment
                Payment pay=CnaeonCouponPayIn.creatPrePayment(in,cacheModel);
                List<Payment> realPayList=CnaeonCouponPayIn.creatPayment(pay,couponPayData);
                // Each line is applied in turn, and the returned model replaces cacheModel, so
                // each later line sees the totals left by the one before.
                for (int i = 0; i < realPayList.size(); i++) {
                    cacheModel = posLogicServiceImpl.calcPayAmout(cacheModel, realPayList.get(i));
                }

                LOGGER.info("记录券分摊前cacheModel"+JSON.toJSONString(cacheModel));
                // Coupon allocation is recorded after all lines are applied, because it is given
                // realPayList along with the updated model.
                CnaeonCouponPayIn.creatPopUseList(cacheModel,couponPayData,in,realPayList);
                LOGGER.info("记录券分摊之后前cacheModel"+JSON.toJSONString(cacheModel));
                // Saved before the response is built, so the OrderForPos view matches what is
                // cached.
                cacheModelService.saveOrUpdateCacheModel(cacheModel);

                // 生成订单信息
                BaseOutModel out = new BaseOutModel();
                out.setOrder(OrderForPos.toOrderForPos(cacheModel));
                return ServiceResponse.buildSuccess(out);
            } else {
                // Business code was not "200": a back-pay request with the same payNO and salt is
                // signed and sent to undo the pay.
                CouponBackPayReqest backPayReqest =new CouponBackPayReqest(in, cacheModel);
                Map<String,Object> params=new HashMap<>();
                params.put("tokenId",backPayReqest.getTokenId());
                params.put("timestamp",backPayReqest.getTimestamp());
                params.put("orgId",backPayReqest.getOrgId());
                params.put("regionalCode",backPayReqest.getRegionalCode());
                params.put("storeCode",backPayReqest.getStoreCode());
                params.put("orderNo",backPayReqest.getOrderNo());
                params.put("payNO",backPayReqest.getPayNO());
                backPayReqest.setSign(CnaeonSignature.sign(params,salt));
                response =cnaeonCentreService.couponBackPay(restTemplate, session, JSON.toJSONString(backPayReqest));
                // This branch reads the reversal's body only when its returncode shows transport
                // success. The prior business code is reused for the final failure code.
                BaseResponse cnaeonBackResp = "0".equals(response.getReturncode()) ? (BaseResponse) response.getData() : null;
                // The reversal counts as confirmed only with returncode "0" and a body code "200".
                // A null body cast is avoided by the ternary above.
                if (cnaeonBackResp == null || !"200".equals(cnaeonBackResp.getCode().toString())) {
                    LOGGER.info("中台接口返回失败-尝试发送MQ");
                    // The MQ call is sent with the same signed request; if it returns "0" the
                    // method falls through to the final failure message.
                    response = cnaeonCentreService.couponBackPayMQ(restTemplate, session, JSON.toJSONString(backPayReqest));
                    if (!"0".equals(response.getReturncode())) {
                        // Both tiers failed: the request is saved locally for later reversal, and
                        // the failure carries the pay's business code.
                        LOGGER.info("MQ调用失败-记录本地文件");
                        // 记录本地出错的文件用于冲正电子券
                        couponReverseService.save(session,(JSONObject) JSONObject.toJSON(backPayReqest));
                        return ServiceResponse.buildFailure(session, cnaeonResp.getCode().toString(), "请求异常核销失败");
                    }
                }
            }
        } else {

            // Transport to the pay call failed, so whether the coupon was frozen is unknown; a
            // reversal is sent to cover either case.
            CouponBackPayReqest backPayReqest =new CouponBackPayReqest(in, cacheModel);
            Map<String,Object> params=new HashMap<>();
            params.put("tokenId",backPayReqest.getTokenId());
            params.put("timestamp",backPayReqest.getTimestamp());
            params.put("orgId",backPayReqest.getOrgId());
            params.put("regionalCode",backPayReqest.getRegionalCode());
            params.put("storeCode",backPayReqest.getStoreCode());
            params.put("orderNo",backPayReqest.getOrderNo());
            params.put("payNO",backPayReqest.getPayNO());
            backPayReqest.setSign(CnaeonSignature.sign(params,salt));
            response =cnaeonCentreService.couponBackPay(restTemplate, session, JSON.toJSONString(backPayReqest));
            // Only a confirmed reversal (returncode "0" and code "200") returns early; every other
            // outcome, including a non-200 body, moves on to MQ.
            if ("0".equals(response.getReturncode())) {
                BaseResponse cnaeonBackResp = (BaseResponse) response.getData();
                if ("200".equals(cnaeonBackResp.getCode().toString())) {
                    return ServiceResponse.buildFailure(session, "100000", "中台连接不上 核销失败,冲正成功");
                }
            }
            LOGGER.info("中台接口返回失败-尝试发送MQ");
            // Same escalation as the business-failure branch: MQ first, and a local record only
            // when MQ also fails.
            response = cnaeonCentreService.couponBackPayMQ(restTemplate, session, JSON.toJSONString(backPayReqest));
            if (!"0".equals(response.getReturncode())) {
                LOGGER.info("MQ调用失败-记录本地文件");
                // 记录本地出错的文件用于冲正电子券
                couponReverseService.save(session,(JSONObject) JSONObject.toJSON(backPayReqest));
                return ServiceResponse.buildFailure(session, "100000", "请求异常核销失败");
            }
        }
        // Reached when the pay failed but a reversal was sent by MQ, or confirmed directly in the
        // business-failure branch.
        return ServiceResponse.buildFailure(session, "100000", "核销失败，已冲正");
    }

    @Override
    public ServiceResponse scanPay(ServiceSession session, JSONObject paramsObject) {
        // 必要参数校验
        ParamsValidateUtils paramsValidateUtils = new ParamsValidateUtils(session, paramsObject);
        if (!paramsValidateUtils.validate()) {
            return paramsValidateUtils.getServiceResponse();
        }
        CnaeonCouponScanPayIn in = JSON.parseObject(paramsObject.toJSONString(), CnaeonCouponScanPayIn.class);
        String emptypara = ParamsValidateUtils.getNullField(in);
        if (!StringUtils.isEmpty(emptypara)) {
            return ServiceResponse.buildFailure(session, "100000", "扫码用券必须包含参数[{0}]", emptypara);
        }
        CacheModel cacheModel = cacheModelService.getCacheModelByFlowNo(in.getFlowNo());
        if (null == cacheModel) {
            return ServiceResponse.buildFailure(session, "100000", "订单已失效，请重新获取订单流水号！");
        } else if (cacheModel.getOrder().getSendSuccess()) {
            return ServiceResponse.buildFailure(session, "100000", "订单[{0}]已提交成功，不允許修改付款资讯",
                    in.getFlowNo());
        } else if (null == cacheModel.getOrder().getConsumersData()) {
            return ServiceResponse.buildFailure(session, "100000", "未登录会员,不可用券");
        } else if ("1".equals(cacheModel.getOrder().getConsumersData().getConsumsersStatus())) {
            return ServiceResponse.buildFailure(session, "100000", "该会员已注销,不可用券");
        } else if ("2".equals(cacheModel.getOrder().getConsumersData().getConsumsersStatus())) {
            return ServiceResponse.buildFailure(session, "100000", "会员卡异常，不可用券");
        } else if (cacheModel.getOrder().getConsumersData().getBlackFlag() == 1) {
            return ServiceResponse.buildFailure(session, "100000", "会员卡异常不可用券");
        }
        // Here ent id is set before the org id and key checks, while salePay sets it after them;
        // in both it comes before calcBalance.
        session.setEnt_id(cacheModel.getOrder().getEntId());

        String orgId = cacheModel.getOrder().getOrgId();
        if (StringUtils.isEmpty(orgId)) {
            return ServiceResponse.buildFailure(session, "100000", "从总部获取法人公司代码失败");
        }
        String salt=cacheModel.getOrder().getSysPara().getZtKey();
        if(StringUtils.isEmpty(salt)){
            return ServiceResponse.buildFailure(session, "100000", "从总部获取中台签名key失败");
        }

        // 计算支付 是否可用
        cacheModel = posLogicServiceImpl.calcBalance(cacheModel);
        double remainValue = cacheModel.getOrder().getRemainValue();
        if (remainValue <= 0) {
            return ServiceResponse.buildFailure(session, "100000", "已付清款項，無需再支付！");
        } else if (remainValue - in.getAmount() < 0) {
            return ServiceResponse.buildFailure(session, "100000", "支付金额不能大于剩余付款！");
        }

        // 生成付款流水号
        String payNo = UUIDUtils.buildFlowNo("", in.getShopCode(), in.getTerminalNo());
        // Shared by the scan pay request and any reversal in its handler, in the same way as
        // salePay.
        in.setPayNO(payNo);
        // Exercise mode posts a 1.00 line for the single coupon number and saves it before the
        // real call, as in salePay.
        if("1".equals(cacheModel.getOrder().getExerciseMode())){
            Payment pay=CnaeonCouponScanPayIn.creatPrePayment(in,cacheModel);
            callTestTransServiceHandle(pay,cacheModel,in.getCouponNo());
        }

        // The scan request signs the same seven fields as the list pay request, payNO included.
        CouponScanPayReqest payReqest =new CouponScanPayReqest(in, cacheModel);
        Map<String,Object> params=new HashMap<>();
        params.put("tokenId",payReqest.getTokenId());
        params.put("timestamp",payReqest.getTimestamp());
        params.put("orgId",payReqest.getOrgId());
        params.put("regionalCode",payReqest.getRegionalCode());
        params.put("storeCode",payReqest.getStoreCode());
        params.put("orderNo",payReqest.getOrderNo());
        params.put("payNO",payReqest.getPayNO());
        payReqest.setSign(CnaeonSignature.sign(params,salt));
        // 调用中台冻结
        ServiceResponse response = cnaeonCentreService.couponPayScan(restTemplate, session, JSON.toJSONString(payReqest));
        // The freshly read key is passed along explicitly, so the reversals in the handler sign
        // with it.
        return callScanPayServiceHandle(response, session, 0, cacheModel,in,salt);
    }

    // Adds a member match on success and splits failure handling: a business failure returns the
    // remote message with no reversal, while a transport failure or a member mismatch triggers
    // reversal.
    private ServiceResponse callScanPayServiceHandle(ServiceResponse response, ServiceSession session, int queryTimes, CacheModel cacheModel,CnaeonCouponScanPayIn in,String salt) {
        LOGGER.info("callTransQueryServiceHandle start !queryTimes =[{}] ,serviceType=[{}]", queryTimes);
        if ("0".equals(response.getReturncode())) {
            BaseResponse cnaeonResp = (BaseResponse) response.getData();
            if ("200".equals(cnaeonResp.getCode().toString())) {
                cacheModel.getOrder().setPayNO(in.getPayNO()); //记录 支付时使用的流水号PAYNO
                // 解析查询出的电子券
                CouponPayData couponPayData = JSON.parseObject(cnaeonResp.getData().toJSONString(), CouponPayData.class);
                //判断是否为登录会员
                if (!couponPayData.getMemberId().toString().equals(cacheModel.getOrder().getConsumersData().getConsumersId())) {
                    //记录调用中台退券接口
                    CouponBackPayReqest backPayReqest =new CouponBackPayReqest(in, cacheModel);
                    // The coupon belongs to a different member than the one logged into the order,
                    // so the accepted pay is undone with the same payNO.
                    Map<String,Object> params=new HashMap<>();
                    params.put("tokenId",backPayReqest.getTokenId());
                    params.put("timestamp",backPayReqest.getTimestamp());
                    params.put("orgId",backPayReqest.getOrgId());
                    params.put("regionalCode",backPayReqest.getRegionalCode());
                    params.put("storeCode",backPayReqest.getStoreCode());
                    params.put("orderNo",backPayReqest.getOrderNo());
                    params.put("payNO",backPayReqest.getPayNO());
                    backPayReqest.setSign(CnaeonSignature.sign(params,salt));
                    response =cnaeonCentreService.couponBackPay(restTemplate, session, JSON.toJSONString(backPayReqest));
                    // Any allocation stored under this coupon number is removed from the cached
                    // order before the reversal outcome is checked; the cache is not saved on this
                    // path.
                    CnaeonCouponPayIn.removePopUseList(cacheModel,in.getCouponNo());
                    // Returncode "0" from the reversal call is enough to return here; the
                    // reversal's body code is not read, and the raw response is passed as data.
                    if ("0".equals(response.getReturncode())) {
                    return ServiceResponse.buildFailure(session, "10000", "会员卡不一致不允许用券",response);
                    }else{
                        // The reversal call itself failed, so the same signed request goes to MQ,
                        // with a local record only if MQ also fails.
                        response = cnaeonCentreService.couponBackPayMQ(restTemplate, session, JSON.toJSONString(backPayReqest));
                        if (!"0".equals(response.getReturncode())) {
                            LOGGER.info("MQ调用失败-记录本地文件");
                            // 记录本地出错的文件用于冲正电子券
                            couponReverseService.save(session,(JSONObject) JSONObject.toJSON(backPayReqest));
                            return ServiceResponse.buildFailure(session, "10000", "会员卡不一致不允许用券，MQ冲正失败，已记录本地冲正文件");
                        }
                        return ServiceResponse.buildFailure(session, "10000", "会员卡不一致不允许用券,MQ已冲正");
                    }
                }
                // 生成对应Payment
                Payment pay=CnaeonCouponScanPayIn.creatPrePayment(in,cacheModel);
                // Lines come from CnaeonCouponScanPayIn's own creatPayment and are applied one by
                // one, each call returning the model used by the next.
                List<Payment> realPayList=CnaeonCouponScanPayIn.creatPayment(pay,couponPayData);
                for (int i = 0; i < realPayList.size(); i++) {
                    cacheModel = posLogicServiceImpl.calcPayAmout(cacheModel, realPayList.get(i));
                }
                LOGGER.info("记录券分摊前cacheModel" + JSON.toJSONString(cacheModel));
                // Allocations are recorded against the applied lines and then saved, so the
                // returned order view includes them.
                CnaeonCouponScanPayIn.creatPopUseList(cacheModel, couponPayData, in,realPayList);
                LOGGER.info("记录券分摊后cacheModel" + JSON.toJSONString(cacheModel));
                cacheModelService.saveOrUpdateCacheModel(cacheModel);
                // 生成订单信息
                BaseOutModel out = new BaseOutModel();
                out.setOrder(OrderForPos.toOrderForPos(cacheModel));
                return ServiceResponse.buildSuccess(out);
            } else {
                // A non-200 pay response is reported with the remote message and fixed code
                // "10000", and nothing is reversed.
                return ServiceResponse.buildFailure(session,  "10000",  cnaeonResp.getMessage());
            }
        }else{

            // Transport failure on the scan pay: a reversal is sent because the remote state is
            // unknown.
            CouponBackPayReqest backPayReqest =new CouponBackPayReqest(in, cacheModel);
            Map<String,Object> params=new HashMap<>();
            params.put("tokenId",backPayReqest.getTokenId());
            params.put("timestamp",backPayReqest.getTimestamp());
            params.put("orgId",backPayReqest.getOrgId());
            params.put("regionalCode",backPayReqest.getRegionalCode());
            params.put("storeCode",backPayReqest.getStoreCode());
            params.put("orderNo",backPayReqest.getOrderNo());
            params.put("payNO",backPayReqest.getPayNO());
            backPayReqest.setSign(CnaeonSignature.sign(params,salt));
            response =cnaeonCentreService.couponBackPay(restTemplate, session, JSON.toJSONString(backPayReqest));
            // Once the reversal call returns "0", the body code decides the message, success or
            // failure, and MQ is not tried even if that code is not "200".
            if ("0".equals(response.getReturncode())) {
                BaseResponse cnaeonBackResp = (BaseResponse) response.getData();
                if (!"200".equals(cnaeonBackResp.getCode().toString())) {
                    return ServiceResponse.buildFailure(session,  "10000", "券核销异常,冲正失败"+cnaeonBackResp.getMessage());
                }
                return ServiceResponse.buildFailure(session, "10000", "券核销异常,冲正成功");
            }
            // Only a failed reversal call reaches MQ; a failed MQ call leads to the local record.
            LOGGER.info("中台接口请求失败-尝试发送MQ");
            response = cnaeonCentreService.couponBackPayMQ(restTemplate, session, JSON.toJSONString(backPayReqest));
            if (!"0".equals(response.getReturncode())) {
                LOGGER.info("MQ调用失败-记录本地文件");
                // 记录本地出错的文件用于冲正电子券
                couponReverseService.save(session,(JSONObject) JSONObject.toJSON(backPayReqest));
                return ServiceResponse.buildFailure(session, "10000", "券核销异常，MQ冲正失败，已记录本地冲正文件");
            }
             // MQ accepted the reversal, but the pay still failed, so a failure is returned.
             return ServiceResponse.buildFailure(session, "10000", "券核销异常,MQ已冲正");
        }
    }

    /**
     * 中台冲正电子券
     *
     * @param session
     * @param paramsObject
     * @return
     */
    @Override
    public ServiceResponse saleRefund(ServiceSession session, JSONObject paramsObject) {
        // 必要参数校验
        ParamsValidateUtils paramsValidateUtils = new ParamsValidateUtils(session, paramsObject);
        if (!paramsValidateUtils.validate()) {
            return paramsValidateUtils.getServiceResponse();
        }
        CnaeonCouponBackPayIn in = JSON.parseObject(paramsObject.toJSONString(), CnaeonCouponBackPayIn.class);
        String emptypara = ParamsValidateUtils.getNullField(in);
        if (!StringUtils.isEmpty(emptypara)) {
            return ServiceResponse.buildFailure(session, "100000", "冲正必须包含参数[{0}]", emptypara);
        }
        CacheModel cacheModel = cacheModelService.getCacheModelByFlowNo(in.getFlowNo());
        if (null == cacheModel) {
            return ServiceResponse.buildFailure(session, "100000", "訂單已失效，請重新獲取訂單流水號！");
        }
        String orgId = cacheModel.getOrder().getOrgId();
        if (StringUtils.isEmpty(orgId)) {
            return ServiceResponse.buildFailure(session, "100000", "从总部获取法人公司代码失败");
        }
        String salt=cacheModel.getOrder().getSysPara().getZtKey();
        if(StringUtils.isEmpty(salt)){
            return ServiceResponse.buildFailure(session, "100000", "从总部获取中台签名key失败");
        }

        //记录调用中台退券接口
        CouponBackPayReqest backPayReqest =new CouponBackPayReqest(in, cacheModel);
        // Reversal signs payNO taken from the back-pay input, so the caller chooses which payment
        // to undo.
        Map<String,Object> params=new HashMap<>();
        params.put("tokenId",backPayReqest.getTokenId());
        params.put("timestamp",backPayReqest.getTimestamp());
        params.put("orgId",backPayReqest.getOrgId());
        params.put("regionalCode",backPayReqest.getRegionalCode());
        params.put("storeCode",backPayReqest.getStoreCode());
        params.put("orderNo",backPayReqest.getOrderNo());
        params.put("payNO",backPayReqest.getPayNO());
        backPayReqest.setSign(CnaeonSignature.sign(params,salt));
        ServiceResponse response = cnaeonCentreService.couponBackPay(restTemplate, session, JSON.toJSONString(backPayReqest));
        // The signed request object is passed on so the handler can resend it to MQ or save it
        // without signing again.
        return callBackPayServiceHandle(response, session, 0, cacheModel,in,backPayReqest);
    }

    // Payment lines are removed only when the reversal reached some tier. A direct call, an MQ
    // call or a local save that returns true all count; only a false local save stops removal.
    private ServiceResponse callBackPayServiceHandle(ServiceResponse response, ServiceSession session, int queryTimes, CacheModel cacheModel,CnaeonCouponBackPayIn in,CouponBackPayReqest backPayReqest) {
        LOGGER.info("callTransQueryServiceHandle start !queryTimes =[{}] ,serviceType=[{}]", queryTimes);
        // flag starts true and changes only through couponReverseService.save, so a direct success
        // or an MQ success both continue to deletion.
        boolean flag=true;
        if ("0".equals(response.getReturncode())) {
            BaseResponse cnaeonResp = (BaseResponse) response.getData();
            // A non-200 body is treated like a failed call: the request escalates to MQ.
            if (!"200".equals(cnaeonResp.getCode().toString())) {
                LOGGER.info("中台接口返回失败-尝试发送MQ");
                response = cnaeonCentreService.couponBackPayMQ(restTemplate, session, JSON.toJSONString(backPayReqest));
                if (!"0".equals(response.getReturncode())) {
                    LOGGER.info("MQ调用失败-记录本地文件");
                    // 记录本地出错的文件用于冲正电子券
                    flag=couponReverseService.save(session,(JSONObject) JSONObject.toJSON(backPayReqest));
                }
            }
        }else{
            // The direct call failed at transport level; MQ is the next tier.
            LOGGER.info("中台接口调用失败-尝试发送MQ");
            response = cnaeonCentreService.couponBackPayMQ(restTemplate, session, JSON.toJSONString(backPayReqest));
            if (!"0".equals(response.getReturncode())) {
                LOGGER.info("MQ调用失败-记录本地文件");
                // 记录本地出错的文件用于冲正电子券
                flag=couponReverseService.save(session,(JSONObject) JSONObject.toJSON(backPayReqest));
            }
        }
        // Only a failed local save stops the flow; nothing has been removed from the order yet at
        // this point.
        if(!flag){
            LOGGER.info("MQ记录本地文件失败");
            return ServiceResponse.buildFailure(session,"100000", "电子券删除失败");
        }
        LOGGER.info("删除付款行和券分摊");
        //删除付款行和券分摊
        cacheModel= delPayment(cacheModel,session, in);
        // calcResult −1 marks an error from the recalculation. errCode is used when non-blank,
        // otherwise "100000", and the message comes from the model.
        if(cacheModel.getCalcResult() == -1){
            //报错问题
            String errCode ="100000";
            if (StringUtils.isNotBlank(cacheModel.getErrCode()) )
                errCode=cacheModel.getErrCode();
            return ServiceResponse.buildFailure(session,errCode, cacheModel.getErrMsg());
        }
        LOGGER.info("券冲正更新缓存");
        // 缓存数据
        cacheModelService.saveOrUpdateCacheModel(cacheModel);

        // 生成订单信息
        BaseOutModel out = new BaseOutModel();
        // Built from the model after lines are removed and totals recomputed.
        out.setOrder(OrderForPos.toOrderForPos(cacheModel));
        return ServiceResponse.buildSuccess(out);
    }

    // Removes each payment named in puidlist, together with its promotion lock and coupon
    // allocation, then recomputes totals and saves. A puid that matches no payment is skipped.
    public CacheModel delPayment(CacheModel cacheModel, ServiceSession session,CnaeonCouponBackPayIn in)  {
        //循环删除已支付的付款
        for(String puid: in.getPuidlist()){
            // Fresh Payment used as the fallback when no line matches; the isEmpty test below then
            // decides whether anything is removed.
            Payment  PreDeletePayment =new Payment();
            //根据puid找到需要删除的付款
            for(Payment p:cacheModel.getPayments()){
                // Only the first matching line is cloned; its puid, rownoId and payNo drive the
                // three removals below.
                if (p.getPuid().equals(puid)){
                    PreDeletePayment = (Payment) p.clone();
                    break;
                }
            }
            LOGGER.info("撤销删除Payment[{}]",JSON.toJSONString(PreDeletePayment));
            // Runs only when a match supplied a non-empty puid.
            if (!StringUtils.isEmpty(PreDeletePayment.getPuid())) {
                // 营销锁定支付行 删除
                RemovePayIn removePayIn =new RemovePayIn();
                // The promotion side identifies the locked line by the order's seqNo, its channel
                // and the line's rownoId.
                removePayIn.setCalcBillid(cacheModel.getOrder().getSeqNo());
                removePayIn.setChannelId(cacheModel.getOrder().getChannel());
                removePayIn.setRownoId(PreDeletePayment.getRownoId());
                // Calls the inherited promotionCentreService; its response is not checked, so
                // removal goes ahead either way.
                promotionCentreService.removePay(restTemplate, session, removePayIn);
                LOGGER.info("营销券支付行删除PayNo=[{}]",PreDeletePayment.getPayNo());

                //删除原付款行
                Iterator<Payment> it = cacheModel.getPayments().iterator();
                // An Iterator is used so lines can be removed during the walk without a
                // ConcurrentModificationException. Every line with this puid is removed, not just
                // the first.
                while (it.hasNext()) {
                    Payment itPay=it.next();
                    LOGGER.info("原Payment[{}]",JSON.toJSONString(itPay));
                    if (PreDeletePayment.getPuid().equals(itPay.getPuid())) {
                        LOGGER.info("撤销付款行puid=[{}]",itPay.getPuid());
                        it.remove();
                    }
                }


                //券分摊
                LOGGER.info("撤销券分摊PayNo=[{}]",PreDeletePayment.getPayNo());
                // Allocations are removed by the payment's payNo, which for coupon lines holds the
                // coupon number.
                CnaeonCouponPayIn.removePopUseList(cacheModel, PreDeletePayment.getPayNo());
            }
        }

        //计算金额
        LOGGER.info("计算剩余待支付");
        // Runs once after all puids are handled, so totals reflect every removal; the result is
        // saved here, before the caller checks calcResult.
        cacheModel=posLogicServiceImpl.CalcOrderAmountByDeletePayReturn(cacheModel);
        cacheModelService.saveOrUpdateCacheModel(cacheModel);

        return cacheModel;
    }


    /**
     * 中台撤销付款
     *
     * @param session
     * @param paramsObject
     * @return
     */
    @Override
    public ServiceResponse saleRepealPay(ServiceSession session, JSONObject paramsObject) {

        // 必要参数校验
        ParamsValidateUtils paramsValidateUtils = new ParamsValidateUtils(session, paramsObject);
        if (!paramsValidateUtils.validate()) {
            return paramsValidateUtils.getServiceResponse();
        }
        CnaeonCouponBackPayIn in = JSON.parseObject(paramsObject.toJSONString(), CnaeonCouponBackPayIn.class);
        String emptypara = ParamsValidateUtils.getNullField(in);
        if (!StringUtils.isEmpty(emptypara)) {
            return ServiceResponse.buildFailure(session, "100000", "撤销付款必须包含参数[{0}]", emptypara);
        }
        // Beyond the required fields, at least one of orderNo and refundNo must be non-empty; if
        // both are empty the call is rejected.
        if(StringUtils.isEmpty(in.getOrderNo())&&StringUtils.isEmpty(in.getRefundNo()))
        {
            return ServiceResponse.buildFailure(session,"100000","撤销付款必须包含参数[{0}]","订单号或者退款订单号");
        }
        LOGGER.info("saleRepealPay,入参————>[{}]",JSON.toJSONString(in));
        // This entry point reads flowNo straight from the raw params.
        CacheModel cacheModel = cacheModelService.getCacheModelByFlowNo(paramsObject.getString("flowNo"));
        // Same lookup and key checks as the other entry points; calcBalance then runs before the
        // cancel request is built.
        if (null == cacheModel) {
            return ServiceResponse.buildFailure(session, "100000", "订单已失效，请重新获取订单流水号！");
        }
        String orgId = cacheModel.getOrder().getOrgId();
        if (StringUtils.isEmpty(orgId)) {
            return ServiceResponse.buildFailure(session, "100000", "从总部获取法人公司代码失败");
        }
        String salt=cacheModel.getOrder().getSysPara().getZtKey();
        if(StringUtils.isEmpty(salt)){
            return ServiceResponse.buildFailure(session, "100000", "从总部获取中台签名key失败");
        }


        // 计算支付 是否可用
        cacheModel = posLogicServiceImpl.calcBalance(cacheModel);
        //记录调用中台退券接口
        CouponCannelPayReqest backPayReqest =new CouponCannelPayReqest(in, cacheModel);
        Map<String,Object> params=new HashMap<>();
        params.put("tokenId",backPayReqest.getTokenId());
        params.put("timestamp",backPayReqest.getTimestamp());
        params.put("orgId",backPayReqest.getOrgId());
        params.put("regionalCode",backPayReqest.getRegionalCode());
        params.put("storeCode",backPayReqest.getStoreCode());
        params.put("orderNo",backPayReqest.getOrderNo());
        // The cancel request signs originalOrderNo in place of payNO.
        params.put("originalOrderNo",backPayReqest.getOriginalOrderNo());
        backPayReqest.setSign(CnaeonSignature.sign(params,salt));
        ServiceResponse  response = cnaeonCentreService.couponCannelPay(restTemplate, session, JSON.toJSONString(backPayReqest));
        // The handler returns success whatever the cancel response was; a failed cancel is
        // recorded on the order instead.
        return callCannelPayServiceHandle(response, session, 0, cacheModel,in);
    }

    // Void payments are built and applied before the cancel response is read, so the order is
    // updated even when the cancel fails.
    private ServiceResponse callCannelPayServiceHandle(ServiceResponse response, ServiceSession session, int queryTimes, CacheModel cacheModel,CnaeonCouponBackPayIn in) {
        LOGGER.info("callCannelPayServiceHandle start !queryTimes =[{}] ,serviceType=[{}]", queryTimes);
        // returnPayments from the cached model are the source for the void lines.
        List<Payment> voidPayList = cacheModel.getReturnPayments();
        LOGGER.info("[" + in.getFlowNo() + "]saleRepealPay returnPayments-->[{}]", JSON.toJSONString(voidPayList));

        List<Payment> voidPay=CnaeonCouponBackPayIn.creatVoidPayment(in,voidPayList,cacheModel);
        LOGGER.info("消单退货类型："+cacheModel.getOrder().getOrderType());
        // For order type "4" the void lines are built but not applied.
        if(!"4".equals(cacheModel.getOrder().getOrderType())){
        LOGGER.info("根据券平台返回信息生成支付行");
        // Each void line is applied in turn, and the returned model carries forward to the next.
        for (int i = 0; i < voidPay.size(); i++) {
            LOGGER.info("券平台返回信息生成Payment[{}]", JSON.toJSONString(voidPay.get(i)));
            cacheModel = posLogicServiceImpl.calcPayAmout(cacheModel, voidPay.get(i));
        }

        }

        if ("0".equals(response.getReturncode())) {
            BaseResponse cnaeonResp = (BaseResponse) response.getData();

            // A non-200 body sets returnCouponFlag to 1 and logs the message.
            if(!"200".equals(cnaeonResp.getCode().toString())){
                cacheModel.getOrder().setReturnCouponFlag(1);
                LOGGER.info("券撤销异常："+cnaeonResp.getMessage());
            }
        }else{
            // A transport failure also sets returnCouponFlag to 1.
            cacheModel.getOrder().setReturnCouponFlag(1);
        }

        // 缓存数据
        cacheModelService.saveOrUpdateCacheModel(cacheModel);

        // 生成订单信息
        BaseOutModel out = new BaseOutModel();
        out.setOrder(OrderForPos.toOrderForPos(cacheModel));
        // Always a success response carrying the saved order, with returnCouponFlag marking a
        // failed cancel.
        return ServiceResponse.buildSuccess(out);
    }

    // Looks up the sub-company for an ERP code and shop through the inherited
    // mainDataCentreService.
    private String getOrgid(ServiceSession session,String erpCode,String shopCode) {
        Map<String,Object> params=new HashMap<String,Object>();
        String orgid="";
        params.put("erpCode",erpCode);
        params.put("shopCode",shopCode);
        try {
            ServiceResponse resp=mainDataCentreService.getSubCompanyByShop(restTemplate,session,JSON.toJSONString(params));
            // Only returncode "0" reads the data; otherwise the empty string is returned.
            if("0".equals(resp.getReturncode())){
                List<SubCompany> subCompanys = (List<SubCompany>) resp.getData();
                // The first company's code is taken. An empty list throws inside the try, so it
                // also ends in the empty string.
                orgid= subCompanys.get(0).getCompanyCode();
            }
        }catch (Exception e){
            // Any exception is logged at info level and swallowed, so callers see "" and no error.
            LOGGER.info("获取子公司编码异常:"+e.getMessage());
        }
        // Returns "" on every failure path; callers must treat an empty result as a failed lookup.
        return orgid;

    }

 /////////////////------创建支付行--------////////////
 /*
 * 创建付款
 */
 public static List<Payment> creatPayment(Payment paymentTemp,String CouponNo) {
     // Always returns a one-element list built from the template, in the same shape as the
     // list-based creatPayment methods used by the real pay flows.
     List<Payment> payments = new ArrayList<Payment>();
     // A clone is used so the caller's template is not changed by the setters below.
     Payment pay = (Payment) paymentTemp.clone();//不共用一个Payment
     // A new puid is generated, and rownoId copies it, so this line can be found by puid in
     // delPayment and by rownoId on the promotion side.
     pay.setPuid(UUIDUtils.buildPuid());//设置付款行
     pay.setRownoId(pay.getPuid());
     pay.setCreditsFlag(paymentTemp.getCreditsFlag());
     pay.setInvoiceFlag(paymentTemp.getInvoiceFlag());
     pay.setPayCode(paymentTemp.getPayCode());
     pay.setPayName(paymentTemp.getPayName());
     // Money and amount are fixed at 1.00 and do not depend on the template's amount.
     pay.setMoney(1.00);
     pay.setAmount(1.00);
     // The coupon number is used for both payNo and accntNo; delPayment later removes allocations
     // by this payNo.
     pay.setPayNo(CouponNo);
     pay.setAccntNo(CouponNo);
     // Fixed coupon group, type and event id values are set here.
     pay.setCouponGroup("A02");
     pay.setCouponType("2");
     pay.setCouponEventId(172L);
     pay.setRefCode(paymentTemp.getRefCode());
     // Marked as already allotted.
     pay.setAlreadyAllot(true);
     pay.setRowno(pay.getRowno());
     pay.setDescription("电子券");
     payments.add(pay);
     return payments;
 }
    // Exercise-mode helper: it posts the 1.00 coupon line to the order and saves the cache, and it
    // does not contact the remote service.
    private ServiceResponse callTestTransServiceHandle(Payment pay, CacheModel cacheModel,String Coupon) {
        LOGGER.info("callTransQueryServiceHandle start !queryTimes =[{}] ,serviceType=[{}]",0);

        // The coupon number from the caller becomes the line's payNo and accntNo.
        List<Payment> realPayList=creatPayment(pay,Coupon);
        // Each line goes through calcPayAmout, so remaining and paid totals include the 1.00.
        for (int i = 0; i < realPayList.size(); i++) {
            cacheModel = posLogicServiceImpl.calcPayAmout(cacheModel, realPayList.get(i));
        }

        // Saved here, before the caller goes on to the real remote pay call.
        cacheModelService.saveOrUpdateCacheModel(cacheModel);
        BaseOutModel out = new BaseOutModel();
        out.setOrder(OrderForPos.toOrderForPos(cacheModel));
        // Callers ignore this response; its only effect is the saved cache.
        return ServiceResponse.buildSuccess(out);
    }
}
