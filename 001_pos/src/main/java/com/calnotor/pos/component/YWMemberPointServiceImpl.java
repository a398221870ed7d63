/*
 * Runs member points operations for a POS cart that is cached under a flow number: points lookup,
 * giving or reversing points, paying with points, deleting a points payment, and working out how
 * many points can be spent. Most cart operations load the CacheModel, take the signing key from
 * its order's system parameters and sign a request map with CnaeonSignature. They then call
 * chinaYWService and, on success, change the cart's payments, recalculate through
 * posLogicServiceImpl and save the cart back before returning the order view. Points payments of
 * types 90 and 94 also create a promotion-side payment, which is removed again when the member
 * side rejects or cannot be reached. A reversal that fails directly is handed to
 * cnaeonCentreService, and if that also fails it is stored through pointConsumeReverseService.
 */
package com.calnotor.pos.component;

import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.stereotype.Service;

import ch.qos.logback.classic.Logger;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calnotor.pos.component.common.SellType;
import com.calnotor.pos.component.service.ChinaYWService;
import com.calnotor.pos.component.service.CnaeonCentreService;
import com.calnotor.pos.model.BaseOutModel;
import com.calnotor.pos.model.CacheModel;
import com.calnotor.pos.model.ConsumersData;
import com.calnotor.pos.model.CouponUse;
import com.calnotor.pos.model.Goods;
import com.calnotor.pos.model.Order;
import com.calnotor.pos.model.OrderForPos;
import com.calnotor.pos.model.Payment;
import com.calnotor.pos.model.SysPara;
import com.calnotor.pos.model.SysParaInfo;
import com.calnotor.pos.model.promotionCentre.SellCoupon;
import com.calnotor.pos.model.promotionCentre.request.CouponuseGetOnlineIn;
import com.calnotor.pos.model.promotionCentre.request.PointsPayIn;
import com.calnotor.pos.model.promotionCentre.request.RemovePayIn;
import com.calnotor.pos.model.promotionCentre.response.CouponPayOut;
import com.calnotor.pos.model.promotionCentre.response.CouponuseGetOnlineOut;
import com.calnotor.pos.model.request.CouponQueryIn;
import com.calnotor.pos.model.response.AddQrCodeOut;
import com.calnotor.pos.model.yongwang.request.YWMemberConsumeReverseIn;
import com.calnotor.pos.model.yongwang.request.YWMemberGetPointAndInvaildIn;
import com.calnotor.pos.model.yongwang.request.YWMemberGiveOrReverseIn;
import com.calnotor.pos.model.yongwang.request.YWMemberPointConsume;
import com.calnotor.pos.model.yongwang.request.YWMemberPointConsumerIn;
import com.calnotor.pos.model.yongwang.response.YWMemberOut;
import com.calnotor.pos.model.yongwang.response.YWPointOut;
import com.calnotor.pos.service.YWMemberPointService;
import com.calnotor.pos.service.common.CacheModelService;
import com.calnotor.pos.util.CnaeonSignature;
import com.calnotor.pos.util.ManipulatePrecision;
import com.calnotor.pos.util.ParamsValidateUtils;
import com.calnotor.pos.util.UUIDUtils;
import com.calnotor.pos.util.ValidateUtils;
import com.product.model.ServiceResponse;
import com.product.model.ServiceSession;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.lang.StringUtils;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.client.RestTemplate;

/**
 * The bean is created when the property epos.run is "yes" or is not set at all; any other value
 * leaves this service out of the context.
 */
@ConditionalOnProperty(name = {"epos.run"},havingValue = "yes" ,matchIfMissing = true)
@Service
public class YWMemberPointServiceImpl extends CommonService implements YWMemberPointService {

    // The cast to the Logback Logger works only when Logback is the SLF4J binding at runtime;
    // otherwise class loading of this field fails with a ClassCastException.
    private static final Logger logger = (Logger) LoggerFactory.getLogger(YWMemberPointServiceImpl.class);

    // Member-side points client; every call here passes restTemplate plus a signed request and
    // reads a YWMemberOut from the response data.
    @Autowired
    private ChinaYWService chinaYWService;

    // Source and sink of the cart: each successful operation below ends with
    // saveOrUpdateCacheModel so the changed payments and flags are written back under the same
    // flow number.
    @Autowired
    private CacheModelService cacheModelService;

    // Shared HTTP client handed to every remote call in this class, both member-side and
    // promotion-side.
    @Autowired
    private RestTemplate restTemplate;

    // Recalculates the cart: calcPayAmout after a payment is added and
    // CalcOrderAmountByDeletePayReturn after one is removed; callers treat getCalcResult() == -1
    // as failure and read getErrCode and getErrMsg.
    @Autowired
    PosLogicServiceImpl posLogicServiceImpl;

    // Used only after a successful points payment of type 90 or 94, to refresh the cart from the
    // promotion result held in AddQrCodeOut.
    @Autowired
    PosLogicCompoment posLogicCompoment;

    // Second route for a points reversal: it receives the reversal request as a JSON string when
    // the direct cancel call fails or returns a non-200 code.
    @Autowired
    CnaeonCentreService cnaeonCentreService;

    // Last route for a points reversal: the request is saved through this service when
    // cnaeonCentreService does not return "0".
    @Autowired
    PointConsumeReverseServiceImpl pointConsumeReverseService;

    // Needed only by memberPointQuery when no flow number is given, to read the ZTKEY system
    // parameter for the ERP code and shop.
    @Autowired
    OrderServiceImpl orderService;


    // Looks up a member's points and maps three fields of the reply into YWPointOut. The key for
    // signing comes from system parameters or from the cached order, the request is stamped and
    // signed, and only a reply that is both transported ("0") and accepted (code 200 with data)
    // counts as success.
    @Override
    public ServiceResponse memberPointQuery(ServiceSession session, JSONObject paramsObject) {

        YWMemberGetPointAndInvaildIn in = JSONObject.toJavaObject(paramsObject,YWMemberGetPointAndInvaildIn.class);

        //1.非空判断
        ServiceResponse checkParamResp = ValidateUtils.checkFieldNotNullResp(in,session);
        // checkFieldNotNullResp answers "100000" when a required field is missing; any other code
        // means the input may go on.
        if (checkParamResp.getReturncode().equals("100000")) {
            return checkParamResp;
        }

        String salt;
        // Without a flow number the key is read fresh for the given ERP code and shop; with one,
        // the cart must still be cached and the key stored with its order is used, and an expired
        // cart fails with the flow number in the message.
        if(StringUtils.isBlank(in.getFlowNo())){
            List<String> codes = new ArrayList<>();
            codes.add("ZTKEY");
            List<SysPara> sysParaList = orderService.getSyspara(session, codes, in.getErpCode(), in.getShopCode());
            SysParaInfo sysPara = orderService.initSysParaInfo(sysParaList);
            salt=sysPara.getZtKey();
        }else {
            CacheModel cacheModel = cacheModelService.getCacheModelByFlowNo(in.getFlowNo());
            if (cacheModel == null)
                return ServiceResponse.buildFailure(session, "100000","订单[{0}]已失效，请重新生成订单!", new Object[]{in.getFlowNo()});
            salt =cacheModel.getOrder().getSysPara().getZtKey();
        }

        // Both sources can yield a blank key, and signing is not attempted without one.
        if(StringUtils.isBlank(salt)){
            return ServiceResponse.buildFailure(session, "100000","获取签名key失败");
        }
        Date date = new Date();
        // A new GUID and timestamp are set on every call before tranferSignMap runs, so both
        // values, and storeCode copied from shopCode, are part of the signed map.
        in.setTokenId(UUIDUtils.buildGuid());
        in.setTimestamp(date.getTime());
        in.setStoreCode(in.getShopCode());

        //参数转Map
        Map<String, Object> params = in.tranferSignMap();
        //生成签名
        try {
            // Any exception from signing ends the call with "100000" and nothing is sent to the
            // member side.
            String sign = CnaeonSignature.sign(params,salt);
            in.setSign(sign);
        } catch (Exception e) {
            logger.error("签名失败:",e);
            return ServiceResponse.buildFailure(session, "100000","签名失败");
        }

        //调用渠道封装
        ServiceResponse response = chinaYWService.pointQuery(restTemplate,session,in);
        // Two layers of result: returncode "0" means the call completed, and res.getCode() of 200
        // means the member side accepted it; for example returncode "0" with code 500 returns
        // failure carrying the remote message.
        if ("0".equals(response.getReturncode())) {
            YWMemberOut res = (YWMemberOut) response.getData();
            // A 200 reply with null data is also treated as a failed lookup, because the three
            // output fields are read from that data.
            if (200 == res.getCode()&&null != res.getData()) {
                YWPointOut out = new YWPointOut();
                out.setLastConsumePoint(res.getData().getBigDecimal("lastConsumePoint"));
                out.setUnavailablePoint(res.getData().getString("unavailablePoint"));
                out.setUnavailablePointDate(res.getData().getString("unavailablePointDate"));
                return ServiceResponse.buildSuccess(out);
            } else {
                logger.error("会员积分查询失败:"+res.getMessage());
                return ServiceResponse.buildFailure(session, "100000","会员积分查询失败:"+res.getMessage());
            }
        }else {
            logger.error("会员积分查询失败"+response.getData());
            return ServiceResponse.buildFailure(session, "100000","会员积分查询失败");
        }
    }

