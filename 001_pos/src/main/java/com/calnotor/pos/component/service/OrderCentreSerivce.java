/*
 * Acts as a client for a remote order centre. Each public method turns its request into a JSON
 * string with fastjson and posts it through the inherited httpUtils.doPost to
 * HttpUtils.RemoteService.ORDER, under a dotted method name held in a static field. Along with the
 * body it passes the session, the class the reply should be read into, and two labels: the centre
 * name and the operation. The RestTemplate and ServiceSession arrive with every call, so the only
 * shared state is the set of method-name strings, and the methods need no particular call order.
 */
package com.calnotor.pos.component.service;

import com.alibaba.fastjson.JSON;
import com.calnotor.pos.model.mainDataCentre.request.GetQuotaInfoIn;
import com.calnotor.pos.model.mainDataCentre.request.GetRegionRuleNameIn;
import com.calnotor.pos.model.mainDataCentre.request.UpdateQuotaInfoIn;
import com.calnotor.pos.model.mainDataCentre.response.GetQuotaInfoOut;
import com.calnotor.pos.model.mainDataCentre.response.GetRegionRuleNameOut;
import com.calnotor.pos.model.orderCentre.request.DeleteOrderLocal;
import com.calnotor.pos.model.orderCentre.request.GetClearInfoIn;
import com.calnotor.pos.model.orderCentre.request.GetSalesStatisticsForCardIn;
import com.calnotor.pos.model.orderCentre.request.GetSalesStatisticsIn;
import com.calnotor.pos.model.orderCentre.request.OrderQueryIn;
import com.calnotor.pos.model.orderCentre.request.OrdersQueryIn;
import com.calnotor.pos.model.orderCentre.request.PrintLogIn;
import com.calnotor.pos.model.orderCentre.request.SearchLocalOrdersIn;
import com.calnotor.pos.model.orderCentre.request.SynQueryOrderIn;
import com.calnotor.pos.model.orderCentre.request.SyncLocalOrderIn;
import com.calnotor.pos.model.orderCentre.request.SynchroFromPosIn;
import com.calnotor.pos.model.orderCentre.response.GetClearInfoOut;
import com.calnotor.pos.model.orderCentre.response.GetOrdersDetailOut;
import com.calnotor.pos.model.orderCentre.response.GetSalesStatisticsForCardOut;
import com.calnotor.pos.model.orderCentre.response.GetSalesStatisticsOut;
import com.calnotor.pos.model.orderCentre.response.OrdersQueryOut;
import com.calnotor.pos.model.orderCentre.response.SaveOrdersOut;
import com.calnotor.pos.model.orderCentre.response.SynQueryOrderOut;
import com.calnotor.pos.model.orderCentre.response.SyncLocalOrderOut;
import com.calnotor.pos.model.orderCentre.response.SynchroFromPosOut;
import com.calnotor.pos.util.HttpUtils;
import com.product.model.ServiceResponse;
import com.product.model.ServiceSession;

import java.util.Map;

import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.stereotype.Service;
import org.springframework.web.client.RestTemplate;

/**
 * The bean is created when epos.run is "yes" or absent; any other value leaves it out of the
 * context, so anything that injects it without being optional would fail at startup.
 */
@ConditionalOnProperty(name = "epos.run", havingValue = "yes", matchIfMissing = true)
@Service
public class OrderCentreSerivce extends BaseService
{
    /**
     * These four names are public static and not final. An assignment from any class changes the
     * method name every later call here posts to.
     */
    public static String GETLOCALORDERS = "order.outer.orderSynchronizationInfo";
    public static String SYNCHROFROMPOS = "order.pos.syncLocalOrder";
    public static String SYNQUERYORDER = "order.out.searchOrderSimple";
    /**
     * The ofc-prefixed names below are still sent through RemoteService.ORDER, exactly like the
     * order-prefixed ones.
     */
    public static String SEARCHREGIONRULE = "ofc.configShopDelivery.searchRegionRuleName";
    private static String GETQUOTAINFO = "ofc.calculationDelivery.calculationDelivers";
    private static String UPDATEQUOTA = "ofc.shopRangeQuota.update";

