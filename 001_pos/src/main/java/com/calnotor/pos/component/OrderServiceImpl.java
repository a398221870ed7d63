/*
 * Serves the POS order workflow over one CacheModel per transaction, which is stored in the cache
 * service under its flow number. getFlowNo creates that model, and the discount, return, pricing,
 * payment and confirm calls each reload it, change it and save it back. A typical request
 * validates its JSON, rejects the order when allowEditGoods or sendSuccess forbids the change,
 * calls the promotion, order, main-data or POS-manager centre through RestTemplate, recalculates
 * through posLogicServiceImpl or posLogicCompoment, saves, and maps the model to a POS output
 * object. countAll clears allowEditGoods once pricing succeeds and cancelPay sets it again, while
 * a successful save in payConfirm sets sendSuccess and locks payment edits. Helpers report failure
 * either as a failed ServiceResponse or by setting calcResult to -1 with errCode and errMsg on the
 * model.
 */
package com.calnotor.pos.component;

import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.stereotype.Service;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calnotor.enu.order.OrderStateEnum;
import com.calnotor.model.order.OrdersDetailModel;
import com.calnotor.model.order.OrdersDetailPopModel;
import com.calnotor.model.order.OrdersGainDetailModel;
import com.calnotor.model.order.OrdersGainModel;
import com.calnotor.model.order.OrdersModel;
import com.calnotor.model.order.OrdersPayModel;
import com.calnotor.model.order.OrdersUseCouponModel;
import com.calnotor.pos.component.async.AsyncTask;
import com.calnotor.pos.component.common.SellType;
import com.calnotor.pos.component.common.WorkLogType;
import com.calnotor.pos.component.common.YPopStatusType;
import com.calnotor.pos.component.service.ChinaYWService;
import com.calnotor.pos.component.util.ReadOrWriterUtil;
import com.calnotor.pos.model.AnalyzeBarcodeDef;
import com.calnotor.pos.model.BackPrintDef;
import com.calnotor.pos.model.BackPrintGoodsInfo;
import com.calnotor.pos.model.BaseOutModel;
import com.calnotor.pos.model.CacheModel;
import com.calnotor.pos.model.ConsumersData;
import com.calnotor.pos.model.Coupon;
import com.calnotor.pos.model.CouponGain;
import com.calnotor.pos.model.CouponUse;
import com.calnotor.pos.model.DzcGoodsDetail;
import com.calnotor.pos.model.ExceptPay;
import com.calnotor.pos.model.ExceptPayForPos;
import com.calnotor.pos.model.GetSyncDataCount;
import com.calnotor.pos.model.GiftsGroup;
import com.calnotor.pos.model.Goods;
import com.calnotor.pos.model.GoodsForPos;
import com.calnotor.pos.model.OperUser;
import com.calnotor.pos.model.Order;
import com.calnotor.pos.model.OrderForPos;
import com.calnotor.pos.model.OrderGains;
import com.calnotor.pos.model.PayMode;
import com.calnotor.pos.model.Payment;
import com.calnotor.pos.model.PaymentForPos;
import com.calnotor.pos.model.PaymentInfo;
import com.calnotor.pos.model.PopDetail;
import com.calnotor.pos.model.PosClearInfoDef;
import com.calnotor.pos.model.PrintInfo;
import com.calnotor.pos.model.RatesStatisticsDef;
import com.calnotor.pos.model.SalesStatisticsDef;
import com.calnotor.pos.model.SimpleQueryIn;
import com.calnotor.pos.model.SysPara;
import com.calnotor.pos.model.SysParaInfo;
import com.calnotor.pos.model.aeoncrm.request.UpdateStampIn;
import com.calnotor.pos.model.aeoncrm.response.ProfileOut;
import com.calnotor.pos.model.aeoncrm.response.UpdateStampOut;
import com.calnotor.pos.model.cnaeon.response.SubCompany;
import com.calnotor.pos.model.mainDataCentre.CategoryProperty;
import com.calnotor.pos.model.mainDataCentre.GoodsInfo;
import com.calnotor.pos.model.mainDataCentre.request.GetGoodsDetailIn;
import com.calnotor.pos.model.mainDataCentre.request.GetQuotaInfoIn;
import com.calnotor.pos.model.mainDataCentre.request.GetRegionRuleNameIn;
import com.calnotor.pos.model.mainDataCentre.request.PaySerchIn;
import com.calnotor.pos.model.mainDataCentre.request.UpdateQuotaInfoIn;
import com.calnotor.pos.model.mainDataCentre.response.GetGoodsDetailOut;
import com.calnotor.pos.model.mainDataCentre.response.GetQuotaInfoOut;
import com.calnotor.pos.model.mainDataCentre.response.GetRegionInfoOut;
import com.calnotor.pos.model.mainDataCentre.response.GetRegionRuleNameOut;
import com.calnotor.pos.model.mainDataCentre.response.PaySerchOut;
import com.calnotor.pos.model.mainDataCentre.response.SearchMealDetailOut;
import com.calnotor.pos.model.orderCentre.BackPrintItem;
import com.calnotor.pos.model.orderCentre.OrderClearInfoDef;
import com.calnotor.pos.model.orderCentre.OrderRateStatisticsDef;
import com.calnotor.pos.model.orderCentre.OrderSalesStatisticsDef;
import com.calnotor.pos.model.orderCentre.SaleOrders;
import com.calnotor.pos.model.orderCentre.request.DeleteOrderLocal;
import com.calnotor.pos.model.orderCentre.request.GetClearInfoIn;
import com.calnotor.pos.model.orderCentre.request.GetSalesStatisticsForCardIn;
import com.calnotor.pos.model.orderCentre.request.GetSalesStatisticsIn;
import com.calnotor.pos.model.orderCentre.request.OrderQueryIn;
import com.calnotor.pos.model.orderCentre.request.PrintLogIn;
import com.calnotor.pos.model.orderCentre.request.SearchLocalOrdersIn;
import com.calnotor.pos.model.orderCentre.request.StallBackPrintIn;
import com.calnotor.pos.model.orderCentre.request.SynQueryOrderIn;
import com.calnotor.pos.model.orderCentre.request.SyncLocalOrderIn;
import com.calnotor.pos.model.orderCentre.response.GetClearInfoOut;
import com.calnotor.pos.model.orderCentre.response.GetOrdersDetailOut;
import com.calnotor.pos.model.orderCentre.response.GetSalesStatisticsForCardOut;
import com.calnotor.pos.model.orderCentre.response.GetSalesStatisticsOut;
import com.calnotor.pos.model.orderCentre.response.OrdersQueryOut;
import com.calnotor.pos.model.orderCentre.response.SaveOrdersOut;
import com.calnotor.pos.model.orderCentre.response.SearchLocalOrdersOut;
import com.calnotor.pos.model.orderCentre.response.SynQueryOrderOut;
import com.calnotor.pos.model.posManager.BankCardInfoDef;
import com.calnotor.pos.model.posManager.ElecScaleCodeRule;
import com.calnotor.pos.model.posManager.StampExchangeInfo;
import com.calnotor.pos.model.posManager.request.ElecScaleCodeRuleIn;
import com.calnotor.pos.model.posManager.request.GetBankCardInfoIn;
import com.calnotor.pos.model.posManager.request.OperUserIn;
import com.calnotor.pos.model.posManager.request.QuerySyncDataIn;
import com.calnotor.pos.model.posManager.request.QueryTerminalInfoIn;
import com.calnotor.pos.model.posManager.request.SysparaIn;
import com.calnotor.pos.model.posManager.request.UpdatePosCenterSynStatus;
import com.calnotor.pos.model.posManager.response.ElecScaleCodeRuleOut;
import com.calnotor.pos.model.posManager.response.GetBankCardInfoOut;
import com.calnotor.pos.model.posManager.response.OperUserOut;
import com.calnotor.pos.model.posManager.response.QuerySyncDataOut;
import com.calnotor.pos.model.posManager.response.QueryTerminalInfoOut;
import com.calnotor.pos.model.posManager.response.SysparaOut;
import com.calnotor.pos.model.promotionCentre.SellPayment;
import com.calnotor.pos.model.promotionCentre.request.CalSaleReturnIn;
import com.calnotor.pos.model.promotionCentre.request.CalcafFirmIn;
import com.calnotor.pos.model.promotionCentre.request.CalcsingleIn;
import com.calnotor.pos.model.promotionCentre.request.CouponGainCalcIn;
import com.calnotor.pos.model.promotionCentre.request.CouponuseConsumeIn;
import com.calnotor.pos.model.promotionCentre.request.GetGiveRuleIn;
import com.calnotor.pos.model.promotionCentre.response.CalSaleReturnOut;
import com.calnotor.pos.model.promotionCentre.response.CalcafFirmOut;
import com.calnotor.pos.model.promotionCentre.response.CalcsingleOut;
import com.calnotor.pos.model.promotionCentre.response.CouponGainCalcOut;
import com.calnotor.pos.model.promotionCentre.response.GetGiveRuleOut;
import com.calnotor.pos.model.request.BackPrintIn;
import com.calnotor.pos.model.request.CancelPayIn;
import com.calnotor.pos.model.request.ChangeOrderSnoIn;
import com.calnotor.pos.model.request.ChangeOrderTypeIn;
import com.calnotor.pos.model.request.ConfirmSaleReturnIn;
import com.calnotor.pos.model.request.CopySnoIn;
import com.calnotor.pos.model.request.CountAllIn;
import com.calnotor.pos.model.request.DeletePaymentIn;
import com.calnotor.pos.model.request.GetClearInfoPosIn;
import com.calnotor.pos.model.request.GetFlowNoIn;
import com.calnotor.pos.model.request.GetOrderIn;
import com.calnotor.pos.model.request.GetOrderInfoIn;
import com.calnotor.pos.model.request.GetOrdersIn;
import com.calnotor.pos.model.request.GetSalesStatisticsForCardPosIn;
import com.calnotor.pos.model.request.GetSalesStatisticsForPosIn;
import com.calnotor.pos.model.request.PayConfirmIn;
import com.calnotor.pos.model.request.PaymentIn;
import com.calnotor.pos.model.request.QueryGiveRuleIn;
import com.calnotor.pos.model.request.QuerySalesIn;
import com.calnotor.pos.model.request.RecordPrintLogIn;
import com.calnotor.pos.model.request.RefreshBackPrintInfo;
import com.calnotor.pos.model.request.RefreshDeliveryInfoIn;
import com.calnotor.pos.model.request.SaleReturnIn;
import com.calnotor.pos.model.request.SaleReturnQueryIn;
import com.calnotor.pos.model.request.SaveSaleReturnIn;
import com.calnotor.pos.model.request.SynSalesIn;
import com.calnotor.pos.model.request.UpdatePaymentStatusIn;
import com.calnotor.pos.model.response.AmcMemberLoginOut;
import com.calnotor.pos.model.response.BackPrintOut;
import com.calnotor.pos.model.response.CancelAssginTypeDisOut;
import com.calnotor.pos.model.response.CancelPayOut;
import com.calnotor.pos.model.response.CountAllOut;
import com.calnotor.pos.model.response.GetClearInfoPosOut;
import com.calnotor.pos.model.response.GetFlowNoOut;
import com.calnotor.pos.model.response.GetRateStatisticsPosOut;
import com.calnotor.pos.model.response.GetRefundOrderInfoOut;
import com.calnotor.pos.model.response.GetSalesStatisticsPosOut;
import com.calnotor.pos.model.response.PayConfirmOut;
import com.calnotor.pos.model.response.QueryGiveRuleOut;
import com.calnotor.pos.model.response.QuerySalesOut;
import com.calnotor.pos.model.response.RefreshOctopusInfoOut;
import com.calnotor.pos.model.response.SaleReturnOut;
import com.calnotor.pos.model.response.TransferAeonCardNoOut;
import com.calnotor.pos.model.yongwang.request.YWMemberConsumeReverseIn;
import com.calnotor.pos.model.yongwang.response.YWMemberOut;
import com.calnotor.pos.service.OrderService;
import com.calnotor.pos.service.common.CacheModelService;
import com.calnotor.pos.service.sync.SyncTradeService;
import com.calnotor.pos.util.CastUtil;
import com.calnotor.pos.util.Convert;
import com.calnotor.pos.util.DataExchageUtils;
import com.calnotor.pos.util.HttpUtils;
import com.calnotor.pos.util.JsonUtils;
import com.calnotor.pos.util.ManipulatePrecision;
import com.calnotor.pos.util.ParamsValidateUtils;
import com.calnotor.pos.util.UUIDUtils;
import com.calnotor.pos.util.ValidateUtils;
import com.product.model.ServiceResponse;
import com.product.model.ServiceSession;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.data.redis.core.ValueOperations;
import org.springframework.web.client.RestTemplate;

/**
 * The bean is registered only when the epos.run property is "yes" or is not set at all; any other
 * value leaves OrderService without this implementation.
 */
@ConditionalOnProperty(name = {"epos.run"},havingValue = "yes" ,matchIfMissing = true)
@Service
public class OrderServiceImpl extends CommonService implements OrderService {

    private static final Logger LOGGER = LoggerFactory.getLogger(OrderServiceImpl.class);
    //版本控制
    private String timestamp = "20200731.01";
    @Autowired
    RestTemplate restTemplate;

    @Autowired
    AeonCrmServiceImpl aeonAMCService;

    @Autowired
    CacheModelService cacheModelService;

    @Autowired
    PosLogicServiceImpl posLogicServiceImpl;

    @Autowired
    PosLogicCompoment posLogicCompoment;

    @Autowired
    SyncTradeService syncTradeServiceImpl;

    @Autowired
    PromotionServiceImpl promotionServiceImpl;

    @Autowired
    private MemberServiceImpl memberService;

    @Autowired
    private CartServiceImpl cartServiceImpl;

    // When routeMode is "0", cancelOrder and payConfirm also delete the order file written by
    // ReadOrWriterUtil, and getSynCount and posCenterSynData do real work; with any other value
    // those steps are skipped or reported as not needed.
    @Value("${server.route.mode}")
    private String routeMode;

    // posCenterSynData uses this Redis value store twice: it writes a progress value under the
    // request uuid and reads "<uuid>:status", where the value "stop" ends the upload loop early.
    @Resource(name = "stringRedisTemplate")
    private ValueOperations<String, String> opsForValue;

    @Autowired
    private ChinaYWService chinaYWService;

    @Autowired
    PointConsumeReverseServiceImpl pointConsumeReverseService;

    @Autowired
    private YWMemberPointServiceImpl yWMemberPointService;

    // disc, discAmount, cancelOrder, copySno and payConfirm send their work-log and cancel-log
    // records through this component, passing the session and the current Order.
    @Autowired
    AsyncTask asyncTask;

    @Override
    public ServiceResponse saleReturn(ServiceSession session, JSONObject paramsObject) {
        ParamsValidateUtils paramsValidateUtils = new ParamsValidateUtils(session, paramsObject);
        if (!paramsValidateUtils.validate()) {
            return paramsValidateUtils.getServiceResponse();
        }
        // autoBackPayCode is needed up front because it is copied onto the model and passed to the
        // mode "1" step as the payment code for generated deduction rows.
        if (!paramsObject.containsKey("autoBackPayCode") || paramsObject.getString("autoBackPayCode").isEmpty()) {
            return ServiceResponse.buildFailure(session, "100000", "计算退货必须包含参数[{0}]", new Object[]{"自动生成扣回行的付款方式代码"});
        }
        // calcMode drives which calculation stages run below; the existing text names its values
        // 0, 1 and 2, and "99" and "-1" are also handled further down.
        if (!paramsObject.containsKey("calcMode") || paramsObject.getString("calcMode").isEmpty()) {
            return ServiceResponse.buildFailure(session, "100000", "计算退货必须包含参数[{0}]", new Object[]{"退货状态 0 首次 1 选完赠品 2 扣完返券"});
        }

        SaleReturnIn salesReturnIn = JSON.parseObject(paramsObject.toJSONString(), SaleReturnIn.class);
        // Precondition: the flow number must already have a cache entry holding the return lines,
        // because the model is dereferenced straight away.
        CacheModel cacheModel = cacheModelService.getCacheModelByFlowNo(salesReturnIn.getFlowNo());
        cacheModel.setAutoBackCode(paramsObject.getString("autoBackPayCode"));
        // The backup is taken only when none exists, so repeated saleReturn calls keep the first
        // snapshot of goods and payments; countAll and cancelPay later restore from that same
        // snapshot.
        if (null == cacheModel.getBakGoods() || (null != cacheModel.getBakGoods() && cacheModel.getBakGoods().size() <= 0)) {
            //产生1份数据的备份,后面可以恢复赋值到cacheModel
            cacheModel.backGoodsAndPayments();
        }
        String calcMode = paramsObject.getString("calcMode");//退货状态 0 首次 1 选完赠品 2 扣完返券
        // Order type "2" switches calcMode to "-1", so the promotion-centre step for mode "0"
        // never runs for it.
        if ("2".equals(cacheModel.getOrder().getOrderType())) {
            calcMode = "-1";//反向交易不需要计算
        }
        ServiceResponse sr;
        // Mode "0" clears earlier market results on the model, sends the return to the promotion
        // centre, merges the answer through CalcOrderAfterCheckReturnMode0 and stores the centre's
        // calcBilid as seqNo, which calcaffirm and the coupon reversal calls use later.
        if (calcMode.equals("0")) {
            CalSaleReturnIn calSaleReturnIn = new CalSaleReturnIn(cacheModel);
            cacheModel.callMarketClear();
            sr = promotionCentreService.calSaleReturn(restTemplate, session, calSaleReturnIn);
            if (!sr.getReturncode().equals("0")) {
                return sr;
            }
            CalSaleReturnOut calSaleReturnOut = (CalSaleReturnOut) sr.getData();
            //将响应数据写入缓存
            cacheModel = posLogicServiceImpl.CalcOrderAfterCheckReturnMode0(cacheModel, calSaleReturnOut, paramsObject.getString("notYpopPayCodes"), session);
            if (cacheModel.getCalcResult() == -1) {
                return ServiceResponse.buildFailure(session, "100000", "计算错误提示[{0}]", new Object[]{cacheModel.getErrMsg()});
            }
            cacheModel.getOrder().setSeqNo(calSaleReturnOut.getCalcBilid());
        }

        //退货是否返券
        if ("99".equals(calcMode) || cacheModel.getRefundGiftList().size() > 0) {
        } else {
            calcMode = "1";
        }

        // Mode "1" applies the gift list from the request with the chosen giftMode; when no
        // coupons are left to deduct, calcMode moves on to "2".
        if (calcMode.equals("1")) {
            cacheModel = posLogicServiceImpl.CalcOrderAfterCheckReturnMode1(cacheModel, salesReturnIn.getGiftList(),
                    paramsObject.getString("autoBackPayCode"), paramsObject.getString("giftMode"), session);
            if (cacheModel.getCalcResult() == -1) {
                return ServiceResponse.buildFailure(session, "100000", "计算错误提示[{0}]", new Object[]{cacheModel.getErrMsg()});
            }
            if (null == cacheModel.getDeductedCoupons() || (null != cacheModel.getDeductedCoupons() && cacheModel.getDeductedCoupons().size() == 0))
                calcMode = "2";
        }

        //反向不执行扣减积分
        if (!"2".equals(cacheModel.getOrder().getOrderType())) {
            //计算扣减积分,读取优惠券进行扣减积分
            double returnPoint = 0;
            List<Goods> goodsList = cacheModel.getGoodsList();
            if (null != goodsList && goodsList.size() > 0) {
                for (int i = 0; i < goodsList.size(); i++) {
                    Goods goods = goodsList.get(i);
                    List<CouponGain> couponGains = goods.getCouponGains();
                    // Goods without coupon gains are skipped, so an order with no gains ends with
                    // a thisTimePoint of 0.
                    if (null == couponGains || (null != couponGains && couponGains.size() <= 0)) {
                        continue;
                    }
                    for (int j = 0; j < couponGains.size(); j++) {
                        CouponGain couponGain = couponGains.get(j);
                        if ("01".equals(couponGain.getCouponGroup())) {
                            returnPoint = ManipulatePrecision.add(returnPoint, couponGain.getAmount());
                        }
                    }
                }
            }
            cacheModel.getOrder().setThisTimePoint(ManipulatePrecision.getDetailOverFlow(returnPoint, "4"));
        }

        //重新计算付款
        cacheModel = posLogicCompoment.calcPayBalance(cacheModel);
        //计算余额,需要先算付款,再算溢余
        if ("0".equals(cacheModel.getOrder().getSysPara().getOverageMode()) && ManipulatePrecision.doubleCompare(cacheModel.getOrder().getRoundUpOverageValue(), 0.0, 2) > 0)
            cacheModel = addOveragePopDetail(session, cacheModel, false);

        //保存缓存
        cacheModelService.saveOrUpdateCacheModel(cacheModel);
        // SaleReturnOut is built from the saved model; its resultMode may then be overwritten
        // depending on calcMode and on whether it carries gifts or coupons.
        SaleReturnOut out = new SaleReturnOut(cacheModel);
        if ("99".equals(calcMode)) {
            out.setResultMode("99");
        } else if ("-1".equals(calcMode)) {
            cacheModel.getOrder().setAllowEditGoods(false);
        } else {
            // When gifts remain the result is "1"; coupons give "2" only if the result is not
            // already "1", so gifts take priority over coupons.
            if (out.getGifts() != null && out.getGifts().size() > 0) {
                out.setResultMode("1");
            }
            if (out.getCoupons() != null && out.getCoupons().size() > 0 && !out.getResultMode().equals("1")) {
                out.setResultMode("2");
            }
            // resultMode "0" means nothing is left to choose, and the in-memory order is marked as
            // not editable.
            if ("0".equals(out.getResultMode())) {
                //改售也禁止
                cacheModel.getOrder().setAllowEditGoods(false);
            }
        }
        return ServiceResponse.buildSuccess(out);
    }

	// Opens a new transaction. It builds the flow number, loads the company code, system
	// parameters, default payment, terminal, operator and scale-code data, and saves the first
	// CacheModel. Every failed lookup returns before the save, so a failed call leaves no cache
	// entry behind.
	@Override
	public ServiceResponse getFlowNo(ServiceSession session,JSONObject paramsObject) {
		try{
			// 解析参数判空
			GetFlowNoIn in = JSON.parseObject(paramsObject.toJSONString(), GetFlowNoIn.class);
			try {
				// checkFieldNotNull reports a missing required field by throwing, and its message
				// goes back to the POS inside the failure text.
				ValidateUtils.checkFieldNotNull(in);
			} catch (Exception e) {
				return ServiceResponse.buildFailure(session, "100000", "初始化失败原因[{0}]", new Object[]{e.getMessage()});
			}
			String terminalNo = in.getTerminalNo();
			String terminalSno = in.getTerminalSno();
			String shopCode = in.getShopCode();
			// 获取流水号
			String flowNo = UUIDUtils.buildFlowNo(String.valueOf(in.getEntId()), shopCode, terminalNo);
			// The flow number is placed in the ThreadLocal held by HttpUtils, so it stays
			// available for the remote calls made later on this request thread.
			HttpUtils.postThreadLocal.set(flowNo);
			// 从主数据获取公司代码
			String orgId = getOrgid(session, in.getErpCode(), shopCode);
			if (StringUtils.isEmpty(orgId)) {
				return ServiceResponse.buildFailure(session, "100000", "从主数据获取法人公司代码失败");
			}
			// 新建订单内存对象，保存基础信息
			Order order = new Order();
			order.setOrgId(orgId);
			order.setConsumersData(new ConsumersData());
			order.setScheduleCode(in.getScheduleCode());
			order.setFlowNo(flowNo);
			order.setYpopBillNo(flowNo);
			order.setTerminalOperator(in.getTerminalOperator());
			order.setTerminalNo(terminalNo);
			order.setShopCode(shopCode);
			order.setTerminalSno(terminalSno);
			order.setSaleDate(in.getSaleDate());
			order.setSaleExtractTime(in.getSaleDate());
			order.setScanGoodOperator(in.getScanGoodOperator());
			order.setOrderType(in.getOrderType());
			order.setChannel(in.getChannel());
			order.setShopId(in.getShopId());
			order.setShopName(in.getShopName());
			order.setErpCode(in.getErpCode());
			order.setLanguage(in.getLanguage());
			order.setEntId(in.getEntId());
			order.setPrecisionMode(in.getPrecisionMode());
			order.setPosType(in.getPosType());
			order.setDeleteNum(0);
			order.setExerciseMode(in.getExerciseMode());
			// popmode defaults to 1 and takes the request value only when that value differs from
			// 1; for example a request value of 3 gives 3.
			order.setPopmode(1);
			if (in.getPopMode() != 1) {
				order.setPopmode(in.getPopMode());
			}

			// Order type "H1" always gets popmode 0 on the Order, whatever was requested; the
			// CacheModel popMode set further down still uses the request value.
			if("H1".equals(order.getOrderType())) {
				order.setPopmode(0);
			}

			// A null stall code is stored as an empty string, so later string comparisons on it do
			// not meet a null.
			if (null == in.getStallCode()) {
				order.setStallCode("");
			} else {
				order.setStallCode(in.getStallCode());
			}

			// 退货时，POS传入的原因信息保存；
			if(SellType.ISBACK(order.getOrderType()) && null != in.getReason()) {
				order.setReason(in.getReason());
			}
			SearchMealDetailOut mealDetail = new SearchMealDetailOut();
			// The meal detail and the gift lists start empty rather than null, so later pricing
			// steps can add to them directly.
			List<GiftsGroup> giftsGroup = new ArrayList<>();
			List<Goods> choiceGiftsHavePrice = new ArrayList<>();
			List<Goods> choiceGiftsHaveNoPrice = new ArrayList<>();
			CacheModel cacheModel = new CacheModel();
			cacheModel.setFlowNo(flowNo);
			cacheModel.setOrder(order);
			cacheModel.setMealDetail(mealDetail);
			cacheModel.setGiftsGroup(giftsGroup);
			cacheModel.setChoiceGiftsHaveNoPrice(choiceGiftsHaveNoPrice);
			cacheModel.setChoiceGiftsHavePrice(choiceGiftsHavePrice);
			//初始化返回码，一定要有这条。。
			cacheModel.setErrCode("");
			//POS端上传的商品数量、商品金额及整单金额上限
			cacheModel.setMaxSaleGoodsQuantity(in.getMaxSaleGoodsQuantity());
			// These POS-supplied limits on goods quantity, line money and order money are only
			// stored here, for later steps that read them from the model.
			cacheModel.setMaxSaleGoodsMoney(in.getMaxSaleGoodsMoney());
			cacheModel.setMaxSaleMoney(in.getMaxSaleMoney());
			// 设置配置参数
			SysParaInfo sysPara = initSysParaInfo(session, in.getErpCode(), in.getShopCode());
			order.setSysPara(sysPara);
			if(StringUtils.isBlank(sysPara.getBasePaymentCode())) {
				return ServiceResponse.buildFailure(session, "100000", "初始化失败原因[{0}]", new Object[]{"获取预设支付方式失败,总部返回为空"});
			}
			if(sysPara.getMaxChangeValue() < 0){
				return ServiceResponse.buildFailure(session, "100000", "初始化失败原因[{0}]", new Object[]{"获取最大找零金额失败,总部返回为空"});
			}
			// 获取支付类型信息
			String payCode = sysPara.getBasePaymentCode();
			PaySerchIn paySerchIn = new PaySerchIn();
			// BBFS may hold a comma-separated list, and only its first code is looked up. For
			// example "01,02" queries payment "01".
			String[] payCodes = payCode.split(",");
			payCode = payCodes[0];
			paySerchIn.setPayCode(payCode);
			paySerchIn.setErpCode(in.getErpCode());
			ServiceResponse response = mainDataCentreService.paySerch(restTemplate, session, paySerchIn);
			if(!"0".equals(response.getReturncode())) {
				return ServiceResponse.buildFailure(session, "100000", "初始化失败原因[{0}]", new Object[]{response.getData()});
			}
			PaySerchOut paySerchOut = (PaySerchOut) response.getData();
			if(paySerchOut == null || paySerchOut.getPaymentMethod() == null || paySerchOut.getPaymentMethod().size() < 1) {
				return ServiceResponse.buildFailure(session, "100000", "初始化失败原因[{0}]", new Object[]{"获取默认支付方式失败，主数据返回为空"});
			}
			// The first payment method returned becomes the model's payMode, which calcRedemOrder
			// later uses to build its single payment.
			PayMode payMode = paySerchOut.getPaymentMethod().get(0);
			cacheModel.setPayMode(payMode);

			//获取收银机信息
			QueryTerminalInfoIn querySyjIn = new QueryTerminalInfoIn();
			querySyjIn.setErpCode(in.getErpCode());
			querySyjIn.setMkt(in.getShopCode());
			querySyjIn.setSyjh(in.getTerminalNo());

			// The terminal lookup fails the whole call on a non-zero return code, but a null data
			// object is accepted and just leaves syjgroup and syjmain unset.
			try {
				response = posManagerService.getTerminalInfo(restTemplate, session, querySyjIn);
				if(!"0".equals(response.getReturncode())) {
					return ServiceResponse.buildFailure(session, "100000", "初始化失败原因[{0}]", new Object[]{"获取款机属性失败，POS总部返回为空"});
				}
				QueryTerminalInfoOut syjData = (QueryTerminalInfoOut) response.getData();
				if(null != syjData) {
					cacheModel.setSyjgroup(syjData.getSyjgroup());
					cacheModel.setSyjmain(syjData.getSyjmain());
				}
			} catch (Exception e) {
				// Any exception from the terminal lookup ends the call with a fixed message; the
				// stack trace text written to the StringWriter is not included in it.
				e.printStackTrace();
				StringWriter stringWriter = new StringWriter();
				PrintWriter printWriter = new PrintWriter(stringWriter);
				e.printStackTrace(printWriter);
				return ServiceResponse.buildFailure(session, "100000", "初始化失败原因[{0}]", new Object[]{"获取款机属性异常"});
			}
			String cardnoString;
			String grantFlag;
			cardnoString = in.getTerminalOperator();
			grantFlag = "N";
			//授权人和当前收银员不同时，以授权人代替收银员查询人员信息
			if (null!=in.getAccreditNo() && in.getAccreditNo().length()>0 && !in.getAccreditNo().equals(in.getTerminalOperator())){
				cardnoString=in.getAccreditNo();
				grantFlag="Y";
			}
			//获取当前操作收银员信息
			OperUserIn posManagerOperUserIn = new OperUserIn();
			posManagerOperUserIn.setErpCode(in.getErpCode());
			posManagerOperUserIn.setCardno(cardnoString);
			posManagerOperUserIn.setMkt(in.getShopCode());
			posManagerOperUserIn.setFlag(grantFlag);
			posManagerOperUserIn.setSyjh(in.getTerminalNo());

			// curGrant and curYyyInfo start as empty OperUser objects, so later reads of curGrant
			// do not meet a null even before the lookup fills them.
			OperUser op1 = new OperUser();
			cacheModel.setCurGrant(op1);
			cacheModel.setCurYyyInfo(new OperUser());
			response = posManagerService.getOperUser(restTemplate, session, posManagerOperUserIn);
			if("0".equals(response.getReturncode())){
				OperUserOut posManagerOperUserOut = (OperUserOut) response.getData();
				// Both operuser and posrole must be present; a lookup that answers with either one
				// missing is treated as incomplete information.
				if(posManagerOperUserOut.getOperuser()!=null && posManagerOperUserOut.getPosrole()!=null){
					op1 = new OperUser(posManagerOperUserOut);
					cacheModel.setCurSyyInfo(op1);
					// 退货单，需要判断该操作员是否有权限
					if(SellType.ISBACK(order.getOrderType())){
						if(!posManagerOperUserOut.getPosrole().getPrivth().equals("Y") && !posManagerOperUserOut.getPosrole().getPrivth().equals("T")){
							return ServiceResponse.buildFailure(session, "100000", "当前收银员或授权人员没有退货权限");
						}
						order.setRefundAuthzCardNo(op1.getGh());
					}
					// 开启扫描模式后，获取扫描员的授权信息
					if(!SellType.ISBACK(order.getOrderType()) && StringUtils.isNotBlank(in.getScanGoodOperator())) {
						posManagerOperUserIn.setCardno(in.getScanGoodOperator());
						response = posManagerService.getOperUser(restTemplate, session, posManagerOperUserIn);
						if ("0".equals(response.getReturncode())) {
							OperUserOut posManagerOperUserOut1 = (OperUserOut) response.getData();
							if (posManagerOperUserOut1.getOperuser() == null || posManagerOperUserOut1.getPosrole() == null) {
								return ServiceResponse.buildFailure(session, "100000", "当前收银员或授权人员信息不完整");
							}
							op1 = new OperUser(posManagerOperUserOut1);
							OperUser operSmy = (OperUser)op1.clone();
							cacheModel.setCurSmyInfo(operSmy);
							//一笔单据中存在高权限卡员赋值如下 当前有效授权卡号
							cacheModel.setCurGrant(op1);
						} else {
							return ServiceResponse.buildFailure(session, "100000", "当前扫描员信息无法找到");
						}
					}else{
						// Without a scan operator, or for back orders, the cashier record is the
						// current grant.
						cacheModel.setCurGrant(cacheModel.getCurSyyInfo());
					}
					// The order's gh always comes from whichever person ended up as the current
					// grant.
					order.setGh(cacheModel.getCurGrant().getGh());
				}else {
					return ServiceResponse.buildFailure(session, "100000", "当前收银员或授权人员信息不完整");
				}
			} else {
				return ServiceResponse.buildFailure(session, "100000", "当前收银员或授权人员信息无法找到");
			}
			//获取对应电子秤码规则方式 0-取散货码 1-UPC码，缺省0，
			//传入公司code，门店code，查总部
			ElecScaleCodeRuleIn elecScaleCodeRuleIn = new ElecScaleCodeRuleIn();
			elecScaleCodeRuleIn.setErpCode(in.getErpCode());
			elecScaleCodeRuleIn.setMkt(shopCode);
			ServiceResponse respElec = posManagerService.getElecCode(restTemplate, session, elecScaleCodeRuleIn);

			List<ElecScaleCodeRule> eleRule= new ArrayList<>();
			String codeRule = "0";
			if("0".equals(respElec.getReturncode())){
				ElecScaleCodeRuleOut elecCodeRuleOut = (ElecScaleCodeRuleOut) respElec.getData();
				eleRule = elecCodeRuleOut.getElecscalecoderule();
				if(null !=elecCodeRuleOut.getCodeRule() && elecCodeRuleOut.getCodeRule().length()>0){
					codeRule = elecCodeRuleOut.getCodeRule();
				}
			}

			cacheModel.setEleCodeRule(eleRule);
			cacheModel.setEleCodeMode(codeRule);
			// Code mode "1" turns on barcode mode 1 and code mode "2" turns on barcode mode 3,
			// overriding what initSysParaInfo derived from JYMS and CMJY.
			if("1".equals(cacheModel.getEleCodeMode())) {
				cacheModel.getOrder().getSysPara().setBarCodeMode(1);
			}
			if("2".equals(cacheModel.getEleCodeMode())) {
				cacheModel.getOrder().getSysPara().setBarCodeMode(3);
			}

			// The CacheModel popMode follows the same rule as the Order popmode, but without the
			// H1 override.
			cacheModel.setPopMode(1);
			// Logistics mode 7 is the starting value; refreshDeliveryInfo also maps a requested 0
			// back to 7.
			cacheModel.getOrder().setLogisticsMode(7);
			if (in.getPopMode() != 1) {
				cacheModel.setPopMode(in.getPopMode());
			}
			//保存流程单据和返回结构体至缓存信息
			cacheModelService.saveOrUpdateCacheModel(cacheModel);
			// 返回信息
			GetFlowNoOut out = new GetFlowNoOut();
			out.setTerminalSno(terminalSno);
			out.setFlowNo(flowNo);
			// The timestamp field is returned with every new flow number.
			out.setTimestamp(timestamp);
			return ServiceResponse.buildSuccess(out);
		}catch (Exception e){
			// Any unexpected exception ends with a generic failure, and nothing is saved.
			e.printStackTrace();
			return ServiceResponse.buildFailure(session, "100000", "初始化流水号失败");
		}
	}