    // Gives or reverses points for the logged-in member of a cart, for opType 80, 82, 84 or 50.
    // For 50 the original payment row is found by puid and, after the member side accepts, it is
    // removed with its coupon uses and the cart is recalculated. For the other types the pay
    // number sent is recorded on the member. The cart is saved only on success.
    @Override
    public ServiceResponse pointGiveOrReverse(ServiceSession session, JSONObject paramsObject) {
        YWMemberGiveOrReverseIn in = JSONObject.toJavaObject(paramsObject,YWMemberGiveOrReverseIn.class);
        //1.非空判断
        ServiceResponse checkParamResp = ValidateUtils.checkFieldNotNullResp(in,session);
        if (checkParamResp.getReturncode().equals("100000")) {
            return checkParamResp;
        }

        // Any opType outside 80, 82, 84 and 50 is rejected before the cart is loaded.
        if(in.getOpType() != 80&&in.getOpType() != 82&&in.getOpType() != 84&&in.getOpType() != 50){
            return ServiceResponse.buildFailure(session, "100000","积分类型非法");
        }

        CacheModel cacheModel = cacheModelService.getCacheModelByFlowNo(in.getFlowNo());
        if (null == cacheModel) return ServiceResponse.buildFailure(session,"100000","找不到购物车");
        Order order = cacheModel.getOrder();

        // Unlike memberPointQuery, the key here always comes from the cached order, so a cart is
        // mandatory.
        String salt =cacheModel.getOrder().getSysPara().getZtKey();
        if(StringUtils.isEmpty(salt)){
            return ServiceResponse.buildFailure(session, "100000","从总部获取中台签名key失败");
        }

        ConsumersData member = order.getConsumersData();

        if (member == null)
            return ServiceResponse.buildFailure(session, "100000","没有登录会员,不能操作");

        // Member status is checked only when SellType.ISBACK is false for the order type; on those
        // back orders a member who fails checkMember can still go on.
        if (!SellType.ISBACK(order.getOrderType())) {
            ServiceResponse checkMember = checkMember(session, member);
            if (!checkMember.getReturncode().equals("0"))
                return checkMember;
        }
        List<Payment> payments = cacheModel.getPayments();
        Payment payment = null ;
        // For opType 50 the loop does not stop on a hit, so with repeated puids the last match is
        // kept; a null payments list leaves payment null and the request is refused below.
        if(in.getOpType() == 50 && payments !=null){
            for (int i = 0; i < payments.size(); i++) {

                if(in.getPuid().equals(payments.get(i).getPuid())){
                    payment = payments.get(i);
                }
            }
        }

        if(in.getOpType()==50&&payment == null){
            return ServiceResponse.buildFailure(session, "100000","找不到原支付行，不能冲正");
        }

        // The channel must be a decimal integer string, since Integer.valueOf throws
        // NumberFormatException otherwise.
        String channel = order.getChannel();
        Integer sourceId = Integer.valueOf(channel);
        in.setSourceId(sourceId);

        // All request fields are set before transferSignMap so the signature covers the values
        // actually sent.
        in.setTokenId(UUIDUtils.buildGuid());
        in.setTimestamp(System.currentTimeMillis());
        // The pay number is the terminal number followed by the current milliseconds, for example
        // terminal "T01" at 123456 ms gives "T01123456"; the same value is stored as
        // memberActionSno on success for types 80, 82 and 84.
        in.setPayNo(order.getTerminalNo() + new Date().getTime());
        in.setOrderNo(in.getFlowNo());
        in.setMemberId(member.getConsumersId());
        in.setOrgId(order.getOrgId());
        in.setStoreCode(order.getShopCode());
        // The amount is sent as text by string concatenation, for example an oughtPay of 12.5
        // becomes "12.5".
        in.setTransactionAmount(order.getOughtPay()+"");
        // Only opType 80 overrides the point value with the cart's thisTimePoint; the other types
        // keep the point given in the request.
        if(in.getOpType()==80){
            in.setPoint(order.getThisTimePoint());
        }
        //参数转Map
        Map<String, Object> params = in.transferSignMap(order,member);
        //生成签名
        try {
            String sign = CnaeonSignature.sign(params,salt);
            in.setSign(sign);
        } catch (Exception e) {
            logger.error("签名失败:",e);
            return ServiceResponse.buildFailure(session, "100000","签名失败");
        }

        //调用渠道封装
        ServiceResponse response = chinaYWService.giveOrReserve(restTemplate,session,in);

        // The cart is changed only when the call completed and the member side answered 200; every
        // other outcome returns failure and leaves the cart as it was.
        if ("0".equals(response.getReturncode())) {
            YWMemberOut res = (YWMemberOut) response.getData();
            if (200 == res.getCode()) {

                // Removal order for opType 50: coupon uses on every goods line whose rowno id
                // equals the payment's rowno id, then every payment with the puid, then a
                // recalculation of the cart.
                if(in.getOpType() == 50){
                    for (int i = 0; i < payments.size(); i++) {

                        if(in.getPuid().equals(payments.get(i).getPuid())){
                            for (int j = 0; j < cacheModel.getGoodsList().size(); j++) {
                                Goods g = cacheModel.getGoodsList().get(j);
                                for (int k = 0; k < g.getOutCouponUses().size(); k++) {
                                    CouponUse couponUse = g.getOutCouponUses().get(k);
                                    if (payments.get(i).getRownoId().equals(couponUse.getRownoId())) {
                                        // Removing by object shifts later elements left, so k is
                                        // stepped back to look at the element that moved into
                                        // position k.
                                        g.getOutCouponUses().remove(couponUse);
                                        k--;
                                    }
                                }
                            }
                            payments.removeIf(p -> p.getPuid().equals(in.getPuid()));

                        }
                    }
                    // A failed recalculation returns the cart's own error code when it has one,
                    // otherwise "100000", and the cart is not saved.
                    cacheModel = posLogicServiceImpl.CalcOrderAmountByDeletePayReturn(cacheModel);

                    if (cacheModel.getCalcResult() == -1) {
                        String errCode = "100000";
                        if (StringUtils.isNotBlank(cacheModel.getErrCode()))
                            errCode = cacheModel.getErrCode();
                        return ServiceResponse.buildFailure(session, errCode, cacheModel.getErrMsg());
                    }

                }else{
                    // Records the pay number of this give or reverse call on the member; only
                    // types 80, 82 and 84 reach this branch.
                    member.setMemberActionSno(in.getPayNo());
                }


                // Saving happens after either branch, so both the removed payment and the stamped
                // member are written back before the order view is built.
                cacheModelService.saveOrUpdateCacheModel(cacheModel);

                BaseOutModel out = new BaseOutModel();
                out.setOrder(OrderForPos.toOrderForPos(cacheModel));
                return ServiceResponse.buildSuccess(out);

            } else {
                return ServiceResponse.buildFailure(session, "100000",res.getMessage());
            }
        }

        // Transport failure: the response data is turned into text and returned as the message.
        return ServiceResponse.buildFailure(session, "100000",response.getData()+"");

    }

