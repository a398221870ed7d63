package com.calnotor.pos.component;

import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.stereotype.Service;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calnotor.pos.component.async.AsyncTask;
import com.calnotor.pos.component.common.SellType;
import com.calnotor.pos.component.common.WorkLogType;
import com.calnotor.pos.component.common.YPopStatusType;
import com.calnotor.pos.model.AnalyzeBarcodeDef;
import com.calnotor.pos.model.BarcodeCacheModel;
import com.calnotor.pos.model.BaseOutModel;
import com.calnotor.pos.model.CacheModel;
import com.calnotor.pos.model.DelGoodsInfo;
import com.calnotor.pos.model.DzcGoodsDetail;
import com.calnotor.pos.model.Goods;
import com.calnotor.pos.model.GoodsBarcode;
import com.calnotor.pos.model.GoodsForPos;
import com.calnotor.pos.model.GoodsInfoForApp;
import com.calnotor.pos.model.MealDetailForChoice;
import com.calnotor.pos.model.MealGoodsInfoForPos;
import com.calnotor.pos.model.MealInfoForChoice;
import com.calnotor.pos.model.Order;
import com.calnotor.pos.model.OrderForPos;
import com.calnotor.pos.model.PopDetail;
import com.calnotor.pos.model.PopDetailForApp;
import com.calnotor.pos.model.SysPara;
import com.calnotor.pos.model.SysParaInfo;
import com.calnotor.pos.model.mainDataCentre.CategoryProperty;
import com.calnotor.pos.model.mainDataCentre.GoodsInfo;
import com.calnotor.pos.model.mainDataCentre.MealGoodsDetail;
import com.calnotor.pos.model.mainDataCentre.MealGoodsInfo;
import com.calnotor.pos.model.mainDataCentre.StallInfoDef;
import com.calnotor.pos.model.mainDataCentre.request.GetGoodsDetailIn;
import com.calnotor.pos.model.mainDataCentre.request.GetStallInfoListIn;
import com.calnotor.pos.model.mainDataCentre.request.GetStallPrintInfoIn;
import com.calnotor.pos.model.mainDataCentre.request.SearchMealDetailIn;
import com.calnotor.pos.model.mainDataCentre.response.GetGoodsDetailOut;
import com.calnotor.pos.model.mainDataCentre.response.GetStallPrintInfoOut;
import com.calnotor.pos.model.mainDataCentre.response.SearchMealDetailOut;
import com.calnotor.pos.model.posManager.ElecScaleCodeRule;
import com.calnotor.pos.model.posManager.request.ElecScaleCodeRuleIn;
import com.calnotor.pos.model.posManager.response.ElecScaleCodeRuleOut;
import com.calnotor.pos.model.promotionCentre.BillDetail;
import com.calnotor.pos.model.promotionCentre.SellDetail;
import com.calnotor.pos.model.promotionCentre.SellPopDetail;
import com.calnotor.pos.model.promotionCentre.request.CalcsingleIn;
import com.calnotor.pos.model.promotionCentre.response.CalcsingleOut;
import com.calnotor.pos.model.request.AddBatchGoodsInDef;
import com.calnotor.pos.model.request.ChoiceMealGoodsIn;
import com.calnotor.pos.model.request.CreateBillIn;
import com.calnotor.pos.model.request.DelCartGoodsIn;
import com.calnotor.pos.model.request.DelDesignCartGoodsIn;
import com.calnotor.pos.model.request.GetMealGoodsInfoIn;
import com.calnotor.pos.model.request.GetSaleGoodsInfoIn;
import com.calnotor.pos.model.request.GetStallListIn;
import com.calnotor.pos.model.request.GetStallPrintConfigIn;
import com.calnotor.pos.model.request.QueryGoodIn;
import com.calnotor.pos.model.request.SingleDiscAmountIn;
import com.calnotor.pos.model.request.UpdateCartGoodsIn;
import com.calnotor.pos.model.response.ChoiceMealGoodsOut;
import com.calnotor.pos.model.response.GetGoodsForApplOut;
import com.calnotor.pos.model.response.GetMealGoodsInfoOut;
import com.calnotor.pos.model.response.GetSaleGoodsInfoOut;
import com.calnotor.pos.model.response.GetStallPrintConfigOut;
import com.calnotor.pos.model.response.UpdateCartGoodsOut;
import com.calnotor.pos.service.GoodsService;
import com.calnotor.pos.service.common.BarcodeCacheModelService;
import com.calnotor.pos.service.common.CacheModelService;
import com.calnotor.pos.util.CastUtil;
import com.calnotor.pos.util.Convert;
import com.calnotor.pos.util.DataExchageUtils;
import com.calnotor.pos.util.ManipulatePrecision;
import com.calnotor.pos.util.ParamsValidateUtils;
import com.calnotor.pos.util.UUIDUtils;
import com.product.model.ServiceResponse;
import com.product.model.ServiceSession;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.client.RestTemplate;

/**
 * The bean is created when the property epos.run is "yes" or is not set at all; any other value
 * leaves these goods operations unregistered.
 */
@ConditionalOnProperty(name = {"epos.run"},havingValue = "yes" ,matchIfMissing = true)
@Service
public class GoodsServiceImpl extends CommonService implements GoodsService {

    private static final Logger LOGGER = LoggerFactory.getLogger(GoodsServiceImpl.class);

    // Passed to every remote call made here: scale-code rules, master-data goods and meal lookups,
    // stall info and the promotion centre's single-goods price calculation.
    @Autowired
    RestTemplate restTemplate;

    // The cart store. The cart methods load the CacheModel by flow number, change it in memory and
    // write it back with saveOrUpdateCacheModel once their calculations are done.
    @Autowired
    CacheModelService cacheModelService;

    // Holds the barcode lists that saveGoodsList stores under a tradeno; addBatchGoods reads them
    // back by the same tradeno.
    @Autowired
    BarcodeCacheModelService barcodeCacheModelService;

    // Same type as posLogicServiceImpl below; under this name it calculates a goods amount before
    // promotions, edits line quantity and price, recalculates order amounts and checks the
    // terminal range.
    @Autowired
    PosLogicServiceImpl posLogicService;

    // Used for barcode and scale-label parsing, counter range checks, order totals, line and order
    // rebates, barcode discounts and line deletion.
    @Autowired
    PosLogicCompoment posLogicCompoment;

    // Used only by queryGoodsDetail, to read and assemble the system parameters of a shop.
    @Autowired
    OrderServiceImpl orderService;

    // Under this name it applies line rebates by rate or by amount and prices the meal summary
    // goods in choiceMealGoods.
    @Autowired
    PosLogicServiceImpl posLogicServiceImpl;

    // Recalculates promotions when a cart's popMode is 1 or 2; the methods here pass the cart in
    // and continue with the cart it returns.
    @Autowired
    PromotionServiceImpl promotionServiceImpl;

    // Sends work-log entries for edits, deletions and line discounts; each call here comes after
    // the cart has been saved.
    @Autowired
    AsyncTask asyncTask;