	// Applies a whole-order discount rate. After permission checks it runs the rate calculation,
	// reapplies any amount rebate already on the order, recalculates the totals, saves, and logs
	// how much the payable amount fell.
	@Override
	public ServiceResponse disc(ServiceSession session, JSONObject paramsObject) {
		ParamsValidateUtils paramsValidateUtils = new ParamsValidateUtils(session, paramsObject);
		if (!paramsValidateUtils.validate()) {
			return paramsValidateUtils.getServiceResponse();
		}
		// 收集入参信息
		Double discountRate = paramsObject.getDouble("discountRate");
		// 判断discountRate是否为空
		if (discountRate == null) {
			return ServiceResponse.buildFailure(session, "100000", "整单折扣必须包含参数[{0}]",
					new Object[] {"折扣率不能为空"});
		}

		String accreditNo = paramsObject.getString("accreditNo");
		String flowNo = paramsObject.getString("flowNo");
		// 校验flowNo是否为空
		if (flowNo == null || flowNo.isEmpty()) {
			return ServiceResponse.buildFailure(session, "100000", "单行折扣必须包含参数[{0}]",
					new Object[] {"flowNo不能为空"});
		}
		// 获取缓存信息
		CacheModel cacheModel = cacheModelService.getCacheModelByFlowNo(flowNo);
		if (cacheModel == null) {
			return ServiceResponse.buildFailure(session, "100000", "订单[{0}]已失效，请重新生成订单",
					new Object[] {flowNo});
		}

		// 当前订单如果为印花换购单据，不允许修改价格
		if("Y12".equals(cacheModel.getOrder().getOrderType())) {
			return ServiceResponse.buildFailure(session, "100000", "订单[{0}]为印花换购订单，不允许修改价格",
					new Object[] {flowNo});
		}

		// 如果，当前订单已经进入支付环节，那么不允许修改商品
		if (!cacheModel.getOrder().getAllowEditGoods()) {
			return ServiceResponse.buildFailure(session, "100000", "订单[{0}]已进入支付环节，不允许修改商品",
					new Object[] {flowNo});
		}
		// Without an explicit authoriser, the current grant's gh is recorded as the person who
		// gave the discount.
		if(StringUtils.isBlank(accreditNo)) {
			accreditNo = cacheModel.getCurGrant().getGh();
		}
		// 判断当前授权人是否允许整单打折
		if(cacheModel.getCurGrant().getPrivzpzkl() < 0) {
			if (null != cacheModel.getCurTempGrant() && StringUtils.isNotEmpty(cacheModel.getCurTempGrant().getGh())) {
				//用户是临时高权限授权情况下，扫描商品会修改有效授权员，临时高权限也需要还原
				cacheModelService.saveOrUpdateCacheModel(cacheModel);
			}
			return ServiceResponse.buildFailure(session, "1000", "当前授权人员不允许整单打折");
		}

		// 记录修改前的应付金额
		double oldAmount = cacheModel.getOrder().getOughtPay();
		//1、售价折扣率调整
		double tempZzr = cacheModel.getOrder().getTempZzr();
		cacheModel = posLogicServiceImpl.CalcOrderRebateByRateBeforeOrder(cacheModel, accreditNo, discountRate);
		// Failures take errCode and errMsg from the model. When errCode is "1000" and a temporary
		// grant is active, the model is reloaded from the cache and saved again, which drops the
		// in-memory changes of this call.
		if(-1 == cacheModel.getCalcResult()) {
			String errCode = "100000";
			String errMsg = cacheModel.getErrMsg();
			if(StringUtils.isNotBlank(cacheModel.getErrCode())) {
				errCode = cacheModel.getErrCode();
				//临时授权情况下重新获取一次cacheModel并保存
				if("1000".equals(cacheModel.getErrCode()) && null != cacheModel.getCurTempGrant() && StringUtils.isNotEmpty(cacheModel.getCurTempGrant().getGh())) {
					cacheModel = cacheModelService.getCacheModelByFlowNo(flowNo);
					cacheModelService.saveOrUpdateCacheModel(cacheModel);
				}
			}
			return ServiceResponse.buildFailure(session,errCode, errMsg);
		}
		if (cacheModel != null && cacheModel.getGoodsList() != null && cacheModel.getOrder() != null) {
			// 如果已存在勾选的优惠金额，重算
			if (tempZzr != 0) {
				cacheModel = posLogicCompoment.CalcOrderRebateByAmount(cacheModel, cacheModel.getCurGrant().getGh(), tempZzr);
			}
			// 重算订单总价
			posLogicCompoment.calcOrderAmount(cacheModel);
			// 整单打折，缓存信息更新
			cacheModelService.saveOrUpdateCacheModel(cacheModel);
			// 异步上传至工作日志
			double newAmount = cacheModel.getOrder().getOughtPay();
			// The logged value is the old minus the new oughtPay, so a change from 100.00 to 90.00
			// logs 10.00.
			asyncTask.sendOrderDiscWorkLog(session, cacheModel.getOrder(), WorkLogType.disc, ManipulatePrecision.doubleConvert(oldAmount - newAmount));
			// 返回报文
			BaseOutModel out = new BaseOutModel();
			// toOrderForPosSingle is used because goods are still editable at this stage.
			out.setOrder(OrderForPos.toOrderForPosSingle(cacheModel));
			return ServiceResponse.buildSuccess(out);
		}
		return ServiceResponse.buildFailure(session, "100000", "整单折扣调用计算方法,没有获得有效CacheModel");
	}

	/**
	 * 销售单整单打折服务
	 */
	public ServiceResponse discAmount(ServiceSession session, JSONObject paramsObject) {

		// Applies a whole-order amount rebate (discAmount). It follows the same checks as disc,
		// also refuses a model whose calcResult is already -1, and passes an optional mode to the
		// calculation; unlike disc it does not reapply an earlier rebate afterwards.
		ParamsValidateUtils paramsValidateUtils = new ParamsValidateUtils(session, paramsObject);
		if(!paramsValidateUtils.validate()) {
			return paramsValidateUtils.getServiceResponse();
		}
		Double discountAmount = paramsObject.getDouble("discountAmount");
		if(discountAmount == null) {
			return ServiceResponse.buildFailure(session, "100000", "整单折让必须包含参数[{0}]",
					new Object[] {"折让金额不能为空"});
		}
		String accreditNo = paramsObject.getString("accreditNo");
		String flowNo = paramsObject.getString("flowNo");

		// mode stays 0 unless the request sends a non-blank value, which CastUtil turns into an
		// int for CalcOrderRebateByAmountBeforeOrder.
		int mode = 0;
		if(StringUtils.isNotBlank(paramsObject.getString("mode"))) {
			mode = CastUtil.castInt(paramsObject.getInteger("mode"));
		}

		if(flowNo != null && !flowNo.isEmpty()) {

			//获取订单信息
			CacheModel cacheModel = cacheModelService.getCacheModelByFlowNo(flowNo);

			if(cacheModel == null) {
				return ServiceResponse.buildFailure(session, "100000",
						"订单[{0}]已失效，请重新生成订单",new Object[] {flowNo});
			}
			// Y12:印花换购订单，直接拒绝，不允许后续操作
			if("Y12".equals(cacheModel.getOrder().getOrderType())) {
				return ServiceResponse.buildFailure(session, "100000",
						"订单[{0}]为印花换购订单，不允许修改价格",new Object[] {flowNo});
			}
			if(!cacheModel.getOrder().getAllowEditGoods()) {
				return ServiceResponse.buildFailure(session, "100000",
						"订单[{0}]已进入支付环节，不允许修改商品",new Object[] {flowNo});
			}
			// A model left at calcResult -1 by an earlier failed calculation cannot take a new
			// rebate until it is recalculated.
			if(-1 == cacheModel.getCalcResult()) {
				return ServiceResponse.buildFailure(session, "100000",
						"calcResult为-1时不能修改商品");
			}
			//经理授权打折
			if(StringUtils.isBlank(accreditNo)) {
				accreditNo = cacheModel.getCurGrant().getGh();
			}
			// A negative privzpzkl blocks the rebate with code "1000", and the model is saved
			// first when a temporary grant is active.
			if(cacheModel.getCurGrant().getPrivzpzkl() < 0) {
				//判断是否需要清授权
				if(null != cacheModel.getCurTempGrant() && StringUtils.isNotEmpty(cacheModel.getCurTempGrant().getGh())) {
					cacheModelService.saveOrUpdateCacheModel(cacheModel);
				}
				return ServiceResponse.buildFailure(session, "1000",
						"当前授权人员不允许整单打折");
			}
			double oldAmount = cacheModel.getOrder().getOughtPay();
			// 订单级整单金额打折
			cacheModel = posLogicServiceImpl.CalcOrderRebateByAmountBeforeOrder(cacheModel, accreditNo, discountAmount, mode);

			// The failure handling matches disc: a "1000" error with a temporary grant reloads and
			// saves the cached model, so the in-memory changes are dropped.
			if(-1 == cacheModel.getCalcResult()) {
				String errCode = "100000";
				String errMsg = cacheModel.getErrMsg();
				if(StringUtils.isNotBlank(cacheModel.getErrCode())) {
					errCode = cacheModel.getErrCode();
					//此处判断需要清除内存验证人员和授权人员
					if("1000".equals(cacheModel.getErrCode()) && null != cacheModel.getCurTempGrant()
							&& StringUtils.isNotEmpty(cacheModel.getCurTempGrant().getGh())) {
						cacheModel = cacheModelService.getCacheModelByFlowNo(flowNo);
						cacheModelService.saveOrUpdateCacheModel(cacheModel);
					}
				}
				return ServiceResponse.buildFailure(session, errCode, errMsg);

			}

			if(cacheModel != null && cacheModel.getGoodsList() != null && cacheModel.getOrder() != null) {
				//计算订单信息
				posLogicCompoment.calcOrderAmount(cacheModel);
				//更新缓存订单信息
				cacheModelService.saveOrUpdateCacheModel(cacheModel);

				double newAmount = cacheModel.getOrder().getOughtPay();
				// The work log records the amount fall as oldAmount minus newAmount, under the
				// discAmount log type.
				asyncTask.sendOrderDiscWorkLog(session, cacheModel.getOrder(), WorkLogType.discAmount, ManipulatePrecision.doubleConvert(oldAmount - newAmount));

				BaseOutModel out = new BaseOutModel();
				out.setOrder(OrderForPos.toOrderForPosSingle(cacheModel));
				return ServiceResponse.buildSuccess(out);
			}else {
				return ServiceResponse.buildFailure(session, "100000",
						"整单折让调用计算方法,没有获得有效CacheModel");
			}
		}else {
			return ServiceResponse.buildFailure(session, "100000", "单行折扣必须包含参数[{0}]",
					new Object[] {"flowNo不能为空"});
		}
	}

	/**
	 * 销售单整单取消服务
	 */
	public ServiceResponse cancelOrder(ServiceSession session, JSONObject paramsObject) {

		// Cancels a whole order. Once the current grant's privqx is "Y", it reverses stamps for
		// Y12 orders, reverses point payments, releases any delivery quota, logs the deletion and
		// removes the cache entry (plus the local file in route mode "0").
		ParamsValidateUtils paramsValidateUtils = new ParamsValidateUtils(session, paramsObject);
		if(!paramsValidateUtils.validate()) {
			return paramsValidateUtils.getServiceResponse();
		}
		// flag must be present and non-blank, although the rest of the method does not read it.
		if(StringUtils.isBlank(paramsObject.getString("flag"))) {
			return ServiceResponse.buildFailure(session, "100000", "取消整单必须包含参数[{0}]",
					new Object[] {"标志（默认为0）不能为空"});
		}

		// A flow number with no cache entry is reported as a success with an empty output, so
		// cancelling an expired order is treated as already done.
		CacheModel cacheModel = cacheModelService.getCacheModelByFlowNo(paramsObject.getString("flowNo"));
		if(null == cacheModel) {
			BaseOutModel out = new BaseOutModel();
			return ServiceResponse.buildSuccess(out);
		}
		if(!cacheModel.getOrder().getAllowEditGoods()) {
			return ServiceResponse.buildFailure(session, "100000",
					"订单[{0}]已进入支付环节，不允许取消订单",new Object[] {paramsObject.getString("flowNo")});
		}
		//订单已提交，不允许取消订单
		if(cacheModel.getOrder().getSendSuccess()) {
			return ServiceResponse.buildFailure(session, "100000",
					"订单[{0}]已提交成功，不允许修改付款信息",new Object[] {paramsObject.getString("flowNo")});
		}

		//授权人员权限判断
		if(null != cacheModel.getCurGrant().getPrivqx() && ("Y").equals(cacheModel.getCurGrant().getPrivqx())) {
			// The authoriser's card is set before the snapshot, so the returned order carries who
			// cancelled it.
			cacheModel.getOrder().setTerminalOperatorAuthzCardNo(cacheModel.getCurGrant().getGh());
			// The output is built before the cache is deleted, so the POS still gets the last
			// state of the order.
			OrderForPos ofp = OrderForPos.toOrderForPosSingle(cacheModel);
			if(cacheModel != null) {
				try{
					//退印花
					if(null != cacheModel.getOrder() &&
							"Y12".equals(cacheModel.getOrder().getOrderType()) &&
							cacheModel.getGoodsList().size() > 0){
						double eleStamp = 0;
						for(Goods g  : cacheModel.getGoodsList()){
							eleStamp += g.getElectronicStamp();
						}
						if(eleStamp > 0
								&& !sendEleStamp(session, (int)(eleStamp), cacheModel, "V", null, null)){
							return ServiceResponse.buildFailure(session, "100000", "扣减电子印花失败");
						}
					}
					// 付款方式处理---永旺
					List<Payment> payments = cacheModel.getPayments();
					// Each payment with pay code 0706 is reversed through the point-consume call.
					// A non-zero return code, or a result code other than 200, stores the request
					// through pointConsumeReverseService instead of failing the cancel.
					for(int i = 0; i < payments.size(); i++) {
						Payment payment = payments.get(i);
						//积分消费冲正(永旺)
						if("0706".equals(payment.getPayCode())) {
							YWMemberConsumeReverseIn consumeReverseIn = posLogicCompoment.buildYWMemberConsumeReverseIn(cacheModel, payment);
							String sign =  posLogicCompoment.signYWMemberConsumeReverse(cacheModel, payment, consumeReverseIn);
							consumeReverseIn.setSign(sign);
							ServiceResponse response = chinaYWService.pointConsume(restTemplate, session,consumeReverseIn);
							if("0".equals(response.getReturncode())) {
								YWMemberOut res = (YWMemberOut) response.getData();
								if(200 != res.getCode()) {
									pointConsumeReverseService.save(session, (JSONObject)JSONObject.toJSON(consumeReverseIn));
								}
							}else {
								pointConsumeReverseService.save(session, (JSONObject)JSONObject.toJSON(consumeReverseIn));
							}
						}
					}

					// A non-blank invoiceTitle means a delivery quota was reserved, so one slot is
					// released before the order disappears.
					if(StringUtils.isNotBlank(cacheModel.getOrder().getInvoiceTitle())) {
						updateQuota(session, cacheModel, -1);
					}
					// 清除订单，做删单处理
					asyncTask.sendCancelOrderLog(session, cacheModel.getOrder(), cacheModel.getGoodsList(), WorkLogType.delOrder, "");
					cacheModelService.deleteCacheModel(paramsObject.getString("flowNo"));

					if("0".equals(routeMode)) {
						ReadOrWriterUtil.delete(paramsObject.getString("flowNo"));
					}
				}catch(Exception e) {
					e.printStackTrace();
					LOGGER.info(e.getMessage());
					return ServiceResponse.buildFailure(session, "100000", "取消整单失败"  + e.getMessage());
				}
			}
			BaseOutModel out = new BaseOutModel();
			out.setOrder(ofp);
			return ServiceResponse.buildSuccess(out);
		}else {
			//判断是否需要清授权
			if(null != cacheModel.getCurTempGrant() && StringUtils.isNotEmpty(cacheModel.getCurTempGrant().getGh())) {
				cacheModelService.saveOrUpdateCacheModel(cacheModel);
			}
			return ServiceResponse.buildFailure(session, "1000",
					"当前人员没有取消订单权限");
		}
	}

	// Looks up a finished order in the order centre and turns it, with its original order when one
	// exists, into the print-ready PayConfirmOut used for reprints and receipt display.
	@Override
	public ServiceResponse getOrder(ServiceSession session, JSONObject paramsObject) {
		try {
		// getOrderValidate requires terminalOperator plus either sheetNo or all of shopCode,
		// terminalNo and terminalSno; its failure response is returned unchanged.
		ServiceResponse validateData = getOrderValidate(session, paramsObject);
		if(!"0".equals(validateData.getReturncode())) {
			return validateData;
		}
		GetOrderIn getOrderIn = JSONObject.toJavaObject(paramsObject, GetOrderIn.class);
		OrderQueryIn  in = new OrderQueryIn();
		in.setBusiTakeMarketCode(getOrderIn.getShopCode());
		in.setTerminalNo(getOrderIn.getTerminalNo());
		in.setTerminalSno(getOrderIn.getTerminalSno());
		in.setCreateDate(getOrderIn.getBillDate());
		in.setSearchType(getOrderIn.getSearchType());
		in.setErpCode(getOrderIn.getErpCode());
		// The query carries shop, terminal, receipt number, bill date, search type and company
		// code taken from the request.
		ServiceResponse resp = orderCentreSerivce.getOrderAll(restTemplate, session, in);
        if(!"0".equals(resp.getReturncode())) {
        	// Return code 60003 passes the centre's message through; any other failure is logged
        	// and replaced by a prompt to enter the shop, terminal and receipt numbers correctly.
        	if("60003".equals(resp.getReturncode())) {
        		return  ServiceResponse.buildFailure(session, "100000",
        				"请求订单中心获取订单失败:" + resp.getData());
        	}else {
           	  LOGGER.info("请求订单中心获取订单失败:" +  resp.getData());
        	  return  ServiceResponse.buildFailure(session, "100000",
                    "单据编号不正确，请输入正确的单据编号（ 门店号+机台号+小票号）");
        	}
		}
		GetOrdersDetailOut getOrdersDetailOut = (GetOrdersDetailOut)resp.getData();
	    SaleOrders saleOrder = new SaleOrders();
	    SaleOrders oriOrder = null;
	    // searchType 3 returns both the order and its original, searchType 4 uses the centre's
	    // origin info as the main order, and every other type uses orderInfo alone.
	    if(in.getSearchType() == 3) {
	    	oriOrder = getOrdersDetailOut.getOriginInfo();
	    	saleOrder = getOrdersDetailOut.getOrderInfo();
	    }else if(in.getSearchType() == 4) {
	    	saleOrder = getOrdersDetailOut.getOriginInfo();
	    }else{
	    	saleOrder = getOrdersDetailOut.getOrderInfo();
	    }
	    if(saleOrder.getOrders() == null) {
	    	return  ServiceResponse.buildFailure(session, "100000",
                    "查询订单失败");
	    }
	    // Only the three parameters that shape the printout are loaded: CWYH for the price-type
	    // list, PRTSEQ for the promotion print order, and POPPRTMODE for the promotion print mode.
	    List<String> codes = new ArrayList<>();
	    codes.add("CWYH");
	    codes.add("PRTSEQ");
	    codes.add("POPPRTMODE");

	    List<SysPara> sysParaList = getSyspara(session, codes, getOrderIn.getErpCode(), getOrderIn.getShopCode());
	    SysParaInfo sysPara = initSysParaInfo(sysParaList);
	    PayConfirmOut orderInfo = toPayConfirmOut(session, saleOrder, oriOrder, sysPara.getCalcPriceType(),
	    		sysPara.getPopPrtSeq(), sysPara.getPopPrtMode());
	    return ServiceResponse.buildSuccess(orderInfo);
		}catch(Exception e) {
			e.printStackTrace();
			return ServiceResponse.buildFailure(session, "100000",e.getMessage());
		}
	}

	// Records a reprint in the order centre; return codes 0 and 1 both count as success, and code
	// 1 also queues the log for a later sync through excuteZuul with type "2".
	public ServiceResponse recordPrintLog(ServiceSession session, JSONObject paramsObject) {
		try {
		RecordPrintLogIn in = JSONObject.toJavaObject(paramsObject, RecordPrintLogIn.class);
		PrintLogIn appLogIn = new PrintLogIn();
		appLogIn.setMarketCode(in.getShopCode());
		appLogIn.setTerminalNo(in.getTerminalNo());
		appLogIn.setTerminalOperator(in.getTerminalOperator());
		appLogIn.setOriginMarketCode(in.getPShopCode());
		appLogIn.setOriginTerminalNo(in.getPTerminalNo());
		appLogIn.setOriginTerminalSno(in.getPTerminalSno());
		ServiceResponse resp = orderCentreSerivce.orderPrintLog(restTemplate, session, appLogIn);
		 String opgId = "";
		 if("0".equals(resp.getReturncode()) || "1".equals(resp.getReturncode())) {
			 // The returned data is used as the log id for the sync queue, so it must not be null
			 // when the code is 0 or 1.
			 opgId =resp.getData().toString();
			 excuteZuul(resp.getReturncode(), opgId, "2");
			 String back = "success";
			 return ServiceResponse.buildSuccess(back);
		 }else {
			 return ServiceResponse.buildFailure(session, "100000",
                     "请求订单中心记录重印日志失败:" +  resp.getData());
		 }
		}catch(Exception e) {
			e.printStackTrace();
			return ServiceResponse.buildFailure(session, "100000",e.getMessage());
		}
	}

	// Returns a success object when the parameters are enough to find an order, otherwise a
	// failure naming what is needed.
	private ServiceResponse getOrderValidate(ServiceSession session, JSONObject paramsObject) {
		if(StringUtils.isBlank(paramsObject.getString("terminalOperator"))) {
			return ServiceResponse.buildFailure(session, "100000", "获取订单信息必须包含参数[{0}]",
					new Object[] {"操作员号"});
		}
		boolean flag = false;
    	// A sheet number alone is enough; without it, shop, terminal and receipt number must all
    	// be non-blank.
    	if(StringUtils.isNotBlank(paramsObject.getString("sheetNo"))){
    		flag = true;
    	}else if (StringUtils.isNotBlank(paramsObject.getString("shopCode")) &&
    			StringUtils.isNotBlank(paramsObject.getString("terminalNo")) &&
    			StringUtils.isNotBlank(paramsObject.getString("terminalSno"))) {
    		flag = true;
    	}
    	if(!flag) {
    		return ServiceResponse.buildFailure(session, "100000", "复制小票必须包含参数[{0}]",
    				new Object[] {"订单中心订单号或者小票号、门店号、终端号"});
    	}
    	return ServiceResponse.buildSuccess("success");
	}

    // Loads the original sale for a return or a void, checks authority, refund cut-off date and
    // returnable quantities, converts it into return lines on the existing cache model, fills
    // member points, and saves.
    @Override
    public ServiceResponse saleReturnQuery(ServiceSession session, JSONObject paramsObject) {
        try {
            // 验证入参
            ParamsValidateUtils paramsValidateUtils = new ParamsValidateUtils(session, paramsObject);
            if (!paramsValidateUtils.validate()) {
                return paramsValidateUtils.getServiceResponse();
            }
            SaleReturnQueryIn saleReturnQueryIn = JSON.parseObject(paramsObject.toJSONString(), SaleReturnQueryIn.class);
            // 登录时已经初始化缓存
            CacheModel cacheModel = cacheModelService.getCacheModelByFlowNo(saleReturnQueryIn.getFlowNo());
            // The flow number must come from an earlier getFlowNo call.
            if (null == cacheModel) {
                return ServiceResponse.buildFailure(session, "100000", "POS服务缓存不存在，请重新初始化订单");
            }
            Order order = cacheModel.getOrder();
            // 构建原订单查询条件
            OrderQueryIn orderQueryIn = new OrderQueryIn();
            orderQueryIn.setTerminalNo(saleReturnQueryIn.getOldTerminalNo());
            orderQueryIn.setTerminalSno(saleReturnQueryIn.getOldTerminalSno());
            orderQueryIn.setBusiTakeMarketCode(saleReturnQueryIn.getOldShopCode());
            orderQueryIn.setCreateDate(saleReturnQueryIn.getBillDate());
            // 当前订单必须是退货类型
            if (!SellType.ISBACK(cacheModel.getOrder().getOrderType())) {
                return ServiceResponse.buildFailure(session, "100000", "当前订单类型不正确，请重新退货");
            }
            // 是退货请求还是消单请求#检索类型 1-订单号 2-网单号
            if ("2".equals(cacheModel.getOrder().getOrderType())) {
                orderQueryIn.setSearchType(1);
            } else {
                orderQueryIn.setSearchType(2);
            }
            // 查退货时把退货授权人的工号置为当前收银员
            if (StringUtils.isBlank(cacheModel.getOrder().getRefundAuthzCardNo())) {
                // 授权人工号和当前收银人保持一致
                String cardnoString = saleReturnQueryIn.getTerminalOperator();
                // 如果收银员输入的授权人工号不为空，则查询条件改为授权人工号
                if (StringUtils.isNotBlank(saleReturnQueryIn.getAccreditNo())) {
                    cardnoString = saleReturnQueryIn.getAccreditNo();
                }
                OperUserIn posManagerOperUserIn = new OperUserIn();
                posManagerOperUserIn.setCardno(cardnoString);
                posManagerOperUserIn.setMkt(saleReturnQueryIn.getShopCode());
                posManagerOperUserIn.setErpCode(cacheModel.getOrder().getErpCode());
                posManagerOperUserIn.setFlag("N");
                posManagerOperUserIn.setSyjh(saleReturnQueryIn.getTerminalNo());
                OperUser op1 = new OperUser();
                cacheModel.setCurGrant(op1);
                ServiceResponse response = posManagerService.getOperUser(restTemplate, session, posManagerOperUserIn);
                if (!"0".equals(response.getReturncode())) {
                    return ServiceResponse.buildFailure(session, "100000", "当前收银员或授权人员信息无法找到");
                }
                OperUserOut posManagerOperUserOut = (OperUserOut) response.getData();
                // privth "Y" or "T" is required for returns, the same rule getFlowNo applies.
                if (!posManagerOperUserOut.getPosrole().getPrivth().equals("Y") && !posManagerOperUserOut.getPosrole().getPrivth().equals("T")) {
                    return ServiceResponse.buildFailure(session, "100000", "当前收银员或授权人员没有退货权限");
                }
                OperUser operUser = new OperUser(posManagerOperUserOut);
                cacheModel.setCurGrant(operUser);
                order.setRefundAuthzCardNo(operUser.getGh());
            }
            // 订单中心查询原订单
            ServiceResponse resp = orderCentreSerivce.getOrderAll(restTemplate, session, orderQueryIn);
            // The failure mapping matches getOrder: 60003 shows the centre's message and other
            // codes give a generic prompt.
            if (!resp.getReturncode().equals("0")) {
                if ("60003".equals(resp.getReturncode())) {
                    return ServiceResponse.buildFailure(session, "100000", "请求订单中心获取订单失败:" + resp.getData());
                }
                LOGGER.info("请求订单中心获取订单失败:" + resp.getData());
                return ServiceResponse.buildFailure(session, "100000", "单据编号不正确，请输入正确的单据编号（ 门店号+机台号+小票号）");
            }
            GetOrdersDetailOut getOrdersDetailOut = (GetOrdersDetailOut) resp.getData();
            SaleOrders orderQueryOut = getOrdersDetailOut.getOrderInfo();
            if (null == orderQueryOut) {
                return ServiceResponse.buildFailure(session, "100000", "订单中心，查询无此订单");
            }
            // 早于不可退日期的交易只能进行无单退货
            if (StringUtils.isNotBlank(cacheModel.getOrder().getSysPara().getNoRefundDate())) {
                try {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
                    Date thDate = sdf.parse(cacheModel.getOrder().getSysPara().getNoRefundDate());
                    Date orderDate = orderQueryOut.getOrders().getSaleDate();
                    if (orderDate.before(thDate)) {
                        return ServiceResponse.buildFailure(session, "100000", thDate + "前的交易只能进行无单退货");
                    }
                } catch (Exception e) {
                }
            }
            // 统计可退数量
            double allowReturnCopies = 0D;
            // Lines with goodsFlag "0" are not counted. For void types "2", YK2 and SK2, every
            // other line must still be fully returnable at four decimals; for example qty 2 with
            // only 1 returnable blocks the void.
            for (OrdersDetailModel detail : orderQueryOut.getOrdersDetail()) {
                if ("0".equals(detail.getGoodsFlag())) {
                    continue;
                }
                // 如果是消单,要求商品数量必须等于可消单数量，否则不可消单
                if (("2".equals(cacheModel.getOrder().getOrderType()) || "YK2".equals(cacheModel.getOrder().getOrderType()) || "SK2".equals(cacheModel.getOrder().getOrderType())) && ManipulatePrecision.doubleCompare(detail.getAllowReturnCopies().doubleValue(), (detail.getQty()).doubleValue(), 4) != 0)
                {
                    return ServiceResponse.buildFailure(session, "100000", "该单不可消单，请退货或联系主管。");
                }
                allowReturnCopies += detail.getAllowReturnCopies();
            }
            // A total returnable quantity of 0 or less means everything was already returned.
            if (allowReturnCopies <= 0.0D) {
                return ServiceResponse.buildFailure(session, "100000", "该订单无可退商品");
            }
            // 判定是否是消单
            boolean isHc = false;
            if ("2".equals(cacheModel.getOrder().getOrderType()) || "YK2".equals(cacheModel.getOrder().getOrderType())
                    || "SK2".equals(cacheModel.getOrder().getOrderType())) {
                isHc = true;
            }
            // 拼接提示信息
            String message = "退货";
            if ("2".equals(cacheModel.getOrder().getOrderType())) {
                message = "消单";
            }
            // 判定原交易是否是退货订单
            if (SellType.ISBACK(orderQueryOut.getOrders().getOrderType())) {
                return ServiceResponse.buildFailure(session, "100000", "退货订单不允许" + message);
            }
            if (!SellType.ISBACK(order.getOrderType())) {
                return ServiceResponse.buildFailure(session, "100000", "请确认端的操作是退货请求！");
            }
            // 关键临时数据写到外面 因为 TransferCacheModelForReturn 会update
            String authCardNo = cacheModel.getOrder().getTerminalOperatorAuthzCardNo();
            String thAuthCardNo = cacheModel.getOrder().getRefundAuthzCardNo();
            // 转换CacheModel
            cacheModel = TransferCacheModelForReturn(orderQueryOut, saleReturnQueryIn, cacheModel,isHc);
            // 初始化实例对象时间
            LocalDateTime dateTime = LocalDateTime.now();
            DateTimeFormatter df = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
            String nowDateTime = dateTime.format(df).toString();
            cacheModel.getOrder().setSaleDate(nowDateTime);
            cacheModel.getOrder().setSaleExtractTime(nowDateTime);
            cacheModel.getOrder().setTerminalOperatorAuthzCardNo(authCardNo);
            cacheModel.getOrder().setRefundAuthzCardNo(thAuthCardNo);

            //会员积分查询
            if (null != cacheModel.getOrder().getConsumersData() && StringUtils.isNotBlank(cacheModel.getOrder().getConsumersData().getConsumersId())) {
                JSONObject memberPointQueryin = new JSONObject();
                memberPointQueryin.put("shopCode", cacheModel.getOrder().getShopCode());
                memberPointQueryin.put("terminalNo", cacheModel.getOrder().getTerminalNo());
                memberPointQueryin.put("memberId", cacheModel.getOrder().getConsumersData().getConsumersId());
                memberPointQueryin.put("terminalOperator", cacheModel.getOrder().getTerminalOperator());
                memberPointQueryin.put("erpCode", cacheModel.getOrder().getErpCode());
                ServiceResponse res = yWMemberPointService.memberPointQuery(session, memberPointQueryin);
                if ("0".equals(res.getReturncode())) {
                    JSONObject data = JSONObject.parseObject(JSON.toJSONString(res.getData()));
                    //序号1 赋值eypos.order 的 totalPoint
                    cacheModel.getOrder().setTotalPoint(data.getDoubleValue("lastConsumePoint"));
                    //序号2 赋值eypos.order  联合ConsumerData 的 point
                    cacheModel.getOrder().getConsumersData().setPoint(data.getDoubleValue("lastConsumePoint"));
                    //序号3 赋值eypos.order 的 unavailablePointDate
                    cacheModel.getOrder().setUnavailablePointDate(data.getString("unavailablePointDate"));
                    //序号4 赋值eypos.order 的 unavailablePoint
                    cacheModel.getOrder().setUnavailablePoint(data.getDoubleValue("unavailablePoint"));
                } else {
                    LOGGER.error("查询会员积分异常:" + res.getData());
                }
            }
            // 更新缓存
            cacheModelService.saveOrUpdateCacheModel(cacheModel);
            // 构建返回参数
            BaseOutModel out = new BaseOutModel();
            out.setOrder(OrderForPos.toOrderForReturnQuery(cacheModel));
            return ServiceResponse.buildSuccess(out);
        } catch (Exception e) {
            e.printStackTrace();
            return ServiceResponse.buildFailure(session, e.getMessage());
        }
    }

