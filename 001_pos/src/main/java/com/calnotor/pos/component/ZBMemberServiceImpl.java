/*
 * Attaches a member card to a till order or removes it, in a Spring service registered when
 * epos.run is "yes" or unset. memberLogin binds the JSON to ZBMemberConfirmIn. A CANCEL that
 * carries a flowNo clears the member and points on the cached order, recalculates and saves it.
 * Any other call first has initRSAConfigByPara resolve the merchant id, builds a query from
 * rsaConfig and the card data, and sends it to the remote member service. Without a flowNo it
 * returns only the member data; with one it writes the member into the cached order, recalculates
 * through memberService and saves the cache.
 */
package com.calnotor.pos.component;

import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.stereotype.Service;

import ch.qos.logback.classic.Logger;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calnotor.pos.component.service.ZhongBaio2oService;
import com.calnotor.pos.model.BaseOutModel;
import com.calnotor.pos.model.CacheModel;
import com.calnotor.pos.model.ConsumersData;
import com.calnotor.pos.model.Goods;
import com.calnotor.pos.model.Order;
import com.calnotor.pos.model.OrderForPos;
import com.calnotor.pos.model.SysPara;
import com.calnotor.pos.model.request.ZBMemberConfirmIn;
import com.calnotor.pos.model.zhongbai.BaseRequest;
import com.calnotor.pos.model.zhongbai.BaseResponse;
import com.calnotor.pos.model.zhongbai.request.ZhongBaio2oIn;
import com.calnotor.pos.model.zhongbai.request.Zhongbaio2oDataIn;
import com.calnotor.pos.model.zhongbai.response.ZhongbaiUsr;
import com.calnotor.pos.service.ZBMemberService;
import com.calnotor.pos.service.common.CacheModelService;
import com.calnotor.pos.util.RSAConfig;
import com.calnotor.pos.util.RSAUtil;
import com.calnotor.pos.util.UUIDUtils;
import com.product.model.ServiceResponse;
import com.product.model.ServiceSession;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.client.RestTemplate;

@ConditionalOnProperty(name = {"epos.run"},havingValue = "yes" ,matchIfMissing = true)
@Service
public class ZBMemberServiceImpl extends CommonService implements ZBMemberService {
    // The cast requires logback to be the SLF4J binding at runtime; with any other binding,
    // initialising this class fails with a ClassCastException.
    private static final Logger LOGGER = (Logger) LoggerFactory.getLogger(ZBMemberServiceImpl.class);

    // Resolves the remote service URL per shop and erpCode, and executes the JSON requests built
    // in memberLogin.
    @Autowired
    private ZhongBaio2oService ZhongBaiOdsiService;
    @Autowired
    private CacheModelService cacheModelService;
    @Autowired
    private RestTemplate restTemplate;
    // Recalculates a cached order after a member is attached or removed; it is called only when
    // the order has goods.
    @Autowired
    private MemberServiceImpl memberService;

    // Injected by bean name; memberLogin reads the version, pactId and key strings from it.
    @Resource(name = "possvRSAConfig")
    public RSAConfig rsaConfig;