    // Adds one code to the cart. The code is analysed, looked up, checked and priced into one
    // Goods line, then promotions or plain totals are recalculated, order-level discounts
    // reapplied, lines counted and the cart saved. Some paths return a list instead and save
    // nothing: several candidates without a main barcode, an open or zero price, or a meal goods.
    // With calcMode "1" the lookup and checks are skipped, so goods stays null and only the
    // recalculation runs.
    @Override
    public ServiceResponse getSaleGoodsInfo(ServiceSession session, JSONObject paramsObject) {
        //查询商品售卖信息 业务处理
        try {
            // Start time for the duration logged after promotions and for the save duration logged
            // after it.
            long startTime = System.currentTimeMillis();

            ServiceResponse validateData = this.getSaleGoodsInfoValidate(session, paramsObject);
            // Any return code other than "0" from validation is passed back unchanged.
            if(!"0".equals(validateData.getReturncode()))
                return validateData;

            GetSaleGoodsInfoIn getSaleGoodsInfoIn = JSONObject.toJavaObject(paramsObject, GetSaleGoodsInfoIn.class);

            // Result type returned on success; it stays "A" unless the goods is a controlled item,
            // which switches it to "2".
            String type = "A";

            CacheModel cacheModel = cacheModelService.getCacheModelByFlowNo(getSaleGoodsInfoIn.getFlowNo());
            if(cacheModel == null)
                return ServiceResponse.buildFailure(session, "100000", "购物车不存在，请重新获取交易流水号");

            // Once the order has entered payment, getAllowEditGoods is false and no goods may be
            // added.
            if(!cacheModel.getOrder().getAllowEditGoods())
                return ServiceResponse.buildFailure(session,"100000","订单[{0}]已进入支付环节，不允许修改商品",new Object[]{getSaleGoodsInfoIn.getFlowNo()});

            Order order = cacheModel.getOrder();
            // The session's enterprise id is replaced with the order's, so every later remote
            // lookup in this call uses the order's enterprise.
            session.setEnt_id(cacheModel.getOrder().getEntId());

            Goods goods = null;
            ServiceResponse resp = null;
            boolean isdzcm = false;  //是不是电子秤码
            boolean isNeedFindDzc = true;  //是否需要进入电子秤解析
            boolean isNeedFindMdm = true;  //是否需要进行码的查询
            int priceMode = 0;
            // Kept before analyzeCodeInfo rewrites barNo; it is compared with the found goods'
            // barNo to clear the scale flag, and passed to the amount calculation and to
            // calcGoodsCount.
            String originalBarNo = getSaleGoodsInfoIn.getBarNo();  // 原始Barno
            int disMode = 0;
            double disValue = 0;
            int barNoMode = order.getSysPara().getBarCodeMode(); //码方式 0-商品条码（默认），1-商品货号
            String discType = "0"; //变价类型

            AnalyzeBarcodeDef codeInfo = null;

            // With assistant mode "Y" and a counter group on the current assistant, the given
            // orgCode must lie in that assistant's range. Mode "N" clears orgCode, so every later
            // counter check sees an empty code.
            if("Y".equals(order.getSysPara().getAssistantMode())&& StringUtils.isNotBlank(cacheModel.getCurYyyInfo().getYyygz())
                    && !posLogicCompoment.checkYyyRange(cacheModel.getCurYyyInfo(),order.getSysPara().getAssistantMode(),getSaleGoodsInfoIn.getOrgCode())){
                return ServiceResponse.buildFailure(session, "100000", "传入柜组非当前营业员范围");
            }else if ("N".equals(order.getSysPara().getAssistantMode())){
                getSaleGoodsInfoIn.setOrgCode("");
            }

            DzcGoodsDetail dzc = new DzcGoodsDetail();
            GoodsInfo goodsInfo = null;
            // Replaced by one of the transfer builders below; it stays an empty request only when
            // calcMode is "1" and no lookup runs.
            GetGoodsDetailIn queryGoodIn = new GetGoodsDetailIn();
            List<GoodsInfo> goodsInfos = null;

            // calcMode "1" skips both lookup stages and the whole check-and-price block, so goods
            // stays null and only the recalculation of the existing cart runs.
            if ("1".equals(getSaleGoodsInfoIn.getCalcMode())){
                isNeedFindMdm = false;  //商品修改
            }
            if(isNeedFindMdm) {
                //码规则匹配 获取这个码的所有属性
                codeInfo = posLogicCompoment.analyzeCodeInfo(barNoMode, getSaleGoodsInfoIn.getBarNo(), getSaleGoodsInfoIn.getCalcMode());
                if (!codeInfo.getValidate()) {
                    return ServiceResponse.buildFailure(session, "100000", "该条形码无法通过校验，请重新录入");
                }

                getSaleGoodsInfoIn.setBarNo(codeInfo.getBarNo());
                isNeedFindDzc = codeInfo.getIsNeedFindDzc();
                priceMode = codeInfo.getPriceMode();
                disMode = codeInfo.getDisMode();
                disValue = codeInfo.getDisValue();
                barNoMode = codeInfo.getBarNoMode(); //这个地方需要更新码的方式
                // A code carrying a discount value already defines the line, so an explicit
                // quantity together with it is refused.
                if (disValue > 0 && getSaleGoodsInfoIn.getQty() > 0)
                    return ServiceResponse.buildFailure(session, "100000", "降价码不允许输入数量");

                //校验是否商品为普通码
                if(codeInfo.getBarNo().length()<=18){
                    queryGoodIn = GetGoodsDetailIn.transferQueryGoodIn(session, getSaleGoodsInfoIn, barNoMode);
                    queryGoodIn.setChannel(order.getChannel());
                    goodsInfos = GetGoodsInfo(queryGoodIn, session);
                    if(null != goodsInfos && goodsInfos.size()>0 && codeInfo.getBarNo().equals(goodsInfos.get(0).getBarNo())){
                        isNeedFindMdm = false;
                        isNeedFindDzc = false;
                    }
                }
            }
           // Second stage, reached when the direct lookup gave no exact hit or the code is longer
           // than 18 characters.
           if(isNeedFindMdm) {
               // Scale parsing needs at least one cached rule, because the expiry settings are
               // read from the first rule only.
               if (isNeedFindDzc && cacheModel.getEleCodeRule().size() > 0) {
                   //判断是否电子秤码
                   List<ElecScaleCodeRule> elecCodeRules = cacheModel.getEleCodeRule();

                   dzc = posLogicCompoment.analyzeBarcode(getSaleGoodsInfoIn.getBarNo(), elecCodeRules, elecCodeRules.get(0).getExpModeMMDDDays(), elecCodeRules.get(0).getExpModeDDHHDays(), cacheModel.getEleCodeMode());
                   // Result 2 means a rule matched but the label is not acceptable, such as
                   // expired; it is refused except on return orders. Result 1 marks a scale code.
                   if (!SellType.ISBACK(order.getOrderType()) && dzc.getRetCode() == 2) //算法规则匹配到码，但异常（过期等）
                   {
                       return ServiceResponse.buildFailure(session, "100000", "该商品已过期，不允许销售");
                   }

                   if (dzc.getRetCode() == 1) {
                       isdzcm = true;
                   }
               }
               // A scale label carries its own quantity and amount, so an explicit quantity is
               // refused and the query is built from the parsed label instead of the raw code.
               if (isdzcm) {
                   if (getSaleGoodsInfoIn.getQty() > 0.0) {
                       return ServiceResponse.buildFailure(session, "100000", "秤码商品不允许输入数量");
                   }
                   queryGoodIn = GetGoodsDetailIn.transferQueryGoodInByDZC(session, getSaleGoodsInfoIn, dzc, barNoMode);
                   queryGoodIn.setChannel(order.getChannel());
               } else {
                   queryGoodIn = GetGoodsDetailIn.transferQueryGoodIn(session, getSaleGoodsInfoIn, barNoMode);
                   queryGoodIn.setChannel(order.getChannel());
               }
               goodsInfos = GetGoodsInfo(queryGoodIn, session);
               // A scale code with no result fails here; a plain code with no result falls through
               // to the padded retry below.
               if (isdzcm && (null == goodsInfos || goodsInfos.size() == 0)) {
                   return ServiceResponse.buildFailure(session, "100000", "请求主数据查询商品信息失败");
               }
           }

            //商品修改不需要实时查询商品信息 直接进行计算
            if (!"1".equals(getSaleGoodsInfoIn.getCalcMode())) {
                // Retry when nothing was found: a non-scale code with no discount value and
                // shorter than 13 characters is left-padded with '0' to 13, e.g. "12345" becomes
                // "0000000012345". The lookup runs again even when no padding applied.
                if (goodsInfos == null || goodsInfos.size() == 0) {
                    //这边补码
                    if (!isdzcm) {
                        if (disValue == 0 && queryGoodIn.getCode().length() < 13) {  //是商品码
                            queryGoodIn.setCode(Convert.padLeft(queryGoodIn.getCode(), '0', 13));
                        }
                    }
                    goodsInfos = GetGoodsInfo(queryGoodIn, session);
                    if (goodsInfos == null || goodsInfos.size() == 0) {   //重新扫描数据这边要区分结束主码和非主码
                        return ServiceResponse.buildFailure(session, "100000", "异常商品码,主资料查询商品返回为空");
                    }
                }

                //多规则码列表销售
                GetSaleGoodsInfoOut out = new GetSaleGoodsInfoOut();
                // Every candidate is converted into a selectable line; this list is what a
                // multi-result or open-price response returns.
                List<Goods> goodsForCoice = Goods.transferGoodsList(goodsInfos, getSaleGoodsInfoIn.getBarNo());
                out.setOrder((OrderForPos.toGoodsForChoice(goodsForCoice)));
                out.getOrder().setFlowNo(getSaleGoodsInfoIn.getFlowNo());

                // Several results: candidates not allowed for a sale or return order, or outside
                // the given counter group in assistant mode, are removed from the output list.
                // removedCount shifts the index because earlier removals move later rows up: with
                // rows 0 to 3 and rows 1 and 3 dropped, i=1 removes index 1 and i=3 removes index
                // 2.
                if (goodsInfos.size() > 1) {
                    out.setSaleGoodsType("3");
                    //过滤掉没有销售的商品
                    int removedCount = 0;
                    for (int i = 0; i < goodsInfos.size(); i++) {
                        GoodsInfo g = goodsInfos.get(i);
                        if ((SellType.ISSALE(cacheModel.getOrder().getOrderType()) && g.isAllowSale() == false) || (SellType.ISBACK(cacheModel.getOrder().getOrderType()) && g.isAllowRefund() == false)) {
                            out.getOrder().getGoodsList().remove(i - removedCount);
                            removedCount++;
                        } else if ("Y".equals(order.getSysPara().getAssistantMode()) && StringUtils.isNotBlank(getSaleGoodsInfoIn.getOrgCode()) && !posLogicCompoment.checkGzRange(g, order.getSysPara().getAssistantMode(), getSaleGoodsInfoIn.getOrgCode())) {
                            out.getOrder().getGoodsList().remove(i - removedCount);
                            removedCount++;
                        }
                    }

                    // If every candidate was removed, sale and return orders fail here; other
                    // order types continue.
                    if (out.getOrder().getGoodsList().size() == 0) {
                        if (SellType.ISSALE(cacheModel.getOrder().getOrderType()))
                            return ServiceResponse.buildFailure(session, "100000", "该商品当前无法销售，请检查商品柜组和销售状态");
                        else if (SellType.ISBACK(cacheModel.getOrder().getOrderType()))
                            return ServiceResponse.buildFailure(session, "100000", "该商品当前无法退货，请检查商品柜组和退货状态");
                    }

                    //开启了营业员模式并传入柜组时直接返回列表
                    if ("Y".equals(order.getSysPara().getAssistantMode()) && StringUtils.isNotBlank(getSaleGoodsInfoIn.getOrgCode()))
                        return ServiceResponse.buildSuccess(out);

                    // The loop stops at the first main barcode, so mainCodeNum ends as 0 or 1.
                    // With a main barcode that row is sold; without one the full list is returned
                    // for choice.
                    boolean isNeedChoice = true;  //不是主码要选择列表  列表销售
                    int mainCodeNum = 0;
                    int mainCodeRow = 0;
                    for (int i = 0; i < goodsInfos.size(); i++) {
                        GoodsInfo g = goodsInfos.get(i);
                        if (g.getMainBarcodeFlag()) {
                            isNeedChoice = false;
                            mainCodeNum++;
                            mainCodeRow = i;
                            break;
                        }
                    }

                    if (mainCodeNum == 1) {
                        //有且仅有一个主码
                        goodsInfo = goodsInfos.get(mainCodeRow);
                        isNeedChoice = false;
                    }

                    if (isNeedChoice == true)
                        return ServiceResponse.buildSuccess(out);

                } else {
                    // A single result is used directly, but in assistant mode with a counter group
                    // it must still belong to that group.
                    goodsInfo = goodsInfos.get(0);
                    if ("Y".equals(order.getSysPara().getAssistantMode()) && StringUtils.isNotBlank(getSaleGoodsInfoIn.getOrgCode()) && !posLogicCompoment.checkGzRange(goodsInfo, order.getSysPara().getAssistantMode(), getSaleGoodsInfoIn.getOrgCode())) {
                        return ServiceResponse.buildFailure(session, "100000", "该柜组无此商品");
                    }
                }

                // These checks apply to the chosen goods whether it came from a single result or
                // from the main barcode row.
                if (SellType.ISSALE(cacheModel.getOrder().getOrderType()) && !goodsInfo.isAllowSale())
                    return ServiceResponse.buildFailure(session, "100000", "该商品为非允许销售状态");

                if (SellType.ISBACK(cacheModel.getOrder().getOrderType()) && !goodsInfo.isAllowRefund())
                    return ServiceResponse.buildFailure(session, "100000", "该商品为非允许退货状态");

                // When the terminal's stall code is set and is neither "0" nor "-1", a goods
                // carrying a stall code must carry the same one; goods without a stall code pass.
                if (StringUtils.isNotBlank(order.getStallCode()) && !"0".equals(order.getStallCode()) && !"-1".equals(order.getStallCode()) && null != goodsInfo.getStallCode() && !goodsInfo.getStallCode().equals(order.getStallCode()))
                    return ServiceResponse.buildFailure(session, "100000", "该款机只允许销售档口为{0}的檔口商品", new Object[]{order.getStallCode()});

                // 普通销售不能销售特殊商品【16】
                if ("16".equals(goodsInfo.getGoodsType()) && order.getOrderType().equals("1")) {
                    return ServiceResponse.buildFailure(session, "100000", "普通销售不允许直接销售特殊商品");
                }
                if ("20".equals(goodsInfo.getGoodsType())) {
                    return ServiceResponse.buildFailure(session, "100000", "套餐虚拟商品不允许单独销售");
                }
                // Type 15 goods are refused on sale orders and on any order without an original
                // terminal number.
                if ("15".equals(goodsInfo.getGoodsType()) && (SellType.ISSALE(cacheModel.getOrder().getOrderType()) || StringUtils.isBlank(cacheModel.getOrder().getOriginTerminalSno()))) {
                    return ServiceResponse.buildFailure(session, "100000", "标签码不允许直接销售");
                }
                // The terminal range is checked first, then the counter range for the current
                // assistant mode and orgCode.
                if (!posLogicService.checkSyjRange(cacheModel, goodsInfo)) {
                    return ServiceResponse.buildFailure(session, "100000", "该商品不允许在此款机销售");
                }
                if (!posLogicCompoment.checkGzRange(goodsInfo, order.getSysPara().getAssistantMode(), getSaleGoodsInfoIn.getOrgCode())) {
                    return ServiceResponse.buildFailure(session, "100000", "该营业员不允许销售该商品");
                }

                // A code that needed no scale parsing, or that equals the goods' own barNo, clears
                // the scale flag, so the goods is then priced like ordinary goods.
                if(!isNeedFindDzc || originalBarNo.equals(goodsInfo.getBarNo())){
                    goodsInfo.setEscaleFlag(0);
                }

                // Label amount, label quantity and expiry go onto the goods; a master price of 0
                // is replaced with the label amount.
                if (isdzcm) {
                    goodsInfo.setEWCCodeAmount(dzc.getDzcmjg());
                    goodsInfo.setEWCCodeNum(dzc.getDzcmsl());
                    goodsInfo.setExpTime(dzc.getExpTime());
                    if (goodsInfo.getSalePrice() == 0)
                        goodsInfo.setSalePrice(dzc.getDzcmjg());
                }

                LOGGER.info("SALEPRICE=" + goodsInfo.getSalePrice() + "PRICEMODE=" + priceMode);

                // disMode 3 bypasses both price checks below.
                if (disMode != 3) {
                    if(!"2".equals(getSaleGoodsInfoIn.getCalcMode()))
                    {
                        // Outside calcMode "2", goods whose scale flag is not 1 and whose price is
                        // 0 or whose priceMode is 1 is returned with every candidate's price set
                        // to 0 and type "0"; nothing is added to the cart.
                        if (goodsInfo.getEscaleFlag() != 1 && (goodsInfo.getSalePrice() == 0 || priceMode == 1)) {
                            goodsInfo.setSalePrice(0);
                            for (GoodsForPos sg : out.getOrder().getGoodsList()) {
                                sg.setSalePrice(0.00);
                            }
                            out.setSaleGoodsType("0");
                            return ServiceResponse.buildSuccess(out);
                        }
                    }

                    // Goods below 0.1 are refused unless they are scale goods, carry scale flag 1,
                    // or a price is being supplied with calcMode "2".
                    if (!isdzcm && goodsInfo.getEscaleFlag() != 1 && goodsInfo.getSalePrice() < 0.1&&!"2".equals(getSaleGoodsInfoIn.getCalcMode())) {
                        //不允许调价为0
                        out.setSaleGoodsType("1");
                        return ServiceResponse.buildFailure(session, "100000", "价格低于0.1的商品不允许直接销售");
                    }

                }

                // Meal goods (type 9) are returned with type "1" and not added; an explicit
                // quantity with them is refused.
                if ("9".equals(goodsInfo.getGoodsType())) {
                    if (getSaleGoodsInfoIn.getQty() > 0)
                        return ServiceResponse.buildFailure(session, "100000", "套餐商品不允许输入数量");
                    //套餐商品   直接返回
                    out.setSaleGoodsType("1");
                    return ServiceResponse.buildSuccess(out);
                }
                //控制品不能和多个控制行动商品叠放
                if (goodsInfo.getControlFlag()) {
                    for (Goods g : cacheModel.getGoodsList()) {
                        if (g.getControlFlag()) {
                            return ServiceResponse.buildFailure(session, "100000", "小票已有管制商品[{0}]，只能添加一种管制商品", new Object[]{g.getBarNo()});
                        }
                    }
                    type = "2";
                }

                // The supplied reference price replaces the goods price and clears scale flag 1;
                // calcMode is reset to "0" so the rest of the flow treats the line as a normal
                // add.
                if ("2".equals(getSaleGoodsInfoIn.getCalcMode())) {  //改价
                    goodsInfo.setSalePrice(getSaleGoodsInfoIn.getRefPrice());
                    if(goodsInfo.getEscaleFlag() == 1)//电子秤改价标志清0
                    {
                        goodsInfo.setEscaleFlag(0);
                    }
                    getSaleGoodsInfoIn.setCalcMode("0");
                }

                //在购买或者电子秤商品就按照beforesingle那一套
                double qty = 1;
                // Quantity defaults to 1 when none, zero or a negative value was given.
                if (getSaleGoodsInfoIn.getQty() > 0.0)
                    qty = getSaleGoodsInfoIn.getQty();

                //对特殊字符的处理
                String goodsName = goodsInfo.getGoodsName();
                String engName = goodsInfo.getEnFname();
                String ensName = goodsInfo.getEnSname();
                if (null != goodsName) {
                    goodsName = goodsName.replace("\"", "”");
                    goodsName = goodsName.replace("'", "’");
                    goodsName = goodsName.replace("\\$", "");
                    goodsName = goodsName.replace("\u00A0", "");  //不间断空白符替换
                }
                if (null != engName) {
                    engName = engName.replace("\"", "”");
                    engName = engName.replace("'", "’");
                    engName = engName.replace("\\$", "");
                    engName = engName.replace("\u00A0", "");  //不间断空白符替换
                }
                if (null != ensName) {
                    ensName = ensName.replace("\"", "”");
                    ensName = ensName.replace("'", "’");
                    ensName = ensName.replace("\\$", "");
                    ensName = ensName.replace("\u00A0", "");  //不间断空白符替换
                }

                goodsInfo.setGoodsName(goodsName);
                goodsInfo.setEnFname(engName);
                goodsInfo.setEnSname(ensName);

                LOGGER.info("电子秤标识：" + goodsInfo.getEscaleFlag());

                // Builds the cart line from the goods data, label amounts and quantity; a null
                // result means scale goods reached here without a label and is refused.
                goods = posLogicService.CalcGoodsAmountBeforeSingle(goodsInfo, getSaleGoodsInfoIn.getAssistantId(), isdzcm, dzc.getDzcmsl(), dzc.getDzcmjg(),
                        cacheModel.getEleCodeMode(), originalBarNo, qty);
                if (null == goods)
                    return ServiceResponse.buildFailure(session, "100000", "电子秤商品需要使用秤码销售，请重新输入");
                goods.setEatWay(order.getEatWay());
                // calcMode "3" carries eat way, an optional stall code and the goods' category
                // properties onto the line, then resets to "0" before promotions run.
                if (getSaleGoodsInfoIn.getCalcMode().equals("3")) {
                    goods.setEatWay(getSaleGoodsInfoIn.getEatWay());
                    if (null != getSaleGoodsInfoIn.getStallCode() && getSaleGoodsInfoIn.getStallCode().length() > 0)
                        goods.setStallCode(getSaleGoodsInfoIn.getStallCode());
                    goods.setOriginalCategoryPropertys(goodsInfo.getCategoryPropertys());
                    getSaleGoodsInfoIn.setCalcMode("0");  //重置一下，方便促销
                }
                // Stored after any reset, so lines added through calcMode "2" or "3" record "0".
                goods.setCalcMode(getSaleGoodsInfoIn.getCalcMode());  //记录当前商品的添加模式
                goods.setGuid(UUIDUtils.buildGuid());
                goods.setFlowNo(getSaleGoodsInfoIn.getFlowNo());
                // The new line's flowId is its 1-based position at the end of the list, e.g. 4
                // when three lines already exist.
                goods.setFlowId(cacheModel.getGoodsList().size() + 1);

                LOGGER.info("PRICEMODE=" + priceMode + ",DISVALUE=" + disValue + ",DISMODE=" + disMode + ",SALEAMOUNT="
                        + goods.getSaleAmount() + ",GOODSNO=" + goods.getGoodsNo());
                //降价码折扣计算
                if (priceMode == 2 && ManipulatePrecision.doubleCompare(disValue, 0.0, 2) > 0) {
                    goods = posLogicCompoment.calcGoodsBarcodeDiscBeforeSingle(goods, disMode, disValue, discType);
                }
                // Coupon orders take only type 11 goods, and type 11 goods are sold only on coupon
                // orders.
                if (SellType.ISCOUPON(order.getOrderType()) && !goods.getGoodsType().equals("11")) {
                    return ServiceResponse.buildFailure(session, "100000", "买券销售只允许销售券商品");
                }
                if (!SellType.ISCOUPON(order.getOrderType()) && goods.getGoodsType().equals("11")) {
                    return ServiceResponse.buildFailure(session, "100000", "非买券销售不允许销售券商品");
                }
                // A limit of 0 or below disables each check; the quantity is compared with the
                // single-line limit and the unit price with the maximum retail price.
                if (cacheModel.getMaxSaleGoodsQuantity() > 0.0 && goods.getQty() > cacheModel.getMaxSaleGoodsQuantity()) {
                    return ServiceResponse.buildFailure(session, "100000", "商品数量超出单行可售最大数量");
                }
                if (cacheModel.getMaxSaleGoodsMoney() > 0.0 && goods.getSalePrice() > cacheModel.getMaxSaleGoodsMoney()) {
                    return ServiceResponse.buildFailure(session, "100000", "商品价格超出系统最大零售价");
                }

            }

            // Reached with or without a new line. For a cart with no lines yet, the checks below
            // run and the sale date and promotion extract time are stamped with the current time.
            boolean isNeedRefreshBillId = false;  //是否需要重新计算BILLID
            if (null == cacheModel.getGoodsList() || cacheModel.getGoodsList().size() == 0) {
                //第一次添加非重量
                if (SellType.ISBACK(cacheModel.getOrder().getOrderType()) && StringUtils.isNotBlank(cacheModel.getOrder().getOriginTerminalSno()) && !"Y".equals(cacheModel.getCurGrant().getPrivth()))
                    return ServiceResponse.buildFailure(session, "100000", "当前收银员或授权人员没有无单退货权限");
                // Passed to the single-item promotion so it refreshes its bill id when this is the
                // cart's first line.
                isNeedRefreshBillId = true;  //是否需要重新计算BILLID
                //第一次添加非重量
                LocalDateTime dateTime = LocalDateTime.now();
                DateTimeFormatter df = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
                String nowDateTime = dateTime.format(df).toString();
                cacheModel.getOrder().setSaleDate(nowDateTime); //开始销售时间
                cacheModel.getOrder().setSaleExtractTime(nowDateTime); //计算促销时间
            }
            /*-------------         单一商品促销                ------------------*/
            if (cacheModel.getPopMode().intValue() == 1) {
                cacheModel = promotionServiceImpl.calcSinglePop(session, getSaleGoodsInfoIn.getCalcMode(), getSaleGoodsInfoIn.getGuid(), goods, cacheModel
                        , getSaleGoodsInfoIn.getPopDetails(), true, isNeedRefreshBillId);  //不进行重新计算订单应收  然后在最后在进行计算订单应收
            } else if (cacheModel.getPopMode() == 2) { //通用促销
                String calcMode = "0";
                List<Goods> goodsList = cacheModel.getGoodsList();
                goodsList = Goods.combineAddGoods(goodsList, goods);
                cacheModel.setGoodsList(goodsList);
                cacheModel = promotionServiceImpl.calcOrderPop(session, calcMode, cacheModel, false, false, false);  //不需要重置会员价等  需要重新计算当前的促销BILLID
            } else {
                //计算出商品金额 然后加入购物车
                cacheModel = cacheModelService.addOneGoods(cacheModel, goods);
                //计算订单金额，生成新的支付明细
                posLogicCompoment.calcOrderAmount(cacheModel);
            }

            // A result of -1 from any of these paths returns the calculator's own error code, or
            // 100000 when it has none.
            if (cacheModel.getCalcResult().intValue() == -1) {
                String errCode = "100000";
                if (StringUtils.isNotBlank(cacheModel.getErrCode())) {
                    errCode = cacheModel.getErrCode();
                }
                return ServiceResponse.buildFailure(session, errCode, cacheModel.getErrMsg());
            }

            // When the amount payable exceeds the order maximum, the last row of the list is taken
            // as the new line and removed by its guid before the failure returns.
            if (cacheModel.getMaxSaleMoney() > 0 &&
                    cacheModel.getOrder().getOughtPay() > cacheModel.getMaxSaleMoney()) {

                int lastIndex = cacheModel.getGoodsList().size() - 1;
                String guid = cacheModel.getGoodsList().get(lastIndex).getGuid();

                cacheModel = cacheModelService.deleteOneGoods(cacheModel, guid);  //将上一个添加的商品删除（促销符合条件也要删除）
                return ServiceResponse.buildFailure(session, "100000", "订单成交价超出系统最大成交价");
            }

            long beforeSaveUpdateTime = System.currentTimeMillis();
            LOGGER.info("添加商品,flowNo:【{}】,耗时：【{}】毫秒", cacheModel.getFlowNo(), (beforeSaveUpdateTime - startTime));


            // Order-level rate (100 means none) and amount (0 means none) discounts are reapplied
            // on the new totals.
            if (cacheModel.getOrder().getTempZzk() != 100.0) {
                cacheModel = posLogicCompoment.CalcOrderRebateByRate(cacheModel, cacheModel.getCurGrant().getGh(), cacheModel.getOrder().getTempZzk());
            }
            if (cacheModel.getOrder().getTempZzr() != 0.0) {
                cacheModel = posLogicCompoment.CalcOrderRebateByAmount(cacheModel, cacheModel.getCurGrant().getGh(), cacheModel.getOrder().getTempZzr());
            }

            // Runs after the discounts and just before saving, with the code as scanned.
            cacheModel = posLogicCompoment.calcGoodsCount(cacheModel,originalBarNo); //计算订单商品笔数（商品列表合并[是否合并，相同商品，相同数量，不同打印机类别时合并]）

            //计算完促销后进行重新设置商品列表
            cacheModelService.saveOrUpdateCacheModel(cacheModel);
            long afterSaveUpdateTime = System.currentTimeMillis();
            LOGGER.info("添加商品,save:【{}】,耗时：【{}】毫秒", cacheModel.getFlowNo(), (afterSaveUpdateTime - beforeSaveUpdateTime));

            GetSaleGoodsInfoOut out = new GetSaleGoodsInfoOut();
            // The response carries the saved cart converted for the POS, plus the result type.
            out.setOrder(OrderForPos.toOrderForPosSingle(cacheModel));

            out.setSaleGoodsType(type);
            return ServiceResponse.buildSuccess(out);
        }catch (Exception e){
            e.printStackTrace();
            StringWriter stringWriter = new StringWriter();
            e.printStackTrace(new PrintWriter(stringWriter));
            return ServiceResponse.buildFailure(session,"添加商品异常"+stringWriter.toString());
        }
    }

