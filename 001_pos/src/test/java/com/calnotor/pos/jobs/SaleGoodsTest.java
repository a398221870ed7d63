package com.calnotor.pos.jobs;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** Scanning goods into the cart and changing, removing and batch-adding lines. */
class SaleGoodsTest extends SaleFlowBase {

    @Test
    void scanByBarcodeThenByItemCodeAddsToStoredCart() {
        String flowNo = open();
        JSONObject first = scan(flowNo, COLA);
        assertEquals("A", first.getString("saleGoodsType"));
        assertEquals(3.5, first.getJSONObject("order").getDoubleValue("oughtPay"));
        JSONObject order = scan(flowNo, "10000002").getJSONObject("order");
        JSONObject bread = lastLine(order);
        assertEquals(BREAD, bread.getString("barNo"));
        assertEquals(2, bread.getIntValue("flowId"));
        assertEquals(11.5, order.getDoubleValue("oughtPay"));
    }

    /**
     * The weight is worked back from the amount: 12.90 at a quantity of 0.5 means a unit price of
     * 25.80.
     */
    @Test
    void scaleBarcodeSellsWeightFromAmount() {
        String flowNo = open();
        JSONObject line = lastLine(scan(flowNo, "2020105012904").getJSONObject("order"));
        assertEquals("20105", line.getString("goodsCode"));
        assertEquals(0.5, line.getDoubleValue("qty"));
        assertEquals(12.9, line.getDoubleValue("saleAmount"));
    }

    /**
     * A list reply adds nothing, so the stored cart stays empty until a choice is made.
     */
    @Test
    void sharedBarcodeReturnsListToChooseFrom() {
        String flowNo = open();
        JSONObject data = scan(flowNo, "6901234567922");
        assertEquals("3", data.getString("saleGoodsType"));
        JSONArray list = data.getJSONObject("order").getJSONArray("goodsList");
        // the milk tea of the same barcode is not for sale and is left out
        assertEquals(2, list.size());
        assertEquals("10000006", list.getJSONObject(0).getString("goodsCode"));
        assertEquals("10000007", list.getJSONObject(1).getString("goodsCode"));
        assertTrue(cart(flowNo).getJSONArray("goodsList").isEmpty());
    }

    /**
     * An unknown barcode gets a message and no data, so post is used instead of ok.
     */
    @Test
    void unknownCodeIsRefused() {
        String flowNo = open();
        JSONObject reply = post("goods.getSaleGoodsInfo", body(flowNo, "barNo", "6909999999999", "calcMode", "0", "searchType", "1"));
        assertTrue(reply.getString("message").contains("主资料查询商品返回为空"), reply::toString);
    }

    /**
     * The scan only reports a set meal, getMealGoodsInfo loads meal 9001, and choiceMealGoods with
     * addModel 1 adds the chosen parts. The parts total 30.00 against the meal price of 25.00.
     */
    @Test
    void setMealIsChosenAndPricedAtMealPrice() {
        String flowNo = open();
        assertEquals("1", scan(flowNo, "30000001").getString("saleGoodsType"));
        JSONObject meal = ok("goods.getMealGoodsInfo", body(flowNo, "ssgId", "9001"));
        assertEquals(25.0, meal.getDoubleValue("mealSalePrice"));
        assertEquals(2, meal.getJSONArray("mealGoods").size());
        JSONObject out = ok("goods.choiceMealGoods", body(flowNo, "choice", mealChoice(), "addModel", "1"));
        assertEquals(30.0, out.getDoubleValue("totalValue"));
        assertEquals(25.0, out.getDoubleValue("oughtPay"));
        JSONArray lines = cart(flowNo).getJSONArray("goodsList");
        assertEquals(2, lines.size());
        // 5.00 off, shared by price (to the cent), the rest on the dearest part
        assertEquals(1.67, lines.getJSONObject(1).getDoubleValue("mealDiscountValue"));
        assertEquals(3.33, lines.getJSONObject(0).getDoubleValue("mealDiscountValue"));
    }

