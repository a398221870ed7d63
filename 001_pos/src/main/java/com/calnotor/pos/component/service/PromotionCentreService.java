/*
 * Wraps the promotion centre's remote operations in one Spring service bean, which is registered
 * only when property epos.run is "yes" or not set. Each method follows the same path. It turns its
 * request into a JSON string and passes it to the inherited httpUtils, along with a remote-service
 * key, an operation name, the caller's session, a response class and two log labels. It then
 * returns the resulting ServiceResponse without inspecting it. Most calls use doPost, while
 * calcAeonTag, queryPriceCalcsingle, getGiveRule and removePay use noFlowNoPost. No state is held
 * between calls, so any sequencing of these operations is left to the callers.
 */
package com.calnotor.pos.component.service;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.DoubleSerializer;
import com.alibaba.fastjson.serializer.SerializeConfig;
import com.calnotor.pos.component.common.YPopStatusType;
import com.calnotor.pos.model.promotionCentre.request.CalSaleReturnIn;
import com.calnotor.pos.model.promotionCentre.request.CalcIn;
import com.calnotor.pos.model.promotionCentre.request.CalcSimpleTagIn;
import com.calnotor.pos.model.promotionCentre.request.CalcafFirmIn;
import com.calnotor.pos.model.promotionCentre.request.CalcsingleIn;
import com.calnotor.pos.model.promotionCentre.request.CancelSellSaleReturnIn;
import com.calnotor.pos.model.promotionCentre.request.ConfirmAffirmreturnIn;
import com.calnotor.pos.model.promotionCentre.request.CouponActivatePIn;
import com.calnotor.pos.model.promotionCentre.request.CouponBuyReqIn;
import com.calnotor.pos.model.promotionCentre.request.CouponBuyReversalIn;
import com.calnotor.pos.model.promotionCentre.request.CouponGainCalcIn;
import com.calnotor.pos.model.promotionCentre.request.CouponPayIn;
import com.calnotor.pos.model.promotionCentre.request.CouponPromotionDelayIn;
import com.calnotor.pos.model.promotionCentre.request.CouponuseConsumeIn;
import com.calnotor.pos.model.promotionCentre.request.CouponuseGetIn;
import com.calnotor.pos.model.promotionCentre.request.CouponuseGetOnlineIn;
import com.calnotor.pos.model.promotionCentre.request.CrminfoAuthIn;
import com.calnotor.pos.model.promotionCentre.request.GetGiveRuleIn;
import com.calnotor.pos.model.promotionCentre.request.PointsPayIn;
import com.calnotor.pos.model.promotionCentre.request.RemovePayIn;
import com.calnotor.pos.model.promotionCentre.response.CalSaleReturnOut;
import com.calnotor.pos.model.promotionCentre.response.CalcOut;
import com.calnotor.pos.model.promotionCentre.response.CalcSimpleTagOut;
import com.calnotor.pos.model.promotionCentre.response.CalcafFirmOut;
import com.calnotor.pos.model.promotionCentre.response.CalcsingleOut;
import com.calnotor.pos.model.promotionCentre.response.ConfirmAffirmreturnOut;
import com.calnotor.pos.model.promotionCentre.response.CouponBuyReqOut;
import com.calnotor.pos.model.promotionCentre.response.CouponBuyReversalOut;
import com.calnotor.pos.model.promotionCentre.response.CouponGainCalcOut;
import com.calnotor.pos.model.promotionCentre.response.CouponPayOut;
import com.calnotor.pos.model.promotionCentre.response.CouponuseConsumeOut;
import com.calnotor.pos.model.promotionCentre.response.CouponuseGetOnlineOut;
import com.calnotor.pos.model.promotionCentre.response.CouponuseGetOut;
import com.calnotor.pos.model.promotionCentre.response.CrminfoAuthOut;
import com.calnotor.pos.model.promotionCentre.response.GetGiveRuleOut;
import com.calnotor.pos.model.request.CouponActivitySearchIn;
import com.calnotor.pos.util.HttpUtils;
import com.product.model.ServiceResponse;
import com.product.model.ServiceSession;