    // Pays with points, or undoes a points payment, for the cart's member, accepting opType 90,
    // 94, 52, 54 and 56. Carts in exercise mode "1" skip all remote calls and add a locally built
    // payment. Otherwise types 90, 94 and 52 first go through the promotion points payment, type
    // 56 picks an existing payment by puid, and all but 52 are then signed and sent to the member
    // side. The result is finished in callBackPointConsumeHandler.
    @Override
    public ServiceResponse pointConsumer(ServiceSession session, JSONObject paramsObject) {
        YWMemberPointConsumerIn in = JSONObject.toJavaObject(paramsObject,YWMemberPointConsumerIn.class);

        ServiceResponse checkParamResp = ValidateUtils.checkFieldNotNullResp(in,session);
        if (checkParamResp.getReturncode().equals("100000")) {
            return checkParamResp;
        }

        // Any other opType is refused before the cart is loaded.
        if(in.getOpType() != 90&&in.getOpType() != 94&&in.getOpType() != 52&&in.getOpType() != 54&&in.getOpType() != 56){
            return ServiceResponse.buildFailure(session, "100000","积分类型非法");
        }

        CacheModel cacheModel = cacheModelService.getCacheModelByFlowNo(in.getFlowNo());

        if (null == cacheModel) return ServiceResponse.buildFailure(session,"100000","找不到购物车");
        Order order = cacheModel.getOrder();

        // The signing key stored with the cached order is required even on the exercise-mode path,
        // which signs nothing.
        String salt =cacheModel.getOrder().getSysPara().getZtKey();
        if(StringUtils.isEmpty(salt)){
            return ServiceResponse.buildFailure(session, "100000","从总部获取中台签名key失败");
        }

        ConsumersData member = order.getConsumersData();

        if (member == null)
            return ServiceResponse.buildFailure(session, "100000","没有登录会员，不能操作");

        // As in pointGiveOrReverse, member status is checked only for order types where
        // SellType.ISBACK is false.
        if (!SellType.ISBACK(order.getOrderType())) {
            ServiceResponse checkMember = checkMember(session, member);
            if (!checkMember.getReturncode().equals("0"))
                return checkMember;
        }

        // Exercise mode "1": the remaining amount must be positive and at least the requested
        // money, for example remaining 50 with money 60 is refused, and remaining 0 is refused as
        // already paid.
        if("1".equals(order.getExerciseMode())){
            //清款项
            double remainValue = cacheModel.getOrder().getRemainValue();
            if(remainValue <= 0.0)
                return ServiceResponse.buildFailure(session, "100000","已付清款项，无需再支付！");

            //支付金额不能大余剩余付款
            if(remainValue - in.getMoney() < 0.0)
                return ServiceResponse.buildFailure(session, "100000","支付金额不能大于剩余付款！");
            Payment p = new Payment();
            // The payment is built from the request and the cart by createPointsPayment, and the
            // fields below are then overlaid from the request and the cart's member.
            p = YWMemberPointConsumerIn.createPointsPayment(in,cacheModel);

            // Money is amount times rate, for example an amount of 1000 at rate 0.01 gives 10.
            p.setMoney(ManipulatePrecision.mul(p.getAmount(), p.getRate()));
            p.setPrecision(in.getPrecision());
            p.setIsAllowCharge(in.getIsAllowCharge());
            p.setIsOverage(in.getIsOverage());
            p.setPrcutMode(in.getCutMode());
            p.setRefCode(in.getTrNum());
            p.setPayNo(cacheModel.getOrder().getConsumersData().getConsumersCard());
            p.setConsumersId(cacheModel.getOrder().getConsumersData().getConsumersId());

            // The local payment is added through calcPayAmout and the cart is saved and returned
            // without any member-side or promotion-side call.
            cacheModel = posLogicServiceImpl.calcPayAmout(cacheModel,p);

            cacheModelService.saveOrUpdateCacheModel(cacheModel);

            BaseOutModel out = new BaseOutModel();
            out.setOrder(OrderForPos.toOrderForPos(cacheModel));
            return ServiceResponse.buildSuccess(out);
        }


        // For opType 54 no promotion payment is made and payment stays null when handed to
        // transferParams; for 56 it is set from the cart below; addQrCodeOut is only filled for
        // 90, 94 and 52.
        List<Payment> payments = new ArrayList<>();
        Payment payment = null;
        AddQrCodeOut addQrCodeOut = null;
        // Types 90, 94 and 52 repeat the remaining-amount checks, then pay through the promotion
        // side with the account number, pay code and the point value as payje.
        if (in.getOpType() == 90||in.getOpType() == 94 ||in.getOpType() == 52) {
            //扣减积分
            //清款项
            double remainValue = cacheModel.getOrder().getRemainValue();
            if(remainValue <= 0.0)
                return ServiceResponse.buildFailure(session, "100000","已付清款项，无需再支付！");

            //支付金额不能大余剩余付款
            if(remainValue - in.getMoney() < 0.0)
                return ServiceResponse.buildFailure(session, "100000","支付金额不能大于剩余付款！");
            PointsPayIn pointsPayIn = new PointsPayIn();
            pointsPayIn.setAccntNo(in.getAccntNo());
            pointsPayIn.setPayCode(in.getPayCode());
            pointsPayIn.setPayje(in.getPoint());
            ServiceResponse pointsPay = pointsPay(session,cacheModel,pointsPayIn);
            logger.info("pointsPay:"+JSONObject.toJSONString(pointsPay));
            // A promotion-side failure is returned as it stands, before anything is sent to the
            // member side.
            if(!"0".equals(pointsPay.getReturncode())){
                logger.info("营销积分支付失败返回错误信息");
                return pointsPay;
            }

            addQrCodeOut = (AddQrCodeOut)pointsPay.getData();

            // pointsPay only succeeds with a non-empty sellPayment list, so the last element,
            // taken as the new points payment, always exists here.
            payments = addQrCodeOut.getSellPayment();

            double balance = 0;

            payment = payments.get(payments.size()-1);

            payment.setPayName(in.getPayName());

            // Balance starts at zero and adds only the new payment's money, so it equals that
            // money, for example 8.5 gives a balance of 8.5; it is stored on the request for
            // transferParams.
            balance = ManipulatePrecision.add(balance,payment.getMoney());

            in.setBalance(balance);
        }
        // For opType 56 the first cart payment with the request's puid becomes the payment whose
        // points use is being undone.
        if(in.getOpType() == 56){
            List<Payment> list = cacheModel.getPayments().stream().filter(p -> p.getPuid().equals(in.getPuid())).collect(Collectors.toList());
            payment =list.get(0);
        }
        // Same integer parsing of the channel as in pointGiveOrReverse; a non-numeric channel
        // throws here.
        String channel = order.getChannel();
        Integer sourceId = Integer.valueOf(channel);
        in.setSourceId(sourceId);

        // transferParams fills the outgoing request from the input, the order and the chosen
        // payment; the sign map is built from that request, and the signature is set on param
        // because param is what gets sent.
        YWMemberPointConsume param = new YWMemberPointConsume();
        YWMemberPointConsume.transferParams(param,in,order,payment);
        //参数转Map
        Map<String, Object> params = in.transferSignMap(order,member,param);
        logger.info("params:"+params);

        //生成签名
        try {
            String sign = CnaeonSignature.sign(params,salt);
            param.setSign(sign);
        } catch (Exception e) {
            logger.error("签名失败:",e);
            return ServiceResponse.buildFailure(session, "100000","签名失败");
        }

        // For opType 52 no member-side call is made and response stays null; the handler's 52
        // branch never reads it.
        ServiceResponse response = null;
        if(in.getOpType() != 52){
            response = chinaYWService.pointConsume(restTemplate, session, param);
        }

        // The salt is passed on because the handler may need to sign a reversal request.
        return callBackPointConsumeHandler(session,in, response,cacheModel,payment,param,addQrCodeOut,salt);
    }