    //销售订单删除
    private static String DELETESALEORDERS = "order.pos.deleteSaleOrdersLocal";
    //尾款单删除
    private static String DELETETAILORDER = "order.out.deleteTailOrderLocal";
    //退货订单删除
    private static String DELETERETURNORDERS = "order.out.return.deleteReturnOrdersLocal";

    /**
     * The three delete methods take the same DeleteOrderLocal and differ only in the method name.
     * The kind of order deleted (sale, tail payment or return) is chosen by which method is
     * called, not by anything inside the request.
     */
    public ServiceResponse deleteSaleOrdersLocal(RestTemplate restTemplate, ServiceSession session, DeleteOrderLocal in) {
        // With fastjson defaults, fields holding null are left out of the body, and a null request
        // object becomes the text null rather than an exception here.
        String inParams = JSON.toJSONString(in);
        // String.class is passed as the reply type, so no typed response object is asked for;
        // callers read whatever the ServiceResponse carries.
        ServiceResponse resp = httpUtils.doPost(restTemplate, HttpUtils.RemoteService.ORDER, DELETESALEORDERS,
                session, inParams, String.class,"订单中心","本地销售订单删除");
        // The response is returned as doPost gave it, with no success check, so callers must
        // inspect it themselves.
        return resp;
    }

    public ServiceResponse deleteTailOrderLocal(RestTemplate restTemplate, ServiceSession session, DeleteOrderLocal in) {
        String inParams = JSON.toJSONString(in);
        ServiceResponse resp = httpUtils.doPost(restTemplate, HttpUtils.RemoteService.ORDER, DELETETAILORDER,
                session, inParams, String.class,"订单中心","本地尾款订单删除");
        return resp;
    }

    public ServiceResponse deleteReturnOrdersLocal(RestTemplate restTemplate, ServiceSession session, DeleteOrderLocal in) {
        String inParams = JSON.toJSONString(in);
        ServiceResponse resp = httpUtils.doPost(restTemplate, HttpUtils.RemoteService.ORDER, DELETERETURNORDERS,
                session, inParams, String.class,"订单中心","本地退款订单删除");
        return resp;
    }

    /**
     * Posts to GETLOCALORDERS with a String reply type, unlike the typed queries further down.
     */
    public ServiceResponse searchLocalOrders(RestTemplate restTemplate, ServiceSession session, SearchLocalOrdersIn in) {
        String inParams = JSON.toJSONString(in);
        ServiceResponse resp = httpUtils.doPost(restTemplate, HttpUtils.RemoteService.ORDER, GETLOCALORDERS,
                session, inParams, String.class,"订单中心","本地订单查询");
        return resp;
    }

    /**
     * Both synchroFromPos overloads post to the same SYNCHROFROMPOS name. Java picks one by the
     * compile-time type of the third argument, and that choice alone decides whether the reply is
     * read as SynchroFromPosOut or SyncLocalOrderOut and which label is sent.
     */
    public ServiceResponse synchroFromPos(RestTemplate restTemplate, ServiceSession session, SynchroFromPosIn in) {
        String inParams = JSON.toJSONString(in);
        ServiceResponse resp = httpUtils.doPost(restTemplate, HttpUtils.RemoteService.ORDER, SYNCHROFROMPOS,
                session, inParams, SynchroFromPosOut.class,"订单中心","POS本地订单中心同步订单到云端");
        return resp;
    }

    public ServiceResponse synchroFromPos(RestTemplate restTemplate, ServiceSession session, SyncLocalOrderIn in) {
        String inParams = JSON.toJSONString(in);
        ServiceResponse resp = httpUtils.doPost(restTemplate, HttpUtils.RemoteService.ORDER, SYNCHROFROMPOS,
                session, inParams, SyncLocalOrderOut.class,"订单中心","订单同步");
        return resp;
    }

