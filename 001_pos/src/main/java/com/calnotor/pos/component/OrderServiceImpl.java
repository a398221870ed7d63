package com.calnotor.pos.component;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calnotor.pos.component.async.AsyncTask;
import com.calnotor.pos.component.service.ChinaYWService;
import com.calnotor.pos.model.CacheModel;
import com.calnotor.pos.model.CouponGain;
import com.calnotor.pos.model.Goods;
import com.calnotor.pos.model.promotionCentre.request.CalSaleReturnIn;
import com.calnotor.pos.model.promotionCentre.response.CalSaleReturnOut;
import com.calnotor.pos.model.request.SaleReturnIn;
import com.calnotor.pos.model.response.SaleReturnOut;
import com.calnotor.pos.service.OrderService;
import com.calnotor.pos.service.common.CacheModelService;
import com.calnotor.pos.service.sync.SyncTradeService;
import com.calnotor.pos.util.ManipulatePrecision;
import com.calnotor.pos.util.ParamsValidateUtils;
import com.product.model.ServiceResponse;
import com.product.model.ServiceSession;
import java.util.List;

import javax.annotation.Resource;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.data.redis.core.ValueOperations;
import org.springframework.web.client.RestTemplate;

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

    @Value("${server.route.mode}")
    private String routeMode;

    @Resource(name = "stringRedisTemplate")
    private ValueOperations<String, String> opsForValue;

    @Autowired
    private ChinaYWService chinaYWService;

    @Autowired
    PointConsumeReverseServiceImpl pointConsumeReverseService;

    @Autowired
    private YWMemberPointServiceImpl yWMemberPointService;

    @Autowired
    AsyncTask asyncTask;

    @Override
    public ServiceResponse saleReturn(ServiceSession session, JSONObject paramsObject) {
        ParamsValidateUtils paramsValidateUtils = new ParamsValidateUtils(session, paramsObject);
        if (!paramsValidateUtils.validate()) {
            return paramsValidateUtils.getServiceResponse();
        }
        // Both parameters are required and must be non-empty; calcMode "0" is the first call, "1"
        // follows gift selection, and "2" follows coupon deduction.
        if (!paramsObject.containsKey("autoBackPayCode") || paramsObject.getString("autoBackPayCode").isEmpty()) {
            return ServiceResponse.buildFailure(session, "100000", "计算退货必须包含参数[{0}]", new Object[]{"自动生成扣回行的付款方式代码"});
        }
        if (!paramsObject.containsKey("calcMode") || paramsObject.getString("calcMode").isEmpty()) {
            return ServiceResponse.buildFailure(session, "100000", "计算退货必须包含参数[{0}]", new Object[]{"退货状态 0 首次 1 选完赠品 2 扣完返券"});
        }

        SaleReturnIn salesReturnIn = JSON.parseObject(paramsObject.toJSONString(), SaleReturnIn.class);
        CacheModel cacheModel = cacheModelService.getCacheModelByFlowNo(salesReturnIn.getFlowNo());
        cacheModel.setAutoBackCode(paramsObject.getString("autoBackPayCode"));
        // The goods and payments backup is taken only once per flow, while none exists, so a later
        // call to this method keeps the first snapshot and never overwrites it with recalculated
        // data.
        if (null == cacheModel.getBakGoods() || (null != cacheModel.getBakGoods() && cacheModel.getBakGoods().size() <= 0)) {
            //产生1份数据的备份,后面可以恢复赋值到cacheModel
            cacheModel.backGoodsAndPayments();
        }
        String calcMode = paramsObject.getString("calcMode");//退货状态 0 首次 1 选完赠品 2 扣完返券
        // Order type "2" is a reverse transaction: calcMode "-1" skips the promotion centre call,
        // and the order is later locked against goods edits.
        if ("2".equals(cacheModel.getOrder().getOrderType())) {
            calcMode = "-1";//反向交易不需要计算
        }
        ServiceResponse sr;
        if (calcMode.equals("0")) {
            CalSaleReturnIn calSaleReturnIn = new CalSaleReturnIn(cacheModel);
            // Market results held in the cache are cleared before the promotion centre call, so
            // its response replaces them instead of being merged with them.
            cacheModel.callMarketClear();
            sr = promotionCentreService.calSaleReturn(restTemplate, session, calSaleReturnIn);
            if (!sr.getReturncode().equals("0")) {
                return sr;
            }
            CalSaleReturnOut calSaleReturnOut = (CalSaleReturnOut) sr.getData();
            //将响应数据写入缓存
            cacheModel = posLogicServiceImpl.CalcOrderAfterCheckReturnMode0(cacheModel, calSaleReturnOut, paramsObject.getString("notYpopPayCodes"), session);
            // A calc result of -1 marks a failed recalculation; the error goes back to the caller
            // and the cache is not saved.
            if (cacheModel.getCalcResult() == -1) {
                return ServiceResponse.buildFailure(session, "100000", "计算错误提示[{0}]", new Object[]{cacheModel.getErrMsg()});
            }
            // The promotion centre bill id becomes the order sequence number, so later calls for
            // this flow refer to that calculation.
            cacheModel.getOrder().setSeqNo(calSaleReturnOut.getCalcBilid());
        }

        //退货是否返券
        if ("99".equals(calcMode) || cacheModel.getRefundGiftList().size() > 0) {
        } else {
            calcMode = "1";
        }

        if (calcMode.equals("1")) {
            cacheModel = posLogicServiceImpl.CalcOrderAfterCheckReturnMode1(cacheModel, salesReturnIn.getGiftList(),
                    paramsObject.getString("autoBackPayCode"), paramsObject.getString("giftMode"), session);
            if (cacheModel.getCalcResult() == -1) {
                return ServiceResponse.buildFailure(session, "100000", "计算错误提示[{0}]", new Object[]{cacheModel.getErrMsg()});
            }
            // With no deducted coupons left to handle, the flow moves on to mode "2"; calcMode is
            // read again only to set the result mode.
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
            // Coupon amounts in group "01" on every goods line are summed as points to take back;
            // "4" is passed as the rounding mode for that total, and orders of type "2" skip this
            // step.
            cacheModel.getOrder().setThisTimePoint(ManipulatePrecision.getDetailOverFlow(returnPoint, "4"));
        }

        //重新计算付款
        cacheModel = posLogicCompoment.calcPayBalance(cacheModel);
        //计算余额,需要先算付款,再算溢余
        if ("0".equals(cacheModel.getOrder().getSysPara().getOverageMode()) && ManipulatePrecision.doubleCompare(cacheModel.getOrder().getRoundUpOverageValue(), 0.0, 2) > 0)
            cacheModel = addOveragePopDetail(session, cacheModel, false);

        //保存缓存
        cacheModelService.saveOrUpdateCacheModel(cacheModel);
        SaleReturnOut out = new SaleReturnOut(cacheModel);
        if ("99".equals(calcMode)) {
            out.setResultMode("99");
        } else if ("-1".equals(calcMode)) {
            cacheModel.getOrder().setAllowEditGoods(false);
        } else {
            if (out.getGifts() != null && out.getGifts().size() > 0) {
                out.setResultMode("1");
            }
            // Gifts outrank coupons: result mode "2" is set only when mode "1" was not set here.
            if (out.getCoupons() != null && out.getCoupons().size() > 0 && !out.getResultMode().equals("1")) {
                out.setResultMode("2");
            }
            // Result mode "0" means nothing is left to choose or deduct, so goods editing is
            // locked.
            if ("0".equals(out.getResultMode())) {
                //改售也禁止
                cacheModel.getOrder().setAllowEditGoods(false);
            }
        }
        return ServiceResponse.buildSuccess(out);
    }


}
