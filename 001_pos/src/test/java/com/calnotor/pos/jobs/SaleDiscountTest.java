/*
 * Exercises each discount method on a fresh cart and checks the line and order amounts in the
 * reply. singleDisc and singleDiscAmount act on one line found by guid. disc and discAmount act on
 * the whole order. grantCustAmount depends on the privilege of the cashier who opened the sale.
 * countAll totals the order, locks editing, and refuses a count that does not match the lines
 * sent.
 */
package com.calnotor.pos.jobs;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** Line and order discounts, manual member price and the order total (countAll). */
class SaleDiscountTest extends SaleFlowBase {

    private static final String BURGER = "6901234567939";  // 20.00

    @Test
    void singleDiscTakesRateOffLine() {
        String flowNo = open();
        String guid = lastGuid(scan(flowNo, COLA, "qty", 3));
        // Rate 90 means 90 percent is paid: 3 colas come to 10.50, so the line discount is 1.05
        // and oughtPay is 9.45.
        JSONObject order = ok("goods.singleDisc", body(flowNo, "guid", guid, "discountRate", 90)).getJSONObject("order");
        assertEquals(1.05, lastLine(order).getDoubleValue("totalDiscountValue"));
        assertEquals(9.45, order.getDoubleValue("oughtPay"));
    }

    @Test
    void singleDiscAmountTakesAmountOffLine() {
        String flowNo = open();
        String guid = lastGuid(scan(flowNo, BREAD));
        // A fixed 1.50 off one bread leaves a line amount of 8.00 - 1.50 = 6.50.
        JSONObject order = ok("goods.singleDiscAmount", body(flowNo, "guid", guid, "discountAmount", 1.5)).getJSONObject("order");
        assertEquals(6.5, lastLine(order).getDoubleValue("saleAmount"));
        assertEquals(1.5, order.getDoubleValue("totalDiscountValue"));
    }

    @Test
    void discTakesRateOffEveryLine() {
        String flowNo = open();
        scan(flowNo, BREAD);
        scan(flowNo, BURGER);
        // Bread and burger come to 8.00 + 20.00 = 28.00. At rate 50, half is paid and half is
        // discounted, so both figures are 14.00.
        JSONObject order = ok("order.disc", body(flowNo, "discountRate", 50)).getJSONObject("order");
        assertEquals(14.0, order.getDoubleValue("oughtPay"));
        assertEquals(14.0, order.getDoubleValue("totalDiscountValue"));
    }

    @Test
    void discAmountIsSharedByLineAmount() {
        String flowNo = open();
        scan(flowNo, BREAD);
        scan(flowNo, COLA);
        // 3.00 off an 11.50 order is shared by line amount: bread gets 3 × 8 / 11.5 ≈ 2.09 and
        // cola gets the remaining 0.91, leaving an oughtPay of 8.50.
        JSONObject order = ok("order.discAmount", body(flowNo, "discountAmount", 3)).getJSONObject("order");
        assertEquals(8.5, order.getDoubleValue("oughtPay"));
        JSONArray lines = order.getJSONArray("goodsList");
        assertEquals(2.09, lines.getJSONObject(0).getDoubleValue("totalDiscountValue"));
        assertEquals(0.91, lines.getJSONObject(1).getDoubleValue("totalDiscountValue"));
    }

    @Test
    void cancelAppointDiscountsWithoutPromotionsKeepsAmounts() {
        String flowNo = open();
        scan(flowNo, BREAD);
        // With no appointed discount to cancel, the bread line and its 8.00 come back unchanged.
        JSONObject out = ok("order.cancelAppointDiscounts", body(flowNo, "popType", "1"));
        assertEquals(8.0, out.getDoubleValue("oughtPay"));
        assertEquals(1, out.getJSONArray("goodsList").size());
    }

    @Test
    void grantCustAmountNeedsStorePrivilege() {
        String flowNo = open();
        scan(flowNo, COLA);
        // The sale from open() is accepted. The order is then marked with consumersType "04" and
        // its total stays 3.50.
        ok("order.grantCustAmount", body(flowNo));
        JSONObject order = cart(flowNo).getJSONObject("order");
        assertEquals("04", order.getJSONObject("consumersData").getString("consumersType"));
        assertEquals(3.5, order.getDoubleValue("oughtPay"));

        String cashierFlow = open("1002");
        scan(cashierFlow, COLA);
        // A sale opened by cashier 1002 is refused with returncode 1000.
        assertEquals("1000", post("order.grantCustAmount", body(cashierFlow)).getString("returncode"));
    }

    @Test
    void countAllTotalsAndLocksGoods() {
        String flowNo = open();
        scan(flowNo, BREAD);
        String guid = lastGuid(scan(flowNo, COLA, "qty", 2));
        JSONArray guids = new JSONArray();
        cart(flowNo).getJSONArray("goodsList").forEach(g -> guids.add(((JSONObject) g).getString("guid")));
        // count is the number of lines (2) and qty the number of units (1 bread + 2 cola = 3). The
        // total is 8.00 + 2 × 3.50 = 15.00.
        JSONObject out = ok("order.countAll", body(flowNo, "count", 2, "qty", 3, "guidList", guids, "calcMode", "0"));
        assertEquals(15.0, out.getJSONObject("order").getDoubleValue("oughtPay"));
        assertTrue(out.getJSONArray("giftGroupList").isEmpty());
        assertTrue(out.getJSONArray("exceptPays").isEmpty());
        // After countAll the cart is closed to edits, so changing a line's quantity is refused
        // with a message that the order is already in the payment stage.
        assertFalse(cart(flowNo).getJSONObject("order").getBooleanValue("allowEditGoods"));
        JSONObject reply = post("goods.updateCartGoods", body(flowNo, "barNo", COLA, "guid", guid, "calcMode", "0", "flag", "0", "qty", 1));
        assertTrue(reply.getString("message").contains("已进入支付环节"), reply::toString);
    }

    @Test
    void countAllRefusesLineCountMismatchAndReopensEditing() {
        String flowNo = open();
        String guid = lastGuid(scan(flowNo, BREAD));
        // count says 2 lines but guidList holds only the bread's guid, so the call is refused with
        // 1005.
        JSONObject reply = post("order.countAll", body(flowNo, "count", 2, "qty", 2, "guidList", new JSONArray().fluentAdd(guid), "calcMode", "0"));
        assertEquals("1005", reply.getString("returncode"), reply::toString);
        // After the refusal the cart can still be edited.
        assertTrue(cart(flowNo).getJSONObject("order").getBooleanValue("allowEditGoods"));
    }
}
