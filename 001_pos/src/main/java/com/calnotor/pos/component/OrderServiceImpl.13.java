package com.calnotor.pos.component;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calnotor.pos.component.common.SellType;
import com.calnotor.pos.model.BackPrintDef;
import com.calnotor.pos.model.BackPrintGoodsInfo;
import com.calnotor.pos.model.CacheModel;
import com.calnotor.pos.model.Goods;
import com.calnotor.pos.model.SimpleQueryIn;
import com.calnotor.pos.model.SysPara;
import com.calnotor.pos.model.mainDataCentre.CategoryProperty;
import com.calnotor.pos.model.mainDataCentre.request.GetQuotaInfoIn;
import com.calnotor.pos.model.mainDataCentre.request.GetRegionRuleNameIn;
import com.calnotor.pos.model.mainDataCentre.request.UpdateQuotaInfoIn;
import com.calnotor.pos.model.mainDataCentre.response.GetQuotaInfoOut;
import com.calnotor.pos.model.mainDataCentre.response.GetRegionInfoOut;
import com.calnotor.pos.model.mainDataCentre.response.GetRegionRuleNameOut;
import com.calnotor.pos.model.orderCentre.BackPrintItem;
import com.calnotor.pos.model.orderCentre.request.StallBackPrintIn;
import com.calnotor.pos.model.posManager.BankCardInfoDef;
import com.calnotor.pos.model.request.BackPrintIn;
import com.calnotor.pos.model.request.RefreshBackPrintInfo;
import com.calnotor.pos.model.response.BackPrintOut;
import com.calnotor.pos.model.response.RefreshOctopusInfoOut;
import com.calnotor.pos.model.response.TransferAeonCardNoOut;
import com.calnotor.pos.service.OrderService;
import com.calnotor.pos.service.common.CacheModelService;
import com.calnotor.pos.util.Convert;
import com.product.model.ServiceResponse;
import com.product.model.ServiceSession;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.client.RestTemplate;

public class OrderServiceImpl extends CommonService implements OrderService {

    private static final Logger LOGGER = LoggerFactory.getLogger(OrderServiceImpl.class);

    @Autowired
    RestTemplate restTemplate;
    @Autowired
    CacheModelService cacheModelService;
    @Autowired
    PosLogicServiceImpl posLogicServiceImpl;
    @Autowired
    PromotionServiceImpl promotionServiceImpl;


