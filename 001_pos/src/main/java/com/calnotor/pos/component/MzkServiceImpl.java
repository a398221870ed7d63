/*
 * Runs stored-value card operations for a POS order: pay, cancel a payment, refund, balance query,
 * reversal, and a low-level send that picks a DAO data source. The public handlers validate the
 * JSON input, load the cached order by flow number, and build an MzkRequestDef with a type code
 * and the order's card URL in vmemo. They send it through posSVService.executeCzk with the shared
 * RestTemplate. On an accepted reply, pay, cancel and refund change the CacheModel's payment list,
 * recalculate it and save it. Nearly every outcome also uploads a bank log through
 * posManagerService, and a failed upload is only logged.
 */
package com.calnotor.pos.component;

import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.stereotype.Service;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calnotor.pos.component.dao.impl.MzkServerDaoImpl;
import com.calnotor.pos.component.dao.impl.Test;
import com.calnotor.pos.component.service.PosSVService;
import com.calnotor.pos.model.BaseOutModel;
import com.calnotor.pos.model.CacheModel;
import com.calnotor.pos.model.OrderForPos;
import com.calnotor.pos.model.Payment;
import com.calnotor.pos.model.posManager.request.SendBankLogIn;
import com.calnotor.pos.model.request.MzkIn;
import com.calnotor.pos.model.request.MzkRequestDef;
import com.calnotor.pos.model.response.MzkResultDef;
import com.calnotor.pos.service.MzkService;
import com.calnotor.pos.service.common.CacheModelService;
import com.calnotor.pos.util.CastUtil;
import com.calnotor.pos.util.ManipulatePrecision;
import com.calnotor.pos.util.ParamsValidateUtils;
import com.calnotor.pos.util.UUIDUtils;
import com.product.model.ServiceResponse;
import com.product.model.ServiceSession;

import java.sql.Connection;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.web.client.RestTemplate;

/**
 * 储值卡服务
 */
@ConditionalOnProperty(name = {"epos.run"},havingValue = "yes" ,matchIfMissing = true)
@Service
public class MzkServiceImpl extends CommonService implements MzkService {
    private static final Logger logger = LoggerFactory.getLogger(MzkServiceImpl.class);

    // Holds the cached orders keyed by flow number; pay, cancel and refund read them here and save
    // them back after a change.
    @Autowired
    CacheModelService cacheModelService;

    // Recalculates order totals: calcBalance before paying, calcPayAmout after adding a payment,
    // CalcOrderAmountByDeletePayReturn after removing one.
    @Autowired
    PosLogicServiceImpl posLogicServiceImpl;

    // Sends card requests straight to a data source; saleReserve and executeCzk call it, while the
    // other handlers go through posSVService.
    @Autowired
    MzkServerDaoImpl mzkServerDaoImpl;

    // The same RestTemplate goes to both posSVService.executeCzk and
    // posManagerService.sendBankLog.
    @Autowired
    RestTemplate restTemplate;

    @Autowired
    PosSVService posSVService;

    @Autowired
    OrderServiceImpl orderService;

    @Value("${server.route.mode}")
    private String routeMode;