import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.stereotype.Service;
import org.springframework.web.client.RestTemplate;

/**
 * 营销中心接口
 */
@ConditionalOnProperty(name = "epos.run", havingValue = "yes", matchIfMissing = true)
@Service
public class PromotionCentreService extends BaseService {

    /**
     * Operation name for whole-order calculation, passed by callCalc to the PROMOTION service.
     */
    public static String CALC_URL = "calnotor.omp.event.promotion.calc";

    /**
     * Operation name used by coupongainCalc, which the existing Javadoc labels as saving the
     * order.
     */
    public static String COUPONGAINCALC_URL = "calnotor.omp.event.coupongain.saveorder";

    /**
     * Operation name used by calcaffirm, sent to the same PROMOTION service as callCalc.
     */
    public static String CALCAFFIRM_URL = "calnotor.omp.event.promotion.calcaffirm";

    /**
     * Used by couponAndPointsConsume. It and cpfconsume take the same CouponuseConsumeIn and parse
     * the same CouponuseConsumeOut, so this name versus COUPON_POINTS_CONSUME is the only thing
     * that selects the remote operation.
     */
    public static String COUPON_POINTS_CONSUME_METHOD = "calnotor.omp.event.couponuse.consume";

    /**
     * Used by cpfconsume, which otherwise makes the same call as couponAndPointsConsume.
     */
    public static String COUPON_POINTS_CONSUME = "calnotor.omp.event.couponuse.cpfconsume";

    /**
     * 券查询
     */
    public static final String COUPONQUERY_METHOD = "calnotor.omp.activities.getlistoffline";
    /**
     * 券请求
     */
    public static final String COUPONREQUEST_METHOD = "calnotor.omp.activities.buycoupon.submitorderoffline";
    /**
     * 券冲正
     */
    public static final String COUPONBUYREVERSAL_METHOD = "calnotor.omp.activities.buycoupon.reverseorderoffline";

    /**
     * 券激活
     */
    public static final String COUPONACTIVATE_METHOD = "calnotor.omc.accnt.coupon.active";

    /**
     * 券延期
     */
    public static final String COUPONDELAY_METHOD = "calnotor.omc.accnt.coupon.delay";

    /**
     * 单行计算促销标签
     */
    public static final String CALCSIMPLETAG = "calnotor.omp.event.promotion.calcsimpletag";

    /**
     * 单行计算促销标签 单走非流量
     */
    public static final String CALCAEONTAG = "calnotor.omp.event.promotion.calcaeontag";

    /**
     * Operation name used by potCashrate; unlike most names here it is sent to the PROMOTION_MODEL
     * service rather than PROMOTION.
     */
    public static final String POT_CASHRATE = "calnotor.omp.event.popmodel.resultcoupon";

    /**
     *  刪除付款行(未流量)
     */
    public static final String REMOVE_PAY = "calnotor.omp.event.couponuse.removepay";

    /**
     * Unlike the other methods, this one takes its body already serialized, so the caller must
     * supply valid JSON text. The reply is mapped to a generic JSONObject rather than a dedicated
     * output type.
     */
    public ServiceResponse potCashrate(RestTemplate restTemplate, ServiceSession session, String inParams) {
        ServiceResponse resp = httpUtils.doPost(restTemplate, HttpUtils.RemoteService.PROMOTION_MODEL,
                POT_CASHRATE, session, inParams, JSONObject.class, "营销中心", "查询积分抵扣比例");
        return resp;
    }


    ///////////////////////////////////////////////////同步流量
    /**
     * 单行计算
     * @param restTemplate  调用远程服务的模板
     * @param session 记录本人用户信息的上下文（里面包含pos配置参数、用户信息，无需传入任何参数）
     * @param calcsingleIn 入参
     * @return 返回计算结果
     */
    public ServiceResponse callCalcsingle(RestTemplate restTemplate, ServiceSession session, CalcsingleIn calcsingleIn){

        String inParams = JSON.toJSONString(calcsingleIn);

        // The operation name comes from YPopStatusType rather than this class.
        // queryPriceCalcsingle sends the same name with the same input and output types, and
        // differs only by going through noFlowNoPost.
        ServiceResponse resp = httpUtils.doPost(restTemplate, HttpUtils.RemoteService.PROMOTION, YPopStatusType.cmdtype_calcsinglepop, session, inParams, CalcsingleOut.class, "营销中心", "单行计算");
        return resp;
    }

