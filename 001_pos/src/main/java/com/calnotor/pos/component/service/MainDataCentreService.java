/*
 * Serializes typed request objects to JSON with fastjson and posts them through the inherited
 * httpUtils helper, one method per remote lookup, returning the helper's ServiceResponse as-is.
 * Twelve of the fourteen methods call doPost against RemoteService.MDM with a dotted method key
 * and a response class. backPrint uses backPrintDoPost against RemoteService.BACK_PRINT with a
 * service name chosen by the caller. getStaffInfoIdc uses doUserCenterPost with the extra IDC_URL
 * argument. getSubCompanyByShop alone takes a ready-made JSON string, and nothing but the static
 * keys is shared between calls, so call order does not matter.
 */
package com.calnotor.pos.component.service;

import com.alibaba.fastjson.JSON;
import com.calnotor.pos.model.SimpleQueryIn;
import com.calnotor.pos.model.cnaeon.response.SubCompany;
import com.calnotor.pos.model.mainDataCentre.request.GetGoodsDetailBySkuIn;
import com.calnotor.pos.model.mainDataCentre.request.GetGoodsDetailIn;
import com.calnotor.pos.model.mainDataCentre.request.GetStallInfoListIn;
import com.calnotor.pos.model.mainDataCentre.request.GetStallPrintInfoIn;
import com.calnotor.pos.model.mainDataCentre.request.PaySerchIn;
import com.calnotor.pos.model.mainDataCentre.request.QueryPaymentmethodIn;
import com.calnotor.pos.model.mainDataCentre.request.SearchControlledGoodsInfoIn;
import com.calnotor.pos.model.mainDataCentre.request.SearchMealDetailIn;
import com.calnotor.pos.model.mainDataCentre.response.BackPrintSOut;
import com.calnotor.pos.model.mainDataCentre.response.GetGoodsDetailOut;
import com.calnotor.pos.model.mainDataCentre.response.GetRegionInfoOut;
import com.calnotor.pos.model.mainDataCentre.response.GetStallPrintInfoOut;
import com.calnotor.pos.model.mainDataCentre.response.PaySerchOut;
import com.calnotor.pos.model.mainDataCentre.response.QueryPaymentmethodOut;
import com.calnotor.pos.model.mainDataCentre.response.SearchControlledGoodsInfoOut;
import com.calnotor.pos.model.mainDataCentre.response.SearchMealDetailOut;
import com.calnotor.pos.model.orderCentre.request.StallBackPrintIn;
import com.calnotor.pos.model.posManager.request.QueryStaffAndRelativeInfoIn;
import com.calnotor.pos.model.posManager.response.QueryStaffAndRelativeInfoOut;
import com.calnotor.pos.util.HttpUtils;
import com.product.model.ServiceResponse;
import com.product.model.ServiceSession;

import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.stereotype.Service;
import org.springframework.web.client.RestTemplate;

/**
 * Created only when epos.run is "yes" or absent, the same condition as the other services in this
 * package.
 */
@ConditionalOnProperty(name = "epos.run", havingValue = "yes", matchIfMissing = true)
@Service
public class MainDataCentreService extends BaseService {
    /**
     * Each key is passed verbatim as the method argument of an httpUtils call, and the public ones
     * can also be read by other classes.
     */
    public static String GET_GOODSDETAIL_URL = "omdmain.salegoods.searcheSaleGoodsDetails"; //获取商品信息
    public static String GET_GOODSTOPCATEDETAIL_URL = "omdmain.salegoods.searchGoodsTopCategory";//查询商品的顶部类目
    public static String GET_MEALGOODSDETAIL_URL = "omdmain.salegoods.searchMealDetail";//获取套餐商品信息
    public static String PAY_SERCH = "omdmain.paymentMethod.search";//获取支付方式
    public static String CONTROL_GOODS_SEACH = "omdmain.salegoods.searchControlledGoodsInfo";//查询管制商品信息
    public static String GET_GOODSDETAIL_BY_SKUCODE = "omdmain.salegoods.skuSearch";//获取商品信息
    /**
     * The private keys are used only inside this class.
     */
    private static String STALL_INFO_SEARCH = "omdmain.stallinfo.onQuery";//查询打印配置
    /**
     * BACKPRINT is the one key without a dotted prefix and the only one sent to BACK_PRINT rather
     * than MDM.
     */
    private static String BACKPRINT = "sendMsg";//后厨打印
    private static String STALLS_INFO_SEARCH = "omdmain.stallinfo.queryIncludeSelfId"; //查询档口列表