    // Used by initRSAConfigByPara to read system parameters.
    @Autowired
    OrderServiceImpl orderService;
    /**
     * 会员登录
     */
    public ServiceResponse memberLogin(ServiceSession session, JSONObject paramsObject) {
        ZBMemberConfirmIn paraIn = JSONObject.toJavaObject(paramsObject, ZBMemberConfirmIn.class);
        // CANCEL matches in any letter case; a CANCEL without a non-blank flowNo falls through and
        // is handled as a login query.
        if (paraIn.getCertifyType() != null && paraIn.getCertifyType().equalsIgnoreCase("CANCEL")) {

            String flowNo = paramsObject.getString("flowNo");
            if (StringUtils.isNotBlank(flowNo)) {
                // A cache miss fails with the flowNo inserted into the message.
                CacheModel cacheModel = cacheModelService.getCacheModelByFlowNo(flowNo);
                if (null == cacheModel) {
                    return ServiceResponse.buildFailure(session, "100000", "订单[{0}]已失效，请重新生成订单!", new Object[]{flowNo});
                }
                Order order = cacheModel.getOrder();
                // Points are zeroed and an empty ConsumersData replaces the member before the
                // recalculation sees the order.
                order.setTotalPoint(0d);
                order.setThisTimePoint(0d);
                order.setConsumersData(new ConsumersData());
                cacheModel.setOrder(order);
                if (cacheModel.getGoodsList() != null && cacheModel.getGoodsList().size() > 0) {
                    //取消会员后重新计算
                    cacheModel = memberService.calcAfterMemberLoginOrCancel(cacheModel, paramsObject, session);
                }
                // The cache is saved even when there are no goods, so later lookups by this flowNo
                // see the cleared member.
                cacheModelService.saveOrUpdateCacheModel(cacheModel);
                OrderForPos orderForPos = OrderForPos.toOrderForPos(cacheModel);
                BaseOutModel out = new BaseOutModel();
                out.setOrder(orderForPos);
                return ServiceResponse.buildSuccess(out);
            }
        }

        // The merchant id must be resolved first because it becomes the request's mcId; a failure
        // is returned as is.
        ServiceResponse response = initRSAConfigByPara(session,paraIn.getShopCode(), paraIn.getErpCode());
        if (!"0".equals(response.getReturncode())) {
            return response;
        }
        ZhongBaio2oIn in = new ZhongBaio2oIn();
        Zhongbaio2oDataIn dataIn = new Zhongbaio2oDataIn();
        try {
            // Card number maps to payCode, terminal serial to listNo, terminal number to posId and
            // operator to cashier.
            dataIn.setTransDate(paraIn.getTransDate());
            dataIn.setPayCode(paraIn.getConsumersCard());
            dataIn.setListNo(paraIn.getTerminalSno());
            dataIn.setStoreCode(paraIn.getShopCode());
            dataIn.setPosId(paraIn.getTerminalNo());
            dataIn.setCashier(paraIn.getTerminalOperator());
            in.setData(dataIn);

            RSAUtil.getPrivateKey(rsaConfig.getRSAPrivateKey());
            RSAUtil.getPublicKey(rsaConfig.getRSAPublicKey());
            in.setTraceId(UUIDUtils.buildGuid());
            in.setVersion(rsaConfig.getVersion());
            in.setMcId((String) response.getData());
            in.setPactId(rsaConfig.getPactId());
            in.setService(BaseRequest.ZBServiceType.TransTypeQuery.code());
        } catch (Exception e) {
            LOGGER.info("[会员入参信息转换异常]");
            e.printStackTrace();
        }

        // 查询缓存
        String flowNo = paramsObject.getString("flowNo");

        // The URL is resolved once and used by both query branches.
        String serviceUrl = ZhongBaiOdsiService.getRemotePayServiceUrl(session, paraIn.getShopCode(), paraIn.getErpCode());
        // 非缓存,直接进行查询
        if (null == flowNo || "".equals(flowNo)) {
            // Without a flowNo the member is only looked up; nothing is read from or written to
            // the cache.
            response = ZhongBaiOdsiService.execute(restTemplate, session, JSON.toJSONString(in), BaseRequest.ZBServiceType.TransTypeQuery.desc(), serviceUrl);
            if (!"0".equals(response.getReturncode())) {
                return ServiceResponse.buildFailure(session, "100000", "会员验证失败");
            }
            BaseResponse res = (BaseResponse) response.getData();
            // A result code other than SUCCESS, or a missing data block, fails with the remote
            // errMsg appended.
            if (!"SUCCESS".equals(res.getResultCode()) || null == res.getData()) {
                return ServiceResponse.buildFailure(session, "100000", "会员验证失败:" + res.getErrMsg());
            }
            ZhongbaiUsr usr = res.getData().getUsr();
            if (null != usr) {
                BaseOutModel out = new BaseOutModel();
                OrderForPos ofs = new OrderForPos();
                ConsumersData custData = new ConsumersData();
                custData.setConsumersCard(usr.getUserCode());
                custData.setConsumersId(usr.getUserId());
                custData.setConsumersCName(usr.getUserName());
                custData.setConsumersType(res.getData().getCodeType());
                custData.setConsumersLevel(usr.getGrade());
                // totalPoint takes the member's point balance and thisTimePoint takes bcjf.
                ofs.setTotalPoint(usr.getPoint());
                ofs.setThisTimePoint(usr.getBcjf());
                ofs.setConsumersData(custData);
                out.setOrder(ofs);
                return ServiceResponse.buildSuccess(out);
            }
        }

        // With a flowNo the order must still be cached, and the checks below run before the remote
        // query, so a refused card is never looked up.
        CacheModel cacheModel = cacheModelService.getCacheModelByFlowNo(flowNo);
        if (null == cacheModel) {
            return ServiceResponse.buildFailure(session, "100000", "订单[{0}]已失效，请重新生成订单!", new Object[]{flowNo});
        }
        // For order type Y12, any goods line with an electronic or physical stamp count above zero
        // blocks member login.
        if ("Y12".equals(cacheModel.getOrder().getOrderType())) {
            for (Goods sg : cacheModel.getGoodsList()) {
                if (sg.getElectronicStamp() > 0 || sg.getPhysicalStamp() > 0) {
                    return ServiceResponse.buildFailure(session, "100000", "已存在换购不允许再刷会员卡");
                }
            }
        }

        Order order = cacheModel.getOrder();
        // A staff sale already on the order blocks a member card.
        if (order.getStaffSale()) {
            return ServiceResponse.buildFailure(session, "100000", "已刷员工卡不允许刷会员卡");
        }
        //查询会员
        response = ZhongBaiOdsiService.execute(restTemplate, session, JSON.toJSONString(in), BaseRequest.ZBServiceType.TransTypeQuery.desc(), serviceUrl);
        if ("0".equals(response.getReturncode())) {
            BaseResponse res = (BaseResponse) response.getData();
            if ("SUCCESS".equals(res.getResultCode()) && null != res.getData()) {
                ZhongbaiUsr usr = res.getData().getUsr();
                // A reply without usr leaves the order's previous member and points in place, but
                // the order is still recalculated and saved.
                if (null != usr) {
                    ConsumersData custData = new ConsumersData();
                    custData.setConsumersCard(usr.getUserCode());
                    custData.setConsumersId(usr.getUserId());
                    custData.setConsumersCName(usr.getUserName());
                    custData.setConsumersType(res.getData().getCodeType());
                    custData.setConsumersLevel(usr.getGrade());
                    order.setTotalPoint(usr.getPoint());
                    order.setThisTimePoint(usr.getBcjf());
                    order.setConsumersData(custData);
                }
                cacheModel.setOrder(order);
                if (cacheModel.getGoodsList() != null && cacheModel.getGoodsList().size() > 0) {
                    //会员登录后重新计算
                    cacheModel = memberService.calcAfterMemberLoginOrCancel(cacheModel, paramsObject, session);
                    // A calcResult of -1 returns the model's errCode when non-blank, otherwise
                    // 100000, and the cache is not saved.
                    if (cacheModel.getCalcResult() == -1) {
                        String errCode = "100000";
                        if (StringUtils.isNotBlank(cacheModel.getErrCode())) {
                            errCode = cacheModel.getErrCode();
                        }
                        return ServiceResponse.buildFailure(session, errCode, cacheModel.getErrMsg());
                    }
                }
                // Saving before the reply lets later calls with the same flowNo see the member and
                // the recalculated totals.
                cacheModelService.saveOrUpdateCacheModel(cacheModel);
                OrderForPos orderForPos = OrderForPos.toOrderForPos(cacheModel);
                BaseOutModel out = new BaseOutModel();
                out.setOrder(orderForPos);
                return ServiceResponse.buildSuccess(out);
            }
            // A result code other than SUCCESS, or a missing data block, fails here with the
            // remote errMsg appended.
            return ServiceResponse.buildFailure(session, "100000", "会员验证失败" + res.getErrMsg());
        }
        return ServiceResponse.buildFailure(session, "100000", "会员验证失败");
    }

    /**
     * Sets the merchant id on the shared rsaConfig bean, so the value is visible to every later
     * request, and returns it as the data of the reply. The shop's parameters are read with the
     * session's erpCode; the erpCode argument is not used.
     */
    public ServiceResponse initRSAConfigByPara(ServiceSession session, String shopCode, String erpCode) {
        // 参数配置
        List<String> codes = new ArrayList<>();
        // ZBMCID is the only parameter read; an empty value fails without changing rsaConfig.
        codes.add("ZBMCID");
            List<SysPara> sysPara = orderService.getSyspara(session, codes, session.getErpCode(), shopCode);//拿到配置参数的集合
            String mcId = SysPara.getSysParaInfo(sysPara, "ZBMCID");
            if(StringUtils.isEmpty(mcId)){
                return ServiceResponse.buildFailure(session, "100000", "从总部获取商户经营公司代码失败");
            }
            rsaConfig.setMcId(mcId);
        return ServiceResponse.buildSuccess(mcId);
    }
}
