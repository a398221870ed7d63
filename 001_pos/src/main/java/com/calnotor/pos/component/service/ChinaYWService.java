/*
 * Calls the CNAEON remote service for member login, SMS sending, registration and points
 * operations. Each method serializes its untyped request to JSON, posts it with cnaeonDoPost to a
 * path constant and asks for YWMemberOut as the reply type. It then returns the ServiceResponse as
 * received, without checking its return code. Only pointConsume changes how values are serialized.
 * The bean is created only when epos.run is "yes" or unset.
 */
package com.calnotor.pos.component.service;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.DoubleSerializer;
import com.alibaba.fastjson.serializer.SerializeConfig;
import com.calnotor.pos.model.yongwang.response.YWMemberOut;
import com.calnotor.pos.util.HttpUtils;
import com.product.model.ServiceResponse;
import com.product.model.ServiceSession;

import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.stereotype.Service;
import org.springframework.web.client.RestTemplate;

@ConditionalOnProperty(name = "epos.run", havingValue = "yes", matchIfMissing = true)
@Service
public class ChinaYWService extends BaseService {

    /**
     * 会员登录
     */
    public static final String CNAEON_MEMBER_LOGIN = "/member/getMemberInfo";

    /**
     * 手机验证码发送
     */
    public static final String CNAEON_MEMBER_PHONEVERIFICATION = "/sms/send";

    /**
     * 会员注册
     */
    public static final String CNAEON_MEMBER_REGISTER = "/account/posRegister";

    /**
     * 积分消费/退还
     */
    public static final String CNAEON_POINT_CONSUME = "/member/point/consume";

    /**
     * 积分消费冲正
     */
    public static final String CNAEON_POINT_CANCEL = "/member/point/consumeReverse";

    /**
     * 积分查询
     */
    public static final String CNAEON_POINT_QUERY = "/member/point/getPointAndInvaild";


    /**
     * 会员购物获得积分
     */
    public static final String GIVE_OR_REVERSE = "/member/point/giveOrReverse";


    /**
     * 会员登录
     * @param session
     * @param in
     * @return
     */
    public ServiceResponse memberQuery(RestTemplate restTemplate, ServiceSession session, Object in) {
        String inParams = JSON.toJSONString(in);
        // Every call in this class names YWMemberOut as the reply class, so callers get that type
        // in data whichever path was hit. Unlike the IBM service, no trade code is read or mapped
        // here.
        ServiceResponse resp = httpUtils.cnaeonDoPost(restTemplate, HttpUtils.RemoteService.CNAEON, CNAEON_MEMBER_LOGIN, session, inParams, YWMemberOut.class, "中国永旺云中台", "会员认证");
        return resp;

    }

    /**
     * 会员注册发送验证码
     * @param session
     * @param in
     * @return
     */
    public ServiceResponse sendSms(RestTemplate restTemplate, ServiceSession session, Object in) {
        String inParams = JSON.toJSONString(in);
        // The SMS step is a separate call from memberRegister, so a caller has to send it first
        // and pass the code in the later registration request.
        ServiceResponse resp = httpUtils.cnaeonDoPost(restTemplate, HttpUtils.RemoteService.CNAEON, CNAEON_MEMBER_PHONEVERIFICATION, session, inParams, YWMemberOut.class, "中国永旺云中台", "会员注册发送短信");
        return resp;

    }

    /**
     * 会员注册
     * @param session
     * @param in
     * @return
     */
    public ServiceResponse memberRegister(RestTemplate restTemplate, ServiceSession session, Object in) {
        String inParams = JSON.toJSONString(in);
        ServiceResponse resp = httpUtils.cnaeonDoPost(restTemplate, HttpUtils.RemoteService.CNAEON, CNAEON_MEMBER_REGISTER, session, inParams, YWMemberOut.class, "中国永旺云中台", "会员注册");
        return resp;

    }

    /**
     * 积分消费/退还
     * @param session
     * @param in
     * @return
     */
    public ServiceResponse pointConsume(RestTemplate restTemplate, ServiceSession session, Object in) {
        // A local config is used, so the Double format applies only to this call and does not
        // change fastjson's process-wide config.
        SerializeConfig config = new SerializeConfig();
        // The DecimalFormat pattern "#.#####" keeps at most five decimals and drops trailing
        // zeros. For example, 12.3456789 is written as 12.34568 and 10.0 as 10, and no exponent
        // form is produced.
        config.put(Double.class, new DoubleSerializer("#.#####"));
        // The pattern reaches the output only through this overload; the plain
        // JSON.toJSONString(in) used by the other methods does not apply it.
        String inParams = JSON.toJSONString(in, config);
        ServiceResponse resp = httpUtils.cnaeonDoPost(restTemplate, HttpUtils.RemoteService.CNAEON, CNAEON_POINT_CONSUME, session, inParams, YWMemberOut.class, "中国永旺云中台", "积分消费/退还");
        return resp;
    }

    /**
     * 积分消费冲正
     * @param session
     * @param in
     * @return
     */
    public ServiceResponse pointCancel(RestTemplate restTemplate, ServiceSession session, Object in) {
        // Unlike pointConsume, this call does not set a Double format. The output uses the
        // default Double format.
        String inParams = JSON.toJSONString(in);
        ServiceResponse resp = httpUtils.cnaeonDoPost(restTemplate, HttpUtils.RemoteService.CNAEON, CNAEON_POINT_CANCEL, session, inParams, YWMemberOut.class, "中国永旺云中台", "积分消费冲正");
        return resp;
    }

    /**
     * 积分查询
     * @param session
     * @param in
     * @return
     */
    public ServiceResponse pointQuery(RestTemplate restTemplate, ServiceSession session, Object in) {
        String inParams = JSON.toJSONString(in);
        // The response is passed back unchanged, so the caller decides success or failure from its
        // return code.
        ServiceResponse resp = httpUtils.cnaeonDoPost(restTemplate, HttpUtils.RemoteService.CNAEON, CNAEON_POINT_QUERY, session, inParams, YWMemberOut.class, "中国永旺云中台", "积分查询");
        return resp;
    }

    /**
     * 会员购物获得积分
     * @param session
     * @param in
     * @return
     */
    public ServiceResponse giveOrReserve(RestTemplate restTemplate, ServiceSession session, Object in) {
        String inParams = JSON.toJSONString(in);
        // The path constant GIVE_OR_REVERSE is used only by this method.
        ServiceResponse resp = httpUtils.cnaeonDoPost(restTemplate, HttpUtils.RemoteService.CNAEON, GIVE_OR_REVERSE, session, inParams, YWMemberOut.class, "中国永旺云中台", "会员购物获得积分");
        return resp;
    }




}