    // Charges a card against the order's remaining balance, and if the charge call does not come
    // back it tries one reversal. Only a sale call with returncode "0" and retcode "00" adds a
    // Payment to the cached order.
    @Override
    public ServiceResponse salePay(ServiceSession session, JSONObject paramsObject) {
        // If validation fails, the validator's own prepared failure response is returned as it is.
        ParamsValidateUtils paramsValidateUtils = new ParamsValidateUtils(session, paramsObject);
        if (!paramsValidateUtils.validate()) {
            return paramsValidateUtils.getServiceResponse();
        }
        // The typed MzkIn is parsed before the key checks, but those checks read the raw
        // paramsObject, so a key that is absent or holds an empty string is rejected.
        MzkIn in = JSON.parseObject(paramsObject.toJSONString(), MzkIn.class);
        // 日志中不输出卡密码
        JSONObject logParams = JSON.parseObject(paramsObject.toJSONString());
        // The password is removed only from a separate log copy; `in` keeps it, and it is later
        // stored on the Payment for use by cancelPay.
        logParams.remove("passwd");
        logger.info("储值卡入参：" + logParams.toJSONString());
        if (!paramsObject.containsKey("cardNo") || paramsObject.getString("cardNo").isEmpty()) {
            return ServiceResponse.buildFailure(session, "100000", "支付必须包含参数[{0}]", new Object[]{"储值卡卡号"});
        }
        if (!paramsObject.containsKey("amount") || paramsObject.getString("amount").isEmpty()) {
            return ServiceResponse.buildFailure(session, "100000", "支付必须包含参数[{0}]", new Object[]{"交易金额"});
        }
        // A null model means no cached order exists for this flow number, and the caller is told
        // to create a new order.
        CacheModel cacheModel = cacheModelService.getCacheModelByFlowNo(in.getFlowNo());
        if (cacheModel == null) {
            return ServiceResponse.buildFailure(session, "100000", "订单[{0}]已失效，请重新生成订单", new Object[]{in.getFlowNo()});
        }
        // Once the order has been sent with success, its payment list is frozen and no card is
        // charged.
        if (cacheModel.getOrder().getSendSuccess()) {
            return ServiceResponse.buildFailure(session, "100000", "订单[{0}]已提交成功，不允许修改付款信息", new Object[]{in.getFlowNo()});
        }
        // The session takes the cached order's enterprise id for the calls that follow.
        session.setEnt_id(cacheModel.getOrder().getEntId());
        // 计算金额
        cacheModel = posLogicServiceImpl.calcBalance(cacheModel);
        // The remaining value comes from the model just recalculated by calcBalance. For example,
        // with 50.00 remaining a payment of 60.00 gives -10.00 and is rejected, while exactly
        // 50.00 gives 0 and is allowed.
        double remainValue = cacheModel.getOrder().getRemainValue();
        // Zero or a negative remainder means the order is already fully paid.
        if (remainValue <= 0.00) {
            return ServiceResponse.buildFailure(session, "100000", "已付清款项，无需再支付！");
        }
        // 剩余金额 - 支付金额
        if ((remainValue - in.getAmount()) < 0.00) {
            return ServiceResponse.buildFailure(session, "100000", "支付金额不能大于剩余付款！");
        }

        // 执行储值卡
        MzkRequestDef mzkreq = new MzkRequestDef(in);
        // This method sends "01" for the charge; the failure branch below switches the same
        // request to "02", which its comment calls a reversal.
        mzkreq.setVtype("01");
        // The order's card URL travels in vmemo; this class's executeCzk reads vmemo as a
        // data-source setting and clears it.
        mzkreq.setVmemo(cacheModel.getOrder().getSysPara().getMzkUrl());

        // The log record is built once before the call so that every branch below fills in and
        // uploads the same object.
        SendBankLogIn sendBankLogIn = toSendBankLogIn(in);
        sendBankLogIn.setErpCode(cacheModel.getOrder().getErpCode());

        // Two levels of result are checked: returncode "0" means the call itself returned, and
        // retcode "00" in the returned MzkResultDef means the card side accepted.
        ServiceResponse res = posSVService.executeCzk(restTemplate, session, mzkreq);
        if (!"0".equals(res.getReturncode())) {
            // 消费请求失败，发起冲正
            mzkreq.setVtype("02");
            // The log type is "1" on every reversal, cancel and refund path and "0" only after a
            // charge call that returned.
            sendBankLogIn.setType("1");
            res = posSVService.executeCzk(restTemplate, session, mzkreq);
            // 冲正执行成功后的返回日志
            if ("0".equals(res.getReturncode())) {
                // The returned data is cast straight to MzkResultDef, so posSVService is expected
                // to put that type in the response.
                MzkResultDef mzkres = (MzkResultDef) res.getData();
                if ("00".equals(mzkres.getRetcode())) {
                    sendBankLogIn.setRetbz("Y");
                    sendBankLogIn.setRetmsg("消费失败，冲正成功");
                    // The returned amount is scaled by 0.01, so "2550" is logged as a balance of
                    // 25.5.
                    sendBankLogIn.setVbal(CastUtil.castDouble(mzkres.getRamount()) * 0.01);
                    // A failed log upload is caught and only logged, so it never changes the
                    // answer the POS gets.
                    try {
                        posManagerService.sendBankLog(restTemplate, session, sendBankLogIn);
                    } catch (Exception e) {
                        logger.info("上传日志发生异常");
                    }
                    // Even after a successful reversal the answer is a failure, because no payment
                    // was recorded and the cached order was not changed.
                    return ServiceResponse.buildFailure(session, "100000", "支付成功未收到返回,已撤销");
                } else {
                    sendBankLogIn.setRetbz("N");
                    sendBankLogIn.setRetmsg("消费失败，冲正失败：" + mzkres.getRerrmsg());
                    try {
                        posManagerService.sendBankLog(restTemplate, session, sendBankLogIn);
                    } catch (Exception e) {
                        logger.info("上传日志发生异常");
                    }
                    // A reversal the card side declined is reported with code 2005 instead of the
                    // generic 100000.
                    return ServiceResponse.buildFailure(session, "2005",
                            "支付未收到返回,已撤销,撤销失败：" + mzkres.getRerrmsg());
                }
            }
            // Reached when the reversal call itself did not return "0", so there is no card reply
            // to report.
            sendBankLogIn.setRetbz("N");
            sendBankLogIn.setRetmsg("消费失败，冲正失败：网络异常");
            try {
                posManagerService.sendBankLog(restTemplate, session, sendBankLogIn);
            } catch (Exception e) {
                logger.info("上传日志发生异常");
            }
            return ServiceResponse.buildFailure(session, "2005", "支付未收到返回,已撤销,撤销失败：未收到返回");
        } else {
            // The charge call returned; whether the card side accepted is decided by retcode
            // alone.
            MzkResultDef mzkres = (MzkResultDef) res.getData();
            sendBankLogIn.setType("0");
            if ("00".equals(mzkres.getRetcode())) {
                Payment payment = new Payment();
                // The generated puid is also used as the row id, and cancelPay later finds this
                // payment by that puid.
                payment.setPuid(UUIDUtils.buildPuid());
                payment.setRownoId(payment.getPuid());
                payment.setRefCode(in.getOrderNo());
                payment.setPayCode(in.getPayCode());
                payment.setPayName(in.getPayName());
                payment.setPayType(in.getPayType());
                // The pay number is the card number from the card side's reply, not the number the
                // POS sent.
                payment.setPayNo(mzkres.getRcardno());
                // The stored password is what cancelPay puts into its reversal request for this
                // payment.
                payment.setPasswd(in.getPasswd());
                // The post-transaction balance is scaled with ManipulatePrecision.mul here, but
                // with a plain multiply for the log below. For example, "10000" becomes 100.0.
                double ramount = ManipulatePrecision.mul(CastUtil.castDouble(mzkres.getRamount()), 0.01);// 交易后金额
                payment.setCouponBalance(ramount);
                // Track data comes from the request's vtrack2, the same field executeCzk routes
                // on.
                payment.setTrackData(mzkreq.getVtrack2());
                payment.setAmount(in.getAmount());// pos支付金额；
                payment.setTerminalNo(in.getTerminalNo());
                // The terminal serial number is taken from the request's vinvno.
                payment.setTerminalSno(mzkreq.getVinvno());
                payment.setCustmnerName(mzkres.getRname());
                payment.setPrecision(in.getPrecision());
                payment.setPrcutMode(in.getCutMode());
                payment.setRate(in.getRate());
                payment.setFlag("1");

                // 把支付添加至支付列表
                payment.setRowno(cacheModel.getPayments().size() + 1);

                // 重新计算金额
                cacheModel = posLogicServiceImpl.calcPayAmout(cacheModel, payment);
                // The cache is saved only on this accepted path; every failure path returns
                // without saving.
                cacheModelService.saveOrUpdateCacheModel(cacheModel);
                sendBankLogIn.setRetbz("Y");
                sendBankLogIn.setRetmsg("成功");
                sendBankLogIn.setVbal(CastUtil.castDouble(mzkres.getRamount()) * 0.01);
                try {
                    posManagerService.sendBankLog(restTemplate, session, sendBankLogIn);
                } catch (Exception e) {
                    logger.info("上传日志发生异常");
                }
                // The response carries the recalculated order, so the POS can show the new
                // remaining value.
                BaseOutModel out = new BaseOutModel();
                out.setOrder(OrderForPos.toOrderForPos(cacheModel));
                return ServiceResponse.buildSuccess(out);
            } else {
                // A declined charge is logged and returned with no reversal attempt and no change
                // to the cache.
                sendBankLogIn.setRetbz("N");
                sendBankLogIn.setRetmsg(mzkres.getRerrmsg());
                try {
                    posManagerService.sendBankLog(restTemplate, session, sendBankLogIn);
                } catch (Exception e) {
                    logger.info("上传日志发生异常");
                }
                return ServiceResponse.buildFailure(session, "100000", "支付失败：" + mzkres.getRerrmsg());
            }
        }
    }