    /**
     *  整单计算
     * @param restTemplate  调用远程服务的模板
     * @param session 记录本人用户信息的上下文（里面包含pos配置参数、用户信息，无需传入任何参数）
     * @param calcin 入参
     * @return 返回计算结果
     */
    public ServiceResponse callCalc(RestTemplate restTemplate, ServiceSession session, CalcIn calcin){

        String inParams = JSON.toJSONString(calcin);

        // Reply is mapped to CalcOut; the caller reads the calculated result from the returned
        // ServiceResponse.
        ServiceResponse resp = httpUtils.doPost(restTemplate, HttpUtils.RemoteService.PROMOTION, CALC_URL, session, inParams, CalcOut.class, "营销中心", "整单计算");
        return resp;
    }

    /**
     * 锁定限量
     * @param restTemplate
     * @param session
     * @param in
     * @return
     */
    public ServiceResponse calcaffirm(RestTemplate restTemplate, ServiceSession session, CalcafFirmIn in){
        String inParams = JSON.toJSONString(in);
        // Reply is mapped to CalcafFirmOut, a separate type from the CalcOut returned by callCalc.
        ServiceResponse out = httpUtils.doPost(restTemplate, HttpUtils.RemoteService.PROMOTION, CALCAFFIRM_URL, session, inParams, CalcafFirmOut.class, "营销中心", "锁定限量");
        return out;
    }

    /**
     * 保存订单
     * @param restTemplate  调用远程服务的模板
     * @param session 记录本人用户信息的上下文（里面包含pos配置参数、用户信息，无需传入任何参数）
     * @param in 入参
     * @return 返回保存结果
     */
    public ServiceResponse coupongainCalc(RestTemplate restTemplate, ServiceSession session, CouponGainCalcIn in) {

        String inParams = JSON.toJSONString(in);

        // Reply is mapped to CouponGainCalcOut.
        ServiceResponse out = httpUtils.doPost(restTemplate, HttpUtils.RemoteService.PROMOTION, COUPONGAINCALC_URL, session, inParams, CouponGainCalcOut.class, "营销中心", "保存订单");
        return out;
    }


    ////////////////////////////////////////////////////同步流量//////////////////////////////////////////////////////////
    /**
     * 券查询
     * @param restTemplate
     * @param session
     * @param in 入参
     * @return
     */
    public ServiceResponse couponBuyQuery(RestTemplate restTemplate, ServiceSession session, CouponActivitySearchIn in){

        // The body is built by in.buildRealData() instead of serializing the request object
        // itself, so only what that method assembles is sent. A null argument fails here with a
        // NullPointerException before any remote call.
        String inParams = in.buildRealData().toJSONString();

        // Passes null as the response class, so no typed output is requested for this list query.
        // PROMOTION_ACTIVITY is shared with couponBuyReq and couponBuyReversal.
        ServiceResponse resp = httpUtils.doPost(restTemplate, HttpUtils.RemoteService.PROMOTION_ACTIVITY , COUPONQUERY_METHOD, session, inParams, null, "营销中心", "买券查询列表");

        return resp;
    }

    /**
     * 券请求
     * @param restTemplate
     * @param session
     * @param in 入参
     * @return
     */
    public ServiceResponse couponBuyReq(RestTemplate restTemplate, ServiceSession session, CouponBuyReqIn in){


        String inParams = JSON.toJSONString(in);

        // Reply is mapped to CouponBuyReqOut; couponBuyReversal posts to the same service under a
        // separate operation name.
        ServiceResponse resp = httpUtils.doPost(restTemplate, HttpUtils.RemoteService.PROMOTION_ACTIVITY , COUPONREQUEST_METHOD, session, inParams, CouponBuyReqOut.class, "营销中心", "买券订单提交");
        return resp;
    }

