/*
 * Forwards offline-acquiring operations (pay, pay query, refund, refund query and reversal) to the
 * OFFLINEPAY remote service, as a Spring service created only when epos.run is yes or unset. Each
 * method passes the caller's RestTemplate, session and already-built request string unchanged to
 * offlineDoPost on the inherited httpUtils. It adds a fixed path and two labels naming the service
 * and the operation, and returns the resulting ServiceResponse as is.
 */
package com.calnotor.pos.pay;

import com.calnotor.pos.component.service.BaseService;
import com.calnotor.pos.pay.model.offlinepay.OfflineRev;
import com.calnotor.pos.util.HttpUtils;
import com.product.model.ServiceResponse;
import com.product.model.ServiceSession;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.stereotype.Service;
import org.springframework.web.client.RestTemplate;

/**
 * 线下收单
 *
 */
@ConditionalOnProperty(name = "epos.run", havingValue = "yes", matchIfMissing = true)
@Service
public class OfflinePayTools extends BaseService{


    private static final Logger logger = LoggerFactory.getLogger(OfflinePayTools.class);

    /** 下单 */
    public static final String SALEPAY = "/wechat-order-api/wechat/payment/offlinecode/pay";
    /** 支付查询 */
    public static final String SALEPAYQUERY = "/wechat-order-api/wechat/payment/offlinecode/orderquery";
    /** 退款 */
    public static final String REFUND = "/wechat-order-api/wechat/payment/offlinecode/refund";
    /** 退款查询 */
    public static final String REFUNDQUERY = "/wechat-order-api/wechat/payment/offlinecode/refundquery";
    /** 撤销 */
    public static final String REVERSE = "/wechat-order-api/wechat/payment/offlinecode/reverse";

    /**
     * 统一下单
     * @param restTemplate
     * @param session
     * @param inStr
     * @return
     */
    public ServiceResponse salePay(RestTemplate restTemplate, ServiceSession session, String inStr) {
        logger.info("salePay -start");
        // Payment alone passes Object.class as the result type, where the other four pass
        // OfflineRev.class, and it alone logs start and end markers.
        ServiceResponse resp = httpUtils.offlineDoPost(restTemplate, HttpUtils.RemoteService.OFFLINEPAY, SALEPAY, session, inStr, Object.class, "线下收单", "支付");
        logger.info("salePay -end");
        return resp;
    }

    /**
     * 支付订单查询
     * @param restTemplate
     * @param session
     * @param inStr
     * @return
     */
    public ServiceResponse salePayQuery(RestTemplate restTemplate, ServiceSession session, String inStr) {
        ServiceResponse resp = httpUtils.offlineDoPost(restTemplate, HttpUtils.RemoteService.OFFLINEPAY, SALEPAYQUERY, session, inStr, OfflineRev.class, "线下收单", "支付查询");
        return resp;
    }

    /**
     * 退款
     * @param restTemplate
     * @param session
     * @param inStr
     * @return
     */
    public ServiceResponse refund(RestTemplate restTemplate, ServiceSession session, String inStr) {
        // Refund and refund query use the same service key and result type as the payment query,
        // differing only in path and operation label.
        ServiceResponse resp = httpUtils.offlineDoPost(restTemplate, HttpUtils.RemoteService.OFFLINEPAY, REFUND, session, inStr, OfflineRev.class, "线下收单", "退款");
        return resp;
    }

    /**
     * 退款查询
     * @param restTemplate
     * @param session
     * @param inStr
     * @return
     */
    public ServiceResponse refundQuery(RestTemplate restTemplate, ServiceSession session, String inStr) {
        ServiceResponse resp = httpUtils.offlineDoPost(restTemplate, HttpUtils.RemoteService.OFFLINEPAY, REFUNDQUERY, session, inStr, OfflineRev.class, "线下收单", "退款查询");
        return resp;
    }

    /**
     * 撤销交易
     * @param restTemplate
     * @param session
     * @param inStr
     * @return
     */
    public ServiceResponse reverse(RestTemplate restTemplate, ServiceSession session, String inStr) {
        // Reversal posts to the REVERSE path under the label 撤销订单.
        ServiceResponse resp = httpUtils.offlineDoPost(restTemplate, HttpUtils.RemoteService.OFFLINEPAY, REVERSE, session, inStr, OfflineRev.class, "线下收单", "撤销订单");
        return resp;
    }

}
