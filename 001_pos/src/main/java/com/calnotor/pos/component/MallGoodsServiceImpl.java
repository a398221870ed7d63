/*
 * Looks up one SKU and returns it priced for a channel. skuSearch validates the request and
 * fetches goods detail from the main-data centre by skuCode. It builds a Goods with quantity 1
 * from the first match, then asks the promotion centre first for a single-item price and then for
 * simple-tag pricing that carries the member discount. A failing promotion call still yields a
 * success response holding the goods priced as far as the steps got. After the goods are found,
 * only an empty tag result turns into a failure.
 */
package com.calnotor.pos.component;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calnotor.pos.model.Goods;
import com.calnotor.pos.model.PopDetail;
import com.calnotor.pos.model.mainDataCentre.GoodsInfo;
import com.calnotor.pos.model.mainDataCentre.request.GetGoodsDetailBySkuIn;
import com.calnotor.pos.model.mainDataCentre.response.GetGoodsDetailOut;
import com.calnotor.pos.model.promotionCentre.BillDetail;
import com.calnotor.pos.model.promotionCentre.SellDetail;
import com.calnotor.pos.model.promotionCentre.request.CalcSimpleTagIn;
import com.calnotor.pos.model.promotionCentre.request.CalcsingleIn;
import com.calnotor.pos.model.promotionCentre.response.CalcSimpleTagOut;
import com.calnotor.pos.model.promotionCentre.response.CalcsingleOut;
import com.calnotor.pos.model.request.SkuSearchIn;
import com.calnotor.pos.model.response.SkuSearchOut;
import com.calnotor.pos.service.MallGoodsService;
import com.calnotor.pos.service.common.CacheModelService;
import com.calnotor.pos.util.ManipulatePrecision;
import com.calnotor.pos.util.ParamsValidateUtils;
import com.calnotor.pos.util.UUIDUtils;
import com.product.model.ServiceResponse;
import com.product.model.ServiceSession;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.stereotype.Service;
import org.springframework.web.client.RestTemplate;

/**
 * The bean is created only when epos.run is "yes" or is not set.
 */
@ConditionalOnProperty(name = {"epos.run"},havingValue = "yes" ,matchIfMissing = true)
@Service
public class MallGoodsServiceImpl extends CommonService implements MallGoodsService {

    @Autowired
    RestTemplate restTemplate;

    @Autowired
    CacheModelService cacheModelService;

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

