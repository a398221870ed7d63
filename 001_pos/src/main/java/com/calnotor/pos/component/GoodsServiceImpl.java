package com.calnotor.pos.component;
import com.alibaba.fastjson.JSONObject;
import com.calnotor.pos.component.async.AsyncTask;
import com.calnotor.pos.component.common.SellType;
import com.calnotor.pos.model.AnalyzeBarcodeDef;
import com.calnotor.pos.model.CacheModel;
import com.calnotor.pos.model.DzcGoodsDetail;
import com.calnotor.pos.model.Goods;
import com.calnotor.pos.model.GoodsForPos;
import com.calnotor.pos.model.Order;
import com.calnotor.pos.model.OrderForPos;
import com.calnotor.pos.model.mainDataCentre.GoodsInfo;
import com.calnotor.pos.model.mainDataCentre.request.GetGoodsDetailIn;
import com.calnotor.pos.model.posManager.ElecScaleCodeRule;
import com.calnotor.pos.model.request.GetSaleGoodsInfoIn;
import com.calnotor.pos.model.response.GetSaleGoodsInfoOut;
import com.calnotor.pos.service.GoodsService;
import com.calnotor.pos.service.common.BarcodeCacheModelService;
import com.calnotor.pos.service.common.CacheModelService;
import com.calnotor.pos.util.Convert;
import com.calnotor.pos.util.ManipulatePrecision;
import com.calnotor.pos.util.UUIDUtils;
import com.product.model.ServiceResponse;
import com.product.model.ServiceSession;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.client.RestTemplate;

public class GoodsServiceImpl extends CommonService implements GoodsService {

    private static final Logger LOGGER = LoggerFactory.getLogger(GoodsServiceImpl.class);

    @Autowired
    RestTemplate restTemplate;

    @Autowired
    CacheModelService cacheModelService;

    @Autowired
    BarcodeCacheModelService barcodeCacheModelService;

    @Autowired
    PosLogicServiceImpl posLogicService;

    @Autowired
    PosLogicCompoment posLogicCompoment;

    @Autowired
    OrderServiceImpl orderService;

    @Autowired
    PosLogicServiceImpl posLogicServiceImpl;

    @Autowired
    PromotionServiceImpl promotionServiceImpl;

    @Autowired
    AsyncTask asyncTask;

