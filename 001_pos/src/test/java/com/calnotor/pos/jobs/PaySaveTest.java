/*
 * Drives whole cash-till sales through the CashSaleBase helpers: opening a sale, scanning goods,
 * totalling, taking tenders, and saving. Most tests pay for or save the sale on TERMINAL; some use
 * LOCAL_TILL, whose orders are kept locally. totalled builds the common 11.50 cart of bread (8.00)
 * and cola (3.50) and totals it so that tenders can be taken. Saved orders are read back with
 * order.getOrder, searchType 3, by terminal serial. SyncTradeService is autowired to confirm that
 * a locally kept order is queued for sync. Each test takes a new serial from newSno, except the
 * duplicate tests, which reuse one on purpose.
 */
package com.calnotor.pos.jobs;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calnotor.pos.service.sync.SyncTradeService;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** Tenders (cash with change, delete, back to the goods, device-confirmed payments, redemption) and saving the sale. */
class PaySaveTest extends CashSaleBase {

    private static final String LOCAL_TILL = "002";   // the order centre keeps its orders locally (reply "1")

    /**
     * Only the order-centre test reads this, to look for the saved trade in getSyncTradeList.
     */
    @Autowired
    private SyncTradeService syncTradeService;

    /** Bread and cola (11.50), totalled; returns the flow number. */
    private String totalled() {
        String flowNo = openOn(TERMINAL, newSno());
        scan(flowNo, BREAD);
        scan(flowNo, COLA);
        // The cart must be totalled with countAll before order.payment accepts a tender.
        countAll(flowNo, TERMINAL);
        return flowNo;
    }

    private static JSONArray payments(JSONObject data) {
        return data.getJSONObject("order").getJSONArray("salePayments");
    }

    @Test
    void wholeCashSaleIsSavedAndFoundByTheOrderSearch() {
        String sno = newSno();
        String flowNo = openOn(TERMINAL, sno);
        scan(flowNo, BREAD);
        scan(flowNo, COLA);
        // The total is 8.00 bread + 3.50 cola = 11.50.
        assertEquals(11.5, countAll(flowNo, TERMINAL).getJSONObject("order").getDoubleValue("oughtPay"));
        JSONObject paid = ok("order.payment", tender(flowNo, "0101", 20)).getJSONObject("order");
        // Paying 20.00 cash against 11.50 leaves 8.50 change and nothing remaining, and the
        // payment line records the same 8.50 as overage.
        assertEquals(8.5, paid.getDoubleValue("changeValue"));
        assertEquals(0.0, paid.getDoubleValue("remainValue"));
        assertEquals(8.5, paid.getJSONArray("salePayments").getJSONObject(0).getDoubleValue("overage"));

        // payConfirm returns the full reply, so the returncode is checked before the data is read.
        JSONObject saved = payConfirm(flowNo, TERMINAL);
        assertEquals("0", saved.getString("returncode"), saved::toString);
        JSONObject order = saved.getJSONObject("data").getJSONObject("order");
        // Saved on TERMINAL, the order has state 7 and saveStatus "0". The locally kept orders of
        // LOCAL_TILL report saveStatus "1" instead.
        assertEquals(7, order.getIntValue("orderState"));
        assertEquals("0", order.getString("saveStatus"));
        assertFalse(order.getString("idSheetNo").isEmpty());

        // Searching by terminal serial finds the order that was just saved, with the same
        // idSheetNo.
        JSONObject found = ok("order.getOrder", body(null, "terminalSno", sno, "searchType", 3)).getJSONObject("order");
        assertEquals(order.getString("idSheetNo"), found.getString("idSheetNo"));
        assertEquals(2, found.getJSONArray("goodsList").size());
        // Goods lines keep scan order, so bread (10000002) comes first.
        assertEquals("10000002", found.getJSONArray("goodsList").getJSONObject(0).getString("goodsCode"));
        JSONObject pay = found.getJSONArray("salePayments").getJSONObject(0);
        assertEquals("0101", pay.getString("payCode"));
        assertEquals(20.0, pay.getDoubleValue("amount"));
        // The stored payment keeps the 20.00 actually tendered, not 11.50, and the change is kept
        // as overage.
        assertEquals(8.5, pay.getDoubleValue("overage"));
    }

    @Test
    void paymentRefusesAnAmountAboveTheTendersMaximum() {
        // A maxVal of 10 on the tender caps it, and the 20 is refused with the allowed range
        // [0,10] in the message.
        JSONObject reply = post("order.payment", tender(totalled(), "0101", 20, "maxVal", 10));
        assertTrue(reply.getString("message").contains("[0,10]"), reply::toString);
    }