    /**
     * 券冲正
     * @param restTemplate
     * @param session
     * @param in 入参
     * @return
     */
    public ServiceResponse couponBuyReversal(RestTemplate restTemplate, ServiceSession session, CouponBuyReversalIn in){


        String inParams = JSON.toJSONString(in);

        // Uses its own input and output types rather than reusing the submit types from
        // couponBuyReq.
        ServiceResponse resp = httpUtils.doPost(restTemplate, HttpUtils.RemoteService.PROMOTION_ACTIVITY , COUPONBUYREVERSAL_METHOD, session, inParams, CouponBuyReversalOut.class, "营销中心", "买券冲正");
        return resp;
    }

    /**
     * 积分查询
     * @param restTemplate
     * @param session
     * @return
     */
    public ServiceResponse couponuseGet(RestTemplate restTemplate, ServiceSession session, CouponuseGetIn couponuseGetIn){

        String inParams = JSON.toJSONString(couponuseGetIn);

        // Posts under YPopStatusType.COUPONUSEGET_URL; couponuseGetOnline uses a different name
        // from the same class and its own input and output types.
        ServiceResponse resp = httpUtils.doPost(restTemplate, HttpUtils.RemoteService.PROMOTION, YPopStatusType.COUPONUSEGET_URL, session, inParams, CouponuseGetOut.class, "营销中心", "积分查询");
        return resp;
    }

    /**
     * 会员授权
     * @param restTemplate
     * @param session
     * @return
     */
    public ServiceResponse crminfoAuth(RestTemplate restTemplate, ServiceSession session, CrminfoAuthIn crminfoAuthIn){
        String inParams = JSON.toJSONString(crminfoAuthIn);
        // The only method here that targets the PROMOTION_INFO service.
        ServiceResponse resp = httpUtils.doPost(restTemplate, HttpUtils.RemoteService.PROMOTION_INFO, YPopStatusType.CRMINFOAUTH_URL, session, inParams, CrminfoAuthOut.class, "营销中心", "会员认证");
        return resp;
    }

    ////////////////////////////////////////////////////////////同步流量////////////////////////////////////////////////////////////
    /**
     * 券消费(冲正)
     */
    public ServiceResponse couponAndPointsConsume(RestTemplate restTemplate, ServiceSession session, CouponuseConsumeIn requestIn) {
        String inParams = JSON.toJSONString(requestIn);
        // The log label mentions both consumption and reversal, so whichever of the two is
        // performed depends on the contents of requestIn.
        ServiceResponse resp = httpUtils.doPost(restTemplate, HttpUtils.RemoteService.PROMOTION, COUPON_POINTS_CONSUME_METHOD, session, inParams, CouponuseConsumeOut.class, "营销中心", "券核销(冲正)");
        return resp;
    }

    /**
     * 计算销售退货单
     */
    public ServiceResponse calSaleReturn(RestTemplate restTemplate, ServiceSession session, CalSaleReturnIn calSaleReturnIn) {
        // The three sale-return methods keep their operation names as local strings rather than
        // class constants, so they cannot be read or changed from outside these methods.
        String calSaleReturn = "calnotor.omp.event.salereturn.calculate";
        String inParams = JSON.toJSONString(calSaleReturnIn);
        ServiceResponse resp = httpUtils.doPost(restTemplate, HttpUtils.RemoteService.PROMOTION, calSaleReturn, session, inParams, CalSaleReturnOut.class, "营销中心", "销售退货单计算");
        return resp;
    }

    /**
     * 确认实际扣回
     */
    public ServiceResponse confirmSaleReturnAffirmreturn(RestTemplate restTemplate, ServiceSession session, ConfirmAffirmreturnIn confirmAffirmreturnIn) {
        String saleReturnAffirmreturn = "calnotor.omp.event.salereturn.affirmreturn";
        String inParams = JSON.toJSONString(confirmAffirmreturnIn);
        // Reply is mapped to ConfirmAffirmreturnOut.
        ServiceResponse resp = httpUtils.doPost(restTemplate, HttpUtils.RemoteService.PROMOTION, saleReturnAffirmreturn, session, inParams, ConfirmAffirmreturnOut.class, "营销中心", "确认实际扣回");
        return resp;
    }