    // Reverses one earlier card payment, found by puid, and on success removes it from the cached
    // order and recalculates the totals.
    @Override
    public ServiceResponse cancelPay(ServiceSession session, JSONObject paramsObject) {
        ParamsValidateUtils paramsValidateUtils = new ParamsValidateUtils(session, paramsObject);
        if (!paramsValidateUtils.validate()) {
            return paramsValidateUtils.getServiceResponse();
        }
        MzkIn in = JSON.parseObject(paramsObject.toJSONString(), MzkIn.class);
        if (!paramsObject.containsKey("cardNo") || paramsObject.getString("cardNo").isEmpty()) {
            return ServiceResponse.buildFailure(session, "100000", "撤销必须包含参数[{0}]", new Object[]{"储值卡卡号"});
        }
        if (!paramsObject.containsKey("amount") || paramsObject.getString("amount").isEmpty()) {
            return ServiceResponse.buildFailure(session, "100000", "撤销必须包含参数[{0}]", new Object[]{"交易金额"});
        }
        CacheModel cacheModel = cacheModelService.getCacheModelByFlowNo(in.getFlowNo());
        if (cacheModel == null) {
            return ServiceResponse.buildFailure(session, "100000", "订单[{0}]已失效，请重新生成订单", new Object[]{in.getFlowNo()});
        }
        if (cacheModel.getOrder().getSendSuccess()) {
            return ServiceResponse.buildFailure(session, "100000", "订单[{0}]已提交成功，不允许修改付款信息", new Object[]{in.getFlowNo()});
        }
        // The first payment whose puid matches is taken; if none matches, the final else branch
        // reports an empty payment row.
        String puid = in.getPuid();
        Payment PreDeletePayment = null;
        // Each cached payment must have a non-null puid, because equals is called on it.
        for (Payment p : cacheModel.getPayments()) {
            if (p.getPuid().equals(puid)) {
                PreDeletePayment = p;
                break;
            }
        }
        // 执行储值卡
        MzkRequestDef mzkreq = new MzkRequestDef(in);
        if (PreDeletePayment != null) {
            // The password comes from the stored payment, not from this request, which has already
            // been through validation only.
            mzkreq.setVpasswd(PreDeletePayment.getPasswd());
            mzkreq.setVtype("02");
            mzkreq.setVmemo(cacheModel.getOrder().getSysPara().getMzkUrl());
            ServiceResponse res = posSVService.executeCzk(restTemplate, session, mzkreq);
            // When the call itself fails, the method returns at once and uploads no bank log.
            if (!"0".equals(res.getReturncode())) {
                return ServiceResponse.buildFailure(session, "100000", "撤销失败：请求失败");
            }
            MzkResultDef mzkres = (MzkResultDef) res.getData();
            SendBankLogIn sendBankLogIn = toSendBankLogIn(in);
            sendBankLogIn.setErpCode(cacheModel.getOrder().getErpCode());
            sendBankLogIn.setType("1");
            if ("00".equals(mzkres.getRetcode())) {
                // 把支付从支付列表中删除
                if (PreDeletePayment != null) {
                    // The payment is removed only after the card side confirms the reversal, and
                    // the totals are recalculated right after.
                    cacheModel.getPayments().remove(PreDeletePayment);
                    // 重新计算金额
                    cacheModel = posLogicServiceImpl.CalcOrderAmountByDeletePayReturn(cacheModel);
                    // A calcResult of -1 returns the model's own error message and code, falling
                    // back to 100000 when the code is blank, before anything is saved.
                    if (cacheModel.getCalcResult() == -1) {
                        String errCode = "100000";
                        if (StringUtils.isNotBlank(cacheModel.getErrCode())) {
                            errCode = cacheModel.getErrCode();
                        }
                        return ServiceResponse.buildFailure(session, errCode, cacheModel.getErrMsg());
                    }
                    cacheModelService.saveOrUpdateCacheModel(cacheModel);
                }
                sendBankLogIn.setRetbz("Y");
                sendBankLogIn.setRetmsg("成功");
                sendBankLogIn.setVbal(CastUtil.castDouble(mzkres.getRamount()) * 0.01);
                try {
                    posManagerService.sendBankLog(restTemplate, session, sendBankLogIn);
                } catch (Exception e) {
                    logger.info("上传日志发生异常");
                }
                BaseOutModel out = new BaseOutModel();
                out.setOrder(OrderForPos.toOrderForPos(cacheModel));
                return ServiceResponse.buildSuccess(out);
            } else {
                sendBankLogIn.setRetbz("N");
                sendBankLogIn.setRetmsg(mzkres.getRerrmsg());
                try {
                    posManagerService.sendBankLog(restTemplate, session, sendBankLogIn);
                } catch (Exception e) {
                    logger.info("上传日志发生异常");
                }
                return ServiceResponse.buildFailure(session, "100000", "撤销失败：" + mzkres.getRerrmsg());
            }
        } else {
            // Reached when no cached payment has the given puid, so no card request is sent.
            return ServiceResponse.buildFailure(session, "100000", "撤销付款失败原因[{0}]", new Object[]{"付款行为空"});
        }
    }