	// Checks run in order: common fields, then barNo, calcMode, searchType and erpCode; the first
	// missing one is reported.
	private ServiceResponse getSaleGoodsInfoValidate(ServiceSession session, JSONObject paramsObject) {
		ParamsValidateUtils paramsValidateUtils = new ParamsValidateUtils(session, paramsObject);

		if (!paramsValidateUtils.validate()) {
			return paramsValidateUtils.getServiceResponse();
		}
		if (StringUtils.isBlank(paramsObject.getString("barNo"))) {

			return ServiceResponse.buildFailure(session, "100000", "查找商品信息必须包含参数[{0}]", new Object[] { "商品条形码" });
		}
		if (StringUtils.isBlank(paramsObject.getString("calcMode"))) {

			return ServiceResponse.buildFailure(session, "100000", "查找商品信息必须包含参数[{0}]", new Object[] { "计算模式" });
		}
		if (StringUtils.isBlank(paramsObject.getString("searchType"))) {

			return ServiceResponse.buildFailure(session, "100000", "查找商品信息必须包含参数[{0}]", new Object[] { "查找类型" });
		}
		/**
		 * 经营公司编码为空则报错
		 */
		if (StringUtils.isBlank(paramsObject.getString("erpCode"))) {
			return ServiceResponse.buildFailure(session, "100000", "查找商品信息必须包含参数[{0}]", new Object[] { "经营公司编码" });
		}
		return ServiceResponse.buildSuccess("success");
	}
	// Edits one cart line found by guid. flag selects the edit: "0" quantity, "1" price, "2" fixed
	// price, "3" price marked with popFlag "J". calcMode "3" first rewrites eat way and properties
	// and calcMode "4" toggles the line's flag between "1" and "7". Promotions or totals are then
	// recalculated, order discounts reapplied, the cart saved and a work log sent.
	@Override
	public ServiceResponse updateCartGoods(ServiceSession session, JSONObject paramsObject) {
		try {
			// 1、参数校验
			ParamsValidateUtils paramsValidate = new ParamsValidateUtils(session, paramsObject);
			if (!paramsValidate.validate()) {
				return paramsValidate.getServiceResponse();
			}
			// 2、校验部分参数是否存在
			if (!paramsObject.containsKey("barNo") || paramsObject.getString("barNo").isEmpty()) {
				return ServiceResponse.buildFailure(session, "100000", "修改商品列表中的一行商品必须包含参数[{0}]", new Object[] { "barNo" });
			}
			if (!paramsObject.containsKey("guid") || paramsObject.getString("guid").isEmpty()) {
				return ServiceResponse.buildFailure(session, "100000", "修改商品列表中的一行商品必须包含参数[{0}]", new Object[] { "guid" });
			}
			if (!paramsObject.containsKey("calcMode") || paramsObject.getString("calcMode").isEmpty()) {
				return ServiceResponse.buildFailure(session, "100000", "修改商品列表中的一行商品必须包含参数[{0}]", new Object[] { "calcMode" });
			}
			// Only a quantity edit requires a non-zero qty; the other flags do not read it.
			String flag = paramsObject.getString("flag");
			if ("0".equals(flag)) {
				if (!paramsObject.containsKey("qty") || paramsObject.getDouble("qty") == 0) {
					return ServiceResponse.buildFailure(session, "100000", "修改商品列表中的一行商品必须包含不为0参数[{0}]", new Object[] { "qty" });
				}
			}
			UpdateCartGoodsIn updateGoodsIn = JSON.toJavaObject(paramsObject, UpdateCartGoodsIn.class);
			// 3、获取缓存对象
			String flowNo = updateGoodsIn.getFlowNo();
			CacheModel cacheModel = cacheModelService.getCacheModelByFlowNo(flowNo);
			if (cacheModel == null) {
				return ServiceResponse.buildFailure(session, "100000", "修改一行商品信息:查询缓存order为Null");
			}

			// 4、订单是否允许修改商品
			if (!cacheModel.getOrder().getAllowEditGoods()) {
				return ServiceResponse.buildFailure(session, "100000", "订单[{0}]已进入支付环节，不允许修改商品", new Object[] { flowNo });
			}

			// 5、商品列表是否存在
			if (cacheModel.getGoodsList() == null || cacheModel.getGoodsList().size() == 0) {
				return ServiceResponse.buildFailure(session, "100000", "修改一行商品信息:查询缓存商品列表为空");
			}

			// 6、商品是否存在
			Goods existGoods = Goods.findGoods(updateGoodsIn.getGuid(), cacheModel.getGoodsList());
			if (existGoods == null) {
				return ServiceResponse.buildFailure(session, "100000", "购物车中不存在该商品");
			}
			// Price edits with flag "1" are refused for scale lines and for lines priced by a
			// discount barcode.
			if ("1".equals(flag)) {
				if ("Y".equals(existGoods.getEscaleFlag())) {
					return ServiceResponse.buildFailure(session, "100000", "秤码商品不能修改价格");
				}
				if (existGoods.getDisMode() > 0) {
					return ServiceResponse.buildFailure(session, "100000", "降价码商品不能修改价格");
				}
			}
			// 7、更新商品之前记录商品的原数据
			// 授权工号若为空,则默认取当前授权工号
			String accreditNo = paramsObject.getString("accreditNo");
			if (StringUtils.isBlank(accreditNo)) {
				accreditNo = cacheModel.getCurGrant().getGh();
			}
			// The clone keeps the line as it was before the edit and fills the returned updateGood
			// for a quantity edit. oldAmount is the line's sale amount before the edit, compared
			// with the new amount for the work log.
			Goods updateGoods = existGoods.deepClone();
			double oldAmount = existGoods.getSaleAmount();
			// The order's rate and amount discounts are read now and reapplied after the
			// recalculation below.
			double orderTempZzk =  cacheModel.getOrder().getTempZzk();
			double orderTempZzr =  cacheModel.getOrder().getTempZzr();
			/**
			 * 用餐方式修改功能
			 */
			if(updateGoodsIn.getCalcMode().equals("3")){
				/**
				 * 如果有类目属性则传入现有类目属性，没有则传入空列表
				 */
				existGoods.setEatWay(updateGoodsIn.getEatWay());
				updateGoodsIn.setCalcMode("0");
				// Given properties replace the line's; none given clears them to an empty list.
				if(null != updateGoodsIn.getCategoryPropertys() && updateGoodsIn.getCategoryPropertys().size()>0) {
					existGoods.setCategoryPropertys(updateGoodsIn.getCategoryPropertys());
				}else {
					existGoods.setCategoryPropertys(new ArrayList<>());
				}
			}
			/**
			 * 换购修改功能
			 */
			if(updateGoodsIn.getCalcMode().equals("4")){
				// A member id must be on the order. Only lines with flag "1" or "7" can be
				// toggled, each switching to the other, and calcMode then returns to "0".
				if(null == cacheModel.getOrder().getConsumersData().getConsumersId() ||
						cacheModel.getOrder().getConsumersData().getConsumersId().length() <= 0){
					return ServiceResponse.buildFailure(session, "100000", "未刷会员卡不允许修改换购状态");
				}else {
					if(!existGoods.getFlag().equals("1")
							&& !existGoods.getFlag().equals("7")){
						return ServiceResponse.buildFailure(session, "100000", "只有普通商品允许修改换购状态");
					}else{
						if(existGoods.getFlag().equals("1")){
							existGoods.setFlag("7");
						}else{
							existGoods.setFlag("1");
						}
					}
				}
				updateGoodsIn.setCalcMode("0");
			}
			// 8、根据数量更新商品
			if ("0".equals(flag)) {
				// 校验数量是否超出系统设置
				if (cacheModel.getMaxSaleGoodsQuantity() > 0 && (updateGoodsIn.getQty() > cacheModel.getMaxSaleGoodsQuantity() || updateGoodsIn.getQty() < 0)) {

					return ServiceResponse.buildFailure(session, "100000", "数量超出系统设置最大可售数量");
				}
				// Recalculates the line by flowId. The line is then re-read at index flowId - 1,
				// which relies on flowId matching the 1-based position, e.g. flowId 3 is index 2.
				cacheModel = posLogicService.EditGoodsQtyBeforeSingle(cacheModel, existGoods.getFlowId(), accreditNo, updateGoodsIn.getQty());
				if (cacheModel.getCalcResult() == -1) {

					String errCode = "100000";
					if (StringUtils.isNotBlank(cacheModel.getErrCode())) {

						errCode = cacheModel.getErrCode();
					}
					return ServiceResponse.buildFailure(session, errCode, cacheModel.getErrMsg());
				}
				LOGGER.info("修改数量结束");
				existGoods = cacheModel.getGoodsList().get(existGoods.getFlowId() - 1);
			}
			// 9、根据金额更新商品
			if ("1".equals(flag)||"3".equals(flag)) {
				// With a maximum set, the new price must not exceed it, and it must be above 0.
				if (cacheModel.getMaxSaleGoodsMoney() > 0 && updateGoodsIn.getRefPrice() > cacheModel.getMaxSaleGoodsMoney()) {

					return ServiceResponse.buildFailure(session, "100000", "单价超出系统设置最大零售价");
				}
				if (updateGoodsIn.getRefPrice() <= 0) {
					return ServiceResponse.buildFailure(session, "100000", "商品不允许改价为0");
				}
				// 是否是调价
				if ("3".equals(flag)) {
					existGoods.setPopFlag("J");
				}
				cacheModel = posLogicService.EditGoodsPriceBeforeSingle(cacheModel, existGoods.getFlowId(), accreditNo, updateGoodsIn.getRefPrice());

				existGoods = cacheModel.getGoodsList().get(existGoods.getFlowId() - 1);
			}
			// 10、根据金额更新商品
			if ("2".equals(flag)) {
				// A fixed-price edit checks only the maximum retail price; there is no above-zero
				// check on this path.
				if (cacheModel.getMaxSaleGoodsMoney() > 0 && updateGoodsIn.getRefPrice() > cacheModel.getMaxSaleGoodsMoney()) {

					return ServiceResponse.buildFailure(session, "100000", "单价超出系统设置最大零售价");
				}
				cacheModel = posLogicService.FixGoodsPriceBeforeSingle(cacheModel, existGoods.getFlowId(), accreditNo, updateGoodsIn.getRefPrice());
				existGoods = cacheModel.getGoodsList().get(existGoods.getFlowId() - 1);
			}
			// On error code 1000 with a temporary grant, the stored cart is re-read and saved
			// back, leaving the in-memory edit out, before the failure returns.
			if (cacheModel.getCalcResult() == -1) {
				String errCode = "100000";
				String errMsg = cacheModel.getErrMsg();
				if (StringUtils.isNotBlank(cacheModel.getErrCode())) {
					errCode = cacheModel.getErrCode();
					// 被临时工号拦截时重新读取并保存缓存，直接退出改价
	                if ("1000".equals(cacheModel.getErrCode())&&null!=cacheModel.getCurTempGrant()&&StringUtils.isNotEmpty(cacheModel.getCurTempGrant().getGh())) {
		                cacheModel = cacheModelService.getCacheModelByFlowNo(flowNo);
		                cacheModelService.saveOrUpdateCacheModel(cacheModel);
			           }

				   }
                return ServiceResponse.buildFailure(session, errCode, errMsg);

			}
			// 11、计算促销
			if (cacheModel.getPopMode() == 1) {
				// Single-item promotions are recalculated for the edited line, or order promotions
				// for the whole cart, each with an extra final true argument; other popMode values
				// only recompute totals.
				cacheModel = promotionServiceImpl.calcSinglePop(session, updateGoodsIn.getCalcMode(), updateGoodsIn.getGuid(), existGoods, cacheModel, null, false, false, true);

			} else if (cacheModel.getPopMode() == 2) {
				String calcMode = "0";
				cacheModel = promotionServiceImpl.calcOrderPop(session, calcMode, cacheModel, false, false, false, true);

			} else {
				// 算正价金额
				posLogicCompoment.calcOrderAmount(cacheModel);
			}
			if (cacheModel.getCalcResult() == -1) {
				String errCode = "100000";
				if (StringUtils.isNotBlank(cacheModel.getErrCode())) {
					errCode = cacheModel.getErrCode();
				}
				return ServiceResponse.buildFailure(session, errCode, cacheModel.getErrMsg());

			}

			// No save has run in this method yet when this refusal returns.
			if (cacheModel.getMaxSaleMoney() > 0 && cacheModel.getOrder().getOughtPay() > cacheModel.getMaxSaleMoney()) {

				return ServiceResponse.buildFailure(session, "100000", "订单金额超出系统最大订单金额");
			}
			// The line is found again by guid after recalculation and given the category
			// properties held on existGoods.
			Goods returnGoods = Goods.findGoods(updateGoodsIn.getGuid(), cacheModel.getGoodsList());
            //12、插入原类目属性
            returnGoods.setCategoryPropertys(existGoods.getCategoryPropertys());
			/**
			 * 重新计算订单整单折扣
			 */
			// 如果订单临时折扣==100时不需要重新计算折扣
			if (orderTempZzk != 100) {
				// 折扣率
				cacheModel = posLogicCompoment.CalcOrderRebateByRate(cacheModel,
						cacheModel.getCurGrant().getGh(), orderTempZzk);
			}
			if (orderTempZzr != 0) {
				// 折让金额
				cacheModel = posLogicCompoment.CalcOrderRebateByAmount(cacheModel,
						cacheModel.getCurGrant().getGh(), orderTempZzr);
			}

			// newAmount is the line's sale amount after promotions and reapplied order discounts;
			// the logged amount is oldAmount minus it, e.g. 30.00 to 24.00 logs 6.00.
			double newAmount = returnGoods.getSaleAmount();
			cacheModelService.saveOrUpdateCacheModel(cacheModel);
			// A price edit logs only when the amount moved, a quantity edit only when it fell, and
			// fixed-price and flag "3" edits always log.
			if ("1".equals(flag)) {
				if (ManipulatePrecision.doubleConvert(oldAmount - newAmount) != 0){
					asyncTask.sendWorkLog(session, cacheModel.getOrder(), WorkLogType.editPrice, existGoods.getQty(),
								ManipulatePrecision.doubleConvert(oldAmount - newAmount), existGoods.getGoodsName(),
							existGoods.getGoodsCode());
				}
			} else if ("2".equals(flag)) {

				asyncTask.sendWorkLog(session, cacheModel.getOrder(), WorkLogType.rebate, existGoods.getQty(),
						ManipulatePrecision.doubleConvert(oldAmount - newAmount), existGoods.getGoodsName(),
						existGoods.getGoodsCode());
			} else if("0".equals(flag)) {
				double je = ManipulatePrecision.doubleConvert(oldAmount - newAmount);
				if (je>0) {
					asyncTask.sendWorkLog(session, cacheModel.getOrder(), WorkLogType.editQty, existGoods.getQty(),
							ManipulatePrecision.doubleConvert(oldAmount - newAmount), existGoods.getGoodsName(),
							existGoods.getGoodsCode());
				}
			} else if("3".equals(flag)){

				asyncTask.sendWorkLog(session, cacheModel.getOrder(), WorkLogType.editTransactionPrice, existGoods.getQty(),
						ManipulatePrecision.doubleConvert(oldAmount - newAmount), existGoods.getGoodsName(),
						existGoods.getGoodsCode());
			}
			UpdateCartGoodsOut out = new UpdateCartGoodsOut();
			out.setOrder(OrderForPos.toOrderForPosSingle(cacheModel));
			// For a quantity edit the response reports the line before the edit, with saleAmount
			// holding the drop in line amount.
			if ("0".equals(flag)) {
				DelGoodsInfo updateGood = new DelGoodsInfo();
				updateGood.setBarNo(updateGoods.getBarNo());
				updateGood.setGoodsCode(updateGoods.getGoodsCode());
				updateGood.setGoodsDisplayName(updateGoods.getGoodsDisplayName());
				updateGood.setGoodsName(updateGoods.getGoodsName());
				updateGood.setGoodsNo(updateGoods.getGoodsNo());
				updateGood.setQty(updateGoods.getQty());
				updateGood.setSaleAmount(ManipulatePrecision.doubleConvert(oldAmount - newAmount));
				out.setUpdateGood(updateGood);
			}

			return ServiceResponse.buildSuccess(out);
		} catch (Exception e) {
			// Exceptions return their localized message under code 100000.
			e.printStackTrace();
			return ServiceResponse.buildFailure(session, "100000", e.getLocalizedMessage());
		}
	}

    // Deletes one cart line by guid, or a whole meal when the line belongs to one, within the
    // order's deletion limits and the grant's delete privilege. Amounts are then recalculated,
    // promotions or totals rerun, the order adjustment recomputed when needed, the delete counter
    // raised, the removed amount recorded, the cart saved and a work log sent.
    @Override
    public ServiceResponse delCartGoods(ServiceSession session, JSONObject paramsObject) {
        try {

            ParamsValidateUtils paramsValidateUtils = new ParamsValidateUtils(session, paramsObject);
            if (!paramsValidateUtils.validate()) {
                return paramsValidateUtils.getServiceResponse();
            }

            if (!paramsObject.containsKey("guid")
                    || paramsObject.getString("guid").isEmpty()) {
                return ServiceResponse.buildFailure(session, "100000", "删除商品列表中的一行商品必须包含参数[{0}]", new Object[]{"商品唯一标示"});
            }
            if (!paramsObject.containsKey("barNo")
                    || paramsObject.getString("barNo").isEmpty()) {
                return ServiceResponse.buildFailure(session, "100000", "删除商品列表中的一行商品必须包含参数[{0}]", new Object[]{"商品条形码"});
            }

            // transfer maps the request fields; the flow number, guid and authoriser are read from
            // it below.
            DelCartGoodsIn in = new DelCartGoodsIn().transfer(paramsObject);
            // Everything below works on this one cart state, looked up by flow number; a missing
            // model or goods list stops the request before any change.
            CacheModel cacheModel = cacheModelService.getCacheModelByFlowNo(in.getFlowNo());

            if (cacheModel == null || cacheModel.getGoodsList() == null) {
                return ServiceResponse.buildFailure(session, "100000", "修改一行商品信息调用计算方法,没有获得CacheModel");
            }

            if (!cacheModel.getOrder().getAllowEditGoods()) {
                return ServiceResponse.buildFailure(session, "100000", "订单[{0}]已进入支付环节，不允许修改商品", new Object[]{in.getFlowNo()});
            }

            //检查最大删除数量，最少剩余数量
            boolean checkRemain = true;
            boolean checkDelNum = true;
            int delNum = cacheModel.getOrder().getSysPara().getMaxDelNum();
            int remainRow = cacheModel.getOrder().getSysPara().getMinRemainNum();
            // A maximum of zero or less turns off the deletion-count limit.
            if(delNum<=0){
                checkDelNum = false;
            }
            // A minimum of zero or less turns off the remaining-row limit.
            if(remainRow<=0){
                checkRemain = false;
            }

            // The limit counts rows already deleted in this order, so the check fails once the
            // count has reached the maximum, e.g. max 3 with 3 already deleted.
            if(checkDelNum && cacheModel.getOrder().getDeleteNum() >= delNum){
                return ServiceResponse.buildFailure(session, "100000", "超出允许删除商品行数");
            }

            // Compares the rows present before this delete: with a minimum of 1 and one row in the
            // cart, the request is refused.
            if(checkRemain && cacheModel.getGoodsList().size() <= remainRow){
                return ServiceResponse.buildFailure(session, "100000", "不允许删除最后" + remainRow + "行商品");
            }

            /*-------------------------删除一行------------------------*/
            if (!"99".equals(cacheModel.getOrder().getPosType())
                    && (null == cacheModel.getCurGrant().getPrivqx() || "N".equals(cacheModel.getCurGrant().getPrivqx()))) {
                // Saves the cart before refusing only when a temporary grant with a staff number
                // is set, so that grant stays in the cache.
                if (null != cacheModel.getCurTempGrant() && StringUtils.isNotEmpty(cacheModel.getCurTempGrant().getGh())) {
                    cacheModelService.saveOrUpdateCacheModel(cacheModel);
                }
                return ServiceResponse.buildFailure(session, "1000", "当前授权人员无删除单品权限");
            }

            Goods existGoods = Goods.findGoods(in.getGuid(), cacheModel.getGoodsList());

            if (existGoods == null || StringUtils.isEmpty(existGoods.getGuid())) {
                return ServiceResponse.buildFailure(session, "100000", "购物车中不存在该商品");
            }
            // cloneDelGoods
            Goods delGoods = existGoods.deepClone();

            // On a non-return order a goods line of type 15 cannot be deleted.
            if (!SellType.ISBACK(cacheModel.getOrder().getOrderType()) && existGoods.getGoodsType().equals("15")) {
                return ServiceResponse.buildFailure(session, "100000", "标签码不允许删除");
            }
            // 开始删除一行商品
            // 如果参数中没有传递授权人员，使用主授权人员
            String accreditNo = in.getAccreditNo();
            // Without an explicit authoriser, the deletion is booked under the current grant's
            // staff number.
            if (StringUtils.isBlank(accreditNo))
                accreditNo = cacheModel.getCurGrant().getGh();

            //先记录下当前总金额
            double oldOrderAmout = cacheModel.getOrder().getOughtPay();

            //是否需要整单调整
            boolean isNeedReCalcOrderAdjust = true;

            // 是否属于套餐商品，如果是，删除整个套餐
            if (StringUtils.isNotBlank(existGoods.getSGoodsSno())) {
                // A line belonging to a meal takes every line sharing its meal number with it.
                List<Goods> goodslist = Goods.delMealGoods(existGoods.getSGoodsSno(), cacheModel.getGoodsList());
                cacheModel.setGoodsList(goodslist);
            } else {
                // 商品类型99、98：删除后移除券促销明细并重新计算整单调整
                if(existGoods.getGoodsType().equals("99") || existGoods.getGoodsType().equals("98")){

                    // For types 99 and 98 the coupon promotion detail is removed and the order
                    // adjustment recomputed here, so the later adjustment step is skipped.
                    cacheModel = posLogicCompoment.delOneGoods(cacheModel, accreditNo, existGoods.getFlowId());
                    cacheModel = posLogicCompoment.removeAeonCouponPopDetail(cacheModel);
                    cacheModel = posLogicCompoment.CalcAdjustDiscAfterOrder(cacheModel);
                    isNeedReCalcOrderAdjust = false;

                } else {
                    cacheModel = posLogicCompoment.delOneGoods(cacheModel, accreditNo, existGoods.getFlowId());
                }

            }

            // Any deletion path may yield no cart or one without a flow number; nothing is saved
            // in that case.
            if (cacheModel == null || StringUtils.isEmpty(cacheModel.getFlowNo())) {
                return ServiceResponse.buildFailure(session, "100000", "删除购物车商品失败..");
            }

            DelGoodsInfo delGood = new DelGoodsInfo();
            delGood.setBarNo(delGoods.getBarNo());
            delGood.setGoodsCode(delGoods.getGoodsCode());
            delGood.setGoodsDisplayName(delGoods.getGoodsDisplayName());
            delGood.setGoodsName(delGoods.getGoodsName());
            delGood.setGoodsNo(delGoods.getGoodsNo());
            delGood.setQty(delGoods.getQty());
            delGood.setSaleAmount(delGoods.getSaleAmount());

            // Amounts are recalculated before promotions; a result of -1 returns the calculator's
            // error code, or 100000 when it gives none.
            cacheModel = posLogicService.CalcOrderAmountBeforeOrder(cacheModel);

            if (-1 == cacheModel.getCalcResult()) {
                String errCode = "100000";
                if (StringUtils.isNotBlank(cacheModel.getErrCode())) {
                    errCode = cacheModel.getErrCode();
                }
                return ServiceResponse.buildFailure(session, errCode, cacheModel.getErrMsg());
            }

            if (cacheModel == null || cacheModel.getGoodsList() == null
                    || cacheModel.getOrder() == null) {
                return ServiceResponse.buildFailure(session, "100000", "删除一行商品信息调用计算方法,没有获得有效CacheModel");
            }

            // 本次参加的是什么促销
            if (cacheModel.getPopMode() == 1 && cacheModel.getGoodsList().size() > 0) {
                cacheModel = promotionServiceImpl.calcSinglePopAll(session, "0", cacheModel, true);
            } else if (cacheModel.getPopMode() == 2 && cacheModel.getGoodsList().size() > 0) {
                String type = "0";
                cacheModel = promotionServiceImpl.calcOrderPop(session, type, cacheModel, false, false, false);
            } else {
                posLogicCompoment.calcOrderAmount(cacheModel);
            }

            // Skipped when the 99/98 path has already recomputed the adjustment.
            if(isNeedReCalcOrderAdjust){
                cacheModel = posLogicCompoment.CalcAdjustDiscAfterOrder(cacheModel);
            }

            //记录下删除行数
            cacheModel.getOrder().setDeleteNum(cacheModel.getOrder().getDeleteNum() + 1);

            //将本次删除的金额记录到对象中
            delGood.setSaleAmount(ManipulatePrecision.doubleConvert((oldOrderAmout - cacheModel.getOrder().getOughtPay())));
            cacheModel.getOrder().setDelGoods(delGood);
            //保存CacheModel
            cacheModelService.saveOrUpdateCacheModel(cacheModel);
            // 添加日志

            asyncTask.sendWorkLog(session, cacheModel.getOrder(), WorkLogType.delGoods, delGood.getQty(), delGood.getSaleAmount(), delGoods.getGoodsName(), delGoods.getGoodsCode());

            BaseOutModel out = new BaseOutModel();
            OrderForPos order = OrderForPos.toOrderForPosSingle(cacheModel);
            LOGGER.info("CacheDeleteNum:"+cacheModel.getOrder().getDeleteNum()+"OutDeleteNum:"+order.getDeleteNum());
            out.setOrder(order);
            /*-------------------------删除一行结束-----------------------*/
            return ServiceResponse.buildSuccess(out);
        } catch (Exception e) {
            // Any unexpected error returns a generic failure; whether the cart was already saved
            // depends on how far processing got.
            e.printStackTrace();
            return ServiceResponse.buildFailure(session, "100000", "删除一行商品处理失败");
        }
    }

