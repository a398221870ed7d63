/*
 * Exercises the return flow on a sale of 3 bread and a cola. returnOf opens a return transaction
 * and loads the sale into its return list. chooseAndRefund picks quantities, prices the return and
 * tenders the refund in cash. The save is then done with payConfirm or saveSalesReturn. Because
 * one sale can be returned in parts, tests open returnOf more than once on the same receipt number
 * and check how much is still returnable after each save. The tests also check the cash and return
 * counts in the reports, plus handing a return to another cashier and copying a ticket into a new
 * sale.
 */
package com.calnotor.pos.jobs;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** Returns of a saved sale (find, choose, calculate, refund, save), what is left to return, and copying a ticket. */
class ReturnTest extends CashSaleBase {

    /** A saved sale of 3 bread (24.00) and a cola (3.50) paid with 30 cash; returns its receipt number. */
    private String sale() {
        String sno = newSno();
        String flowNo = openOn(TERMINAL, sno);
        // 3 bread at 8.00 is 24.00 and the cola adds 3.50, so the sale totals 27.50. countAll runs
        // before payment and the 30 cash covers it.
        scan(flowNo, BREAD, "qty", 3);
        scan(flowNo, COLA);
        countAll(flowNo, TERMINAL);
        ok("order.payment", tender(flowNo, "0101", 30));
        assertEquals("0", payConfirm(flowNo, TERMINAL).getString("returncode"));
        return sno;
    }

    /** A return transaction (order type 4) with the sale's goods in its return list; returns the flow number. */
    private String returnOf(String sno) {
        // Each return gets a fresh receipt number of its own. Order type "4" with reason "1" opens
        // it as a return rather than a sale.
        String flowNo = openSale("terminalSno", newSno(), "orderType", "4", "reason", "1");
        // Points at the original sale by shop, till and receipt number, so the sale's lines become
        // the cart's returnGoodsList.
        ok("order.saleReturnQuery", body(flowNo, "oldShopCode", SHOP, "oldTerminalNo", TERMINAL, "oldTerminalSno", sno));
        return flowNo;
    }

    /** The return list's lines: bread first, then cola. */
    private JSONArray returnable(String flowNo) {
        return cart(flowNo).getJSONArray("returnGoodsList");
    }

    /** confirmSalesReturn of the given quantities (bread, cola; 0 = not returned), then saleReturn and a cash refund of its total. */
    private JSONObject chooseAndRefund(String flowNo, double bread, double cola) {
        JSONArray lines = returnable(flowNo);
        JSONArray chosen = new JSONArray();
        // Indexes 0 and 1 follow the return list's order of bread then cola. A quantity of 0
        // leaves that line out of goodsList altogether.
        double[] qty = {bread, cola};
        for (int i = 0; i < 2; i++) {
            if (qty[i] > 0) {
                chosen.add(new JSONObject().fluentPut("guid", lines.getJSONObject(i).getString("guid")).fluentPut("qty", qty[i]));
            }
        }
        ok("order.confirmSalesReturn", body(flowNo, "goodsList", chosen));
        // calcMode "0" prices the return and autoBackPayCode names cash as the refund method. The
        // returned order's oughtPay is the refund total.
        JSONObject order = ok("order.saleReturn", body(flowNo, "autoBackPayCode", "0101", "calcMode", "0")).getJSONObject("order");
        // The cash tendered equals the refund total, so the return is fully covered before it is
        // saved.
        ok("order.payment", tender(flowNo, "0101", order.getDoubleValue("oughtPay")));
        return order;
    }

    @Test
    void returnQueryBuildsTheReturnListFromTheSale() {
        String sno = sale();
        String flowNo = returnOf(sno);
        JSONArray lines = returnable(flowNo);
        // Each line may be returned up to the quantity sold: 3 bread and 1 cola.
        assertEquals(3.0, lines.getJSONObject(0).getDoubleValue("allowReturnCopies"));
        assertEquals(1.0, lines.getJSONObject(1).getDoubleValue("allowReturnCopies"));
        assertEquals(sno, cart(flowNo).getJSONObject("order").getString("originTerminalSno"));
        // The NO prefix names a receipt number that has no sale, so the query is refused.
        JSONObject reply = post("order.saleReturnQuery", body(flowNo, "oldShopCode", SHOP, "oldTerminalNo", TERMINAL, "oldTerminalSno", "NO" + sno));
        assertEquals("100000", reply.getString("returncode"));
    }

    @Test
    void confirmSalesReturnRefusesMoreThanCanBeReturned() {
        String flowNo = returnOf(sale());
        // 4 bread is one more than the 3 sold.
        JSONObject bread = new JSONObject().fluentPut("guid", returnable(flowNo).getJSONObject(0).getString("guid")).fluentPut("qty", 4);
        JSONObject reply = post("order.confirmSalesReturn", body(flowNo, "goodsList", new JSONArray().fluentAdd(bread)));
        assertEquals("100000", reply.getString("returncode"));
        // The message ends with the returnable quantity, 3.
        assertTrue(reply.getString("message").endsWith("可退数量[3]"), reply::toString);
    }

    @Test
    void saleReturnRefusesAMissingRefundPayCode() {
        String flowNo = returnOf(sale());
        // autoBackPayCode is left out.
        assertEquals("100000", post("order.saleReturn", body(flowNo, "calcMode", "0")).getString("returncode"));
    }

