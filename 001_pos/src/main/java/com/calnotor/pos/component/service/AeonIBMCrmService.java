/*
 * Sends AEON points requests to the CRM_IBM remote service and turns the CRM's trade return code
 * into the ServiceResponse the caller gets. Each public method serializes its request bean to JSON
 * and posts it through the inherited httpUtils, with its own method-name constant and reply class.
 * Only when the transport return code is "0" does it pass the reply's nested AeonCrmReply to
 * resolveResponse. resolveResponse looks the trade code up in getTradeReturnMsg and writes either
 * an error code and message or the reply itself into the same response object. The bean is created
 * only when epos.run is "yes" or unset.
 */
package com.calnotor.pos.component.service;

import com.alibaba.fastjson.JSON;
import com.calnotor.pos.model.aeoncrm.AeonCrmReply;
import com.calnotor.pos.model.aeoncrm.request.PointCancelExchangeIn;
import com.calnotor.pos.model.aeoncrm.request.PointCancelTransactionIn;
import com.calnotor.pos.model.aeoncrm.request.PointExchangeIn;
import com.calnotor.pos.model.aeoncrm.request.PointQueryIn;
import com.calnotor.pos.model.aeoncrm.request.PointRefundExchangeIn;
import com.calnotor.pos.model.aeoncrm.request.PointRefundTransactionGoodsQueryIn;
import com.calnotor.pos.model.aeoncrm.request.PointRefundTransactionIn;
import com.calnotor.pos.model.aeoncrm.request.PointTransactionIn;
import com.calnotor.pos.model.aeoncrm.response.PointCancelExchangeOut;
import com.calnotor.pos.model.aeoncrm.response.PointCancelTransactionOut;
import com.calnotor.pos.model.aeoncrm.response.PointExchangeOut;
import com.calnotor.pos.model.aeoncrm.response.PointQueryOut;
import com.calnotor.pos.model.aeoncrm.response.PointRefundExchangeOut;
import com.calnotor.pos.model.aeoncrm.response.PointRefundTransactionGoodsQueryOut;
import com.calnotor.pos.model.aeoncrm.response.PointRefundTransactionOut;
import com.calnotor.pos.model.aeoncrm.response.PointTransactionOut;
import com.calnotor.pos.util.HttpUtils;
import com.product.model.ServiceResponse;
import com.product.model.ServiceSession;

import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.stereotype.Service;
import org.springframework.web.client.RestTemplate;

/**
 * AEON CRM接口
 */
@ConditionalOnProperty(name = "epos.run", havingValue = "yes", matchIfMissing = true)
@Service
public class AeonIBMCrmService extends BaseService{

    /**
     * 会员系统（IBM）积分交易
     */
    public static final String POINT_TRANSACTION_METHOD = "crm.adpter.integralcardintegraltransaction.send";

    /**
     * 会员系统（IBM）积分查询
     */
    public static final String POINT_QUERY_METHOD = "crm.adpter.integralCardIntegralSearch.send";

    /**
     * 会员系统（IBM）积分交易取消
     */
    public static final String POINT_TRANSACTION_CANCEL_METHOD = "crm.adpter.integralcardintegraltransactioncancancellation.send";

    /**
     * 会员系统（IBM）交易积分退货查询
     */
    public static final String POINT_TRANSACTION_REFUND_GOODS_METHOD = "crm.adpter.integralCardIntegralTransactionReturnSearch.send";

    /**
     * 会员系统（IBM）积分交易退货
     */
    public static final String POINT_TRANSACTION_REFUND_METHOD = "crm.adpter.integralCardTransactionReturn.send";

    /**
     * 会员系统（IBM）积分兑换
     */
    public static final String POINT_EXCHANGE_METHOD = "crm.adpter.integralcardexchangetransaction.send";

    /**
     * 会员系统（IBM）兑换交易取消
     */
    public static final String POINT_EXCHANGE_CANCEL_METHOD = "crm.adpter.integralcardexchangetransactioncancancellation.send";

    /**
     * 会员系统（IBM）兑换积分退货
     */
    public static final String POINT_EXCHANGE_REFUND_METHOD = "crm.adpter.integralcardexchangetransactionreturn.send";


    /**
     * 积分交易
     * @return
     */
    public ServiceResponse pointTransaction(RestTemplate restTemplate, ServiceSession session, PointTransactionIn in) {
        // Serialized with fastjson's global settings.
        String jsonStr = JSON.toJSONString(in);
        // The method-name constant selects the CRM operation, and PointTransactionOut.class is the
        // type the cast below expects to find in the response data. The two Chinese strings name
        // the system and the operation for doPost.
        ServiceResponse resp = httpUtils.doPost(restTemplate, HttpUtils.RemoteService.CRM_IBM, POINT_TRANSACTION_METHOD, session, jsonStr, PointTransactionOut.class, "CRM会员系统", "积分交易");
        // Only an exact "0" from the transport layer leads to parsing the reply. Any other code
        // goes back to the caller untouched, with whatever data doPost set, so a CRM trade error
        // can only surface after this check passes.
        if ("0".equals(resp.getReturncode())) {
            PointTransactionOut pointQueryOut = (PointTransactionOut)resp.getData();
            // Afterwards the response either keeps returncode "0" with the reply in data, or
            // carries the CRM trade code with a message string in data. Callers must check
            // returncode before casting data.
            resp = resolveResponse(resp, pointQueryOut.getIntegralCardIntegralTransactionReply());
        }

        return resp;
    }