    private static String GETREGIONINFO = "omdmain.regionInfo.search"; //查询区域列表

    private static String GETSUBCOMPANYBYSHOP = "omdmain.shop.getSubCompanyByShop";//根据门店查询子公司

    /**
     * Both staff lookups send this key: getStaffInfo under RemoteService.MDM through doPost, and
     * getStaffInfoIdc with IDC_URL added through doUserCenterPost.
     */
    public static String GETSTAFFINFO = "usercenter.account.checkAccount";//用户中心　查询员工信息

    /**
     * Java does not expand ${SERVICE_OMP_REST_URL} inside a string literal, so this text reaches
     * doUserCenterPost with the placeholder still in it.
     */
    public static String IDC_URL = "http://${SERVICE_OMP_REST_URL}/amp-openapi-service/rest";//idc环境url

    /**
     * queryPaymentmethod and paySerch both look up payment methods, but with different keys,
     * request types and response types.
     */
    public static String QUERYPAYMENTMETHOD = "omdmain.paymentmethodposref.onQuery";//查询支付方式

    public ServiceResponse queryPaymentmethod(RestTemplate restTemplate, ServiceSession session, QueryPaymentmethodIn in) {
        // fastjson turns the request's bean properties into the JSON keys that the remote side
        // receives.
        String inParams = JSON.toJSONString(in);

        ServiceResponse serviceResponse = httpUtils.doPost(restTemplate, HttpUtils.RemoteService.MDM, QUERYPAYMENTMETHOD, session,
                inParams, QueryPaymentmethodOut.class, "\u4e3b\u6570\u636e", "\u67e5\u8be2\u652f\u4ed8\u65b9\u5f0f");
        return serviceResponse;
    }

    //主数据中心商品信息查询
    public ServiceResponse getGoodsFromMDM(RestTemplate restTemplate, ServiceSession session, GetGoodsDetailIn in) {
        // getGoodsFromMDM and getGoodsTopCateFromMDM take the same GetGoodsDetailIn and both
        // expect GetGoodsDetailOut, so only the method key decides which lookup runs.
        String inParams = JSON.toJSONString(in);

        ServiceResponse serviceResponse = httpUtils.doPost(restTemplate, HttpUtils.RemoteService.MDM, GET_GOODSDETAIL_URL, session,
                inParams, GetGoodsDetailOut.class, "\u4e3b\u6570\u636e", "\u67e5\u8be2\u5546\u54c1\u4fe1\u606f");
        return serviceResponse;

    }

    //主数据中心商品顶部类目信息查询
    public ServiceResponse getGoodsTopCateFromMDM(RestTemplate restTemplate, ServiceSession session, GetGoodsDetailIn in) {
        // It also passes the same second label as getGoodsFromMDM, so the two calls cannot be told
        // apart by that label.
        String inParams = JSON.toJSONString(in);

        ServiceResponse serviceResponse = httpUtils.doPost(restTemplate, HttpUtils.RemoteService.MDM, GET_GOODSTOPCATEDETAIL_URL, session,
                inParams, GetGoodsDetailOut.class, "\u4e3b\u6570\u636e", "\u67e5\u8be2\u5546\u54c1\u4fe1\u606f");
        return serviceResponse;

    }

