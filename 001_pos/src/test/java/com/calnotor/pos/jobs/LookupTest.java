/*
 * Checks the till's look-up services: system parameters, goods detail and price checks, SKU
 * search, stall print settings, stock, and bills. Each test builds a request with body and sends
 * it through PosTestBase, using ok when success is expected and post when a refusal is expected,
 * then asserts on the JSON reply. The createBill test opens a sale and scans a cola onto it
 * because a bill cannot be made from an empty flow. assertRefused handles every refusal case: it
 * requires a non-zero returncode and a message that contains a given fragment.
 */
package com.calnotor.pos.jobs;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calnotor.pos.PosTestBase;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** Look-ups: system parameters, price checks, SKU search, stalls, stock, e-bill. */
class LookupTest extends PosTestBase {

    /** Orange juice 6.00: 1.00 off for everyone, 0.50 more for members (stand-in "promotions"). */
    private static final String JUICE = "6901234567977";

    @Test
    void getSysparaListsTheModuleParameters() {
        // The expected count comes from the syspara object in the master data, so adding a
        // parameter there does not break this assertion.
        JSONArray paras = ok("refreshSyspara.getSyspara", body(null, "mkt", SHOP)).getJSONArray("syspara");
        assertEquals(STAND_IN.data().master.getJSONObject("syspara").size(), paras.size());
        // The HYQZ parameter is found by its code. If it is missing, findFirst().get() throws
        // NoSuchElementException and the test fails there instead of at the assertEquals.
        assertEquals("88", paras.stream().map(o -> (JSONObject) o).filter(p -> "HYQZ".equals(p.getString("code")))
                .findFirst().get().getString("value"));
    }

    @Test
    void queryGoodsDetailGivesTopCategoryAndMemberPromotion() {
        // The reply nests the goods under order.goodsList, and only the first line is read.
        JSONObject g = ok("goods.queryGoodsDetail", body(null, "barNo", JUICE, "channel", "1"))
                .getJSONObject("order").getJSONArray("goodsList").getJSONObject(0);
        assertEquals("10000008", g.getString("goodsCode"));
        assertEquals("Food", g.getString("topCategoryName"));
        // the promotion counts without the time-price types of syspara CWYH; members get 0.50 more off
        assertEquals(1.0, g.getDoubleValue("popDiscountValue"));
        // The sale amount is 6.00 − 1.00 = 5.00. The 0.50 member discount is reported separately
        // in customDiscountValue and is not taken off saleAmount.
        assertEquals(5.0, g.getDoubleValue("saleAmount"));
        assertEquals(0.5, g.getDoubleValue("customDiscountValue"));
    }

    @Test
    void queryGoodsDetailForAppGivesMemberDiscount() {
        JSONObject g = ok("goods.queryGoodsDetailForApp", body(null, "code", JUICE, "channel", "1"))
                .getJSONArray("goods").getJSONObject(0);
        assertEquals("10000008", g.getString("goodsCode"));
        // The app reply adds both discounts together, 1.00 + 0.50 = 1.50, and lists one popDetails
        // entry for each discount, which gives two entries.
        assertEquals(1.5, g.getDoubleValue("totalDiscountAmount"));
        assertEquals(2, g.getJSONArray("popDetails").size());
    }

    @Test
    void queryGoodsDetailForAppReturnsScaleGoodsAsFound() {
        // The short code 20105 is looked up as given and comes back with the same goodsCode and
        // its own top category.
        JSONObject g = ok("goods.queryGoodsDetailForApp", body(null, "code", "20105", "channel", "1"))
                .getJSONArray("goods").getJSONObject(0);
        assertEquals("20105", g.getString("goodsCode"));
        assertEquals("Fresh", g.getString("topCategoryName"));
    }

    @Test
    void skuSearchGivesPromotionPriceAndMemberTag() {
        // The skuCode is the goods code of JUICE. Here channel is passed as the number 1, while
        // the other look-ups pass the string "1".
        JSONObject g = ok("mallGoods.skuSearch", body(null, "skuCode", "10000008", "channel", 1))
                .getJSONArray("goodsInfo").getJSONObject(0);
        assertEquals(5.0, g.getDoubleValue("saleAmount"));
        // Unlike the app reply, totalDiscountValue here holds only the 1.00 promotion, and the
        // member 0.50 stays in customDiscountValue.
        assertEquals(1.0, g.getDoubleValue("totalDiscountValue"));
        assertEquals(0.5, g.getDoubleValue("customDiscountValue"));
        assertEquals(2, g.getJSONArray("popDetailsInfo").size());
    }