    // Confirms which original lines and quantities are being returned. Each chosen line is rebuilt
    // from the original, with its amounts split in proportion to the quantity; the total is
    // checked against the authoriser's refund limit, and the order and payment totals are
    // recalculated.
    @Override
    public ServiceResponse confirmSalesReturn(ServiceSession session, JSONObject paramsObject) {
        // 验证入参
        ParamsValidateUtils paramsValidateUtils = new ParamsValidateUtils(session, paramsObject);
        if (!paramsValidateUtils.validate()) {
            return paramsValidateUtils.getServiceResponse();
        }
        ConfirmSaleReturnIn confirmSalesReturnIn = JSON.parseObject(paramsObject.toJSONString(), ConfirmSaleReturnIn.class);
        // 取缓存数据
        CacheModel cacheModel = cacheModelService.getCacheModelByFlowNo(confirmSalesReturnIn.getFlowNo());
        // 获取退单的商品列表
        List<Goods> orderGoods = cacheModel.getReturnGoodsList();
        List<Goods> selectGoods = confirmSalesReturnIn.getGoodsList();
        List<Goods> returnGoods = new ArrayList<Goods>();
        int i = 0;
        // 原订单状态7且物流状态16或1时只允许整单退货
        if ((cacheModel.getOrder().getOriginOrderState() == 7 && (cacheModel.getOrder().getOriginLogisticsState() == 16 || cacheModel.getOrder().getOriginLogisticsState() == 1)) && orderGoods.size() != selectGoods.size()) {
            return ServiceResponse.buildFailure(session, "100000", "当前订单状态只允许整单退货");
        }
        double refundAmount = 0D;
        for (Goods goodsA : selectGoods) {
            for (Goods goodsB : orderGoods) {
                // Selected lines are matched to original lines by guid; selected guids with no
                // match are skipped without an error.
                if (goodsB.getGuid().equals(goodsA.getGuid())) {
                    // 校验可退数量更新的是否有误
                    if (goodsB.getAllowReturnCopies() <= 0) {
                        return ServiceResponse.buildFailure(session, "100000", "商品CODE-[{0}],可退数量[{1}]", goodsB.getGoodsCode(),
                                goodsB.getAllowReturnCopies());
                    }
                    Goods goods = new Goods();
                    String precisionMode = DataExchageUtils.exchangePrecisionMode(goodsB.getPrcutMode());
                    // Voids ("2") keep the promotion detail of the original line; other returns
                    // clone the line without its promotion info.
                    if ("2".equals(cacheModel.getOrder().getOrderType())) {
                        goods = goodsB.deepClone();
                    } else {
                        goods = goodsB.deepCloneWithOutPopInfo();
                    }
                    // 主数据接口获取商品货号
                    String artCode = "";
                    String serchType = "1";
                    GetGoodsDetailIn getGoodsDetailIn = new GetGoodsDetailIn();
                    getGoodsDetailIn.setEntId(cacheModel.getOrder().getEntId());
                    getGoodsDetailIn.setShopCode(cacheModel.getOrder().getShopCode());
                    getGoodsDetailIn.setTerminalNo(cacheModel.getOrder().getTerminalNo());
                    getGoodsDetailIn.setCode(goods.getBarNo());
                    getGoodsDetailIn.setSearchType(serchType);
                    getGoodsDetailIn.setOrgCode(goods.getOrgCode());
                    getGoodsDetailIn.setErpCode(cacheModel.getOrder().getErpCode());
                    // The article code comes from the main data centre by barcode; a failed call
                    // stops the whole confirm, while an empty result just leaves an empty art
                    // code.
                    ServiceResponse resp = mainDataCentreService.getGoodsFromMDM(restTemplate, session, getGoodsDetailIn);
                    if (!"0".equals(resp.getReturncode())) {
                        return ServiceResponse.buildFailure(session, "请求主数据中心查询商品信息失败");
                    }
                    GetGoodsDetailOut goodsDetailOut = (GetGoodsDetailOut) resp.getData();
                    if (goodsDetailOut.getGoods() != null && goodsDetailOut.getGoods().size() > 0) {
                        GoodsInfo goodsInfo = goodsDetailOut.getGoods().get(0);

                        artCode = goodsInfo.getArtCode();
                    }
                    goods.setArtCode(artCode); // 货号
                    // 标签码
                    if (cacheModel.getOrder().getSysPara().getBarCodeMode() == 2) {
                        goods.setTempCategory(goods.getArtCode());
                    } else {
                        goods.setTempCategory(goods.getCategory());
                    }
                    //商品原主键ID
                    goods.setOriginalFlowId(goodsB.getFlowId());
                    //重置退货商品的主键ID
                    i++;
                    goods.setFlowId(i);
                    // The whole-order rule is checked again per line: a partial quantity on such
                    // an original is also refused.
                    if (goodsA.getQty() != goods.getAllowReturnCopies() && (cacheModel.getOrder().getOriginOrderState() == 7 && (cacheModel.getOrder().getOriginLogisticsState() == 16 || cacheModel.getOrder().getOriginLogisticsState() == 1)) && orderGoods.size() != selectGoods.size()) {
                        return ServiceResponse.buildFailure(session, "100000", "当前订单状态只允许整单退货");
                    }
                    if (!(goodsA.getQty() > 0)) {
                        return ServiceResponse.buildFailure(session, "100000", "商品GUID-[{0}],退货数量[{1}]必须大于0", goods.getGuid(),
                                goodsA.getQty());
                    }
                    if (goodsA.getQty() > goods.getAllowReturnCopies()) {
                        return ServiceResponse.buildFailure(session, "100000", "商品GUID-[{0}],退货数量[{1}]>可退数量[{2}]", goods.getGuid(),
                                goodsA.getQty(), goods.getAllowReturnCopies());
                    }
                    // For a partial return, every amount field is divided by the original
                    // quantity, multiplied by the returned quantity and rounded with the line's
                    // precision mode. For example a sale value of 30.00 on qty 3, returning 1,
                    // becomes 10.00.
                    if (goods.getQty() != goodsA.getQty()) // 本次退货数量不等于原商品数量
                    {
                        // 按退货数量分摊金额
                        goods.setSaleValue(ManipulatePrecision.getDetailOverFlow(ManipulatePrecision
                                .mul(ManipulatePrecision.div(goods.getSaleValue(), goodsB.getQty()), goodsA.getQty()), precisionMode));
                        goods.setCouponValue(ManipulatePrecision.getDetailOverFlow(ManipulatePrecision
                                .mul(ManipulatePrecision.div(goods.getCouponValue(), goodsB.getQty()), goodsA.getQty()), precisionMode));
                        goods.setPopDiscountValue(ManipulatePrecision.getDetailOverFlow(ManipulatePrecision
                                .mul(ManipulatePrecision.div(goods.getPopDiscountValue(), goodsB.getQty()), goodsA.getQty()), precisionMode));
                        goods.setAdjustDiscountValue(ManipulatePrecision.getDetailOverFlow(ManipulatePrecision
                                .mul(ManipulatePrecision.div(goods.getAdjustDiscountValue(), goodsB.getQty()), goodsA.getQty()), precisionMode));
                        goods.setCustomDiscountValue(ManipulatePrecision.getDetailOverFlow(ManipulatePrecision
                                .mul(ManipulatePrecision.div(goods.getCustomDiscountValue(), goodsB.getQty()), goodsA.getQty()), precisionMode));
                        goods.setMealDiscountValue(ManipulatePrecision.getDetailOverFlow(ManipulatePrecision
                                .mul(ManipulatePrecision.div(goods.getMealDiscountValue(), goodsB.getQty()), goodsA.getQty()), precisionMode));
                        goods.setFixedDiscountValue(ManipulatePrecision.getDetailOverFlow(ManipulatePrecision
                                .mul(ManipulatePrecision.div(goods.getFixedDiscountValue(), goodsB.getQty()), goodsA.getQty()), precisionMode));
                        goods.setNoDisAmountValue(ManipulatePrecision.getDetailOverFlow(ManipulatePrecision
                                .mul(ManipulatePrecision.div(goods.getNoDisAmountValue(), goodsB.getQty()), goodsA.getQty()), precisionMode));
                        // The total discount is rebuilt from the split parts by getZZK, and the
                        // real discount is that total minus the non-discount amount.
                        goods.setTotalDiscountValue(PosLogicCompoment.getZZK(goods));
                        goods.setRealTotalDiscountValue(ManipulatePrecision.doubleConvert(goods.getTotalDiscountValue() - goods.getNoDisAmountValue()));

                    }
                    // The line amount is always sale value minus total discount, including
                    // full-quantity returns where nothing was split.
                    goods.setSaleAmount(ManipulatePrecision.getDetailOverFlow(
                            goods.getSaleValue() - goods.getTotalDiscountValue(), precisionMode));
                    goods.setRealTotalDiscountValue(ManipulatePrecision.doubleConvert(goods.getTotalDiscountValue() - goods.getNoDisAmountValue()));
                    goods.setQty(goodsA.getQty());// 需要重置商品的数量
                    returnGoods.add(goods);
                    // refundAmount sums the line amounts as they are built, so the limit check
                    // sees the full return before any totals are recalculated.
                    refundAmount += goods.getSaleAmount();
                    break;
                }
            }
        }
        // 校验退货金额是否大于收银员授权的最大金额
        if (refundAmount > cacheModel.getCurGrant().getPrivthje()) {
            return ServiceResponse.buildFailure(session, "1000", "退货金额超出当前授权人员权限金额，不允许退货");
        }
        //设置退货商品的列表
        cacheModel.setGoodsList(returnGoods);
        //重新计算订单的相关金额
        posLogicServiceImpl.calcOrderAmount(cacheModel);
        //计算支付余额
        posLogicServiceImpl.calcPayBalance(cacheModel);
        //最后计算 商品退货数量
        cacheModel = posLogicCompoment.calcGoodsCount(cacheModel);
        if (cacheModel.getCalcResult() == -1) {
            return ServiceResponse.buildFailure(session, "100000", "calcOrderAmount计算错误提示[{0}]", cacheModel.getErrMsg());
        }
        // 更新缓存
        cacheModelService.saveOrUpdateCacheModel(cacheModel);
        // 构建返回数据
        BaseOutModel out = new BaseOutModel();
        out.setOrder(OrderForPos.toOrderForPos(cacheModel));
        return ServiceResponse.buildSuccess(out);
    }

	// Prices the whole order before payment. It locks editing, checks the POS view of the goods,
	// restores or takes the goods backup, runs the promotion stages chosen by calcMode, locks
	// promotion limits, spreads rounding overage and recalculates the payment balance. Only the
	// full success path keeps the order locked; every other exit unlocks it again in the finally
	// block.
	@SuppressWarnings("unchecked")
	@Override
	public ServiceResponse countAll(ServiceSession session, JSONObject paramsObject) {

		ParamsValidateUtils paramsValidateUtils = new ParamsValidateUtils(session, paramsObject);
		if (paramsValidateUtils.validate() == false) {
			return paramsValidateUtils.getServiceResponse();
		}
		// count must be present and non-zero, and qty must be a non-empty string.
		if (!paramsObject.containsKey("count") || paramsObject.getIntValue("count") == 0) {
			return ServiceResponse.buildFailure(session, "100000", "整单计算必须包含参数[{0}]","商品条数");
		}
		if (!paramsObject.containsKey("qty") || paramsObject.getString("qty").isEmpty()) {
			return ServiceResponse.buildFailure(session, "100000", "整单计算必须包含参数[{0}]", "购买总件数");
		}

		// guidList must be a JSON array and is checked with the extra true argument, while
		// limitedPayCodes and giftList are optional arrays; giftList entries must also carry guid
		// and qty.
		if (!JsonUtils.checkJsonArray(paramsObject, "guidList", true)) {
			return ServiceResponse.buildFailure(session, "100000", "整单计算必须包含参数[{0}]", "商品唯一标识符列表");
		}
		if (!JsonUtils.checkJsonArray(paramsObject, "limitedPayCodes")) {
			return ServiceResponse.buildFailure(session, "100000", "整单计算有错误参数[{0}]", "受限付款方式代码清单");
		}
		if (!JsonUtils.checkJsonArray(paramsObject, "giftList", new String[] { "guid", "qty" })) {
			return ServiceResponse.buildFailure(session, "100000", "整单计算有错误参数[{0}]", "选择的赠品列表");
		}

		CountAllIn countAllIn = null;
		try {
			countAllIn = JSON.parseObject(paramsObject.toJSONString(), CountAllIn.class);
		} catch (Exception e) {
			return ServiceResponse.buildFailure(session, "100000","整单计算入参转换错误[{0}]", e.getMessage());
		}
		// These two early returns come before the lock below, so they leave allowEditGoods
		// untouched.
		CacheModel cacheModel = cacheModelService.getCacheModelByFlowNo(countAllIn.getFlowNo());
		if(cacheModel==null){
			return ServiceResponse.buildFailure(session, "100000","订单[{0}]已失效，请重新生成订单",countAllIn.getFlowNo());
		}

		if (null == cacheModel.getGoodsList() || cacheModel.getGoodsList().size() == 0) {
			return ServiceResponse.buildFailure(session, "100000", "订单[{0}]没有商品，请添加商品后计算优惠", countAllIn.getFlowNo());
		}
		// Editing is switched off and saved at once, so other calls on this flow see the order as
		// in payment while pricing runs; isrestore stays true until the success path, and the
		// finally block unlocks on every other exit.
		cacheModel.getOrder().setAllowEditGoods(false);
		cacheModel = cacheModelService.saveOrUpdateCacheModel(cacheModel);
		boolean isrestore = true;

		try {
			// The session's enterprise id is taken from the order, so the downstream centres see
			// the same enterprise that opened the flow.
			session.setEnt_id(cacheModel.getOrder().getEntId());
			// 恢复
			if ("0".equals(countAllIn.getCalcMode())&&null != cacheModel.getBakGoods() &&
					cacheModel.getBakGoods().size() > 0) {
				LOGGER.info("恢复商品");
				cacheModel.restoreGoodsAndPayments();
			} 

			// In mode "0" the POS view must match the cache: count must equal both guidList size
			// and the number of goods, every goods guid must be listed, and the quantities must
			// sum to qty. For example a count of 2 against three cached goods fails with code
			// 1005.
			if ("0".equals(countAllIn.getCalcMode())) {
				if (countAllIn.getCount() != countAllIn.getGuidList().size() || countAllIn.getCount() != cacheModel.getGoodsList().size()) {
					return ServiceResponse.buildFailure(session, "1005","商品信息不一致,整单计算失败0");
				}
				double qty = 0;
				int num = 0;
				for (Goods g : cacheModel.getGoodsList()) {
					boolean flag = false;
					for (String guid : countAllIn.getGuidList()) {
						if (guid.equals(g.getGuid())) {
							num++;
							qty += g.getQty();
							flag = true;
						}
					}
					if (!flag) {
						return ServiceResponse.buildFailure(session, "1005","商品信息不一致,整单计算失败1");
					}
				}
				LOGGER.info("qty=" + qty + ",qtys=" + countAllIn.getQty() +
						",num=" + num + ",nums=" + countAllIn.getCount());
				if (ManipulatePrecision.doubleCompare(qty, countAllIn.getQty(), 0) != 0 ||
						ManipulatePrecision.doubleCompare(num, countAllIn.getCount(), 0) != 0) {
					return ServiceResponse.buildFailure(session, "1005","商品信息不一致,整单计算失败2");
				}
				// Mode "0" clears any earlier payment-discount choice, because a full
				// recalculation starts fresh.
				cacheModel.setDiscountPayCode("");
			}

			// ORDER-discount sequence "1" keeps manual whole-order discounts during the promotion
			// run; any other value lets the run remove them.
			boolean isRemoveAdjustDisc = true;
			// 不按整单返金额折让
			if("1".equals(cacheModel.getOrder().getSysPara().getOrderDiscSeq())) {
				isRemoveAdjustDisc = false;
			}
			
			// 取商品备份
			if (null == cacheModel.getBakGoods() ||cacheModel.getBakGoods().size() <= 0) {
				cacheModel.backGoodsAndPayments();

				// 如果是老会员或按单品交易额返券的活动，
				if (cacheModel.getPopMode() == 1
						|| cacheModel.getPopMode() == 3) {
					//merge goods
					cacheModel.setGoodsList(Goods.combineSameGoods(cacheModel.getGoodsList()));
				}
			}
			cacheModel.setErrMsg("");
			// Negative modes -1, -2 and -3 are follow-up steps and do not replace the stored
			// marketing mode.
			if(!"-1".equals(countAllIn.getCalcMode())&&!"-2".equals(countAllIn.getCalcMode())&&!"-3".equals(countAllIn.getCalcMode())){
				cacheModel.getOrder().setCalcMarketingMode(countAllIn.getCalcMode());
			}
			cacheModel.setLimitedPayCodes(CountAllIn.gainLimitedPayCodes(cacheModel, countAllIn)); // 重置受限付款数据
			// 处理无价赠品
			if ("-2".equals(countAllIn.getCalcMode())) {
				if (countAllIn.getNoPriceGiftList().size() != cacheModel.getChoiceGiftsHaveNoPrice().size()) {
					return ServiceResponse.buildFailure(session, "100000", "传参有误，传入的赠品条数不匹配");
				}
				cacheModel = posLogicServiceImpl.addGiftsPrice(cacheModel, countAllIn.getNoPriceGiftList());
			}

			// 处理选择的有价商品
			if ("4".equals(countAllIn.getCalcMode()) && countAllIn.getGiftList() != null
					&& countAllIn.getGiftList().size() > 0) {
				cacheModel = posLogicServiceImpl.addGifts(session, cacheModel, countAllIn.getGiftList());
				if (cacheModel.getCalcResult() == -1) {
					String errCode = "100000";
					if (StringUtils.isNotBlank(cacheModel.getErrCode())) {
						errCode = cacheModel.getErrCode();
					}
					return ServiceResponse.buildFailure(session, errCode, cacheModel.getErrMsg());
				}
				// 判断是否需要选择无价商品
				if (null != cacheModel.getChoiceGiftsHaveNoPrice() && cacheModel.getChoiceGiftsHaveNoPrice().size() > 0) {
					CountAllOut countAllOut = new CountAllOut();
					OrderForPos order = OrderForPos.toOrderForPos(cacheModel);
					countAllOut.setOrder(order);
					countAllOut.setPopFlag(100001);// 有价赠品需要选择无价商品
					countAllOut.setNoPriceGiftList(cacheModel.getChoiceGiftsHaveNoPrice());
					cacheModel = cacheModelService.saveOrUpdateCacheModel(cacheModel);
					return ServiceResponse.buildSuccess(countAllOut);
				}

			}

			// 处理非指定追送商品
			if("3".equals(countAllIn.getCalcMode()) && countAllIn.getDiscountPayCode() != null && countAllIn.getDiscountPayType() != null) {
				boolean isAllow = false;
				ExceptPay exceptPay = null;
				for (int i = 0; i < cacheModel.getExceptPayDetails().size(); i++) {
					exceptPay = cacheModel.getExceptPayDetails().get(i);
					if (countAllIn.getDiscountPayCode().equals(exceptPay.getPayCode())) {
						isAllow = true;
						break;
					}
				}
				if(!isAllow) {
					return ServiceResponse.buildFailure(session, "找不到对应的追送规则");
				}else {
					// 记录选择的支付项目
					cacheModel.setDiscountPayCode(countAllIn.getDiscountPayCode());
					Payment p = new Payment();
					p.setPuid(UUIDUtils.buildPuid());
					p.setRownoId(p.getPuid());
					p.setPayCode(countAllIn.getDiscountPayCode());
					p.setPayType(countAllIn.getDiscountPayType());
					p.setPayName("支付折扣");
					p.setCouponEventId(exceptPay.getEventId());// 券优惠活动ID
					p.setCouponPolicyId(exceptPay.getPolicyId()); // 券优惠策略ID
					p.setTerminalNo(cacheModel.getOrder().getTerminalNo());
					p.setTerminalSno(cacheModel.getOrder().getTerminalSno());
					p.setRate(0.0);// 汇率
					p.setAmount(0.0);
					p.setMoney(0.0);// 支付金额
					p.setPayNo("");// 支付凭证号
					p.setIsAutoDelOnly(true);// 自动删不删除
					p.setFlag("1");
					cacheModel.getPayments().add(p);
				}
			}

			String calcMode = "";
			String calcMode1 = countAllIn.getCalcMode();
			LOGGER.info("商品数量："+cacheModel.getGoodsList().size());
			// Pop modes 1, 2 and 3 use the promotion centre. Mode "-2" is sent as "4", and only
			// mode "0" asks calcOrderPop to reprice.
			if(cacheModel.getPopMode()==1
					|| cacheModel.getPopMode()==2
					|| cacheModel.getPopMode()==3) {
				// 每次选择营销时，都把传输的赠品信息置空
				if (!"-1".equals(countAllIn.getCalcMode())) {
					cacheModel.getOrder().setOutSideGiftsInfo("");
					//处理无价赠品 -2
					if("-2".equals(calcMode1)) {
						calcMode1="4";
					}
					if("0".equals(calcMode1)){//重新取价
						 cacheModel = promotionServiceImpl.calcOrderPop(session, calcMode1, cacheModel, true, true, isRemoveAdjustDisc);
					}else{
						 cacheModel = promotionServiceImpl.calcOrderPop(session, calcMode1, cacheModel, true, false, isRemoveAdjustDisc);
					}
					if (cacheModel.getCalcResult() == -1) {
						String errCode = "100000";
						if (StringUtils.isNotBlank(cacheModel.getErrCode())) {
							errCode = cacheModel.getErrCode();
						}
						return ServiceResponse.buildFailure(session, errCode, cacheModel.getErrMsg());
					}
				}
				// The rest runs for mode "-1" or a successful calculation. With discount sequence
				// "0", whole-order rebates are applied last, and if they changed the total
				// discount the promotion run is repeated in mode "6".
				if("-1".equals(calcMode1) || 0 == cacheModel.getCalcResult()) {  //不计算或计算成功
					if("0".equals(cacheModel.getOrder().getSysPara().getOrderDiscSeq())) { //按整单优惠顺序，要在所有优惠计算完毕后，再算整单返金额、折扣
						double beforeCalcAdjust = cacheModel.getOrder().getTotalDiscountValue();//算之前的总优惠
						cacheModel = posLogicCompoment.CalcAdjustDiscAfterOrder(cacheModel);
						//有新的整单返金额、整单折扣优惠，则再算一遍营销
						if(beforeCalcAdjust != cacheModel.getOrder().getTotalDiscountValue()) {
							 cacheModel = promotionServiceImpl.calcOrderPop(session, "6", cacheModel, false, false, false);
							if (cacheModel.getCalcResult() == -1) {
								String errCode = "100000";
								if (StringUtils.isNotBlank(cacheModel.getErrCode())) {
									errCode = cacheModel.getErrCode();
								}
								return ServiceResponse.buildFailure(session, errCode, cacheModel.getErrMsg());
							}
						}
					}
					// 锁定限量
					CalcafFirmIn calcafFirmIn = new CalcafFirmIn();
					calcafFirmIn.setType("0");
					calcafFirmIn.setCalcBillid(cacheModel.getOrder().getSeqNo());
					ServiceResponse response = promotionCentreService.calcaffirm(restTemplate, session, calcafFirmIn);
					if (!response.getReturncode().equals("0"))
						return response;
					CalcafFirmOut calcafFirmOut = (CalcafFirmOut) response.getData();
					if (!calcafFirmOut.getCalcResult().equals("0")) {
						return ServiceResponse.buildFailure(session, "100000","锁定限量失败，整单计算错误");
					}
					
					//锁定限量成功之后，重新计算订单金额
					posLogicServiceImpl.calcOrderAmount(cacheModel);
					cacheModel.setCalcResult(0);
					cacheModel.clearOrderlist();
					// 老会员模式调整差额(整单优惠调整到0) 
					if ("0".equals(cacheModel.getOrder().getSysPara().getOverageMode())
							&& ManipulatePrecision.doubleCompare(cacheModel.getOrder().getRoundUpOverageValue(), 0, 2) > 0) {
						cacheModel = addOveragePopDetail(session, cacheModel, true);
						if (cacheModel.getCalcResult() == -1) {
							String errCode = "100000";
							if (StringUtils.isNotBlank(cacheModel.getErrCode())) {
								errCode = cacheModel.getErrCode();
							}
							return ServiceResponse.buildFailure(session, errCode, cacheModel.getErrMsg());
						}
					}else {
						cacheModel.setCalcResult(0);
						calcMode1="99999";//不需要整单尾差返券时，默认成功
					}
				}
				
			} else {
				// Pop modes outside 1 to 3 only recalculate the totals.
				posLogicServiceImpl.calcOrderAmount(cacheModel);
			}
			if (cacheModel.getCalcResult() == -1) {
				String errCode = "100000";
				if (StringUtils.isNotBlank(cacheModel.getErrCode())) {
					errCode = cacheModel.getErrCode();
				}
				return ServiceResponse.buildFailure(session, errCode, cacheModel.getErrMsg());
			}

			// 检查电子支付余额
			if ("-1".equals(calcMode1) || "-3".equals(calcMode1)) {
				if (!posLogicServiceImpl.checkBalance(cacheModel)) {
					return ServiceResponse.buildFailure(session, "100000", cacheModel.getErrMsg());
				}
			}

			// 计算收款汇总界面数据
			posLogicServiceImpl.calcPayBalance(cacheModel);
			//如果退货，且退货的金额大于所卡授权金额，提示：
			if (SellType.ISBACK(cacheModel.getOrder().getOrderType())
					&& cacheModel.getOrder().getOughtPay() > cacheModel.getCurGrant().getPrivthje()) {
				return ServiceResponse.buildFailure(session, "1000", "退货金额超出当前授权人员权限金额，不允许退货");
			}
			
			// 同步保存
			cacheModel = cacheModelService.saveOrUpdateCacheModel(cacheModel);
			isrestore = false;

			// 返回数据
			CountAllOut countAllOut = new CountAllOut();
			OrderForPos order = OrderForPos.toOrderForPos(cacheModel);
			LOGGER.info("CalcMode = "+ calcMode1);

			// Gift groups, except payments and limited payments are added only outside mode "-1",
			// while popFlag is always set to the final calcResult.
			if (!"-1".equals(calcMode1)) {
				countAllOut.setPopFlag(cacheModel.getCalcResult());
				countAllOut.setGiftGroupList(cacheModel.getGiftsGroup());
				countAllOut.setExceptPays(ExceptPayForPos.transferExceptPayForPosList(cacheModel.getExceptPayDetails()));
				countAllOut.setLimitedPays(cacheModel.getLimitedPayDetails());
			}
			countAllOut.setPopFlag(cacheModel.getCalcResult());
			// A non-blank errCode on a successful run is treated as a warning, and its message is
			// passed to the POS on the order.
			if (StringUtils.isNotBlank(cacheModel.getErrCode())) {
				order.setMessage(cacheModel.getErrMsg());
			}

			countAllOut.setOrder(order);
			return ServiceResponse.buildSuccess(countAllOut);
		} catch (Exception e) {
			// The full stack trace text is returned as the failure message.
			e.printStackTrace();
			StringWriter sw = new StringWriter();
			e.printStackTrace(new PrintWriter(sw));
			return ServiceResponse.buildFailure(session, sw.toString());
		} finally {
			// 恢复允许编辑商品并保存订单
			if (isrestore) {
				cacheModel.getOrder().setAllowEditGoods(true);
				cacheModelService.saveOrUpdateCacheModel(cacheModel);
			}
		}
	}

    // Leaves the payment stage. It checks that every payment can be removed automatically,
    // releases the promotion limit lock for sales, takes back electronic stamps for returns,
    // restores the pre-pricing goods and payments, and unlocks editing.
    public ServiceResponse cancelPay(ServiceSession session, JSONObject paramsObject) {
        try {
            ParamsValidateUtils paramsValidateUtils = new ParamsValidateUtils(session, paramsObject);
            if (!paramsValidateUtils.validate()) {
                return paramsValidateUtils.getServiceResponse();
            }
            CancelPayIn cancelPayIn = JSON.parseObject(paramsObject.toJSONString(), CancelPayIn.class);

            CacheModel cacheModel = cacheModelService.getCacheModelByFlowNo(cancelPayIn.getFlowNo());
            if (cacheModel == null) {
                return ServiceResponse.buildFailure(session, "100000", "订单[{0}]已失效，请重新生成订单",
                    cancelPayIn.getFlowNo());
            }
            if (cacheModel.getOrder().getSendSuccess()) {
                return ServiceResponse.buildFailure(session, "100000",
                    "订单[{0}]已提交成功，不允许修改付款信息", cancelPayIn.getFlowNo());
            }
            // An order that is already editable has no payment stage to cancel, so its current
            // state is returned.
            if (cacheModel.getOrder().getAllowEditGoods()) {
                BaseOutModel out = new BaseOutModel();
                out.setOrder(OrderForPos.toOrderForPosSingle(cacheModel));
                return ServiceResponse.buildSuccess(out);
            }
            session.setEnt_id(cacheModel.getOrder().getEntId());
            // Every payment must be flagged isAutoDelOnly; a single payment the user entered by
            // hand blocks the cancel until it is deleted through deletePayment.
            if ((null != cacheModel.getPayments()) && (cacheModel.getPayments().size() > 0)) {
                boolean isAllowedDel = true;
                for (Payment p : cacheModel.getPayments()) {
                    if (!p.getIsAutoDelOnly()) {
                        isAllowedDel = false;
                        break;
                    }
                }

                if (!isAllowedDel) {
                    return ServiceResponse.buildFailure(session, "100000",
                        "存在不允许自动删除的付款方式，请先手动删除付款");
                }

                cacheModel = posLogicCompoment.calcPayBalance(cacheModel);
            }

            if (SellType.ISSALE(cacheModel.getOrder().getOrderType())) {

                // Y6 orders and orders without a seqNo have no limit lock to release.
                if (!"Y6".equals(cacheModel.getOrder().getOrderType()) && StringUtils
                    .isNotBlank(cacheModel.getOrder().getSeqNo())) {
                    CalcafFirmIn calcafFirmIn = new CalcafFirmIn();
                    calcafFirmIn.setType("1");
                    calcafFirmIn.setCalcBillid(cacheModel.getOrder().getSeqNo());
                    ServiceResponse response =  promotionCentreService
                        .calcaffirm(restTemplate, session, calcafFirmIn);
                    // The release succeeds on return code 0 with calcResult "0";
                    // YPopStatusType.returncode_88888 from the centre is also accepted, and any
                    // other code is passed back unchanged.
                    if ("0".equals(response.getReturncode())) {
                        CalcafFirmOut crminfoAuthOut = (CalcafFirmOut) response.getData();
                        if (!crminfoAuthOut.getCalcResult().equals("0")) {
                            return ServiceResponse.buildFailure(session, "100000", "取消锁定限量失败");
                        }
                    } else {
                        if (!YPopStatusType.returncode_88888.equals(response.getReturncode())) {
                            return response;
                        }
                    }
                }

                CancelPayOut cancelPayOut = new CancelPayOut();
                cancelPayOut.setFlowNo(cancelPayIn.getFlowNo());

                // Y6 orders keep their current goods, while other sales restore the backup taken
                // when pricing began.
                if (!"Y6".equals(cacheModel.getOrder().getOrderType())) {
                    LOGGER.info("删除备份商品");
                    cacheModel.restoreGoodsAndPayments();
                }

                posLogicServiceImpl.calcOrderAmount(cacheModel);
                posLogicCompoment.calcPayBalance(cacheModel);
                cacheModel.getOrder().setAllowEditGoods(true);
                cacheModel = cacheModelService.saveOrUpdateCacheModel(cacheModel);

                BaseOutModel out = new BaseOutModel();
                out.setOrder(OrderForPos.toOrderForPosSingle(cacheModel));

                return ServiceResponse.buildSuccess(out);
            } else if (SellType.ISBACK(cacheModel.getOrder().getOrderType())) {
                // Stamps already taken back are sent again as an "S" transaction; on success the
                // count moves to tempElectronicStamp and electronicStamp becomes 0, so a second
                // cancel does not send them twice.
                if (cacheModel.getOrder().getElectronicStamp() > 0.0) {
                    if (!sendEleStamp(session, cacheModel.getOrder().getElectronicStamp(), cacheModel, "S",
                        null, null)) {
                        return ServiceResponse.buildFailure(session, "100000",
                            "红冲已扣回的电子印花失败，请重试");
                    }
                    cacheModel.getOrder().setTempElectronicStamp(cacheModel.getOrder().getElectronicStamp());
                    cacheModel.getOrder().setElectronicStamp(0.0);
                }
                cacheModel.restoreGoodsAndPayments();
                posLogicServiceImpl.calcOrderAmount(cacheModel);
                posLogicCompoment.calcPayBalance(cacheModel);
                cacheModel.getOrder().setAllowEditGoods(true);
                cacheModel = cacheModelService.saveOrUpdateCacheModel(cacheModel);

                BaseOutModel out = new BaseOutModel();
                out.setOrder(OrderForPos.toOrderForPosSingle(cacheModel));

                return ServiceResponse.buildSuccess(out);
            }

            // Order types that are neither sale nor back types cannot leave the payment stage.
            return ServiceResponse.buildFailure(session, "100000", "缓存号为[{0}]的订单类型错误",
                cancelPayIn.getFlowNo());
        } catch (Exception e) {
            e.printStackTrace();
            return ServiceResponse.buildFailure(session, "100000", "取消退款异常");
        }

    }

    // Adds one payment line. It checks the required payment fields, the payment method's amount
    // range, the refund ceiling and the limited-payment rule, then lets CalcOrderAmountByPayReturn
    // add the line and update the balance.
    public ServiceResponse payment(ServiceSession session, JSONObject paramsObject) {
        ParamsValidateUtils paramsValidateUtils = new ParamsValidateUtils(session, paramsObject);
        if (!paramsValidateUtils.validate()) {
            return paramsValidateUtils.getServiceResponse();
        }

        // Each field is checked both for presence and for an empty string; maxVal and minVal are
        // read as Doubles and checked for NaN instead.
        if (!paramsObject.containsKey("amount") || paramsObject.getString("amount").isEmpty()) {
            return ServiceResponse.buildFailure(session, "100000", "付款必须包含参数[{0}]",
                "付款金额");
        }
        if (!paramsObject.containsKey("payCode") || paramsObject.getString("payCode")
            .isEmpty()) {
            return ServiceResponse.buildFailure(session, "100000", "付款必须包含参数[{0}]",
                "付款方式代码");
        }
        if (!paramsObject.containsKey("payName") || paramsObject.getString("payName")
            .isEmpty()) {
            return ServiceResponse.buildFailure(session, "100000", "付款必须包含参数[{0}]",
                "付款方式名称");
        }
        if (!paramsObject.containsKey("flag") || paramsObject.getString("flag")
            .isEmpty()) {
            return ServiceResponse.buildFailure(session, "100000", "付款必须包含参数[{0}]",
                "是否立即支付");
        }
        if (!paramsObject.containsKey("scene") || paramsObject.getString("scene").isEmpty()) {
            return ServiceResponse.buildFailure(session, "100000", "付款必须包含参数[{0}]",
                "scene");
        }
        if (!paramsObject.containsKey("rate") || paramsObject.getString("rate").isEmpty()) {
            return ServiceResponse.buildFailure(session, "100000", "付款必须包含参数[{0}]",
                "汇率");
        }
        if (!paramsObject.containsKey("precision") || paramsObject.getString("precision")
            .isEmpty()) {
            return ServiceResponse.buildFailure(session, "100000", "付款必须包含参数[{0}]",
                "四舍五入精度");
        }
        if (!paramsObject.containsKey("cutMode") || paramsObject.getString("cutMode")
            .isEmpty()) {
            return ServiceResponse.buildFailure(session, "100000", "付款必须包含参数[{0}]",
                "四舍五入方式");
        }
        if (!paramsObject.containsKey("maxVal") || paramsObject.getDouble("maxVal").isNaN()) {
            return ServiceResponse.buildFailure(session, "100000", "付款必须包含参数[{0}]",
                "最大成交金额");
        }
        if (!paramsObject.containsKey("isAllowCharge") || paramsObject.getString("isAllowCharge")
            .isEmpty()) {
            return ServiceResponse.buildFailure(session, "100000", "付款必须包含参数[{0}]",
                "是否找零");
        }
        if (!paramsObject.containsKey("isOverage") || paramsObject.getString("isOverage")
            .isEmpty()) {
            return ServiceResponse.buildFailure(session, "100000", "付款必须包含参数[{0}]",
                "是否溢余");
        }
        if (!paramsObject.containsKey("minVal") || paramsObject.getDouble("minVal").isNaN()) {
            return ServiceResponse.buildFailure(session, "100000", "付款必须包含参数[{0}]",
                "最小成交金额");
        }
        if (!paramsObject.containsKey("payType") || paramsObject.getString("payType")
            .isEmpty()) {
            return ServiceResponse.buildFailure(session, "100000", "付款必须包含参数[{0}]",
                "付款大类");
        }

        PaymentIn in = JSONObject.parseObject(paramsObject.toJSONString(), PaymentIn.class);
        CacheModel cacheModel = cacheModelService.getCacheModelByFlowNo(in.getFlowNo());
        if (cacheModel == null) {
            return ServiceResponse.buildFailure(session, "100000", "订单[{0}]已失效，请重新生成订单",
                in.getFlowNo());
        }
        if (cacheModel.getOrder().getSendSuccess()) {
            return ServiceResponse.buildFailure(session, "100000",
                "订单[{0}]已提交成功，不允许修改付款信息", in.getFlowNo());
        }
        session.setEnt_id(cacheModel.getOrder().getEntId());
        // The amount must fall within the method's configured range; for example minVal 0 and
        // maxVal 500 refuse 600.
        if (in.getAmount() < in.getMinVal() || in.getAmount() > in.getMaxVal()) {
            return ServiceResponse.buildFailure(session, "100000",
                "该付款方式配置了最小和最大成交金额，付款金额不在配置范围内，[{0},{1}]请检查付款方式参数配置",
                in.getMinVal(), in.getMaxVal());
        }

        // For back orders other than voids, a refund above the remaining value, rounded with the
        // request's cutMode and precision, is refused unless the method allows overage ("Y").
        if (SellType.ISBACK(cacheModel.getOrder().getOrderType()) && !"2"
            .equals(cacheModel.getOrder().getOrderType())
            && in.getAmount() > ManipulatePrecision
            .getMoneyByPrecision(cacheModel.getOrder().getRemainValue(), in.getCutMode(),
                in.getPrecision()) && !"Y".equals(in.getIsOverage())) {
            return ServiceResponse.buildFailure(session, "100000",
                "退款金额不允许大于剩余应付金额");
        }

        // Scene "0" is an ordinary payment and must not use a limited payment code; scene "1" is
        // an except payment and must use one.
        boolean b = posLogicServiceImpl.isNoYpopPay(cacheModel.getLimitedPayCodes(), in.getPayCode());
        if ("0".equals(in.getScene()) && b) {
            return ServiceResponse.buildFailure(session, "100000",
                "普通付款，该付款方式在受限付款中，请检查付款配置合法性");
        } else if ("1".equals(in.getScene()) && !b) {
            return ServiceResponse.buildFailure(session, "100000",
                "除外付款，该付款方式不在受限付款中，请检查付款配置合法性");
        }

        Payment pay = PaymentIn.creatPayment(in, cacheModel);
        // A positive payable amount with nothing left to pay means the order is already covered;
        // an order whose payable amount is 0 passes this check.
        if (ManipulatePrecision.doubleCompare(cacheModel.getOrder().getRemainValue(), 0.0, 2) <= 0 &&
            ManipulatePrecision.doubleCompare(cacheModel.getOrder().getOughtPay(), 0.0, 2) > 0) {
            return ServiceResponse.buildFailure(session, "100000", "订单支付已经足够，不需要再付款");
        }
        cacheModel = posLogicServiceImpl.CalcOrderAmountByPayReturn(cacheModel, pay);

        // A failed payment calculation returns the model's error code, or "100000" when it is
        // blank, and nothing is saved.
        if (cacheModel.getCalcResult() == -1) {
            String errCode = "100000";
            if (StringUtils.isNotBlank(cacheModel.getErrCode())) {
                errCode = cacheModel.getErrCode();
            }
            return ServiceResponse.buildFailure(session, errCode, cacheModel.getErrMsg());
        }

        cacheModel = cacheModelService.saveOrUpdateCacheModel(cacheModel);

        BaseOutModel out = new BaseOutModel();
        out.setOrder(OrderForPos.toOrderForPos(cacheModel));

        return ServiceResponse.buildSuccess(out);
    }