    @Override
    public ServiceResponse getSaleGoodsInfo(ServiceSession session, JSONObject paramsObject) {
        //查询商品售卖信息 业务处理
        try {
            long startTime = System.currentTimeMillis();

            ServiceResponse validateData = this.getSaleGoodsInfoValidate(session, paramsObject);
            if(!"0".equals(validateData.getReturncode()))
                return validateData;

            GetSaleGoodsInfoIn getSaleGoodsInfoIn = JSONObject.toJavaObject(paramsObject, GetSaleGoodsInfoIn.class);

            String type = "A";

            CacheModel cacheModel = cacheModelService.getCacheModelByFlowNo(getSaleGoodsInfoIn.getFlowNo());
            if(cacheModel == null)
                return ServiceResponse.buildFailure(session, "100000", "购物车不存在，请重新获取交易流水号");

            if(!cacheModel.getOrder().getAllowEditGoods())
                return ServiceResponse.buildFailure(session,"100000","订单[{0}]已进入支付环节，不允许修改商品",new Object[]{getSaleGoodsInfoIn.getFlowNo()});

            Order order = cacheModel.getOrder();
            session.setEnt_id(cacheModel.getOrder().getEntId());

            Goods goods = null;
            ServiceResponse resp = null;
            boolean isdzcm = false;  //是不是电子秤码
            boolean isNeedFindDzc = true;  //是否需要进入电子秤解析
            boolean isNeedFindMdm = true;  //是否需要进行码的查询
            int priceMode = 0;
            String originalBarNo = getSaleGoodsInfoIn.getBarNo();  // 原始Barno
            int disMode = 0;
            double disValue = 0;
            int barNoMode = order.getSysPara().getBarCodeMode(); //码方式 0-商品条码（默认），1-商品货号
            String discType = "0"; //变价类型

            AnalyzeBarcodeDef codeInfo = null;

            if("Y".equals(order.getSysPara().getAssistantMode())&& StringUtils.isNotBlank(cacheModel.getCurYyyInfo().getYyygz())
                    && !posLogicCompoment.checkYyyRange(cacheModel.getCurYyyInfo(),order.getSysPara().getAssistantMode(),getSaleGoodsInfoIn.getOrgCode())){
                return ServiceResponse.buildFailure(session, "100000", "传入柜组非当前营业员范围");
            }else if ("N".equals(order.getSysPara().getAssistantMode())){
                getSaleGoodsInfoIn.setOrgCode("");
            }

            DzcGoodsDetail dzc = new DzcGoodsDetail();
            GoodsInfo goodsInfo = null;
            GetGoodsDetailIn queryGoodIn = new GetGoodsDetailIn();
            List<GoodsInfo> goodsInfos = null;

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
           if(isNeedFindMdm) {
               if (isNeedFindDzc && cacheModel.getEleCodeRule().size() > 0) {
                   //判断是否电子秤码
                   List<ElecScaleCodeRule> elecCodeRules = cacheModel.getEleCodeRule();

                   dzc = posLogicCompoment.analyzeBarcode(getSaleGoodsInfoIn.getBarNo(), elecCodeRules, elecCodeRules.get(0).getExpModeMMDDDays(), elecCodeRules.get(0).getExpModeDDHHDays(), cacheModel.getEleCodeMode());
                   if (!SellType.ISBACK(order.getOrderType()) && dzc.getRetCode() == 2) //算法规则匹配到码，但异常（过期等）
                   {
                       return ServiceResponse.buildFailure(session, "100000", "该商品已过期，不允许销售");
                   }

                   if (dzc.getRetCode() == 1) {
                       isdzcm = true;
                   }
               }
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
               if (isdzcm && (null == goodsInfos || goodsInfos.size() == 0)) {
                   return ServiceResponse.buildFailure(session, "100000", "请求主数据查询商品信息失败");
               }
           }

            //商品修改不需要实时查询商品信息 直接进行计算
            if (!"1".equals(getSaleGoodsInfoIn.getCalcMode())) {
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
                List<Goods> goodsForCoice = Goods.transferGoodsList(goodsInfos, getSaleGoodsInfoIn.getBarNo());
                out.setOrder((OrderForPos.toGoodsForChoice(goodsForCoice)));
                out.getOrder().setFlowNo(getSaleGoodsInfoIn.getFlowNo());

                if (goodsInfos.size() > 1) {
                    out.setSaleGoodsType("3");
                    //过滤掉没有销售的商品
                    for (int i = 0; i < goodsInfos.size(); i++) {
                        GoodsInfo g = goodsInfos.get(i);
                        if ((SellType.ISSALE(cacheModel.getOrder().getOrderType()) && g.isAllowSale() == false) || (SellType.ISBACK(cacheModel.getOrder().getOrderType()) && g.isAllowRefund() == false)) {
                            out.getOrder().getGoodsList().remove(i);
                            i--;
                        } else if ("Y".equals(order.getSysPara().getAssistantMode()) && StringUtils.isNotBlank(getSaleGoodsInfoIn.getOrgCode()) && !posLogicCompoment.checkGzRange(g, order.getSysPara().getAssistantMode(), getSaleGoodsInfoIn.getOrgCode())) {
                            out.getOrder().getGoodsList().remove(i);
                            i--;
                        }
                    }

                    if (out.getOrder().getGoodsList().size() == 0) {
                        if (SellType.ISSALE(cacheModel.getOrder().getOrderType()))
                            return ServiceResponse.buildFailure(session, "100000", "该商品当前无法销售，请检查商品柜组和销售状态");
                        else if (SellType.ISBACK(cacheModel.getOrder().getOrderType()))
                            return ServiceResponse.buildFailure(session, "100000", "该商品当前无法退货，请检查商品柜组和退货状态");
                    }

                    //开启了营业员模式并传入柜组时直接返回列表
                    if ("Y".equals(order.getSysPara().getAssistantMode()) && StringUtils.isNotBlank(getSaleGoodsInfoIn.getOrgCode()))
                        return ServiceResponse.buildSuccess(out);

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
                    goodsInfo = goodsInfos.get(0);
                    if ("Y".equals(order.getSysPara().getAssistantMode()) && StringUtils.isNotBlank(getSaleGoodsInfoIn.getOrgCode()) && !posLogicCompoment.checkGzRange(goodsInfo, order.getSysPara().getAssistantMode(), getSaleGoodsInfoIn.getOrgCode())) {
                        return ServiceResponse.buildFailure(session, "100000", "该柜组无此商品");
                    }
                }

                if (SellType.ISSALE(cacheModel.getOrder().getOrderType()) && !goodsInfo.isAllowSale())
                    return ServiceResponse.buildFailure(session, "100000", "该商品为非允许销售状态");

                if (SellType.ISBACK(cacheModel.getOrder().getOrderType()) && !goodsInfo.isAllowRefund())
                    return ServiceResponse.buildFailure(session, "100000", "该商品为非允许退货状态");

                if (StringUtils.isNotBlank(order.getStallCode()) && !"0".equals(order.getStallCode()) && !"-1".equals(order.getStallCode()) && null != goodsInfo.getStallCode() && !goodsInfo.getStallCode().equals(order.getStallCode()))
                    return ServiceResponse.buildFailure(session, "100000", "该款机只允许销售档口为{0}的檔口商品", new Object[]{order.getStallCode()});

                // 普通销售不能销售特殊商品【16】
                if ("16".equals(goodsInfo.getGoodsType()) && order.getOrderType().equals("1")) {
                    return ServiceResponse.buildFailure(session, "100000", "普通销售不允许直接销售特殊商品");
                }
                if ("20".equals(goodsInfo.getGoodsType())) {
                    return ServiceResponse.buildFailure(session, "100000", "套餐虚拟商品不允许单独销售");
                }
                if ("15".equals(goodsInfo.getGoodsType()) && (SellType.ISSALE(cacheModel.getOrder().getOrderType()) || StringUtils.isBlank(cacheModel.getOrder().getOriginTerminalSno()))) {
                    return ServiceResponse.buildFailure(session, "100000", "标签码不允许直接销售");
                }
                if (!posLogicService.checkSyjRange(cacheModel, goodsInfo)) {
                    return ServiceResponse.buildFailure(session, "100000", "该商品不允许在此款机销售");
                }
                if (!posLogicCompoment.checkGzRange(goodsInfo, order.getSysPara().getAssistantMode(), getSaleGoodsInfoIn.getOrgCode())) {
                    return ServiceResponse.buildFailure(session, "100000", "该营业员不允许销售该商品");
                }

                if(!isNeedFindDzc || originalBarNo.equals(goodsInfo.getBarNo())){
                    goodsInfo.setEscaleFlag(0);
                }

                if (isdzcm) {
                    goodsInfo.setEWCCodeAmount(dzc.getDzcmjg());
                    goodsInfo.setEWCCodeNum(dzc.getDzcmsl());
                    goodsInfo.setExpTime(dzc.getExpTime());
                    if (goodsInfo.getSalePrice() == 0)
                        goodsInfo.setSalePrice(dzc.getDzcmjg());
                }

                LOGGER.info("SALEPRICE=" + goodsInfo.getSalePrice() + "PRICEMODE=" + priceMode);

                if (disMode != 3) {
                    if(!"2".equals(getSaleGoodsInfoIn.getCalcMode()))
                    {
                        if (goodsInfo.getEscaleFlag() != 1 && (goodsInfo.getSalePrice() == 0 || priceMode == 1)) {
                            goodsInfo.setSalePrice(0);
                            for (GoodsForPos sg : out.getOrder().getGoodsList()) {
                                sg.setSalePrice(0.00);
                            }
                            out.setSaleGoodsType("0");
                            return ServiceResponse.buildSuccess(out);
                        }
                    }

                    if (!isdzcm && goodsInfo.getEscaleFlag() != 1 && goodsInfo.getSalePrice() < 0.1&&!"2".equals(getSaleGoodsInfoIn.getCalcMode())) {
                        //不允许调价为0
                        out.setSaleGoodsType("1");
                        return ServiceResponse.buildFailure(session, "100000", "价格低于0.1的商品不允许直接销售");
                    }

                }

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

                goods = posLogicService.CalcGoodsAmountBeforeSingle(goodsInfo, getSaleGoodsInfoIn.getAssistantId(), isdzcm, dzc.getDzcmsl(), dzc.getDzcmjg(),
                        cacheModel.getEleCodeMode(), originalBarNo, qty);
                if (null == goods)
                    return ServiceResponse.buildFailure(session, "100000", "电子秤商品需要使用秤码销售，请重新输入");
                goods.setEatWay(order.getEatWay());
                if (getSaleGoodsInfoIn.getCalcMode().equals("3")) {
                    goods.setEatWay(getSaleGoodsInfoIn.getEatWay());
                    if (null != getSaleGoodsInfoIn.getStallCode() && getSaleGoodsInfoIn.getStallCode().length() > 0)
                        goods.setStallCode(getSaleGoodsInfoIn.getStallCode());
                    goods.setOriginalCategoryPropertys(goodsInfo.getCategoryPropertys());
                    getSaleGoodsInfoIn.setCalcMode("0");  //重置一下，方便促销
                }
                goods.setCalcMode(getSaleGoodsInfoIn.getCalcMode());  //记录当前商品的添加模式
                goods.setGuid(UUIDUtils.buildGuid());
                goods.setFlowNo(getSaleGoodsInfoIn.getFlowNo());
                goods.setFlowId(cacheModel.getGoodsList().size() + 1);

                LOGGER.info("PRICEMODE=" + priceMode + ",DISVALUE=" + disValue + ",DISMODE=" + disMode + ",SALEAMOUNT="
                        + goods.getSaleAmount() + ",GOODSNO=" + goods.getGoodsNo());
                //降价码折扣计算
                if (priceMode == 2 && ManipulatePrecision.doubleCompare(disValue, 0.0, 2) > 0) {
                    goods = posLogicCompoment.calcGoodsBarcodeDiscBeforeSingle(goods, disMode, disValue, discType);
                }
                if (SellType.ISCOUPON(order.getOrderType()) && !goods.getGoodsType().equals("11")) {
                    return ServiceResponse.buildFailure(session, "100000", "买券销售只允许销售券商品");
                }
                if (!SellType.ISCOUPON(order.getOrderType()) && goods.getGoodsType().equals("11")) {
                    return ServiceResponse.buildFailure(session, "100000", "非买券销售不允许销售券商品");
                }
                if (cacheModel.getMaxSaleGoodsQuantity() > 0.0 && goods.getQty() > cacheModel.getMaxSaleGoodsQuantity()) {
                    return ServiceResponse.buildFailure(session, "100000", "商品数量超出单行可售最大数量");
                }
                if (cacheModel.getMaxSaleGoodsMoney() > 0.0 && goods.getSalePrice() > cacheModel.getMaxSaleGoodsMoney()) {
                    return ServiceResponse.buildFailure(session, "100000", "商品价格超出系统最大零售价");
                }

            }

            boolean isNeedRefreshBillId = false;  //是否需要重新计算BILLID
            if (null == cacheModel.getGoodsList() || cacheModel.getGoodsList().size() == 0) {
                //第一次添加非重量
                if (SellType.ISBACK(cacheModel.getOrder().getOrderType()) && StringUtils.isNotBlank(cacheModel.getOrder().getOriginTerminalSno()) && !"Y".equals(cacheModel.getCurGrant().getPrivth()))
                    return ServiceResponse.buildFailure(session, "100000", "当前收银员或授权人员没有无单退货权限");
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

            if (cacheModel.getCalcResult().intValue() == -1) {
                String errCode = "100000";
                if (StringUtils.isNotBlank(cacheModel.getErrCode())) {
                    errCode = cacheModel.getErrCode();
                }
                return ServiceResponse.buildFailure(session, errCode, cacheModel.getErrMsg());
            }

            if (cacheModel.getMaxSaleMoney() > 0 &&
                    cacheModel.getOrder().getOughtPay() > cacheModel.getMaxSaleMoney()) {

                int lastIndex = cacheModel.getGoodsList().size() - 1;
                String guid = cacheModel.getGoodsList().get(lastIndex).getGuid();

                cacheModel = cacheModelService.deleteOneGoods(cacheModel, guid);  //将上一个添加的商品删除（促销符合条件也要删除）
                return ServiceResponse.buildFailure(session, "100000", "订单成交价超出系统最大成交价");
            }

            long beforeSaveUpdateTime = System.currentTimeMillis();
            LOGGER.info("添加商品,flowNo:【{}】,耗时：【{}】毫秒", cacheModel.getFlowNo(), (beforeSaveUpdateTime - startTime));


            if (cacheModel.getOrder().getTempZzk() != 100.0) {
                cacheModel = posLogicCompoment.CalcOrderRebateByRate(cacheModel, cacheModel.getCurGrant().getGh(), cacheModel.getOrder().getTempZzk());
            }
            if (cacheModel.getOrder().getTempZzr() != 0.0) {
                cacheModel = posLogicCompoment.CalcOrderRebateByAmount(cacheModel, cacheModel.getCurGrant().getGh(), cacheModel.getOrder().getTempZzr());
            }

            cacheModel = posLogicCompoment.calcGoodsCount(cacheModel,originalBarNo); //计算订单商品笔数（商品列表合并[是否合并，相同商品，相同数量，不同打印机类别时合并]）

            //计算完促销后进行重新设置商品列表
            cacheModelService.saveOrUpdateCacheModel(cacheModel);
            long afterSaveUpdateTime = System.currentTimeMillis();
            LOGGER.info("添加商品,save:【{}】,耗时：【{}】毫秒", cacheModel.getFlowNo(), (afterSaveUpdateTime - beforeSaveUpdateTime));

            GetSaleGoodsInfoOut out = new GetSaleGoodsInfoOut();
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
}
