/*
 * Declares a store of CacheModel objects keyed by flow number. It covers saving, looking up and
 * deleting whole models, plus finer operations on a model's order, goods list and payments, and
 * most of these mutators return a CacheModel. Two members reach past single models:
 * writeToLocalFile takes a file path and returns a string map, and flushOrderToRedis returns an
 * int.
 */
package com.calnotor.pos.service.common;

import com.alibaba.fastjson.JSONObject;
import com.calnotor.pos.model.CacheModel;
import com.calnotor.pos.model.Goods;
import com.calnotor.pos.model.Order;
import com.calnotor.pos.model.Payment;
import com.calnotor.pos.model.RedisModel;
import com.product.model.ServiceResponse;
import com.product.model.ServiceSession;

import java.util.List;
import java.util.Map;

public interface CacheModelService {

    /**
     * The only member that, like the request-handling service interfaces, takes a session and JSON
     * input and answers with a ServiceResponse.
     */
    ServiceResponse test(ServiceSession session, JSONObject inParam);

    /**
     *  保存或更新一个 CacheModel对象
     * @param model
     * @param onlyAddGoodsList
     * @return
     */
    CacheModel saveOrUpdateCacheModel(CacheModel model,boolean onlyAddGoodsList);
    /**
     * Same save without the onlyAddGoodsList flag.
     */
    CacheModel saveOrUpdateCacheModel(CacheModel model);
    /**
     * Overload that accepts a RedisModel instead of a CacheModel and still returns a CacheModel.
     */
    CacheModel saveOrUpdateCacheModel(RedisModel model);
    /**
     *  删除对象
     * @param flowNo
     */
    void deleteCacheModel(String flowNo);
    /**
     *  根据 订单ID flowNo查CacheModel对象
     * @param flowNo
     * @return
     */
    CacheModel getCacheModelByFlowNo(String flowNo);

    /**
     * 保存或更新CacheModel中order及一个 Order的信息
     * @param flowNo
     * @param order
     * @return
     */
    CacheModel saveOrUpdateOrder(String flowNo,Order order);
    /**
     *  根据flowNo 查订单信息
     * @param flowNo
     * @return
     */
    Order getOrderByFlowNo(String flowNo);

    /**
     *   保存或更新商品信息
     * @param flowNo
     * @param goodsList
     * @return
     */
    CacheModel saveGoodsList(String flowNo,List<Goods> goodsList);
    /**
     * The goods-list writers saveGoodsList and addGoods both take a flow number and a whole list.
     */
    CacheModel addGoods(String flowNo, List<Goods> goodsList);
    CacheModel deleteOneGoods(String flowNo,String goodsCode);
    CacheModel updateOneGoods(String flowNo, Goods goods);
    CacheModel addOneGoods(String flowNo,Goods goods);

    /**
     * These overloads of addOneGoods and deleteOneGoods take a CacheModel in place of a flow
     * number.
     */
    CacheModel addOneGoods(CacheModel model,Goods goods);

    CacheModel deleteOneGoods(CacheModel model,String goodsCode);


    List<Goods> getGoodsListByFlowNo(String flowNo);

    List<Payment> getPaymentsByFlowNo(String flowNo);

    CacheModel savePayments(String flowNo, List<Payment> paymentList);

    CacheModel addPayments(String flowNo,List<Payment> paymentList);

    CacheModel addOnePayment(String flowNo,Payment payment);

    CacheModel updateOnePayment(String flowNo,Payment payment);

    /**
     * Identifies the payment by a paid string, whereas addOnePayment and updateOnePayment take a
     * Payment object.
     */
    CacheModel deleteOnePayment(String flowNo,String paid);

    Map<String,String> writeToLocalFile(String filePath);

    int flushOrderToRedis();

}
