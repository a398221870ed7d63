package com.calnotor.pos.jobs;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import org.junit.jupiter.api.Test;

import java.time.LocalDate;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** After (or instead of) the sale: reprint, kitchen print, delivery slot and quotas, regions, give rules, voiding the sale. */
class AfterSaleTest extends CashSaleBase {

    private static final String TODAY = LocalDate.now().toString();

    /** Books today's morning delivery slot of the shop on an open sale with bread. */
    private String withDeliverySlot() {
        String flowNo = openOn(TERMINAL, newSno());
        scan(flowNo, BREAD);
        JSONObject order = ok("order.refreshDeliveryInfo", body(flowNo, "logisticsMode", 1, "receiverName", "Chen", "reserveLocation", SHOP,
                "deliveryStartTime", TODAY + " 09:00:00", "deliveryEndTime", TODAY + " 12:00:00", "invoiceTitle", "AM"));
        assertEquals(1, order.getIntValue("logisticsMode"));
        assertEquals("Chen", order.getString("receiverName"));
        return flowNo;
    }

    /** Used quota of today's morning slot (order.getQuotaInfoList). */
    private double usedMorningQuota() {
        JSONArray today = ok("order.getQuotaInfoList", body(null, "regionId", "310101")).getJSONArray("tod");
        return today.stream().map(q -> (JSONObject) q).filter(q -> "AM".equals(q.getString("timeRangeCode")))
                .findFirst().orElseThrow().getDoubleValue("usedQuota");
    }

    @Test
    void recordPrintLogCountsTheReprintOfTheSavedOrder() {
        String sno = newSno();
        assertEquals("0", cashSale(TERMINAL, sno, 20, BREAD, COLA).getString("returncode"));
        JSONObject before = ok("order.getOrder", body(null, "terminalSno", sno, "searchType", 3));
        assertEquals(0, before.getIntValue("rePrintCnt"));
        assertEquals("success", post("order.recordPrintLog", body(null, "pShopCode", SHOP, "pTerminalNo", TERMINAL, "pTerminalSno", sno))
                .getString("data"));
        assertEquals(1, ok("order.getOrder", body(null, "terminalSno", sno, "searchType", 3)).getIntValue("rePrintCnt"));

        JSONObject unknown = post("order.recordPrintLog", body(null, "pShopCode", SHOP, "pTerminalNo", TERMINAL, "pTerminalSno", "no-such"));
        assertTrue(unknown.getString("message").contains("记录重印日志失败"), unknown::toString);
    }

    @Test
    void getOrderRefusesWithoutReceiptOrSheetNumber() {
        JSONObject reply = post("order.getOrder", body(null, "searchType", 3));
        assertTrue(reply.getString("message").contains("复制小票必须包含参数"), reply::toString);
    }

    @Test
    void backPrintSendsTheItemsToTheKitchenPrinter() {
        JSONObject item = new JSONObject().fluentPut("name", "Noodles").fluentPut("qty", 2).fluentPut("eatWay", 1)
                .fluentPut("extParams", new JSONArray().fluentAdd(new JSONObject().fluentPut("propertyName", "Less salt")));
        JSONObject plain = new JSONObject().fluentPut("name", "Burger").fluentPut("qty", 1).fluentPut("eatWay", 1);
        ok("order.backPrint", body(null, "idSheetNo", "SO1", "printIp", "10.0.0.9", "backPrintNo", "K01", "stallCode", "S1",
                "stallName", "Noodle bar", "items", new JSONArray().fluentAdd(item).fluentAdd(plain)));
        JSONObject last = STAND_IN.data().backPrints.get(STAND_IN.data().backPrints.size() - 1);
        assertEquals("   -Less salt", last.getJSONArray("items").getJSONObject(0).getJSONArray("extParams").getString(0));
        assertEquals("Burger", last.getJSONArray("items").getJSONObject(1).getString("name"));

        JSONObject reply = post("order.backPrint", body(null, "idSheetNo", "SO1", "items", new JSONArray()));
        assertTrue(reply.getString("message").contains("未传入商品信息"), reply::toString);
    }

    @Test
    void refreshBackPrintNoSetsTheStallNumberOnTheLine() {
        String flowNo = openOn(TERMINAL, newSno());
        String guid = lastGuid(scan(flowNo, BREAD));
        ok("order.refreshBackPrintNo", body(flowNo, "backPrintInfo",
                new JSONArray().fluentAdd(new JSONObject().fluentPut("guid", guid).fluentPut("backPrintNo", "K07"))));
        assertEquals("K07", cart(flowNo).getJSONArray("goodsList").getJSONObject(0).getString("backPrintNo"));
    }

    @Test
    void refreshDeliveryInfoBooksTheSlotAndCancelOrderReleasesIt() {
        double before = usedMorningQuota();
        String flowNo = withDeliverySlot();
        assertEquals(before + 1, usedMorningQuota());
        ok("order.cancelOrder", body(flowNo, "flag", "0"));
        assertEquals(before, usedMorningQuota());
        assertEquals("100000", post("cart.get", body(flowNo)).getString("returncode"));
    }

    @Test
    void refreshDeliveryInfoRefusesWithoutLogisticsMode() {
        String flowNo = openOn(TERMINAL, newSno());
        assertTrue(post("order.refreshDeliveryInfo", body(flowNo)).getString("message").contains("配送方式"));
    }

    @Test
    void cancelOrderIsRefusedOnceTheGoodsAreTotalled() {
        String flowNo = openOn(TERMINAL, newSno());
        scan(flowNo, BREAD);
        countAll(flowNo, TERMINAL);
        JSONObject reply = post("order.cancelOrder", body(flowNo, "flag", "0"));
        assertTrue(reply.getString("message").contains("已进入支付环节"), reply::toString);
    }

    @Test
    void regionRulesAndRegionsOfTheShop() {
        JSONArray rules = ok("order.getRegionRuleNameInfo", body(null)).getJSONArray("regionRule");
        assertEquals(2, rules.size());
        assertEquals("Within 3 km", rules.getJSONObject(0).getString("ruleName"));
        JSONArray regions = ok("order.getRegionInfoList", body(null)).getJSONArray("regionInfo");
        assertEquals("310104", regions.getJSONObject(0).getString("regionId"));
        assertEquals(2, regions.size());
    }

    @Test
    void queryGiveRuleListsTheRulesInForceOnTheSaleDate() {
        String flowNo = openOn(TERMINAL, newSno());
        JSONArray events = ok("order.queryGiveRule", body(flowNo, "saleDate", "2024-05-01", "channel", "POS")).getJSONArray("events");
        assertEquals("7001", events.getJSONObject(0).getString("evenId"));
        assertNull(ok("order.queryGiveRule", body(flowNo, "saleDate", "2019-05-01")).getJSONArray("events"));
        assertEquals("10000", post("order.queryGiveRule", body(null, "saleDate", "2024-05-01")).getString("returncode"));
    }
}