    /**
     * 积分查询
     * @return
     */
    public ServiceResponse pointQuery(RestTemplate restTemplate, ServiceSession session, PointQueryIn in) {
        String jsonStr = JSON.toJSONString(in);
        ServiceResponse resp = httpUtils.doPost(restTemplate, HttpUtils.RemoteService.CRM_IBM, POINT_QUERY_METHOD, session, jsonStr, PointQueryOut.class,"CRM会员系统", "积分查询");
        if ("0".equals(resp.getReturncode())) {
            PointQueryOut pointQueryOut = (PointQueryOut)resp.getData();
            // Same flow as pointTransaction. On success, data becomes the inner search reply, not
            // the outer PointQueryOut.
            resp = resolveResponse(resp, pointQueryOut.getIntegralCardIntegralSearchReply());
        }

        return resp;
    }

    /**
     * 积分交易取消
     * @return
     */
    public ServiceResponse pointCancelTransaction(RestTemplate restTemplate, ServiceSession session, PointCancelTransactionIn in) {
        String jsonStr = JSON.toJSONString(in);
        ServiceResponse resp = httpUtils.doPost(restTemplate, HttpUtils.RemoteService.CRM_IBM, POINT_TRANSACTION_CANCEL_METHOD, session, jsonStr, PointCancelTransactionOut.class,"CRM会员系统", "积分交易取消");
        if ("0".equals(resp.getReturncode())) {
            PointCancelTransactionOut out = (PointCancelTransactionOut)resp.getData();
            // The cancellation reply carries its own trade code. A failed cancel therefore shows
            // up here as a non-"0" returncode, even though the HTTP call itself succeeded.
            resp = resolveResponse(resp, out.getIntegralCardIntegralTransactionCancellationReply());
        }

        return resp;
    }

    /**
     * 积分交易退货商品查询
     * @return
     */
    public ServiceResponse pointRefundTransactionGoodsQuery(RestTemplate restTemplate, ServiceSession session, PointRefundTransactionGoodsQueryIn in) {
        String jsonStr = JSON.toJSONString(in);
        // On success, data holds the return-search reply rather than the outer
        // PointRefundTransactionGoodsQueryOut, so callers cast to the reply type.
        ServiceResponse resp = httpUtils.doPost(restTemplate, HttpUtils.RemoteService.CRM_IBM, POINT_TRANSACTION_REFUND_GOODS_METHOD, session, jsonStr, PointRefundTransactionGoodsQueryOut.class,"CRM会员系统", "积分交易退货");
        if ("0".equals(resp.getReturncode())) {
            PointRefundTransactionGoodsQueryOut out = (PointRefundTransactionGoodsQueryOut)resp.getData();
            resp = resolveResponse(resp, out.getIntegralCardIntegralTransactionReturnSearchReply());
        }

        return resp;
    }

    /**
     * 积分交易退货
     * @return
     */
    public ServiceResponse pointRefundTransaction(RestTemplate restTemplate, ServiceSession session, PointRefundTransactionIn in) {
        String jsonStr = JSON.toJSONString(in);
        ServiceResponse resp = httpUtils.doPost(restTemplate, HttpUtils.RemoteService.CRM_IBM, POINT_TRANSACTION_REFUND_METHOD, session, jsonStr, PointRefundTransactionOut.class,"CRM会员系统", "积分交易退货");
        if ("0".equals(resp.getReturncode())) {
            PointRefundTransactionOut out = (PointRefundTransactionOut)resp.getData();
            // The trade code read here comes from the transaction-return reply, and it decides
            // success exactly as in the other methods.
            resp = resolveResponse(resp, out.getIntegralCardTransactionReturnReply());
        }

        return resp;
    }

    /**
     * 积分兑换
     * @return
     */
    public ServiceResponse pointExchange(RestTemplate restTemplate, ServiceSession session, PointExchangeIn in) {
        String jsonStr = JSON.toJSONString(in);
        ServiceResponse resp = httpUtils.doPost(restTemplate, HttpUtils.RemoteService.CRM_IBM, POINT_EXCHANGE_METHOD, session, jsonStr, PointExchangeOut.class,"CRM会员系统", "积分兑换");
        if ("0".equals(resp.getReturncode())) {
            PointExchangeOut out = (PointExchangeOut)resp.getData();
            // An exchange below a required points threshold comes back as trade code "08", which
            // resolveResponse turns into returncode "08" and a message in data.
            resp = resolveResponse(resp, out.getIntegralCardExchangeTransactionReply());
        }

        return resp;
    }