    @Override
    public ServiceResponse skuSearch(ServiceSession session, JSONObject paramsObject) {
        // When validation fails, the response prepared by the validator is returned unchanged.
        ParamsValidateUtils paramsValidateUtils = new ParamsValidateUtils(session, paramsObject);
        if(!paramsValidateUtils.mallValidate(false)) {
            return paramsValidateUtils.getServiceResponse();
        }

        //第三方编码
        String erpCode = paramsObject.getString("erpCode");

        if(StringUtils.isBlank(erpCode)) {
            // Each missing required field returns code 100000 with an empty Object as data.
            return ServiceResponse.buildFailure(session, "100000", "erpCode 不能为空" ,new Object());
        }

        String channel = (paramsObject.getString("channel"));
        if(StringUtils.isBlank(channel)) {
            return ServiceResponse.buildFailure(session, "100000", "channel 不能为空" ,new Object());
        }

        String barNo = paramsObject.getString("skuCode");
        if(StringUtils.isBlank(barNo)) {
            return ServiceResponse.buildFailure(session, "100000", "skuCode 不能为空" ,new Object());
        }

        if(StringUtils.isBlank(paramsObject.getString("entId"))) {
            return ServiceResponse.buildFailure(session, "100000", "entId不能为空");
        }

        // parseInt throws NumberFormatException for a non-numeric entId, and it is not caught
        // here; the session gets the enterprise id before any downstream call receives it.
        int eid = Integer.parseInt((paramsObject.getString("entId")));
        session.setEnt_id(eid);

        // The whole request is re-read as SkuSearchIn, which the later builders CalcsingleIn.build
        // and CalcSimpleTagIn.transfer also receive.
        SkuSearchIn skuSearchIn = JSON.parseObject(paramsObject.toJSONString(),SkuSearchIn.class);

        //组成商品信息，用于后续营销计算
        List<Goods> goodsList = new ArrayList<>();

        GetGoodsDetailBySkuIn getGoodsDetailBySkuIn = new GetGoodsDetailBySkuIn();

        getGoodsDetailBySkuIn = GetGoodsDetailBySkuIn.transferSkuSearchInToOrderQueryIn(session, skuSearchIn);

        // mainDataCentreService is not declared in this class, so it comes from CommonService.
        ServiceResponse serviceResponse = mainDataCentreService.getGoodsFromMDMBySkuCode(restTemplate,session,getGoodsDetailBySkuIn);

        // Any code other than "0" passes the main-data response through as the result.
        if(!serviceResponse.getReturncode().equals("0")) {
            return serviceResponse;
        }
        GetGoodsDetailOut getGoodsDetail = (GetGoodsDetailOut) serviceResponse.getData();

        List<GoodsInfo> goodsInfoList = getGoodsDetail.getGoods();

        // An empty list means the SKU was not found; when several goods match, only the first is
        // used.
        if(goodsInfoList.size() == 0) {
            return ServiceResponse.buildFailure(session, "100000", "未查到该商品" , new Object());
        }

        GoodsInfo goodsInfo = goodsInfoList.get(0);

        Goods goods = new Goods();
        // A fresh GUID on each call gives repeated searches for the same SKU distinct goods lines.
        goods.setGuid(UUIDUtils.buildGuid());
        goods.setGoodsCode(goodsInfo.getGoodsCode());
        // The quantity passed is 1.0, so the prices that follow are for a single unit.
        Goods.transferGoodsInfoToGoods(goodsInfo,goods,(double)1);


        //组装成功后返回的报文
        SkuSearchOut goodOut = new SkuSearchOut();

        //商品信息组装
        CalcsingleIn calcsingleIn = CalcsingleIn.build(goods,skuSearchIn);

        //进入营销计算，失败时仍返回商品基础信息
        serviceResponse = promotionCentreService.queryPriceCalcsingle(restTemplate,session,calcsingleIn);

        // On failure the goods carries only main-data values, and the response is still a success.
        if(!"0".equals(serviceResponse.getReturncode())) {
            goodsList.add(goods);
            goodOut.setGoodsInfo(goodsList);
            return ServiceResponse.buildSuccess(goodOut);
        }

        CalcsingleOut calcsingleOut = (CalcsingleOut) serviceResponse.getData();

        BillDetail billDetail = calcsingleOut.getBillDetail();

        List<SellDetail> sellDetails = billDetail.getSellDetails();

        // One goods line was sent for pricing, and only the first returned detail is read.
        SellDetail sellDetail = sellDetails.get(0);

        // The promotion sale amount is copied into both saleAmount and saleValue.
        goods.setSaleAmount(sellDetail.getSaleAmount());
        goods.setSaleValue(sellDetail.getSaleAmount());
        goods.setTotalDiscountValue(sellDetail.getTotalDiscount());
        // Real discount is total discount minus the no-discount amount, passed through
        // doubleConvert; for example 12.5 minus 2.0 gives 10.5.
        goods.setRealTotalDiscountValue(ManipulatePrecision.doubleConvert(goods.getTotalDiscountValue() - goods.getNoDisAmountValue()));

        //计算会员价

        //组装营销中心监听接口请求类
        CalcSimpleTagIn requestIn = CalcSimpleTagIn.transfer(skuSearchIn,goods);

        //简单标志监听(主要用于计算会员价 vipzk)
        serviceResponse = promotionCentreService.calcAeonTag(restTemplate,session, requestIn);

        // Here the code is trimmed before comparing, so " 0" also counts as success; on failure
        // the goods keeps its single-item pricing but has no promotion details or member discount.
        if(!serviceResponse.getReturncode().trim().equals("0")) {
            goodsList.add(goods);
            goodOut.setGoodsInfo(goodsList);
            return ServiceResponse.buildSuccess(goodOut);
        }

        CalcSimpleTagOut calcSimpleTagOut = (CalcSimpleTagOut) serviceResponse.getData();

        // Unlike the earlier promotion failures, an empty tag result discards the priced goods and
        // returns a failure.
        if(calcSimpleTagOut.getSellDetails() == null || calcSimpleTagOut.getSellDetails().size() < 1) {
            return ServiceResponse.buildFailure(session, "100000", "营销中心查询促销失败");
        }

        SellDetail sellDetailSimple = calcSimpleTagOut.getSellDetails().get(0);

        List<PopDetail> popDetails = new ArrayList<>();

        //优惠具体信息
        if(sellDetailSimple.getSellPopDetails() != null && sellDetailSimple.getSellPopDetails().size() > 0) {
            // Without promotion details the list stays empty, so callers get an empty list rather
            // than null.
            popDetails = PopDetail.transferPopDetail2(sellDetailSimple.getSellPopDetails()); //得到优惠信息列表
        }

        goods.setPopDetailsInfo(popDetails);
        //仅用于计算折扣
        goods.setCustomDiscountValue(sellDetailSimple.getVipzk());


        // On success the returned list holds exactly this one goods.
        goodsList.add(goods);
        goodOut.setGoodsInfo(goodsList);

        return ServiceResponse.buildSuccess(goodOut);
    }
}