    // Finishes pointConsumer. Type 52 adds the promotion payment to the cart with return point
    // flag 1. For the other types a member-side 200 either adds the payment (90, 94), removes the
    // payment by puid (56) or only resets the flag (54), then saves with flag 0. A member-side
    // rejection removes the promotion payment for 90 and 94, and a transport failure also sends a
    // points reversal. Failure paths return without saving the cart.
    private ServiceResponse callBackPointConsumeHandler(ServiceSession session, YWMemberPointConsumerIn in, ServiceResponse response,
            CacheModel cacheModel, Payment payment, YWMemberPointConsume param,AddQrCodeOut addQrCodeOut,String salt) {

        if (in.getOpType()==52) {
            ConsumersData member = cacheModel.getOrder().getConsumersData();

            // Request settings are copied onto the promotion payment before calcPayAmout, so the
            // stored row carries the request's limits, flags, reference number and member card.
            payment.setPrecision(in.getPrecision());
            payment.setIsAllowCharge(in.getIsAllowCharge());
            payment.setIsOverage(in.getIsOverage());
            payment.setPrcutMode(in.getCutMode());
            payment.setRefCode(in.getTrNum());
            payment.setPayNo(member.getConsumersCard());
            payment.setConsumersId(member.getConsumersId());
            // Marking the row directly deletable lets pointConsumeReverse remove it later; rows
            // without this flag are refused there unless the order type is "2".
            payment.setIsDirectDel(true);
            payment.setChargeRate(in.getChargeRate());
            payment.setMaxVal(in.getMaxVal());
            payment.setMinVal(in.getMinVal());
            payment.setInvoiceFlag(in.getInvoiceFlag());
            payment.setCreditsFlag(in.getCreditsFlag());
            payment.setPayName(in.getPayName());
            cacheModel = posLogicServiceImpl.calcPayAmout(cacheModel, payment);

            // Flag 1 is set only for type 52; the other successful types set it to 0 below, and
            // pointConsumeReverse resets it to 0 once no payment with pay code "0706" is left.
            cacheModel.getOrder().setReturnPointFlag(1);

            cacheModelService.saveOrUpdateCacheModel(cacheModel);

            BaseOutModel out = new BaseOutModel();
            out.setOrder(OrderForPos.toOrderForPos(cacheModel));
            return ServiceResponse.buildSuccess(out);

        } else {


            // Every type except 52 made the member-side call, so response is not null on this
            // path.
            if ("0".equals(response.getReturncode())) {
                YWMemberOut res = (YWMemberOut) response.getData();
                if (200 == res.getCode()) {

                    // Same copying of request settings as in the type 52 branch, then the payment
                    // is added to the cart.
                    if (in.getOpType() == 90 || in.getOpType() == 94) {
                        ConsumersData member = cacheModel.getOrder().getConsumersData();

                        payment.setPrecision(in.getPrecision());
                        payment.setIsAllowCharge(in.getIsAllowCharge());
                        payment.setIsOverage(in.getIsOverage());
                        payment.setPrcutMode(in.getCutMode());
                        payment.setRefCode(in.getTrNum());
                        payment.setPayNo(member.getConsumersCard());
                        payment.setConsumersId(member.getConsumersId());
                        payment.setIsDirectDel(true);
                        payment.setChargeRate(in.getChargeRate());
                        payment.setMaxVal(in.getMaxVal());
                        payment.setMinVal(in.getMinVal());
                        payment.setInvoiceFlag(in.getInvoiceFlag());
                        payment.setCreditsFlag(in.getCreditsFlag());
                        payment.setPayName(in.getPayName());
                        cacheModel = posLogicServiceImpl.calcPayAmout(cacheModel, payment);



                        // Rollback runs for opType 90 and 94 when recalculation fails. The
                        // promotion-side points payment is removed first, then the member-side
                        // consumption is reversed, so both systems drop the deduction that the
                        // cart could not take.
                        if (cacheModel.getCalcResult() == -1)
                        {
                            //把 冲正 放 前面 等 支付算错 ，先把营销回退
                            RemovePayIn removePayIn = new RemovePayIn();
                            // The removal is keyed by the promotion bill id from the points
                            // payment result and the new payment's rowno id.
                            removePayIn.setCalcBillid(addQrCodeOut.getCalcBillid());
                            removePayIn.setChannelId(cacheModel.getOrder().getChannel());
                            removePayIn.setRownoId(payment.getRownoId());
                            promotionCentreService.removePay(restTemplate, session, removePayIn);
                            // Reversal fields: tokenId, timestamp, storeCode, memberId, orderNo,
                            // payNo, and balance and point as JSON text. The same map is signed,
                            // later sent as JSON to cnaeonCentreService, and stored locally with
                            // flowNo added after signing.
                            Map<String, Object> params = new HashMap<>();

                            Date date = new Date();
                            params.put("tokenId", UUIDUtils.buildGuid());
                            params.put("timestamp", date.getTime());
                            params.put("storeCode", param.getStoreCode());
                            params.put("memberId", param.getMemberId());
                            params.put("orderNo", param.getOrderNo());
                            params.put("payNo", param.getPayNo());
                            params.put("balance", JSON.toJSONString(param.getBalance()));
                            params.put("point", JSON.toJSONString(param.getPoint()));

                            // The signed map and the request object share the same tokenId and
                            // timestamp, so the signature matches the values sent.
                            String sign = CnaeonSignature.sign(params, salt);

                            YWMemberConsumeReverseIn consumerReverse = new YWMemberConsumeReverseIn();

                            consumerReverse.setTokenId(params.get("tokenId")+"");
                            consumerReverse.setTimestamp(date.getTime());
                            consumerReverse.setStoreCode(param.getStoreCode());
                            consumerReverse.setMemberId(param.getMemberId());
                            consumerReverse.setOrderNo(param.getOrderNo());
                            consumerReverse.setPayNo(param.getPayNo());
                            consumerReverse.setBalance(param.getBalance());
                            consumerReverse.setPoint(param.getPoint());
                            consumerReverse.setSourceId(param.getSourceId());
                            consumerReverse.setOrgId(param.getOrgId());
                            consumerReverse.setSign(sign);
                            // Only returncode "0" with code 200 ends the reversal here; any other
                            // code, 218872 included, goes on to cnaeonCentreService, and only if
                            // that also fails is the map saved locally.
                            ServiceResponse pointCancelResponse = chinaYWService.pointCancel(restTemplate, session, consumerReverse);
                            if ("0".equals(pointCancelResponse.getReturncode())) {
                                YWMemberOut yWMemberOut = (YWMemberOut) pointCancelResponse.getData();
                                if (yWMemberOut.getCode() == 218872 || yWMemberOut.getMessage().equals("原交易不存在")) {
                                    logger.info("原交易不存在，冲正成功");
                                }
                                if (yWMemberOut.getCode() != 200) {
                                    logger.info("中台接口返回失败-尝试发送MQ");
                                    //中台接口失败发2 - 发异步
                                    ServiceResponse pointConsumeReverseResponse = cnaeonCentreService.pointConsumeReverse(restTemplate, session, JSON.toJSONString(params));
                                    if (!"0".equals(pointConsumeReverseResponse.getReturncode())) {
                                        logger.info("MQ调用失败-记录本地文件");
                                        params.put("flowNo",in.getFlowNo());
                                        pointConsumeReverseService.save(session,(JSONObject) JSONObject.toJSON(params));
                                        logger.info("请求积分冲正失败,已记录本地文件");
                                    }
                                }
                            } else {
                                logger.info("中台接口返回失败-尝试发送MQ");
                                //中台接口失败发2 - 发异步
                                ServiceResponse pointConsumeReverseResponse = cnaeonCentreService.pointConsumeReverse(restTemplate, session, JSON.toJSONString(params));
                                if (!"0".equals(pointConsumeReverseResponse.getReturncode())) {
                                    logger.info("MQ调用失败-记录本地文件");
                                    params.put("flowNo",in.getFlowNo());
                                    pointConsumeReverseService.save(session,(JSONObject) JSONObject.toJSON(params));
                                    logger.info("请求积分冲正失败,已记录本地文件");
                                }
                            }
                            // After the rollback the cart's calculation error is returned, using
                            // its own code when present, otherwise "100000", and the cart is not
                            // saved.
                            String errCode = "100000";

                            if (StringUtils.isNotBlank(cacheModel.getErrCode()))
                                errCode = cacheModel.getErrCode();
                            return ServiceResponse.buildFailure(session, errCode, cacheModel.getErrMsg());
                        } else {
                            // Runs only when recalculation succeeded. Types 90 and 94 refresh the
                            // cart with the promotion result. A failed calculation for either type
                            // is rolled back in the branch above.
                            cacheModel = posLogicCompoment.RefreshAfterPointsPay(cacheModel, addQrCodeOut);
                        }
                    }else if(in.getOpType() == 56){
                        // Type 56 removes every payment with the puid and recalculates; a failed
                        // recalculation returns the cart's error and skips saving.
                        if(cacheModel.getPayments() != null && !cacheModel.getPayments().isEmpty()){
                            cacheModel.getPayments().removeIf(p -> p.getPuid().equals(in.getPuid()));
                        }
                        cacheModel = posLogicServiceImpl.CalcOrderAmountByDeletePayReturn(cacheModel);

                        if (cacheModel.getCalcResult() == -1) {
                            String errCode = "100000";
                            if (StringUtils.isNotBlank(cacheModel.getErrCode()))
                                errCode = cacheModel.getErrCode();
                            return ServiceResponse.buildFailure(session, errCode, cacheModel.getErrMsg());
                        }
                    }

                    // Reached for 90 and 94 after a good recalculation, for 56 after removal, and
                    // for 54 with the cart's payments left as they were.
                    cacheModel.getOrder().setReturnPointFlag(0);
                    cacheModelService.saveOrUpdateCacheModel(cacheModel);

                    BaseOutModel out = new BaseOutModel();
                    out.setOrder(OrderForPos.toOrderForPos(cacheModel));
                    return ServiceResponse.buildSuccess(out);

                } else {
                    logger.info("中台积分利用失败");
                    // Only types 90 and 94 went through the promotion points payment, so only they
                    // have a promotion row to remove. For other types addQrCodeOut is null.
                    if(in.getOpType() == 90 || in.getOpType() == 94){
                        logger.info("中台积分利用失败调营销删除积分支付接口");
                        RemovePayIn removePayIn = new RemovePayIn();
                        removePayIn.setCalcBillid(addQrCodeOut.getCalcBillid());
                        removePayIn.setChannelId(cacheModel.getOrder().getChannel());
                        removePayIn.setRownoId(payment.getRownoId());
                        promotionCentreService.removePay(restTemplate, session, removePayIn);
                    }
                    // The member side rejected the consumption, so no reversal is sent and its
                    // message is returned as the failure text.
                    return ServiceResponse.buildFailure(session, "100000",res.getMessage());
                }
            } else {
                // The consumption call itself failed or timed out, so its outcome is unknown. For
                // types 90 and 94 the promotion payment is removed, and a reversal is always sent.
                // Every path out of this branch returns failure with code "10000".
                logger.info("积分利用超时冲正");
                // addQrCodeOut and payment are only set for 90 and 94, which is why the promotion
                // removal is limited to them.
                if(in.getOpType() == 90 || in.getOpType() == 94){
                    logger.info("中台积分利用失败调营销删除积分支付接口");
                    RemovePayIn removePayIn = new RemovePayIn();
                    removePayIn.setCalcBillid(addQrCodeOut.getCalcBillid());
                    removePayIn.setChannelId(cacheModel.getOrder().getChannel());
                    removePayIn.setRownoId(payment.getRownoId());
                    logger.info("removePayIn："+JSONObject.toJSONString(removePayIn));
                    promotionCentreService.removePay(restTemplate, session, removePayIn);
                }

                // Same reversal map and signing as the rollback above, built from the request that
                // was sent.
                Map<String, Object> params = new HashMap<>();

                Date date = new Date();
                params.put("tokenId", UUIDUtils.buildGuid());
                params.put("timestamp", date.getTime());
                params.put("storeCode", param.getStoreCode());
                params.put("memberId", param.getMemberId());
                params.put("orderNo", param.getOrderNo());
                params.put("payNo", param.getPayNo());
                params.put("balance", JSON.toJSONString(param.getBalance()));
                params.put("point", JSON.toJSONString(param.getPoint()));

                String sign = CnaeonSignature.sign(params, salt);

                YWMemberConsumeReverseIn consumerReverse = new YWMemberConsumeReverseIn();

                consumerReverse.setTokenId(params.get("tokenId")+"");
                consumerReverse.setTimestamp(date.getTime());
                consumerReverse.setStoreCode(param.getStoreCode());
                consumerReverse.setMemberId(param.getMemberId());
                consumerReverse.setOrderNo(param.getOrderNo());
                consumerReverse.setPayNo(param.getPayNo());
                consumerReverse.setBalance(param.getBalance());
                consumerReverse.setPoint(param.getPoint());
                consumerReverse.setSourceId(param.getSourceId());
                consumerReverse.setOrgId(param.getOrgId());
                consumerReverse.setSign(sign);
                logger.info("组装参数调用中台积分消费冲正");
                ServiceResponse pointCancelResponse = chinaYWService.pointCancel(restTemplate, session, consumerReverse);
                // Here code 218872, or the matching message, returns at once without the fallback
                // route; code 200 falls through to the final failure return.
                if ("0".equals(pointCancelResponse.getReturncode())) {
                    YWMemberOut yWMemberOut = (YWMemberOut) pointCancelResponse.getData();
                    if (yWMemberOut.getCode() == 218872 || yWMemberOut.getMessage().equals("原交易不存在")) {
                        logger.info("原交易不存在，冲正成功");
                        return ServiceResponse.buildFailure(session, "10000", "交易异常");
                    }
                    if (yWMemberOut.getCode() != 200) {
                        logger.info("中台接口返回失败-尝试发送MQ");
                        //中台接口失败发2 - 发异步
                        ServiceResponse pointConsumeReverseResponse = cnaeonCentreService.pointConsumeReverse(restTemplate, session, JSON.toJSONString(params));
                        if (!"0".equals(pointConsumeReverseResponse.getReturncode())) {
                            logger.info("MQ调用失败-记录本地文件");
                            params.put("flowNo",in.getFlowNo());
                            pointConsumeReverseService.save(session,(JSONObject) JSONObject.toJSON(params));
                            logger.info("请求积分冲正失败,已记录本地文件");
                            return ServiceResponse.buildFailure(session, "10000", "交易异常");
                        }
                    }
                } else {
                    // No reply from the cancel call: the map goes to cnaeonCentreService, and only
                    // a failed hand-off is saved locally with the flow number.
                    logger.info("中台接口返回失败-尝试发送MQ");
                    //中台接口失败发2 - 发异步
                    ServiceResponse pointConsumeReverseResponse = cnaeonCentreService.pointConsumeReverse(restTemplate, session, JSON.toJSONString(params));
                    if (!"0".equals(pointConsumeReverseResponse.getReturncode())) {
                        logger.info("MQ调用失败-记录本地文件");
                        params.put("flowNo",in.getFlowNo());
                        pointConsumeReverseService.save(session,(JSONObject) JSONObject.toJSON(params));
                        logger.info("请求积分冲正失败,已记录本地文件");
                        return ServiceResponse.buildFailure(session, "10000", "交易异常");
                    }
                }
                // Reached when the cancel call answered 200 or a fallback hand-off succeeded.
                return ServiceResponse.buildFailure(session, "10000", "交易异常");
            }

        }
    }