    /**
     * 取消退货申请
     */
    public ServiceResponse cancelSaleReturn(RestTemplate restTemplate, ServiceSession session, CancelSellSaleReturnIn cancelSaleReturnIn) {
        String cancelSaleReturn = "calnotor.omp.event.salereturn.cancelreturn";
        String inParams = JSON.toJSONString(cancelSaleReturnIn);
        // The response class is String, so any reply content is requested as raw text rather than
        // a structured type.
        ServiceResponse resp = httpUtils.doPost(restTemplate, HttpUtils.RemoteService.PROMOTION, cancelSaleReturn, session, inParams, String.class, "营销中心", "取消退货申请");
        return resp;
    }

    /**
     * Posts under YPopStatusType.COUPONPAY_URL, the same operation name and output type that
     * pointsPay uses. Only the input type and the serialization settings differ between the two.
     */
    public ServiceResponse couponusePay(RestTemplate restTemplate, ServiceSession session, CouponPayIn couponPayIn) {
        String inParams = JSON.toJSONString(couponPayIn);

        ServiceResponse resp = httpUtils.doPost(restTemplate, HttpUtils.RemoteService.PROMOTION, YPopStatusType.COUPONPAY_URL, session, inParams, CouponPayOut.class, "营销中心", "券支付");

        return resp;
    }
    
    /**
     * Sends to the same operation as couponusePay, with a PointsPayIn body. Because the config is
     * created for this call only, every other method keeps fastjson's default Double output.
     */
    public ServiceResponse pointsPay(RestTemplate restTemplate, ServiceSession session, PointsPayIn pointsPayIn) {
        // This uses a local fastjson config, not the process-wide one, so only this request
        // body writes Double fields with at most five decimals, e.g. 12.3456789 becomes
        // 12.34568.
        SerializeConfig config = new SerializeConfig();
        config.put(Double.class, new DoubleSerializer("#.#####"));
        String inParams = JSON.toJSONString(pointsPayIn, config);
        
        ServiceResponse resp = httpUtils.doPost(restTemplate, HttpUtils.RemoteService.PROMOTION, YPopStatusType.COUPONPAY_URL, session, inParams, CouponPayOut.class, "营销中心", "积分支付");
        
        return resp;
    }
    
    public ServiceResponse couponuseGetOnline(RestTemplate restTemplate, ServiceSession session, CouponuseGetOnlineIn couponuseGetOnlineIn) {
        String inParams = JSON.toJSONString(couponuseGetOnlineIn);

        // Reply is mapped to CouponuseGetOnlineOut, which the log label describes as both usable
        // coupons and points.
        ServiceResponse resp = httpUtils.doPost(restTemplate, HttpUtils.RemoteService.PROMOTION, YPopStatusType.COUPONUSEGETONLINE_URL, session, inParams, CouponuseGetOnlineOut.class, "营销中心", "可用券/积分查询");

        return resp;
    }

    public ServiceResponse couponActivate(RestTemplate restTemplate, ServiceSession session, CouponActivatePIn in) {
        // Serializes the request inline and passes no response class. PROMOTION_ACCNT is shared
        // only with couponDelay.
        ServiceResponse resp = httpUtils.doPost(restTemplate, HttpUtils.RemoteService.PROMOTION_ACCNT , COUPONACTIVATE_METHOD, session, JSON.toJSONString(in), null, "营销中心", "券激活");
        return resp;
    }
    
    
    
    
    ////////////////////////////////////////////////////////////异步流量////////////////////////////////////////////////////////////
    /**
     * 券消费(冲正)
     * @param restTemplate
     * @param session
     * @param requestIn
     * @return
     */
    public ServiceResponse cpfconsume(RestTemplate restTemplate, ServiceSession session, CouponuseConsumeIn requestIn) {
        String inParams = JSON.toJSONString(requestIn);
        // Same request, reply type and log label as couponAndPointsConsume; only the
        // COUPON_POINTS_CONSUME operation name differs.
        ServiceResponse resp = httpUtils.doPost(restTemplate, HttpUtils.RemoteService.PROMOTION, COUPON_POINTS_CONSUME, session, inParams, CouponuseConsumeOut.class, "营销中心", "券核销(冲正)");
        return resp;
    }