    // Removes a given quantity of one goods number, spread over its rows in cart order, under the
    // same edit, privilege and deletion-count rules as single-line deletion. The quantity is
    // checked against the rows' total, a row larger than what remains is reduced by a quantity
    // edit, and amounts, promotions and discounts are then recalculated; counter, removed amount
    // and cache are written only on success.
    public ServiceResponse delDesignCartGoods(ServiceSession serviceSession, JSONObject jsonObject) {
        try {
            ParamsValidateUtils paramsValidate = new ParamsValidateUtils(serviceSession, jsonObject);
            if(!paramsValidate.validate()){
                return paramsValidate.getServiceResponse();
            }
            if(!jsonObject.containsKey("qty") || jsonObject.getString("qty").isEmpty()){
                return ServiceResponse.buildFailure(serviceSession,"100000","删除商品列表中的一行商品必须包含参数[{0}]",new Object[]{"删除数量"});
            }
            if(!jsonObject.containsKey("goodsNo") || jsonObject.getString("goodsNo").isEmpty()){
                return ServiceResponse.buildFailure(serviceSession,"100000","删除商品列表中的一行商品必须包含参数[{0}]",new Object[]{"商品码"});
            }
            // Negative quantities are refused; a quantity of 0 passes and reaches the loop, where
            // the first ordinary row is set to its current quantity.
            DelDesignCartGoodsIn in = JSON.toJavaObject(jsonObject, DelDesignCartGoodsIn.class);
            if(in.getQty()<0){
                return ServiceResponse.buildFailure(serviceSession,"100000","删除数量不能小于0，请重新输入");
            }
            CacheModel cacheModel = cacheModelService.getCacheModelByFlowNo(in.getFlowNo());
            if(cacheModel == null || cacheModel.getGoodsList() == null){
                return ServiceResponse.buildFailure(serviceSession,"100000","删除商品没有获得CacheModel");
            }
            if(!cacheModel.getOrder().getAllowEditGoods()){
                return ServiceResponse.buildFailure(serviceSession,"100000","订单[{0}]已进入支付环节，不允许修改商品",new Object[]{in.getFlowNo()});
            }
            // Type "99" terminals bypass the delete-privilege check; otherwise a null or "N"
            // privilege refuses the delete.
            if (!"99".equals(cacheModel.getOrder().getPosType()) && 
                    (null==cacheModel.getCurGrant().getPrivqx() || "N".equals(cacheModel.getCurGrant().getPrivqx()))) {
                // A pending temporary grant is persisted before refusing, so it is kept in the
                // cache even though this request fails.
                if(null!=cacheModel.getCurTempGrant() && StringUtils.isNotEmpty(cacheModel.getCurTempGrant().getGh())){
                    cacheModelService.saveOrUpdateCacheModel(cacheModel);
                }
                return ServiceResponse.buildFailure(serviceSession,"1000","当前授权人员无删除单品权限");
            }
            // When the system parameter disallows decimals, fractional delete quantities are
            // rejected.
            if(!cacheModel.getOrder().getSysPara().getDecimalNum() && 
                    !ManipulatePrecision.isIntegerForDouble(in.getQty())){
                return ServiceResponse.buildFailure(serviceSession,"100000","指定修正只允许输入整数");
            }
            // Every row with this goods number is matched, in cart order.
            List<Goods> existGoods = Goods.findGoodsByGoodsNo(in.getGoodsNo(), cacheModel.getGoodsList());
            if(existGoods == null || existGoods.size() == 0){
                return ServiceResponse.buildFailure(serviceSession,"100000","购物车中不存在该商品");
            }
            // Checks use the first matched row as representative of all rows with this goods
            // number.
            if((existGoods.get(0).getEWCCodeAmount() > 0.0 || existGoods.get(0).getEWCCodeNum() > 0.0) && in.getQty()!=1.0){
                return ServiceResponse.buildFailure(serviceSession,"100000","秤码商品只能逐个删除，请重新输入");
            }
            if(StringUtils.isNotBlank(existGoods.get(0).getSGoodsSno())){
                return ServiceResponse.buildFailure(serviceSession,"100000","套餐商品只能逐个删除，请重新输入");
            }
            if((existGoods.get(0).getBarcodeDiscount() > 0.0) && in.getQty()!=1.0){
                return ServiceResponse.buildFailure(serviceSession,"100000","金额码商品只能逐个删除，请重新输入");
            }
            if(existGoods.get(0).getFlag().equals("0")){
                return ServiceResponse.buildFailure(serviceSession,"100000","赠品只能逐个删除，请重新输入");
            }
            // A limit of zero or less on either parameter disables that check.
            boolean checkRemain = true, checkDelNum = true;
            int  delNum = cacheModel.getOrder().getSysPara().getMaxDelNum(); //单据可删除行数
            int remainRow = cacheModel.getOrder().getSysPara().getMinRemainNum(); //单据必须保留行数   
            int existDelNum = cacheModel.getOrder().getDeleteNum();   //当前已取消商品
            //无删除行数限制
            if(delNum<=0){
                checkDelNum = false;
            }
            //无限制保留行数
            if(remainRow<=0){
                checkRemain = false;
            }
            // matchQty is the deletable total over the matched rows; delQty is what remains to
            // delete as rows are consumed; reCalcRowNo stays -1 unless a row is only reduced.
            double matchQty = 0.0, delQty = in.getQty();
            int reCalcRowNo = -1;
            // For scale-code goods each row counts as one unit regardless of its weight, which is
            // why these items may only be deleted with qty 1.
            for(Goods g : existGoods){
                if(existGoods.get(0).getEWCCodeAmount() > 0.0 || existGoods.get(0).getEWCCodeNum() > 0.0){
                    matchQty = matchQty + 1;
                    continue;
                }
                matchQty = matchQty + g.getQty();
            }
            //检查删除数量不超过购物车中该商品的数量
            if(ManipulatePrecision.doubleCompare(matchQty, delQty, 2) < 0){
                return ServiceResponse.buildFailure(serviceSession,"100000","指定修正数量超出商品数量，请重新输入");
            }
            if(!SellType.ISBACK(cacheModel.getOrder().getOrderType()) && existGoods.get(0).getGoodsType().equals("15")){
                return ServiceResponse.buildFailure(serviceSession,"100000","标签码不允许删除");
            }

            //当前授权人员
            String accreditNo = in.getAccreditNo();
            if(StringUtils.isBlank(accreditNo)){
            	accreditNo = cacheModel.getCurGrant().getGh();
            }
            boolean isNeedReCalcOrderAdjust = true; //是否需要重新计算整单调整

            //被删除商品信息，用于日志记录
            DelGoodsInfo delGood = new DelGoodsInfo();
            delGood.setBarNo(existGoods.get(0).getBarNo());
            delGood.setGoodsCode(existGoods.get(0).getGoodsCode());
            delGood.setGoodsDisplayName(existGoods.get(0).getGoodsDisplayName());
            delGood.setGoodsName(existGoods.get(0).getGoodsName());
            delGood.setGoodsNo(existGoods.get(0).getGoodsNo());
            delGood.setQty(delQty);
            delGood.setSaleAmount(existGoods.get(0).getSaleAmount());
            // Captured before any change to compute the removed amount afterward.
            double oldOrderAmout = cacheModel.getOrder().getOughtPay();
            // Rows are consumed in list order: each row whose quantity does not exceed the
            // remaining delQty is deleted whole and delQty shrinks; the first larger row is
            // reduced by the remainder and the loop stops. Example: rows of 2 and 5 with qty 4
            // delete the 2-row and set the 5-row to 3.
            for(int i = 0; i < existGoods.size(); i++){
                //套餐商品,删除整个套餐
                if(StringUtils.isNotBlank(existGoods.get(i).getSGoodsSno())){
                    // The row-count limit is checked before each removal, so a multi-row deletion
                    // can stop partway with a failure after earlier rows were already removed from
                    // the in-memory model; the cache is only saved on the success path.
                    if (checkDelNum && existDelNum >= delNum) {
                        return ServiceResponse.buildFailure(serviceSession,"100000","超出允许删除商品行数");
                    }  
                    List<Goods> goodslist = Goods.delMealGoods (existGoods.get(i).getSGoodsSno(), cacheModel.getGoodsList());
                    cacheModel.setGoodsList (goodslist);
                    existDelNum ++;
                    break;
                }
                //称重码
                if(existGoods.get(i).getEWCCodeAmount() > 0.0 || existGoods.get(i).getEWCCodeNum() > 0.0){
                    if (checkDelNum && existDelNum >= delNum) {
                        return ServiceResponse.buildFailure(serviceSession,"100000","超出允许删除商品行数");
                    } 
                    cacheModel = posLogicCompoment.delOneGoods (cacheModel,accreditNo,existGoods.get(i).getFlowId());
                    existDelNum ++;
                    break;
                }
                //金额码
                if(existGoods.get(0).getBarcodeDiscount() > 0.0){
                    if (checkDelNum && existDelNum >= delNum) {
                        return ServiceResponse.buildFailure(serviceSession,"100000","超出允许删除商品行数");
                    } 
                    cacheModel = posLogicCompoment.delOneGoods(cacheModel,accreditNo,existGoods.get(i).getFlowId());
                    existDelNum ++;
                    break;
                }
                //删除的数量小于当前记录数量时，直接扣减该数量
                if(ManipulatePrecision.doubleCompare(existGoods.get(i).getQty(), delQty, 2) > 0){
                    // The reduced row is recalculated under the current grant's card number rather
                    // than accreditNo, and its flowId is kept so its manual discount can be
                    // reapplied below.
                    cacheModel = posLogicService.EditGoodsQtyBeforeSingle(cacheModel,existGoods.get(i).getFlowId(),cacheModel.getCurGrant().getCardno(),
                            ManipulatePrecision.doubleConvert(existGoods.get(i).getQty()-delQty));
                    reCalcRowNo = existGoods.get(i).getFlowId();
                    break;
                }else{ //删除同名商品的记录行
                    if (checkDelNum && existDelNum >= delNum) {
                        return ServiceResponse.buildFailure(serviceSession,"100000","超出允许删除商品行数");
                    } 
                    // doubleConvert rounds the remainder so repeated subtraction does not
                    // accumulate floating-point error.
                    delQty = ManipulatePrecision.doubleConvert(delQty-existGoods.get(i).getQty());
                    cacheModel = posLogicCompoment.delOneGoods(cacheModel,accreditNo,existGoods.get(i).getFlowId());
                    existDelNum ++;
                }
            }
            if(cacheModel == null ||  StringUtils.isEmpty(cacheModel.getFlowNo())) {
                return ServiceResponse.buildFailure(serviceSession,"100000","删除购物车商品失败..");
            }
            // Checked after deletion: the remaining row count must stay at or above the configured
            // minimum.
            if (checkRemain && cacheModel.getGoodsList().size() < remainRow) {
                return ServiceResponse.buildFailure(serviceSession, "100000", "不允许删除最后" + remainRow + "行商品");
            }
            //重算单划价
            cacheModel = posLogicService.CalcOrderAmountBeforeOrder(cacheModel);
            // The error code is read directly here; a non-empty one replaces 100000.
            if(cacheModel.getCalcResult()==-1){
                String errCode = "100000";
                if (cacheModel.getErrCode().length() >0) {
                    errCode = cacheModel.getErrCode();
                }
                return ServiceResponse.buildFailure(serviceSession, errCode, cacheModel.getErrMsg());
            }
            if(cacheModel != null && cacheModel.getGoodsList()!= null && cacheModel.getOrder() != null) {
                // Promotion mode 1 recalculates single-item promotions, mode 2 the whole-order
                // best promotion, anything else only plain order totals; empty carts skip
                // promotions.
                if (cacheModel.getPopMode() == 1 && cacheModel.getGoodsList().size()>0) {
                    //单品促销计算
                    cacheModel = promotionServiceImpl.calcSinglePopAll(serviceSession,"0", cacheModel,true);
                } else if (cacheModel.getPopMode() == 2 && cacheModel.getGoodsList().size()>0) {
                    //整单最优
                    //先要判断是否需要重算重算行
                    if (reCalcRowNo != -1) {
                        // reCalcRowNo holds a FlowId but is used as a 1-based list index, so this
                        // relies on FlowId matching the row's position after deletions; for
                        // example FlowId 3 reads index 2.
                        if (cacheModel.getGoodsList().get(reCalcRowNo - 1).getTempZkl() != 100) {
                            posLogicCompoment.CalcGoodsRebateByRate(cacheModel, reCalcRowNo, cacheModel.getOrder().getTerminalOperatorAuthzCardNo(), cacheModel.getGoodsList().get(reCalcRowNo - 1).getTempZkl());
                            // When a reduced row's manual rate or amount discount is reapplied,
                            // the order-level adjustment is not recalculated.
                            isNeedReCalcOrderAdjust = false;
                        } else if (cacheModel.getGoodsList().get(reCalcRowNo - 1).getTempZkDiscount() > 0 ) {
                            posLogicCompoment.CalcGoodsRebateByAmount(cacheModel, reCalcRowNo, cacheModel.getOrder().getTerminalOperatorAuthzCardNo(), cacheModel.getGoodsList().get(reCalcRowNo - 1).getTempZkDiscount());
                            isNeedReCalcOrderAdjust = false;
                        }
                    }
                    String calcMode = "0";
                    cacheModel = promotionServiceImpl.calcOrderPop(serviceSession,calcMode, cacheModel,false, false,false);
                } else {
                    //普通模式
                    if (reCalcRowNo != -1) {
                        if (cacheModel.getGoodsList().get(reCalcRowNo - 1).getTempZkl() != 100) {
                            posLogicCompoment.CalcGoodsRebateByRate(cacheModel, reCalcRowNo, cacheModel.getOrder().getTerminalOperatorAuthzCardNo(), cacheModel.getGoodsList().get(reCalcRowNo - 1).getTempZkl(),false);
                            isNeedReCalcOrderAdjust = false;
                        } else if (cacheModel.getGoodsList().get(reCalcRowNo - 1).getTempZkDiscount() > 0) {
                            posLogicCompoment.CalcGoodsRebateByAmount(cacheModel, reCalcRowNo, cacheModel.getOrder().getTerminalOperatorAuthzCardNo(), cacheModel.getGoodsList().get(reCalcRowNo - 1).getTempZkDiscount(),0,true,false);
                            isNeedReCalcOrderAdjust = false;
                        }
                    }
                    posLogicCompoment.calcOrderAmount(cacheModel);
                }
                if (isNeedReCalcOrderAdjust) {
                    cacheModel = posLogicCompoment.CalcAdjustDiscAfterOrder(cacheModel);
                }
                if (cacheModel.getCalcResult() == -1) {
                    String errCode = "100000";
                    if (cacheModel.getErrCode().length() > 0) {
                        errCode = cacheModel.getErrCode();
                    }
                    return ServiceResponse.buildFailure(serviceSession, errCode, cacheModel.getErrMsg());
                } else {
                	// The delete counter, removed amount and cache are written only after every
                	// calculation succeeded.
                	cacheModel.getOrder().setDeleteNum(existDelNum);
                    // The logged amount is the drop in the amount payable, so it includes
                    // promotion and discount changes, not just the line price.
                    delGood.setSaleAmount(ManipulatePrecision.doubleConvert(oldOrderAmout - cacheModel.getOrder().getOughtPay()));
                    cacheModel.getOrder().setDelGoods(delGood);
                    cacheModelService.saveOrUpdateCacheModel(cacheModel);
                    
                    //删除单品日志记录
                    asyncTask.sendWorkLog(serviceSession,cacheModel.getOrder(),WorkLogType.delGoods,delGood.getQty(),delGood.getSaleAmount(),
                    		delGood.getGoodsName(),delGood.getGoodsCode());
                    
                    BaseOutModel out = new BaseOutModel();
                    OrderForPos order = OrderForPos.toOrderForPosSingle(cacheModel);
                    out.setOrder(order);
                    return ServiceResponse.buildSuccess(out);
                }
            }else {
                return ServiceResponse.buildFailure(serviceSession,"100000","删除一行商品信息调用计算方法,没有获得有效CacheModel");
            }
        }catch (Exception e){
            e.printStackTrace();
            StringWriter stringWriter = new StringWriter();
            e.printStackTrace(new PrintWriter(stringWriter));
            return ServiceResponse.buildFailure(serviceSession,"100000","删除一行商品处理失败");
        }
    }

    @Override
    public ServiceResponse createBill(ServiceSession serviceSession, JSONObject jsonObject) {
        // Field validation runs first; a non-"0" return code is passed back unchanged.
        ServiceResponse validateData = createBillValidate(serviceSession, jsonObject);
        if(!"0".equals(validateData.getReturncode())){
            return validateData;
        }
        CreateBillIn createBillIn = JSONObject.toJavaObject(jsonObject, CreateBillIn.class);
        // Only the goods list is read for this flow number, not the full cart model.
        List<Goods> goodsListByFlowNo = cacheModelService.getGoodsListByFlowNo(createBillIn.getFlowNo());
        // Success requires a non-empty goods list for the flow number; the returned order carries
        // a fixed flow number.
        if(goodsListByFlowNo!=null && goodsListByFlowNo.size()>0){
            OrderForPos createBillOut = new OrderForPos();
            createBillOut.setFlowNo("18734687126986");
            return ServiceResponse.buildSuccess(createBillOut);
        }else{
            return ServiceResponse.buildFailure(serviceSession,"查询商品列表信息失败");
        }
    }

