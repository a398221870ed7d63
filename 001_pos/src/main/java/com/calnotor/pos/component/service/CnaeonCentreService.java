/*
 * Wraps each coupon and point operation of the Cnaeon remote service in one method. Each method
 * passes a caller-built request string, the session and a RestTemplate to the inherited httpUtils
 * helper and returns the helper's ServiceResponse unchanged. Operations whose constant is a slash
 * path go through cnaeonDoPost against RemoteService.CNAEON. The two reversals whose constant is a
 * dotted key go through doPostZuul against RemoteService.ROCKERMQ_PRODUCER instead. No state is
 * kept between calls, so the methods can be called in any order, and every call passes
 * BaseResponse.class as the response type.
 */
package com.calnotor.pos.component.service;

import com.calnotor.pos.model.cnaeon.BaseResponse;
import com.calnotor.pos.util.HttpUtils;
import com.product.model.ServiceResponse;
import com.product.model.ServiceSession;

import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.stereotype.Service;
import org.springframework.web.client.RestTemplate;

/**
 * Spring creates this bean when epos.run is "yes" or not set at all; any other value leaves it out
 * of the context, so required injections of it cannot be satisfied.
 */
@ConditionalOnProperty(name = "epos.run", havingValue = "yes", matchIfMissing = true)
@Service
public class CnaeonCentreService extends BaseService {
    /**
     * Each slash-prefixed constant is the path argument of cnaeonDoPost under
     * RemoteService.CNAEON; every existing path starts with a slash.
     */
    public static final String CNAEON_COUPON_QUERY = "/coupon/currentAvailable"; //券查询
    public static final String CNAEON_COUPON_CHECK = "/coupon/verifyCoupon"; //券校验
    public static final String CNAEON_COUPON_PAY = "/coupon/payUseCouponDiscounts"; //券核销
    public static final String CNAEON_COUPON_PAYSCAN = "/coupon/payScanCoupon"; //扫码用券
    /**
     * Unlike the paths, this constant and CNAEON_POINT_REVERSE are dotted keys, and both go to
     * doPostZuul with RemoteService.ROCKERMQ_PRODUCER rather than to CNAEON.
     */
    public static final String CNAEON_COUPON_BACKPAYMQ = "pro.rocketmq.discountsReversalToMQ"; //MQ券冲正
    public static final String CNAEON_COUPON_BACKPAY = "/coupon/backPayCoupon";   //券冲正
    public static final String CNAEON_COUPON_CANCEL = "/coupon/cancelCoupon";  //券撤销
    public static final String CNAEON_COUPON_BACKSTAMP = "/coupon/getBackCouponBackStamp";//计算印花
    public static final String CNAEON_POINT_REVERSE = "pro.rocketmq.integralReversalToMQ"; //积分冲正发送MQ

    /**
     * reqStr is forwarded as-is, so the caller must already have serialized the request body; the
     * two trailing literals are fixed labels passed to the helper alongside the path.
     */
    public ServiceResponse couponQuery(RestTemplate restTemplate, ServiceSession session, String reqStr) {
        ServiceResponse serviceResponse = httpUtils.cnaeonDoPost(restTemplate, HttpUtils.RemoteService.CNAEON,
                CNAEON_COUPON_QUERY, session, reqStr, BaseResponse.class, "\u4e2d\u56fd\u6c38\u65fa\u4e91\u4e2d\u53f0",
                "\u5238\u67e5\u8be2");
        return serviceResponse;
    }

    /**
     * Same call shape as couponQuery; only the path constant and the second label differ.
     */
    public ServiceResponse verifyCoupon(RestTemplate restTemplate, ServiceSession session, String reqStr) {
        ServiceResponse serviceResponse = httpUtils.cnaeonDoPost(restTemplate, HttpUtils.RemoteService.CNAEON, CNAEON_COUPON_CHECK,
                session, reqStr, BaseResponse.class, "\u4e2d\u56fd\u6c38\u65fa\u4e91\u4e2d\u53f0",
                "\u5238\u6821\u9a8c");
        return serviceResponse;
    }

    /**
     * The helper's ServiceResponse is returned untouched, so success or failure of the write-off
     * must be checked by the caller.
     */
    public ServiceResponse couponPay(RestTemplate restTemplate, ServiceSession session, String reqStr) {
        ServiceResponse serviceResponse = httpUtils.cnaeonDoPost(restTemplate, HttpUtils.RemoteService.CNAEON, CNAEON_COUPON_PAY,
                session, reqStr, BaseResponse.class, "\u4e2d\u56fd\u6c38\u65fa\u4e91\u4e2d\u53f0",
                "\u5238\u6838\u9500");
        return serviceResponse;
    }