    //主数据中心商品SKU码信息查询
    public ServiceResponse getGoodsFromMDMBySkuCode(RestTemplate restTemplate, ServiceSession session, GetGoodsDetailBySkuIn in) {
        // Takes GetGoodsDetailBySkuIn but declares the same GetGoodsDetailOut response class as
        // the plain goods lookup, so both results are read through one type.
        String inParams = JSON.toJSONString(in);

        ServiceResponse serviceResponse = httpUtils.doPost(restTemplate, HttpUtils.RemoteService.MDM, GET_GOODSDETAIL_BY_SKUCODE, session,
                inParams, GetGoodsDetailOut.class, "\u4e3b\u6570\u636e", "SKU\u67e5\u8be2\u5546\u54c1\u4fe1\u606f");
        return serviceResponse;

    }

    /**
     * Meal lookups use their own request and response types, SearchMealDetailIn and
     * SearchMealDetailOut, unlike the goods lookups above.
     */
    public ServiceResponse getMealGoodsFromMDM(RestTemplate restTemplate, ServiceSession session, SearchMealDetailIn in) {
        String inParams = JSON.toJSONString(in);

        ServiceResponse serviceResponse = httpUtils.doPost(restTemplate, HttpUtils.RemoteService.MDM, GET_MEALGOODSDETAIL_URL, session,
                inParams, SearchMealDetailOut.class, "\u4e3b\u6570\u636e", "\u67e5\u8be2\u5957\u9910\u4fe1\u606f");
        return serviceResponse;

    }

    public ServiceResponse getStaffInfo(RestTemplate restTemplate, ServiceSession session, QueryStaffAndRelativeInfoIn queryStaffInfoIn) {
        String inParams = JSON.toJSONString(queryStaffInfoIn);
        // The user-centre key is routed through RemoteService.MDM with plain doPost here, unlike
        // getStaffInfoIdc.
        ServiceResponse serviceResponse = httpUtils.doPost(restTemplate, HttpUtils.RemoteService.MDM, GETSTAFFINFO, session,
                inParams, QueryStaffAndRelativeInfoOut.class, "\u7528\u6237\u4e2d\u5fc3", "\u67e5\u8be2\u5458\u5de5\u5361\u4fe1\u606f");
        return serviceResponse;

    }

    public ServiceResponse getStaffInfoIdc(RestTemplate restTemplate, ServiceSession session, QueryStaffAndRelativeInfoIn queryStaffInfoIn) {
        String inParams = JSON.toJSONString(queryStaffInfoIn);
        // Apart from IDC_URL as the last argument and the different helper method, the arguments
        // match getStaffInfo exactly, including RemoteService.MDM.
        ServiceResponse serviceResponse = httpUtils.doUserCenterPost(restTemplate, HttpUtils.RemoteService.MDM, GETSTAFFINFO, session,
                inParams, QueryStaffAndRelativeInfoOut.class, "\u7528\u6237\u4e2d\u5fc3", "\u67e5\u8be2\u5458\u5de5\u5361\u4fe1\u606f", IDC_URL);
        return serviceResponse;

    }


    public ServiceResponse paySerch(RestTemplate restTemplate, ServiceSession session, PaySerchIn in) {
        String inParams = JSON.toJSONString(in);

        // Uses PAY_SERCH with PaySerchIn and PaySerchOut, so a change to one payment lookup does
        // not carry over to queryPaymentmethod.
        ServiceResponse serviceResponse = httpUtils.doPost(restTemplate, HttpUtils.RemoteService.MDM, PAY_SERCH, session,
                inParams, PaySerchOut.class, "\u4e3b\u6570\u636e", "\u67e5\u8be2\u652f\u4ed8\u65b9\u5f0f");
        return serviceResponse;

    }