    /**
     * Requires assistantId, channel and orderType to be non-blank in addition to the common
     * validation.
     */
    private ServiceResponse createBillValidate(ServiceSession serviceSession, JSONObject jsonObject) {
        ParamsValidateUtils paramsValidateUtils = new ParamsValidateUtils(serviceSession,jsonObject);
        if(!paramsValidateUtils.validate()){
            return paramsValidateUtils.getServiceResponse();
        }
        if(StringUtils.isBlank(jsonObject.getString("assistantId"))){
            return ServiceResponse.buildFailure(serviceSession,"100000","请求开票必须包含参数[{0}]",new Object[]{"营业员号"});
        }
        if(StringUtils.isBlank(jsonObject.getString("channel"))){
            return ServiceResponse.buildFailure(serviceSession,"100000","请求开票必须包含参数[{0}]",new Object[]{"管道号"});
        }
        if(StringUtils.isBlank(jsonObject.getString("orderType"))){
            return ServiceResponse.buildFailure(serviceSession,"100000","请求开票必须包含参数[{0}]",new Object[]{"单据类别"});
        }
        return ServiceResponse.buildSuccess("success");
    }

    @Override
    public ServiceResponse getBill(ServiceSession session, JSONObject paramsObject) {
        ServiceResponse validateData = getBillValidate(session, paramsObject);
        if (!"0".equals(validateData.getReturncode())) {
            return validateData;
        }
        // The result is assembled from literal values; after validation the request content does
        // not change it.
        OrderForPos out = new OrderForPos();
        out.setOughtPay(10d);
        out.setExistPay(8d);
        out.setTotalDiscountValue(2d);
        out.setOverageValue(8d);
        Goods goods = new Goods();
        goods.setGuid("124325346");
        goods.setPopFlag("143254636");
        goods.setFlowId(123);
        goods.setGoodsCode("1234325");
        goods.setBarNo("23547568");
        goods.setGoodsName("西瓜");
        goods.setGoodsType("1");
        goods.setSaleSpec("kg");
        goods.setSaleUnit("kg");
        goods.setListPrice(10d);
        goods.setSalePrice(5d);
        goods.setWeight(1d);
        goods.setGoodsNo("143253467");
        goods.setFlowNo("23324535664765");
        goods.setMemo("备用");
        goods.setImageUrl("");
        List<GoodsForPos> goodList = new ArrayList<GoodsForPos>();
        goodList.add(goods);
        out.setGoodsList(goodList);
        return ServiceResponse.buildSuccess(out);

    }


    private ServiceResponse getBillValidate(ServiceSession session, JSONObject paramsObject) {
        ParamsValidateUtils paramsValidateUtils = new ParamsValidateUtils(session, paramsObject);
        if (!paramsValidateUtils.validate()) {
            return paramsValidateUtils.getServiceResponse();
        }
        if (StringUtils.isBlank(paramsObject.getString("flowNo"))) {
            return ServiceResponse.buildFailure(session, "100000", "获取电子开票商品信息必须包含参数[{0}]", "开票单号");
        }
        if (StringUtils.isBlank(paramsObject.getString("calcMode"))) {
            return ServiceResponse.buildFailure(session, "100000", "获取电子开票商品信息必须包含参数[{0}]", "calcMode");
        }
        return ServiceResponse.buildSuccess("success");
    }

    // Checks for addBatchGoods: common fields, then tradeno, searchType and erpCode.
    private ServiceResponse addBatchGoodsValidate(ServiceSession session, JSONObject paramsObject) {
        ParamsValidateUtils paramsValidateUtils = new ParamsValidateUtils(session, paramsObject);
        if (!paramsValidateUtils.validate()) {
            return paramsValidateUtils.getServiceResponse();
        }
        if (StringUtils.isBlank(paramsObject.getString("tradeno"))) {
            return ServiceResponse.buildFailure(session, "100000", "批量添加商品必须包含参数[{0}]", "tradeno");
        }
        if (StringUtils.isBlank(paramsObject.getString("searchType"))) {
            return ServiceResponse.buildFailure(session, "100000", "批量添加商品必须包含参数[{0}]", "查找类型");
        }
        if (StringUtils.isBlank(paramsObject.getString("erpCode"))) {
            return ServiceResponse.buildFailure(session, "100000", "批量添加商品必须包含参数[{0}]", "经营公司编码");
        }
        return ServiceResponse.buildSuccess("success");
    }

    // Looks up and prices one code without a cart, for callers passing enterprise, shop and
    // channel directly. Scale rules and system parameters for the shop are loaded, the code
    // analysed and looked up with top categories, scale labels parsed, and the goods priced
    // through the promotion centre twice: once to split discounts and once with consumers type
    // "01" to collect promotion details. The result is a one-line goods list.
    public ServiceResponse queryGoodsDetail(ServiceSession session, JSONObject paramsObject) {
        ParamsValidateUtils paramsValidateUtils = new ParamsValidateUtils(session, paramsObject);
        if (!paramsValidateUtils.validateWithOutFlowNoAndOperator()) {
            return paramsValidateUtils.getServiceResponse();
        }

        String erpCode = paramsObject.getString("erpCode");
        String eleMode = "";
        if (StringUtils.isBlank(erpCode)) {
            return ServiceResponse.buildFailure(session, "100000", "erpCode 不能为空", new Object[]{new Object()});
        }
        String channel = paramsObject.getString("channel");
        if (StringUtils.isBlank(channel)) {
            return ServiceResponse.buildFailure(session, "100000", "channel 不能为空", new Object[]{new Object()});
        }
        String barNo = paramsObject.getString("barNo");
        if (StringUtils.isBlank(barNo)) {
            return ServiceResponse.buildFailure(session, "100000", "商品条码不能为空", new Object[]{new Object()});
        }

        if (StringUtils.isBlank(paramsObject.getString("entId"))) {
            return ServiceResponse.buildFailure(session, "100000", "entId不能为空");
        }
        // A non-numeric entId throws here; the parsed id replaces the session's enterprise id for
        // every later call.
        int eid = Integer.parseInt(paramsObject.getString("entId"));
        session.setEnt_id(eid);


        QueryGoodIn queryGoodIn = JSON.parseObject(paramsObject.toJSONString(), QueryGoodIn.class);
        List<Goods> goodsList = new ArrayList<Goods>();

        ElecScaleCodeRuleIn elecScaleCodeRuleIn = new ElecScaleCodeRuleIn();
        elecScaleCodeRuleIn.setErpCode(erpCode);
        elecScaleCodeRuleIn.setMkt(paramsObject.getString("shopCode"));
        ServiceResponse respElec = posManagerService.getElecCode(restTemplate, session, elecScaleCodeRuleIn);
        List<String> codes = new ArrayList<>();
        codes.add("JYMS");
        codes.add("CWYH");
        codes.add("PRTSEQ");
        codes.add("POPPRTMODE");
        codes.add("CMJY");
        codes.add("CWYH");
        List<SysPara> sysParaList = orderService.getSyspara(session, codes, queryGoodIn.getErpCode(), queryGoodIn.getShopCode());
        SysParaInfo sysPara = orderService.initSysParaInfo(sysParaList);
        ElecScaleCodeRuleOut elecCodeRuleOut = (ElecScaleCodeRuleOut) respElec.getData();
        // A scale code rule of "1" switches the code mode to 1 and a rule of "2" to 3; the rule
        // text is also kept as eleMode for the amount calculation.
        if ("0".equals(respElec.getReturncode())) {
            eleMode = elecCodeRuleOut.getCodeRule();
            if ("1".equals(elecCodeRuleOut.getCodeRule())) {
                sysPara.setBarCodeMode(1);
            }
            if ("2".equals(elecCodeRuleOut.getCodeRule())) {
                sysPara.setBarCodeMode(3);
            }
        }

        boolean isdzcm = false;
        boolean isNeedFindMdm = true;
        DzcGoodsDetail dzc = null;
        boolean isNeedFindDzc = true;

        int priceMode = 0;
        String originalBarNo = null;
        int disMode = 0;
        double disValue = 0d;

        int barNoMode = sysPara.getBarCodeMode();
        Goods goods = new Goods();
        GoodsInfo goodsInfo = null;
        GetGoodsDetailIn getGoodsDetailIn = new GetGoodsDetailIn();
        List<GoodsInfo> goodsInfos = null;
        // Analysed with calcMode "0"; the analysed code replaces barNo, and originalBarNo comes
        // from the analysis.
        AnalyzeBarcodeDef codeInfo = posLogicCompoment.analyzeCodeInfo(barNoMode, queryGoodIn.getBarNo(), "0");
        if (!codeInfo.getValidate()) {
            return ServiceResponse.buildFailure(session, "100000", "该条形码无法通过校验，请重新录入");
        }
        queryGoodIn.setBarNo( codeInfo.getBarNo());
        isNeedFindDzc = codeInfo.getIsNeedFindDzc();
        priceMode = codeInfo.getPriceMode();
        originalBarNo = codeInfo.getOriginalBarNo();
        disMode = codeInfo.getDisMode();
        disValue = codeInfo.getDisValue();
        barNoMode = codeInfo.getBarNoMode();
        // Codes of at most 18 characters get a direct top-category lookup; an exact barNo match on
        // the first result skips the scale parsing and the second lookup.
        if (codeInfo.getBarNo().length() <= 18) {
            getGoodsDetailIn = GetGoodsDetailIn.transferQueryGoodInToOrderQueryIn(queryGoodIn, barNoMode);
            goodsInfos = GetGoodsInfoWithTopCategory(getGoodsDetailIn, session);
            if (null != goodsInfos && goodsInfos.size() > 0) {
                if (codeInfo.getBarNo().equals(goodsInfos.get(0).getBarNo())) {
                    isNeedFindMdm = false;
                }
            }
        }
        if (isNeedFindMdm) {
            if ("0".equals(respElec.getReturncode())) {
                List<ElecScaleCodeRule> elecCodeRules = elecCodeRuleOut.getElecscalecoderule();
                //如果需要识别美加码码，则由pos做美加码逻辑。
                if (isNeedFindDzc && elecCodeRules.size() > 0) {
                    dzc = posLogicCompoment.analyzeBarcode(queryGoodIn.getBarNo(), elecCodeRules, elecCodeRules.get(0).getExpModeMMDDDays(), elecCodeRules.get(0).getExpModeDDHHDays(), elecCodeRuleOut.getCodeRule());
                    // An expired label is refused on any order type here, since there is no order
                    // to check.
                    if (dzc.getRetCode() == 2) {
                        return ServiceResponse.buildFailure(session, "100000", "该商品已过期，不允许销售");
                    }
                    if (dzc.getRetCode() == 1) {
                        isdzcm = true;
                    }
                }
            }

            if (isdzcm) {
                getGoodsDetailIn = GetGoodsDetailIn.transferQueryGoodInToOrderQueryIn(queryGoodIn, dzc, barNoMode);
            } else {
                getGoodsDetailIn = GetGoodsDetailIn.transferQueryGoodInToOrderQueryIn(queryGoodIn, barNoMode);
            }
            goodsInfos = GetGoodsInfoWithTopCategory(getGoodsDetailIn, session);

            // Without a result, a scale code fails; a plain code with no discount value and
            // shorter than 13 characters is padded with '0' to 13 and tried once more; anything
            // else fails.
            if (null == goodsInfos || goodsInfos.size() == 0) {
                if (isdzcm) {
                    return ServiceResponse.buildFailure(session, "100000", "未查找到该商品", new Object[]{new Object()});
                }

                //如果查主档没有找到记录，且无比例折扣、编码不足13位，则左补零至13位再查一次
                if (disValue == 0d && getGoodsDetailIn.getCode().length() < 13) {
                    getGoodsDetailIn.setCode(Convert.padLeft(getGoodsDetailIn.getCode(), '0', 13));
                    goodsInfos = GetGoodsInfoWithTopCategory(getGoodsDetailIn, session);
                    if (null == goodsInfos || goodsInfos.size() == 0) {
                        return ServiceResponse.buildFailure(session, "100000", "未查找到该商品", new Object[]{new Object()});
                    }
                } else {
                    return ServiceResponse.buildFailure(session, "100000", "未查找到该商品", new Object[]{new Object()});
                }
            }
        }

        // 取第一条
        goodsInfo = goodsInfos.get(0);
        // 名称中的引号替换为全角引号，方便入库
        String goodsName = goodsInfo.getGoodsName();
        if (null != goodsName) {
            goodsName = goodsName.replace("\"", "”");
            goodsName = goodsName.replace("'", "’");
        }
        goodsInfo.setGoodsName(goodsName);

        LOGGER.info("SALEPRICE=" + goodsInfo.getSalePrice() + "PRICEMODE=" + priceMode);
        LOGGER.info("电子秤标识：" + goodsInfo.getEscaleFlag());

        // 称重的商品
        if (isdzcm) {
            // 赋美加码数据
            goodsInfo.setEWCCodeAmount(dzc.getDzcmjg());
            goodsInfo.setEWCCodeNum(dzc.getDzcmsl());
            goodsInfo.setExpTime(dzc.getExpTime());
            // 主档单价为0时取美加码的单价
            if (goodsInfo.getSalePrice() == 0d) {
                goodsInfo.setSalePrice(dzc.getDzcmjg());
            }
            // Scale goods are priced at quantity 1 from the label's quantity and amount; a null
            // result fails.
            goods = posLogicCompoment.CalcGoodsAmount(goodsInfo, queryGoodIn.getAssistantId(), isdzcm, dzc.getDzcmsl(), dzc.getDzcmjg(), eleMode, originalBarNo, 1.0);
            if (goods == null) {
                return ServiceResponse.buildFailure(session, "100000", "该商品资料有误", new Object[]{new Object()});
            }
        } else {
            // 电子秤商品，非电子秤条码，用正则匹配或内码匹配出来的商品，不给编码扫描
            if (isNeedFindMdm && (goodsInfo.getEscaleFlag() == 1)) {
                return ServiceResponse.buildFailure(session, "100000", "秤码商品不能使用编码查询", new Object[]{new Object()});
            }
            // Plain goods are copied at quantity 1 and marked "N" for the scale flag.
            Goods.transferGoodsInfoToGoods(goodsInfo, goods, 1.0);
            goods.setEscaleFlag("N");
        }
        // 非电子秤商品的处理
        if (!isNeedFindDzc || originalBarNo.equals(goodsInfo.getBarNo())) {
            goodsInfo.setEscaleFlag(0);
        }

        goods.setGuid(UUIDUtils.buildGuid());
        goods.setGoodsCode(goodsInfo.getGoodsCode());

        LOGGER.info("PRICEMODE=" + priceMode + ",DISVALUE=" + disValue + ",DISMODE=" + disMode + ",SALEAMOUNT=" + goods.getSaleAmount());
        String discType = "0";
        //只有优码定价 如果是定价类型2  则按照折扣/进行折扣后 再送限时促销系统进行组条码限时折扣计算分摊
        if (priceMode == 2 && ManipulatePrecision.doubleCompare(disValue, 0.00, 2) > 0) {
            goods = posLogicCompoment.calcGoodsBarcodeDiscBeforeSingle(goods, disMode, disValue, discType);
        }
        // calcMode "2" overrides price, amount and value with the reference price before
        // promotions.
        if ("2".equals(queryGoodIn.getCalcMode())) {
            goods.setSalePrice(queryGoodIn.getRefPrice());
            goods.setSaleAmount(queryGoodIn.getRefPrice());
            goods.setSaleValue(queryGoodIn.getRefPrice());
        }
        // The goods number is set to the code as returned by the analysis.
        goods.setGoodsNo(originalBarNo);

        CalcsingleIn calcsingleIn = CalcsingleIn.build(goods, queryGoodIn);

        ServiceResponse response = promotionCentreService.queryPriceCalcsingle(restTemplate, session, calcsingleIn);
        if ("0".equals(response.getReturncode())) {
            CalcsingleOut calcsingleOut = (CalcsingleOut) response.getData();
            BillDetail billDetail = calcsingleOut.getBillDetail();
            List<SellDetail> sellDetails = billDetail.getSellDetails();
            SellDetail sellDetail = sellDetails.get(0);

            double noDiscAmount = 0d, popDiscAmount = 0d;
            if ((sellDetail.getSellPopDetails() != null && sellDetail.getSellPopDetails().size() > 0)) {
                for (SellPopDetail sellPopDetail : sellDetail.getSellPopDetails()) {
                    // Each promotion line is sorted: event types listed in the calcPriceType
                    // parameter add to noDiscAmount, the two barcode-discount groups set the
                    // barcode discount rounded to cents, lines described with 基础积分 are ignored,
                    // and the rest add to popDiscAmount.
                    if (null != sysPara.getCalcPriceType() && !sysPara.getCalcPriceType().isEmpty()
                            && StringUtils.isNotBlank(sellPopDetail.getPopEventType()) && sysPara.getCalcPriceType().indexOf(sellPopDetail.getPopEventType()) != -1) {
                        noDiscAmount += sellPopDetail.getDiscountAmount();
                    } else if (YPopStatusType.pop_policy_group_barcode_discA.equals(sellPopDetail.getPopPolicyGroup()) ||
                            YPopStatusType.pop_policy_group_barcode_discB.equals(sellPopDetail.getPopPolicyGroup())) {
                        goods.setBarcodeDiscount(ManipulatePrecision.doubleConvert(sellPopDetail.getDiscountAmount(), 2, 1));
                    } else {
                        if (StringUtils.isNotBlank(sellPopDetail.getPopDescribe()) && sellPopDetail.getPopDescribe().indexOf("基础积分") != -1) {
                            continue;
                        } else {
                            popDiscAmount += sellPopDetail.getDiscountAmount();
                        }
                    }
                }
            }
            // Derived amounts, e.g. list amount 100.00, total discount 15.00 and non-discount
            // amount 5.00 give real discount 10.00, sale amount 85.00 and list price 95.00.
            goods.setNoDisAmountValue(ManipulatePrecision.doubleConvert(noDiscAmount));
            goods.setPopDiscountValue(ManipulatePrecision.doubleConvert(popDiscAmount));
            goods.setSaleValue(sellDetail.getListAmount());

            goods.setAdjustDiscountValue(posLogicCompoment.getAdjustDiscount(goods));
            goods.setTotalDiscountValue(posLogicCompoment.getZZK(goods));
            //结算优惠都需除时价优惠
            goods.setRealTotalDiscountValue(ManipulatePrecision.doubleConvert(goods.getTotalDiscountValue() - goods.getNoDisAmountValue()));
            //结算时可以不是应付价格，要除去免折扣
            goods.setSaleAmount(ManipulatePrecision.doubleConvert(goods.getSaleValue() - goods.getTotalDiscountValue()));
            //标价金额需是扣除不优惠促销明细费用
            goods.setListPrice(ManipulatePrecision.doubleConvert(goods.getSaleValue() - goods.getNoDisAmountValue()));
        }

        // The same request is sent again with consumers type "01"; its promotion lines, except the
        // calcPriceType ones, become the goods' promotion details.
        calcsingleIn.getBillDetail().setConsumersType("01");
        response = promotionCentreService.queryPriceCalcsingle(restTemplate, session, calcsingleIn);
        if (response.getReturncode().trim().equals("0")) {
            CalcsingleOut calcsingleOut = (CalcsingleOut) response.getData();
            BillDetail billDetail = calcsingleOut.getBillDetail();
            List<SellDetail> sellDetails = billDetail.getSellDetails();
            SellDetail sellDetail = sellDetails.get(0);

            if (sellDetail.getSellPopDetails() != null && sellDetail.getSellPopDetails().size() > 0) {
                for (SellPopDetail sellPopDetail : sellDetail.getSellPopDetails()) {
                    if (null != sysPara.getCalcPriceType() && !sysPara.getCalcPriceType().isEmpty()
                            && StringUtils.isNotBlank(sellPopDetail.getPopEventType())
                            && sysPara.getCalcPriceType().indexOf(sellPopDetail.getPopEventType()) != -1) {
                        continue;
                    }
                    goods.getPopDetailsInfo().add(PopDetail.transferPopDetail2(sellPopDetail));
                }
            }

            // The custom discount is the first pass's sale amount minus the second pass's, e.g.
            // 85.00 and 80.00 give 5.00.
            goods.setCustomDiscountValue(
                    ManipulatePrecision.doubleConvert(goods.getSaleAmount() - sellDetail.getSaleAmount()));
        }

        // Scale goods show the label amount as list price, replacing the value derived above.
        if (goods.getEWCCodeAmount() > 0) {
            goods.setListPrice(goods.getEWCCodeAmount());
        }

        goodsList.add(goods);
        BaseOutModel out = new BaseOutModel();
        OrderForPos order = new OrderForPos();
        // Converted to POS goods using the calcPriceType parameter.
        order.setGoodsList(Goods.transferGoodsToPosGoodsList(goodsList, sysPara.getCalcPriceType(), true));
        out.setOrder(order);
        return ServiceResponse.buildSuccess(out);
    }