    /**
     * 指定券号延期
     */
    public ServiceResponse couponDelay(RestTemplate restTemplate, ServiceSession session, CouponPromotionDelayIn requestIn) {
        // Like couponActivate, this targets PROMOTION_ACCNT with a null response class, and
        // returns the httpUtils result directly.
        return httpUtils.doPost(restTemplate, HttpUtils.RemoteService.PROMOTION_ACCNT , COUPONDELAY_METHOD, session, JSON.toJSONString(requestIn), null, "营销中心", "指定券号延期");
    }

    /**
     * 单行计算促销标签
     */
    public ServiceResponse calcSimpleTag(RestTemplate restTemplate, ServiceSession session, CalcSimpleTagIn requestIn) {
        // Shares CalcSimpleTagIn, CalcSimpleTagOut and the log label with calcAeonTag, but posts
        // under CALCSIMPLETAG through doPost.
        return httpUtils.doPost(restTemplate, HttpUtils.RemoteService.PROMOTION , CALCSIMPLETAG, session, JSON.toJSONString(requestIn), CalcSimpleTagOut.class, "营销中心", "单行计算促销标签");
    }

    /**
     * 单行计算促销标签（不走流量）
     */
    public ServiceResponse calcAeonTag(RestTemplate restTemplate, ServiceSession session, CalcSimpleTagIn requestIn) {
        // Same types and label as calcSimpleTag, but posts under CALCAEONTAG through noFlowNoPost,
        // so the two can be told apart only by the operation name in use.
        return httpUtils.noFlowNoPost(restTemplate, HttpUtils.RemoteService.PROMOTION , CALCAEONTAG, session, JSON.toJSONString(requestIn), CalcSimpleTagOut.class, "营销中心", "单行计算促销标签");
    }

    /**
     * 不走流量的单行计算（查价）
     * @param restTemplate
     * @param session
     * @param calcsingleIn
     * @return
     */
    public ServiceResponse queryPriceCalcsingle(RestTemplate restTemplate, ServiceSession session, CalcsingleIn calcsingleIn) {
        String inParams = JSON.toJSONString(calcsingleIn);
        // Goes through noFlowNoPost, and the log label is prefixed with 【查价】 so its entries can be
        // told apart from callCalcsingle, which sends the same operation name.
        ServiceResponse resp = httpUtils.noFlowNoPost(restTemplate, HttpUtils.RemoteService.PROMOTION , YPopStatusType.cmdtype_calcsinglepop, session, inParams, CalcsingleOut.class, "营销中心", "【查价】单行计算");
        return resp;
    }

    /**
     * 促销活动规则查询
     */
    public ServiceResponse getGiveRule(RestTemplate restTemplate, ServiceSession session, GetGiveRuleIn getGiveRuleIn) {
        String inParams = JSON.toJSONString(getGiveRuleIn);
        // Operation name taken from YPopStatusType; reply is mapped to GetGiveRuleOut.
        ServiceResponse resp = httpUtils.noFlowNoPost(restTemplate, HttpUtils.RemoteService.PROMOTION, YPopStatusType.GETGIVERULE_URL, session, inParams, GetGiveRuleOut.class, "营销中心", "【查询促销活动】");
        return resp;
    }

    /**
     * 删除付款行
     */
    public ServiceResponse removePay(RestTemplate restTemplate, ServiceSession session, RemovePayIn removePayIn) {
        String inParams = JSON.toJSONString(removePayIn);
        // No response class is passed, and the log label names the row as a points-payment row.
        ServiceResponse resp = httpUtils.noFlowNoPost(restTemplate, HttpUtils.RemoteService.PROMOTION , REMOVE_PAY, session, inParams, null, "营销中心", "删除积分支付行");
        return resp;
    }
}