    public ServiceResponse searchControlledGoodsInfo(RestTemplate restTemplate, ServiceSession session, SearchControlledGoodsInfoIn in) {
        String inParams = JSON.toJSONString(in);
        // The request is serialized first and sent under CONTROL_GOODS_SEACH;
        // SearchControlledGoodsInfoOut is the declared response type.
        ServiceResponse serviceResponse = httpUtils.doPost(restTemplate, HttpUtils.RemoteService.MDM, CONTROL_GOODS_SEACH, session,
                inParams, SearchControlledGoodsInfoOut.class, "\u4e3b\u6570\u636e", "\u67e5\u8be2\u7ba1\u5236\u5546\u54c1\u4fe1\u606f");
        return serviceResponse;
    }

    public ServiceResponse getStallInfo(RestTemplate restTemplate, ServiceSession session, GetStallPrintInfoIn in) {
        String inParams = JSON.toJSONString(in);

        // Sends STALL_INFO_SEARCH with GetStallPrintInfoIn and reads the result through
        // GetStallPrintInfoOut.
        ServiceResponse serviceResponse = httpUtils.doPost(restTemplate, HttpUtils.RemoteService.MDM, STALL_INFO_SEARCH, session,
                inParams, GetStallPrintInfoOut.class, "\u4e3b\u6570\u636e", "\u67e5\u8be2\u6863\u53e3\u6253\u5370\u914d\u7f6e");
        return serviceResponse;

    }

    public ServiceResponse getStallInfoList(RestTemplate restTemplate, ServiceSession session, GetStallInfoListIn in) {
        String inParams = JSON.toJSONString(in);

        // Declares GetStallPrintInfoOut just like getStallInfo, so the list result must fit that
        // same response class.
        ServiceResponse serviceResponse = httpUtils.doPost(restTemplate, HttpUtils.RemoteService.MDM, STALLS_INFO_SEARCH, session,
                inParams, GetStallPrintInfoOut.class, "\u4e3b\u6570\u636e", "\u67e5\u8be2\u6863\u53e3\u5217\u8868");
        return serviceResponse;

    }


    /**
     * backPrintService comes from the caller, so the target changes from call to call while the
     * BACKPRINT key stays fixed.
     */
    public ServiceResponse backPrint(RestTemplate restTemplate, ServiceSession session, StallBackPrintIn in,String backPrintService) {
        String inParams = JSON.toJSONString(in);

        // The service name is passed before the RemoteService argument, and the same literal is
        // used for both labels.
        ServiceResponse serviceResponse = httpUtils.backPrintDoPost(restTemplate,backPrintService, HttpUtils.RemoteService.BACK_PRINT, BACKPRINT, session,
              inParams, BackPrintSOut.class, "\u540e\u53a8\u6253\u5370", "\u540e\u53a8\u6253\u5370");
        return serviceResponse;

    }

    public ServiceResponse getRegionInfo(RestTemplate restTemplate, ServiceSession session, SimpleQueryIn in) {
        String inParams = JSON.toJSONString(in);

        // Takes the generic SimpleQueryIn rather than a dedicated request type and expects
        // GetRegionInfoOut back.
        ServiceResponse serviceResponse = httpUtils.doPost(restTemplate, HttpUtils.RemoteService.MDM, GETREGIONINFO, session,
                inParams, GetRegionInfoOut.class, "\u4e3b\u6570\u636e", "\u67e5\u8be2\u533a\u57df\u884c\u653f\u5217\u8868");
        return serviceResponse;

    }

    //根据门店查询对应的子公司
    public ServiceResponse getSubCompanyByShop(RestTemplate restTemplate, ServiceSession session, String inParams) {
        // inParams is sent without serialization, so the caller must pass valid JSON; SubCompany
        // is the declared response type.
        ServiceResponse serviceResponse = httpUtils.doPost(restTemplate, HttpUtils.RemoteService.MDM, GETSUBCOMPANYBYSHOP, session,
                inParams, SubCompany.class, "\u4e3b\u6570\u636e", "\u6839\u636e\u95e8\u5e97\u67e5\u8be2\u5b50\u516c\u53f8");
        return serviceResponse;
    }


}