	// Fetches a meal's parts from master data by ssgId, stores them on the cart as the meal detail
	// that choiceMealGoods reads later, and returns the meal price with the selectable parts.
	@Override
	public ServiceResponse getMealGoodsInfo(ServiceSession session, JSONObject paramsObject) {
		// 参数校验
		ServiceResponse validateData = getMealGoodsInfoValidate(session, paramsObject);
		if (!"0".equals(validateData.getReturncode())) {
			return validateData;
		}
		// 获取请求参数
		GetMealGoodsInfoIn getMealGoodsInfoIn = JSONObject.toJavaObject(paramsObject, GetMealGoodsInfoIn.class);
		// 根据流水号获取订单缓存信息
		CacheModel cacheModel = cacheModelService.getCacheModelByFlowNo(getMealGoodsInfoIn.getFlowNo());
		if (cacheModel == null) {
			return ServiceResponse.buildFailure(session, "100000", "购物车不存在，请重新获取交易流水号");
		}
		if (!cacheModel.getOrder().getAllowEditGoods()) {
			return ServiceResponse.buildFailure(session,"100000","订单[{0}]已进入支付环节，不允许修改商品",new Object[]{getMealGoodsInfoIn.getFlowNo()});
		}

		// Any previously cached meal detail is cleared first. The cart is saved only on success,
		// so a failed query leaves the stored meal detail untouched.
		cacheModel.setMealDetail(new SearchMealDetailOut());
		session.setEnt_id(cacheModel.getOrder().getEntId());

		SearchMealDetailIn searchMealDetailIn = new SearchMealDetailIn();
		searchMealDetailIn.setSsgId(getMealGoodsInfoIn.getSsgId());
		// 调用主数据查询套餐明细
		ServiceResponse resp = mainDataCentreService.getMealGoodsFromMDM(restTemplate, session, searchMealDetailIn);
		if (!"0".equals(resp.getReturncode())) {
			return ServiceResponse.buildFailure(session, "100000", "查询套餐商品信息失败");
		}
		
		SearchMealDetailOut out = (SearchMealDetailOut) resp.getData();
		// The result is accepted only when it is non-empty and the returned count equals
		// totalResults. A partial page counts as an error.
		if (null != out && null != out.getSaleGoods() && out.getSaleGoods().size() != 0 && out.getSaleGoods().size() == out.getTotalResults()) {
			// 转换缓存数据
			cacheModel.setMealDetail(out);

			// 查套餐商品信息结构转换
			GetMealGoodsInfoOut mealGoodsOut = new GetMealGoodsInfoOut();
			// The meal price comes from the summary goods of the returned detail.
			mealGoodsOut.setMealSalePrice(out.getSumInfo().getSalePrice());
			mealGoodsOut.setMealGoods(MealGoodsInfoForPos.transferMealGoodsInfoForPos(out));
			
			cacheModelService.saveOrUpdateCacheModel(cacheModel);//保存缓存
			
			return ServiceResponse.buildSuccess(mealGoodsOut);
		}

		return ServiceResponse.buildFailure(session, "100000", "查询套餐商品信息错误");
	}

	/**
	 * 获取套餐商品信息入参校验
	 */
	private ServiceResponse getMealGoodsInfoValidate(ServiceSession session, JSONObject paramsObject) {
		ParamsValidateUtils paramsValidateUtils = new ParamsValidateUtils(session, paramsObject);
		if (!paramsValidateUtils.validate()) {
			return paramsValidateUtils.getServiceResponse();
		}
		return ServiceResponse.buildSuccess("success");
	}
	
	// Adds a meal to the cart from parts chosen against the meal detail cached by
	// getMealGoodsInfo. addModel "1" adds each part as its own line and splits the meal discount
	// across them; addModel "0" adds one summary line whose category properties list the parts.
	// Promotions and totals are then recalculated, and for addModel "1" the meal is refused if the
	// parts cost less on their own.
	@Override
	public ServiceResponse choiceMealGoods(ServiceSession session, JSONObject paramsObject) {
		// 参数校验
		ServiceResponse validateData = choiceMealGoodsInfoValidate(session, paramsObject);
		if (!"0".equals(validateData.getReturncode())) {
			return validateData;
		}
		
		// 获取请求参数
		ChoiceMealGoodsIn choiceMealGoodsIn = JSONObject.toJavaObject(paramsObject, ChoiceMealGoodsIn.class);
		// 根据流水号获取订单缓存信息
		CacheModel cacheModel = cacheModelService.getCacheModelByFlowNo(choiceMealGoodsIn.getFlowNo());
		if (cacheModel == null) {
			return ServiceResponse.buildFailure(session, "100000", "购物车不存在，请重新获取交易流水号");
		}
		if (!cacheModel.getOrder().getAllowEditGoods()) {
			return ServiceResponse.buildFailure(session,"100000","订单[{0}]已进入支付环节，不允许修改商品",new Object[]{choiceMealGoodsIn.getFlowNo()});
		}
		session.setEnt_id(cacheModel.getOrder().getEntId());
		
		SearchMealDetailOut cacheModelMealInfo = cacheModel.getMealDetail();
		
		if (null == choiceMealGoodsIn.getChoice() || choiceMealGoodsIn.getChoice().size() <= 0) {
			return ServiceResponse.buildFailure(session, "100000", "没有传入任何套餐信息");
		}
		if (null == cacheModelMealInfo || null == cacheModelMealInfo.getSaleGoods()) {
			return ServiceResponse.buildFailure(session, "100000", "缓存中没有套餐信息");
		}
		// The choice rows must match the cached meal groups one to one, and the first codes must
		// match. This guards against a choice built from a different meal query than the one
		// cached.
		if (choiceMealGoodsIn.getChoice().size() != cacheModelMealInfo.getSaleGoods().size()) {
			return ServiceResponse.buildFailure(session, "100000", "选择行数与缓存信息不一致，请重新录入");
		}
		if (!choiceMealGoodsIn.getChoice().get(0).getGoodsCode().equals(cacheModelMealInfo.getSaleGoods().get(0).getGoodsCode())) {
			return ServiceResponse.buildFailure(session, "100000", "传入套餐编码与缓存信息不一致，请重新录入");
		}
		
		// 从缓存中获取本套餐的所有子商品信息
		List<Goods> tempGoods  = new ArrayList<>();
		Goods goods = null;
		boolean isAdd = false;
		
		//全套餐加一条商品记录
		List<CategoryProperty> oneModelCpList = new ArrayList<>();
		
		// This is the running sum of the chosen parts' sale amounts, rounded to 2 decimals at each
		// step. It is compared with the order total after promotions.
		double choiceGoodsPrice = 0;
		// The amount payable before this meal is added. Later, subtracting it from the recomputed
		// total isolates this meal's effect.
		double beforeAddAmount = cacheModel.getOrder().getOughtPay();//还没添加之前总金额
		
		for (int i = 0; i < choiceMealGoodsIn.getChoice().size(); i++) {
			// 根据接口选中信息从缓存中取出对应的商品信息
			MealInfoForChoice choiceInfo = choiceMealGoodsIn.getChoice().get(i);
			Stream<MealGoodsInfo> mealStream = cacheModelMealInfo.getSaleGoods().stream();
			// Finds the cached group by smtrid. If no group matches, get(0) throws instead of
			// returning a failure.
			MealGoodsInfo mInfo = mealStream.filter(mealInfo -> {
				if (mealInfo.getSmtrid().equals(choiceInfo.getSmtrid())) {
					return true;
				}
				return false;
			}).collect(Collectors.toList()).get(0);
			// 根据选中信息判断必须选择个数是否符合要求
			long maxQty = mInfo.getOptionNum();
			List<MealDetailForChoice> mealDetails = choiceInfo.getDetail();
			// Each group must have exactly its option count of details, no more and no fewer.
			if (mealDetails.size() != maxQty) {
				return ServiceResponse.buildFailure(session, "100000", "选择套餐商品件数必须选择["+maxQty+"]件");
			}
			
			// 从缓存中取出套餐商品详细列表的商品信息
			for (int j = 0; j < mealDetails.size(); j++) {
				MealDetailForChoice mealDetail = mealDetails.get(j);
				Stream<MealGoodsDetail> mDetailStream = mInfo.getDetail().stream();
				// Looks up the cached detail by smdid. A missing id throws, just like the group
				// lookup above.
				MealGoodsDetail mDetail = mDetailStream.filter(detail -> {
					if (detail.getSmdid().equals(mealDetail.getSmdid())) {
						return true;
					}
					return false;
				}).collect(Collectors.toList()).get(0);
				// 根据接口入参补充信息
				if (choiceMealGoodsIn.getType().equals("3")) {
					mDetail.setEatWay(mealDetail.getEatWay());
					//档口编码
					mDetail.setStallCode(mealDetail.getStallCode());
					//是否有回单打印
					mDetail.setHasBackPrint(mealDetail.getHasBackPrint());
				}
				// 套餐商品明细转换商品实体
				Goods sGoods = MealGoodsDetail.transferMealGoodsDetailToGoods(mDetail, choiceMealGoodsIn.getType());
				sGoods.setFlowNo(cacheModel.getFlowNo());
				
				choiceGoodsPrice = ManipulatePrecision.doubleConvert(choiceGoodsPrice+sGoods.getSaleAmount(),2,1);
				
				// 取套餐汇总信息的舍入方式，没有时默认为 A
				if(null != cacheModelMealInfo.getSumInfo().getPrcutMode() && cacheModelMealInfo.getSumInfo().getPrcutMode().length() != 0) {
					sGoods.setPrcutMode(cacheModelMealInfo.getSumInfo().getPrcutMode());
				}
				else {
					sGoods.setPrcutMode("A");
				}
				
				sGoods.setProcessFlag(cacheModelMealInfo.getSumInfo().getProcessFlag());
				// In mode 1 each chosen part becomes its own line. Each line holds its own copy of
				// that part's properties.
				if ("1".equals(choiceMealGoodsIn.getAddModel())) {
					sGoods.setSGoodsSno(PosLogicServiceImpl.getNewSGoodsSno(cacheModel));
					sGoods.setCategoryPropertys(new ArrayList<>(mealDetail.getCategoryPropertys()));
					tempGoods.add(sGoods);
				}
				// In mode 0 each part becomes a type 9 property entry, followed by copies of its
				// category properties. Everything collects into one combined meal line.
				if ("0".equals(choiceMealGoodsIn.getAddModel())) {
					CategoryProperty cp = new CategoryProperty();
					cp.setPropertyName(sGoods.getGoodsName());
					cp.setPropertyCode(sGoods.getGoodsCode());
					cp.setIsDel(false);
					cp.setIsGoods(true);
					sGoods.setGoodsType("9");
					oneModelCpList.add(cp);
					
					for(CategoryProperty cps: mealDetail.getCategoryPropertys()) {
						CategoryProperty ncp = new CategoryProperty();
						ncp.setPropertyName(cps.getPropertyName());
						ncp.setPropertyCode(cps.getPropertyCode());
						ncp.setIsDel(cps.getIsDel());
						oneModelCpList.add(ncp);
					}
					//商品只加载一次
					if(!isAdd) {
						GoodsInfo mealGoodSumInfo = cacheModelMealInfo.getSumInfo();
						// The summary line is priced once from the meal's summary goods under the
						// terminal operator, then overwritten with the summary fields at quantity
						// 1.
						goods = posLogicServiceImpl.CalcGoodsAmountBeforeSingle(mealGoodSumInfo, 
								cacheModel.getOrder().getTerminalOperator(), false, 0, 0, cacheModel.getEleCodeMode(), mealGoodSumInfo.getBarNo(), 1d);
						
						Goods.transferGoodsInfoToGoods(mealGoodSumInfo, goods, 1);
						
						if(null != cacheModelMealInfo.getSumInfo().getPrcutMode() && cacheModelMealInfo.getSumInfo().getPrcutMode().length() != 0) {
							goods.setPrcutMode(cacheModelMealInfo.getSumInfo().getPrcutMode());
						}
						else {
							goods.setPrcutMode("A");
						}
						isAdd = true;
					}
				}
			}
		}

		// For mode 0 goods was set inside the loop, because the choice list is non-empty and every
		// group has at least one detail. If a group had an option count of 0, goods would still be
		// null here.
		if("0".equals(choiceMealGoodsIn.getAddModel())) {
			goods.setCategoryPropertys(oneModelCpList);
			tempGoods.add(goods);
		}
		//拆分每个商品的优惠分摊
		if("1".equals(choiceMealGoodsIn.getAddModel()) && tempGoods.size()>0){
			//原价
			double allOrgPrice = 0;
			// The meal price is rounded with the meal's own cut mode before the discount is
			// derived from it. Otherwise the shares would split an unrounded amount.
			double mealPrice = ManipulatePrecision.getDetailOverFlow(cacheModelMealInfo.getSumInfo().getSalePrice(), cacheModelMealInfo.getSumInfo().getPrcutMode()); 
			double syftje = 0;
			// Ties keep the first highest-priced part, because only a strictly higher price moves
			// the index.
			int maxPriceIndex = 0;
			double maxPrice = 0;
			for(int i=0; i<tempGoods.size(); i++) {
				Goods sGoods = tempGoods.get(i);
				allOrgPrice = allOrgPrice+sGoods.getSalePrice();
				if (sGoods.getSalePrice() > maxPrice) {
					maxPrice = sGoods.getSalePrice();
					maxPriceIndex = i;
				}
			}
			// 总优惠金额 = 原价合计 - 套餐价
			double zyhje = ManipulatePrecision.getDetailOverFlow(allOrgPrice-mealPrice, cacheModelMealInfo.getSumInfo().getPrcutMode());
			syftje = zyhje;
			
			// Every part except the highest-priced one gets a share proportional to its price,
			// rounded in its own precision mode. In the 20/15/10 example, 15 gets 7*15/45 and 10
			// gets 7*10/45. Each rounded share is subtracted from the remainder syftje.
			for(int i=0;i<tempGoods.size();i++){
				if(i != maxPriceIndex) {
					Goods sGoods = tempGoods.get(i);
					String precisionMode = DataExchageUtils.exchangePrecisionMode(sGoods.getPrcutMode());
					sGoods.setMealDiscountValue(ManipulatePrecision.getDetailOverFlow(zyhje*sGoods.getSalePrice()/allOrgPrice, precisionMode));
					sGoods.setTotalDiscountValue(sGoods.getTotalDiscountValue()+sGoods.getMealDiscountValue());
					sGoods.setRealTotalDiscountValue(ManipulatePrecision.doubleConvert(sGoods.getTotalDiscountValue()-sGoods.getNoDisAmountValue()));
					syftje -= sGoods.getMealDiscountValue();
				}
			}
			// The highest-priced part takes whatever remains, so the rounded shares always add up
			// exactly to the total discount. The parts do not need to be handled in any particular
			// order.
			Goods sGoods = tempGoods.get(maxPriceIndex);
			String precisionMode = DataExchageUtils.exchangePrecisionMode(sGoods.getPrcutMode());
			// In that example, if the shares round to 2.33 and 1.56, the part priced 20 receives
			// 3.11.
			sGoods.setMealDiscountValue(ManipulatePrecision.getDetailOverFlow(syftje, precisionMode));
			sGoods.setTotalDiscountValue(sGoods.getTotalDiscountValue()+sGoods.getMealDiscountValue());
			sGoods.setRealTotalDiscountValue(ManipulatePrecision.doubleConvert(sGoods.getTotalDiscountValue()-sGoods.getNoDisAmountValue()));
		}
		// 对商品信息设置流水号
		int flowId = (cacheModel.getGoodsList()!= null && !cacheModel.getGoodsList().isEmpty()) ? cacheModel.getGoodsList().size() : 0;
		flowId ++;
		for (int i = 0; i < tempGoods.size(); i++) {
			Goods good = tempGoods.get(i);
			good.setFlowId(flowId);
			good.setGuid(UUIDUtils.buildGuid());
			//套餐推送的商品没有category，给category赋值
			if (cacheModel.getOrder().getSysPara().getBarCodeMode() == 2) {
				good.setTempCategory(good.getArtCode());
			}
			cacheModel.getGoodsList().add(good);
			
			flowId ++;
		}
		
		//重新计算促销
		String calcMode = "0";
		if (cacheModel.getPopMode().intValue() == 1) {
			cacheModel = promotionServiceImpl.calcSinglePopAll(session, calcMode, cacheModel, true);
		} else if (cacheModel.getPopMode().intValue() == 2) {
			cacheModel = promotionServiceImpl.calcOrderPop(session, calcMode, cacheModel, false, false, false);
		}
		
		// Totals are recomputed after either promotion path, and alone when popMode is neither 1
		// nor 2.
		posLogicCompoment.calcOrderAmount(cacheModel);
		if("1".equals(choiceMealGoodsIn.getAddModel())) { //全套餐一次性购买
			// In whole-meal mode the order total must not grow by more than the chosen parts cost
			// on their own, compared at 2 decimals. If it does, the request fails before the cache
			// is saved. The goods added to the in-memory list stay unsaved.
			if(ManipulatePrecision.doubleCompare(cacheModel.getOrder().getOughtPay()-beforeAddAmount-choiceGoodsPrice, 0,2)>0) {
                return ServiceResponse.buildFailure(session, "100000", "选中商品单独购买价格更优");
            }
		}
		
		cacheModelService.saveOrUpdateCacheModel(cacheModel);//保存缓存
		ChoiceMealGoodsOut out = new ChoiceMealGoodsOut();
		
		// Single promotion details are removed only from the returned lines, after the cache is
		// saved. The result of the call is not stored back into the list.
		for(int i=0; i<tempGoods.size(); i++) {
			Goods sg = tempGoods.get(i);
			sg = Goods.removeSinglePopDetails(sg);
		}
		
		// The response holds only the lines added for this meal, plus the cart's discount, value
		// and payable totals.
		out.setGoodsList(tempGoods);
		out.setDiscountValue(cacheModel.getOrder().getTotalDiscountValue());
		out.setTotalValue(cacheModel.getOrder().getSaleValue());
		out.setOughtPay(cacheModel.getOrder().getOughtPay());
		out.setFlowNo(cacheModel.getFlowNo());
		
		return ServiceResponse.buildSuccess(out);
	}
	
	// Only the common fields are validated; the choice content is checked inside choiceMealGoods.
	private ServiceResponse choiceMealGoodsInfoValidate(ServiceSession session, JSONObject paramsObject) {
		ParamsValidateUtils paramsValidateUtils = new ParamsValidateUtils(session, paramsObject);
		if (!paramsValidateUtils.validate()) {
			return paramsValidateUtils.getServiceResponse();
		}
		return ServiceResponse.buildSuccess("success");
	}