    // Deletes a points payment from a cart and, where needed, reverses it on the member side. The
    // payment is searched in the return payments or the normal payments depending on isReturn, and
    // the first one with the puid is used. Order types other than "4" outside exercise mode "1" go
    // through a signed remote call and callBackPointConsumeReverseHandler; the rest only delete
    // the row locally and recalculate.
    @Override
    public ServiceResponse pointConsumeReverse(ServiceSession session, JSONObject paramsObject) {

        YWMemberConsumeReverseIn in = JSONObject.toJavaObject(paramsObject,YWMemberConsumeReverseIn.class);
        ServiceResponse checkParamResp = ValidateUtils.checkFieldNotNullResp(in,session);
        if (checkParamResp.getReturncode().equals("100000")) {
            return checkParamResp;
        }
        // The cart, a logged-in member and the stored signing key are required before the payment
        // row is looked up.
        CacheModel cacheModel = cacheModelService.getCacheModelByFlowNo(in.getFlowNo());
        if (null == cacheModel) return ServiceResponse.buildFailure(session,"100000","找不到购物车");
        Order order = cacheModel.getOrder();

        ConsumersData member = order.getConsumersData();

        if (member == null)
            return ServiceResponse.buildFailure(session, "100000","没有登录会员，不能操作");

        String salt =cacheModel.getOrder().getSysPara().getZtKey();
        if(StringUtils.isEmpty(salt)){
            return ServiceResponse.buildFailure(session, "100000","从总部获取中台签名key失败");
        }

        List<Payment> payments = null;
        if(in.getIsReturn()){
            payments = cacheModel.getReturnPayments();
        }else{
            payments = cacheModel.getPayments();
        }
        Payment payment = null ;
        // Unlike the loop in pointGiveOrReverse, this search stops at the first payment with the
        // puid.
        for (int i = 0; i < payments.size(); i++) {
            Payment p = payments.get(i);

            if(p.getPuid().equals(in.getPuid())){
                payment = p;
                break;
            }
        }
        if(payment ==null){
            return ServiceResponse.buildFailure(session, "10000","找不到原支付行，冲正失败");
        }

        //退货不允许删除营销支付 并且 外单不允许删除
        if(!order.getOrderType().equals("4")&&!"1".equals(order.getExerciseMode())){
            // Outside order type "2", only rows marked directly deletable, as set for types 52, 90
            // and 94 in callBackPointConsumeHandler, may be deleted through the member side.
            if(!payment.getIsDirectDel() && !order.getOrderType().equals("2") ){
                return ServiceResponse.buildFailure(session, "10000","该付款行不能删除");
            }

            // Member status is checked only for order types where SellType.ISBACK is false.
            if (!SellType.ISBACK(order.getOrderType())) {
                ServiceResponse checkMember = checkMember(session, member);
                if (!checkMember.getReturncode().equals("0"))
                    return checkMember;
            }

            //原交易参数
            String channel = order.getChannel();
            Integer sourceId = Integer.valueOf(channel);
            in.setSourceId(sourceId);
            in.setTokenId(UUIDUtils.buildGuid());
            // The pay number sent is the payment's refCode, which pointConsumer set from the
            // request's trNum, so the reversal refers to the original consumption's reference.
            in.setPayNo(payment.getRefCode());
            Date date = new Date();
            in.setTimestamp(date.getTime());
            in.setStoreCode(order.getShopCode());

            in.setMemberId(member.getConsumersId());
            in.setOrderNo(in.getFlowNo());
            in.setOrgId(order.getOrgId());
            //订单类型为2时，opType=94
            if(cacheModel.getOrder().getOrderType().equals("2")){
                // For order type "2" the request is sent as opType 94 through pointConsume instead
                // of pointCancel, with srcOrderNo taken from the original flow number.
                in.setOpType(94);
            }
            in.setSrcOrderNo(order.getOriginFlowNo());

            //参数转Map
            Map<String, Object> signMap = in.transferSignMap(order, member, payment);

            //生成签名
            try {
                // A signing exception ends the call with "100000" before any remote call or cart
                // change.
                String sign = CnaeonSignature.sign(signMap, salt);
                in.setSign(sign);
            } catch (Exception e) {
                logger.error("签名失败:", e);
                return ServiceResponse.buildFailure(session, "100000", "签名失败");
            }

            ServiceResponse response;



            if(cacheModel.getOrder().getOrderType().equals("2")){

                response = chinaYWService.pointConsume(restTemplate,session,in);
            }else{
                response = chinaYWService.pointCancel(restTemplate,session,in);
            }


            // The handler decides how the cart changes from the remote answer.
            return callBackPointConsumeReverseHandler(session,in,response,cacheModel,signMap);
        }else{
            // Local path: a cart with an original terminal serial number is refused, otherwise
            // every row with the puid is removed and the cart recalculated.
            if(StringUtils.isNotBlank(order.getOriginTerminalSno())){
                return ServiceResponse.buildFailure(session, "10000","退货不允许删除积分支付行");
            }
            if(payments != null && !payments.isEmpty()){
                payments.removeIf(p -> p.getPuid().equals(in.getPuid()));
            }
            cacheModel = posLogicServiceImpl.CalcOrderAmountByDeletePayReturn(cacheModel);

            if (cacheModel.getCalcResult() == -1) {
                String errCode = "100000";
                if (StringUtils.isNotBlank(cacheModel.getErrCode()))
                    errCode = cacheModel.getErrCode();
                return ServiceResponse.buildFailure(session, errCode, cacheModel.getErrMsg());
            }

            // When no payment with pay code "0706" remains after the removal, the return point
            // flag goes back to 0.
            List<Payment> collect = payments.stream().filter(p -> p.getPayCode().equals("0706")).collect(Collectors.toList());
            if (collect == null || collect.isEmpty()) {
                cacheModel.getOrder().setReturnPointFlag(0);
            }

            // Saved only after a good recalculation; a failed one returned the cart's error above.
            cacheModelService.saveOrUpdateCacheModel(cacheModel);

            BaseOutModel out = new BaseOutModel();
            out.setOrder(OrderForPos.toOrderForPos(cacheModel));
            return ServiceResponse.buildSuccess(out);
        }

    }