    /**
     * 积分兑换取消
     * @return
     */
    public ServiceResponse pointCancelExchange(RestTemplate restTemplate, ServiceSession session, PointCancelExchangeIn in) {
        String jsonStr = JSON.toJSONString(in);
        ServiceResponse resp = httpUtils.doPost(restTemplate, HttpUtils.RemoteService.CRM_IBM, POINT_EXCHANGE_CANCEL_METHOD, session, jsonStr, PointCancelExchangeOut.class, "CRM会员系统", "积分兑换取消");
        if ("0".equals(resp.getReturncode())) {
            PointCancelExchangeOut out = (PointCancelExchangeOut)resp.getData();
            // The same success rule applies: only codes made of zeros leave returncode at "0".
            resp = resolveResponse(resp, out.getIntegralCardExchangeTransactionCancellationReply());
        }

        return resp;
    }

    /**
     * 积分兑换退货
     * @return
     */
    public ServiceResponse pointRefundExchange(RestTemplate restTemplate, ServiceSession session, PointRefundExchangeIn in) {
        String jsonStr = JSON.toJSONString(in);
        ServiceResponse resp = httpUtils.doPost(restTemplate, HttpUtils.RemoteService.CRM_IBM, POINT_EXCHANGE_REFUND_METHOD, session, jsonStr, PointRefundExchangeOut.class,"CRM会员系统", "积分兑换退货");
        if ("0".equals(resp.getReturncode())) {
            PointRefundExchangeOut out = (PointRefundExchangeOut)resp.getData();
            // The refund-exchange reply is the last of the eight reply types; each one goes
            // through the same resolveResponse path.
            resp = resolveResponse(resp, out.getIntegralCardExchangeTransactionReturnReply());
        }

        return resp;
    }


    /**
     * 解析响应结果
     * @param originResp
     * @param out
     * @return
     */
    private static ServiceResponse resolveResponse(ServiceResponse originResp, AeonCrmReply out) {
        // resp is the same object as originResp, so the setters below change the caller's response
        // in place; returning it does not produce a copy.
        ServiceResponse resp = originResp;

        String tradeReturnCode = out.getTradeReturnCode();
        if (tradeReturnCode == null) {
            // A missing trade code cannot be classed as success or failure, so the call stops with
            // an unchecked exception instead of returning a response.
            throw new RuntimeException("请求会员系统返回码为空！");
        }

        // Any code without a message counts as success. getTradeReturnMsg gives a message for every
        // code that is not all zeros.
        String errMsg = getTradeReturnMsg(tradeReturnCode);
        // 非0，交易失败，设置返回码为非0，返回信息：data
        if (errMsg != null) {
            // Example: trade code "06" gives returncode "06" and data "积分余额不足", replacing the
            // transport "0".
            resp.setReturncode(tradeReturnCode);
            resp.setData(errMsg);
            // 交易成功，返回信息：data
        } else {
            // Example: trade code "00" gives null from getTradeReturnMsg, so returncode stays "0"
            // and data becomes the reply object in place of the outer Out wrapper.
            resp.setData(out);
        }

        return resp;
    }

    /**
     * 获取交易结果信息
     * @param code 交易结果返回码
     * @return
     */
    private static String getTradeReturnMsg(String code) {
        // Keys are exact two-character strings. "1" or "001" will not match "01" and gets the
        // unknown-code message.
        switch (code) {
            // Codes "01" and "02" share one message, as do "16" and "22", so the text alone cannot
            // tell them apart; the returncode set by resolveResponse still can.
            case "01":
                return "会员卡已注销/过期";
            case "02":
                return "会员卡已注销/过期";
            case "03":
                return "重复交易";
            case "04":
                return "会员已注销";
            case "05":
                return "拒绝交易";
            case "06":
                return "积分余额不足";
            case "07":
                return "网络故障";
            case "08":
                return "积分兑换不足1000分";
            case "09":
                return "使用积分非指定金额的整数倍";
            case "10":
                return "无有效电子券";
            case "11":
                return "电子券不存在";
            case "12":
                return "电子券不能用于本交易";
            case "13":
                return "黑名单";
            case "14":
                return "会员已过期";
            case "15":
                return "会员不存在";
            case "16":
                return "手机号不存在";
            case "17":
                return "卡号码校验错误";
            case "18":
                return "门店不存在";
            case "19":
                return "原单号CRM系统不存在";
            case "20":
                return "当前信息与原单不符";
            case "21":
                return "电子券取消失败";
            case "22":
                return "手机号不存在";
            // crm系统异常
            case "90":
                return "CRM离线模式不支持当前业务";
            case "91":
                return "超时";
            case "92":
                return "其他错误";
            case "99":
                return "请求店铺服务器授权";
        }

        // Reached for any code not listed. "0", "00" or "0000" match "0+" and return null, meaning
        // success. A code such as "7" or "A1" gets text like "未知返回码：7", so unknown codes still
        // count as failures.
        if (!code.matches("0+")) {
            return "未知返回码：" + code;
        }

        return null;
    }

}
