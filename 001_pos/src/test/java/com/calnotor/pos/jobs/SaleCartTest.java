/*
 * Covers opening a sale with getFlowNo and the methods that change the order header before
 * payment. These are the order type, ticket number, eat-in mode and taking over by another
 * cashier. It also covers reading the cart and replacing it with cart.syn. Each test opens its own
 * flow number and checks both the reply and the cart read back with cart(), so a change that
 * appears in the reply but is not stored is caught.
 */
package com.calnotor.pos.jobs;

import com.alibaba.fastjson.JSONObject;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** Opening a sale, the order header and the cart itself. */
class SaleCartTest extends SaleFlowBase {

    @Test
    void getFlowNoStoresCartWithCashierPayModeAndScaleRules() {
        String flowNo = open();
        // The flow number begins with "1" followed by the shop code and the till number.
        assertTrue(flowNo.startsWith("1" + SHOP + TERMINAL), flowNo);
        JSONObject cart = cart(flowNo);
        // The new cart already holds the organisation, the cashier's record, the default cash pay
        // mode and the scale-barcode rules, and it has no goods lines.
        assertEquals("C01", cart.getJSONObject("order").getString("orgId"));
        assertEquals("Manager Wang", cart.getJSONObject("curSyyInfo").getString("name"));
        assertEquals("0101", cart.getJSONObject("payMode").getString("payCode"));
        assertEquals("20", cart.getJSONArray("eleCodeRule").getJSONObject(0).getString("symbol"));
        assertTrue(cart.getJSONArray("goodsList").isEmpty());
    }

    @Test
    void getFlowNoRefusesMissingScheduleCode() {
        // Every other field is sent, so the refusal with 100000 comes from the missing
        // scheduleCode, which the message names.
        JSONObject reply = post("order.getFlowNo", body(null, "terminalSno", "1", "saleDate", "20240501", "orderType", "1",
                "channel", "POS", "shopId", 101, "precisionMode", "0", "flag", "0"));
        assertEquals("100000", reply.getString("returncode"));
        assertTrue(reply.getString("message").contains("scheduleCode"), reply::toString);
    }

    @Test
    void changeOrderTypeOnlyWhileCartIsEmpty() {
        String flowNo = open();
        // While the cart is empty, the new order type shows in both the reply and the stored cart.
        assertEquals("Y1", ok("order.changeOrderType", body(flowNo, "orderType", "Y1")).getJSONObject("order").getString("orderType"));
        assertEquals("Y1", cart(flowNo).getJSONObject("order").getString("orderType"));
        scan(flowNo, COLA);
        // With cola in the cart, the change is refused with a message that the order already has
        // goods.
        JSONObject reply = post("order.changeOrderType", body(flowNo, "orderType", "1"));
        assertTrue(reply.getString("message").contains("已有商品"), reply::toString);
    }

    @Test
    void changeOrderSnoSetsTicketNumber() {
        String flowNo = open();
        scan(flowNo, COLA);
        // Only the ticket number changes to 77. The total stays at the single cola's 3.50.
        JSONObject order = ok("order.changeOrderSno", body(flowNo, "terminalSno", "77", "type", 1)).getJSONObject("order");
        assertEquals("77", order.getString("terminalSno"));
        assertEquals(3.5, order.getDoubleValue("oughtPay"));
        assertEquals("77", cart(flowNo).getJSONObject("order").getString("terminalSno"));
    }

    @Test
    void orderSetEatWayTogglesOrderAndLines() {
        String flowNo = open();
        scan(flowNo, COLA);
        // One call sets eatWay to 2 on the order and on each goods line.
        assertEquals(2, ok("order.orderSetEatWay", body(flowNo)).getIntValue("eatWay"));
        JSONObject cart = cart(flowNo);
        assertEquals(2, cart.getJSONObject("order").getIntValue("eatWay"));
        assertEquals(2, cart.getJSONArray("goodsList").getJSONObject(0).getIntValue("eatWay"));
    }

    @Test
    void getOrderInfoTypeOneTakesOverAnotherCashier() {
        String flowNo = open();
        scan(flowNo, BREAD);
        // Type 1 with terminalOperator 1002 moves the order to cashier 1002 and keeps the bread
        // total of 8.00. The cart's cashier record then shows that cashier.
        JSONObject order = ok("order.getOrderInfo", body(flowNo, "type", 1, "terminalOperator", "1002")).getJSONObject("order");
        assertEquals(8.0, order.getDoubleValue("oughtPay"));
        JSONObject cart = cart(flowNo);
        assertEquals("1002", cart.getJSONObject("order").getString("terminalOperator"));
        assertEquals("Cashier Li", cart.getJSONObject("curSyyInfo").getString("name"));
    }

    @Test
    void checkOrderStatusAllowsPaymentChangesOfUnsavedOrder() {
        String flowNo = open();
        // A stored, unsaved order is answered with "0". Without a flow number the reply is 100000.
        assertEquals("0", post("order.checkOrderStatus", body(flowNo)).getString("returncode"));
        assertEquals("100000", post("order.checkOrderStatus", body(null)).getString("returncode"));
    }

    @Test
    void cartGetSeesStoredLinesAndSynReplacesCart() {
        String flowNo = open();
        scan(flowNo, COLA);
        scan(flowNo, BREAD);
        JSONObject cart = cart(flowNo);
        assertEquals(2, cart.getJSONArray("goodsList").size());
        // Cola 3.50 plus bread 8.00 gives an oughtPay of 11.50.
        assertEquals(11.5, cart.getJSONObject("order").getDoubleValue("oughtPay"));
        // cart.syn stores the whole cart as sent, so turning allowEditGoods off locks the cart. A
        // later scan is then refused with a message that the order is already in the payment
        // stage.
        cart.getJSONObject("order").put("allowEditGoods", false);
        assertEquals("0", post("cart.syn", body(flowNo, "orderInfo", cart)).getString("returncode"));
        assertFalse(cart(flowNo).getJSONObject("order").getBooleanValue("allowEditGoods"));
        assertTrue(post("goods.getSaleGoodsInfo", body(flowNo, "barNo", COLA, "calcMode", "0", "searchType", "1"))
                .getString("message").contains("已进入支付环节"));
    }
}
