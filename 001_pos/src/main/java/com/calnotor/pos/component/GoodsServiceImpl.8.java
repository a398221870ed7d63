package com.calnotor.pos.component;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calnotor.pos.component.async.AsyncTask;
import com.calnotor.pos.component.common.SellType;
import com.calnotor.pos.component.common.WorkLogType;
import com.calnotor.pos.model.BarcodeCacheModel;
import com.calnotor.pos.model.BaseOutModel;
import com.calnotor.pos.model.CacheModel;
import com.calnotor.pos.model.Goods;
import com.calnotor.pos.model.GoodsBarcode;
import com.calnotor.pos.model.OrderForPos;
import com.calnotor.pos.model.mainDataCentre.GoodsInfo;
import com.calnotor.pos.model.mainDataCentre.request.GetGoodsDetailIn;
import com.calnotor.pos.model.mainDataCentre.response.GetGoodsDetailOut;
import com.calnotor.pos.model.request.AddBatchGoodsInDef;
import com.calnotor.pos.model.request.SingleDiscAmountIn;
import com.calnotor.pos.service.GoodsService;
import com.calnotor.pos.service.common.BarcodeCacheModelService;
import com.calnotor.pos.service.common.CacheModelService;
import com.calnotor.pos.util.CastUtil;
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

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.client.RestTemplate;

public class GoodsServiceImpl extends CommonService implements GoodsService {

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
    PosLogicServiceImpl posLogicServiceImpl;

    @Autowired
    PromotionServiceImpl promotionServiceImpl;

    @Autowired
    AsyncTask asyncTask;

    @Override
    public ServiceResponse singleDiscAmount(ServiceSession session, JSONObject paramsObject) {
        ParamsValidateUtils paramsValidateUtils = new ParamsValidateUtils(session, paramsObject);
        if (!paramsValidateUtils.validate()) {
            return paramsValidateUtils.getServiceResponse();
        }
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
        ServiceResponse response = barcodeCacheModelService.saveOrUpdateBarcodeCacheModel(model);

        return response;

    }

    @Override
    public ServiceResponse addBatchGoods(ServiceSession session, JSONObject paramsObject) {
        ServiceResponse validateData = addBatchGoodsValidate(session, paramsObject);
        if (!"0".equals(validateData.getReturncode())) {
            return validateData;
        }

        AddBatchGoodsInDef in = (AddBatchGoodsInDef) JSONObject.toJavaObject(paramsObject, AddBatchGoodsInDef.class);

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

        cacheModel = posLogicCompoment.calcGoodsCount(cacheModel);

        // 保存缓存
        CacheModel model = cacheModelService.saveOrUpdateCacheModel(cacheModel);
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
