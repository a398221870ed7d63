package com.calnotor.pos.component;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calnotor.model.order.OrdersDetailModel;
import com.calnotor.pos.component.common.SellType;
import com.calnotor.pos.model.BaseOutModel;
import com.calnotor.pos.model.CacheModel;
import com.calnotor.pos.model.Goods;
import com.calnotor.pos.model.OperUser;
import com.calnotor.pos.model.Order;
import com.calnotor.pos.model.OrderForPos;
import com.calnotor.pos.model.mainDataCentre.GoodsInfo;
import com.calnotor.pos.model.mainDataCentre.request.GetGoodsDetailIn;
import com.calnotor.pos.model.mainDataCentre.response.GetGoodsDetailOut;
import com.calnotor.pos.model.orderCentre.SaleOrders;
import com.calnotor.pos.model.orderCentre.request.OrderQueryIn;
import com.calnotor.pos.model.orderCentre.response.GetOrdersDetailOut;
import com.calnotor.pos.model.posManager.request.OperUserIn;
import com.calnotor.pos.model.posManager.response.OperUserOut;
import com.calnotor.pos.model.request.ConfirmSaleReturnIn;
import com.calnotor.pos.model.request.SaleReturnQueryIn;
import com.calnotor.pos.service.OrderService;
import com.calnotor.pos.service.common.CacheModelService;
import com.calnotor.pos.util.DataExchageUtils;
import com.calnotor.pos.util.ManipulatePrecision;
import com.calnotor.pos.util.ParamsValidateUtils;
import com.product.model.ServiceResponse;
import com.product.model.ServiceSession;
import java.text.SimpleDateFormat;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Date;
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
    private YWMemberPointServiceImpl yWMemberPointService;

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
                // An empty OperUser is set first, so if the lookup fails the cache holds no
                // earlier authorizer. That change is not saved, since the method returns before
                // line 220.
                cacheModel.setCurGrant(op1);
                ServiceResponse response = posManagerService.getOperUser(restTemplate, session, posManagerOperUserIn);
                if (!"0".equals(response.getReturncode())) {
                    return ServiceResponse.buildFailure(session, "100000", "当前收银员或授权人员信息无法找到");
                }
                OperUserOut posManagerOperUserOut = (OperUserOut) response.getData();
                // Return permission is granted only by privth "Y" or "T".
                if (!posManagerOperUserOut.getPosrole().getPrivth().equals("Y") && !posManagerOperUserOut.getPosrole().getPrivth().equals("T")) {
                    return ServiceResponse.buildFailure(session, "100000", "当前收银员或授权人员没有退货权限");
                }
                OperUser operUser = new OperUser(posManagerOperUserOut);
                cacheModel.setCurGrant(operUser);
                order.setRefundAuthzCardNo(operUser.getGh());
            }
            // 订单中心查询原订单
            ServiceResponse resp = orderCentreSerivce.getOrderAll(restTemplate, session, orderQueryIn);
            if (!resp.getReturncode().equals("0")) {
                // Only return code 60003 passes the order centre's message to the caller. Every
                // other failure is logged and shown as a bad bill number.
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
            // Lines with goodsFlag "0" are left out of both the cancel check and the returnable
            // total.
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
            // A total of zero or less means everything has already been returned.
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
                // A failed point query is only logged and does not block the return query.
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
                // Lines are matched by GUID. A selected GUID with no match in the cached return
                // list is skipped silently and adds nothing to the refund. The break at 339 stops
                // at the first match.
                if (goodsB.getGuid().equals(goodsA.getGuid())) {
                    // 校验可退数量更新的是否有误
                    if (goodsB.getAllowReturnCopies() <= 0) {
                        return ServiceResponse.buildFailure(session, "100000", "商品CODE-[{0}],可退数量[{1}]", goodsB.getGoodsCode(),
                                goodsB.getAllowReturnCopies());
                    }
                    Goods goods = new Goods();
                    String precisionMode = DataExchageUtils.exchangePrecisionMode(goodsB.getPrcutMode());
                    // Order type "2" (cancel) keeps the promotion data on the cloned line; any
                    // other return type clones the line without it.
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
                    ServiceResponse resp = mainDataCentreService.getGoodsFromMDM(restTemplate, session, getGoodsDetailIn);
                    if (!"0".equals(resp.getReturncode())) {
                        return ServiceResponse.buildFailure(session, "请求主数据中心查询商品信息失败");
                    }
                    GetGoodsDetailOut goodsDetailOut = (GetGoodsDetailOut) resp.getData();
                    if (goodsDetailOut.getGoods() != null && goodsDetailOut.getGoods().size() > 0) {
                        GoodsInfo goodsInfo = (GoodsInfo) goodsDetailOut.getGoods().get(0);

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
                    // Returned lines are renumbered 1, 2, 3… in selection order. The link back to
                    // the sold line is kept in originalFlowId.
                    goods.setFlowId(i);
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
                    // The exact double comparison means a partial return is any quantity that
                    // differs from the original line quantity. Each amount is scaled as value /
                    // original qty * return qty and rounded by the goods' precision mode. Example:
                    // sale value 30.00 over qty 3 with 2 returned gives 10.00 * 2 = 20.00.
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
                        // The total discount is rebuilt from the scaled parts, so it stays
                        // consistent with them rather than being scaled and rounded on its own.
                        goods.setTotalDiscountValue(PosLogicCompoment.getZZK(goods));
                        goods.setRealTotalDiscountValue(ManipulatePrecision.doubleConvert(goods.getTotalDiscountValue() - goods.getNoDisAmountValue()));

                    }
                    // Runs for both whole and partial lines. On a whole-line return the cloned
                    // amounts are used unscaled, and this line recomputes the sale amount from
                    // them.
                    goods.setSaleAmount(ManipulatePrecision.getDetailOverFlow(
                            goods.getSaleValue() - goods.getTotalDiscountValue(), precisionMode));
                    goods.setRealTotalDiscountValue(ManipulatePrecision.doubleConvert(goods.getTotalDiscountValue() - goods.getNoDisAmountValue()));
                    // The quantity is overwritten only after the checks at 299-309 and the scaling
                    // above, because those steps still need the original quantity held in goods.
                    goods.setQty(goodsA.getQty());// 需要重置商品的数量
                    returnGoods.add(goods);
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
        // calcGoodsCount reports a failure through calcResult == -1 rather than an exception. The
        // two earlier calc steps have already changed cacheModel by this point, but nothing is
        // saved unless this check passes.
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
}