    // Finishes a remote reversal. In both branches the payment row is removed and the cart
    // recalculated, except when the fallback save fails. A reply that completed also removes the
    // row's promotion payment and coupon uses, and a non-200 code either sets return point flag 1
    // for order type "2" or hands the request to the fallback route. A transport failure sends the
    // request down the fallback route and removes only the payment row.
    private ServiceResponse callBackPointConsumeReverseHandler(ServiceSession session, YWMemberConsumeReverseIn in,
            ServiceResponse response, CacheModel cacheModel,Map<String, Object> signMap) {
        if ("0".equals(response.getReturncode())) {
            YWMemberOut res = (YWMemberOut) response.getData();
            // A non-200 answer still goes on to delete the row; only a failed local save after a
            // failed hand-off stops it with "10000".
            if (200 != res.getCode()) {
                    if(cacheModel.getOrder().getOrderType().equals("2")){
                        cacheModel.getOrder().setReturnPointFlag(1);
                    }else {
                        //中台接口失败发2 - 发异步
                        ServiceResponse pointConsumeReverse = cnaeonCentreService.pointConsumeReverse(restTemplate, session, JSON.toJSONString(in));
                        logger.info(pointConsumeReverse + "");
                        if (!"0".equals(pointConsumeReverse.getReturncode())) {
                            ServiceResponse save = pointConsumeReverseService.save(session, (JSONObject) JSONObject.toJSON(in));
                            if (!"0".equals(save.getReturncode()))
                                return ServiceResponse.buildFailure(session, "10000", "删除支付行失败");
                        }
                    }
            }
            // The list is chosen by isReturn exactly as in pointConsumeReverse, so the same
            // payment row is found again.
            List<Payment> payments = in.getIsReturn() ? cacheModel.getReturnPayments() : cacheModel.getPayments();
            if(payments != null && !payments.isEmpty()){
                for (Payment p : payments
                ) {
                    if (p.getPuid().equals(in.getPuid())) {

                        // The rowno id is kept before the row is removed, so the coupon uses tied
                        // to it can still be matched afterwards.
                        String rownoid = p.getRownoId();
                        RemovePayIn removePayIn = new RemovePayIn();
                        // Here the promotion bill id is the order's seqNo, whereas pointConsumer
                        // removes by the bill id returned from the points payment.
                        removePayIn.setCalcBillid(cacheModel.getOrder().getSeqNo());
                        removePayIn.setChannelId(cacheModel.getOrder().getChannel());
                        removePayIn.setRownoId(p.getRownoId());
                        promotionCentreService.removePay(restTemplate, session, removePayIn);
                        // Removing inside the for-each loop is safe only because the loop breaks
                        // right after this row has been handled.
                        payments.remove(p);
                        for (int i = 0; i < cacheModel.getGoodsList().size(); i++) {
                            Goods g = cacheModel.getGoodsList().get(i);

                            // Removal by index shifts later coupon uses left, so j is stepped back
                            // to look at the element that moved into position j.
                            for (int j = 0; j < g.getOutCouponUses().size(); j++) {
                                CouponUse couponUse = g.getOutCouponUses().get(j);
                                if (rownoid.equals(couponUse.getRownoId())) {
                                    g.getOutCouponUses().remove(j);
                                    j--;
                                }
                            }
                        }
                        break;
                    }
                }
            }
            // A failed recalculation returns the cart's error code if set, otherwise "100000", and
            // the cart is not saved.
            cacheModel = posLogicServiceImpl.CalcOrderAmountByDeletePayReturn(cacheModel);

            if (cacheModel.getCalcResult() == -1) {
                String errCode = "100000";
                if (StringUtils.isNotBlank(cacheModel.getErrCode()))
                    errCode = cacheModel.getErrCode();
                return ServiceResponse.buildFailure(session, errCode, cacheModel.getErrMsg());
            }

        } else {
            //中台接口失败发2 - 发异步
            ServiceResponse pointConsumeReverse = cnaeonCentreService.pointConsumeReverse(restTemplate, session, JSON.toJSONString(in));
            // Transport failure: the request is handed off or saved first, and only then is the
            // row removed locally; no promotion-side removal is made in this branch.
            logger.info(pointConsumeReverse+"");
            if (!"0".equals(pointConsumeReverse.getReturncode())) {
                ServiceResponse save = pointConsumeReverseService.save(session,(JSONObject) JSONObject.toJSON(in));
                if (!"0".equals(save.getReturncode()))
                    return ServiceResponse.buildFailure(session, "10000", "删除支付行失败");
            }

            List<Payment> payments = in.getIsReturn() ? cacheModel.getReturnPayments() : cacheModel.getPayments();
            if(payments != null && !payments.isEmpty()){
                payments.removeIf(p -> p.getPuid().equals(in.getPuid()));
            }

            cacheModel = posLogicServiceImpl.CalcOrderAmountByDeletePayReturn(cacheModel);

            if (cacheModel.getCalcResult() == -1) {
                String errCode = "100000";
                if (StringUtils.isNotBlank(cacheModel.getErrCode()))
                    errCode = cacheModel.getErrCode();
                return ServiceResponse.buildFailure(session, errCode, cacheModel.getErrMsg());
            }
        }

        // Both successful branches end here, saving the cart with the row removed and returning
        // the order view.
        cacheModelService.saveOrUpdateCacheModel(cacheModel);

        BaseOutModel out = new BaseOutModel();
        out.setOrder(OrderForPos.toOrderForPos(cacheModel));
        return ServiceResponse.buildSuccess(out);
    }

