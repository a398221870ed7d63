/*
 * Exposes three stock queries of the warehouse centre as a Spring service bean, registered only
 * when epos.run is "yes" or not set. Each method serializes its request with fastjson and posts it
 * through the inherited httpUtils to the WAREHOUSE remote service. The operation name comes from
 * one of the three constants, and the ServiceResponse is returned as received. No state is kept
 * between calls.
 */
package com.calnotor.pos.component.service;

import com.alibaba.fastjson.JSON;
import com.calnotor.pos.model.warehouseCentre.request.GetGoodWarehouseIn;
import com.calnotor.pos.model.warehouseCentre.request.SearchShopStockIn;
import com.calnotor.pos.model.warehouseCentre.request.SearchStocksWIn;
import com.calnotor.pos.model.warehouseCentre.response.SearchShopStockOut;
import com.calnotor.pos.model.warehouseCentre.response.SearchStocksOut;
import com.calnotor.pos.util.HttpUtils;
import com.product.model.ServiceResponse;
import com.product.model.ServiceSession;

import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.stereotype.Service;
import org.springframework.web.client.RestTemplate;

/**
 * 库存中心的接口
 */
@ConditionalOnProperty(name="epos.run",havingValue="yes",matchIfMissing = true)
@Service
public class WarehouseCentreService extends BaseService {

    /**
     * 库存中心获取可用库存
     */
    public static String GET_AVAILABElSTOCK_URl = "stock.oms.shopStock.searchStock";

    /**
     * 商品库存查询
     */
    public static String SEARCHSHOPSTOCK = "stock.oms.shopStock.searchShopStock";

    /**
     * 商品库存查询（多商品）
     */
    public static String SEARCHSTOCKS = "stock.oms.shopStock.searchStocks";

    /**
     * 库存简易查询
     * @param restTemplate
     * @param session
     * @param getGoodWarehouseIn
     * @return
     */
    public ServiceResponse getAvaliableStock(RestTemplate restTemplate, ServiceSession session, GetGoodWarehouseIn getGoodWarehouseIn){

        String inParams = JSON.toJSONString(getGoodWarehouseIn);

        // Passes null as the response class, unlike the two typed queries below. The caller
        // therefore gets no dedicated stock output type from this simple lookup.
        ServiceResponse resp = httpUtils.doPost(restTemplate, HttpUtils.RemoteService.WAREHOUSE , GET_AVAILABElSTOCK_URl, session, inParams, null, "库存中心", "库存简易查询");

        return resp;
    }

    /**
     * 商品库存查询
     * @param restTemplate
     * @param session
     * @param in
     * @return
     */
    public ServiceResponse searchShopStock(RestTemplate restTemplate, ServiceSession session, SearchShopStockIn in){

        String inParams = JSON.toJSONString(in);

        // Sends under SEARCHSHOPSTOCK, and the reply is mapped to SearchShopStockOut.
        ServiceResponse resp = httpUtils.doPost(restTemplate, HttpUtils.RemoteService.WAREHOUSE , SEARCHSHOPSTOCK, session, inParams, SearchShopStockOut.class, "库存中心", "商品库存查询");

        return resp;
    }

    /**
     * 商品库存查询（多商品）
     * @param restTemplate
     * @param session
     * @param in
     * @return
     */
    public ServiceResponse  searchStocks(RestTemplate restTemplate, ServiceSession session, SearchStocksWIn in){

        String inParams = JSON.toJSONString(in);
        // The multi-product variant sends SearchStocksWIn under SEARCHSTOCKS and maps the reply to
        // SearchStocksOut, a separate type from the single-product query.
        ServiceResponse resp = httpUtils.doPost(restTemplate, HttpUtils.RemoteService.WAREHOUSE , SEARCHSTOCKS, session, inParams, SearchStocksOut.class, "库存中心", "商品库存查询（多商品）");
        return resp;
    }
}