	@Override
	public ServiceResponse getStallPrintConfig(ServiceSession session, JSONObject paramsObject) {
		// 参数校验
		ParamsValidateUtils paramsValidateUtils = new ParamsValidateUtils(session, paramsObject);
		if (!paramsValidateUtils.validate()) {
			return paramsValidateUtils.getServiceResponse();
		}
		
		//获取入参
		GetStallPrintConfigIn in = JSONObject.toJavaObject(paramsObject, GetStallPrintConfigIn.class);
		//返回出参
		GetStallPrintConfigOut out = new GetStallPrintConfigOut();
		
		// The stall info is requested by shop code and stall code.
		GetStallPrintInfoIn searchIn = new GetStallPrintInfoIn();
		searchIn.setShopCode(in.getShopCode());
		searchIn.setStallCode(in.getStallCode());
		
		ServiceResponse resp = mainDataCentreService.getStallInfo(restTemplate, session, searchIn);
		if (!"0".equals(resp.getReturncode())) {
			out.setBackPrintInfo(new ArrayList<>());
		} else {
			GetStallPrintInfoOut searchOut = (GetStallPrintInfoOut)resp.getData();
			// Print addresses are trimmed, and a null address becomes empty. If the lookup fails,
			// the result is an empty list instead of an error.
			for (StallInfoDef stallInfo : searchOut.getStallinfo()) {
				if (null != stallInfo.getPrintAddress()) {
					stallInfo.setPrintAddress(stallInfo.getPrintAddress().trim());
				} else {
					stallInfo.setPrintAddress("");
				}
			}
			out.setBackPrintInfo(searchOut.getStallinfo());
		}
		
		return ServiceResponse.buildSuccess(out);
	}

	@Override
	public ServiceResponse getStallInfoList(ServiceSession session, JSONObject paramsObject) {
		//数据校验
		ParamsValidateUtils paramsValidateUtils = new ParamsValidateUtils(session, paramsObject);
		if(!paramsValidateUtils.validate()){
			return paramsValidateUtils.getServiceResponse();
		}
		/*转参*/
		GetStallListIn in = JSONObject.toJavaObject(paramsObject, GetStallListIn.class);
		GetStallPrintConfigOut out = new GetStallPrintConfigOut();
		// The list request is keyed by shop code and enterprise code only; no stall code is sent.
		GetStallInfoListIn searchIn = new GetStallInfoListIn();
		searchIn.setShopCode(in.getShopCode());
		searchIn.setErpCode(in.getErpCode());
		ServiceResponse resp=mainDataCentreService.getStallInfoList(restTemplate,session, searchIn);
		// A failed stall lookup still returns success, with an empty print list, so callers cannot
		// tell failure from having no stalls.
		if (!"0".equals(resp.getReturncode())) {
			out.setBackPrintInfo(new ArrayList<StallInfoDef>());
		} else {
			//去掉打印地址首尾的空白字符
			GetStallPrintInfoOut searchOut = (GetStallPrintInfoOut) resp.getData();
			// Print addresses are trimmed in place on the returned stall objects; null addresses
			// are left as they are.
			for (StallInfoDef stallInfo : searchOut.getStallinfo()) {
				if (null != stallInfo.getPrintAddress()) {
					stallInfo.setPrintAddress(stallInfo.getPrintAddress().trim());
				}
			}
			out.setBackPrintInfo(searchOut.getStallinfo());
		}
		return ServiceResponse.buildSuccess(out);
	}
	
	// Looks up one code for an app without a cart and returns a single goods with its total
	// discount and promotion details. Codes starting with "20" get a direct lookup first;
	// otherwise scale rules decide between a scale label and an ordinary or price-change code,
	// each looked up with the code left-padded to 9 characters. Price-change codes adjust the
	// price before the promotion centre is asked for discounts.
	@Override
	public ServiceResponse queryGoodsDetailForApp(ServiceSession session, JSONObject paramsObject) {

		//数据校验
		ParamsValidateUtils paramsValidateUtils = new ParamsValidateUtils(session, paramsObject);
		if(!paramsValidateUtils.validateWithOutFlowNoAndOperator()){
			return paramsValidateUtils.getServiceResponse();
		}
		
		String erpCode=paramsObject.getString("erpCode");
		if(StringUtils.isBlank(erpCode)) {			
			return ServiceResponse.buildFailure(session, "100000", "erpCode 不能为空", new Object[]{new Object()});
		}
		String channel=paramsObject.getString("channel");
		if(StringUtils.isBlank(channel)) {
			return ServiceResponse.buildFailure(session, "100000", "channel 不能为空", new Object[]{new Object()});			
		}
		String barNo=paramsObject.getString("code");
		if(StringUtils.isBlank(barNo)) {
			return ServiceResponse.buildFailure(session, "100000", "code 不能为空", new Object[]{new Object()});						
		}
		//判断企业ID
		if(StringUtils.isBlank(paramsObject.getString("entId"))) {
			return ServiceResponse.buildFailure(session, "100000", "entId不能为空");	
		}
		// A non-numeric entId throws NumberFormatException here instead of returning a failure
		// response. The parsed id overrides the session's enterprise id for every downstream call.
		int eid=Integer.parseInt(paramsObject.getString("entId"));
	    session.setEnt_id(eid);
		/*转参*/
		GetGoodsDetailIn queryGoodIn = JSON.parseObject(paramsObject.toJSONString(), GetGoodsDetailIn.class);
		ElecScaleCodeRuleIn elecScaleCodeRuleIn = new ElecScaleCodeRuleIn();
		elecScaleCodeRuleIn.setErpCode(erpCode);
		elecScaleCodeRuleIn.setMkt(paramsObject.getString("shopCode"));
		// The scale-code rules are fetched before the master-data lookup. Their return code is
		// only checked later, on the path where the first lookup did not find the goods.
		ServiceResponse respElec = posManagerService.getElecCode(restTemplate,session, elecScaleCodeRuleIn);
		
		List<String> codes = new ArrayList<String>();
		codes.add("JYMS");
		
		//是否电子秤码
		boolean isdzcm = false;
		//是否需要先从商品主档中取商品,供验证后返回用
		boolean isNeedFindMdm = true;
		//电子秤码解析结果
		DzcGoodsDetail dzc = null;
		//是否向电子秤查询,如果变价码,走变价逻辑不需要寻找电子秤码信息
		boolean isNeedFindDzc = true;
		int priceMode = 0;
		int disMode = 0;
		double disValue = 0;
		// getGoodsDetail and goodsInfo are replaced on every path that reaches the promotion step.
		GetGoodsDetailOut getGoodsDetail = null;
		GoodsInfo goodsInfo = new GoodsInfo();
		ServiceResponse serviceResponse = null;
		
		// Codes starting with "20" are first looked up as-is in the master data, left-padded with
		// '0' to 9 characters (e.g. "20123" becomes "000020123"). A hit returns the raw
		// master-data result right away, skipping the price-change and promotion steps below.
		if (isNeedFindMdm && queryGoodIn.getCode().startsWith("20")) {
			if(queryGoodIn.getCode().length() < 9) {
				queryGoodIn.setCode(Convert.padLeft(queryGoodIn.getCode(), '0', 9));
			}else {
				queryGoodIn.setCode(queryGoodIn.getCode());
			}
			serviceResponse = mainDataCentreService.getGoodsFromMDM(restTemplate,session, queryGoodIn);
			if (null != serviceResponse && "0".equals(serviceResponse.getReturncode())) {
				getGoodsDetail = (GetGoodsDetailOut) serviceResponse.getData();
				List<GoodsInfo> goodsInfos = getGoodsDetail.getGoods();
				if (null != goodsInfos && goodsInfos.size() > 0) {
					isNeedFindMdm = false;
					goodsInfo = goodsInfos.get(0);
					getGoodsDetail.getGoods().set(0, goodsInfo);
					return ServiceResponse.buildSuccess(getGoodsDetail);
				}
			}
		}	
		if (isNeedFindMdm) {
			//在商品主档中没有找到对应的商品，再确定此条码是电子秤码，变价码，还是普通商品条码
			if ("0".equals(respElec.getReturncode())) {
				ElecScaleCodeRuleOut elecCodeRuleOut = (ElecScaleCodeRuleOut) respElec.getData();
				List<ElecScaleCodeRule> elecCodeRules = elecCodeRuleOut.getElecscalecoderule();
				// The code is checked and may be rewritten to a bare item code. Its price mode,
				// discount mode and discount value come from the barcode itself and drive the
				// price adjustment further down.
				AnalyzeBarcodeDef codeInfo = posLogicCompoment.analyzeCodeInfo(2,queryGoodIn.getCode(),"0");
				if (!codeInfo.getValidate()) {
					return ServiceResponse.buildFailure(session, "100000", "该条形码无法通过校验，请重新录入");
				}else {
				  queryGoodIn.setCode(codeInfo.getBarNo());
				}
				isNeedFindDzc = codeInfo.getIsNeedFindDzc();
				priceMode = codeInfo.getPriceMode();
				disMode = codeInfo.getDisMode();
				disValue = codeInfo.getDisValue();
				// Scale-barcode parsing needs at least one rule, because expiry settings are read
				// from the first rule only. If the rules lookup failed, the code is treated as a
				// normal barcode.
				if (isNeedFindDzc && elecCodeRules.size() > 0){
					//判断码为电子秤码，尝试分析电子秤条码
					dzc = posLogicCompoment.analyzeBarcode(queryGoodIn.getCode(), elecCodeRules, 
							elecCodeRules.get(0).getExpModeMMDDDays(), elecCodeRules.get(0).getExpModeDDHHDays(), 
							elecCodeRuleOut.getCodeRule());
					// A result of 2 means the scale label is expired, so the sale is refused. A
					// result of 1 means the barcode parsed as a scale code. Any other result falls
					// back to a normal lookup.
					if (dzc.getRetCode() == 2) {
						//该商品已过期
						return ServiceResponse.buildFailure(session, "100000", "该商品已过期，不允许销售");
					}else if (dzc.getRetCode() == 1) {
						isdzcm = true;
					}
				}
			}
			// A scale label is looked up by the item code parsed from it, padded to 9 characters
			// like the other paths.
			if (isdzcm) {
				queryGoodIn.setCode(dzc.getCode());
				if(queryGoodIn.getCode().length() < 9) {
					queryGoodIn.setCode(Convert.padLeft(queryGoodIn.getCode(), '0', 9));
				}else {
					queryGoodIn.setCode(queryGoodIn.getCode());
				}
				serviceResponse=mainDataCentreService.getGoodsFromMDM(restTemplate,session, queryGoodIn);
				if(!serviceResponse.getReturncode().trim().equals("0")) {
					return serviceResponse;
				}else{	
					GetGoodsDetailOut goodsDetailOut = (GetGoodsDetailOut) serviceResponse.getData();
					List<GoodsInfo> goodsInfoList = goodsDetailOut.getGoods();
					if(goodsInfoList.size() == 0) {
						return ServiceResponse.buildFailure(session, "100000", "未查找到该商品",new Object[]{new Object()});
					}else {
						goodsInfo = goodsInfoList.get(0);
						// For a scale item, the price and quantity embedded in the label override
						// the master-data price, and priceMode is set to 1.
						goodsInfo.setSalePrice(dzc.getDzcmjg());
						goodsInfo.setEWCCodeAmount(dzc.getDzcmjg());
						goodsInfo.setEWCCodeNum(dzc.getDzcmsl());
						goodsInfo.setExpTime(dzc.getExpTime());
						goodsInfo.setPriceMode(1);
					}
				}	
			}else {
				
				// Ordinary and price-change codes are also left-padded to 9 characters, e.g.
				// "4567" becomes "000004567".
				if(queryGoodIn.getCode().length() < 9) {
					queryGoodIn.setCode(Convert.padLeft(queryGoodIn.getCode(), '0', 9));
				}else {
					queryGoodIn.setCode(queryGoodIn.getCode());
				}
				
				serviceResponse = mainDataCentreService.getGoodsFromMDM(restTemplate,session, queryGoodIn);
				
				if(!serviceResponse.getReturncode().equals("0")) { 
					return serviceResponse;
				}else {
					getGoodsDetail=(GetGoodsDetailOut) serviceResponse.getData();
					List<GoodsInfo> goodsInfoList = getGoodsDetail.getGoods();
					if(goodsInfoList.size() == 0) {
						return ServiceResponse.buildFailure(session, "100000", "未查到该商品",new Object[]{new Object()});
					}else {
						goodsInfo=goodsInfoList.get(0);
					}
				}
			}
	    }
		LOGGER.info("PRICEMODE="+priceMode+",DISVALUE="+disValue+",DISMODE="+disMode+",SALEAMOUNT="+goodsInfo.getSalePrice());
		// Only a price-change barcode (priceMode 2) with a discount above 0 at 2-decimal precision
		// adjusts the price here, and the item is then marked priceMode 1. With priceMode 0 from
		// the early return paths, this block never runs.
		if(priceMode == 2 && ManipulatePrecision.doubleCompare(disValue, 0, 2) > 0) {//根据变价折扣计算商品应收
			goodsInfo.setPriceMode(1);
			// disMode 1 takes a fixed amount off with a floor of 0: 10.00 less 3.00 is 7.00, and
			// 2.50 less 3.00 is 0.
			if(disMode == 1) {
				//金额折让
				if(ManipulatePrecision.doubleCompare(disValue, goodsInfo.getSalePrice(), 2) >= 0) {
					goodsInfo.setSalePrice(0);
				}else {
					goodsInfo.setSalePrice(ManipulatePrecision.doubleConvert(goodsInfo.getSalePrice() - disValue));
				}
			}else if(disMode == 2) {
				//交易折扣率
				String precisionMode = goodsInfo.getPrcutMode();
				// Rate discount: values above 100 are refused, yet the price is computed as price
				// minus price times disValue. So disValue acts as a fraction in that formula, and
				// a value like 0.2 on 10.00 gives 8.00 before rounding.
				if(ManipulatePrecision.doubleCompare(disValue, 100, 2) > 0) {
					return ServiceResponse.buildFailure(session, "100000", "变价条形码折扣率不允许大于100");
				}else {
					goodsInfo.setSalePrice(ManipulatePrecision.getDetailOverFlow((goodsInfo.getSalePrice() - (goodsInfo.getSalePrice() * disValue)), precisionMode));
				}
			}else if(disMode == 3) {
				//直接做价，售价大于变价金额时按变价金额
				if(ManipulatePrecision.doubleCompare(goodsInfo.getSalePrice(), disValue, 2) > 0) {
					String precisionMode = DataExchageUtils.exchangePrecisionMode(goodsInfo.getPrcutMode());
					goodsInfo.setSalePrice(ManipulatePrecision.getDetailOverFlow(disValue, precisionMode));
				}
			}
		}
		getGoodsDetail = new GetGoodsDetailOut();
		// Priced through the promotion centre with the goods as adjusted above and the lookup
		// request.
		CalcsingleIn calcsingleIn = CalcsingleIn.build(goodsInfo, queryGoodIn);
		ServiceResponse response = promotionCentreService.queryPriceCalcsingle(restTemplate,session,calcsingleIn);
		
		// If the promotion service fails, the goods are still returned without discount or
		// promotion details instead of failing the whole query.
		if(!"0".equals(response.getReturncode())) {
			
			GoodsInfoForApp goodsforApp = GoodsInfoForApp.transferGoodsInfoToGoods(goodsInfo,1);
			GetGoodsForApplOut out = new GetGoodsForApplOut();
			out.setGoods(new ArrayList<GoodsInfoForApp>());
			out.getGoods().add(goodsforApp);
			out.setTotalResult(1);
			return ServiceResponse.buildSuccess(out);
		}
		CalcsingleOut calcsingleOut = (CalcsingleOut) response.getData();
		
		BillDetail billDetail= calcsingleOut.getBillDetail();
		List<SellDetail> sellDetails = billDetail.getSellDetails();
		// This assumes the promotion result holds at least one sell line; only the first is used.
		SellDetail sellDetail = sellDetails.get(0);

		List<PopDetailForApp> popDetails = new ArrayList<PopDetailForApp>();
		if(sellDetail.getSellPopDetails() != null && sellDetail.getSellPopDetails().size() >0) {
			popDetails = PopDetail.transferAppPopDetails(sellDetail.getSellPopDetails());
		}
		GoodsInfoForApp goodsforApp = GoodsInfoForApp.transferGoodsInfoToGoods(goodsInfo,1);
		goodsforApp.setTotalDiscountAmount(sellDetail.getTotalDiscount());
		goodsforApp.setPopDetails(popDetails);
			
		GetGoodsForApplOut out = new GetGoodsForApplOut();
		out.setGoods(new ArrayList<GoodsInfoForApp>());
		out.getGoods().add(goodsforApp);
		out.setTotalResult(1);
		return ServiceResponse.buildSuccess(out);
	
	}

	/**
	 * 单品打折
	 */
	@Override
	public ServiceResponse singleDisc(ServiceSession session, JSONObject paramsObject) {

		//数据校验
		ParamsValidateUtils paramsValidateUtils = new ParamsValidateUtils(session,paramsObject);
		if(!paramsValidateUtils.validate()){
			return paramsValidateUtils.getServiceResponse();
		}

		// Applies a discount rate to one cart line found by guid after checking the grant's
		// single-line discount privilege, then recomputes totals, saves and logs the payable drop;
		// discountRate, guid and flowNo are required.
		Double discountRate = paramsObject.getDouble("discountRate");
		if(discountRate == null){
			return ServiceResponse.buildFailure(session, "100000", "单行折扣必须包含参数[{0}]", new Object[]{"折扣率不能为空"});
		}

		String guid = paramsObject.getString("guid");
		if(guid == null || guid.isEmpty()){
			return ServiceResponse.buildFailure(session, "100000", "单行折扣必须包含参数[{0}]", new Object[]{"商品行唯一行号不能为空"});
		}

		String flowNo = paramsObject.getString("flowNo");
		if(flowNo == null || flowNo.isEmpty()){
			return ServiceResponse.buildFailure(session, "100000", "单行折扣必须包含参数[{0}]", new Object[]{"flowNo不能为空"});
		}
		
		CacheModel cacheModel = cacheModelService.getCacheModelByFlowNo(flowNo);
		if(cacheModel == null){
			return ServiceResponse.buildFailure(session, "100000", "订单[{0}]已失效，请重新生成订单", new Object[]{flowNo});
		}
		if(!cacheModel.getOrder().getAllowEditGoods()){
			return ServiceResponse.buildFailure(session, "100000", "订单[{0}]已进入支付环节，不允许修改商品", new Object[]{flowNo});
		}
		Goods existGood = Goods.findGoods(guid, cacheModel.getGoodsList());
		if(null == existGood) {
			return ServiceResponse.buildFailure(session, "100000", "单行折扣商品无法找到");
		}
		
		int flowId = existGood.getFlowId();
		String accreditNo = paramsObject.getString("accreditNo");
		// The amount payable before the discount is captured so the work log can record the
		// difference.
		double oldAmount = cacheModel.getOrder().getOughtPay();

		if(StringUtils.isBlank(accreditNo)) {
			// Without an explicit authoriser, the current grant holder's number is used.
			accreditNo = cacheModel.getCurGrant().getGh();
		}
		//校验当前授权人是否允许单品打折
		if(cacheModel.getCurGrant().getPrivdpzkl() < 0 ){
			
			if(null!=cacheModel.getCurTempGrant() && StringUtils.isNotEmpty(cacheModel.getCurTempGrant().getGh())){
				cacheModelService.saveOrUpdateCacheModel(cacheModel);
			}
			return ServiceResponse.buildFailure(session,"1000","当前授权人员不允许单品打折");
		}
		
		// The rate, authoriser and the line's flowId go to the rebate calculation, which returns
		// the updated cart or a -1 result.
		cacheModel = posLogicServiceImpl.CalcGoodsRebateByRateBeforeSingle(cacheModel, flowId,accreditNo, discountRate);
		// A calc result of -1 marks failure, and the recalculated model is not saved. For error
		// code "1000" with a temporary grant, the cache is reloaded by flow number and saved
		// again, so the failed recalculation is dropped and the stored copy stays as it was.
		if(-1 == cacheModel.getCalcResult()){

			String errCode = "100000";
			String errMsg = cacheModel.getErrMsg();
			if(StringUtils.isNotBlank(cacheModel.getErrCode())){

				errCode = cacheModel.getErrCode();
				if("1000".equals(cacheModel.getErrCode()) && null != cacheModel.getCurTempGrant() && StringUtils.isNotEmpty(cacheModel.getCurTempGrant().getGh())){
					cacheModel = cacheModelService.getCacheModelByFlowNo(flowNo);
					cacheModelService.saveOrUpdateCacheModel(cacheModel);
				}
			}
			return ServiceResponse.buildFailure(session, errCode, errMsg);

		}

		// Order totals must be recalculated before saving; otherwise the stored order and the
		// logged amount would still show the pre-discount payable.
		posLogicCompoment.calcOrderAmount(cacheModel);
		cacheModel = cacheModelService.saveOrUpdateCacheModel(cacheModel);

		//记录工作日志
		double newAmount = cacheModel.getOrder().getOughtPay();
		// The logged value is old minus new payable, i.e. the discount granted. Example: 100.00
		// before and 85.00 after logs 15.00.
		asyncTask.sendWorkLog(session, cacheModel.getOrder(), WorkLogType.singleDisc, 
				ManipulatePrecision.doubleConvert(oldAmount - newAmount), 
				existGood.getGoodsName(), existGood.getGoodsCode());

		//转参
		BaseOutModel out = new BaseOutModel();
		out.setOrder(OrderForPos.toOrderForPosSingle(cacheModel));
		return ServiceResponse.buildSuccess(out);
		
	}