    // Works out how many points can be spent on a cart and what they are worth. After parameter
    // checks, the cart is loaded and a coupon query is sent to the promotion side with group "01",
    // distinct "Y" and, for back orders, status "7". The points coupon found is turned into a JSON
    // answer of available points, account, maximum money, exchange ratio, rate and maximum refund
    // points.
    @Override
    public ServiceResponse availablePoint(ServiceSession session, JSONObject paramsObject) {

        ParamsValidateUtils paramsValidateUtils = new ParamsValidateUtils(session, paramsObject);

        //1.非空判断
        if (!paramsValidateUtils.validate()) {
            return paramsValidateUtils.getServiceResponse();
        }

        // payCode is required in addition to what ParamsValidateUtils checks.
        String paycode = paramsObject.getString("payCode");
        if(StringUtils.isBlank(paycode)){
            return ServiceResponse.buildFailure(session, "100000","积分计算必须包含参数[{0}]", new Object[]{"付款代码"});
        }
        CouponQueryIn couponQueryIn = JSON.parseObject(paramsObject.toJSONString(), CouponQueryIn.class);
        if(couponQueryIn == null)
            return ServiceResponse.buildFailure(session, "100000", "入参转换失败！");
        CacheModel cacheModel = cacheModelService.getCacheModelByFlowNo(couponQueryIn.getFlowNo());
        if (cacheModel == null)
            return ServiceResponse.buildFailure(session, "100000","订单[{0}]已失效，请重新生成订单!", new Object[]{couponQueryIn.getFlowNo()});
        Order order = cacheModel.getOrder();
        ConsumersData member = order.getConsumersData();
        // Member status is checked only for order types where SellType.ISBACK is false, but the
        // member is read below in every case.
        if (!SellType.ISBACK(order.getOrderType())) {
            ServiceResponse checkMember = checkMember(session, member);
            if (!checkMember.getReturncode().equals("0"))
                return checkMember;
        }
        couponQueryIn.setChannel(order.getChannel());
        couponQueryIn.setTerminalSno(order.getTerminalSno());
        couponQueryIn.setConsumersId(member.getConsumersId());
        couponQueryIn.setCouponGroup("01");
        couponQueryIn.setDistinct("Y");
        // Back orders ask the promotion side for status "7" coupons; other orders leave the status
        // as parsed from the input.
        if (SellType.ISBACK(order.getOrderType()))
            couponQueryIn.setStatus("7");
        //查询抵价券
        ServiceResponse response = promotionCentreService.couponuseGetOnline(restTemplate, session, CouponuseGetOnlineIn.transferCouponGetIn(cacheModel, couponQueryIn));
        // A promotion-side failure is returned unchanged.
        if (!"0".equals(response.getReturncode()))
            return response;
        CouponuseGetOnlineOut out = (CouponuseGetOnlineOut) response.getData();
        List<SellCoupon> couponUses = out.getCouponUses();
        // These defaults are returned when no coupon matches: zero amounts and a null account
        // number.
        double available = 0.0;
        String account = null;
        double maxAvailable = 0.0;
        long pointExchange = 0;
        double pointExchangeMoney = 0.0;
        double maxRefundPoints = 0.0;
        double rate = 0.0;
        if (null != couponUses) {
            for (int i = 0; i < couponUses.size(); i++) {
                SellCoupon couponUse = couponUses.get(i);
                // Only group "01", type "JFXF", mode "0" entries count; available adds up over
                // matching entries until the first one with a positive pointExchange, for example
                // 200 then 800 gives 1000, and the loop stops there.
                if ("01".equals(couponUse.getCouponGroup()) &&
                        "JFXF".equals(couponUse.getCouponType()) &&
                        "0".equals(couponUse.getMode())) {
                    available = ManipulatePrecision.add(available, couponUse.getAvailable());
                    if (couponUse.getPointExchange() > 0.0) {
                    	// limitJe, when present, becomes maxRefundPoints, for example "300" gives
                    	// 300.0; Double.parseDouble throws on text that is not a number.
                    	String limitJe = couponUse.getLimitJe();
                		if(StringUtils.isNotBlank(limitJe)) {
                			maxRefundPoints = Double.parseDouble(limitJe);
                		}
                        if (couponUse.getPointExchange() > 0.0) {
                        	// For order type "4" the summed available points are replaced by
                        	// maxRefundPoints before the money is derived.
                        	if(order.getOrderType().equals("4")) {
                        		available = maxRefundPoints;
                        	}
                        	// Maximum money is available divided by pointExchange times
                        	// pointExchangeMoney, then passed through getDetailOverFlow with "0";
                        	// for example 1000 points at 100 per 1 money gives 10 before that
                        	// call.
                        	maxAvailable = ManipulatePrecision.getDetailOverFlow(ManipulatePrecision.mul(
                        			ManipulatePrecision.div(available, couponUse.getPointExchange()), couponUse.getPointExchangeMoney()), "0");
                        }
                        // Account, ratio and rate come only from the first matching entry with a
                        // positive pointExchange.
                        account = couponUse.getAccount();
                        pointExchange = couponUse.getPointExchange();
                        pointExchangeMoney = couponUse.getPointExchangeMoney();
                        rate = couponUse.getRate();
                        break;
                    }
                }
            }
        }
        // The key names here are what callers read; maxAvailable stays 0.0 when no entry had a
        // positive pointExchange.
        JSONObject obj = new JSONObject();
        obj.put("available", available);
        obj.put("accntNo", account);
        obj.put("maxAvailable", maxAvailable);
        obj.put("pointExchange", pointExchange);
        obj.put("pointExchangeMoney", pointExchangeMoney);
        obj.put("rate", rate);
        obj.put("maxRefundPoints", maxRefundPoints);
        return ServiceResponse.buildSuccess(obj);
    }