    // Refunds to a card by sending type "02", then records the refund as a new Payment on the
    // cached order. Unlike salePay and cancelPay, it does not check whether the order was already
    // sent.
    @Override
    public ServiceResponse saleRefund(ServiceSession session, JSONObject paramsObject) {
        ParamsValidateUtils paramsValidateUtils = new ParamsValidateUtils(session, paramsObject);
        if (!paramsValidateUtils.validate()) {
            return paramsValidateUtils.getServiceResponse();
        }
        MzkIn in = JSON.parseObject(paramsObject.toJSONString(), MzkIn.class);
        if (!paramsObject.containsKey("cardNo") || paramsObject.getString("cardNo").isEmpty()) {
            return ServiceResponse.buildFailure(session, "100000", "消单必须包含参数[{0}]", new Object[]{"储值卡卡号"});
        }
        if (!paramsObject.containsKey("amount") || paramsObject.getString("amount").isEmpty()) {
            return ServiceResponse.buildFailure(session, "100000", "消单必须包含参数[{0}]", new Object[]{"交易金额"});
        }
        CacheModel cacheModel = cacheModelService.getCacheModelByFlowNo(in.getFlowNo());
        if (cacheModel == null) {
            return ServiceResponse.buildFailure(session, "100000", "订单[{0}]已失效，请重新生成订单", new Object[]{in.getFlowNo()});
        }

        // 执行储值卡
        MzkRequestDef mzkreq = new MzkRequestDef(in);
        mzkreq.setVtype("02");
        mzkreq.setVmemo(cacheModel.getOrder().getSysPara().getMzkUrl());
        ServiceResponse res = posSVService.executeCzk(restTemplate, session, mzkreq);
        // When the call itself fails, the method returns without uploading a bank log.
        if (!"0".equals(res.getReturncode())) {
            return ServiceResponse.buildFailure(session, "100000", "消单失败：请求失败");
        }

        MzkResultDef mzkres = (MzkResultDef) res.getData();
        SendBankLogIn sendBankLogIn = toSendBankLogIn(in);
        sendBankLogIn.setErpCode(cacheModel.getOrder().getErpCode());
        sendBankLogIn.setType("1");
        if ("00".equals(mzkres.getRetcode())) {
            Payment payment = new Payment();
            payment.setPuid(UUIDUtils.buildPuid());
            payment.setRownoId(payment.getPuid());
            payment.setPayCode(in.getPayCode());
            payment.setPayName(in.getPayName());
            payment.setPayType(in.getPayType());
            payment.setPayNo(mzkres.getRcardno());
            double ramount = ManipulatePrecision.mul(CastUtil.castDouble(mzkres.getRamount()), 0.01);// 交易后金额
            payment.setCouponBalance(ramount);
            payment.setTrackData(mzkreq.getVtrack2());
            payment.setAmount(in.getAmount());
            // The MIS terminal id is filled only on refund payments, from the request's vtermno.
            payment.setMisTerminalId(mzkreq.getVtermno());
            payment.setTerminalSno(mzkreq.getVinvno());
            payment.setTerminalNo(in.getTerminalNo());
            payment.setPrcutMode(in.getCutMode());
            payment.setPrecision(in.getPrecision());
            payment.setRate(in.getRate());
            payment.setCustmnerName(mzkres.getRname());
            payment.setFlag("1");
            // The row number equals the current count: with two cached payments, the new row is 2.
            payment.setRowno(cacheModel.getPayments().size());
            // 重新计算金额
            cacheModel = posLogicServiceImpl.calcPayAmout(cacheModel, payment);
            // The recalculated model is saved before the log upload, so a failed upload cannot
            // undo it.
            cacheModelService.saveOrUpdateCacheModel(cacheModel);
            sendBankLogIn.setRetbz("Y");
            sendBankLogIn.setRetmsg("成功");
            sendBankLogIn.setVbal(CastUtil.castDouble(mzkres.getRamount()) * 0.01);
            try {
                posManagerService.sendBankLog(restTemplate, session, sendBankLogIn);
            } catch (Exception e) {
                logger.info("上传日志发生异常");
            }
            BaseOutModel out = new BaseOutModel();
            out.setOrder(OrderForPos.toOrderForPos(cacheModel));
            return ServiceResponse.buildSuccess(out);
        } else {
            sendBankLogIn.setRetbz("N");
            sendBankLogIn.setRetmsg(mzkres.getRerrmsg());
            try {
                posManagerService.sendBankLog(restTemplate, session, sendBankLogIn);
            } catch (Exception e) {
                logger.info("上传日志发生异常");
            }
            return ServiceResponse.buildFailure(session, "100000", "消单失败：" + mzkres.getRerrmsg());
        }
    }