    @Test
    void deletePaymentReopensTheBalance() {
        String flowNo = totalled();
        JSONObject paid = ok("order.payment", tender(flowNo, "0101", 5));
        // The remaining balance is 11.50 − 5.00 = 6.50.
        assertEquals(6.5, paid.getJSONObject("order").getDoubleValue("remainValue"));
        // The payment line is removed by its puid, taken from the payment reply.
        JSONObject order = ok("order.deletePayment", body(flowNo, "puid", payments(paid).getJSONObject(0).getString("puid"))).getJSONObject("order");
        assertEquals(11.5, order.getDoubleValue("remainValue"));
        // Either a null or an empty payment list is accepted.
        assertTrue(order.getJSONArray("salePayments") == null || order.getJSONArray("salePayments").isEmpty(), order::toString);
    }

    @Test
    void cancelPayGoesBackToTheGoodsUnlessAPaymentMustBeDeletedByHand() {
        String flowNo = totalled();
        ok("order.payment", tender(flowNo, "0101", 5));
        // With a cash payment on the sale, going back to the goods is refused. That payment has to
        // be deleted first.
        JSONObject refused = post("order.cancelPay", body(flowNo));
        assertTrue(refused.getString("message").contains("不允许自动删除"), refused::toString);

        // A fresh totalled cart has no payments, so cancelPay succeeds.
        flowNo = totalled();
        ok("order.cancelPay", body(flowNo));
        assertTrue(cart(flowNo).getJSONObject("order").getBooleanValue("allowEditGoods"));
        // A second cola scan adds a third line rather than raising the quantity of the existing
        // cola line.
        assertEquals(3, scan(flowNo, COLA)
                .getJSONObject("order").getJSONArray("goodsList").size());
    }

    @Test
    void updatePaymentStatusKeepsTheDeviceConfirmedPaymentAndDropsTheOther() {
        String flowNo = totalled();
        // Both card tenders start unconfirmed (isSuccess false), and each is identified by its
        // payNo.
        ok("order.payment", tender(flowNo, "0301", 5, "payNo", "6222000000000001", "isSuccess", false));
        ok("order.payment", tender(flowNo, "0301", 3, "payNo", "6222000000000002", "isSuccess", false));
        JSONObject success = new JSONObject().fluentPut("cardNo", "6222000000000001").fluentPut("amount", "500")
                .fluentPut("refCode", "R77").fluentPut("trace", "123");
        // The success list names only card 0001, with amount "500", a reference code and a trace
        // number.
        JSONObject order = ok("order.updatePaymentStatus", body(flowNo, "successList", new JSONArray().fluentAdd(success))).getJSONObject("order");
        assertEquals(1, order.getJSONArray("salePayments").size());
        JSONObject pay = order.getJSONArray("salePayments").getJSONObject(0);
        assertEquals("6222000000000001", pay.getString("payNo"));
        assertTrue(pay.getBooleanValue("isSuccess"));
        assertEquals("R77", pay.getString("refCode"));
        // The remaining balance is 11.50 − 5.00 = 6.50, so the dropped 3.00 tender no longer
        // counts.
        assertEquals(6.5, order.getDoubleValue("remainValue"));
    }

    @Test
    void calcRedemOrderPaysARedemptionOrderWithItsPayModeAndDropsTheCart() {
        String flowNo = openOn(TERMINAL, newSno());
        // The order type is changed to H1 before any goods are scanned.
        ok("order.changeOrderType", body(flowNo, "orderType", "H1"));
        scan(flowNo, BREAD);
        JSONObject pay = payments(ok("order.calcRedemOrder", body(flowNo))).getJSONObject(0);
        assertEquals("0101", pay.getString("payCode"));
        // One bread at 8.00 is paid in full with pay code 0101.
        assertEquals(8.0, pay.getDoubleValue("amount"));
        // After the redemption is paid the cart is gone, and cart.get is refused.
        assertEquals("100000", post("cart.get", body(flowNo)).getString("returncode"));
    }

    @Test
    void calcRedemOrderRefusesAnOrdinarySale() {
        String flowNo = openOn(TERMINAL, newSno());
        scan(flowNo, BREAD);
        // An order that was never switched to a redemption type is refused.
        assertTrue(post("order.calcRedemOrder", body(flowNo)).getString("message").contains("订单类型错误"));
    }