    /**
     * Reads the reply as SynQueryOrderOut under the simple-search method name.
     */
    public ServiceResponse synQueryOrder(RestTemplate restTemplate, ServiceSession session, SynQueryOrderIn in) {
        String inParams = JSON.toJSONString(in);
        ServiceResponse resp = httpUtils.doPost(restTemplate, HttpUtils.RemoteService.ORDER, SYNQUERYORDER,
                session, inParams, SynQueryOrderOut.class,"订单中心","订单异步查询");
        return resp;
    }

    /**
     * Looks up region rule names under SEARCHREGIONRULE and asks for a GetRegionRuleNameOut reply.
     */
    public ServiceResponse getRegionRuleNameInfo(RestTemplate restTemplate, ServiceSession session, GetRegionRuleNameIn in) {
        String inParams = JSON.toJSONString(in);
        ServiceResponse resp = httpUtils.doPost(restTemplate, HttpUtils.RemoteService.ORDER, SEARCHREGIONRULE,
                session, inParams, GetRegionRuleNameOut.class,"订单中心","查询区域规则名称");
        return resp;
    }

    /**
     * The quota calculation asks for a GetQuotaInfoOut reply, while updateQuotaInfo below only
     * asks for a String, so an update gives the caller no typed result to check.
     */
    public ServiceResponse getQuotaInfo(RestTemplate restTemplate, ServiceSession session, GetQuotaInfoIn in) {
        String inParams = JSON.toJSONString(in);
        ServiceResponse resp = httpUtils.doPost(restTemplate, HttpUtils.RemoteService.ORDER, GETQUOTAINFO,
                session, inParams, GetQuotaInfoOut.class,"订单中心","送货quota计算");
        return resp;
    }

    public ServiceResponse updateQuotaInfo(RestTemplate restTemplate, ServiceSession session, UpdateQuotaInfoIn in) {
        String inParams = JSON.toJSONString(in);
        ServiceResponse resp = httpUtils.doPost(restTemplate, HttpUtils.RemoteService.ORDER, UPDATEQUOTA,
                session, inParams, String.class,"订单中心","送货quota更新");
        return resp;
    }


    /**
     * 销售单保存
     */
    private static String INSERTORDERALL = "order.pos.receiveOrderUpload";

    /**
     * Takes a raw Map instead of a request class, so nothing fixes the body's shape. Fastjson
     * writes each map key as a JSON field name as given, and nested maps or lists become nested
     * objects or arrays.
     */
    public ServiceResponse receiveOrderAll(RestTemplate restTemplate, ServiceSession session, Map<String, Object> orders) {
        String inParams = JSON.toJSONString(orders);
        ServiceResponse resp = httpUtils.doPost(restTemplate, HttpUtils.RemoteService.ORDER, INSERTORDERALL,
                session, inParams, SaveOrdersOut.class,"订单中心","保存订单");
        return resp;
    }

    /**
     * 单据所有信息查询
     */
    private static String GETORDERALL = "order.pos.searchOrdersDetail";

    /**
     * Uses the same OrderQueryIn as getBills but calls the detail method and reads
     * GetOrdersDetailOut. One query object can therefore fetch either the order list or the full
     * order detail.
     */
    public ServiceResponse getOrderAll(RestTemplate restTemplate, ServiceSession session, OrderQueryIn orderQueryIn) {
        String inParams = JSON.toJSONString(orderQueryIn);
        ServiceResponse resp = httpUtils.doPost(restTemplate, HttpUtils.RemoteService.ORDER, GETORDERALL,
                session, inParams, GetOrdersDetailOut.class,"订单中心","订单明细查询");
        return resp;
    }