    // Reads a card balance with type "05". Only cardNo is required; the cached order is needed
    // just for its card URL and is never changed.
    @Override
    public ServiceResponse saleQuery(ServiceSession session, JSONObject paramsObject) {
        ParamsValidateUtils paramsValidateUtils = new ParamsValidateUtils(session, paramsObject);
        if (!paramsValidateUtils.validate()) {
            return paramsValidateUtils.getServiceResponse();
        }
        MzkIn in = JSON.parseObject(paramsObject.toJSONString(), MzkIn.class);
        if (!paramsObject.containsKey("cardNo") || paramsObject.getString("cardNo").isEmpty()) {
            return ServiceResponse.buildFailure(session, "100000", "支付必须包含参数[{0}]", new Object[]{"储值卡卡号"});
        }
        CacheModel cacheModel = cacheModelService.getCacheModelByFlowNo(in.getFlowNo());
        if (cacheModel == null) {
            return ServiceResponse.buildFailure(session, "100000", "订单[{0}]已失效，请重新生成订单", new Object[]{in.getFlowNo()});
        }
        // 执行储值卡
        MzkRequestDef mzkreq = new MzkRequestDef(in);
        mzkreq.setVtype("05");
        mzkreq.setVmemo(cacheModel.getOrder().getSysPara().getMzkUrl());
        ServiceResponse res = posSVService.executeCzk(restTemplate, session, mzkreq);
        if (!"0".equals(res.getReturncode())) {
            return ServiceResponse.buildFailure(session, "100000", "查询失败：请求失败");
        }
        MzkResultDef mzkres = (MzkResultDef) res.getData();
        if ("00".equals(mzkres.getRetcode())) {
            // The returned amount is scaled by 0.01: "12345" gives money = 123.45 in the JSON
            // reply.
            double money =
                    ManipulatePrecision.mul(CastUtil.castDouble(mzkres.getRamount()), 0.01);// 交易后金额
            JSONObject json = new JSONObject();
            json.put("money", money);
            return ServiceResponse.buildSuccess(json);
        } else {
            return ServiceResponse.buildFailure(session, "100000", "查询余额失败：" + mzkres.getRerrmsg());
        }

    }