    @Test
    void payConfirmRecordsTheCouponGainedByTheGiveRule() {
        String sno = newSno();
        String flowNo = openOn(TERMINAL, sno);
        // Thirteen breads at 8.00 make 104.00, tendered exactly in cash.
        scan(flowNo, BREAD, "qty", 13);
        countAll(flowNo, TERMINAL);
        ok("order.payment", tender(flowNo, "0101", 104));
        assertEquals("0", payConfirm(flowNo, TERMINAL).getString("returncode"));
        JSONObject found = ok("order.getOrder", body(null, "terminalSno", sno, "searchType", 3));
        JSONObject gain = found.getJSONArray("couponGain").getJSONObject(0);
        assertEquals("DJQ", gain.getString("couponType"));
        // The sale earns one coupon of type DJQ with a face value of 10.
        assertEquals(10.0, gain.getDoubleValue("faceValue"));
    }

    @Test
    void payConfirmConsumesTheCouponPayment() {
        String sno = newSno();
        String flowNo = openOn(TERMINAL, sno);
        scan(flowNo, BREAD);
        countAll(flowNo, TERMINAL);
        // Coupon HG0010 is paid under pay code 0601 and covers 5.00. The 3.00 cash tender covers
        // the rest of the 8.00 bread.
        ok("coupon.couponpay", body(flowNo, "payCode", "0601", "qrCode", "HG0010"));
        ok("order.payment", tender(flowNo, "0101", 3));
        JSONObject saved = payConfirm(flowNo, TERMINAL);
        assertEquals("0", saved.getString("returncode"), saved::toString);
        JSONArray pays = ok("order.getOrder", body(null, "terminalSno", sno, "searchType", 3)).getJSONObject("order").getJSONArray("salePayments");
        assertEquals(2, pays.size());
        // The coupon payment is listed first, and its payNo is the scanned QR code.
        assertEquals("HG0010", pays.getJSONObject(0).getString("payNo"));
        assertEquals(5.0, pays.getJSONObject(0).getDoubleValue("amount"));
    }

    @Test
    void payConfirmRefusesAPaymentListThatDoesNotMatchTheCart() {
        String flowNo = totalled();
        ok("order.payment", tender(flowNo, "0101", 20));
        // The guidList matches the cart, but the puid list holds an id that no payment has, so the
        // confirmation is refused.
        JSONObject reply = post("order.payConfirm", body(flowNo, "guidList", guids(flowNo), "puidList", new JSONArray().fluentAdd("nope")));
        assertTrue(reply.getString("message").contains("支付信息不一致"), reply::toString);
    }

    @Test
    void orderCentreReplyOneIsSavedAndRecordedForLaterSync() {
        // cashSale runs the whole sale with 20 in cash on the locally keeping till.
        JSONObject saved = cashSale(LOCAL_TILL, newSno(), 20, BREAD, COLA);
        assertEquals("0", saved.getString("returncode"), saved::toString);
        JSONObject order = saved.getJSONObject("data").getJSONObject("order");
        assertEquals("1", order.getString("saveStatus"));
        // The saved trade must be queued under its idSheetNo with type "1".
        assertTrue(syncTradeService.getSyncTradeList().stream()
                .anyMatch(t -> order.getString("idSheetNo").equals(t.getTradeNo()) && "1".equals(t.getType())));
    }

    @Test
    void duplicateReceiptIsRefusedWith2002() {
        String sno = newSno();
        // The same serial is used twice with different goods.
        assertEquals("0", cashSale(TERMINAL, sno, 20, BREAD).getString("returncode"));
        JSONObject dup = cashSale(TERMINAL, sno, 20, COLA);
        assertEquals("2002", dup.getString("returncode"), dup::toString);
        // The duplicate refusal carries the clashing serial as its message.
        assertEquals(sno, dup.getString("message"));
        // 101: the first order stays
        assertEquals("10000002", ok("order.getOrder", body(null, "terminalSno", sno, "searchType", 3))
                .getJSONObject("order").getJSONArray("goodsList").getJSONObject(0).getString("goodsCode"));
    }

    @Test
    void duplicateOfALocallyKeptOrderIsRefusedAndDeletedThere() {
        String sno = newSno();
        assertEquals("0", cashSale(LOCAL_TILL, sno, 20, BREAD).getString("returncode"));
        // On LOCAL_TILL the duplicate gets the same 2002 refusal.
        assertEquals("2002", cashSale(LOCAL_TILL, sno, 20, COLA).getString("returncode"));
        // 201: the till deleted the order kept locally
        assertEquals("100000", post("order.getOrder", body(null, "terminalNo", LOCAL_TILL, "terminalSno", sno, "searchType", 3))
                .getString("returncode"));
    }
}
