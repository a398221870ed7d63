package com.calnotor.pos.component;
import com.alibaba.fastjson.JSONObject;
import com.calnotor.model.order.OrdersDetailModel;
import com.calnotor.model.order.OrdersModel;
import com.calnotor.pos.component.async.AsyncTask;
import com.calnotor.pos.component.common.SellType;
import com.calnotor.pos.component.common.WorkLogType;
import com.calnotor.pos.model.AnalyzeBarcodeDef;
import com.calnotor.pos.model.BaseOutModel;
import com.calnotor.pos.model.CacheModel;
import com.calnotor.pos.model.DzcGoodsDetail;
import com.calnotor.pos.model.Goods;
import com.calnotor.pos.model.OrderForPos;
import com.calnotor.pos.model.mainDataCentre.GoodsInfo;
import com.calnotor.pos.model.mainDataCentre.request.GetGoodsDetailIn;
import com.calnotor.pos.model.mainDataCentre.response.GetGoodsDetailOut;
import com.calnotor.pos.model.orderCentre.SaleOrders;
import com.calnotor.pos.model.orderCentre.request.OrderQueryIn;
import com.calnotor.pos.model.orderCentre.response.GetOrdersDetailOut;
import com.calnotor.pos.model.posManager.ElecScaleCodeRule;
import com.calnotor.pos.model.request.CopySnoIn;
import com.calnotor.pos.service.OrderService;
import com.calnotor.pos.service.common.CacheModelService;
import com.calnotor.pos.util.CastUtil;
import com.calnotor.pos.util.Convert;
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
    PosLogicCompoment posLogicCompoment;
    @Autowired
    PromotionServiceImpl promotionServiceImpl;
    @Autowired
    AsyncTask asyncTask;
    @Override
    public ServiceResponse copySno(ServiceSession session, JSONObject paramsObject) {
        try {
            //校验必填项
            ParamsValidateUtils paramsValidateUtils = new ParamsValidateUtils(session,paramsObject);
            // When the general validation fails, only a missing flow number is rejected here. When
            // it passes, the shop code, terminal serial number and terminal number must all be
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
            try {

                //是否已结付
                if (!cacheModel.getOrder().getAllowEditGoods()) {
                    return ServiceResponse.buildFailure(session,"100000","订单[{0}]已进入支付环节，不允许修改商品", copySnoIn.getFlowNo());
                }
                // The sale date and extract time are set to the current time only when the order
                // has no sequence number yet, in the pattern yyyy-MM-dd HH:mm:ss.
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
                // Return code 60003 shows the order centre's own message. Any other failure shows
                // the generic bill-number hint and writes the detail to the log.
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
                // Return orders and the special order types listed below cannot be copied, and the
                // copy fails before any goods are looked up.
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
                // Electronic code mode "2" starts barcode analysis in bar number mode 3.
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
                // Each source detail line becomes one or more goods lines. Lines whose goods type
                // or goods flag matches the listed values are not copied.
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

                    // The per-line state is reset at the start of each iteration so that one
                    // line's scale-code result cannot carry into the next line.
                    isdzcm = false;
                    isNeedFindDzc = true;
                    isNeedFindMdm = true;
                    priceMode = 0;
                    String originalBarNo = saleOrderDetail.get(i).getScanCode();
                    disMode = 0;
                    disValue = 0.00;

                    //条码类型分析
                    AnalyzeBarcodeDef codeInfo = posLogicCompoment.analyzeCodeInfo(barNoMode, originalBarNo, "0");
                    // A single barcode that fails validation aborts the whole copy, and none of
                    // the lines gathered so far are kept in the goods list.
                    if (codeInfo.getValidate() == false) {
                        return  ServiceResponse.buildFailure(session,"100000","该条形码无法通过校验，请重新录入");
                    }
                    isNeedFindDzc = codeInfo.getIsNeedFindDzc();
                    priceMode = codeInfo.getPriceMode();
                    disMode = codeInfo.getDisMode();
                    disValue = codeInfo.getDisValue();
                    // barNoMode carries over to the next detail line, so what one line's analysis
                    // returns becomes the mode passed in for the line after it.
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

                    // Scale-code analysis runs only when the code lookup found nothing and at
                    // least one scale rule is cached. The expiry settings are taken from the first
                    // rule only.
                    if (isNeedFindDzc && cacheModel.getEleCodeRule().size() > 0) {
                        //电子称码分析
                        List<ElecScaleCodeRule> elecCodeRules = cacheModel.getEleCodeRule();
                        dzc = posLogicCompoment.analyzeBarcode(codeInfo.getBarNo(),
                                elecCodeRules,
                                elecCodeRules.get(0).getExpModeMMDDDays(),
                                elecCodeRules.get(0).getExpModeDDHHDays(),
                                cacheModel.getEleCodeMode());

                        // Expired scale goods (return code 2) are refused unless the current order
                        // is a return type. A return code of 1 marks the line as a scale code.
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
                        // Codes shorter than 8 characters are left-padded with zeros before the
                        // lookup, so "1234" is sent as "00001234".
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
                        if (isNeedFindMdm == true) {
                            resp = mainDataCentreService.getGoodsFromMDM(restTemplate, session, getGoodsDetailIn);
                        }
                    }
                    // When the code lookup above already found goods, isNeedFindMdm is false and
                    // no new query runs, so resp still holds that earlier answer and is read again
                    // here. That reuse depends on resp not being reassigned between the two
                    // points.
                    GetGoodsDetailOut goodsDetail = (GetGoodsDetailOut) resp.getData();
                    if (goodsDetail.getGoods().size() == 0) {
                        //查不到时补足13位重新查询主数据中心
                        if (isdzcm == false && disValue == 0 && getGoodsDetailIn.getCode().length() < 13) {
                            getGoodsDetailIn.setCode(Convert.padLeft(getGoodsDetailIn.getCode(), '0', 13));
                        }
                        resp = mainDataCentreService.getGoodsFromMDM(restTemplate, session, getGoodsDetailIn);
                        // Only the retry checks the return code. If the retry still finds no
                        // goods, the source line is dropped without any error.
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
                    // When the lookup matches several goods, the one flagged as the main barcode
                    // is chosen. If none is flagged, the first one is kept.
                    if (goodsDetail.getGoods().size() > 1) {
                        for (GoodsInfo g : goodsDetail.getGoods()) {
                            if (g.getMainBarcodeFlag()) {
                                goodsInfo = g;
                                break;
                            }
                        }
                    }
                    // A zero master-data price falls back first to the price on the original
                    // receipt. For scale codes it falls back next to the price encoded in the
                    // scale code.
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
                    Goods goods = posLogicServiceImpl.CalcGoodsAmountBeforeSingle(goodsInfo,
                            cacheModel.getOrder().getTerminalOperator(),
                            isdzcm, goodsInfo.getEWCCodeNum(),
                            goodsInfo.getEWCCodeAmount(),
                            cacheModel.getEleCodeMode(),
                            saleOrderDetail.get(i).getBarCode(),
                            saleOrderDetail.get(i).getQty());
                    goods.setGoodsNo(originalBarNo);
                    goods.setCalcMode("0");
                    // The guid set here is replaced below once any barcode discount has been
                    // applied.
                    goods.setGuid(UUIDUtils.buildGuid());
                    goods.setFlowNo(cacheModel.getFlowNo());
                    // Flow ids are numbered from 1 in the order lines are added. A skipped detail
                    // line leaves no gap: with three source lines where the second is skipped, the
                    // ids are 1 and 2.
                    goods.setFlowId(goodsList.size() + 1);

                    LOGGER.info("PRICEMODE=" + priceMode + ",DISVALUE=" + disValue + ",DISMODE=" + disMode
                            + ",SALEAMOUNT=" + goods.getSaleAmount() + ",GOODSNO=" + goods.getGoodsNo());
                    // The barcode discount is applied only in price mode 2, and only when the
                    // discount value is above zero when compared at two decimal places.
                    if (priceMode == 2 && ManipulatePrecision.doubleCompare(disValue, 0, 2) > 0) {
                        goods = posLogicCompoment.calcGoodsBarcodeDiscBeforeSingle(goods, disMode, disValue, discType);
                    }

                    // 商品行信息guid
                    String guid = UUIDUtils.buildGuid();
                    goods.setGuid(guid);
                    goods.setAssistantId(saleOrderDetail.get(i).getAssistantId());
                    goodsList.add(goods);
                    // For scale goods whose computed quantity differs from the source quantity,
                    // extra copies are added. There is one extra copy for each whole unit above
                    // one, for example source quantity 3 adds 2 copies, each with its own flow id.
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
                // The cached order's market data is cleared, and its goods list is replaced rather
                // than appended to. Copying a receipt therefore throws away whatever goods the
                // current flow already held.
                cacheModel.callMarketClear();
                cacheModel.setGoodsList(goodsList);
                cacheModel = posLogicServiceImpl.clearPop(cacheModel);
                if (cacheModel == null || cacheModel.getGoodsList() == null || cacheModel.getOrder() == null) {
                    return ServiceResponse.buildFailure(session,"100000","复制小票清空商品折扣信息,没有获得有效CacheModel");
                }
                // Pop modes 1 and 3 use single-item promotion calculation and mode 2 uses
                // whole-order calculation. Any other mode only totals the order amounts.
                if (cacheModel.getPopMode() == 1 || cacheModel.getPopMode() == 3) {
                    cacheModel = promotionServiceImpl.calcSinglePopAll(session, "0", cacheModel, true);
                } else if (cacheModel.getPopMode() == 2) {
                    String calcMode = "0";
                    cacheModel = promotionServiceImpl.calcOrderPop(session, calcMode, cacheModel, false, false, false);
                } else {
                    posLogicCompoment.calcOrderAmount(cacheModel);
                }
                // A calculation result of -1 means the promotion or amount step failed. In that
                // case the cache model's own error code is returned when one is set, otherwise the
                // default code.
                if (cacheModel.getCalcResult() == -1) {
                    String errCode = "100000";
                    if(StringUtils.isNotBlank(cacheModel.getErrCode())){
                        errCode = cacheModel.getErrCode();
                    }
                    return ServiceResponse.buildFailure(session,errCode,cacheModel.getErrMsg());
                }
                cacheModel = posLogicCompoment.calcGoodsCount(cacheModel);

                // This reads the current grant, so that grant must be present in the cache model
                // by this point.
                cacheModel.getOrder().setTerminalOperatorAuthzCardNo(cacheModel.getCurGrant().getGh());

                //写工作日志
                asyncTask.sendWorkLog(session,cacheModel.getOrder(),WorkLogType.copySno);
                OrderForPos ofp = OrderForPos.toOrderForPosSingle(cacheModel);
                BaseOutModel out = new BaseOutModel();
                out.setOrder(ofp);

                return ServiceResponse.buildSuccess(out);
            }
            finally {
                // This runs on every return inside the inner try, failures included, so any change
                // already made to cacheModel before an early return is stored too. An example is
                // the sale date set for an order with no sequence number.
                cacheModelService.saveOrUpdateCacheModel(cacheModel);
            }
        } catch (Exception e) {
            // Any exception is reported as a copy failure with the exception message.
            e.printStackTrace();
            StringWriter stringWriter = new StringWriter();
            e.printStackTrace(new PrintWriter(stringWriter));
            return ServiceResponse.buildFailure(session, "100000", "复制小票错误:", e.getMessage());
        }
    }

}