    // Sends a reversal (type "02") straight to the DAO, without posSVService and without a cached
    // order. Because of that, the log gets no erpCode here and vmemo is not set.
    @Override
    public ServiceResponse saleReserve(ServiceSession session, JSONObject paramsObject) {
        ParamsValidateUtils paramsValidateUtils = new ParamsValidateUtils(session, paramsObject);
        if (!paramsValidateUtils.validate()) {
            return paramsValidateUtils.getServiceResponse();
        }
        MzkIn in = JSON.parseObject(paramsObject.toJSONString(), MzkIn.class);
        if (!paramsObject.containsKey("cardNo") || paramsObject.getString("cardNo").isEmpty()) {
            return ServiceResponse.buildFailure(session, "100000", "冲正必须包含参数[{0}]", new Object[]{"储值卡卡号"});
        }
        if (!paramsObject.containsKey("amount") || paramsObject.getString("amount").isEmpty()) {
            return ServiceResponse.buildFailure(session, "100000", "冲正必须包含参数[{0}]", new Object[]{"交易金额"});
        }
        MzkRequestDef mzkreq = new MzkRequestDef(in);
        mzkreq.setVtype("02");
        MzkResultDef mzkres = new MzkResultDef();
        String cardNo = in.getCardNo();
        // A card number containing "=" goes to a database picked by its prefix; any other number
        // goes to sendDzk.
        if (cardNo.contains("=")) {
            // 按卡号首位和长度选择数据源
            String dataSource = "";
            // Only the first character is compared, and the length test below uses just the part
            // before the first "=".
            String first = cardNo.substring(0, 1);
            // The length test is checked before the digit tests, so "8123=99" (prefix length 4)
            // goes to xykDataSource, not lmsDataSource. A 16-digit prefix starting with 5 goes to
            // hkyhDataSource.
            if ("7".equals(first) || cardNo.split("=")[0].length() < 13) {
                dataSource = "xykDataSource";
            } else if ("8".equals(first)) {
                dataSource = "lmsDataSource";
            } else if ("5".equals(first)) {
                dataSource = "hkyhDataSource";
            } else if ("9".equals(first)) {
                dataSource = "xmsDataSource";
            } else {
                // Any other first character with a prefix of 13 or more is rejected before
                // anything is sent.
                return ServiceResponse.buildFailure(session, "2005", "冲正失败：卡号错误");
            }
            mzkres = mzkServerDaoImpl.sendMzk(JSON.toJSONString(mzkreq), dataSource);
        } else {
            mzkres = mzkServerDaoImpl.sendDzk(JSON.toJSONString(mzkreq));
        }
        SendBankLogIn sendBankLogIn = toSendBankLogIn(in);
        // Both outcomes are logged with type "1", like the other reversal paths.
        sendBankLogIn.setType("1");
        if ("00".equals(mzkres.getRetcode())) {
            sendBankLogIn.setRetbz("Y");
            sendBankLogIn.setRetmsg("成功");
            sendBankLogIn.setVbal(CastUtil.castDouble(mzkres.getRamount()) * 0.01);
            try {
                posManagerService.sendBankLog(restTemplate, session, sendBankLogIn);
            } catch (Exception e) {
                logger.info("上传日志发生异常");
            }
            JSONObject json = new JSONObject();
            // The success reply holds only the retcode, not the balance.
            json.put("retcode", mzkres.getRetcode());
            return ServiceResponse.buildSuccess(json);
        } else {
            sendBankLogIn.setRetbz("N");
            sendBankLogIn.setRetmsg(mzkres.getRerrmsg());
            try {
                posManagerService.sendBankLog(restTemplate, session, sendBankLogIn);
            } catch (Exception e) {
                logger.info("上传日志发生异常");
            }
            return ServiceResponse.buildFailure(session, "2005", "冲正失败：" + mzkres.getRerrmsg());
        }
    }