    @Test
    void aPartReturnSavedWithPayConfirmLowersWhatIsLeft() {
        String sno = sale();
        String flowNo = returnOf(sno);
        // One bread returned is 1 × 8.00 = 8.00.
        assertEquals(8.0, chooseAndRefund(flowNo, 1, 0).getDoubleValue("oughtPay"));
        // Taken just before the save, because the save is what changes the reports.
        double[] before = {returns(), cash()};
        JSONObject saved = payConfirm(flowNo, TERMINAL);
        assertEquals("0", saved.getString("returncode"), saved::toString);
        assertFalse(saved.getJSONObject("data").getJSONObject("order").getString("idSheetNo").isEmpty());
        // The reply's originOrder shows bread down from 3 to 2 returnable, and a fresh return
        // query on the same receipt sees 2 too.
        assertEquals(2.0, saved.getJSONObject("data").getJSONObject("originOrder").getJSONArray("goodsList").getJSONObject(0)
                .getDoubleValue("allowReturnCopies"));
        assertEquals(2.0, returnable(returnOf(sno)).getJSONObject(0).getDoubleValue("allowReturnCopies"));
        // Saving the return adds one to the till's return count and takes the 8.00 refund out of
        // cash.
        assertEquals(before[0] + 1, returns());
        assertEquals(before[1] - 8, cash(), 0.001);
    }

    /** Returns counted by the terminal statistics of till 001. */
    private double returns() {
        // Sums lsthCount over the rows for till TERMINAL, which gives 0 if the till has no row
        // yet.
        return ok("order.getSalesStatistics", body(null, "startTime", "", "endTime", "")).getJSONArray("salesList").stream()
                .map(o -> (JSONObject) o).filter(o -> TERMINAL.equals(o.getString("terminalNo"))).mapToDouble(o -> o.getDoubleValue("lsthCount")).sum();
    }

    /** Cash in the till 001 cash-up. */
    private double cash() {
        // Sums sumAmount over the rows with pay code 0101, which gives 0 if there are none.
        return ok("order.getClearInfo", body(null, "startTime", "", "endTime", "")).getJSONArray("paymentList").stream()
                .map(o -> (JSONObject) o).filter(o -> "0101".equals(o.getString("payCode"))).mapToDouble(o -> o.getDoubleValue("sumAmount")).sum();
    }

    @Test
    void theRestIsReturnedWithSaveSalesReturnAndThenNothingIsLeft() {
        String sno = sale();
        String first = returnOf(sno);
        chooseAndRefund(first, 1, 0);
        assertEquals("0", payConfirm(first, TERMINAL).getString("returncode"));

        String rest = returnOf(sno);
        // What is left after the first return is 2 × 8.00 + 3.50 = 19.50.
        assertEquals(19.5, chooseAndRefund(rest, 2, 1).getDoubleValue("oughtPay"));
        JSONArray puids = new JSONArray();
        // saveSalesReturn takes the guids of the cart lines and the puids of the payments, so both
        // lists are gathered from the cart first.
        cart(rest).getJSONArray("payments").forEach(p -> puids.add(((JSONObject) p).getString("puid")));
        JSONObject saved = ok("order.saveSalesReturn", body(rest, "guidList", guids(rest), "puidList", puids));
        // 2 bread and 1 cola make 3 units returned.
        assertEquals(3.0, saved.getDoubleValue("qty"));

        // The new return is opened without a query, because the query itself is what is under
        // test.
        String none = openSale("terminalSno", newSno(), "orderType", "4", "reason", "1");
        JSONObject reply = post("order.saleReturnQuery", body(none, "oldShopCode", SHOP, "oldTerminalNo", TERMINAL, "oldTerminalSno", sno));
        // With every unit already returned, the query is refused with a message that the order has
        // no returnable goods.
        assertEquals("该订单无可退商品", reply.getString("message"));
    }

    @Test
    void getReturnOrderInfoHandsTheReturnToAnotherCashier() {
        String flowNo = returnOf(sale());
        // Type 1 with terminalOperator 1002 hands the return to cashier 1002, and the cart's
        // curGrant then names that cashier.
        JSONObject order = ok("order.getReturnOrderInfo", body(flowNo, "type", 1, "terminalOperator", "1002")).getJSONObject("order");
        assertEquals(2, order.getJSONArray("goodsList").size());
        assertEquals("1002", cart(flowNo).getJSONObject("curGrant").getString("gh"));
        // A flow number with the NO prefix has no cart, so the reply is 100000.
        assertEquals("100000", post("order.getReturnOrderInfo", body("NO" + flowNo, "type", 1)).getString("returncode"));
    }

    @Test
    void copySnoPutsTheGoodsOfAnEarlierTicketIntoTheOpenSale() {
        String sno = sale();
        String flowNo = open();
        JSONObject order = ok("order.copySno", body(flowNo, "originShopCode", SHOP, "originTerminalNo", TERMINAL, "originTerminalSno", sno))
                .getJSONObject("order");
        // The copied ticket keeps its full total of 24.00 + 3.50 = 27.50 and both of its lines.
        assertEquals(27.5, order.getDoubleValue("oughtPay"));
        assertEquals(2, cart(flowNo).getJSONArray("goodsList").size());
        // Without originTerminalSno the copy is refused.
        assertEquals("100000", post("order.copySno", body(flowNo, "originShopCode", SHOP, "originTerminalNo", TERMINAL)).getString("returncode"));
    }
}