    /**
     * ONQUERY holds the same method name as SEARCHORDERS below. getBills and searchOrders both
     * read OrdersQueryOut and differ only in request class (OrderQueryIn versus OrdersQueryIn) and
     * label.
     */
    private static String ONQUERY="order.pos.searchOrders";

    public ServiceResponse getBills(RestTemplate restTemplate, ServiceSession session, OrderQueryIn orderQueryIn) {
        String inParams = JSON.toJSONString(orderQueryIn);
        ServiceResponse resp = httpUtils.doPost(restTemplate, HttpUtils.RemoteService.ORDER, ONQUERY,
                session, inParams, OrdersQueryOut.class,"订单中心","订单列表查询");
        return resp;
    }

    /**
     * 查询订单
     */
    private static String SEARCHORDERS="order.pos.searchOrders";

    public ServiceResponse searchOrders(RestTemplate restTemplate, ServiceSession session, OrdersQueryIn orderQueryIn) {
        String inParams = JSON.toJSONString(orderQueryIn);
        ServiceResponse resp = httpUtils.doPost(restTemplate, HttpUtils.RemoteService.ORDER, SEARCHORDERS,
                session, inParams, OrdersQueryOut.class,"订单中心","订单查询");
        return resp;
    }

    /**
     * 清机数据查询
     */
    private static String GETCLEARINFO="order.statistics.getClearingMachineInfo";

    /**
     * The clearing and statistics calls below use order.statistics method names, each with its own
     * request and typed reply class.
     */
    public ServiceResponse getClearInfo(RestTemplate restTemplate, ServiceSession session, GetClearInfoIn orderQueryIn) {
        String inParams = JSON.toJSONString(orderQueryIn);
        ServiceResponse resp = httpUtils.doPost(restTemplate, HttpUtils.RemoteService.ORDER, GETCLEARINFO,
                session, inParams, GetClearInfoOut.class,"订单中心","清机数据查询");
        return resp;
    }

    /**
     * 收银机销售统计数据查询
     */
    private static String GETSALESSTATISTICS = "order.statistics.cashRegisterSalesStatistics";

    public ServiceResponse getSalesStatistics(RestTemplate restTemplate, ServiceSession session, GetSalesStatisticsIn orderQueryIn) {
        String inParams = JSON.toJSONString(orderQueryIn);
        ServiceResponse resp = httpUtils.doPost(restTemplate, HttpUtils.RemoteService.ORDER, GETSALESSTATISTICS,
                session, inParams, GetSalesStatisticsOut.class,"订单中心","收银机销售统计数据查询");
        return resp;
    }

    /**
     * 一卡通销售统计数据查询
     */
    private static String GETSALESSTATISTICSFORCARD = "order.statistics.salesRateStatistics";

    /**
     * Differs from getSalesStatistics only in method name, request type and reply class; the body
     * is built the same way.
     */
    public ServiceResponse getSalesStatisticsForCard(RestTemplate restTemplate, ServiceSession session, GetSalesStatisticsForCardIn orderQueryIn) {
        String inParams = JSON.toJSONString(orderQueryIn);
        ServiceResponse resp = httpUtils.doPost(restTemplate, HttpUtils.RemoteService.ORDER, GETSALESSTATISTICSFORCARD,
                session, inParams, GetSalesStatisticsForCardOut.class,"订单中心","一卡通销售统计数据查询");
        return resp;
    }

    /**
     * 重印记录回传
     */
    private static String ORDERPRINTLOG="order.pos.postBackPrintLog";

    /**
     * Reports reprint records and, like the delete calls, asks for a String reply rather than a
     * typed one.
     */
    public ServiceResponse orderPrintLog(RestTemplate restTemplate, ServiceSession session, PrintLogIn in) {
        String inParams = JSON.toJSONString(in);
        ServiceResponse resp = httpUtils.doPost(restTemplate, HttpUtils.RemoteService.ORDER, ORDERPRINTLOG,
                session, inParams, String.class,"订单中心","重印记录回传");
        return resp;
    }
}