    @Test
    void mealChoiceIsRefusedOnceTheGoodsAreTotalled() {
        String flowNo = open();
        scan(flowNo, BREAD);
        scan(flowNo, "30000001");
        ok("goods.getMealGoodsInfo", body(flowNo, "ssgId", "9001"));
        // countAll is given the guid of the bread line, the only line in the cart at that point.
        JSONArray guids = new JSONArray().fluentAdd(cart(flowNo).getJSONArray("goodsList").getJSONObject(0).getString("guid"));
        ok("order.countAll", body(flowNo, "count", 1, "qty", 1, "guidList", guids, "calcMode", "0"));
        JSONObject reply = post("goods.choiceMealGoods", body(flowNo, "choice", mealChoice(), "addModel", "1"));
        // String.valueOf keeps the check from failing on a null message.
        assertTrue(String.valueOf(reply.getString("message")).contains("已进入支付环节"), reply::toString);
        assertEquals(1, cart(flowNo).getJSONArray("goodsList").size());
    }

    /**
     * Two meal slots (smtrid 1 and 2), each taking one detail (smdid 11 and 21) with no
     * properties; fastjson accepts the single quotes.
     */
    private static JSONArray mealChoice() {
        return JSONArray.parseArray("[{'smtrid':'1','goodsCode':'30000001','detail':[{'smdid':'11','categoryPropertys':[]}]},"
                + "{'smtrid':'2','goodsCode':'30000001','detail':[{'smdid':'21','categoryPropertys':[]}]}]");
    }

    @Test
    void updateCartGoodsChangesQuantityThenPrice() {
        String flowNo = open();
        String guid = lastGuid(scan(flowNo, COLA));
        JSONObject qty = ok("goods.updateCartGoods", body(flowNo, "barNo", COLA, "guid", guid, "calcMode", "0", "flag", "0", "qty", 3));
        assertEquals(10.5, qty.getJSONObject("order").getDoubleValue("oughtPay"));
        JSONObject price = ok("goods.updateCartGoods", body(flowNo, "barNo", COLA, "guid", guid, "calcMode", "0", "flag", "1", "refPrice", 3.0));
        assertEquals(9.0, price.getJSONObject("order").getDoubleValue("oughtPay"));
        assertEquals(9.0, cart(flowNo).getJSONObject("order").getDoubleValue("oughtPay"));
    }

    @Test
    void updateCartGoodsPriceNeedsPriceChangeRight() {
        String flowNo = open("1002");
        String guid = lastGuid(scan(flowNo, COLA));
        JSONObject reply = post("goods.updateCartGoods", body(flowNo, "barNo", COLA, "guid", guid, "calcMode", "0", "flag", "1", "refPrice", 1.0));
        assertEquals("1000", reply.getString("returncode"), reply::toString);
        assertEquals(3.5, cart(flowNo).getJSONObject("order").getDoubleValue("oughtPay"));
    }

    @Test
    void delCartGoodsRemovesLine() {
        String flowNo = open();
        String guid = lastGuid(scan(flowNo, COLA));
        scan(flowNo, BREAD);
        JSONObject order = ok("goods.delCartGoods", body(flowNo, "guid", guid, "barNo", COLA)).getJSONObject("order");
        assertEquals(1, order.getJSONArray("goodsList").size());
        assertEquals(8.0, order.getDoubleValue("oughtPay"));
    }

    @Test
    void delDesignCartGoodsTakesQuantityOffGoods() {
        String flowNo = open();
        scan(flowNo, COLA, "qty", 3);
        JSONObject order = ok("goods.delDesignCartGoods", body(flowNo, "goodsNo", COLA, "qty", 2)).getJSONObject("order");
        assertEquals(1.0, lastLine(order).getDoubleValue("qty"));
        assertEquals(3.5, order.getDoubleValue("oughtPay"));
    }

    @Test
    void savedBarcodeListIsAddedAsBatch() {
        String flowNo = open();
        String tradeno = "T" + flowNo;
        ok("goods.saveGoodsList", body(flowNo, "tradeno", tradeno, "barcodeList",
                JSONArray.parseArray("[{'barcode':'" + COLA + "','qty':'2'},{'barcode':'" + BREAD + "','qty':'1'}]")));
        JSONObject order = ok("goods.addBatchGoods", body(flowNo, "tradeno", tradeno, "searchType", "1")).getJSONObject("order");
        assertEquals(2, order.getJSONArray("goodsList").size());
        assertEquals(15.0, order.getDoubleValue("oughtPay"));
        assertTrue(post("goods.addBatchGoods", body(flowNo, "tradeno", "T-none", "searchType", "1"))
                .getString("message").contains("tradeno不存在"));
    }
}
