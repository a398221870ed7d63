/*
 * Checks the order reports against a saved cash sale. Each test makes a sale through sale() and
 * finds it again by its own receipt number with listed(), then reads the reply fields. The cash-up
 * and statistics test reads each report before and after one sale and checks only the difference,
 * because the reports add up every sale in their window. report() gives each report a wide date
 * window, and row() picks one figure out of a report list. The sync tests send a queried order
 * back through synSales and ask synQuery about it.
 */
package com.calnotor.pos.jobs;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

/** Reports over the saved sales (order list, full order, cash-up, statistics) and the order centre's sync calls. */
class ReportSyncTest extends CashSaleBase {

    /** A saved cash sale of bread and cola (11.50) on till 001; returns its receipt number. */
    private String sale() {
        String sno = newSno();
        // cashSale tenders 20 against 8.00 bread and 3.50 cola, and returncode "0" means the sale
        // was saved, so a failed save stops the test here rather than at a later lookup.
        assertEquals("0", cashSale(TERMINAL, sno, 20, BREAD, COLA).getString("returncode"));
        return sno;
    }

    private JSONObject listed(String sno) {
        // newSno gives each sale its own receipt number, so filtering by terminalSno matches only
        // this sale and one page of 10 holds it.
        return ok("order.getOrders", body(null, "pageNo", 1, "pageSize", 10, "terminalSno", sno));
    }

    private JSONObject report(String method, Object... more) {
        JSONObject in = body(null, more);
        // The dates are added after the caller's keys, so putAll replaces any startTime or endTime
        // passed in more. The window runs from 2000 to 2099, so a sale made at any point in the
        // run falls inside it.
        in.putAll(body(null, "startTime", "2000-01-01 00:00:00", "endTime", "2099-12-31 23:59:59"));
        return ok(method, in);
    }

    /** The value of a key in the first row of a report list whose key {@code by} is {@code value}. */
    private static double row(JSONObject report, String list, String by, String value, String key) {
        // Gives 0 when no row matches, so a till or pay code with no row before the first sale
        // still has a baseline: 0 before the sale, 11.5 after it.
        return report.getJSONArray(list).stream().map(o -> (JSONObject) o).filter(o -> value.equals(o.getString(by)))
                .mapToDouble(o -> o.getDoubleValue(key)).findFirst().orElse(0);
    }

    @Test
    void getOrdersListsTheSavedSale() {
        String sno = sale();
        JSONObject out = listed(sno);
        assertEquals(1, out.getIntValue("totalResults"));
        JSONObject order = out.getJSONArray("orders").getJSONObject(0);
        // oughtPay is 8.00 + 3.50 = 11.50 and existPay is the 20 tendered. qty and count are both
        // 2 because each product is one unit on its own line.
        assertEquals(11.5, order.getDoubleValue("oughtPay"));
        assertEquals(20.0, order.getDoubleValue("existPay"));
        assertEquals(2.0, order.getDoubleValue("qty"));
        assertEquals(2.0, order.getDoubleValue("count"));
    }

    @Test
    void getOrdersRefusesAMissingPageSize() {
        // Only pageNo is sent, so the reply carries returncode 100000 instead of a list.
        assertEquals("100000", post("order.getOrders", body(null, "pageNo", 1)).getString("returncode"));
    }

    @Test
    void querySalesGivesTheWholeOrderAndRefusesAnUnknownOne() {
        String sno = sale();
        // The sheet number is only known from the order list, so querySales is reached through
        // getOrders.
        String sheetNo = listed(sno).getJSONArray("orders").getJSONObject(0).getString("idSheetNo");
        JSONObject order = ok("order.querySales", body(null, "idSheetNo", sheetNo)).getJSONArray("saleOrderInfo").getJSONObject(0);
        assertEquals(sno, order.getJSONObject("orders").getString("terminalSno"));
        assertEquals(2, order.getJSONArray("ordersDetail").size());
        // The NO prefix makes a sheet number that no sale has, and the expected reply for it is
        // returncode 10001.
        assertEquals("10001", post("order.querySales", body(null, "idSheetNo", "NO" + sno)).getString("returncode"));
    }