    /**
     * Uses the scan path with the same service, response type and first label as the other direct
     * coupon calls.
     */
    public ServiceResponse couponPayScan(RestTemplate restTemplate, ServiceSession session, String reqStr) {
        ServiceResponse serviceResponse = httpUtils.cnaeonDoPost(restTemplate, HttpUtils.RemoteService.CNAEON, CNAEON_COUPON_PAYSCAN,
                session, reqStr, BaseResponse.class, "\u4e2d\u56fd\u6c38\u65fa\u4e91\u4e2d\u53f0",
                "\u626b\u7801\u7528\u5238");
        return serviceResponse;
    }

    /**
     * Direct reversal through CNAEON; couponBackPayMQ carries the same kind of request through the
     * other helper and remote service.
     */
    public ServiceResponse couponBackPay(RestTemplate restTemplate, ServiceSession session, String reqStr) {
        ServiceResponse serviceResponse = httpUtils.cnaeonDoPost(restTemplate, HttpUtils.RemoteService.CNAEON, CNAEON_COUPON_BACKPAY,
                session, reqStr, BaseResponse.class, "\u4e2d\u56fd\u6c38\u65fa\u4e91\u4e2d\u53f0",
                "\u5238\u51b2\u6b63");
        return serviceResponse;
    }

    /**
     * Goes through doPostZuul to ROCKERMQ_PRODUCER instead of cnaeonDoPost, with the same reqStr
     * and BaseResponse type as the direct calls.
     */
    public ServiceResponse couponBackPayMQ(RestTemplate restTemplate, ServiceSession session, String reqStr) {
        ServiceResponse serviceResponse = httpUtils.doPostZuul(restTemplate, HttpUtils.RemoteService.ROCKERMQ_PRODUCER, CNAEON_COUPON_BACKPAYMQ,
                session, reqStr, BaseResponse.class, "\u4e2d\u56fd\u6c38\u65fa\u4e91\u4e2d\u53f0",
                "MQ\u5238\u51b2\u6b63");
        return serviceResponse;
    }

    /**
     * Posts to the CNAEON_COUPON_CANCEL path; apart from that constant and its label it matches
     * couponBackPay.
     */
    public ServiceResponse couponCannelPay(RestTemplate restTemplate, ServiceSession session, String reqStr) {
        ServiceResponse serviceResponse = httpUtils.cnaeonDoPost(restTemplate, HttpUtils.RemoteService.CNAEON, CNAEON_COUPON_CANCEL,
                session, reqStr, BaseResponse.class, "\u4e2d\u56fd\u6c38\u65fa\u4e91\u4e2d\u53f0",
                "\u5238\u64a4\u9500");
        return serviceResponse;
    }

    /**
     * Uses the same POST helper and BaseResponse type as the write operations, so its result is
     * checked in the same way.
     */
    public ServiceResponse couponBackStamp(RestTemplate restTemplate, ServiceSession session, String reqStr) {
        ServiceResponse serviceResponse = httpUtils.cnaeonDoPost(restTemplate, HttpUtils.RemoteService.CNAEON, CNAEON_COUPON_BACKSTAMP,
                session, reqStr, BaseResponse.class, "\u4e2d\u56fd\u6c38\u65fa\u4e91\u4e2d\u53f0",
                "\u8ba1\u7b97\u5370\u82b1");
        return serviceResponse;
    }

    /**
     * Second MQ route; it shares ROCKERMQ_PRODUCER and doPostZuul with couponBackPayMQ and differs
     * only in the key and the label.
     */
    public ServiceResponse pointConsumeReverse(RestTemplate restTemplate, ServiceSession session, String reqStr){
        ServiceResponse serviceResponse = httpUtils.doPostZuul(restTemplate, HttpUtils.RemoteService.ROCKERMQ_PRODUCER,
                CNAEON_POINT_REVERSE, session, reqStr, BaseResponse.class, "\u4e2d\u56fd\u6c38\u65fa\u4e91\u4e2d\u53f0",
                "\u79ef\u5206\u51b2\u6b63\u53d1\u9001MQ");
        return serviceResponse;
    }
}