    /**
     * 确认成交
     * @param session
     * @param paramsObject
     * @return
     */
    public ServiceResponse payConfirm(ServiceSession session, JSONObject paramsObject) {
        // Finishes the sale or return. On the first call it matches the POS goods and payment
        // lists to the cache, drops unsuccessful payment rows, sums points, saves to the order
        // centre and logs returns; it then builds print data. A repeated call after success skips
        // straight to the print data.
        try {
            //验证必传字段
            ParamsValidateUtils paramsValidateUtils = new ParamsValidateUtils(session, paramsObject);
            if (!paramsValidateUtils.validate()) {
                return paramsValidateUtils.getServiceResponse();
            }

            // 验证商品串不能为空
            if (!JsonUtils.checkJsonArray(paramsObject, "guidList", true)) {
                return ServiceResponse.buildFailure(session, "100000", "确认成交必须包含参数[{0}]", new Object[]{"商品串"});
            }
            // 验证付款串不能为空
            if (!JsonUtils.checkJsonArray(paramsObject, "puidList", true)) {
                return ServiceResponse.buildFailure(session, "100000", "确认成交必须包含参数[{0}]", new Object[]{"支付方式串"});
            }

            PayConfirmIn in = JSON.parseObject(paramsObject.toJSONString(), PayConfirmIn.class);
            PayConfirmOut out = new PayConfirmOut();
            // 获得缓存数据
            CacheModel cacheModel = cacheModelService.getCacheModelByFlowNo(in.getFlowNo());
            if (cacheModel == null) {
                return ServiceResponse.buildFailure(session, "100000", "订单[{0}]已失效，请重新生成订单",
                    new Object[]{in.getFlowNo()});
            }
            // 给企业id赋值
            session.setEnt_id(cacheModel.getOrder().getEntId());

            //订单尚未提交成功时才做校验和保存
            if (!cacheModel.getOrder().getSendSuccess()) {

                //过滤不参与赠退的行
                int m = 0;
                // Lines marked isNoBackGift are excluded from the match, so guidList must hold the
                // other lines only.
                for (Goods g : cacheModel.getGoodsList()) {
                    if (g.getIsNoBackGift()) {
                        m++;
                    }
                }
                //验证商品行信息是否一致
                List<String> guidList = in.getGuidList();
                if (guidList.size() != cacheModel.getGoodsList().size() - m) {
                    return ServiceResponse.buildFailure(session, "100000", "商品信息不一致,确认成交失败");
                }
                // Each remaining line must appear in guidList, and the count of matches must equal
                // the list size. For example lines A and B sent as A, A pass the size check but
                // fail on B.
                int num = 0;
                for (Goods g : cacheModel.getGoodsList()) {
                    if (g.getIsNoBackGift()) {
                        continue;
                    }
                    boolean flag = false;
                    for (String guid : guidList) {
                        if (guid.equals(g.getGuid())) {
                            num++;
                            flag = true;
                        }
                    }
                    if (!flag) {
                        return ServiceResponse.buildFailure(session, "100000", "商品信息不一致,确认成交失败");
                    }
                }
                if (num != guidList.size()) {
                    return ServiceResponse.buildFailure(session, "100000", "商品信息不一致,确认成交失败");
                }

                //验证支付方式行信息是否一致
                List<String> puidList = in.getPuidList();
                // puidList is compared with the payment count before unsuccessful rows are
                // removed.
                if (puidList.size() != cacheModel.getPayments().size()) {
                    return ServiceResponse.buildFailure(session, "100000", "支付信息不一致,确认成交失败");
                }
                int num1 = 0;
                //排除非成功行
                boolean noSuccessFlag = false;
                // Unsuccessful payment rows are removed from the list in place, and i steps back
                // so the row that slides into the freed slot is still checked.
                for (int i = 0; i < cacheModel.getPayments().size(); i++) {
                    Payment p = cacheModel.getPayments().get(i);
                    if (!p.getIsSuccess()) {
                        cacheModel.getPayments().remove(i);
                        i--;
                        noSuccessFlag = true;
                        continue;
                    }
                    boolean flag = false;
                    for (String puid : puidList) {
                        if (puid.equals(p.getPuid())) {
                            num1++;
                            flag = true;
                        }
                    }
                    if (!flag) {
                        return ServiceResponse.buildFailure(session, "100000", "支付信息不一致,确认成交失败");
                    }
                }
                if (num1 != puidList.size()) {
                    return ServiceResponse.buildFailure(session, "100000", "支付信息不一致,确认成交失败");
                }

                //数据一致,移除了非成功行后做一次数据更新
                if (noSuccessFlag) {
                    cacheModel = cacheModelService.saveOrUpdateCacheModel(cacheModel);
                    GetRefundOrderInfoOut outInfo = new GetRefundOrderInfoOut();
                    outInfo.setOrder(OrderForPos.toOrderForPos(cacheModel));
                    ServiceResponse outSp = ServiceResponse.buildSuccess(outInfo);
                    outSp.setReturncode("2006");
                }

                // 统计本次使用积分
                List<Payment> payments = cacheModel.getPayments();
                double thisTimeUsedPoint = 0.0;
                if (null != payments) {
                    for (Payment payment : payments) {
                        if (payment.getPayCode().equals("0706")) {
                            thisTimeUsedPoint += payment.getAmount();
                        }
                    }
                }
                cacheModel.getOrder().setThisTimeUsedPoint(thisTimeUsedPoint);


                //保存订单：有原单的退货走退货保存，其余走普通保存
                if (SellType.ISBACK(cacheModel.getOrder().getOrderType()) && StringUtils.isNotBlank(cacheModel.getOrder().getOriginTerminalSno())) {
                    cacheModel.getOrder().setTotalPoint(cacheModel.getOrder().getConsumersData().getPoint() + cacheModel.getOrder().getThisTimeUsedPoint() - cacheModel.getOrder().getThisTimePoint());
                    cacheModel = saveSaleReturnOrder(cacheModel, session, in.getNewTerminalSno());
                    if (cacheModel.getCalcResult() == -1) {
                        String errCode = "100000";
                        if (StringUtils.isNotBlank(cacheModel.getErrCode())) {
                            errCode = cacheModel.getErrCode();
                        }
                        return ServiceResponse.buildFailure(session, errCode, cacheModel.getErrMsg());
                    }
                } else {
                    cacheModel = saveOrder(cacheModel, session, in.getNewTerminalSno());
                    if (cacheModel.getCalcResult() == -1) {
                        String errCode = "100000";
                        if (StringUtils.isNotBlank(cacheModel.getErrCode())) {
                            errCode = cacheModel.getErrCode();
                        }
                        return ServiceResponse.buildFailure(session, errCode, cacheModel.getErrMsg());
                    }
                }

                //计算最后的可用积分
                double availablePoint = ManipulatePrecision.add(cacheModel.getOrder().getTotalPoint(), cacheModel.getOrder().getThisTimePoint());
                cacheModel.getOrder().setAvailablePoint(ManipulatePrecision.getDetailOverFlow(availablePoint, "4"));

                //清空临时属性
                cacheModel.clearOrderlist();
                cacheModel.clearBakGoodsAndPayments();
                if (null != cacheModel.getReturnPayments()) {
                    cacheModel.getReturnPayments().clear();
                }

                cacheModelService.saveOrUpdateCacheModel(cacheModel);
                //发送工作日志
                if (SellType.ISBACK(cacheModel.getOrder().getOrderType())) {
                    String type = WorkLogType.refund;
                    if ("2".equals(cacheModel.getOrder().getOrderType())) {
                        type = WorkLogType.voidSale;
                    }
                    if (StringUtils.isBlank(cacheModel.getOrder().getOriginTerminalSno())) {
                        type = WorkLogType.superRefund;
                    }
                    asyncTask.sendWorkLog(session, cacheModel.getOrder(), type, cacheModel.getOrder().getQty(), cacheModel.getOrder().getOughtPay());
                }

            }

            // Print data follows the price-type list, promotion print order and print mode from
            // the system parameters, just like getOrder.
            PrintInfo printInfo = PrintInfo.convertPrintInfo(cacheModel.getGoodsList(),
                    cacheModel.getOrder().getSysPara().getCalcPriceType(), cacheModel.getOrder().getSysPara().getPopPrtSeq(),
                    cacheModel.getOrder().getSysPara().getPopPrtMode());
            out.setOrder(OrderForPos.toOrderForPosOrderSave(cacheModel, printInfo.getGoodsListForPrint()));
            //转换打印信息
            out.setPopInfo(PopDetail.transferPopForPos(printInfo.getMergedPopDetails()));
            //设置原订单信息
            if (!cacheModel.getOrder().getIsAllReturn()) {
                OrderQueryIn queryIn = new OrderQueryIn();
                queryIn.setBusiTakeMarketCode(in.getShopCode());
                queryIn.setTerminalNo(in.getTerminalNo());
                queryIn.setTerminalSno(cacheModel.getOrder().getTerminalSno());
                queryIn.setSearchType(4);
                ServiceResponse resp = orderCentreSerivce.getOrderAll(restTemplate, session, queryIn);
                if ("0".equals(resp.getReturncode())) {
                    GetOrdersDetailOut getOrdersDetailOut = (GetOrdersDetailOut) resp.getData();
                    SaleOrders oriOrder = getOrdersDetailOut.getOriginInfo();
                    if (null != oriOrder && oriOrder.getOrders() != null) {
                        PayConfirmOut orderInfo = toPayConfirmOutBySave(session, oriOrder,
                                cacheModel.getOrder().getSysPara().getCalcPriceType(), cacheModel.getOrder().getSysPara().getPopPrtSeq(),
                                cacheModel.getOrder().getSysPara().getPopPrtMode());

                        OrderForPos originOrder = orderInfo.getOriginOrder();
                        //重新设置客户积分信息
                        if (null != cacheModel.getOrder().getConsumersData()) {
                            originOrder.setThisTimePoint(cacheModel.getOrder().getThisTimePoint());
                            originOrder.setThisTimeUsedPoint(cacheModel.getOrder().getThisTimeUsedPoint());
                            originOrder.setTotalPoint(cacheModel.getOrder().getTotalPoint());
                            originOrder.getConsumersData().setPoint(cacheModel.getOrder().getConsumersData().getPoint());
                        }

                        out.setOriginOrder(originOrder);
                        out.setOriginPopInfo(orderInfo.getOriginPopInfo());
                    }
                } else {
                    LOGGER.info("查询新订单失败：" + resp.getData());
                }
            }
            if ("0".equals(routeMode)) {
                //单机模式下删除本地缓存
                ReadOrWriterUtil.delete(in.getFlowNo());
            }
            return ServiceResponse.buildSuccess(out);
        } catch (Exception e) {
            //记录错误日志
            e.printStackTrace();
            StringWriter stringWriter = new StringWriter();
            e.printStackTrace(new PrintWriter(stringWriter));
            return ServiceResponse.buildFailure(session, "100000", "订单保存失败");
        }
    }

    // Sends the payments to reverse to couponConsume with status 4; the returned response carries
    // only the return code of that call.
    private ServiceResponse reversePromotion(ServiceSession session, CacheModel cacheModel, CouponuseConsumeIn couponuseConsumeIn) {
        ServiceResponse response = new ServiceResponse();
        List<SellPayment> reversePayments = couponuseConsumeIn.getSellPayments();
        cacheModel.setReversePayments(reversePayments);
        ServiceResponse promotionServiceResponse = couponConsume(cacheModel, session, 4);
        response.setReturncode(promotionServiceResponse.getReturncode());
        return response;
    }

    /**
     * 删除付款
     * @param session
     * @param paramsObject
     * @return
     */
    public ServiceResponse deletePayment(ServiceSession session, JSONObject paramsObject) {
        //验证基础参数必传字段
        ParamsValidateUtils paramsValidateUtils = new ParamsValidateUtils(session, paramsObject);
        // deletePayment removes one payment by puid when the payment allows direct deletion,
        // recalculates the balance, and reruns promotions if payment-linked discounts or
        // conflicting coupons depend on it. An unknown puid changes nothing and still returns the
        // current order.
        if (!paramsValidateUtils.validate()) {
            return paramsValidateUtils.getServiceResponse();
        }
        if (!paramsObject.containsKey("puid") || paramsObject.getString("puid").isEmpty()) {
            return ServiceResponse.buildFailure(session, "100000", "删除付款必须包含参数[{0}]", new Object[]{"付款行唯一标识"});
        }
        DeletePaymentIn in = JSON.parseObject(paramsObject.toJSONString(), DeletePaymentIn.class);
        CacheModel cacheModel = cacheModelService.getCacheModelByFlowNo(in.getFlowNo());
        if (cacheModel == null) {
            return ServiceResponse.buildFailure(session, "100000", "订单[{0}]已失效，请重新生成订单",
                    new Object[]{in.getFlowNo()});
        }
        //不允许删除成功订单的支付行
        if (cacheModel.getOrder().getSendSuccess()) {
            return ServiceResponse.buildFailure(session, "100000", "订单[{0}]已提交成功，不允许修改付款信息",
                    new Object[]{in.getFlowNo()});
        }
        session.setEnt_id(cacheModel.getOrder().getEntId());
        Payment payment = null;
        for (Payment p : cacheModel.getPayments()) {
            if (p.getPuid().equals(in.getPuid())) {
                payment = p;
                break;
            }
        }
        if (payment != null) {
            if (!payment.getIsDirectDel()) {
                return ServiceResponse.buildFailure(session, "100000", "该付款方式不允许直接删除");
            }
            // Every payment is checked for isHaveDelDiscount before removal, so the deleted
            // payment's own flag counts too.
            boolean isNeedCalcOrder = false;
            for (Payment p : cacheModel.getPayments()) {
                if (p.getIsHaveDelDiscount()) {
                    isNeedCalcOrder = true;
                }
            }
            cacheModel.getPayments().remove(payment);
            // The balance is recalculated first; promotions rerun in mode "5" after a
            // discount-linked payment, or in mode "7" when the order has conflicting coupons.
            cacheModel = posLogicServiceImpl.CalcOrderAmountByDeletePayReturn(cacheModel);
            //重新计算优惠
            if (isNeedCalcOrder) {
                cacheModel = promotionServiceImpl.calcOrderPop(session, "5", cacheModel, false, false, false);
            } else if (cacheModel.getOrder().getIsHaveConflictCoupon()) {
                cacheModel = promotionServiceImpl.calcOrderPop(session, "7", cacheModel, false, false, false);
            }
            if (cacheModel.getCalcResult() == -1) {
                String errCode = "100000";
                if (StringUtils.isNotBlank(cacheModel.getErrCode())) {
                    errCode = cacheModel.getErrCode();
                }
                return ServiceResponse.buildFailure(session, errCode, cacheModel.getErrMsg());
            }
            cacheModelService.saveOrUpdateCacheModel(cacheModel);
        }
        BaseOutModel out = new BaseOutModel();
        out.setOrder(OrderForPos.toOrderForPos(cacheModel));
        return ServiceResponse.buildSuccess(out);
    }

    /**
     * 获取订单信息
     * @param session
     * @param paramsObject
     * @return
     */
    public ServiceResponse getOrderInfo(ServiceSession session, JSONObject paramsObject) {
        //1.验证基础参数必传字段
        ParamsValidateUtils paramsValidateUtils = new ParamsValidateUtils(session, paramsObject);
        // getOrderInfo returns the cached order and, for types 1 to 3, first records a stage
        // change: type 1 switches the active operator, type 2 hands the grant to the scan
        // operator, and type 3 stamps the scan submit time.
        if (!paramsValidateUtils.validate()) {
            return paramsValidateUtils.getServiceResponse();
        }
        //2.获取订单信息
        GetOrderInfoIn in = JSON.toJavaObject(paramsObject, GetOrderInfoIn.class);
        CacheModel cacheModel = cacheModelService.getCacheModelByFlowNo(in.getFlowNo());
        if (cacheModel == null) {
            return ServiceResponse.buildFailure(session, "100000", "订单[{0}]已失效，请重新生成订单", new Object[]{in.getFlowNo()});
        }
        //3.更新信息
        if (in.getType() == 1 || in.getType() == 2 || in.getType() == 3) {
            LocalDateTime dateTime = LocalDateTime.now();
            DateTimeFormatter df = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
            String nowDateTime = dateTime.format(df).toString();
            Order order = cacheModel.getOrder();
            if (in.getType() == 1) {
                cacheModel.getOrder().setSaleExtractTime(nowDateTime);
                //判断收银或取消的授权人员与当前人相等
                if (in.getTerminalOperator().equals(order.getTerminalOperator())) {
                    cacheModel.setCurGrant(cacheModel.getCurSyyInfo());
                } else {
                    //如果不相等，是新的授权人，需要根据登录用户的卡号查询出相关人员信息，并赋值给cacheModel的收款员信息
                    OperUserIn posManagerOperUserIn = new OperUserIn();
                    posManagerOperUserIn.setErpCode(order.getErpCode());
                    posManagerOperUserIn.setCardno(in.getTerminalOperator());
                    posManagerOperUserIn.setMkt(in.getShopCode());
                    posManagerOperUserIn.setSyjh(in.getTerminalNo());
                    posManagerOperUserIn.setFlag("N");
                    ServiceResponse response = posManagerService.getOperUser(restTemplate, session, posManagerOperUserIn);
                    if (!"0".equals(response.getReturncode())) {
                        return ServiceResponse.buildFailure(session, "100000", "当前收银员或授权人员信息无法找到");
                    }
                    OperUserOut operUserOut = (OperUserOut) response.getData();
                    if (operUserOut.getOperuser() == null || operUserOut.getPosrole() == null) {
                        return ServiceResponse.buildFailure(session, "100000", "当前收银员或授权人员信息不完整");
                    }
                    OperUser operUser = new OperUser(operUserOut);
                    cacheModel.getOrder().setTerminalOperator(in.getTerminalOperator());
                    cacheModel.setCurSyyInfo(operUser);
                    cacheModel.setCurGrant(operUser);
                }
            } else if (in.getType() == 2) {
                cacheModel.setCurGrant(cacheModel.getCurSmyInfo());
            } else if (in.getType() == 3) {
                cacheModel.getOrder().setScanSubmitTime(nowDateTime);
            }
            cacheModel = cacheModelService.saveOrUpdateCacheModel(cacheModel);
        }
        //4.组装返回信息
        GetRefundOrderInfoOut out = new GetRefundOrderInfoOut();
        //是否允许修改[编辑商品价格]，如果允许修改 返回原价
        if (cacheModel.getOrder().getAllowEditGoods()) {
            //返回原价
            out.setOrder(OrderForPos.toOrderForPosSingle(cacheModel));
        } else {
            out.setOrder(OrderForPos.toOrderForPos(cacheModel)); //返回折后价
        }
        // With needOldPay 1 on a back order, the original lines and payments are sent as well, so
        // the POS can show them next to the return.
        if (in.getNeedOldPay() == 1 && SellType.ISBACK(cacheModel.getOrder().getOrderType())) {
            List<GoodsForPos> goodListPops = Goods.transferGoodsToPosGoodsListSingle(cacheModel.getReturnGoodsList()
                    , cacheModel.getOrder().getSysPara().getCalcPriceType());
            out.setOriginGoodsList(goodListPops);
            out.setOriginSalePayments(Payment.transferPosPaymentList(cacheModel.getReturnPayments()));
        }
        // The chosen discount payment code and the limited-payment details are returned in every
        // case, whatever the type.
        out.setDiscountPayCode(cacheModel.getDiscountPayCode());
        out.setLimitedPays(cacheModel.getLimitedPayDetails());
        return ServiceResponse.buildSuccess(out);
    }

    // Settles an H1 order in one step: a single payment for the full payable amount, built from
    // the default payment method stored by getFlowNo, is applied; the model is saved and the cache
    // entry deleted, and the output comes from the in-memory model.
    @Override
    public ServiceResponse calcRedemOrder(ServiceSession session, JSONObject paramsObject){
        ParamsValidateUtils paramsValidateUtils = new ParamsValidateUtils(session, paramsObject);
        if (!paramsValidateUtils.validate()) {
            return paramsValidateUtils.getServiceResponse();
        }

        GetOrderInfoIn in = JSON.toJavaObject(paramsObject, GetOrderInfoIn.class);

        CacheModel cacheModel = cacheModelService.getCacheModelByFlowNo(in.getFlowNo());
        if (cacheModel == null) {
            return ServiceResponse.buildFailure(session, "100000", "订单[{0}]已失效，请重新生成订单", in.getFlowNo());
        }
        if (cacheModel.getGoodsList().size() <= 0) {
            return ServiceResponse.buildFailure(session, "100000", "订单[{0}]没有商品，请添加商品", in.getFlowNo());
        }
        if (!"H1".equals(cacheModel.getOrder().getOrderType())) {
            return ServiceResponse.buildFailure(session, "100000", "订单类型错误，请检查");
        }

        Payment payment = new Payment();
        payment.setPuid(UUIDUtils.buildPuid());
        payment.setAmount(cacheModel.getOrder().getOughtPay());
        payment.setPayCode(cacheModel.getPayMode().getPayCode());
        payment.setPayType(cacheModel.getPayMode().getPayType());
        payment.setRate(cacheModel.getPayMode().getRate());
        payment.setMoney(cacheModel.getOrder().getOughtPay());
        payment.setOverage(0.0);
        payment.setRoundUpOverageValue(0.0);
        payment.setPayName(cacheModel.getPayMode().getPayName());
        // The line is numbered row 1 and flagged "1", taking rounding type and precision from the
        // same payment method.
        payment.setRowno(1);
        payment.setFlag("1");
        payment.setPrcutMode(cacheModel.getPayMode().getRoundType());
        payment.setPrecision(cacheModel.getPayMode().getRoundPrecision());

        cacheModel = posLogicServiceImpl.CalcOrderAmountByPayReturn(cacheModel, payment);

        cacheModel = cacheModelService.saveOrUpdateCacheModel(cacheModel);

        // 删除该流水号对应的缓存数据
        cacheModelService.deleteCacheModel(paramsObject.getString("flowNo"));

        // 返回客户端所需的订单字段
        BaseOutModel out = new BaseOutModel();
        out.setOrder(OrderForPos.toOrderForPos(cacheModel));

        return ServiceResponse.buildSuccess(out);
    }

    // Returns the cached return order; types 1 and 2 first refresh the extract time and choose the
    // grant, type 1 by operator lookup and type 2 from the scan operator.
    @Override
    public ServiceResponse getReturnOrderInfo(ServiceSession session, JSONObject paramsObject) {
        ParamsValidateUtils paramsValidateUtils = new ParamsValidateUtils(session, paramsObject);
        if (!paramsValidateUtils.validate()) {
            return paramsValidateUtils.getServiceResponse();
        }

        GetOrderInfoIn in = JSON.toJavaObject(paramsObject, GetOrderInfoIn.class);

        CacheModel cacheModel = cacheModelService.getCacheModelByFlowNo(in.getFlowNo());
        if (cacheModel == null) {
            return ServiceResponse.buildFailure(session, "100000", "订单[{0}]已失效，请重新生成订单", in.getFlowNo());
        }
        if(in.getType()==1|| in.getType()==2){
            LocalDateTime dateTime=LocalDateTime.now();
            DateTimeFormatter df=DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
            String nowDateTime=dateTime.format(df).toString();
            cacheModel.getOrder().setSaleExtractTime(nowDateTime);
            // 修改退货收银员信息
            Order order=cacheModel.getOrder();
            if(in.getType()==1){
                // The same operator reuses curSyyInfo; another operator is looked up and becomes
                // only the grant, leaving curSyyInfo and terminalOperator unchanged.
                if(in.getTerminalOperator().equals(order.getTerminalOperator())){
                    cacheModel.setCurGrant(cacheModel.getCurSyyInfo());
                }else{
                    // 获取操作员
                    OperUserIn posManagerOperUserIn=new OperUserIn();
                    posManagerOperUserIn.setErpCode(order.getErpCode());
                    posManagerOperUserIn.setCardno(in.getTerminalOperator());
                    posManagerOperUserIn.setMkt(in.getShopCode());
                    posManagerOperUserIn.setSyjh(in.getTerminalNo());
                    ServiceResponse response = posManagerService.getOperUser(restTemplate, session, posManagerOperUserIn);
                    if (!"0".equals(response.getReturncode())) {//查询失败
                        return ServiceResponse.buildFailure(session, "100000", "当前收银员或授权人员信息无法找到");
                    }
                    OperUserOut operUserOut = (OperUserOut) response.getData();
                    if (operUserOut.getOperuser() == null || operUserOut.getPosrole() == null) {
                        return ServiceResponse.buildFailure(session, "100000", "当前收银员或授权人员信息不完整");
                    }
                    OperUser operUser=new OperUser(operUserOut);
                    cacheModel.setCurGrant(operUser);
                }
            }else{
                cacheModel.setCurGrant(cacheModel.getCurSmyInfo());
            }
            cacheModel = cacheModelService.saveOrUpdateCacheModel(cacheModel);
        }
        // 返回客户端所需的退货订单字段
        BaseOutModel out = new BaseOutModel();
        out.setOrder(OrderForPos.toReturnOrderForPos(cacheModel));
        return ServiceResponse.buildSuccess(out);
    }

    /**
     * 批量获取订单
     *
     * @param session
     * @param paramsObject
     * @return
     */
    @Override
    public ServiceResponse getOrders(ServiceSession session, JSONObject paramsObject) {

        // 必要参数验证
        if (StringUtils.isBlank(paramsObject.getString("shopCode"))) {
            return ServiceResponse.buildFailure(session, "100000", "批量获取订单必须包含参数[{0}]", "门店号");
        }
        if (StringUtils.isBlank(paramsObject.getString("entId"))) {
            return ServiceResponse.buildFailure(session, "100000", "批量获取订单必须包含参数[{0}]", "零售商id");
        }
        if (StringUtils.isBlank(paramsObject.getString("pageNo"))) {
            return ServiceResponse.buildFailure(session, "100000", "批量获取订单必须包含参数[{0}]", "起始页");
        }
        if (StringUtils.isBlank(paramsObject.getString("pageSize"))) {
            return ServiceResponse.buildFailure(session, "100000", "批量获取订单必须包含参数[{0}]", "分页每页大小");
        }

        // 调用中台相应服务
        GetOrdersIn getOrdersIn = JSON.parseObject(paramsObject.toJSONString(), GetOrdersIn.class);
        if (getOrdersIn == null) {
            return ServiceResponse.buildFailure(session, "100000", "入参转换失败！");
        }

        // The enterprise id from the request is set on the session, the paged query is sent to the
        // order centre, and a successful answer is reshaped for the POS; failures pass through
        // unchanged.
        session.setEnt_id(getOrdersIn.getEntId());

        OrderQueryIn orderQueryIn = OrderQueryIn.transferGetOrdersInToOrderQueryIn(getOrdersIn);
        ServiceResponse response = orderCentreSerivce.getBills(restTemplate, session, orderQueryIn);

        // 查询成功，按照pos要求的格式，返回数据
        if ("0".equals(response.getReturncode())) {
            return ServiceResponse.buildSuccess(((OrdersQueryOut) response.getData()).transferOrderToGetOrdersOut(getOrdersIn));
        }

        // 出现异常时，直接透传异常信息
        return response;
    }