    @Test
    void cashUpAndStatisticsCountTheSale() {
        // All three baselines are taken before the sale, because the reports already hold sales
        // from earlier tests in the same window.
        JSONObject clear = report("order.getClearInfo");
        JSONObject stats = report("order.getSalesStatistics");
        JSONObject card = report("order.getSalesStatisticsForCard", "payCode", "0101");
        sale();
        // The cash row for pay code 0101 must grow by exactly the 11.50 of this sale. The 0.001
        // tolerance absorbs floating-point error.
        assertEquals(row(clear, "paymentList", "payCode", "0101", "sumAmount") + 11.5,
                row(report("order.getClearInfo"), "paymentList", "payCode", "0101", "sumAmount"), 0.001);
        JSONObject after = report("order.getSalesStatistics");
        // Till TERMINAL's lsxsCount grows by one sale and its lsxsMoneySum by 11.50.
        assertEquals(row(stats, "salesList", "terminalNo", TERMINAL, "lsxsCount") + 1, row(after, "salesList", "terminalNo", TERMINAL, "lsxsCount"));
        assertEquals(row(stats, "salesList", "terminalNo", TERMINAL, "lsxsMoneySum") + 11.5,
                row(after, "salesList", "terminalNo", TERMINAL, "lsxsMoneySum"), 0.001);
        JSONObject cardAfter = report("order.getSalesStatisticsForCard", "payCode", "0101");
        // For pay code 0101 the row keyed by scheduleCode "1" counts one more sale and 11.50 more
        // money.
        assertEquals(row(card, "salesListForCard", "scheduleCode", "1", "countMoney") + 1,
                row(cardAfter, "salesListForCard", "scheduleCode", "1", "countMoney"));
        assertEquals(row(card, "salesListForCard", "scheduleCode", "1", "sumMoney") + 11.5,
                row(cardAfter, "salesListForCard", "scheduleCode", "1", "sumMoney"), 0.001);
    }

    @Test
    void cardStatisticsRefuseAMissingPayCode() {
        // payCode is the only key left out here, so the refusal with 100000 comes from its
        // absence.
        assertEquals("100000", post("order.getSalesStatisticsForCard", body(null, "startTime", "", "endTime", "")).getString("returncode"));
    }

    @Test
    void synSalesHandsATillsOrdersToTheCentre() {
        String sheetNo = listed(sale()).getJSONArray("orders").getJSONObject(0).getString("idSheetNo");
        JSONArray orders = ok("order.querySales", body(null, "idSheetNo", sheetNo)).getJSONArray("saleOrderInfo");
        String offline = newSno();
        // A fresh terminalSno makes the queried order a different order to the centre, so the
        // lookup afterwards can only find the synced copy and not the original sale.
        orders.getJSONObject(0).getJSONObject("orders").put("terminalSno", offline);
        ok("order.synSales", body(null, "saleOrderInfo", orders));
        assertEquals(1, listed(offline).getIntValue("totalResults"));
        // An empty saleOrderInfo array is refused with 100000.
        assertEquals("100000", post("order.synSales", body(null, "saleOrderInfo", new JSONArray())).getString("returncode"));
    }

    @Test
    void synQueryTellsWhetherTheCentreHasTheOrder() {
        String sno = sale();
        // The test expects orderIsEnd "0" for a receipt number the centre has saved and "1" for an
        // unknown one.
        assertEquals("0", ok("order.synQuery", body("F" + sno, "terminalSno", sno)).getString("orderIsEnd"));
        assertEquals("1", ok("order.synQuery", body("F" + sno, "terminalSno", "NO" + sno)).getString("orderIsEnd"));
    }
}