    @Override
    public ServiceResponse singleDiscAmount(ServiceSession session, JSONObject paramsObject) {
        ParamsValidateUtils paramsValidateUtils = new ParamsValidateUtils(session, paramsObject);
        if (!paramsValidateUtils.validate()) {
            return paramsValidateUtils.getServiceResponse();
        }
        // Applies a fixed amount off one cart line found by guid; discountAmount, guid and flowNo
        // are required, and mode is read from the request body.
        Double discountAmount = paramsObject.getDouble("discountAmount");
        if (discountAmount == null) {
            return ServiceResponse.buildFailure(session, "100000", "单行折让必须包含参数[{0}]",
                    new Object[]{"折让金额不能为空"});
        }

        String accreditNo = paramsObject.getString("accreditNo");
        String guid = paramsObject.getString("guid");
        if (guid == null || guid.isEmpty()) {
            return ServiceResponse.buildFailure(session, "100000", "单行折扣必须包含参数[{0}]",
                    new Object[]{"商品行唯一行号不能为空"});
        }

        String flowNo = paramsObject.getString("flowNo");
        if (flowNo == null || flowNo.isEmpty()) {
            return ServiceResponse.buildFailure(session, "100000", "单行折扣必须包含参数[{0}]",
                    new Object[]{"flowNo不能为空"});
        }
        SingleDiscAmountIn in = JSON.parseObject(paramsObject.toJSONString(), SingleDiscAmountIn.class);

        // 获取缓存模型
        CacheModel cacheModel = cacheModelService.getCacheModelByFlowNo(flowNo);
        if (cacheModel == null) {
            return ServiceResponse.buildFailure(session, "100000", "订单[{0}]已失效，请重新生成订单",
                    new Object[]{flowNo});
        }

        // 已到付款环节
        if (!cacheModel.getOrder().getAllowEditGoods()) {
            return ServiceResponse.buildFailure(session, "100000", "订单[{0}]已进入支付环节，不允许修改商品",
                    new Object[]{flowNo});
        }

        Goods existGood = Goods.findGoods(guid, cacheModel.getGoodsList());
        if (null == existGood) {
            return ServiceResponse.buildFailure(session, "100000", "单行折扣商品无法找到");
        }
        int flowId = existGood.getFlowId();

        if (StringUtils.isBlank(accreditNo)) {
            // Without an explicit accreditNo, the discount is attributed to the current grant
            // holder's gh, so the later rebate call always receives a non-blank authoriser when
            // the grant has one.
            accreditNo = cacheModel.getCurGrant().getGh();
        }

        // 判断当前授权人员折扣率
        if (cacheModel.getCurGrant().getPrivdpzkl() < 0d) {
            if (null != cacheModel.getCurTempGrant() && StringUtils.isNotEmpty(cacheModel.getCurTempGrant().getGh())) {
                cacheModelService.saveOrUpdateCacheModel(cacheModel);
            }

            return ServiceResponse.buildFailure(session, "1000", "当前授权人员不允许单品打折");
        }

        // The payable amount is captured before the rebate so the work log can record the
        // difference. For example, an oughtPay of 100.00 that becomes 92.50 logs 7.50.
        double oldAmount = cacheModel.getOrder().getOughtPay();
        // The amount, the request's mode and the line's flowId go to the rebate calculation; the
        // cart it returns is the one saved.
        cacheModel = this.posLogicServiceImpl.CalcGoodsRebateByAmountBeforeSingle(cacheModel, flowId, accreditNo,
                discountAmount, in.getMode(), false);
        if (-1 == cacheModel.getCalcResult()) {
            String errCode = "100000";
            String errMsg = cacheModel.getErrMsg();
            if (StringUtils.isNotBlank(cacheModel.getErrCode())) {
                errCode = cacheModel.getErrCode();

                // 存在临时授权时重新读取并保存缓存
                if ("1000".equals(cacheModel.getErrCode()) && null != cacheModel.getCurTempGrant()
                        && StringUtils.isNotEmpty(cacheModel.getCurTempGrant().getGh())) {
                    // On error code 1000 with a temporary grant, the cache is re-read by flowNo
                    // and saved again. The in-memory model from the failed rebate calculation is
                    // thrown away, and the stored copy is rewritten unchanged.
                    cacheModel = cacheModelService.getCacheModelByFlowNo(flowNo);
                    cacheModelService.saveOrUpdateCacheModel(cacheModel);
                }
            }
            return ServiceResponse.buildFailure(session, errCode, errMsg);
        }

        // 更新缓存商品
        cacheModel = cacheModelService.saveOrUpdateCacheModel(cacheModel);
        // 计算结果
        double newAmount = cacheModel.getOrder().getOughtPay();
        asyncTask.sendWorkLog(session, cacheModel.getOrder(), WorkLogType.singleDiscAmount,
                ManipulatePrecision.doubleConvert(oldAmount - newAmount), existGood.getGoodsName(),
                existGood.getGoodsCode());
        BaseOutModel out = new BaseOutModel();
        out.setOrder(OrderForPos.toOrderForPosSingle(cacheModel));
        return ServiceResponse.buildSuccess(out);
    }

    @Override
    public ServiceResponse saveGoodsList(ServiceSession session, JSONObject paramsObject) {

        // A null session or null params fail with a bare code and no message.
        if (session == null)
            return ServiceResponse.buildFailure(session, "50001");

        if (paramsObject == null)
            return ServiceResponse.buildFailure(session, "50003");

        if (StringUtils.isBlank(paramsObject.getString("tradeno"))) {
            return ServiceResponse.buildFailure(session, "10000", "所需公共字段必须包含参数[{0}]",
                    new Object[]{"tradeno"});
        }

        // The whole request body is stored as the barcode cache keyed by tradeno. addBatchGoods
        // later reads its barcodeList back by that tradeno.
        BarcodeCacheModel model = JSON.parseObject(paramsObject.toJSONString(), BarcodeCacheModel.class);
        // The store's response is returned unchanged, success or failure.
        ServiceResponse response = barcodeCacheModelService.saveOrUpdateBarcodeCacheModel(model);

        return response;

    }

    // Adds every barcode stored under a tradeno to the cart. Each barcode is looked up, its main
    // barcode row chosen, checked and priced; rows priced below 0.1 or not priceable are skipped,
    // while lookup failures and limit breaches fail the whole request before anything is added.
    // New lines are appended, promotions or totals recalculated, lines counted and the cart saved.
    @Override
    public ServiceResponse addBatchGoods(ServiceSession session, JSONObject paramsObject) {
        ServiceResponse validateData = addBatchGoodsValidate(session, paramsObject);
        if (!"0".equals(validateData.getReturncode())) {
            return validateData;
        }

        AddBatchGoodsInDef in = JSONObject.toJavaObject(paramsObject, AddBatchGoodsInDef.class);

        // 获取tradeno
        String tradeno = in.getTradeno();
        // 获取flowNo
        String flowNo = in.getFlowNo();

        // 读取缓存
        BarcodeCacheModel barcodeCacheModel = barcodeCacheModelService.getBarcodeCacheModel(tradeno);
        // 读取购物车
        CacheModel cacheModel = cacheModelService.getCacheModelByFlowNo(flowNo);
        // 是否建立过订单
        if (cacheModel == null) {
            return ServiceResponse.buildFailure(session, "100000", "购物车不存在");
        }

        // 判断是否建立了缓存
        if (barcodeCacheModel == null) {
            return ServiceResponse.buildFailure(session, "100000", "tradeno不存在");
        }

        // 印花换购不允许增加商品
        if ("Y12".equals(cacheModel.getOrder().getOrderType())) {
            return ServiceResponse.buildFailure(session, "100000", "订单[{0}]为印花换购订单，不允许添加预销售信息",
                    new Object[]{flowNo});
        }

        // 已到付款环节
        if (!cacheModel.getOrder().getAllowEditGoods()) {
            return ServiceResponse.buildFailure(session, "100000", "订单[{0}]已进入支付环节，不允许修改商品",
                    new Object[]{flowNo});
        }

        // Sale date and extract time are stamped only while the order has no seqNo, so later
        // batches keep the first stamp.
        if (StringUtils.isBlank(cacheModel.getOrder().getSeqNo())) {
            LocalDateTime dateTime = LocalDateTime.now();
            DateTimeFormatter df = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
            String nowDateTime = dateTime.format(df).toString();
            cacheModel.getOrder().setSaleDate(nowDateTime);
            cacheModel.getOrder().setSaleExtractTime(nowDateTime);
        }
        // The session's entity id is overwritten with the order's, so master-data lookups use the
        // order's entity.
        session.setEnt_id(cacheModel.getOrder().getEntId());

        List<Goods> goodsList = new ArrayList<>();
        double totalQty = 0d;
        List<String> guidList = new ArrayList<>();

        // 获取flowId
        int flowId = (cacheModel.getGoodsList() == null || cacheModel.getGoodsList().isEmpty()) ? 0
                : cacheModel.getGoodsList().size();
        for (GoodsBarcode goodsBarcode : barcodeCacheModel.getBarcodeList()) {
            // 获取商品数量
            String qtystring = goodsBarcode.getQty();
            // 类型转换
            double qty = CastUtil.castDouble(qtystring);
            // 总数量
            totalQty = ManipulatePrecision.add(totalQty, qty);
            // 获取商品贴码即条码
            String barcode = goodsBarcode.getBarcode();

            // 通过网络API查询商品信息
            GetGoodsDetailIn getGoodsDetailIn = new GetGoodsDetailIn();
            getGoodsDetailIn.setEntId(session.getEnt_id());

            // 输入内容
            getGoodsDetailIn.setShopCode(cacheModel.getOrder().getShopCode());
            getGoodsDetailIn.setTerminalNo(in.getTerminalNo());
            getGoodsDetailIn.setCode(barcode);
            getGoodsDetailIn.setSearchType(in.getSearchType());
            getGoodsDetailIn.setOrgCode(in.getOrgCode());
            getGoodsDetailIn.setErpCode(in.getErpCode());

            // 根据条码从主数据中心查询出商品信息
            ServiceResponse resp = mainDataCentreService.getGoodsFromMDM(restTemplate, session, getGoodsDetailIn);

            // 网络是否调用成功
            if (!"0".equals(resp.getReturncode())) {
                // A failed lookup fails the whole batch, with the service's data text in the
                // message.
                return ServiceResponse.buildFailure(session, "100000", "请求主数据中心查询商品信息失败[{0}]",
                        new Object[]{resp.getData().toString()});
            }

            GetGoodsDetailOut goodsDetail = (GetGoodsDetailOut) resp.getData();
            if (goodsDetail.getGoods().size() == 0) {
                return ServiceResponse.buildFailure(session, "100000", "没有从商品资料中找到货号为[{0}]的商品",
                        new Object[]{barcode});
            }

            // 取首个商品
            GoodsInfo goodsInfo = goodsDetail.getGoods().get(0);

            // 获取主商品
            if (goodsDetail.getGoods().size() > 1) {
                for (GoodsInfo g : goodsDetail.getGoods()) {
                    if (g.getMainBarcodeFlag()) {
                        goodsInfo = g;
                        break;
                    }
                }
            }

            boolean isdzcm = false;
            // 判断当前商品单价是否符合规则
            if (goodsInfo.getSalePrice() < 0.1) {
                continue;
            }

            // 判断商品是否允许销售
            if (SellType.ISSALE(cacheModel.getOrder().getOrderType()) && !goodsInfo.isAllowSale()) {
                return ServiceResponse.buildFailure(session, "100000", "商品" + barcode + "为非允许销售状态");
            }

            // 计算商品金额
            Goods goods = posLogicService.CalcGoodsAmountBeforeSingle(goodsInfo, in.getAssistantId(), isdzcm, 0d, 0d,
                    cacheModel.getEleCodeMode(), barcode, qty);

            if (null == goods)
                continue;

            // 商品数量超过单行可售最大数量提示
            if (cacheModel.getMaxSaleGoodsQuantity() > 0d && qty > cacheModel.getMaxSaleGoodsQuantity()) {
                return ServiceResponse.buildFailure(session, "100000", "货号为[{0}]的商品数量超出单行可售最大数量",
                        new Object[]{barcode});

            }

            // 商品价格超出系统设置的最大零售价
            if (cacheModel.getMaxSaleGoodsMoney() > 0d && goods.getSalePrice() > cacheModel.getMaxSaleGoodsMoney()) {
                return ServiceResponse.buildFailure(session, "100000", "货号为[{0}]的商品价格超出系统最大零售价",
                        new Object[]{barcode});

            }

            // 商品信息转换为pos商品
            Goods.transferGoodsInfoToGoods(goodsInfo, goods, qty);

            // 生成唯一商品行号
            String guid = UUIDUtils.buildGuid();
            goods.setGuid(guid);

            // flowId is incremented only for lines actually added, so skipped barcodes leave no
            // gaps.
            flowId++;
            goods.setFlowId(flowId);
            goods.setFlowNo(in.getFlowNo());

            // 条码模式为2时记录商品的artCode
            if (cacheModel.getOrder().getSysPara().getBarCodeMode() == 2) {
                goods.setTempCategory(goods.getArtCode());
            }

            goodsList.add(goods);
            guidList.add(guid);
        }

        // The batch fails if every barcode was skipped. A partial batch is accepted.
        if (null == goodsList || goodsList.size() == 0)
            return ServiceResponse.buildFailure(session, "100000", "预销售没有添加任何商品");

        List<Goods> cacheGoodsList = cacheModel.getGoodsList();
        // 将新的商品添加到购物车内
        cacheGoodsList.addAll(goodsList);
        cacheModel.setGoodsList(cacheGoodsList);
        // 促销处理及额外信息处理
        if (cacheModel == null || cacheModel.getGoodsList() == null || cacheModel.getOrder() == null) {
            return ServiceResponse.buildFailure(session, "100000", "预销售调用计算方法,没有获得有效CacheModel");
        }

        // popMode 1 runs single-item promotions over the whole cart. Mode 2 first merges identical
        // goods lines and then runs order-level promotions. Any other value only recomputes
        // amounts with no promotion.
        if (cacheModel.getPopMode().intValue() == 1) {
            cacheModel = promotionServiceImpl.calcSinglePopAll(session, "0", cacheModel, true);

        } else if (cacheModel.getPopMode().intValue() == 2) {
            String calcMode = "0";
            cacheGoodsList = Goods.combineSameGoods(cacheGoodsList);
            cacheModel.setGoodsList(cacheGoodsList);
            cacheModel = promotionServiceImpl.calcOrderPop(session, calcMode, cacheModel, false, false, false);
        } else {
            posLogicCompoment.calcOrderAmount(cacheModel);
        }

        // 判断处理结果
        if (cacheModel.getCalcResult().intValue() == -1) {
            String errCode = "100000";
            // This expects errCode to be non-null when calcResult is -1, since length() is called
            // on it directly.
            if (cacheModel.getErrCode().length() > 0) {
                errCode = cacheModel.getErrCode();
            }

            return ServiceResponse.buildFailure(session, errCode, cacheModel.getErrMsg());
        }

        // 判断整单成交价是否超出最大成交金额
        if (cacheModel.getMaxSaleMoney() > 0d && cacheModel.getOrder().getOughtPay() > cacheModel.getMaxSaleMoney()) {
            return ServiceResponse.buildFailure(session, "100000", "整单成交价超出系统设定最大成交金额");
        }

        // This form of line counting takes no scanned code.
        cacheModel = posLogicCompoment.calcGoodsCount(cacheModel);

        // 保存缓存
        CacheModel model = cacheModelService.saveOrUpdateCacheModel(cacheModel);
        // A null save result is reported as a failure.
        if (model == null) {
            return ServiceResponse.buildFailure(session, "100000", "添加失败");
        }

        BaseOutModel out = new BaseOutModel();
        // 返回订单信息
        OrderForPos ofp = OrderForPos.toOrderForPosSingle(model);
        // The reported qty is this batch's total barcode quantity, not the cart's total.
        ofp.setQty(totalQty);
        out.setOrder(ofp);
        return ServiceResponse.buildSuccess(out);
    }

    /**
     * Returns null on a failed call, an empty result, or any exception. Callers cannot tell these
     * cases apart. The stack trace is printed to stderr; the captured string is not used.
     */
    private List<GoodsInfo> GetGoodsInfo(GetGoodsDetailIn in, ServiceSession session) {
        try {
            ServiceResponse resp = mainDataCentreService.getGoodsFromMDM(restTemplate, session, in);

            if (null == resp || !"0".equals(resp.getReturncode())) {
                // 主数据获取商品信息失败
                return null;
            }

            GetGoodsDetailOut getGoodsDetailOut = (GetGoodsDetailOut) resp.getData();

            List<GoodsInfo> goodsInfos = getGoodsDetailOut.getGoods();
            if (null == goodsInfos || goodsInfos.size() <= 0) {
                return null;
            }

            return goodsInfos;
        } catch (Exception e) {
            e.printStackTrace();
            StringWriter stringWriter = new StringWriter();
            e.printStackTrace(new PrintWriter(stringWriter));
        }
        return null;
    }

    /**
     * Same contract as GetGoodsInfo, but it queries the master data service's top-category lookup.
     */
    private List<GoodsInfo> GetGoodsInfoWithTopCategory(GetGoodsDetailIn in, ServiceSession session) {
        try {
            ServiceResponse resp = mainDataCentreService.getGoodsTopCateFromMDM(restTemplate, session, in);

            if (null == resp || !"0".equals(resp.getReturncode())) {
                // 主数据获取商品信息失败
                return null;
            }

            GetGoodsDetailOut getGoodsDetailOut = (GetGoodsDetailOut) resp.getData();

            List<GoodsInfo> goodsInfos = getGoodsDetailOut.getGoods();
            if (null == goodsInfos || goodsInfos.size() <= 0) {
                return null;
            }

            return goodsInfos;
        } catch (Exception e) {
            e.printStackTrace();
            StringWriter stringWriter = new StringWriter();
            e.printStackTrace(new PrintWriter(stringWriter));
        }
        return null;
    }
}