    @Override
    public ServiceResponse saveSalesReturn(ServiceSession session, JSONObject paramsObject) {
        // Saves a return through saveSaleReturnOrder unless it was already sent, releases the
        // original's delivery quota, and reverses point-consuming payments of the original sale.
        try {
            ParamsValidateUtils paramsValidateUtils = new ParamsValidateUtils(session, paramsObject);
            if (!paramsValidateUtils.validate()) {
                return paramsValidateUtils.getServiceResponse();
            }

            if (!paramsObject.containsKey("guidList") || paramsObject.getJSONArray("guidList").isEmpty()) {
                return ServiceResponse.buildFailure(session, "100000", "退货保存订单必须包含参数[{0}]", "商品uid串");
            }

            if (!paramsObject.containsKey("puidList") || paramsObject.getJSONArray("puidList").isEmpty()) {
                return ServiceResponse.buildFailure(session, "100000", "退货保存订单必须包含参数[{0}]", "支付uid串");
            }

            final SaveSaleReturnIn in = JSON.parseObject(paramsObject.toJSONString(), SaveSaleReturnIn.class);
            // Precondition: the cache entry must exist, since its order is read at once.
            CacheModel cacheModel = cacheModelService.getCacheModelByFlowNo(in.getFlowNo());
            if (!cacheModel.getOrder().getSendSuccess()) {

                cacheModel = saveSaleReturnOrder(cacheModel, session,in.getNewTerminalSno());
                if (cacheModel.getCalcResult() == -1) {
                    String errCode = "100000";
                    if (StringUtils.isNotBlank(cacheModel.getErrCode())) {
                        errCode = cacheModel.getErrCode();
                    }
                    return ServiceResponse.buildFailure(session, errCode, cacheModel.getErrMsg());
                }
            }

            // A back order whose original had an invoice title had a quota reserved, so one slot
            // is released.
            if (SellType.ISBACK( cacheModel.getOrder().getOrderType()) &&
                    StringUtils.isNotBlank(cacheModel.getOrder().getOriginInvoiceTitle())) {
                // 红冲时恢复额度
                updateQuota(session,cacheModel,-1);
            }

            // 判断是否消费类支付，有的话，需要做消费的冲正
            // 当交易为退货时，如果有消费类支付，则需做消费冲正，即积分、券等返回给用户
            List<Payment> payments = cacheModel.getReturnPayments();
            // The original payments to reverse are matched by pay name here, while cancelOrder
            // matches by pay code 0706. Failures are stored through pointConsumeReverseService and
            // do not stop the call.
            for (int i = 0; i < payments.size(); i++) {
                Payment payment = payments.get(i);
                if ("积分换购".equals(payment.getPayName()) || "积分利用".equals(payment.getPayName())) {
                    YWMemberConsumeReverseIn consumeReverseIn = posLogicCompoment.buildYWMemberConsumeReverseIn(cacheModel, payment);
                    String sign = posLogicCompoment.signYWMemberConsumeReverse(cacheModel, payment, consumeReverseIn);
                    consumeReverseIn.setSign(sign);
                    ServiceResponse response = chinaYWService.pointConsume(restTemplate, session, consumeReverseIn);
                    if ("0".equals(response.getReturncode())) {
                        YWMemberOut res = (YWMemberOut) response.getData();
                        if (200 != res.getCode()) { // 需要加入到失败队列，做补偿用
                            pointConsumeReverseService.save(session, (JSONObject) JSONObject.toJSON(consumeReverseIn));
                        }
                    } else { // 需要加入到失败队列，做补偿用
                        pointConsumeReverseService.save(session, (JSONObject) JSONObject.toJSON(consumeReverseIn));
                    }
                }
            }

            OrderForPos ofp = OrderForPos.toOrderForPos(cacheModel);
            return ServiceResponse.buildSuccess(ofp);

        } catch (Exception e) {
            // An exception is only printed, and the caller then receives null rather than a
            // ServiceResponse.
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 取消商品指定类型折扣
     *
     * @param session
     * @param paramsObject
     * @return
     */
    @Override
    public ServiceResponse cancelAppointDiscounts(ServiceSession session, JSONObject paramsObject) {
        // cancelAppointDiscounts removes one promotion type from every line, lowers each line's
        // discounts by that amount, and recalculates the order.
        ParamsValidateUtils paramsValidateUtils = new ParamsValidateUtils(session, paramsObject);
        if (!paramsValidateUtils.validate()) {
            return paramsValidateUtils.getServiceResponse();
        }
        String popType = paramsObject.getString("popType");
        if (StringUtils.isBlank(popType)) {
            return ServiceResponse.buildFailure(session, "100000", "类型优惠不能为空", new Object());
        }
        CacheModel cacheModel = cacheModelService.getCacheModelByFlowNo(paramsObject.getString("flowNo"));
        if (cacheModel == null) {
            return ServiceResponse.buildFailure(session, "100000", "查找缓存失败" + paramsObject.getString("flowNo"), new Object());
        }

        // 已经进入支付环节
        if (!cacheModel.getOrder().getAllowEditGoods()) {
            return ServiceResponse.buildFailure(session, "100000", "订单[{0}]已进入支付环节，不允许修改商品", paramsObject.getString("flowNo"));
        }
        //根据类型取消商品对应金额及POP折扣分摊
        List<Goods> goodes = cacheModel.getGoodsList();
        if (goodes.size() < 0) {
            return ServiceResponse.buildFailure(session, "100000", "无商品，无法进行取消优惠", new Object());
        }
        // 遍历商品
        for (Goods good : goodes) {
            if (good != null) {
                List<PopDetail> popDetails = good.getPopDetailsInfo();
                // 取消折扣
                if (popDetails.size() > 0) {
                    for (int i = 0; i < popDetails.size(); i++) {
                        if (popDetails.get(i).getPopPolicyGroup().trim().equals(popType)) {
                            double discountAmout = popDetails.get(i).getDiscountAmount();
                            // 取消指定类型折扣后对应扣减POP总金额
                            double newDiscountAmout = ManipulatePrecision.doubleConvert(good.getPopDiscountValue() - discountAmout, 2, 1);
                            good.setPopDiscountValue(newDiscountAmout);

                            // 重新计算商品总折扣金额
                            double totalDiscountValue = PosLogicCompoment.getZZK(good);
                            good.setTotalDiscountValue(totalDiscountValue);
                            good.setRealTotalDiscountValue(
                                    ManipulatePrecision.doubleConvert(good.getTotalDiscountValue() - good.getNoDisAmountValue()));
                            // 删除pop商品POP分摊
                            popDetails.remove(popDetails.get(i));
                            i--;
                            break;
                        }
                    }
                }
            }
        }
        // 重新试算、分摊
        posLogicServiceImpl.calcOrderAmount(cacheModel);
        if (cacheModel.getCalcResult().equals(-1)) {
            String errCode = "100000";
            if (StringUtils.isNotBlank(cacheModel.getErrCode())) {
                errCode = cacheModel.getErrCode();
            }
            return ServiceResponse.buildFailure(session, errCode, cacheModel.getErrMsg());
        }
        cacheModelService.saveOrUpdateCacheModel(cacheModel);
        CancelAssginTypeDisOut cancelAssginTypeDisOut = new CancelAssginTypeDisOut();
        cancelAssginTypeDisOut.setDiscountValue(cacheModel.getOrder().getTotalDiscountValue());
        cancelAssginTypeDisOut.setFlowNo(paramsObject.getString("flowNo"));
        cancelAssginTypeDisOut.setTotalValue(cacheModel.getOrder().getSaleValue());
        cancelAssginTypeDisOut.setOughtPay(cacheModel.getOrder().getOughtPay());
        cancelAssginTypeDisOut.setGoodsList(goodes);
        return ServiceResponse.buildSuccess(cancelAssginTypeDisOut);

    }
    /**
     * 券冲正
     */
    private ServiceResponse couponConsume(CacheModel cacheModel, ServiceSession session, int payConfirmStatus) {

        try {
            CouponuseConsumeIn couponuseConsumeIn = new CouponuseConsumeIn();
            couponuseConsumeIn.setBillno(cacheModel.getOrder().getFlowNo());
            couponuseConsumeIn.setCalcBillId(cacheModel.getOrder().getSeqNo());
            couponuseConsumeIn.setType("1");
            ServiceResponse response = null ;
            response = promotionCentreService.couponAndPointsConsume(restTemplate,session,couponuseConsumeIn);
            // Return code 0 or YPopStatusType.returncode_99998 both count as reversed. Any other
            // code is rewritten as "2001", and a "1" is appended to the status digits, so status 4
            // becomes 41 and a later failure 411.
            if (!"0".equals(response.getReturncode()) && !YPopStatusType.returncode_99998.equals(response.getReturncode())) {
                response.setReturncode("2001");
                payConfirmStatus = Integer.valueOf(payConfirmStatus + "1");
                String msg = "冲正失败-" + payConfirmStatus + "-" + response.getData();
                response.setData(msg);
            } else {
                // On success the pending reverse payments are cleared, the status goes back to 0
                // and the code becomes "2000", so a later saveOrder proceeds normally.
                cacheModel.getReversePayments().clear();
                payConfirmStatus = 0;
                response.setReturncode("2000");
                response.setData("冲正成功");
            }
            cacheModel.setPayConfirmStatus(payConfirmStatus);
            cacheModel = cacheModelService.saveOrUpdateCacheModel(cacheModel);
             return response;
        } catch (Exception e) {
            // An exception leaves the status and the cache unchanged and returns a plain failure.
            return ServiceResponse.buildFailure(session, "100000", e.getMessage());
        }

    }

    /**
     * 按原单冲正券
     */
    private ServiceResponse couponConsumeByHC(CacheModel cacheModel, ServiceSession session, int payConfirmStatus) {

        try {
        CouponuseConsumeIn couponuseConsumeIn = new CouponuseConsumeIn();
        couponuseConsumeIn.setBillno(cacheModel.getOrder().getOriginFlowNo());
        couponuseConsumeIn.setCalcBillId(cacheModel.getOrder().getOriginSeqNo());
        couponuseConsumeIn.setType("1");
        ServiceResponse response = promotionCentreService.couponAndPointsConsume(restTemplate,session,couponuseConsumeIn);
            if (!"0".equals(response.getReturncode()) && !YPopStatusType.returncode_99998.equals(response.getReturncode())) {
                response.setReturncode("2001");
                payConfirmStatus = Integer.valueOf(payConfirmStatus + "1");
                String msg = "冲正失败-" + payConfirmStatus + "-" + response.getData();
                response.setData(msg);
            } else {
                cacheModel.getReversePayments().clear();
                payConfirmStatus = 0;
                response.setReturncode("2000");
            }
            cacheModel.setPayConfirmStatus(payConfirmStatus);
            cacheModel = cacheModelService.saveOrUpdateCacheModel(cacheModel);
            return response;
        } catch (Exception e) {
            return ServiceResponse.buildFailure(session, "100000", e.getMessage());
        }

    }

    /**
     * 券冲正，并在结果中附带冲正原因
     */
    private ServiceResponse couponConsume(CacheModel cacheModel, ServiceSession session,int payConfirmStatus , ServiceResponse errRsp) {

        ServiceResponse response = couponConsume(cacheModel,session,payConfirmStatus);

        if (!"2000".equals(response.getReturncode())) {
            response.setData("[冲正失败]---[" + response.getData() + "]--[冲正原因]---[" + errRsp.getData() + "]");
        } else {
            response.setData("[冲正成功]---[" + response.getData() + "]--[冲正原因]---[" + errRsp.getData() + "]");
        }

        return response;
    }

    // Copies the lines of an earlier receipt into the current flow. Each original line is looked
    // up again in the main data centre, by barcode, scale code or a padded code, and priced with
    // the original price when master data has none; the goods are then replaced, promotions rerun
    // and the count updated.
    @Override
    public ServiceResponse copySno(ServiceSession session, JSONObject paramsObject) {
        try {
            //校验必填项
            ParamsValidateUtils paramsValidateUtils = new ParamsValidateUtils(session,paramsObject);
            // When the base validation fails, only a blank flow number is reported and otherwise
            // processing continues; when it passes, all three original receipt keys must be
            // present and non-empty.
            if(!paramsValidateUtils.validate()){
                if(StringUtils.isBlank(paramsObject.getString("flowNo"))){
                    return ServiceResponse.buildFailure(session,"100000","复制小票必须包含参数[{0}]","流水号");
                }
            }else if(!paramsObject.containsKey("originShopCode")
                    || "".equals(paramsObject.getString("originShopCode"))
                    || !paramsObject.containsKey("originTerminalSno")
                    || "".equals(paramsObject.getString("originTerminalSno"))
                    || !paramsObject.containsKey("originTerminalNo")
                    || "".equals(paramsObject.getString("originTerminalNo"))){
                return ServiceResponse.buildFailure(session,"100000","复制小票必须包含参数[{0}]","订单中心订单号或者小票号、门店号、终端号");
            }

            CopySnoIn copySnoIn = JSONObject.toJavaObject(paramsObject,CopySnoIn.class);
            CacheModel cacheModel = cacheModelService.getCacheModelByFlowNo(copySnoIn.getFlowNo());
            if (cacheModel == null) {
                return ServiceResponse.buildFailure(session,"100000","订单[{0}]已失效，请重新生成订单", copySnoIn.getFlowNo());
            }
            // The inner finally saves the model on every path, including the failure returns
            // inside, so a partly built state can be stored.
            try {

                //是否已结付
                if (!cacheModel.getOrder().getAllowEditGoods()) {
                    return ServiceResponse.buildFailure(session,"100000","订单[{0}]已进入支付环节，不允许修改商品", copySnoIn.getFlowNo());
                }
                // With no seqNo yet, meaning no promotion was calculated on this flow, the sale
                // date and extract time are reset to now.
                if(StringUtils.isBlank(cacheModel.getOrder().getSeqNo())){
                    LocalDateTime dateTime = LocalDateTime.now();
                    DateTimeFormatter df = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
                    String nowDateTime = dateTime.format(df).toString();
                    cacheModel.getOrder().setSaleDate(nowDateTime);
                    cacheModel.getOrder().setSaleExtractTime(nowDateTime);
                }
                //请求订单中心
                OrderQueryIn in = new OrderQueryIn();
                in.setBusiTakeMarketCode(copySnoIn.getOriginShopCode());
                in.setTerminalNo(copySnoIn.getOriginTerminalNo());
                in.setTerminalSno(copySnoIn.getOriginTerminalSno());
                in.setCreateDate(copySnoIn.getBillDate());
                in.setSearchType(3);
                ServiceResponse resp = this.orderCentreSerivce.getOrderAll(restTemplate,session,in);
                if(!"0".equals(resp.getReturncode())){
                    if("60003".equals(resp.getReturncode())){
                        return ServiceResponse.buildFailure(session,"100000","请求订单中心获取订单失败:" + resp.getData());
                    }
                    LOGGER.info("请求订单中心获取订单失败:" + resp.getData());
                    return ServiceResponse.buildFailure(session,"100000","单据编号不正确，请输入正确的单据编号（ 门店号+机台号+小票号）");
                }
                GetOrdersDetailOut getOrdersDetailOut = (GetOrdersDetailOut)resp.getData();
                SaleOrders saleOrders = getOrdersDetailOut.getOrderInfo();
                if(saleOrders.getOrders() == null){
                    return ServiceResponse.buildFailure(session,"100000","查询订单失败");
                }
                OrdersModel saleOrder = saleOrders.getOrders();

                //退货及特殊类型订单不允许复制
                String typeCode = saleOrder.getOrderType();
                // Back orders and the special types Y10, Y11, Y9, Y3, Y4 and Y12 cannot be copied.
                if (SellType.ISBACK(typeCode)) {
                    return ServiceResponse.buildFailure(session,"100000","退货订单不允许复制");
                }
                if ("Y10".equals(typeCode)) {
                    return ServiceResponse.buildFailure(session,"100000","会员入会订单不允许复制");
                }
                if ("Y11".equals(typeCode)) {
                    return ServiceResponse.buildFailure(session,"100000","会员续费订单不允许复制");
                }
                if ("Y9".equals(typeCode)) {
                    return ServiceResponse.buildFailure(session,"100000","找零八达通订单不允许复制");
                }
                if ("Y3".equals(typeCode)) {
                    return ServiceResponse.buildFailure(session,"100000","八达通充值订单不允许复制");
                }
                if ("Y4".equals(typeCode)) {
                    return ServiceResponse.buildFailure(session,"100000","四电一脑订单不允许复制");
                }
                if ("Y12".equals(typeCode)) {
                    return ServiceResponse.buildFailure(session,"100000","印花换购订单不允许复制");
                }

                //查询条码类型
                int barNoMode = 0;
                String discType = "0";
                if ("2".equals(cacheModel.getEleCodeMode())) {
                    barNoMode = 3;
                }

                //循环查询商品信息添加商品
                //是否电子秤码
                boolean isdzcm = false;
                //是否需要继续查询电子秤码
                boolean isNeedFindDzc = true;
                //是否需要继续查询主数据中心
                boolean isNeedFindMdm = true;
                DzcGoodsDetail dzc = new DzcGoodsDetail();
                GoodsInfo goodsInfo = null;
                List<OrdersDetailModel> saleOrderDetail = saleOrders.getOrdersDetail();
                List<Goods> goodsList = new ArrayList<>();
                int priceMode = 0;
                int disMode = 0;
                double disValue = 0.00;
                // Lines with goods type 98 or 99, or goods flags 0, 7, 8, 9 or B, are not copied.
                for (int n = 0, i = 0; !saleOrderDetail.isEmpty() && i < saleOrderDetail.size(); i++) {
                    if (saleOrderDetail.get(i).getGoodType().equals("98")
                            || saleOrderDetail.get(i).getGoodType().equals("99")
                            || (null != saleOrderDetail.get(i).getGoodsFlag() && (saleOrderDetail.get(i).getGoodsFlag().equals("0")
                            || saleOrderDetail.get(i).getGoodsFlag().equals("7")
                            || saleOrderDetail.get(i).getGoodsFlag().equals("8")
                            || saleOrderDetail.get(i).getGoodsFlag().equals("9")
                            || saleOrderDetail.get(i).getGoodsFlag().equals("B")))) {
                        continue;
                    }

                    isdzcm = false;
                    isNeedFindDzc = true;
                    isNeedFindMdm = true;
                    priceMode = 0;
                    String originalBarNo = saleOrderDetail.get(i).getScanCode();
                    disMode = 0;
                    disValue = 0.00;

                    //条码类型分析
                    AnalyzeBarcodeDef codeInfo = posLogicCompoment.analyzeCodeInfo(barNoMode, originalBarNo, "0");
                    if (codeInfo.getValidate() == false) {
                        return  ServiceResponse.buildFailure(session,"100000","该条形码无法通过校验，请重新录入");
                    }
                    isNeedFindDzc = codeInfo.getIsNeedFindDzc();
                    priceMode = codeInfo.getPriceMode();
                    disMode = codeInfo.getDisMode();
                    disValue = codeInfo.getDisValue();
                    barNoMode = codeInfo.getBarNoMode();
                    GetGoodsDetailIn getGoodsDetailIn = new GetGoodsDetailIn();
                    //先按编码查询主数据中心，查不到再按电子秤码查询
                    //码值超过18位跳过按编码查询
                    if (codeInfo.getBarNo().length() <= 18) {
                        getGoodsDetailIn.setCode(codeInfo.getBarNo());
                        getGoodsDetailIn.setEntId(session.getEnt_id());
                        getGoodsDetailIn.setShopCode(cacheModel.getOrder().getShopCode());
                        getGoodsDetailIn.setTerminalNo(cacheModel.getOrder().getTerminalNo());
                        getGoodsDetailIn.setSearchType("1");
                        getGoodsDetailIn.setChannel(cacheModel.getOrder().getChannel());
                        getGoodsDetailIn.setErpCode(cacheModel.getOrder().getErpCode());
                        resp = mainDataCentreService.getGoodsFromMDM(restTemplate, session, getGoodsDetailIn);
                        if (null != resp) {
                            GetGoodsDetailOut goodsDetail = (GetGoodsDetailOut) resp.getData();

                            //按编码查到商品则无需再查电子秤码和主数据中心
                            if (null != goodsDetail && null != goodsDetail.getGoods() && goodsDetail.getGoods().size() > 0) {
                                isNeedFindDzc = false;
                                isNeedFindMdm = false;
                            }
                        }
                    }

                    // Scale analysis runs only when needed and when scale rules exist, using the
                    // first rule's expiry day settings; return code 2 blocks expired goods on
                    // sales, and return code 1 marks a scale code.
                    if (isNeedFindDzc && cacheModel.getEleCodeRule().size() > 0) {
                        //电子称码分析
                        List<ElecScaleCodeRule> elecCodeRules = cacheModel.getEleCodeRule();
                        dzc = posLogicCompoment.analyzeBarcode(codeInfo.getBarNo(),
                                elecCodeRules,
                                elecCodeRules.get(0).getExpModeMMDDDays(),
                                elecCodeRules.get(0).getExpModeDDHHDays(),
                                cacheModel.getEleCodeMode());

                        if (!SellType.ISBACK(cacheModel.getOrder().getOrderType()) && dzc.getRetCode() == 2) {
                            return ServiceResponse.buildFailure(session,"100000","该商品已过期，不允许销售");
                        }

                        if (dzc.getRetCode() == 1) {
                            isdzcm = true;
                        }
                    }
                    if (isdzcm) {
                        getGoodsDetailIn.setEntId(session.getEnt_id());
                        getGoodsDetailIn.setShopCode(cacheModel.getOrder().getShopCode());
                        getGoodsDetailIn.setTerminalNo(cacheModel.getOrder().getTerminalNo());
                        getGoodsDetailIn.setCode(dzc.getCode());
                        // Codes shorter than 8 characters are left-padded with zeros, so "12345"
                        // becomes "00012345".
                        if (getGoodsDetailIn.getCode().length() < 8) {
                            getGoodsDetailIn.setCode(Convert.padLeft(getGoodsDetailIn.getCode(), '0', 8));
                        }
                        getGoodsDetailIn.setSearchType("1");
                        getGoodsDetailIn.setChannel(cacheModel.getOrder().getChannel());
                        getGoodsDetailIn.setErpCode(cacheModel.getOrder().getErpCode());
                        resp = mainDataCentreService.getGoodsFromMDM(restTemplate, session, getGoodsDetailIn);
                    } else {
                        getGoodsDetailIn.setEntId(session.getEnt_id());
                        getGoodsDetailIn.setShopCode(cacheModel.getOrder().getShopCode());
                        getGoodsDetailIn.setTerminalNo(cacheModel.getOrder().getTerminalNo());
                        getGoodsDetailIn.setCode(codeInfo.getBarNo());
                        if (getGoodsDetailIn.getCode().length() < 8) {
                            getGoodsDetailIn.setCode(Convert.padLeft(getGoodsDetailIn.getCode(), '0', 8));
                        }
                        getGoodsDetailIn.setSearchType("1");
                        getGoodsDetailIn.setChannel(cacheModel.getOrder().getChannel());
                        getGoodsDetailIn.setErpCode(cacheModel.getOrder().getErpCode());
                        // When the first lookup already found the goods, resp still holds that
                        // answer and is reused below.
                        if (isNeedFindMdm == true) {
                            resp = mainDataCentreService.getGoodsFromMDM(restTemplate, session, getGoodsDetailIn);
                        }
                    }
                    GetGoodsDetailOut goodsDetail = (GetGoodsDetailOut) resp.getData();
                    // An empty answer is retried once; for plain codes without a barcode discount
                    // the code is first padded to 13 digits. A line still not found is skipped
                    // without an error.
                    if (goodsDetail.getGoods().size() == 0) {
                        //查不到时补足13位重新查询主数据中心
                        if (isdzcm == false && disValue == 0 && getGoodsDetailIn.getCode().length() < 13) {
                            getGoodsDetailIn.setCode(Convert.padLeft(getGoodsDetailIn.getCode(), '0', 13));
                        }
                        resp = mainDataCentreService.getGoodsFromMDM(restTemplate, session, getGoodsDetailIn);
                        if (!"0".equals(resp.getReturncode())) {
                            return ServiceResponse.buildFailure(session,"100000","请求主数据查询商品信息失败:" + resp.getData().toString());
                        }
                        goodsDetail = (GetGoodsDetailOut) resp.getData();
                        if (goodsDetail.getGoods().size() == 0) {
                            continue;
                        }
                    }
                    //多个商品时优先取主条码商品
                    goodsInfo = goodsDetail.getGoods().get(0);
                    if (goodsDetail.getGoods().size() > 1) {
                        for (GoodsInfo g : goodsDetail.getGoods()) {
                            if (g.getMainBarcodeFlag()) {
                                goodsInfo = g;
                                break;
                            }
                        }
                    }
                    // A master price of 0 falls back to the original line's sale price; scale
                    // codes take price, quantity and expiry from the code, and a plain-code hit on
                    // a scale item clears its scale flag and uses the original price.
                    if (goodsInfo.getSalePrice() == 0) {
                        goodsInfo.setSalePrice(CastUtil.castDouble(saleOrderDetail.get(i).getSalePrice()));
                    }
                    if (isdzcm) {
                        goodsInfo.setEWCCodeAmount(dzc.getDzcmjg());
                        goodsInfo.setEWCCodeNum(dzc.getDzcmsl());
                        goodsInfo.setExpTime(dzc.getExpTime());
                        if (goodsInfo.getSalePrice() == 0) {
                            goodsInfo.setSalePrice(dzc.getDzcmjg());
                        }
                    } else {
                        //不是电子秤码时清除电子秤标识，取原订单售价
                        if (goodsInfo.getEscaleFlag() == 1) {
                            goodsInfo.setEscaleFlag(0);
                            goodsInfo.setSalePrice(CastUtil.castDouble(saleOrderDetail.get(i).getSalePrice()));
                        }
                    }

                    //售价仍为0时取原订单售价
                    if (goodsInfo.getSalePrice() == 0) {
                        goodsInfo.setSalePrice(CastUtil.castDouble(saleOrderDetail.get(i).getSalePrice()));
                    }
                    // Each line is priced for the original quantity and operator, then tagged with
                    // the scanned code, calc mode "0", this flow and the next flow id.
                    Goods goods = posLogicServiceImpl.CalcGoodsAmountBeforeSingle(goodsInfo,
                            cacheModel.getOrder().getTerminalOperator(),
                            isdzcm, goodsInfo.getEWCCodeNum(),
                            goodsInfo.getEWCCodeAmount(),
                            cacheModel.getEleCodeMode(),
                            saleOrderDetail.get(i).getBarCode(),
                            saleOrderDetail.get(i).getQty());
                    goods.setGoodsNo(originalBarNo);
                    goods.setCalcMode("0");
                    goods.setGuid(UUIDUtils.buildGuid());
                    goods.setFlowNo(cacheModel.getFlowNo());
                    goods.setFlowId(goodsList.size() + 1);

                    LOGGER.info("PRICEMODE=" + priceMode + ",DISVALUE=" + disValue + ",DISMODE=" + disMode
                            + ",SALEAMOUNT=" + goods.getSaleAmount() + ",GOODSNO=" + goods.getGoodsNo());
                    // Price mode 2 with a discount value above 0 applies the discount carried by
                    // the barcode.
                    if (priceMode == 2 && ManipulatePrecision.doubleCompare(disValue, 0, 2) > 0) {
                        goods = posLogicCompoment.calcGoodsBarcodeDiscBeforeSingle(goods, disMode, disValue, discType);
                    }

                    // 商品行信息guid
                    String guid = UUIDUtils.buildGuid();
                    goods.setGuid(guid);
                    goods.setAssistantId(saleOrderDetail.get(i).getAssistantId());
                    goodsList.add(goods);
                    // For scale items whose built quantity differs from the original, quantity
                    // minus one extra clones are added; for example qty 3 adds 2 clones, each with
                    // its own flow id.
                    if("Y".equals(goods.getEscaleFlag())&&goods.getQty()!= saleOrderDetail.get(i).getQty()){
                        for (double m = saleOrderDetail.get(i).getQty()-1;m>0;m--){
                            Goods g = goods.deepClone();
                            goods.setGuid(UUIDUtils.buildGuid());
                            g.setAssistantId(saleOrderDetail.get(i).getAssistantId());
                            g.setFlowId(goodsList.size() + 1);
                            goodsList.add(g);
                        }
                    }
                }
                // Earlier market results are cleared, the goods replaced and old promotions
                // removed before repricing.
                cacheModel.callMarketClear();
                cacheModel.setGoodsList(goodsList);
                cacheModel = posLogicServiceImpl.clearPop(cacheModel);
                if (cacheModel == null || cacheModel.getGoodsList() == null || cacheModel.getOrder() == null) {
                    return ServiceResponse.buildFailure(session,"100000","复制小票清空商品折扣信息,没有获得有效CacheModel");
                }
                // Pop modes 1 and 3 run single-item promotions for all lines, pop mode 2 runs
                // order promotions in mode "0", and any other mode only recalculates the totals.
                if (cacheModel.getPopMode() == 1 || cacheModel.getPopMode() == 3) {
                    cacheModel = promotionServiceImpl.calcSinglePopAll(session, "0", cacheModel, true);
                } else if (cacheModel.getPopMode() == 2) {
                    String calcMode = "0";
                    cacheModel = promotionServiceImpl.calcOrderPop(session, calcMode, cacheModel, false, false, false);
                } else {
                    posLogicCompoment.calcOrderAmount(cacheModel);
                }
                if (cacheModel.getCalcResult() == -1) {
                    String errCode = "100000";
                    if(StringUtils.isNotBlank(cacheModel.getErrCode())){
                        errCode = cacheModel.getErrCode();
                    }
                    return ServiceResponse.buildFailure(session,errCode,cacheModel.getErrMsg());
                }
                cacheModel = posLogicCompoment.calcGoodsCount(cacheModel);

                // The authoriser card on the order is set to the current grant's gh.
                cacheModel.getOrder().setTerminalOperatorAuthzCardNo(cacheModel.getCurGrant().getGh());

                //写工作日志
                asyncTask.sendWorkLog(session,cacheModel.getOrder(),WorkLogType.copySno);
                OrderForPos ofp = OrderForPos.toOrderForPosSingle(cacheModel);
                BaseOutModel out = new BaseOutModel();
                out.setOrder(ofp);

                return ServiceResponse.buildSuccess(out);
            }
            finally {
                cacheModelService.saveOrUpdateCacheModel(cacheModel);
            }
        } catch (Exception e) {
            e.printStackTrace();
            StringWriter stringWriter = new StringWriter();
            e.printStackTrace(new PrintWriter(stringWriter));
            return ServiceResponse.buildFailure(session, "100000", "复制小票错误:", e.getMessage());
        }
    }

	/**
	 * 订单全量查询
	 * @param session
	 * @param paramsObject
	 * @return
	 */
	public ServiceResponse querySales(ServiceSession session, final JSONObject paramsObject){
		// Asks the order centre for one order by idSheetNo; the answer arrives as a string that
		// SearchLocalOrdersOut parses, and a null parse result is reported as a failure.
		if(!(paramsObject.containsKey("idSheetNo") && !paramsObject.getString("idSheetNo").isEmpty())){
			return ServiceResponse.buildFailure(session, "100000", "订单全量查询必须包含参数[{0}]", "原订单号");
		}
		QuerySalesIn querySalesIn = null;
		try {
			querySalesIn = JSON.parseObject(paramsObject.toJSONString(),QuerySalesIn.class);
		} catch (Exception e) {
			return ServiceResponse.buildFailure(session, "100000", "订单全量查询[{0}]", e.getMessage());
		}
		SearchLocalOrdersIn in = new SearchLocalOrdersIn();
		in.setOrderNo(querySalesIn.getIdSheetNo());
		ServiceResponse orderS = orderCentreSerivce.searchLocalOrders(restTemplate,session, in);
		if(!orderS.getReturncode().equals("0")){
			return orderS;
		}
		SearchLocalOrdersOut out = SearchLocalOrdersOut.fromString((String) orderS.getData());
		if(null == out){
			return ServiceResponse.buildFailure(session,"100000","订单中心查询全量订单失败");
		}
		QuerySalesOut querySalesOut = new QuerySalesOut();
		querySalesOut.setSaleOrderInfo(out.getOrderList());
		return ServiceResponse.buildSuccess(querySalesOut);
	}

	// Replaces delivery and receiver fields on the order. The quota slot of the old invoice title
	// is released first, then the new one is reserved for a sale or released for a back order.
	@Override
	public ServiceResponse refreshDeliveryInfo(ServiceSession session, final JSONObject paramsObject) {
		RefreshDeliveryInfoIn refreshDeliveryInfoIn = null;
		try {
			if(!paramsObject.containsKey("logisticsMode")){
				return ServiceResponse.buildFailure(session, "100000", "获取支付尾款必须包含参数[{0}]", "配送方式");
			}
			refreshDeliveryInfoIn = JSON.parseObject(paramsObject.toJSONString(), RefreshDeliveryInfoIn.class);
		} catch (Exception e) {
			return ServiceResponse.buildFailure(session,"100000","配送信息更新[{0}]",e.getMessage());
		}

		//根据流水号获取订单
		String flowNo = refreshDeliveryInfoIn.getFlowNo();
		CacheModel cacheModel = cacheModelService.getCacheModelByFlowNo(flowNo);
		if(cacheModel == null) {
			return ServiceResponse.buildFailure(session, "100000", "订单[{0}]已失效，请重新生成订单", flowNo);
		}

		//如果之前包含了发票信息，需要做额度释放操作
		if(StringUtils.isNotBlank(cacheModel.getOrder().getInvoiceTitle())){
			// updateQuota uses invoiceTitle as the time-range code, so moving from slot A to slot
			// B releases A (-1) here and reserves B (+1) below.
			updateQuota(session,cacheModel,-1);
		}

		// Logistics mode 0 is stored as 7, the default set by getFlowNo.
		if(refreshDeliveryInfoIn.getLogisticsMode() == 0) {
			cacheModel.getOrder().setLogisticsMode(7);
		}else {
			cacheModel.getOrder().setLogisticsMode(refreshDeliveryInfoIn.getLogisticsMode());
		}
		cacheModel.getOrder().setReceiverMobile(refreshDeliveryInfoIn.getReceiverMobile());
		cacheModel.getOrder().setReceiverName(refreshDeliveryInfoIn.getReceiverName());
		cacheModel.getOrder().setReceiverPhone(refreshDeliveryInfoIn.getReceiverPhone());
		cacheModel.getOrder().setReserveLocation(refreshDeliveryInfoIn.getReserveLocation());
		cacheModel.getOrder().setDeliveryTime(refreshDeliveryInfoIn.getDeliveryTime());
		cacheModel.getOrder().setOutLocation(refreshDeliveryInfoIn.getOutLocation());
		cacheModel.getOrder().setExpressNumber(refreshDeliveryInfoIn.getExpressNumber());
		cacheModel.getOrder().setReceiverStandbyPhone(refreshDeliveryInfoIn.getReceiverStandbyPhone());
		cacheModel.getOrder().setReceiverDistrict(refreshDeliveryInfoIn.getReceiverDistrict());
		cacheModel.getOrder().setReceiverStreet(refreshDeliveryInfoIn.getReceiverStreet());
		cacheModel.getOrder().setReceiverAddress(refreshDeliveryInfoIn.getReceiverAddress());
		cacheModel.getOrder().setDeliveryStartTime(refreshDeliveryInfoIn.getDeliveryStartTime());
		cacheModel.getOrder().setDeliveryEndTime(refreshDeliveryInfoIn.getDeliveryEndTime());

		cacheModel.getOrder().setInvoiceTitle(refreshDeliveryInfoIn.getInvoiceTitle());
		if(StringUtils.isNotBlank(cacheModel.getOrder().getInvoiceTitle())){
			if(SellType.ISBACK(cacheModel.getOrder().getOrderType())){
				//退货单
				updateQuota(session,cacheModel,-1);
			}else {
				updateQuota(session,cacheModel,1);
			}
		}

		cacheModelService.saveOrUpdateCacheModel(cacheModel);
		OrderForPos ofp = OrderForPos.toOrderForPos(cacheModel);
		return ServiceResponse.buildSuccess(ofp);
	}

	// Reports whether the order centre has the order: orderIsEnd is "0" on a successful query and
	// "1" on any other return code.
	public ServiceResponse synQuery(ServiceSession session, JSONObject paramsObject) {
		//参数校验
		ParamsValidateUtils paramsValidateUtils = new ParamsValidateUtils(session, paramsObject);
		if(!paramsValidateUtils.validate()) {
			return paramsValidateUtils.getServiceResponse();
		}
		//查询订单中心是否有这笔订单
		SynQueryOrderIn synQueryOrderIn = JSON.parseObject(paramsObject.toJSONString(), SynQueryOrderIn.class);
		ServiceResponse response = orderCentreSerivce.synQueryOrder(restTemplate, session, synQueryOrderIn);
		SynQueryOrderOut synQueryOrderOut = new SynQueryOrderOut();
		synQueryOrderOut.setOrderIsEnd(response.getReturncode());
		if(!"0".equals(response.getReturncode())) {
			synQueryOrderOut.setOrderIsEnd("1");
		}
		return ServiceResponse.buildSuccess(synQueryOrderOut);
	}

	// Tells the POS whether offline data waits to be synced: "0" when cartServiceImpl reports new
	// trades or the POS manager reports new data, "1" otherwise, always echoing command_id.
	public ServiceResponse getSynCount(ServiceSession session, JSONObject paramsObject) {
		JSONObject result = new JSONObject();
		// Outside route mode "0" the answer is always "1", because the request did not come
		// through the local route.
		if (!"0".equals(routeMode)) {
			LOGGER.info("..............  请求在线或前置接口（未经过本地路由），无需同步数据..........");
			result.put("synflag", "1");
			result.put("retmsg", "请求在线或前置接口（未经过本地路由），无需同步数据");
			result.put("command_id", paramsObject.get("command_id"));
			return ServiceResponse.buildSuccess(result);
		}
		// The trade check runs first and the POS manager count is asked only when it finds
		// nothing; a null or failed response falls through to the next check.
		ServiceResponse response = cartServiceImpl.synTradeNo(session, paramsObject);
		if (null != response && "0".equals(response.getReturncode())) {
			JSONObject json = (JSONObject) response.getData();
			if (json.containsKey("total") && json.getInteger("total") > 0) {
				result.put("synflag", "0");
				result.put("retmsg", "订单中心离线有新增数据数据");
				result.put("command_id", paramsObject.get("command_id"));
				LOGGER.info(" ... 订单中心离线有新增数据数据 ...");
				return ServiceResponse.buildSuccess(result);
			}
		}

		response = posManagerService.getPosCenterSyncDataCount(restTemplate, session, null);
		if (null != response && "0".equals(response.getReturncode())) {
			GetSyncDataCount getSyncDataCount = (GetSyncDataCount) response.getData();
			if (getSyncDataCount.getRetflag().equals("1")) {
				result.put("synflag", "0");
				result.put("retmsg", "POS总部离线有新增数据数据");
				result.put("command_id", paramsObject.get("command_id"));
				LOGGER.info(" ... POS总部离线有新增数据数据 ...");
				return ServiceResponse.buildSuccess(result);
			}
		}

		result.put("synflag", "1");
		result.put("retmsg", "无新增数据数据");
		result.put("command_id", paramsObject.get("command_id"));
		return ServiceResponse.buildSuccess(result);
	}

	// Uploads offline data for eight tables in a fixed order. Each round fetches a page, sends it
	// to the POS manager and marks the batch as synced, until no rows remain, three sends fail,
	// three status updates fail, or Redis carries the stop flag.
	public ServiceResponse posCenterSynData(ServiceSession session, JSONObject paramsObject) {
		JSONObject json = new JSONObject();
		json.put("status", "success");
		if(!"0".equals(routeMode)){
			LOGGER.info("..............  请求在线或前置接口 - posCenterSynData（未经过本地路由），无需同步数据..........");
			return ServiceResponse.buildSuccess(json);
		}

		String uuid = paramsObject.getString("uuid");
		LOGGER.info(".............. posCenterSynData --> uuid =" + uuid);
		// A missing uuid falls back to a fixed key, so concurrent uploads without a uuid share one
		// progress key.
		if(StringUtils.isEmpty(uuid)) {
			uuid = "upload:test";
		}
		// The progress key expires after 30 * 60 = 1800 seconds unless the final "finish" write
		// replaces it.
		opsForValue.set(uuid, "start", 30*60L, TimeUnit.SECONDS);

		int pageSize = 1000; //单次上传的条数
		int send_tryCount = 0;
		int update_tryCount = 0;
		int resultNum = 0; //查询结果的条数
		QuerySyncDataIn in = new QuerySyncDataIn();
		UpdatePosCenterSynStatus updateIn = new UpdatePosCenterSynStatus();
		ServiceResponse response = new ServiceResponse();
		// j picks the table: 0 payinhead, 1 payindetail, 2 posworklog, 3 syjmainlog, 4 syjcashlog,
		// 5 syjcashdetail, 6 posworkacount, 7 changeposmodelog; each starts at page 1 with an
		// empty batch.
		for(int j = 0; j < 8; j++) {
			// The stop flag is checked before each table and before each inner round, so a stop
			// takes effect between pages, not in the middle of a send.
			if("stop".equals(opsForValue.get(uuid + ":status"))) {
				LOGGER.info("......  pos总部同步离线数据程序-》检测到redis中有终止同步标志, 马上退出同步");
				break;
			}

			updateIn.setTableFlag(String.valueOf(j));
			if(j == 0) {
				in.setTable("payinhead");
				in.setPageSize(pageSize);
				in.setPageNo(1);
				in.setBatchNo("");
			}else if(j == 1) {
				in.setTable("payindetail");
				in.setPageSize(pageSize);
				in.setPageNo(1);
				in.setBatchNo("");
			}else if(j == 2) {
				in.setTable("posworklog");
				in.setPageSize(pageSize);
				in.setPageNo(1);
				in.setBatchNo("");
			}else if(j == 3) {
				in.setTable("syjmainlog");
				in.setPageSize(pageSize);
				in.setPageNo(1);
				in.setBatchNo("");
			}else if(j == 4) {
				in.setTable("syjcashlog");
				in.setPageSize(pageSize);
				in.setPageNo(1);
				in.setBatchNo("");
			}else if(j == 5) {
				in.setTable("syjcashdetail");
				in.setPageSize(pageSize);
				in.setPageNo(1);
				in.setBatchNo("");
			}else if(j == 6) {
				in.setTable("posworkacount");
				in.setPageSize(pageSize);
				in.setPageNo(1);
				in.setBatchNo("");
			}else if(j == 7) {
				in.setTable("changeposmodelog");
				in.setPageSize(pageSize);
				in.setPageNo(1);
				in.setBatchNo("");
			}
			// The retry counters restart for every table, so three failures on one table do not
			// stop the next.
			send_tryCount = 0;
			update_tryCount = 0;
			QuerySyncDataOut posCenterSynOut = new QuerySyncDataOut();
			posCenterSynOut = getPosCenterSynData(restTemplate,session, in);
            if(null != posCenterSynOut) {
				resultNum = posCenterSynOut.getTotalResults();
				String batchNo = posCenterSynOut.getBatchNo();
				if(resultNum > 0){
					// The first page is sent and marked once; a failed first send only raises the
					// counter, and the loop below still starts.
					try {
						response = posManagerService.sendPosCenterSyncData(restTemplate,session, posCenterSynOut);
						if(response != null && "0".equals(response.getReturncode())){
							LOGGER.info("................... 已上传-》" + in.getTable()+", 条数: "+resultNum);
							updateIn.setBatchNo(batchNo);
							response = posManagerService.updatePosCenterSynStatus(restTemplate,session, updateIn);
							if(response != null && "0".equals(response.getReturncode())){
								LOGGER.info("................... 已更新-》" + in.getTable()+", 条数: "+resultNum);
							}else{
								update_tryCount++;
							}
						}else{
							send_tryCount++;
						}
					} catch (Exception e) {
						LOGGER.error(e.getMessage(), e);
					}
					// Each round asks for page 1 again and stops when the query returns null,
					// which sets resultNum to 0. For example, after three failed status updates
					// the loop ends even though rows remain.
					while(resultNum > 0) {
						try {
							//检测redis中是否有终止同步标志
							if("stop".equals(opsForValue.get(uuid + ":status"))) {
								LOGGER.info("......  pos总部同步离线数据程序-》检测到redis中有终止同步标志, 马上退出同步");
								break;
							}
							in.setPageNo(1);
							in.setPageSize(pageSize);
							posCenterSynOut = getPosCenterSynData(restTemplate,session, in);
							if(null != posCenterSynOut) {
								resultNum = posCenterSynOut.getTotalResults();
								response = posManagerService.sendPosCenterSyncData(restTemplate,session, posCenterSynOut);
								if(response != null && "0".equals(response.getReturncode())){
									LOGGER.info("................... 已上传-》" + in.getTable()+", 条数: "+resultNum);
									batchNo = posCenterSynOut.getBatchNo();
									updateIn.setBatchNo(batchNo);
									response = posManagerService.updatePosCenterSynStatus(restTemplate,session, updateIn);
									if(response != null && "0".equals(response.getReturncode())){
										LOGGER.info("................... 已更新-》" + in.getTable()+", 条数: "+resultNum);
									}else{
										update_tryCount++;
										if(update_tryCount >= 3) {
											LOGGER.info("................... 调用本地更新pos总部数据状态接口超过:{} 次，退出同步接口", update_tryCount);
											break;
										}
									}
								}else {
									send_tryCount++;
									if(send_tryCount >= 3) {
										LOGGER.info("................... 调用上传pos总部数据接口超过:{} 次，退出同步接口", send_tryCount);
										break;
									}
								}
							}else {
								resultNum = 0;
							}
						} catch (Exception e) {
							LOGGER.error(e.getMessage(), e);
							send_tryCount++;
							if(send_tryCount >= 3) {
								LOGGER.info("................... 调用上传pos总部数据接口超过:{} 次，退出同步接口", send_tryCount);
								break;
							}
						}
					}
				}
			}else{
				LOGGER.info("................... 表-》"+in.getTable()+"无上传离线资料!");
			}
		}
		LOGGER.info("................... 本次poscenter 同步完毕 ............");
		// "finish" is written without a timeout, replacing the "start" value and its expiry.
		opsForValue.set(uuid, "finish");
		return ServiceResponse.buildSuccess(json);
	}

	/*
	 * 备份上传总部方法
	 */
	public ServiceResponse posCenterSynData_bak(ServiceSession session, JSONObject paramsObject) {
		int table_count = 5;
		int resultNum = 0;
		QuerySyncDataIn in = new QuerySyncDataIn();
		ServiceResponse response = new ServiceResponse();
		for(int j = 0; j < table_count; j++) {
			if(j == 0) {
				in.setTable("payinhead");
				in.setPageSize(1000);
				in.setPageNo(1);
				in.setBatchNo("");
			}else if(j == 1) {
				in.setTable("payindetail");
				in.setPageSize(1000);
				in.setPageNo(1);
				in.setBatchNo("");
			}else if(j == 2) {
				in.setTable("posupdatestamp");
				in.setPageSize(1000);
				in.setPageNo(1);
				in.setBatchNo("");
			}else if(j == 3) {
				in.setTable("posworklog");
				in.setPageSize(1000);
				in.setPageNo(1);
				in.setBatchNo("");
			}else if(j == 4) {
				in.setTable("syjmainlog");
				in.setPageSize(1000);
				in.setPageNo(1);
				in.setBatchNo("");
			}
			QuerySyncDataOut posCenterSynOut = new QuerySyncDataOut();
			posCenterSynOut = getPosCenterSynData(restTemplate,session, in);
            if(null == posCenterSynOut) {
            	return ServiceResponse.buildFailure(session,"100000","查询POS总部待上传数据失败");
            }
			boolean isNeedEdit = true;
			resultNum = posCenterSynOut.getTotalResults();
			String batchNo = posCenterSynOut.getBatchNo();
			if(resultNum > 0){
				response = posManagerService.sendPosCenterSyncData(restTemplate,session, posCenterSynOut);
				if(!"0".equals(response.getReturncode())){
					isNeedEdit = false;
				}
				// The page count is resultNum rounded up to thousands; for example 2500 gives
				// (2500 + 999) / 1000 = 3, so pages 2 and 3 are fetched next.
				int loop = (resultNum+999)/1000;
				if(loop > 1){
					for(int i = 1; i < loop; i++){
						in.setBatchNo(batchNo);
						in.setPageNo(i+1);
						in.setPageSize(100);
						posCenterSynOut = getPosCenterSynData(restTemplate,session, in);
						if(null != posCenterSynOut) {
							response = posManagerService.sendPosCenterSyncData(restTemplate,session, posCenterSynOut);
							if(!"0".equals(response.getReturncode())){
								isNeedEdit = false;
							}
						}
					}
				}
				if(isNeedEdit == true){
					UpdatePosCenterSynStatus updateIn = new UpdatePosCenterSynStatus();
					updateIn.setBatchNo(batchNo);
					response = posManagerService.updatePosCenterSynStatus(restTemplate,session, updateIn);
				}
			}

		}
		return ServiceResponse.buildSuccess("");
	}

	// Returns the query answer on return code 0 and null otherwise, which both sync loops treat as
	// "no data".
	public QuerySyncDataOut getPosCenterSynData(RestTemplate restTemplate, ServiceSession session, QuerySyncDataIn in) {
		ServiceResponse response = posManagerService.getPosCenterSyncData(restTemplate,session,in);
		if("0".equals(response.getReturncode())){
			return (QuerySyncDataOut)response.getData();
		}else{
			return null;
		}
	}

	@Override
	public ServiceResponse synSales(ServiceSession session, JSONObject paramsObject) {
		
		// saleOrderInfo must be a non-empty array; the parsed orders are passed to the order
		// centre and its response is returned unchanged.
		if (!paramsObject.containsKey("saleOrderInfo")
				|| paramsObject.getJSONArray("saleOrderInfo").isEmpty()) {
			return ServiceResponse.buildFailure(session, "100000", "订单全量接收必须包含参数[{0}]", 
					new Object[] {"订单信息"});
		}
		
		SynSalesIn synSalesIn = null;
		
		try {
			synSalesIn = JSON.parseObject(paramsObject.toJSONString(), SynSalesIn.class);
		}catch(Exception e) {
			return ServiceResponse.buildFailure(session, "100000", "订单全量接收[{0}]", 
					new Object[]{e.getMessage()});
		}
		
		SyncLocalOrderIn in = new SyncLocalOrderIn();
		in.setSyncOrder(synSalesIn.getSaleOrderInfo());
		ServiceResponse response = orderCentreSerivce.synchroFromPos(restTemplate, session, in);
		
		return response;
	}
	
	/** 返回码为1时登记待同步交易；返回是否需要冲正 **/
	private boolean excuteZuul(String returnCode,String orderNo,String type) {
		
		boolean reverseStata = false;
		
		switch(returnCode) {
			case "0":
				break;
			case "1":
				String billDate = "";
				try {
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
					billDate = sdf.format(new Date());
				}catch(Exception e) {
					
				}
				syncTradeServiceImpl.addSyncTrade(orderNo, type, billDate);
				break;
			case "2":
				reverseStata = true;
				break;
			default:
				reverseStata = true;
				break;
				
		}
		
		
		return reverseStata;
	}

	/**
	 * queryGiveRule [查询赠送规则]
	 *  
	 */
	@Override
	public ServiceResponse queryGiveRule(ServiceSession session, JSONObject paramsObject) {
		
		/** step1 : 验证必输参数 **/
		ParamsValidateUtils paramsValidateUtils = new ParamsValidateUtils(session, paramsObject);
		if (!paramsValidateUtils.validate()) {
			return paramsValidateUtils.getServiceResponse();
		}
		QueryGiveRuleIn queryGiveRuleIn = JSONObject.toJavaObject(paramsObject, QueryGiveRuleIn.class);

		/** step2 : 获取赠送规则 **/
		GetGiveRuleIn getGiveRuleIn = GetGiveRuleIn.transferByQueryGiveRuleIn(queryGiveRuleIn);
		ServiceResponse getGiveRuleRes = promotionCentreService.getGiveRule(restTemplate, session, getGiveRuleIn);
		if (!getGiveRuleRes.getReturncode().equals("0")) {
			return getGiveRuleRes;
		}

		/** step3 : 转换出参 **/
		GetGiveRuleOut getGiveRuleOut = (GetGiveRuleOut) getGiveRuleRes.getData();
		QueryGiveRuleOut queryGiveRuleOut = QueryGiveRuleOut.transferGetGiveRuleOut(getGiveRuleOut);
		return ServiceResponse.buildSuccess(queryGiveRuleOut);
	}

	/**
	 * 切换内外用餐
	 */
	@Override
	public ServiceResponse orderSetEatWay(ServiceSession session, JSONObject paramsObject) {
		ParamsValidateUtils paramsValidateUtils = new ParamsValidateUtils(session, paramsObject);
		if (!paramsValidateUtils.validate()) {
			return paramsValidateUtils.getServiceResponse();
		}

		String flowNo = paramsObject.getString("flowNo");
		CacheModel cm = cacheModelService.getCacheModelByFlowNo(flowNo);
		if (null == cm) {
			return ServiceResponse.buildFailure(session, "100000", "flowNo=[{0}]不存在", new Object[]{flowNo});
		}
		
		List<Goods> goodsList = cm.getGoodsList();
		if (null == goodsList || goodsList.isEmpty()) {
			return ServiceResponse.buildFailure(session, "100000", "flowNo=[{0}]，没有商品", new Object[]{flowNo});
		}
		if (cm.getOrder().getEatWay() == 1) {
			cm.getOrder().setEatWay(2);
			for (Goods goods : goodsList) {
				goods.setEatWay(2);
			}
		} else {
			cm.getOrder().setEatWay(1);
			for (Goods goods : goodsList) {
				goods.setEatWay(1);
			}
		}

		cm.setGoodsList(goodsList);
		cacheModelService.saveOrUpdateCacheModel(cm);
		
		OrderForPos ofp = new OrderForPos();
		ofp.setEatWay(cm.getOrder().getEatWay());
		return ServiceResponse.buildSuccess(ofp);

	}
	
	// Sends a stamp change for the order's member. This version treats a missing member card as
	// nothing to do and returns true, and marks stampStatus "P" when the call fails.
	private boolean sendEleStamp(ServiceSession session,double eleStampNum,CacheModel cacheModel,String transactionType) {
		
		try {
			String stampOwnerID = cacheModel.getOrder().getConsumersData().getConsumersCard();
			String memberId = cacheModel.getOrder().getConsumersData().getConsumersId();
			String receiptNo = cacheModel.getOrder().getTerminalSno();
			
			// The receipt number sent is the last 7 characters of terminalSno; for example
			// "0012345678" sends "2345678". A shorter value throws and ends in false.
			receiptNo = receiptNo.substring(receiptNo.length()-7, receiptNo.length());
			
			if (stampOwnerID == null || "".equals(stampOwnerID.trim())) {
				return true;
			}
			
			UpdateStampIn in = new UpdateStampIn();
			
			in.setQuantity((int)eleStampNum);
			in.setMemberId(memberId);
			in.setTransactionType(transactionType);
			in.setReceiptNo(receiptNo);
			in.setRedeemItem("");
			// The flag is "1" for a positive quantity and "0" otherwise; the quantity is cast to
			// int, so 2.9 sends 2.
			if(eleStampNum>0) {
				in.setFlag("1");
			}else {
				in.setFlag("0");
			}
			in.setRegisterId(cacheModel.getOrder().getTerminalNo());
			in.setStoreCode(cacheModel.getOrder().getShopCode());
			
			ServiceResponse resp = aeonIBMACMService.updateStamp(restTemplate, session, in);
			
	        if (!"0".equals(resp.getReturncode())) {
	        	cacheModel.getOrder().setStampStatus("P");
	            return false;
	        }
	        
	        UpdateStampOut updateOut = (UpdateStampOut)resp.getData();
	        // A call status of "1" marks the stamps as sent ("S"); any other answer marks them
	        // pending ("P") but still returns true.
	        if ("1".equals(updateOut.getCallstatus())) {
	        	cacheModel.getOrder().setStampStatus("S");
	        } else {
	        	cacheModel.getOrder().setStampStatus("P");
	        }
	        return true;

		}catch(Exception e) {
			e.printStackTrace();
		}
			
			return false;
	}
	

	
	// Sends a stamp change like the four-argument version, with these differences: a missing
	// member card returns false, a non-empty flag argument overrides the computed flag, and "R"
	// redemption transactions add a redeem item built from stampInfo.
	public boolean sendEleStamp(ServiceSession session,double stampNum,CacheModel cacheModel,String transactionType,StampExchangeInfo stampInfo,String flag) {

		try {
			String stampOwnerID = cacheModel.getOrder().getConsumersData().getConsumersCard();
			String memberId = cacheModel.getOrder().getConsumersData().getConsumersId();
			String receiptNo = cacheModel.getOrder().getTerminalSno();
			
			receiptNo = receiptNo.substring(receiptNo.length()-7, receiptNo.length());
			
			if (stampOwnerID == null || "".equals(stampOwnerID.trim())) {
				return false;
			}
			
			UpdateStampIn in = new UpdateStampIn();
			
			
			
			in.setQuantity((int)stampNum);
			in.setMemberId(memberId);
			in.setTransactionType(transactionType);
			in.setReceiptNo(receiptNo);
			in.setRedeemItem("");
			if(stampNum>0) {
				in.setFlag("1");
			}else {
				in.setFlag("0");
			}
			// A caller-supplied flag wins over the "1"/"0" chosen from the sign of the quantity.
			if(null!=flag&&flag.length()>0) {
				in.setFlag(flag);
			}
			
			in.setRegisterId(cacheModel.getOrder().getTerminalNo());
			in.setStoreCode(cacheModel.getOrder().getShopCode());
			
			// Redemptions need stampInfo: the item code is left-padded to 9 digits and prefixed
			// with "210" before CastUtil converts it, so "12345" goes in as "210000012345"; the
			// redeem quantity is always 1.
			if("R".equals(transactionType)) {
				
				if(null==stampInfo) {
					return false;
				}
				
				String barcode = CastUtil.castAeonGoodsCode("210"+Convert.padLeft(stampInfo.getItemCode(), '0', 9));
				
				in.setRedeemItem(barcode);
				in.setRedeemQty((double)1);
			}
			
			ServiceResponse resp = aeonIBMACMService.updateStamp(restTemplate, session, in);
			
	        // A failed call returns false here without touching stampStatus.
	        if (!"0".equals(resp.getReturncode())) {
	            return false;
	        }
	        
	        UpdateStampOut updateOut = (UpdateStampOut)resp.getData();
	        if ("1".equals(updateOut.getCallstatus())) {
	        	cacheModel.getOrder().setStampStatus("S");
	        } else {
	        	cacheModel.getOrder().setStampStatus("P");
	        }
	        return true;

		}catch(Exception e) {
			e.printStackTrace();
		}
			
			return false;
	}
	
	// Fetches the named POS parameters for a company and shop as code/value pairs; any failure or
	// empty answer gives an empty list, so initSysParaInfo then keeps its defaults.
	public List<SysPara> getSyspara(ServiceSession session,List<String> code,String erpCode,String shopCode){
		/** 获取pos参数 **/
		SysparaIn sysparaIn = new SysparaIn();
		sysparaIn.setCode(code);
		sysparaIn.setErpCode(erpCode);
		sysparaIn.setMkt(shopCode);
		ServiceResponse response = posManagerService.getSyspara(restTemplate, session, sysparaIn);
		if (!"0".equals(response.getReturncode())) {
			return new ArrayList<SysPara>();
		}
		SysparaOut sysparaOut = (SysparaOut) response.getData();
		if (sysparaOut == null || sysparaOut.getSyspara() == null || sysparaOut.getSyspara().size() < 1){
			return new ArrayList<SysPara>();
		}
        
        List<SysPara> list = new ArrayList<SysPara>();
        
        for (int i = 0; i < sysparaOut.getSyspara().size(); i++) {
            SysPara newPara = new SysPara();
            newPara.setCode(sysparaOut.getSyspara().get(i).getCode());
            newPara.setValue(sysparaOut.getSyspara().get(i).getParaValue());
            list.add(newPara);
        }
        return list;
    }

	// Changes the order type of a flow that has no goods yet, is still editable and has not been
	// sent; the returned snapshot has its amounts forced to 0.
	@Override
	public ServiceResponse changeOrderType(ServiceSession session, JSONObject paramsObject) {
		
		// The body is parsed before validation, so a malformed payload fails in the parser before
		// the validation message can be returned.
		ChangeOrderTypeIn in = JSON.parseObject(paramsObject.toJSONString(), ChangeOrderTypeIn.class);
		
		ParamsValidateUtils paramsValidateUtils = new ParamsValidateUtils(session, paramsObject);
		if (!paramsValidateUtils.validate()) {
			return paramsValidateUtils.getServiceResponse();
		}
		
		if (StringUtils.isBlank(paramsObject.getString("orderType"))) {
			return ServiceResponse.buildFailure(session, "100000", "修改订单类型必须包含参数[{0}]", new Object[]{"订单类型"});
		}
		
		CacheModel cacheModel = cacheModelService.getCacheModelByFlowNo(in.getFlowNo());
		if (cacheModel == null) {
			return ServiceResponse.buildFailure(session, "100000", "订单[{0}]已失效，请重新生成订单", new Object[]{in.getFlowNo()});
		}
		
		if (!cacheModel.getOrder().getAllowEditGoods()) {
			return ServiceResponse.buildFailure(session, "100000", "订单[{0}]已进入支付环节，不允许修改订单信息", new Object[]{in.getFlowNo()});
		}
		
		if (cacheModel.getOrder().getSendSuccess()) {
			return ServiceResponse.buildFailure(session, "100000", "订单[{0}]成交，不允许修改订单信息", new Object[]{in.getFlowNo()});
		}
		
		if (cacheModel.getGoodsList().size()>0) {
			return ServiceResponse.buildFailure(session, "100000", "订单[{0}]已有商品，不允许修改订单信息", new Object[]{in.getFlowNo()});
		}
		
		cacheModel.getOrder().setOrderType(in.getOrderType());
		// The snapshot is taken before calcOrderAmount, and the three amounts are set to 0 since
		// an order without goods has none.
		OrderForPos ofp = OrderForPos.toOrderForPos(cacheModel);
		posLogicServiceImpl.calcOrderAmount(cacheModel);
		cacheModel = cacheModelService.saveOrUpdateCacheModel(cacheModel);
		
		//还原被计算更新的值 
		ofp.setSaleValue(0d);
		ofp.setTotalDiscountValue(0d);
		ofp.setOughtPay(0d);
		
		BaseOutModel out = new BaseOutModel();
		out.setOrder(ofp);
		
		return ServiceResponse.buildSuccess(out);
	}

    // Changes the receipt number and the operator of an open flow. Type 1 also switches the
    // cashier, other types reset sale times, an authoriser card replaces the grant, payments get
    // the new number, and existing goods are repriced under the new receipt with their earlier
    // whole-order discounts reapplied.
    public ServiceResponse changeOrderSno(ServiceSession session, JSONObject paramsObject) {

        ChangeOrderSnoIn in = JSON.parseObject(paramsObject.toJSONString(), ChangeOrderSnoIn.class);

        ParamsValidateUtils paramsValidateUtils = new ParamsValidateUtils(session,paramsObject);
        if(!paramsValidateUtils.validate()){
            return paramsValidateUtils.getServiceResponse();
        }
        if(org.apache.commons.lang.StringUtils.isBlank(paramsObject.getString("terminalSno"))){
            return ServiceResponse.buildFailure(session,"100000", "修改订单类型必须包含参数[{0}]",new Object[]{"小票号"});
        }
        CacheModel cacheModel = cacheModelService.getCacheModelByFlowNo(in.getFlowNo());
        if (cacheModel == null) {
            return ServiceResponse.buildFailure(session, "100000","订单[{0}]已失效，请重新生成订单",new Object[]{in.getFlowNo()});
        }

        if(!cacheModel.getOrder().getAllowEditGoods()){
            return ServiceResponse.buildFailure(session, "100000", "订单[{0}]进入支付状态，不允许修改小票号",new Object[]{in.getFlowNo()});
        }

        if(cacheModel.getOrder().getSendSuccess()){
            return ServiceResponse.buildFailure(session, "100000", "订单[{0}]成交，不允许修改订单信息",new Object[]{in.getFlowNo()});
        }

        //修改小票号和开单员工号
        cacheModel.getOrder().setTerminalSno(in.getTerminalSno());
        LocalDateTime dateTime = LocalDateTime.now();
        DateTimeFormatter df = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");//设置时间格式
        String nowDateTime = dateTime.format(df).toString();

        //1预订单修改 2售卖单补全修改
        if(in.getType() == 1){
            // Type 1 only looks the operator up when the operator changes; the same operator gets
            // curSyyInfo back as the grant.
            Order order = cacheModel.getOrder();
            //记录提货时间
            cacheModel.getOrder().setSaleExtractTime(nowDateTime);
            //如果当前营业员相同  则不覆盖营业员授权人
            if(in.getTerminalOperator().equals(order.getTerminalOperator())){
                cacheModel.setCurGrant(cacheModel.getCurSyyInfo());
            }else {
                OperUserIn posManagerOperUserIn = new OperUserIn();
                posManagerOperUserIn.setErpCode(order.getErpCode());
                posManagerOperUserIn.setCardno(in.getTerminalOperator()); //传入收银员工号
                posManagerOperUserIn.setMkt(in.getShopCode());
                posManagerOperUserIn.setSyjh(in.getTerminalNo()); //传入收银机号
                posManagerOperUserIn.setFlag("N"); //Y拿门店所有人员信息 N取某个人员信息

                ServiceResponse response = posManagerService.getOperUser(restTemplate, session, posManagerOperUserIn);
                if (!"0".equals(response.getReturncode())) {
                    return ServiceResponse.buildFailure(session, "100000","当前收银员或授权人员信息无法找到");
                } else {
                    OperUserOut operUserOut = (OperUserOut) response.getData();
                    if(operUserOut.getOperuser() == null || operUserOut.getPosrole() == null){
                        return ServiceResponse.buildFailure(session, "100000","当前收银员或授权人员信息不完整");
                    }
                    OperUser operUser = new OperUser(operUserOut);
                    cacheModel.setCurSyyInfo(operUser);
                    cacheModel.setCurGrant(operUser);

                }
            }
        }else{
            //记录提货时间
            cacheModel.getOrder().setSaleDate(nowDateTime);
            cacheModel.getOrder().setSaleExtractTime(nowDateTime);
        }

        // terminalOperator is overwritten for every type, including type 1 with the same operator.
        cacheModel.getOrder().setTerminalOperator(in.getTerminalOperator());

        //存在授权人 需传入授权人卡号为准 修改授权人 退货时修改退货授权人
        if(org.apache.commons.lang.StringUtils.isNotBlank(in.getAccreditNo())){
            OperUserIn posManagerOperUserIn = new OperUserIn();
            posManagerOperUserIn.setErpCode(cacheModel.getOrder().getErpCode());
            posManagerOperUserIn.setCardno(in.getAccreditNo()); //传入授权人卡号
            posManagerOperUserIn.setMkt(in.getShopCode());
            posManagerOperUserIn.setFlag("N"); //Y拿门店所有人员信息 N取某个人员信息
            posManagerOperUserIn.setSyjh(in.getTerminalNo()); //传入收银机号


            ServiceResponse response = posManagerService.getOperUser(restTemplate, session, posManagerOperUserIn);
            if (!"0".equals(response.getReturncode())) {
                return ServiceResponse.buildFailure(session, "100000","当前收银员或授权人员信息无法找到");
            }else{
                OperUserOut posManagerOperUserOut = (OperUserOut) response.getData();
                if(posManagerOperUserOut.getOperuser() == null || posManagerOperUserOut.getPosrole() == null){
                    return ServiceResponse.buildFailure(session, "100000","当前收银员或授权人员信息不完整");
                }
                OperUser operUser = new OperUser(posManagerOperUserOut);
                cacheModel.setCurGrant(operUser);
                //退单授权人为收银授权人  退单授权人则修改为收银授权人
                if(SellType.ISBACK(cacheModel.getOrder().getOrderType())){
                    if(posManagerOperUserOut.getPosrole().getPrivth().equals("Y")){
                        cacheModel.getOrder().setRefundAuthzCardNo(operUser.getGh());
                    }else{
                        return ServiceResponse.buildFailure(session, "100000","当前收银员或授权人员没有退货权限");
                    }
                }
            }
        }
        //同步修改支付小票号
        if (cacheModel.getPayments().size() > 0) {
            for (Payment p : cacheModel.getPayments()) {
                p.setTerminalSno(in.getTerminalSno());
            }
        }
        //存在商品时重算商品促销
        if(cacheModel.getGoodsList() != null && cacheModel.getGoodsList().size() > 0 ){

            // The earlier whole-order rate and amount are read first, because repricing through
            // CalcGoodsAmountAfterSingleAll may reset them.
            double tempZZk = cacheModel.getOrder().getTempZzk();
            double tempZZr = cacheModel.getOrder().getTempZzr();

            //重算促销组合试算
            CalcsingleIn calcsingleIn = CalcsingleIn.terminalSnoChangeCreateCalcsingleIn(cacheModel.getOrder(), cacheModel.getGoodsList());
            // The single-item promotion trial is rerun under the new receipt, and its calcBillid
            // becomes the new seqNo; a failed trial returns the centre's response unchanged.
            ServiceResponse callCalcsingleResponse = this.promotionCentreService.callCalcsingle(restTemplate,session,calcsingleIn);
            if (!"0".equals(callCalcsingleResponse.getReturncode())) {
                return callCalcsingleResponse;
            }
            CalcsingleOut calcsingleOut = (CalcsingleOut) callCalcsingleResponse.getData();

            //真实流水号
            cacheModel.getOrder().setSeqNo(calcsingleOut.getCalcBillid());
            cacheModel = posLogicServiceImpl.CalcGoodsAmountAfterSingleAll(cacheModel, calcsingleOut, true);

            LOGGER.info("TempZZr:" + tempZZr);

            //之前存在整单折扣
            if(tempZZk != 100){
                cacheModel = posLogicCompoment.CalcOrderRebateByRate(cacheModel,cacheModel.getCurGrant().getGh(),tempZZk);
            }
            //之前存在整单让利
            if(tempZZr != 0 ){
                cacheModel = posLogicCompoment.CalcOrderRebateByAmount(cacheModel,cacheModel.getCurGrant().getGh(),tempZZr);
            }


        }

        // exerciseMode is overwritten only when the request carries a non-blank value.
        if(StringUtils.isNotBlank(in.getExerciseMode())){
            cacheModel.getOrder().setExerciseMode(in.getExerciseMode());
        }

        cacheModelService.saveOrUpdateCacheModel(cacheModel);

        OrderForPos ofp = OrderForPos.toOrderForPosSingle(cacheModel);

        BaseOutModel out = new BaseOutModel();
        out.setOrder(ofp);

        return ServiceResponse.buildSuccess(out);
    }

    /**
     * 舍入金额录入完成之后,调用此方法追加舍入金额的分摊信息
     */
    public CacheModel addOveragePopDetail(ServiceSession session, CacheModel cacheModel, boolean isNeedCalc) {
        //用折扣最大或金额最大的商品承担舍入
        int maxDiscRow = 0;
        int maxAmountRow = 0;
        double maxAmount = 0;
        double maxDisc = 0;
        int i = 0;
        int j = cacheModel.getGoodsList().size();
        // Only lines whose amount is strictly above the overage qualify. For example, with an
        // overage of 0.03, a line with a 5.00 discount but a 0.02 amount is passed over for a line
        // with a 2.00 discount and a 10.00 amount.
        for (i = 0; i < j; i++) {
            //要保证商品的应收不能小于舍入的金额!!!
            if (cacheModel.getGoodsList().get(i).getTotalDiscountValue() > maxDisc
                    && cacheModel.getGoodsList().get(i).getSaleAmount() > cacheModel.getOrder().getRoundUpOverageValue()) {
                maxDisc = cacheModel.getGoodsList().get(i).getTotalDiscountValue();
                maxDiscRow = i;
            }

            if (cacheModel.getGoodsList().get(i).getSaleAmount() > maxAmount
                    && cacheModel.getGoodsList().get(i).getSaleAmount() > cacheModel.getOrder().getRoundUpOverageValue()) {
                maxAmount = cacheModel.getGoodsList().get(i).getSaleAmount();
                maxAmountRow = i;
            }
        }

        // goodsRow is 1-based here (row index + 1), and the discounts are rounded with
        // doubleConvert(…, 2, 1) before the line amount is lowered.
        if (maxDisc > 0) {
            PopDetail pop = new PopDetail();
            pop.setDiscountAmount(cacheModel.getOrder().getRoundUpOverageValue());
            pop.setPopMode("0");
            pop.setPopPolicyGroup(YPopStatusType.pop_policy_group_overage);
            pop.setPopPolicyType(YPopStatusType.pop_type_overage);
            pop.setPopDescribe("[ROUNDING]");
            pop.setGoodsRow(maxDiscRow + 1);
            Goods good = cacheModel.getGoodsList().get(maxDiscRow);
            good.getPopDetailsInfo().add(pop);
            //只在discount值上做增减
            good.setPopDiscountValue(ManipulatePrecision.doubleConvert(good.getPopDiscountValue()+
                    cacheModel.getOrder().getRoundUpOverageValue(), 2, 1));
            good.setTotalDiscountValue(ManipulatePrecision.doubleConvert(good.getTotalDiscountValue()+
                    cacheModel.getOrder().getRoundUpOverageValue(), 2, 1));
            good.setRealTotalDiscountValue(ManipulatePrecision.doubleConvert(good.getTotalDiscountValue()- good.getNoDisAmountValue()));

            good.setSaleAmount(good.getSaleAmount() - cacheModel.getOrder().getRoundUpOverageValue());
            cacheModel.getGoodsList().set(maxDiscRow, good);
        } else if(maxAmount > 0){
            PopDetail pop = new PopDetail();
            pop.setDiscountAmount(cacheModel.getOrder().getRoundUpOverageValue());
            pop.setPopMode("0");
            pop.setPopPolicyGroup(YPopStatusType.pop_policy_group_overage);
            pop.setPopPolicyType(YPopStatusType.pop_type_overage);
            pop.setPopDescribe("[ROUNDING]");
            pop.setGoodsRow(maxAmountRow + 1);
            Goods good = cacheModel.getGoodsList().get(maxAmountRow);
            good.getPopDetailsInfo().add(pop);
            good.setPopDiscountValue(good.getPopDiscountValue() + cacheModel.getOrder().getRoundUpOverageValue());
            good.setTotalDiscountValue(good.getTotalDiscountValue() + cacheModel.getOrder().getRoundUpOverageValue());
            good.setRealTotalDiscountValue(ManipulatePrecision.doubleConvert(good.getTotalDiscountValue()- good.getNoDisAmountValue()));

            good.setSaleAmount(good.getSaleAmount() - cacheModel.getOrder().getRoundUpOverageValue());
            cacheModel.getGoodsList().set(maxAmountRow, good);
        } else{
            //没有单个商品能承担全部舍入时 按金额顺序逐个分摊
            Collections.sort(cacheModel.getGoodsList(), Goods.saleAmountComparator);
            double overage = cacheModel.getOrder().getRoundUpOverageValue();
            for (Goods sg : cacheModel.getGoodsList()) {
                if (overage > sg.getSaleAmount()) {
                    PopDetail pop = new PopDetail();
                    pop.setDiscountAmount(sg.getSaleAmount());
                    pop.setPopMode("0");
                    pop.setPopPolicyGroup(YPopStatusType.pop_policy_group_overage);
                    pop.setPopPolicyType(YPopStatusType.pop_policy_group_overage);
                    pop.setPopDescribe("[ROUNDING]");
                    pop.setGoodsRow(sg.getFlowId());
                    overage = overage - sg.getSaleAmount();
                    sg.getPopDetailsInfo().add(pop);
                    //只在discount值上做增减
                    sg.setPopDiscountValue(sg.getPopDiscountValue()+ sg.getSaleAmount());
                    sg.setTotalDiscountValue(sg.getTotalDiscountValue()+sg.getSaleAmount());
                    sg.setRealTotalDiscountValue(ManipulatePrecision.doubleConvert(sg.getTotalDiscountValue()- sg.getNoDisAmountValue()));

                    sg.setSaleAmount(0.0);
                } else {
                    PopDetail pop = new PopDetail();
                    pop.setDiscountAmount(overage);
                    pop.setPopMode("0");
                    pop.setPopPolicyGroup(YPopStatusType.pop_policy_group_overage);
                    pop.setPopPolicyType(YPopStatusType.pop_policy_group_overage);
                    pop.setPopDescribe("[ROUNDING]");
                    pop.setGoodsRow(sg.getFlowId());
                    sg.getPopDetailsInfo().add(pop);
                    sg.setPopDiscountValue(sg.getPopDiscountValue()+overage);
                    sg.setTotalDiscountValue(sg.getTotalDiscountValue()+overage);
                    sg.setRealTotalDiscountValue(ManipulatePrecision.doubleConvert(sg.getTotalDiscountValue()-sg.getNoDisAmountValue()));

                    sg.setSaleAmount(sg.getSaleAmount() - overage);
                    break;
                }
            }
            // The list is put back into flow-id order, since later code and the output expect
            // lines by row.
            Collections.sort(cacheModel.getGoodsList(), Goods.flowIdComparator);
        }
        // Totals are recalculated from the adjusted lines before the optional promotion rerun.
        posLogicServiceImpl.calcOrderAmount(cacheModel);
        if (isNeedCalc) {
            cacheModel = promotionServiceImpl.calcOrderPop(session, "6", cacheModel, true, false, false);
        }
        return cacheModel;
    }

    /**
     * 判断收银人员有无手工会员价权限 若有则按会员价重算订单
     */
    public ServiceResponse grantCustAmount(ServiceSession session, JSONObject paramsObject) {

        //非空判断
        ParamsValidateUtils paramsValidateUtils = new ParamsValidateUtils(session,paramsObject);
        if(!paramsValidateUtils.validate()){
            return paramsValidateUtils.getServiceResponse();
        }

        String accreditNo = paramsObject.getString("accreditNo");
        String flowNo = paramsObject.getString("flowNo");
        CacheModel cacheModel;

        if (flowNo != null && !flowNo.isEmpty()) {
            cacheModel = cacheModelService.getCacheModelByFlowNo(flowNo);
            if (cacheModel == null) {
                return ServiceResponse.buildFailure(session, "100000","订单[{0}]已失效，请重新生成订单",new Object[]{flowNo});
            }
            if(!cacheModel.getOrder().getAllowEditGoods()){
                return ServiceResponse.buildFailure(session, "100000","订单[{0}]已进入支付环节，不允许修改商品",new Object[]{flowNo});
            }
            //如果已会员登录 无需再次手工折扣

            if(null != cacheModel.getOrder().getConsumersData().getConsumersId() && cacheModel.getOrder().getConsumersData().getConsumersId().length()> 0){
                return ServiceResponse.buildFailure(session, "100000","订单[{0}]已有会员，无需授权会员价",new Object[]{flowNo});
            }

            if(null == accreditNo || "".equals(accreditNo)){
                accreditNo = cacheModel.getCurGrant().getGh();
            }


            //门店授权
            if (null != cacheModel.getCurGrant().getPrivgj() && "Y".equals(cacheModel.getCurGrant().getPrivgj())) {

            }else{
                //目前只允许门店权限
                if( null != cacheModel.getCurTempGrant() && StringUtils.isNotEmpty(cacheModel.getCurTempGrant().getGh())){
                    cacheModelService.saveOrUpdateCacheModel(cacheModel);
                }
                return ServiceResponse.buildFailure(session, "1000","当前人员无手工会员价权限");
            }

            //构造会员信息进行登录
            ConsumersData cust = new ConsumersData();
            cust.setConsumersType("04");
            cust.setConsumersCard("");
            cust.setConsumersId("");

            cacheModel.getOrder().setConsumersData(cust);

            cacheModel.getOrder().setMemberType(2);
            ProfileOut pout = new ProfileOut();
            pout.setMemberId("");
            // With no goods there is nothing to reprice, so the member is only attached.
            if(cacheModel.getGoodsList() != null && cacheModel.getGoodsList().size() > 0 ){
                cacheModel =   memberService.calcAfterMemberLoginOrCancel(cacheModel,paramsObject,session);
            }

            if(cacheModel.getCalcResult() == -1){
                String errCode = "100000";
                // getErrCode() is read without a null check, which relies on getFlowNo having set
                // errCode to an empty string.
                if(cacheModel.getErrCode().length() > 0){
                    errCode = cacheModel.getErrCode();
                }
                return ServiceResponse.buildFailure(session, errCode, cacheModel.getErrMsg());
            }

            cacheModel.getOrder().setTerminalOperatorAuthzCardNo(cacheModel.getCurGrant().getGh());

            cacheModelService.saveOrUpdateCacheModel(cacheModel);

            AmcMemberLoginOut memberLoginOut = new AmcMemberLoginOut();
            memberLoginOut.setMemberInfo(pout);
            memberLoginOut.setTotalValue(cacheModel.getOrder().getSaleValue());
            memberLoginOut.setDiscountValue(cacheModel.getOrder().getTotalDiscountValue());
            memberLoginOut.setOughtPay(cacheModel.getOrder().getOughtPay());

            List<Goods> gList = new ArrayList<Goods>();

            // Lines flagged isNoBackGift are left out, and the remaining lines lose their
            // single-item promotion detail before being returned.
            for (Goods g : cacheModel.getGoodsList()) {
                if(!g.getIsNoBackGift()){
                    if(null != g.getPopDetailsInfo() && g.getPopDetailsInfo().size() > 0){
                        g =  Goods.removeSinglePopDetails(g);
                    }
                    gList.add(g);
                }
            }
            memberLoginOut.setGoodsList(gList);

            return ServiceResponse.buildSuccess(memberLoginOut);

        } else {
            return ServiceResponse.buildFailure(session, "100000","单行折扣必须包含参数[{0}]",new Object[]{"flowNo不能为空"});
        }
    }

    // Reads one page of up to 1000 bank card definitions; failure, an exception or an empty list
    // all give null.
    public List<BankCardInfoDef> getBankCardInfo(ServiceSession session) {
        try {

            GetBankCardInfoIn getIn = new GetBankCardInfoIn();

            getIn.setPageNo(1);
            getIn.setPageSize(1000);

            ServiceResponse response = this.posManagerService.getBankCardInfo(restTemplate, session, getIn);

            if (!"0".equals(response.getReturncode())) {
                return null;
            }

            GetBankCardInfoOut getBankCardInfoOut = (GetBankCardInfoOut)response.getData();

            if(null == getBankCardInfoOut.getBankCardInfo() || getBankCardInfoOut.getBankCardInfo().size() == 0){
                return null;
            }else{
                return getBankCardInfoOut.getBankCardInfo();
            }


        }catch (Exception e){
            e.printStackTrace();
            return null;
        }

    }

    /**
     * 按卡类型匹配银行卡，生成掩码后的卡号打印信息
     */
    private TransferAeonCardNoOut getOrderBankCardPrintInfo(List<BankCardInfoDef> bankInfoList, String cardType, String cardNo) {

        TransferAeonCardNoOut out = null;
        if (null == bankInfoList) {
            return out;
        }

        BankCardInfoDef matchBankInfo = null;
        for (BankCardInfoDef bankInfo : bankInfoList) {
            if (cardType.equals(bankInfo.getType())) {
                matchBankInfo = bankInfo;
                break;
            }
        }

        if (null == matchBankInfo) {
            return out;
        }
        out = new TransferAeonCardNoOut();
        out.setBankName(matchBankInfo.getPosName());
        out.setBankType(matchBankInfo.getType());
        out.setOrderName(matchBankInfo.getOrderName());
        // A mask start of 0 means no masking, and only the names and type are returned.
        if (matchBankInfo.getMskStart() == 0) {
            return out;
        }
        // The two numbers are the characters before and after the masked span; for a 16-digit card
        // with mask start 7 and length 6 they are 6 and 16 - 7 - 6 + 1 = 4.
        out.setBankCardNo(Convert.hideCodeNo(cardNo,
                matchBankInfo.getMskStart() - 1,
                cardNo.length() - matchBankInfo.getMskStart() - matchBankInfo.getMskLen() + 1));
        return out;
    }


    /**
     * 按卡号长度和前缀匹配银行卡，生成掩码后的卡号打印信息
     */
    public TransferAeonCardNoOut getBankCardPrintInfo(List<BankCardInfoDef> bankInfoList, String cardNo, String payName) {

        TransferAeonCardNoOut out = null;
        if (null == bankInfoList) {
            return out;
        }
        if (null == cardNo) {
            return out;
        }

        BankCardInfoDef matchBankInfo = null;
        for (BankCardInfoDef bankInfo : bankInfoList) {
            if (cardNo.length() == bankInfo.getLen() && cardNo.startsWith(bankInfo.getConstant())) {
                matchBankInfo = bankInfo;
                break;
            }
        }

        if (null == matchBankInfo) {
            return out;
        }
        out = new TransferAeonCardNoOut();
        out.setBankName(matchBankInfo.getPosName());
        out.setOrderName(matchBankInfo.getOrderName());
        out.setBankType(matchBankInfo.getType());
        if (matchBankInfo.getMskStart() == 0) {
            return out;
        }
        out.setBankCardNo(Convert.hideCodeNo(cardNo,
                matchBankInfo.getMskStart() - 1,
                cardNo.length() - matchBankInfo.getMskStart() - matchBankInfo.getMskLen() + 1));
        return out;
    }


    /**
     * 是否需要隐藏银行卡号的支付方式
     */
    private boolean isNeedHideCode(List<BankCardInfoDef> bankInfoList, String payName) {

        if (null == bankInfoList) {
            return false;
        }

        for (BankCardInfoDef bankInfo : bankInfoList) {
            if (payName.trim().equals(bankInfo.getPosName().trim())) {
                return true;
            }
        }

        return false;
    }

    /**
     * 需要修改打印名字的支付方式
     */
    private boolean isNeedEditPayname(List<BankCardInfoDef> bankInfoList, String payName) {

        if (null == bankInfoList) {
            return false;
        }

        for (BankCardInfoDef bankInfo : bankInfoList) {
            if (payName.trim().equals(bankInfo.getOrderName().trim())) {
                return true;
            }
        }
        return false;
    }


    /**
     * 更新档口后打印编号
     */
    public ServiceResponse refreshBackPrintNo(ServiceSession session, JSONObject paramsObject) {

        RefreshBackPrintInfo in = null;

        try {
            in = JSON.parseObject(paramsObject.toJSONString(), RefreshBackPrintInfo.class);
        } catch (Exception e) {
            return ServiceResponse.buildFailure(session, "100000", "更新档口打印编号[{0}]", new Object[]{e.getMessage()});
        }

        String flowNo = in.getFlowNo();
        if (null == flowNo || flowNo.length() == 0) {
            return ServiceResponse.buildFailure(session, "100000", "订单[{0}]已失效，请重新生成订单", new Object[]{flowNo});
        }

        CacheModel cacheModel = cacheModelService.getCacheModelByFlowNo(flowNo);
        if (cacheModel == null) {
            return ServiceResponse.buildFailure(session, "100000", "订单[{0}]已失效，请重新生成订单", new Object[]{flowNo});
        }
        for (BackPrintDef backPrint : in.getBackPrintInfo()) {
            if (null != backPrint.getGuid() && backPrint.getGuid().length() > 0) {
                for (Goods good : cacheModel.getGoodsList()) {
                    if (backPrint.getGuid().equals(good.getGuid())) {
                        good.setBackPrintNo(backPrint.getBackPrintNo());
                        break;
                    }
                }
            }
        }

        cacheModelService.saveOrUpdateCacheModel(cacheModel);
        RefreshOctopusInfoOut refreshOctopusInfoOut = new RefreshOctopusInfoOut(cacheModel);
        return ServiceResponse.buildSuccess(refreshOctopusInfoOut);
    }

    /**
     * 后厨打印
     */
    public ServiceResponse backPrint(ServiceSession session, JSONObject paramsObject) {

        BackPrintIn in = JSONObject.toJavaObject(paramsObject, BackPrintIn.class);

        if (null == in.getItems() || in.getItems().size() == 0) {
            return ServiceResponse.buildFailure(session, "100000", "后厨打印未传入商品信息");
        }

        BackPrintOut out = new BackPrintOut();

        StallBackPrintIn printIn = new StallBackPrintIn();
        printIn.setOrderno(in.getIdSheetNo());
        printIn.setPrintIp(in.getPrintIp());
        printIn.setRefno(in.getBackPrintNo());
        printIn.setStockCode(in.getStallCode());
        printIn.setTitle(in.getStallName());
        printIn.setIsCancel(in.getIsCancel());
        List<BackPrintItem> items = new ArrayList<>();
        for (BackPrintGoodsInfo item : in.getItems()) {
            BackPrintItem printGoodsInfo = new BackPrintItem();
            printGoodsInfo.setName(item.getName());
            printGoodsInfo.setQty(item.getQty());
            printGoodsInfo.setEatWay(item.getEatWay());
            List<String> extParams = new ArrayList<>();
            String printTag = "";
            // Goods properties are printed as they are, since printTag is empty, while other
            // properties are indented with "   -" beneath them.
            for(CategoryProperty categoryProperty:item.getExtParams()){
                if (categoryProperty.getIsGoods()){
                    extParams.add( printTag + categoryProperty.getPropertyName());
                }
                else {
                    extParams.add("   -"+categoryProperty.getPropertyName());
                }
            }
            printGoodsInfo.setExtParams(extParams);
            items.add(printGoodsInfo);
        }
        printIn.setItems(items);

        List<String> codes = new ArrayList<String>();
        codes.add("BKPT");
        List<SysPara> sysPara = getSyspara(session,codes,in.getErpCode(),in.getShopCode());
        String paraValue = SysPara.getSysParaInfo(sysPara,"BKPT");

        //后厨打印
        ServiceResponse resp = mainDataCentreService.backPrint(restTemplate, session, printIn, paraValue);
        if (!"0".equals(resp.getReturncode())) {
            return ServiceResponse.buildFailure(session, "100000", "后厨打印失败");
        }
        return ServiceResponse.buildSuccess(out);
    }

    /**
     * 暂存订单
     */
    public ServiceResponse temporarySaveOrder(ServiceSession session,JSONObject paramsObject) {

        String flowNo = paramsObject.getString("flowNo");
        Map<String,String> resultMap = cacheModelService.writeToLocalFile(flowNo);
        if("1".equals(resultMap.get("success").toString())){
            return ServiceResponse.buildSuccess("订单暂存成功！");
        }else{
            String errorMsg = resultMap.get("msg").toString();
            return ServiceResponse.buildFailure(session,"10000",errorMsg);
        }

    }

    /**
     * 订单暂存到本地回写到redis的接口
     */
    public ServiceResponse flushOrderToRedis(ServiceSession session,JSONObject paramsObject) {
        int result = cacheModelService.flushOrderToRedis();
        if(result==1){
            return ServiceResponse.buildSuccess("订单回写本地redis成功！");
        }else{
            return ServiceResponse.buildFailure(session,"10000");
        }

    }

    /**
     * 按门店查询区域规则
     */
    public ServiceResponse getRegionRuleNameInfo(ServiceSession session, JSONObject paramsObject) {

        if (!paramsObject.containsKey("shopCode")) {
            return ServiceResponse.buildFailure(session, "100000", "按门店查询区域规则[{0}]", new Object[]{"门店号"});
        }

        try {
            GetRegionRuleNameIn queryIn = new GetRegionRuleNameIn();
            queryIn.setShopCode(paramsObject.getString("shopCode"));
            LOGGER.info("BEGIN REGIONRULENAMEINFO");
            ServiceResponse resp = orderCentreSerivce.getRegionRuleNameInfo(restTemplate, session, queryIn);
            LOGGER.info("END REGIONRULENAMEINFO");
            if (!"0".equals(resp.getReturncode())) {
                return ServiceResponse.buildFailure(session, "100000", "查询行政区域信息失败");
            }
            GetRegionRuleNameOut queryOut = (GetRegionRuleNameOut) resp.getData();
            return ServiceResponse.buildSuccess(queryOut);
        } catch (Exception e) {
            return ServiceResponse.buildFailure(session, "100000", "查询行政区域信息[{0}]", new Object[]{e.getMessage()});
        }
    }

    /**
     * 取行政区域
     */
    public ServiceResponse getRegionInfoList(ServiceSession session, JSONObject paramsObject) {

        try {

            SimpleQueryIn queryIn = new SimpleQueryIn();
            queryIn.setOrder_direction("desc");
            queryIn.setOrder_field("regionId");
            queryIn.setPage_no(1L);
            queryIn.setPage_size(100L);
            queryIn.setLevel(2L);
            ServiceResponse resp = mainDataCentreService.getRegionInfo(restTemplate, session, queryIn);
            if (!"0".equals(resp.getReturncode())) {
                return ServiceResponse.buildFailure(session, "100000", "查询行政区域信息失败");
            }
            GetRegionInfoOut queryOut = (GetRegionInfoOut) resp.getData();
            return ServiceResponse.buildSuccess(queryOut);
        } catch (Exception e) {
            return ServiceResponse.buildFailure(session, "100000", "查询行政区域信息[{0}]", new Object[]{e.getMessage()});
        }
    }

    /**
     * 取Quota信息
     */
    public ServiceResponse getQuotaInfoList(ServiceSession session, JSONObject paramsObject) {

        // The request is parsed from the payload and its language is forced to "en" before the
        // order centre is asked.
        try {

            GetQuotaInfoIn queryIn = null;
            try {
                queryIn = JSON.parseObject(paramsObject.toJSONString(), GetQuotaInfoIn.class);
            } catch (Exception e) {
                return ServiceResponse.buildFailure(session, "100000", "送货quota计算[{0}]", new Object[]{e.getMessage()});
            }

            queryIn.setLang("en");
            ServiceResponse resp = orderCentreSerivce.getQuotaInfo(restTemplate, session, queryIn);
            if (!"0".equals(resp.getReturncode())) {
                return ServiceResponse.buildFailure(session, "100000", "规则可能有错误，请检查规则");
            }
            GetQuotaInfoOut queryOut = (GetQuotaInfoOut) resp.getData();
            return ServiceResponse.buildSuccess(queryOut);
        } catch (Exception e) {
            return ServiceResponse.buildFailure(session, "100000", "规则错误，请检查规则[{0}]", new Object[]{e.getMessage()});
        }
    }

    /**
     * 更新Quota信息
     *
     * @param shopCode       门店号
     * @param day            送货日期
     * @param timeRangeCode  时间段编号
     * @param usedQuota      已用量
     */
    public void updateQuota(ServiceSession session,
                            String shopCode,
                            String day,
                            String timeRangeCode,
                            double usedQuota) {

        // Changes the used quota of one shop, day and time range by usedQuota; failures and
        // exceptions are only logged and never reach the caller.
        try {
            UpdateQuotaInfoIn in = new UpdateQuotaInfoIn();
            in.setShopCode(shopCode);
            in.setDay(day);
            in.setTimeRangeCode(timeRangeCode);
            in.setUsedQuota(usedQuota);
            ServiceResponse sp = orderCentreSerivce.updateQuotaInfo(restTemplate, session, in);
            if (!"0".equals(sp.getReturncode())) {
                LOGGER.info("更新Quota信息失败" + sp.toString());
            } else {
                LOGGER.info("更新Quota信息成功");
            }
        } catch (Exception e) {
            LOGGER.info("更新Quota信息异常" + e.getMessage());
        }
    }


    // updateQuota derives shop, day and time range from the order and applies +1 for flag 1 or -1
    // for flag -1; any other flag, or a missing day, does nothing.
    public void updateQuota(ServiceSession session,
                            CacheModel cacheModel,
                            int flag) {

        String shopCode = null;
        String day = null;
        String timeRangeCode = null;
        //非退货
        if (!SellType.ISBACK(cacheModel.getOrder().getOrderType())) {
            if (null != cacheModel.getOrder().getDeliveryStartTime()) {
                if (cacheModel.getOrder().getDeliveryStartTime().length() > 10) {
                    shopCode = cacheModel.getOrder().getReserveLocation();
                    day = cacheModel.getOrder().getDeliveryStartTime().substring(0, 10);
                    timeRangeCode = cacheModel.getOrder().getInvoiceTitle();
                }
            }
        } else {
            // Returns use the original's reserve location, start time and invoice title when that
            // start time is longer than 10 characters, and fall back to the current order's fields
            // when its start time is at least 10.
            if (null != cacheModel.getOrder().getOriginDeliveryStartTime()
                    && cacheModel.getOrder().getOriginDeliveryStartTime().length() > 10) {
                shopCode = cacheModel.getOrder().getOriginReserveLocation();
                day = cacheModel.getOrder().getOriginDeliveryStartTime().substring(0, 10);
                timeRangeCode = cacheModel.getOrder().getOriginInvoiceTitle();
            } else if (null != cacheModel.getOrder().getDeliveryStartTime()
                    && cacheModel.getOrder().getDeliveryStartTime().length() >= 10) {
                shopCode = cacheModel.getOrder().getReserveLocation();
                day = cacheModel.getOrder().getDeliveryStartTime().substring(0, 10);
                timeRangeCode = cacheModel.getOrder().getInvoiceTitle();
            }
        }
        if (null == day) {
            return;
        }
        //物流模式5固定使用门店081
        if (cacheModel.getOrder().getLogisticsMode() == 5) {
            shopCode = "081";
        }

        if (flag == 1) {
            //+1
            updateQuota(session, shopCode, day, timeRangeCode, 1.0);
        }
        else if(flag == -1){
            //-1
            updateQuota(session, shopCode, day, timeRangeCode, -1.0);
        }
    }

    // saveOrder runs the sale save in order: retry a pending coupon reversal, check the order,
    // switch to a new receipt number when one is given, consume coupons for the payments,
    // calculate coupon gains, update points, and send the order; each step stops on calcResult -1.
    private CacheModel saveOrder(CacheModel cacheModel, ServiceSession session,String newTerminalSno) {
        ServiceResponse response = null;

        // A non-zero payConfirmStatus means an earlier reversal failed, so in pop modes 1 to 3 the
        // reversal is retried and the call always ends with an error carrying its result.
        if (cacheModel.getPayConfirmStatus() != 0) {
            //必须是Pop模式执行冲券
            if (cacheModel.getPopMode() == 1 || cacheModel.getPopMode() == 2 || cacheModel.getPopMode() == 3) {

                response = couponConsume(cacheModel, session, cacheModel.getPayConfirmStatus().intValue());
                cacheModel.setCalcResult(-1);
                cacheModel.setErrCode(response.getReturncode());
                cacheModel.setErrMsg(response.getData().toString());
                return cacheModel;
            }
        }

        //校验订单
        if(!posLogicServiceImpl.checkOrder(cacheModel)) {
            cacheModel.setCalcResult(-1);
            cacheModel.setErrCode("100000");
            cacheModel.setErrMsg(cacheModel.getErrMsg());
            return cacheModel;
        }
        //客户端传入了新单号，刷新订单号和清空支付信息
        if(StringUtils.isNotBlank(newTerminalSno)){
            //刷新和清空支付信息
            cacheModel = posLogicServiceImpl.RefreshTerminalSno(cacheModel,newTerminalSno);
            cacheModel.getOrder().setSeqNo("");
            cacheModel.getOrder().setYpopBillNo(cacheModel.getOrder().getYpopBillNo()+"1");
            cacheModel = cacheModelService.saveOrUpdateCacheModel(cacheModel);
        }

        //支付时消费券
        cacheModel = promotionServiceImpl.couponuseConsumeForPay(cacheModel,session);
        if (cacheModel.getCalcResult() == -1) {
            return cacheModel;
        }

        //计算获取的优惠券
        if (cacheModel.getPopMode() == 1 || cacheModel.getPopMode() == 2 || cacheModel.getPopMode() == 3) {
            cacheModel = promotionServiceImpl.calcCouponGain(session, cacheModel);
            if (cacheModel.getCalcResult() == -1) {
                return cacheModel;
            }
        }

        //积分增加计算
        if (null!=cacheModel.getOrder().getConsumersData()&&StringUtils.isNotBlank(cacheModel.getOrder().getConsumersData().getConsumersCard())) {
            cacheModel.getOrder().setTotalPoint(cacheModel.getOrder().getConsumersData().getPoint() - cacheModel.getOrder().getThisTimeUsedPoint() + cacheModel.getOrder().getThisTimePoint());
        }

        //保存到小票
        cacheModel = saveSaleOrder(cacheModel, session);
        if (cacheModel.getCalcResult() == -1) {
            return cacheModel;
        }

        return cacheModel;
    }

	/**
	 * <p>
	 * 保存订单
	 * </p>
	 *
	 * @param cacheModel
	 * @param session
	 * @return
	 */
	private CacheModel saveSaleOrder(CacheModel cacheModel, ServiceSession session) {
		// 服务返回
		ServiceResponse response = null;
		// 订单本地支付成功
		cacheModel.getOrder().setPayState(2);
		// saveSaleOrder marks the order as paid (state 2) and finished (state 7), sends it to the
		// order centre, and on failure reverses the consumed coupons in pop modes 1 to 3. Success
		// sets saveStatus, sendSuccess and idSheetNo.
		cacheModel.getOrder().setOrderState(7);
		// 时间更新
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		cacheModel.getOrder().setPayDate(df.format(new Date()));
		// 订单创建时间和订单付款时间一致
		cacheModel.getOrder().setCreateDate(cacheModel.getOrder().getPayDate());
		// 缓存对象,订单信息
		SaleOrders order = SaleOrders.fromCacheModel(cacheModel);
		// 券核销入参
		CouponuseConsumeIn couponuseConsumeIn = new CouponuseConsumeIn();
		// 流水号
		couponuseConsumeIn.setBillno(cacheModel.getOrder().getFlowNo());
		// 计算ID
		couponuseConsumeIn.setCalcBillId(cacheModel.getOrder().getSeqNo());
		// 为正常的券
		couponuseConsumeIn.setType("0");
		//入参
		Map<String, Object> map=new HashMap<>();
		//例外订单的订单类型设为1
		if(SellType.ISEXERCISE(cacheModel.getOrder().getOrderType())) {
			// Exercise orders are sent with order type "1"; only the outgoing copy changes, while
			// the cached order keeps its type.
			order.getOrders().setOrderType("1");
		}
		map.put("data", order);
		if (!SellType.ISEXERCISE(cacheModel.getOrder().getOrderType())) {
			response = orderCentreSerivce.receiveOrderAll(restTemplate, session, map);
		}else {
			response = orderCentreSerivce.receiveOrderAll(restTemplate, session, map);
		}
		//返回对象
		SaveOrdersOut saveOrdersOut=null;
		String sheetNo = "";
		// 订单保存成功
		if ("0".equals(response.getReturncode()) || "1".equals(response.getReturncode())) {
			// 单号
			saveOrdersOut=(SaveOrdersOut)response.getData();
			sheetNo = saveOrdersOut.getSheetNo();
			// 调用周边服务接口
			if (excuteZuul(response.getReturncode(), sheetNo, "1")) {
				if (!SellType.ISEXERCISE(cacheModel.getOrder().getOrderType())) {
					//本地券核销取消
					if(cacheModel.getPopMode() ==1 || cacheModel.getPopMode() ==2|| cacheModel.getPopMode() ==3) {
						response = reversePromotion(session, cacheModel, couponuseConsumeIn);
						// 设置错误的信息，本地回退了
						cacheModel.setCalcResult(-1);
						cacheModel.setErrCode(response.getReturncode());
						if(null!=response.getData() && !"".equals(response.getData().toString())) {
							cacheModel.setErrMsg(response.getData().toString());
						}else {
							cacheModel.setErrMsg(response.getData().toString());
						}
						return cacheModel;
					}else {
						cacheModel.setCalcResult(-1);
						cacheModel.setErrCode("100000");
						cacheModel.setErrMsg("订单中心保存失败");
						return cacheModel;
					}				
				}else {
					cacheModel.setCalcResult(-1);
					cacheModel.setErrCode(response.getReturncode());
					if(null!=response.getData() && !"".equals(response.getData().toString())) {
						cacheModel.setErrMsg(response.getData().toString());
					}else {
						cacheModel.setErrMsg(response.getData().toString());
					}
					return cacheModel;
				}
				
			} else {
				// 设置保存的信息
				cacheModel.getOrder().setSaveStatus(response.getReturncode());
				// sendSuccess is what stops payConfirm, payment, deletePayment and the other edits
				// from changing the order again.
				cacheModel.getOrder().setSendSuccess(true);
				cacheModel.getOrder().setIdSheetNo(sheetNo);
			}
		}
		// 订单保存失败
		else {
			// Codes 101 and 201 mean the order already exists: coupons are reversed, and errMsg
			// becomes the local receipt number, or the centre's receipt number when it sends one,
			// under error code 2002.
			if("101".equals(response.getReturncode()) || "201".equals(response.getReturncode())){		
				saveOrdersOut=JSON.parseObject(response.getData().toString(), SaveOrdersOut.class);
				String terminalSno=saveOrdersOut.getTerminalSno();
				LOGGER.info("小票号terminalSno："+terminalSno);
				String serviceSno="";
				//重复订单先返回本地小票号
				cacheModel.setErrMsg(cacheModel.getOrder().getTerminalSno());
				if(cacheModel.getPopMode() ==1 || cacheModel.getPopMode() ==2|| cacheModel.getPopMode() ==3) {
					reversePromotion(session, cacheModel, couponuseConsumeIn);
				}
				if(StringUtils.isNotBlank(terminalSno)) {
					//返回重复的小票号
					serviceSno=terminalSno;
					cacheModel.setErrMsg(serviceSno);
				}
				try {
					//201时删除本地订单，失败时最多重试两次
					if("201".equals(response.getReturncode())){
						DeleteOrderLocal dol=new DeleteOrderLocal();
						dol.setSaleMarketCode(cacheModel.getOrder().getShopCode());
						dol.setTerminalSno(cacheModel.getOrder().getTerminalSno());
						dol.setTerminalNo(cacheModel.getOrder().getTerminalNo());
						response = orderCentreSerivce.deleteSaleOrdersLocal(restTemplate, session, dol);
						int i=0;
						while(!response.getReturncode().equals("0") && i<2){
							response = orderCentreSerivce.deleteSaleOrdersLocal(restTemplate, session, dol);
							i++;
						}					
					}
					
				} catch (Exception e) {
					cacheModel.setCalcResult(-1);
					cacheModel.setErrCode("100000");
					cacheModel.setErrMsg("订单中心保存失败");
					return cacheModel;
				}
				
				cacheModel.setCalcResult(-1);
				cacheModel.setErrCode("2002");
				return cacheModel;
			}else {
				// Other failures in pop modes 1 to 3 reverse the coupons, and the message tells
				// whether that reversal worked ("2000").
				if (cacheModel.getPopMode() == 1||cacheModel.getPopMode() ==2||cacheModel.getPopMode() ==3) {
					// 调用券核销取消
					response = reversePromotion(session, cacheModel, couponuseConsumeIn);
					// 设置错误的信息，本地回退了
					cacheModel.setCalcResult(-1);
					cacheModel.setErrCode(response.getReturncode());
					if ("2000".equals(response.getReturncode())) {
						cacheModel.setErrMsg("订单保存失败，冲正成功");
					} else {
						cacheModel.setErrMsg("订单保存失败，冲正失败");
					}
					return cacheModel;
				} else {
					// 设置错误的信息
					cacheModel.setCalcResult(-1);
					cacheModel.setErrCode("100000");
					cacheModel.setErrMsg("订单中心保存失败");
					return cacheModel;
				}
			}		
		}
		return cacheModel;

	}
		
	/**
	 * <p>
	 * 保存退货订单
	 * </p>
	 *
	 * @param cacheModel
	 * @param session
	 * @param newTerminalSno
	 * @return
	 */
	private CacheModel saveSaleReturnOrder(CacheModel cacheModel, ServiceSession session, String newTerminalSno) {
		// 服务返回
		ServiceResponse response = null;
		//服务返回
		ServiceResponse sp = null;
		// 调用提交促销中心券核销
		if ((cacheModel.getPopMode() == 1||cacheModel.getPopMode() ==2||cacheModel.getPopMode() ==3) && !"2".equals(cacheModel.getOrder().getOrderType())) {
			// 重新核销
			if (cacheModel.getPayConfirmStatus() != 0&&(cacheModel.getPopMode() ==1||cacheModel.getPopMode() ==2||cacheModel.getPopMode() ==3)&&!"2".equals(cacheModel.getOrder().getOrderType())) {
				// saveSaleReturnOrder saves a return. In pop modes 1 to 3, except for voids, a
				// pending reversal from an earlier attempt is retried first and always ends this
				// call with its result.
				response = couponConsume(cacheModel, session, cacheModel.getPayConfirmStatus());
				// 设置错误的信息，本地回退了
				cacheModel.setCalcResult(-1);
				cacheModel.setErrCode(response.getReturncode());
				if(null!=response.getData() && !"".equals(response.getData().toString())) {
					cacheModel.setErrMsg(response.getData().toString());
				}else {
					cacheModel.setErrMsg(response.getData().toString());
				}
				return cacheModel;
			} else {
				// Coupons used by the return's payments are consumed again as normal coupons, with
				// the sign given by the back-order flag. Code 60003 stops without a reversal,
				// while other failures reverse with status 5.
				CouponuseConsumeIn couponuseConsumeIn = new CouponuseConsumeIn();
				couponuseConsumeIn.setBillno(cacheModel.getOrder().getFlowNo());
				couponuseConsumeIn.setCalcBillId(cacheModel.getOrder().getSeqNo());
				List<Payment> couponPayments = posLogicServiceImpl.getCouponPayments(cacheModel.getPayments());
				if (couponPayments != null && couponPayments.size() != 0) {
					couponuseConsumeIn.setSellPayments(Payment.transferSellPayment(couponPayments,SellType.ISBACK(cacheModel.getOrder().getOrderType())));
					// 为正常的券
					couponuseConsumeIn.setType("0");
					cacheModel.callMarketClear();
		            response = promotionCentreService.couponAndPointsConsume(restTemplate, session, couponuseConsumeIn);		
									
					// 核销失败
					if (!"0".equals(response.getReturncode())) {
						if("60003".equals(response.getReturncode())) {
							// 设置错误的信息
							cacheModel.setCalcResult(-1);
							cacheModel.setErrCode(response.getReturncode());
							if (null != response.getData() && !"".equals(response.getData().toString())) {
								cacheModel.setErrMsg(response.getData().toString());
							} else {
								cacheModel.setErrMsg(response.getData().toString());
							}
							return cacheModel;	
						}else {			
							// 冲正信息保存到本地
							List<SellPayment> reversePayments = couponuseConsumeIn.getSellPayments();
							cacheModel.setReversePayments(reversePayments);
							response = couponConsume(cacheModel, session, 5,response);
							// 设置错误的信息，本地回退了
							cacheModel.setCalcResult(-1);
							cacheModel.setErrCode(response.getReturncode());
							if (null != response.getData() && !"".equals(response.getData().toString())) {
								cacheModel.setErrMsg(response.getData().toString());
							} else {
								cacheModel.setErrMsg(response.getData().toString());
							}
							return cacheModel;					
						}									
					}
				}	
				
				
	            //核销成功后计算积分
				if (StringUtils.isNotBlank(cacheModel.getOrder().getOriginTerminalSno())) {
				// 调用coupongainCalc入参
				CouponGainCalcIn couponGainCalcIn = new CouponGainCalcIn();
				couponGainCalcIn.fromCacheModel(cacheModel);
				sp = promotionCentreService.coupongainCalc(restTemplate, session, couponGainCalcIn);
				// 计算失败
				if (!"0".equals(sp.getReturncode())) {
					//返回88888时清空计算单号后重新调用
					if(YPopStatusType.returncode_88888.equals(sp.getReturncode())) {
						couponGainCalcIn.setCalcBillid("");
						sp=new ServiceResponse();
						sp = promotionCentreService.coupongainCalc(restTemplate, session, couponGainCalcIn);	
					}
					if (!"0".equals(sp.getReturncode())) {
						response = couponConsume(cacheModel, session, 7,sp);
						// 设置错误的信息，本地回退了
						cacheModel.setCalcResult(-1);
						cacheModel.setErrCode(response.getReturncode());
						if (null != response.getData() && !"".equals(response.getData().toString())) {
							cacheModel.setErrMsg(response.getData().toString());
						} else {
							cacheModel.setErrMsg(response.getData().toString());
						}
						return cacheModel;	
					}else {
						// 设置错误的信息
						cacheModel.setCalcResult(-1);
						cacheModel.setErrCode(sp.getReturncode());
						if (null != sp.getData() && !"".equals(sp.getData().toString())) {
							cacheModel.setErrMsg(sp.getData().toString());
						} else {
							cacheModel.setErrMsg(sp.getData().toString());
						}
						return cacheModel;
					}
				}
				CouponGainCalcOut couponGainCalcOut = (CouponGainCalcOut) sp.getData();					
				// 把返回的信息刷新到订单
				cacheModel = posLogicServiceImpl.RefreshOrderAfterOrderSave(cacheModel, couponGainCalcOut);
				if (cacheModel.getCalcResult() == -1) {
					return cacheModel;
				}
				cacheModelService.saveOrUpdateCacheModel(cacheModel);
				}
			}	
		}
		
		// 刷新为新生成的小票号
			if(StringUtils.isNotBlank(newTerminalSno)){
				cacheModel = posLogicServiceImpl.RefreshTerminalSno(cacheModel, newTerminalSno);
			}	
		
		
		// 调用提交订单中心保存
		// 时间更新
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// Pay and create dates are set to the same moment, and payments with pay code 0706 carry
		// the member card as their pay number.
		cacheModel.getOrder().setPayDate(df.format(new Date()));
		// 订单创建时间和订单付款时间一致
		cacheModel.getOrder().setCreateDate(cacheModel.getOrder().getPayDate());
		for(int j=0;j<cacheModel.getPayments().size();j++) {
			Payment payment=cacheModel.getPayments().get(j);
			if(payment.getPayCode().equals("0706")) {
				payment.setPayNo(cacheModel.getOrder().getConsumersData().getConsumersCard());
			}
		}
		// 缓存对象,订单信息
		SaleOrders order = SaleOrders.fromCacheModel(cacheModel);
		// The outgoing return is always sent in the order state given by OrderStateEnum.T_YWC.
		order.getOrders().setOrderState(OrderStateEnum.T_YWC.getCode());
		//参数
		Map<String, Object> map=new HashMap<>();
		
		map.put("data", order);
		sp = orderCentreSerivce.receiveOrderAll(restTemplate, session, map);
		
		// 返回对象
		SaveOrdersOut saveOrdersOut=null;
		//获取返回的退货单号
		String sheetNo="";
		// 订单保存失败
		if (!"0".equals(sp.getReturncode()) && !"1".equals(sp.getReturncode())) {
			// Codes 101 and 201 mean a duplicate return. With a receipt number from the centre,
			// coupons are reversed with status 8, error 2002 carries that number, and 201 also
			// deletes the local return with up to two retries.
			if("101".equals(sp.getReturncode()) || "201".equals(sp.getReturncode())){
				try {
					saveOrdersOut=JSON.parseObject(sp.getData().toString(), SaveOrdersOut.class);
					String terminalSno=saveOrdersOut.getTerminalSno();
					String serviceSno="";
					ServiceResponse sNoResponse= new ServiceResponse();
					//重复订单设置返回码为2002
					if(StringUtils.isNotBlank(terminalSno)) {
						//返回重复的小票号
						serviceSno=terminalSno;
						sNoResponse.setReturncode("2002");
						sNoResponse.setData(serviceSno);
						couponConsume(cacheModel, session, 8,sp);
						// 设置错误的信息
						cacheModel.setCalcResult(-1);
						cacheModel.setErrCode("2002");
						cacheModel.setErrMsg(serviceSno);
						//201时删除本地退货单，失败时最多重试两次
						if("201".equals(sp.getReturncode())){
							DeleteOrderLocal dol=new DeleteOrderLocal();
							dol.setReturnMarketCode(order.getOrders().getOriginMarketCode());
							dol.setTerminalSno(order.getOrders().getTerminalSno());
							dol.setTerminalNo(order.getOrders().getTerminalNo());
							ServiceResponse res = orderCentreSerivce.deleteReturnOrdersLocal(restTemplate, session, dol);
							int i=0;
							while(!res.getReturncode().equals("0") && i<2){
								res = orderCentreSerivce.deleteReturnOrdersLocal(restTemplate, session, dol);
								i++;
							}
							
						}
					}				
				} catch (Exception e) {
					e.printStackTrace();
				}
				// A duplicate without a receipt number from the centre comes back with whatever
				// calcResult the model already had.
				return cacheModel;
			}
		} else {
			saveOrdersOut=(SaveOrdersOut)sp.getData();
			sheetNo = saveOrdersOut.getSheetNo();
			// isAllReturn from the centre decides whether payConfirm fetches the original again
			// for printing.
			cacheModel.getOrder().setIsAllReturn(saveOrdersOut.getIsAllReturn());
		}
		// 调用周边存券接口
		if (excuteZuul(sp.getReturncode(), sheetNo, "1")) {
			ServiceResponse couponResponse = couponConsume(cacheModel, session, 8,sp);
			// 设置错误的信息，本地回退了
			cacheModel.setCalcResult(-1);
			cacheModel.setErrCode(couponResponse.getReturncode());
			if(null != couponResponse.getData() && !"".equals(couponResponse.getData().toString())) {
				cacheModel.setErrMsg(couponResponse.getData().toString());
			}else {
				cacheModel.setErrMsg(couponResponse.getData().toString());
			}
			return cacheModel;
		} else {
			// 设置保存的信息
			cacheModel.getOrder().setSaveStatus(sp.getReturncode());
			cacheModel.getOrder().setSendSuccess(true);
			cacheModel.getOrder().setIdSheetNo(sheetNo);
		}
		return cacheModel;
	}

	// TransferCacheModelForReturn turns an original sale into return data on the model: return
	// lines and payments, the return order type, the points and coupons earned, and the promotion
	// and coupon-use details per line.
	public CacheModel TransferCacheModelForReturn(SaleOrders orderQueryOut, SaleReturnQueryIn saleReturnQueryIn,
			CacheModel cacheModel,boolean isHc) {
		// 构建缓存订单信息
		List<Goods> goodslist=new ArrayList<>();
		for(OrdersDetailModel saleDetail : orderQueryOut.getOrdersDetail()) {
			//isHc为false时跳过goodsFlag为0的明细
			if(!isHc && saleDetail.getGoodsFlag().equals("0")) {
				continue;
			}else {
				goodslist.add(Goods.transferGoods2(saleDetail));
			}
			
		}
		cacheModel.setReturnPayments(Payment.transferPayment3(orderQueryOut.getOrdersPay()));
		// 默认为商城退
		String orderType = "4";
		// The return type starts as "4" and can only become "2" when the current order is a void.
		try {
			// 判断是返单退还是商城退（销售日期早于当天为商城退）
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			Date saleDate = orderQueryOut.getOrders().getSaleDate();
			// nowDate is today at midnight, because formatting and parsing drop the time; a sale
			// from any earlier day is therefore returned as type "4".
			Date nowDate = sdf.parse(sdf.format(new Date()));
			if (cacheModel.getOrder().getOrderType().equals("2")) {
				if (saleDate.before(nowDate)) {
					orderType = "4";
				} else {
					orderType = "2";
					List<Payment> payments = cacheModel.getReturnPayments();
					boolean unDis = true;
					// 如果配置了不可退的支付方式
					if (null != cacheModel.getOrder().getSysPara().getNoVoidPaymentCodes()
							&& !cacheModel.getOrder().getSysPara().getNoVoidPaymentCodes().isEmpty()) {
						for (Payment payment : payments) {
							if (cacheModel.getOrder().getSysPara().getNoVoidPaymentCodes()
									.indexOf(payment.getPayCode()) != -1) {
								unDis = false;
								break;
							}
						}
					}
					if (!unDis) {
						//含不可退的支付方式时按商城退处理
						orderType = "4";
					}
				}
			}
			// An original of type Y1 always gives Y2; SK1 and YK1 originals give SK2 or YK2 for
			// type "2", and SK4 or YK4 for type "4".
			if (orderQueryOut.getOrders().getOrderType().equals("Y1")) {
				orderType = "Y2";
			} else {
				if ("2".equals(orderType)) {
					if ("SK1".equals(orderQueryOut.getOrders().getOrderType())) {
						orderType = "SK2";
					} else if ("YK1".equals(orderQueryOut.getOrders().getOrderType())) {
						orderType = "YK2";
					}
				} else if ("4".equals(orderType)) {
					if ("SK1".equals(orderQueryOut.getOrders().getOrderType())) {
						orderType = "SK4";
					} else if ("YK1".equals(orderQueryOut.getOrders().getOrderType())) {
						orderType = "YK4";
					}
				}
			}
			
		} catch (ParseException e) {
			e.printStackTrace();
		}
		cacheModel.setOrder(Order.transferRetrunOrder(orderQueryOut, cacheModel.getOrder(), orderType));
		// 积分相关信息
		double gainPoints=0;
		// Only type "2" keeps the original's points and coupons: points are the sum of gain
		// details in group "01", and each gain is attached to the line whose flow id equals its
		// row number.
		if("2".equals(cacheModel.getOrder().getOrderType())) {
			if(orderQueryOut.getOrdersGainDetail()!=null && !orderQueryOut.getOrdersGainDetail().isEmpty()) {
				List<OrdersGainDetailModel> orderGainDetails = orderQueryOut.getOrdersGainDetail();
				for(int i=0;i<orderGainDetails.size();i++) {
					OrdersGainDetailModel ordersGainDetailModel=orderGainDetails.get(i);
					if(ordersGainDetailModel.getCouponGroup().equals("01")) {
						gainPoints=ManipulatePrecision.add(gainPoints, ordersGainDetailModel.getAmount().doubleValue());
					}
					for(int j=0;j<goodslist.size();j++) {
						Goods goods=goodslist.get(j);
						if(goods.getFlowId()==ordersGainDetailModel.getRowNo().intValue()) {
							if(goods.getCouponGains()==null) {
								goods.setCouponGains(new ArrayList<>());
							}
							goods.getCouponGains().add(Goods.transferCouponGain(ordersGainDetailModel));
						}
					}
				}
				cacheModel.getOrder().setThisTimePoint(ManipulatePrecision.getDetailOverFlow(gainPoints, "4"));
			}
			if(orderQueryOut.getOrdersGain()!=null && !orderQueryOut.getOrdersGain().isEmpty()) {
				for(int i=0;i<orderQueryOut.getOrdersGain().size();i++) {
					OrdersGainModel ordersGainModel=orderQueryOut.getOrdersGain().get(i);
					Coupon transferCoupon = Coupon.transferCoupon2(ordersGainModel);
					if(cacheModel.getOrder().getCouponDetails()==null) {
						cacheModel.getOrder().setCouponDetails(new ArrayList<>());
					}
					cacheModel.getOrder().getCouponDetails().add(transferCoupon);
					
				}
			}
		}
		// 构建抵扣的pop商品(商城退是没有PopDtails)
		if("2".equals(orderType)) {
			if (null != orderQueryOut.getOrdersDetailPop()&&orderQueryOut.getOrdersDetailPop().size()>0) {
				for(OrdersDetailPopModel orderPop:orderQueryOut.getOrdersDetailPop()) {
					int rowNo=orderPop.getRowNo().intValue()-1;
					// 行号超出明细范围时跳过
					if(goodslist.size()<rowNo+1) {
						continue;
					}
					goodslist.get(rowNo).getPopDetailsInfo().add(PopDetail.transferPopDetail(orderPop));
				}
			}
		}
		
		//明细券使用明细
		if(null!=orderQueryOut.getOrdersUseCoupon()&&orderQueryOut.getOrdersUseCoupon().size()>0) {
			for(OrdersUseCouponModel orderPop:orderQueryOut.getOrdersUseCoupon()) {
				int rowNo=orderPop.getRowNo().intValue()-1;
				if(goodslist.size()<rowNo+1) {
					continue;
				}
				goodslist.get(rowNo).getCouponUses().add(CouponUse.transferCouponUse3(orderPop,cacheModel.getOrder()));
			}
		}	
			
		// 明细
		cacheModel.setReturnGoodsList(goodslist);
		
		return cacheModel;
	}

	/**
	 * 获取支付尾款
	 */
	@Override
	public ServiceResponse getClearInfo(ServiceSession session, JSONObject paramsObject) {
		// getClearInfo returns per-payment totals from the order centre for a terminal, operator
		// and time range; the parameters are checked only for presence, and an empty answer gives
		// an empty list.
		GetClearInfoPosIn in = null;
		try {
			if (!paramsObject.containsKey("startTime")) {
				return ServiceResponse.buildFailure(session, "100000", "获取支付尾款必须包含参数[{0}]", "起始时间");
			}
			if (!paramsObject.containsKey("endTime")) {
				return ServiceResponse.buildFailure(session, "100000", "获取支付尾款必须包含参数[{0}]", "结束时间");
			}
			if (!paramsObject.containsKey("erpCode")) {
				return ServiceResponse.buildFailure(session, "100000", "获取支付尾款必须包含参数[{0}]", "经营公司");
			}
			if (!paramsObject.containsKey("shopCode")) {
				return ServiceResponse.buildFailure(session, "100000", "获取支付尾款必须包含参数[{0}]", "门店号");
			}
			if (!paramsObject.containsKey("terminalNo")) {
				return ServiceResponse.buildFailure(session, "100000", "获取支付尾款必须包含参数[{0}]", "终端号");
			}
			if (!paramsObject.containsKey("terminalOperator")) {
				return ServiceResponse.buildFailure(session, "100000", "获取支付尾款必须包含参数[{0}]", "收银员号");
			}

			in = JSON.parseObject(paramsObject.toJSONString(), GetClearInfoPosIn.class);
		} catch (Exception e) {
			return ServiceResponse.buildFailure(session, "100000", "查询缴款数据[{0}]", e.getMessage());
		}
		GetClearInfoIn orderIn = new GetClearInfoIn();
		orderIn.setBusCompany(in.getErpCode());
		orderIn.setCreateDateEnd(in.getEndTime());
		orderIn.setCreateDateStart(in.getStartTime());
		orderIn.setSaleMarketCode(in.getShopCode());
		orderIn.setTerminalNo(in.getTerminalNo());
		orderIn.setTerminalOperator(in.getTerminalOperator());
		ServiceResponse resp = orderCentreSerivce.getClearInfo(restTemplate, session, orderIn);
		if (!"0".equals(resp.getReturncode())) {
			return ServiceResponse.buildFailure(session, "100000", "查询缴款数据失败");
		}
		GetClearInfoOut clearInfos = (GetClearInfoOut) resp.getData();
		GetClearInfoPosOut out = new GetClearInfoPosOut();
		out.setPaymentList(new ArrayList<PosClearInfoDef>());
		if (null == clearInfos.getClearingMachineInfo()
				|| clearInfos.getClearingMachineInfo().size() == 0) {
			return ServiceResponse.buildSuccess(out);
		} else {
			for (OrderClearInfoDef clearInfo : clearInfos.getClearingMachineInfo()) {
				PosClearInfoDef info = new PosClearInfoDef();
				info.setPayCode(clearInfo.getPayCode());
				info.setPayName(clearInfo.getPayName());
				info.setPayType(clearInfo.getPayType());
				info.setSumAmount(clearInfo.getSumAmount());
				out.getPaymentList().add(info);
			}
			return ServiceResponse.buildSuccess(out);
		}
	}

	/**
	 * 获取收银机销售统计
	 */
	@Override
	public ServiceResponse getSalesStatistics(ServiceSession session, JSONObject paramsObject) {
		// getSalesStatistics returns the terminal's sales and return counts and sums for a time
		// range; a null or empty table gives an empty list.
		GetSalesStatisticsForPosIn in = null;
		try {
			if (!paramsObject.containsKey("startTime")) {
				return ServiceResponse.buildFailure(session, "100000", "获取收银机销售统计必须包含参数[{0}]", "起始时间");
			}
			if (!paramsObject.containsKey("endTime")) {
				return ServiceResponse.buildFailure(session, "100000", "获取收银机销售统计必须包含参数[{0}]", "结束时间");
			}
			if (!paramsObject.containsKey("erpCode")) {
				return ServiceResponse.buildFailure(session, "100000", "获取收银机销售统计必须包含参数[{0}]", "经营公司");
			}
			if (!paramsObject.containsKey("shopCode")) {
				return ServiceResponse.buildFailure(session, "100000", "获取收银机销售统计必须包含参数[{0}]", "门店号");
			}
			if (!paramsObject.containsKey("terminalNo")) {
				return ServiceResponse.buildFailure(session, "100000", "获取收银机销售统计必须包含参数[{0}]", "终端号");
			}
			if (!paramsObject.containsKey("terminalOperator")) {
				return ServiceResponse.buildFailure(session, "100000", "获取收银机销售统计必须包含参数[{0}]", "收银员号");
			}
			in = JSON.parseObject(paramsObject.toJSONString(), GetSalesStatisticsForPosIn.class);
		} catch (Exception e) {
			return ServiceResponse.buildFailure(session, "100000", "查询收银机的销售统计[{0}]", e.getMessage());
		}
		GetSalesStatisticsIn orderIn = new GetSalesStatisticsIn();
		orderIn.setBusCompany(in.getErpCode());
		orderIn.setCreateDateEnd(in.getEndTime());
		orderIn.setCreateDateStart(in.getStartTime());
		orderIn.setSaleMarketCode(in.getShopCode());
		orderIn.setTerminalNo(in.getTerminalNo());
		orderIn.setTerminalOperator(in.getTerminalOperator());
		ServiceResponse resp = orderCentreSerivce.getSalesStatistics(restTemplate, session, orderIn);
		if (!"0".equals(resp.getReturncode())) {
			return ServiceResponse.buildFailure(session, "100000", "查询收银机的销售统计数据失败");
		}
		GetSalesStatisticsOut salesInfos = (GetSalesStatisticsOut) resp.getData();
		GetSalesStatisticsPosOut out = new GetSalesStatisticsPosOut();
		ArrayList<SalesStatisticsDef> salesList = new ArrayList<>();
		out.setSalesList(salesList);
		if (null == salesInfos.getTable()) {
			return ServiceResponse.buildSuccess(out);
		}
		if (salesInfos.getTable().size() == 0) {
			return ServiceResponse.buildSuccess(out);
		} else {
			for (OrderSalesStatisticsDef salesinfo : salesInfos.getTable()) {
				SalesStatisticsDef info = new SalesStatisticsDef();
				info.setOverage(salesinfo.getCashRegisterDamageSum());
				info.setChangeValue(salesinfo.getChangeValueSum());
				info.setHcthCount(salesinfo.getHcthCount());
				info.setHcthMoneySum(salesinfo.getHcthMoneySum());
				info.setHcxsCount(salesinfo.getHcxsCount());
				info.setHcxsMoneySum(salesinfo.getHcxsMoneySum());
				info.setLsthCount(salesinfo.getLsthCount());
				info.setLsthMoneySum(salesinfo.getLsthMoneySum());
				info.setLsxsCount(salesinfo.getLsxsCount());
				info.setLsxsMoneySum(salesinfo.getLsxsMoneySum());
				info.setTerminalNo(salesinfo.getTerminalNo());
				salesList.add(info);
				out.setSalesList(salesList);
			}
			return ServiceResponse.buildSuccess(out);
		}
	}

	// 获取一卡通统计数据
	@Override
	public ServiceResponse getSalesStatisticsForCard(ServiceSession session, JSONObject paramsObject) {
		// getSalesStatisticsForCard returns per-payment totals for one payment code, terminal,
		// operator and time range; a null or empty table gives an empty list.
		GetSalesStatisticsForCardPosIn in = null;
		try {
			if (!paramsObject.containsKey("startTime")) {
				return ServiceResponse.buildFailure(session, "100000", "获取一卡通销售统计数据必须包含参数[{0}]", "起始时间");
			}
			if (!paramsObject.containsKey("endTime")) {
				return ServiceResponse.buildFailure(session, "100000", "获取一卡通销售统计数据必须包含参数[{0}]", "结束时间");
			}
			if (!paramsObject.containsKey("erpCode")) {
				return ServiceResponse.buildFailure(session, "100000", "获取一卡通销售统计数据必须包含参数[{0}]", "经营公司");
			}
			if (!paramsObject.containsKey("shopCode")) {
				return ServiceResponse.buildFailure(session, "100000", "获取一卡通销售统计数据必须包含参数[{0}]", "门店号");
			}
			if (!paramsObject.containsKey("terminalNo")) {
				return ServiceResponse.buildFailure(session, "100000", "获取一卡通销售统计数据必须包含参数[{0}]", "终端号");
			}
			if (!paramsObject.containsKey("terminalOperator")) {
				return ServiceResponse.buildFailure(session, "100000", "获取一卡通销售统计数据必须包含参数[{0}]", "收银员号");
			}
			if (!paramsObject.containsKey("payCode")) {
				return ServiceResponse.buildFailure(session, "100000", "获取一卡通销售统计数据必须包含参数[{0}]", "支付方式");
			}
			in = JSON.parseObject(paramsObject.toJSONString(), GetSalesStatisticsForCardPosIn.class);
		} catch (Exception e) {
			return ServiceResponse.buildFailure(session, "100000", "查询一卡通销售统计[{0}]", e.getMessage());
		}
		GetSalesStatisticsForCardIn orderIn = new GetSalesStatisticsForCardIn();
		orderIn.setBusCompany(in.getErpCode());
		orderIn.setCreateDateEnd(in.getEndTime());
		orderIn.setCreateDateStart(in.getStartTime());
		orderIn.setSaleMarketCode(in.getShopCode());
		orderIn.setTerminalNo(in.getTerminalNo());
		orderIn.setTerminalOperator(in.getTerminalOperator());
		orderIn.setPayCode(in.getPayCode());
		ServiceResponse resp = orderCentreSerivce.getSalesStatisticsForCard(restTemplate, session, orderIn);
		if (!"0".equals(resp.getReturncode())) {
			return ServiceResponse.buildFailure(session, "100000", "查询一卡通销售统计数据失败");
		}
		GetSalesStatisticsForCardOut salesInfos = (GetSalesStatisticsForCardOut) resp.getData();
		GetRateStatisticsPosOut out = new GetRateStatisticsPosOut();

		ArrayList<RatesStatisticsDef> salesListForCard = new ArrayList<>();
		out.setSalesListForCard(salesListForCard);
		if (null == salesInfos.getTable()) {
			return ServiceResponse.buildSuccess(out);
		}
		if (salesInfos.getTable().size() == 0) {
			return ServiceResponse.buildSuccess(out);
		} else {
			for (OrderRateStatisticsDef salesinfo : salesInfos.getTable()) {
				RatesStatisticsDef info = new RatesStatisticsDef();
				info.setCountMoney(salesinfo.getCountMoney());
				info.setOrderShift_export(salesinfo.getOrderShift_export());
				info.setPayCode(salesinfo.getPayCode());
				info.setPayName(salesinfo.getPayName());
				info.setScheduleCode(salesinfo.getOrderShift());
				info.setSumMoney(salesinfo.getSumMoney());
				info.setTerminalNo(salesinfo.getTerminalNo());
				info.setTerminalOperator(salesinfo.getTerminalOperator());
				salesListForCard.add(info);
				out.setSalesListForCard(salesListForCard);
			}
			return ServiceResponse.buildSuccess(out);
		}
	}

	// 根据门店查询子公司编码
	private String getOrgid(ServiceSession session, String erpCode, String shopCode) {
		Map<String, Object> params = new HashMap<>();
		String orgid = "";

		params.put("erpCode", erpCode);
		params.put("shopCode", shopCode);

		try {
			ServiceResponse resp = mainDataCentreService.getSubCompanyByShop(restTemplate, session,
					JSON.toJSONString(params));

			if ("0".equals(resp.getReturncode())) {
				@SuppressWarnings("unchecked")
				List<SubCompany> subCompanys = (List<SubCompany>) resp.getData();

				orgid = subCompanys.get(0).getCompanyCode();
			}
		} catch (Exception e) {
			LOGGER.info("获取子公司编码异常:" + e.getMessage());
		}

		return orgid;
	}

    // toPayConfirmOut builds the print output of a saved order: its payments, its lines with
    // promotion details matched by row number, the merged promotion print data and the coupon
    // gains. When an original is given, it is built the same way with one summary promotion per
    // line.
    private PayConfirmOut toPayConfirmOut(ServiceSession session, SaleOrders saleOrder,
                                          SaleOrders oriOrder,
                                          List<String> calcPriceType,
                                          List<String> prtSeq,
                                          String prtMode) {
        PayConfirmOut out = new PayConfirmOut();
        OrderForPos orderOut = OrderForPos.toOrderForPos(saleOrder);
        out.setRePrintCnt(saleOrder.getRePrintCnt());
        if (null != saleOrder.getOrders().getReturnReason())
            orderOut.setReason(saleOrder.getOrders().getReturnReason().toString());
        LOGGER.info("orderOut退货参数转换完成");
        List<PaymentForPos> sellPayments = new ArrayList<PaymentForPos>();
        for (OrdersPayModel s : saleOrder.getOrdersPay()) {
            Payment p = new Payment();
            Payment.SaleOrderPayToPayment(s, p);
            LOGGER.info("payment转换完成1");
            sellPayments.add(p);
        }
        orderOut.setSalePayments(sellPayments);
        LOGGER.info("payment转换完成");
        List<Goods> goodsList = new ArrayList<Goods>();
        for (OrdersDetailModel s : saleOrder.getOrdersDetail()) {
            Goods goods = new Goods();
            Goods.SaleOrderDetailToGoods(goods, s);
            goodsList.add(goods);
        }
        LOGGER.info("goods转换完成");
        if (null != saleOrder.getOrdersDetailPop() && saleOrder.getOrdersDetailPop().size() > 0) {
            for (int i = 0; i < goodsList.size(); i++) {
                Goods goods = goodsList.get(i);
                for (OrdersDetailPopModel orderPop : saleOrder.getOrdersDetailPop()) {
                    // A promotion detail belongs to the line whose flow id equals the detail's row
                    // number, so a line can collect several.
                    if (goods.getFlowId() == orderPop.getRowNo()) {
                        goods.getPopDetailsInfo().add(PopDetail.transferPopDetail(orderPop));
                    }
                }
            }
        }
        LOGGER.info("orderPop转换完成");
        PrintInfo printInfo = PrintInfo.convertPrintInfo(goodsList, calcPriceType, prtSeq, prtMode);
        LOGGER.info("printInfo转换完成");
        out.setPopInfo(new ArrayList<>());
        out.getPopInfo().addAll(printInfo.getMergedPopDetails());
        List<GoodsForPos> goodListPops = Goods.transferGoodsToPosGoodsListForSave(printInfo.getGoodsListForPrint(), calcPriceType, true);
        orderOut.getGoodsList().addAll(goodListPops);
        OrderGains orderGain = OrderGains.convertOrderGains(Coupon.transferCoupon3(saleOrder.getOrdersGain()));
        LOGGER.info("orderGain转换完成");
        if (null != orderGain) {
            out.setCouponGain(orderGain.getOrderCouponGains());
        }
        out.setOrder(orderOut);
        if (null != oriOrder) {
            OrderForPos oriOrderOut = OrderForPos.toOrderForPos(oriOrder);
            List<PaymentForPos> oriPayments = new ArrayList<PaymentForPos>();
            for (OrdersPayModel s : oriOrder.getOrdersPay()) {
                Payment p = new Payment();
                Payment.SaleOrderPayToPayment(s, p);
                LOGGER.info("payment转换完成1");
                oriPayments.add(p);
            }
            oriOrderOut.setSalePayments(oriPayments);
            LOGGER.info("payment转换完成");
            List<Goods> origoodsList = new ArrayList<Goods>();
            for (OrdersDetailModel s : oriOrder.getOrdersDetail()) {
                Goods goods = new Goods();
                Goods.SaleOrderDetailToGoods(goods, s);
                // Each original line gets one summary promotion for its whole real discount,
                // labelled as a promotion discount in the total group, instead of the original's
                // separate details.
                PopDetail pop = new PopDetail();
                pop.setDiscountAmount(ManipulatePrecision.doubleConvert(goods.getRealTotalDiscountValue()));
                pop.setPopMode("0");
                pop.setPopDescribe("[促销优惠]");
                pop.setPopPolicyGroup(YPopStatusType.pop_policy_group_total);
                pop.setPopPolicyType(YPopStatusType.pop_policy_group_total);
                pop.setGoodsRow(goods.getFlowId());
                goods.getPopDetailsInfo().add(pop);
                origoodsList.add(goods);
            }
            LOGGER.info("goods转换完成");
            LOGGER.info("orderPop转换完成");
            PrintInfo oriPrintInfo = PrintInfo.convertPrintInfo(origoodsList, calcPriceType, prtSeq, prtMode);
            LOGGER.info("printInfo转换完成");
            out.setOriginPopInfo(new ArrayList<>());
            out.getOriginPopInfo().addAll(oriPrintInfo.getMergedPopDetails());
            List<GoodsForPos> oriGoodListPops = Goods.transferGoodsToPosGoodsList(oriPrintInfo.getGoodsListForPrint(), calcPriceType, true);
            oriOrderOut.getGoodsList().addAll(oriGoodListPops);
            out.setOriginOrder(oriOrderOut);
        }
        return out;
    }

    // toPayConfirmOutBySave builds only the original-order part the same way, replaces each line's
    // promotion list with one summary entry, and passes false where toPayConfirmOut passes true to
    // the goods conversion.
    private PayConfirmOut toPayConfirmOutBySave(ServiceSession session, SaleOrders oriOrder,
                                                List<String> calcPriceType,
                                                List<String> prtSeq,
                                                String prtMode) {
        PayConfirmOut out = new PayConfirmOut();
        if (null != oriOrder) {
            OrderForPos oriOrderOut = OrderForPos.toOrderForPos(oriOrder);
            List<PaymentForPos> oriPayments = new ArrayList<PaymentForPos>();
            for (OrdersPayModel s : oriOrder.getOrdersPay()) {
                Payment p = new Payment();
                Payment.SaleOrderPayToPayment(s, p);
                LOGGER.info("payment转换完成1");
                oriPayments.add(p);
            }
            oriOrderOut.setSalePayments(oriPayments);
            LOGGER.info("payment转换完成");
            List<Goods> origoodsList = new ArrayList<Goods>();
            for (OrdersDetailModel s : oriOrder.getOrdersDetail()) {
                Goods goods = new Goods();
                Goods.SaleOrderDetailToGoods(goods, s);
                goods.setPopDetailsInfo(new ArrayList<PopDetail>());
                PopDetail pop = new PopDetail();
                pop.setDiscountAmount(ManipulatePrecision.doubleConvert(goods.getRealTotalDiscountValue()));
                pop.setPopMode("0");
                pop.setPopDescribe("[促销优惠]");
                pop.setPopPolicyGroup(YPopStatusType.pop_policy_group_total);
                pop.setPopPolicyType(YPopStatusType.pop_policy_group_total);
                pop.setGoodsRow(goods.getFlowId());
                goods.getPopDetailsInfo().add(pop);
                origoodsList.add(goods);
            }
            LOGGER.info("goods转换完成");
            LOGGER.info("orderPop转换完成");
            PrintInfo oriPrintInfo = PrintInfo.convertPrintInfo(origoodsList, calcPriceType, prtSeq, prtMode);
            LOGGER.info("printInfo转换完成");
            out.setOriginPopInfo(new ArrayList<>());
            out.getOriginPopInfo().addAll(oriPrintInfo.getMergedPopDetails());
            List<GoodsForPos> oriGoodListPops = Goods.transferGoodsToPosGoodsList(oriPrintInfo.getGoodsListForPrint(), calcPriceType, false);
            oriOrderOut.getGoodsList().addAll(oriGoodListPops);
            out.setOriginOrder(oriOrderOut);
        }
        return out;
    }

    // initSysParaInfo(session, erpCode, shopCode) names every parameter code that the other
    // initSysParaInfo overload maps, fetches them in one call, and converts the list.
    private SysParaInfo initSysParaInfo(ServiceSession session, String erpCode, String shopCode) {
        List<String> codes = new ArrayList<String>();
        codes.add("ZRFS");
        codes.add("BBFS");
        codes.add("4J");
        codes.add("XDFS");
        codes.add("WKFS");
        codes.add("KHTH");
        codes.add("YQSX");
        codes.add("BKPT");
        codes.add("QHRQ");
        codes.add("JYMS");
        codes.add("ZKSX");
        codes.add("ZBUP");
        codes.add("KHMS");
        codes.add("SJKDZ");
        codes.add("PRTSEQ");
        codes.add("ZBHY");
        codes.add("SYMS");
        codes.add("HYPU");
        codes.add("ZBMCID");
        codes.add("40");
        codes.add("YGGW");
        codes.add("SCHS");
        codes.add("SLXS");
        codes.add("CMJY");
        codes.add("DISCNAME");
        codes.add("POPPRTMODE");
        codes.add("CWYH");
        codes.add("ZTKEY");
        codes.add("HYQZ");
        codes.add("CMFT");
        codes.add("MSID");
        codes.add("MKEY");
        codes.add("MADR");
        List<SysPara> sysParaList = this.getSyspara(session, codes, erpCode, shopCode);
        SysParaInfo sysParaInfo = initSysParaInfo(sysParaList);
        return sysParaInfo;
    }

    // initSysParaInfo(list) copies each known code into SysParaInfo and ignores unknown codes.
    // JYMS and CMJY both set barCodeMode, so the result depends on their order in the list.
    public SysParaInfo initSysParaInfo(List<SysPara> sysParaList) {
        SysParaInfo sysParaInfo = new SysParaInfo();
        for (SysPara s : sysParaList) {
            switch (s.getCode()) {
                case "MADR": {
                    sysParaInfo.setMadr(s.getValue());
                    break;
                }
                case "MSID": {
                    sysParaInfo.setMsid(s.getValue());
                    break;
                }
                case "MKEY": {
                    sysParaInfo.setMkey(s.getValue());
                    break;
                }
                case "CMFT": {
                    sysParaInfo.setCmft(s.getValue());
                    break;
                }
                case "HYQZ": {
                    sysParaInfo.setHyqz(s.getValue());
                    break;
                }
                case "ZTKEY": {
                    sysParaInfo.setZtKey(s.getValue());
                    break;
                }
                case "ZRFS": {
                    sysParaInfo.setDiscByAmountMode(s.getValue());
                    break;
                }
                case "BBFS": {
                    sysParaInfo.setBasePaymentCode(s.getValue());
                    break;
                }
                case "4J": {
                    sysParaInfo.setMaxChangeValue(CastUtil.castDouble(s.getValue()));
                    break;
                }
                // XDFS is split on commas into the list of pay codes that prevent same-day voids;
                // a blank value leaves the list unset.
                case "XDFS": {
                    if (StringUtils.isNotBlank(s.getValue())) {
                        sysParaInfo.setNoVoidPaymentCodes(new ArrayList<String>());
                        String[] values = s.getValue().split(",");
                        for (String code : values) {
                            sysParaInfo.getNoVoidPaymentCodes().add(code);
                        }
                    }
                    break;
                }
                case "WKFS": {
                    sysParaInfo.setTailPaymentCode(s.getValue());
                    break;
                }
                // Only "N" turns deduction off; any other KHTH value keeps the default.
                case "KHTH": {
                    if ("N".equals(s.getValue())) {
                        sysParaInfo.setIsAllowDeduct(false);
                    }
                    break;
                }
                case "YQSX": {
                    sysParaInfo.setMaxCoupon(CastUtil.castInt(s.getValue()));
                    break;
                }
                case "BKPT": {
                    sysParaInfo.setBackPrintUrl(s.getValue());
                    break;
                }
                case "QHRQ": {
                    sysParaInfo.setNoRefundDate(s.getValue());
                    break;
                }
                // JYMS "1" raises barCodeMode to 2 only from a lower value. For example, CMJY "1"
                // and then JYMS "1" end at 2, while CMJY "2" and then JYMS "1" stay at 3.
                case "JYMS": {
                    if ("1".equals(s.getValue()) && sysParaInfo.getBarCodeMode() < 2)
                        sysParaInfo.setBarCodeMode(2);
                    break;
                }
                case "ZKSX": {
                    if (StringUtils.isNotBlank(s.getValue())) sysParaInfo.setOrderDiscSeq(s.getValue());
                    break;
                }
                case "ZBUP": {
                    if ("Y".equals(s.getValue())) sysParaInfo.setIsSendCust(true);
                    break;
                }
                case "KHMS": {
                    sysParaInfo.setDeductMode(s.getValue());
                    break;
                }
                case "SJKDZ": {
                    sysParaInfo.setMzkUrl(s.getValue());
                    break;
                }
                // ZBHY is split on "#": the first part is the member mode and the second the
                // member URL.
                case "ZBHY": {
                    if (StringUtils.isNotBlank(s.getValue())) {
                        String[] values = s.getValue().split("#");
                        if (values.length >= 1) sysParaInfo.setCustMode(values[0]);
                        if (values.length >= 2) sysParaInfo.setCustUrl(values[1]);
                    }
                    break;
                }
                case "PRTSEQ": {
                    if (StringUtils.isNotBlank(s.getValue())) {
                        sysParaInfo.setPopPrtSeq(new ArrayList<String>());
                        String[] values = s.getValue().split(",");
                        for (String code : values) {
                            sysParaInfo.getPopPrtSeq().add(code);
                        }
                    }
                    break;
                }
                case "SYMS": {
                    sysParaInfo.setOverageMode(s.getValue());
                    break;
                }
                case "HYPU": {
                    sysParaInfo.setPayUrl(s.getValue());
                    break;
                }
                case "ZBMCID": {
                    sysParaInfo.setOutErpCode(s.getValue());
                    break;
                }
                case "40": {
                    sysParaInfo.setAssistantMode(s.getValue());
                    break;
                }
                case "YGGW": {
                    sysParaInfo.setStaffMode(s.getValue());
                    break;
                }
                // SCHS is split on commas into the maximum number of deletions and the minimum
                // remaining number.
                case "SCHS": {
                    if (StringUtils.isNotBlank(s.getValue())) {
                        String[] values = s.getValue().split(",");
                        if (values.length >= 1) sysParaInfo.setMaxDelNum(CastUtil.castInt(values[0]));
                        if (values.length >= 2) sysParaInfo.setMinRemainNum(CastUtil.castInt(values[1]));
                    }
                    break;
                }
                case "SLXS": {
                    if ("Y".equals(s.getValue()))
                        sysParaInfo.setDecimalNum(true);
                    break;
                }
                // CMJY "1" sets mode 1 unless JYMS already set 2, and CMJY "2" always sets 3; the
                // raw value is stored as eleMode either way.
                case "CMJY": {
                    if ("1".equals(s.getValue()) && sysParaInfo.getBarCodeMode() != 2)
                        sysParaInfo.setBarCodeMode(1);
                    else if ("2".equals(s.getValue()))
                        sysParaInfo.setBarCodeMode(3);
                    sysParaInfo.setEleMode(s.getValue());
                    break;
                }
                // DISCNAME holds up to five names split on "|", filled by position, with blanks
                // skipped; for example "a||c" sets the first and third names and leaves the second
                // alone.
                case "DISCNAME": {
                    if (StringUtils.isNotBlank(s.getValue())) {
                        String[] names = s.getValue().split("\\|");
                        for (int i = 0; i < names.length; i++) {
                            if (i > 4) break;
                            String name = names[i];
                            if (StringUtils.isNotBlank(name)) {
                                switch (i) {
                                    case 0: {
                                        sysParaInfo.setDpRateDes(name);
                                        break;
                                    }
                                    case 1: {
                                        sysParaInfo.setDpAmountDes(name);
                                        break;
                                    }
                                    case 2: {
                                        sysParaInfo.setZpRateDes(name);
                                        break;
                                    }
                                    case 3: {
                                        sysParaInfo.setZpAmountDes(name);
                                        break;
                                    }
                                    case 4: {
                                        sysParaInfo.setBarCodeDes(name);
                                        break;
                                    }
                                    default:
                                        break;
                                }
                            }
                        }
                    }
                    break;
                }
                case "POPPRTMODE": {
                    sysParaInfo.setPopPrtMode(s.getValue());
                    break;
                }
                // CWYH is split on commas into the price-type list used to build print data.
                case "CWYH": {
                    if (StringUtils.isNotBlank(s.getValue())) {
                        sysParaInfo.setCalcPriceType(new ArrayList<String>());
                        String[] values = s.getValue().split(",");
                        for (String code : values) {
                            sysParaInfo.getCalcPriceType().add(code);
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
        return sysParaInfo;
    }

    @Override
    public ServiceResponse checkOrderStatus(ServiceSession session, JSONObject paramsObject) {
        // Reports only whether the order was already saved: saved orders fail with a message,
        // unsaved ones succeed.
        if (paramsObject.containsKey("flowNo") && !paramsObject.getString("flowNo").isEmpty()) {
            String flowNo = paramsObject.getString("flowNo");
            CacheModel cacheModel = this.cacheModelService.getCacheModelByFlowNo(flowNo);
            if (cacheModel == null) {
                return ServiceResponse.buildFailure(session, "100000", "订单[{0}]已失效，请重新生成订单!", new Object[]{flowNo});
            }
            if (cacheModel.getOrder().getSendSuccess()) {
                return ServiceResponse.buildFailure(session, "100000", "订单已保存成功，不允许修改付款信息");
            } else {
                return ServiceResponse.buildSuccess("订单未保存成功，可以修改付款信息！");
            }
        }
        return ServiceResponse.buildFailure(session, "100000", "查询订单状态必须包含参数[{0}]", new Object[]{"flowNo"});
    }

    // Confirms pending payments from a device report. Each reported card and amount marks the
    // first matching unsuccessful payment as successful and copies its reference, trace and
    // balance; any payment still unsuccessful is then removed, and the balance is recalculated.
    @Override
    public ServiceResponse updatePaymentStatus(ServiceSession session, JSONObject paramsObject) {
        //参数校验非空接口请求
        ParamsValidateUtils paramsValidateUtils = new ParamsValidateUtils(session, paramsObject);
        if (!paramsValidateUtils.validate()) return paramsValidateUtils.getServiceResponse();
        UpdatePaymentStatusIn in = JSON.parseObject(paramsObject.toJSONString(), UpdatePaymentStatusIn.class);
        CacheModel cacheModel = cacheModelService.getCacheModelByFlowNo(in.getFlowNo());
        if (cacheModel == null) {
            return ServiceResponse.buildFailure(session, "100000", "订单[{0}]已失效，请重新生成订单", new Object[]{in.getFlowNo()});
        }
        if (cacheModel.getOrder().getSendSuccess()) {
            return ServiceResponse.buildFailure(session, "100000", "订单[{0}]已提交成功，不允许修改付款信息", new Object[]{in.getFlowNo()});
        }
        List<PaymentInfo> successList = in.getSuccessList();
        List<PaymentInfo> errorList = new ArrayList<>();
        if (null != successList && successList.size() > 0) {
            for (PaymentInfo success : successList) {
                // A report needs both a card number and an amount; for example "1250" becomes 12.5
                // and must equal the payment amount exactly.
                if (StringUtils.isNotBlank(success.getCardNo()) && StringUtils.isNotBlank(success.getAmount())) {
                    // reported amounts are in cents
                    double amount = CastUtil.castDouble(success.getAmount()) / 100;
                    for (int i = 0; i < cacheModel.getPayments().size(); i++) {
                        Payment p = cacheModel.getPayments().get(i);
                        if (!p.getIsSuccess() && StringUtils.isNotBlank(p.getPayNo()) &&
                                p.getPayNo().equals(success.getCardNo()) && p.getAmount() == amount) {
                            cacheModel.getPayments().get(i).setIsSuccess(true);
                            if (StringUtils.isNotBlank(success.getRefCode()))
                                cacheModel.getPayments().get(i).setRefCode(success.getRefCode());
                            cacheModel.getPayments().get(i).setAmount(amount);
                            if (StringUtils.isNotBlank(success.getTrace()))
                                cacheModel.getPayments().get(i).setTrace(CastUtil.castLong(success.getTrace()));
                            if (StringUtils.isNotBlank(success.getCouponBalance()))
                                cacheModel.getPayments().get(i).setCouponBalance(CastUtil.castDouble(success.getCouponBalance()));
                            break;
                        }
                    }
                }
            }
        }
        // Rows still unsuccessful after matching are dropped, and i steps back so the row that
        // moves into the freed slot is still checked.
        for (int i = 0; i < cacheModel.getPayments().size(); i++) {
            Payment p = cacheModel.getPayments().get(i);
            if (!p.getIsSuccess()) {
                cacheModel.getPayments().remove(i);
                i--;
            }
        }
        cacheModel = this.posLogicServiceImpl.CalcOrderAmountByDeletePayReturn(cacheModel);
        this.cacheModelService.saveOrUpdateCacheModel(cacheModel);
        BaseOutModel out = new BaseOutModel();
        out.setOrder(OrderForPos.toOrderForPos(cacheModel));
        return ServiceResponse.buildSuccess(out);
    }

    // Prints the cents-to-units division that updatePaymentStatus applies to reported amounts, for
    // one sample string.
    public static void main(String[] args) {
        System.out.println(CastUtil.castDouble("00000001200") / 100);
    }
}