    // Tries to open a JDBC connection to the "url" parameter through Test.getConnection and
    // reports the result as text. All three outcomes are returned through buildSuccess, so only
    // the message tells success from failure.
    @Override
    public ServiceResponse saleQuery1(ServiceSession session, JSONObject paramsObject) {
        // 测试数据库连接
        Connection connection = null;
        try {
            connection = Test.getConnection(paramsObject.getString("url"));
        } catch (Exception e) {
            return ServiceResponse.buildSuccess("连接oracle数据库失败");
        }
        if (connection != null) {
            System.out.println("连接oracle数据库成功:" + connection);
            return ServiceResponse.buildSuccess("连接oracle数据库成功");
        }
        System.out.println("连接oracle数据库失败!!!");
        return ServiceResponse.buildSuccess("连接oracle数据库失败");
    }

    // Copies card, shop, invoice, amount, terminal, operator and order-number fields from the
    // input into a bank log record, stamped with the current time as yyyy-MM-dd HH:mm:ss. Callers
    // that have a cached order set erpCode on the result afterwards.
    public SendBankLogIn toSendBankLogIn(MzkIn mzkin) {
        SendBankLogIn in = new SendBankLogIn();
        in.setCardno(mzkin.getCardNo());
        in.setErpCode(in.getErpCode());
        in.setMkt(mzkin.getShopCode());
        in.setFphm(mzkin.getInvno());
        in.setJe(mzkin.getAmount());
        // The log terminal is the card terminal number, while syjh below holds the POS terminal
        // number.
        in.setTermno(mzkin.getMzkTerminalNo());
        in.setPayCode(mzkin.getPayCode());
        Date date = new Date();
        SimpleDateFormat s = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        in.setRqsj(s.format(date));
        in.setSyjh(mzkin.getTerminalNo());
        in.setSyyh(mzkin.getTerminalOperator());
        // The order number is used as the trace key for the logged transaction.
        in.setTrace(mzkin.getOrderNo());
        return in;
    }