    @Test
    void stallLookupsTrimPrintAddresses() {
        // Asking for stallCode S01 on flow F-stall returns exactly one print config. Its
        // printAddress must equal host:port with nothing around it.
        JSONArray one = ok("goods.getStallPrintConfig", body("F-stall", "stallCode", "S01")).getJSONArray("backPrintInfo");
        assertEquals(1, one.size());
        assertEquals("127.0.0.1:9100", one.getJSONObject(0).getString("printAddress"));
        // Without a stallCode, both stall configs of the flow are listed.
        assertEquals(2, ok("goods.getStallInfoList", body("F-stall")).getJSONArray("backPrintInfo").size());
    }

    @Test
    void getGoodWareHouseListsShopStockOfABarcode() {
        // The cola barcode maps to goods code 10000001 in the first shop-stock row.
        JSONObject s = ok("wareHouse.getGoodWareHouse", body(null, "barNo", "6901234567892"))
                .getJSONArray("shopStockList").getJSONObject(0);
        assertEquals("10000001", s.getString("code"));
        // Saleable stock (120) and total stock (150) are separate fields, so a reply that copied
        // one into the other would fail here.
        assertEquals(120, s.getIntValue("saleStock"));
        assertEquals(150, s.getIntValue("totalStock"));
    }

    @Test
    void searchStocksGivesSaleableStock() {
        // Goods code 10000002 is looked up by code rather than barcode and shows 30 saleable.
        JSONObject s = ok("wareHouse.searchStocks", body(null, "code", "10000002")).getJSONArray("shopStock").getJSONObject(0);
        assertEquals(30, s.getIntValue("saleStock"));
    }

    @Test
    void createBillNeedsGoodsOnTheFlow() {
        String flowNo = openSale("precisionMode", "2");
        JSONObject bill = body(flowNo, "assistantId", "2001", "channel", "POS", "orderType", "1");
        // Before any scan, the same bill request is refused with a non-zero returncode. The body
        // object is then reused unchanged after the scan.
        assertNotEquals("0", post("goods.createBill", bill).getString("returncode"));
        scan(flowNo, "6901234567892");
        // The created bill reports a fixed flow number of its own, not the sale's flowNo.
        assertEquals("18734687126986", ok("goods.createBill", bill).getString("flowNo"));
    }

    @Test
    void getBillAnswersForAFlowNumber() {
        // calcMode is required, as the refusal test below shows. With mode 0, flow F-bill totals
        // 10.00 over one goods line.
        JSONObject out = ok("goods.getBill", body("F-bill", "calcMode", "0"));
        assertEquals(10.0, out.getDoubleValue("oughtPay"));
        assertEquals(1, out.getJSONArray("goodsList").size());
    }

    @Test
    void missingFieldsAndUnknownGoodsAreRefused() {
        // The first call has no barNo at all, and the second has a barcode that matches no goods.
        assertRefused("goods.queryGoodsDetail", body(null, "channel", "1"), "商品条码不能为空");
        assertRefused("goods.queryGoodsDetail", body(null, "barNo", "6901234560000", "channel", "1"), "未查找到该商品");
        assertRefused("mallGoods.skuSearch", body(null, "channel", 1), "skuCode");
        // shopCode is present but empty, and it is still refused as if it were missing.
        assertRefused("wareHouse.searchStocks", body(null, "code", "10000002", "shopCode", ""), "shopCode不能为空");
        // The missing assistantId gives the refusal.
        assertRefused("goods.createBill", body("F-bill", "channel", "POS", "orderType", "1"), "营业员号");
        assertRefused("goods.getBill", body("F-bill"), "calcMode");
    }

    /**
     * The method name is passed as the assertion message. The reply text is built in a lambda, so
     * it is only formatted when the check fails.
     */
    private void assertRefused(String method, JSONObject body, String message) {
        JSONObject reply = post(method, body);
        assertNotEquals("0", reply.getString("returncode"), method);
        assertTrue(reply.getString("message").contains(message), () -> method + " -> " + reply);
    }
}