    /**
     * 积分支付
     * @param cacheModel
     * @param pointsPayIn
     * @return
     */
    private ServiceResponse pointsPay(ServiceSession session, CacheModel cacheModel, PointsPayIn pointsPayIn) {
        // Pays with points on the promotion side for a cart that has goods, converts the
        // CouponPayOut reply into AddQrCodeOut, and succeeds only when that result holds at least
        // one payment, which pointConsumer relies on when it takes the last one.
        List<Goods> goods = cacheModel.getGoodsList();
        if (goods == null || goods.size() == 0)
            return ServiceResponse.buildFailure(session, "100000", "没有商品不允许积分支付!");
        ServiceResponse response = promotionCentreService.pointsPay(restTemplate, session, new PointsPayIn().transferPointsPayIn(cacheModel, pointsPayIn));
        // The return code is trimmed before it is compared with "0", so a padded "0" still counts
        // as success.
        if(!"0".equals(response.getReturncode().trim()))
            return response;
        if(response.getData() == null)
            return ServiceResponse.buildFailure(session, "100000", "积分支付返回信息为空!");
        // A non-null reply is cast to CouponPayOut, so any other data type here throws a
        // ClassCastException.
        AddQrCodeOut addQrCodeOut = ((CouponPayOut)response.getData()).transferToAddQrCodeOut();

        List<Payment> sellPayment = addQrCodeOut.getSellPayment();
        if(sellPayment == null || sellPayment.isEmpty())
            return ServiceResponse.buildFailure(session, "100000", "积分支付返回信息为空!");
        return ServiceResponse.buildSuccess(addQrCodeOut);
    }


    // Checks run in order: status "2" fails with "100000"; a non-zero blackFlag fails with
    // "10000"; status "0" then succeeds with empty data; any other status, null included, fails
    // with "10000". For example status "0" with blackFlag 1 fails on the black flag. Callers
    // compare the return code with "0".
    public ServiceResponse checkMember(ServiceSession session, ConsumersData member) {
        if ("2".equals(member.getConsumsersStatus())) // 过期的卡
            return ServiceResponse.buildFailure(session, "100000", "该会员已过期,不可使用积分");

        else if (member.getBlackFlag() != 0)
            return ServiceResponse.buildFailure(session, "10000", "会员卡异常不允许操作");

        else if (member.getConsumsersStatus() != null && member.getConsumsersStatus().equals("0"))
            return ServiceResponse.buildSuccess("");

        else
            return ServiceResponse.buildFailure(session, "10000", "会员状态不正常,不能操作");
    }

}