    // Takes a raw MzkRequestDef as JSON, switches the DAO's data source using vmemo, and then
    // routes by the track data. The DAO result is wrapped as it is, so callers must check its
    // retcode.
    @Override
    public ServiceResponse executeCzk(ServiceSession session, JSONObject paramsObject) {
        MzkRequestDef mzkreq = JSON.parseObject(paramsObject.toJSONString(), MzkRequestDef.class);
        // vmemo is read as the data-source setting, and that is the card URL the handlers above
        // put in it.
        String sysParaInfo = mzkreq.getVmemo();
        // It is cleared before the request is serialized below, so the payload sent to the DAO
        // carries an empty vmemo.
        mzkreq.setVmemo("");
        // 按储值卡参数切换数据源
        mzkServerDaoImpl.changeDataSource(sysParaInfo);
        MzkResultDef mzkres = new MzkResultDef();
        String cardNo = mzkreq.getVtrack2();
        // The routing matches saleReserve but reads vtrack2 instead of the card number and fails
        // with 100000 instead of 2005. For example, "9000000000000001=12" goes to xmsDataSource.
        if (cardNo.contains("=")) {
            String dataSource = "";
            String first = cardNo.substring(0, 1);
            if ("7".equals(first) || cardNo.split("=")[0].length() < 13) {
                dataSource = "xykDataSource";
            } else if ("8".equals(first)) {
                dataSource = "lmsDataSource";
            } else if ("5".equals(first)) {
                dataSource = "hkyhDataSource";
            } else if ("9".equals(first)) {
                dataSource = "xmsDataSource";
            } else {
                return ServiceResponse.buildFailure(session, "100000", "交易失败：卡号错误");
            }
            mzkres = mzkServerDaoImpl.sendMzk(JSON.toJSONString(mzkreq), dataSource);
        } else {
            mzkres = mzkServerDaoImpl.sendDzk(JSON.toJSONString(mzkreq));
        }
        // Whatever the DAO returned, declines included, is wrapped with buildSuccess; only a bad
        // card prefix gives a failure here.
        return ServiceResponse.buildSuccess(mzkres);
    }
}
