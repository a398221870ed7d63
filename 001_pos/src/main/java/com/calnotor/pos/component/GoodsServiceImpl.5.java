package com.calnotor.pos.component;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calnotor.pos.component.common.YPopStatusType;
import com.calnotor.pos.model.AnalyzeBarcodeDef;
import com.calnotor.pos.model.BaseOutModel;
import com.calnotor.pos.model.DzcGoodsDetail;
import com.calnotor.pos.model.Goods;
import com.calnotor.pos.model.GoodsForPos;
import com.calnotor.pos.model.OrderForPos;
import com.calnotor.pos.model.PopDetail;
import com.calnotor.pos.model.SysPara;
import com.calnotor.pos.model.SysParaInfo;
import com.calnotor.pos.model.mainDataCentre.GoodsInfo;
import com.calnotor.pos.model.mainDataCentre.request.GetGoodsDetailIn;
import com.calnotor.pos.model.posManager.ElecScaleCodeRule;
import com.calnotor.pos.model.posManager.request.ElecScaleCodeRuleIn;
import com.calnotor.pos.model.posManager.response.ElecScaleCodeRuleOut;
import com.calnotor.pos.model.promotionCentre.BillDetail;
import com.calnotor.pos.model.promotionCentre.SellDetail;
import com.calnotor.pos.model.promotionCentre.SellPopDetail;
import com.calnotor.pos.model.promotionCentre.request.CalcsingleIn;
import com.calnotor.pos.model.promotionCentre.response.CalcsingleOut;
import com.calnotor.pos.model.request.QueryGoodIn;
import com.calnotor.pos.service.GoodsService;
import com.calnotor.pos.util.Convert;
import com.calnotor.pos.util.ManipulatePrecision;
import com.calnotor.pos.util.ParamsValidateUtils;
import com.calnotor.pos.util.UUIDUtils;
import com.product.model.ServiceResponse;
import com.product.model.ServiceSession;
import java.util.ArrayList;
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
    PosLogicCompoment posLogicCompoment;
    @Autowired
    OrderServiceImpl orderService;

    @Override
    public ServiceResponse getBill(ServiceSession session, JSONObject paramsObject) {
        ServiceResponse validateData = getBillValidate(session, paramsObject);
        if (!"0".equals(validateData.getReturncode())) {
            return validateData;
        }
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
        eleMode = elecCodeRuleOut.getCodeRule();
        if ("1".equals(elecCodeRuleOut.getCodeRule())) {
            sysPara.setBarCodeMode(1);
        }
        if ("2".equals(elecCodeRuleOut.getCodeRule())) {
            sysPara.setBarCodeMode(3);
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
            goods = posLogicCompoment.CalcGoodsAmount(goodsInfo, queryGoodIn.getAssistantId(), isdzcm, dzc.getDzcmsl(), dzc.getDzcmjg(), eleMode, originalBarNo, 1.0);
            if (goods == null) {
                return ServiceResponse.buildFailure(session, "100000", "该商品资料有误", new Object[]{new Object()});
            }
        } else {
            // 电子秤商品，非电子秤条码，用正则匹配或内码匹配出来的商品，不给编码扫描
            if (isNeedFindMdm && (goodsInfo.getEscaleFlag() == 1)) {
                return ServiceResponse.buildFailure(session, "100000", "秤码商品不能使用编码查询", new Object[]{new Object()});
            }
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
        if ("2".equals(queryGoodIn.getCalcMode())) {
            goods.setSalePrice(queryGoodIn.getRefPrice());
            goods.setSaleAmount(queryGoodIn.getRefPrice());
            goods.setSaleValue(queryGoodIn.getRefPrice());
        }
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
                    if (null != sysPara.getCalcPriceType() && !sysPara.getCalcPriceType().isEmpty()) {
                        if (StringUtils.isNotBlank(sellPopDetail.getPopEventType()) && sysPara.getCalcPriceType().indexOf(sellPopDetail.getPopEventType()) != -1) {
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
            }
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

            goods.setCustomDiscountValue(
                    ManipulatePrecision.doubleConvert(goods.getSaleAmount() - sellDetail.getSaleAmount()));
        }

        if (goods.getEWCCodeAmount() > 0) {
            goods.setListPrice(goods.getEWCCodeAmount());
        }

        goodsList.add(goods);
        BaseOutModel out = new BaseOutModel();
        OrderForPos order = new OrderForPos();
        order.setGoodsList(Goods.transferGoodsToPosGoodsList(goodsList, sysPara.getCalcPriceType(), true));
        out.setOrder(order);
        return ServiceResponse.buildSuccess(out);
    }

	
}