    /**
     * 按卡类型匹配银行卡，生成掩码后的卡号打印信息
     */
    private TransferAeonCardNoOut getOrderBankCardPrintInfo(List<BankCardInfoDef> bankInfoList, String cardType, String cardNo) {

        // Null is returned when the list is null or no entry matches; callers must handle a null
        // result.
        TransferAeonCardNoOut out = null;
        if (null == bankInfoList) {
            return out;
        }

        BankCardInfoDef matchBankInfo = null;
        for (BankCardInfoDef bankInfo : bankInfoList) {
            // The first entry whose type equals cardType wins, so list order decides between
            // duplicate types. cardType must not be null.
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
        // A mask start of 0 means this card type is not masked, so the result carries the bank
        // names and type but no card number.
        if (matchBankInfo.getMskStart() == 0) {
            return out;
        }
        // mskStart is 1-based, hence the -1 to get the 0-based offset. The third argument is how
        // many characters stay visible after the masked run. Example: a 16-digit card with
        // mskStart 7 and mskLen 6 gives offset 6 and tail 16 - 7 - 6 + 1 = 4, so digits 7 to 12
        // are hidden.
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
        // Unlike the type-based lookup, a null card number is rejected here because its length and
        // prefix are read below.
        if (null == cardNo) {
            return out;
        }

        BankCardInfoDef matchBankInfo = null;
        for (BankCardInfoDef bankInfo : bankInfoList) {
            // A card matches only when its length equals the configured length and it starts with
            // the configured prefix. The first match in list order wins.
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
        // Same 1-based mask arithmetic as the type-based lookup: offset mskStart - 1, with
        // cardNo.length() - mskStart - mskLen + 1 characters left visible at the end.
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
            // Both sides are trimmed so padding in the configured name or the payment name does
            // not stop a match. payName and getPosName must not be null.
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
            // Compares against the order name, not the POS name, so a payment is matched by the
            // name it prints under.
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
        // An empty flow number cannot locate a cached order, so it is treated the same as an
        // expired order.
        if (null == flowNo || flowNo.length() == 0) {
            return ServiceResponse.buildFailure(session, "100000", "订单[{0}]已失效，请重新生成订单", new Object[]{flowNo});
        }

        CacheModel cacheModel = cacheModelService.getCacheModelByFlowNo(flowNo);
        if (cacheModel == null) {
            return ServiceResponse.buildFailure(session, "100000", "订单[{0}]已失效，请重新生成订单", new Object[]{flowNo});
        }
        for (BackPrintDef backPrint : in.getBackPrintInfo()) {
            // Entries without a guid are skipped. Each guid updates only the first goods line with
            // the same guid.
            if (null != backPrint.getGuid() && backPrint.getGuid().length() > 0) {
                for (Goods good : cacheModel.getGoodsList()) {
                    if (backPrint.getGuid().equals(good.getGuid())) {
                        good.setBackPrintNo(backPrint.getBackPrintNo());
                        break;
                    }
                }
            }
        }

        // The goods changes live only in the in-memory model until it is written back here.
        cacheModelService.saveOrUpdateCacheModel(cacheModel);
        RefreshOctopusInfoOut refreshOctopusInfoOut = new RefreshOctopusInfoOut(cacheModel);
        return ServiceResponse.buildSuccess(refreshOctopusInfoOut);
    }

    /**
     * 后厨打印
     */
    public ServiceResponse backPrint(ServiceSession session, JSONObject paramsObject) {

        BackPrintIn in = (BackPrintIn) JSONObject.toJavaObject(paramsObject, BackPrintIn.class);

        // A request with no items is refused before any print request is built.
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
            // Properties flagged as goods are printed flush with no prefix. Other properties are
            // indented with "   -" so they print as sub-lines under the item.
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
        // The BKPT system parameter for this erp and shop is passed to the print service along
        // with the request.
        String paraValue = SysPara.getSysParaInfo(sysPara,"BKPT");

        //后厨打印
        ServiceResponse resp = mainDataCentreService.backPrint(restTemplate, session, printIn, paraValue);
        // Any return code other than "0" becomes a generic failure, and the remote message is not
        // passed on.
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
        // The local-file write reports its result as strings in a map: "1" in "success" means
        // saved, otherwise "msg" holds the reason.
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
        // The flush reports 1 for success; any other value is a failure with no message.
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

        // Only the presence of the key is checked; a null or empty shop code is still sent on.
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

            // Fixed query: the first 100 level-2 regions, ordered by regionId descending. Regions
            // past the first page are not returned.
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

        try {

            GetQuotaInfoIn queryIn = null;
            try {
                queryIn = JSON.parseObject(paramsObject.toJSONString(), GetQuotaInfoIn.class);
            } catch (Exception e) {
                return ServiceResponse.buildFailure(session, "100000", "送货quota计算[{0}]", new Object[]{e.getMessage()});
            }

            // The language is forced to English regardless of what the caller sent.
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

        // Failures are only logged and never thrown, so a quota update cannot fail the caller's
        // flow.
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


    public void updateQuota(ServiceSession session,
                            CacheModel cacheModel,
                            int flag) {

        String shopCode = null;
        String day = null;
        String timeRangeCode = null;
        //非退货
        if (!SellType.ISBACK(cacheModel.getOrder().getOrderType())) {
            if (null != cacheModel.getOrder().getDeliveryStartTime()) {
                // The day is the first 10 characters of the delivery start time. A time of exactly
                // 10 characters is skipped here, while the fallback for returns accepts it.
                if (cacheModel.getOrder().getDeliveryStartTime().length() > 10) {
                    shopCode = cacheModel.getOrder().getReserveLocation();
                    day = cacheModel.getOrder().getDeliveryStartTime().substring(0, 10);
                    timeRangeCode = cacheModel.getOrder().getInvoiceTitle();
                }
            }
        } else {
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
        // Without a delivery day there is no quota slot to adjust, so nothing is sent.
        if (null == day) {
            return;
        }
        //物流模式5固定使用门店081
        if (cacheModel.getOrder().getLogisticsMode() == 5) {
            // Logistics mode 5 always books quota against shop "081", whatever shop the order
            // names.
            shopCode = "081";
        }

        // Only 1 and -1 change the quota; any other flag does nothing.
        if (flag == 1) {
            //+1
            updateQuota(session, shopCode, day, timeRangeCode, 1.0);
        }
        else if(flag == -1){
            //-1
            updateQuota(session, shopCode, day, timeRangeCode, -1.0);
        }
    }

    /**
     * Steps run in a fixed order and stop at the first step that sets calcResult to -1. The
     * returned model carries the error code and message.
     */
    private CacheModel saveOrder(CacheModel cacheModel, ServiceSession session,String newTerminalSno) {
        ServiceResponse response = null;

        // Once payment confirmation has started, POP modes 1 to 3 only run coupon consumption and
        // return. The model is always marked with calcResult -1, and the code and message come
        // from that response.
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
            // Total points equal the member's points minus points used this time plus points
            // earned. Example: 500 - 100 + 30 = 530. This is computed only when a consumer card is
            // present.
            cacheModel.getOrder().setTotalPoint(cacheModel.getOrder().getConsumersData().getPoint() - cacheModel.getOrder().getThisTimeUsedPoint() + cacheModel.getOrder().getThisTimePoint());
        }

        //保存到小票
        cacheModel = saveSaleOrder(cacheModel, session);
        if (cacheModel.getCalcResult() == -1) {
            return cacheModel;
        }

        return cacheModel;
    }

}
