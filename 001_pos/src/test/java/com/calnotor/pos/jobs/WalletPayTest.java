/*
 * Tests two wallet tender channels, Miya and the offline channel, by opening a sale with one
 * scanned barcode, building each request with pay(), and reading the salePayments array from the
 * order in the reply. Successful calls go through ok, whose result is read for "order"; expected
 * refusals go through post, whose whole reply is read for returncode and message. The tests cover
 * pay then void, refund then refund query, rejection of an over-refund, and payments of 60 that
 * first return a waiting code and are recorded only by salePayQuery. Each test opens its own flow
 * numbers, so the only state the tests share is the SNO counter.
 */
package com.calnotor.pos.jobs;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calnotor.pos.PosTestBase;
import org.junit.jupiter.api.Test;

import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Barcode wallet tenders: Miya (signed XML at syspara MADR) and the offline channel (/offlinepay). Payments above
 * the stand-in's password-free limit (50.00) wait for the payer and are settled by the query.
 */
class WalletPayTest extends PosTestBase {

    /**
     * The Miya tests pay with WECHAT and expect payCode 0402 back; the offline tests pay with
     * ALIPAY and send payCode 0401 themselves.
     */
    private static final String WECHAT = "134567890123456789";
    private static final String ALIPAY = "281234567890123456";
    /** Receipt numbers: the merchant order number is shop + till + receipt + second, so each payment takes its own. */
    private static final AtomicInteger SNO = new AtomicInteger((int) (System.currentTimeMillis() % 100000) * 10);

    /** A cart with bread (8.00), or with pork of 99.00 by its scale barcode. */
    private String open(String barNo) {
        String flowNo = openSale();
        scan(flowNo, barNo);
        return flowNo;
    }

    /**
     * Starts from body(flowNo, ...) with a fresh receipt number and fixed rate, precision and cut
     * mode, then copies `more` as key/value pairs. A trailing odd element is dropped because the
     * loop needs i + 1 < length, and a repeated key keeps its last value. Every call takes a new
     * SNO, including queries and repeated voids.
     */
    private static JSONObject pay(String flowNo, Object... more) {
        JSONObject b = body(flowNo, "terminalSno", String.valueOf(SNO.incrementAndGet()), "rate", 1, "precision", "0.01",
                "cutMode", "0");
        for (int i = 0; i + 1 < more.length; i += 2) {
            b.put((String) more[i], more[i + 1]);
        }
        return b;
    }

    /**
     * Can be null, which is why the void tests accept either null or an empty array.
     */
    private static JSONArray payments(JSONObject data) {
        return data.getJSONObject("order").getJSONArray("salePayments");
    }

    /**
     * String.valueOf turns a missing message into "null", so the contains check fails as an
     * assertion instead of throwing. The reply is printed only when an assertion fails.
     */
    private static void refused(JSONObject reply, String text) {
        assertEquals("100000", reply.getString("returncode"), reply::toJSONString);
        assertTrue(String.valueOf(reply.getString("message")).contains(text), reply::toJSONString);
    }

    // ---- Miya

    private JSONObject miyaPaid(String flowNo, double amount) {
        // Takes the first payment line. Amounts are doubles, so they are compared with a 1e-9
        // tolerance.
        JSONObject line = payments(ok("miyaPay.salePay", pay(flowNo, "payBarCode", WECHAT, "amount", amount))).getJSONObject(0);
        assertEquals("0402", line.getString("payCode"));
        assertEquals(amount, line.getDoubleValue("amount"), 1e-9);
        return line;
    }

    @Test
    void miyaSalePayThenRepealPayDropsTheLine() {
        String flowNo = open("6901234567908");
        JSONObject line = miyaPaid(flowNo, 5);
        // The void is keyed by the payment line's refCode (as originIdSheetNo) and its puid.
        JSONObject after = ok("miyaPay.saleRepealPay", pay(flowNo, "originIdSheetNo", line.getString("refCode"),
                "puid", line.getString("puid")));
        assertTrue(payments(after) == null || payments(after).isEmpty(), after::toJSONString);
        // a voided payment cannot be voided again
        refused(post("miyaPay.saleRepealPay", pay(flowNo, "originIdSheetNo", line.getString("refCode"),
                "puid", line.getString("puid"))), "付款行为空");
    }

    @Test
    void miyaRefundAtMostWhatWasPaidAndQueryTheRefund() {
        // The original payment of 5 is made on one flow, and the refund is made on a second, fresh
        // flow that points back to it by refCode.
        String origin = miyaPaid(open("6901234567908"), 5).getString("refCode");
        String flowNo = open("6901234567908");
        JSONObject line = payments(ok("miyaPay.saleRefund", pay(flowNo, "originIdSheetNo", origin, "amount", 2))).getJSONObject(0);
        assertEquals(origin, line.getString("refCode"));
        assertEquals(2.0, line.getDoubleValue("amount"), 1e-9);

        JSONObject query = ok("miyaPay.saleRefundQuery", pay(flowNo, "originIdSheetNo", origin));
        assertEquals(origin, query.getString("originIdSheetNo"));
        // The query reports amounts in cents: the refund of 2 comes back as 200 and the original 5
        // as 500.
        assertEquals(200, query.getIntValue("refundMoney"));
        assertEquals(500, query.getIntValue("originMoney"));

        // 2 of the 5 has already been refunded, so only 3 remains; a second refund of 4 must be
        // refused.
        refused(post("miyaPay.saleRefund", pay(flowNo, "originIdSheetNo", origin, "amount", 4)), "REFUNDAMOUNTERROR");
    }

    @Test
    void miyaPaymentAboveThePasswordFreeLimitIsRecordedByTheQuery() {
        // Opens the sale with the pork scale barcode worth 99.00. The payment of 60 is above the
        // 50.00 limit, so salePay returns 4000 and only the query adds the line.
        String flowNo = open("2020105099004");
        JSONObject wait = post("miyaPay.salePay", pay(flowNo, "payBarCode", WECHAT, "amount", 60));
        assertEquals("4000", wait.getString("returncode"), wait::toJSONString);
        JSONObject line = payments(ok("miyaPay.salePayQuery", pay(flowNo))).getJSONObject(0);
        assertEquals(60.0, line.getDoubleValue("amount"), 1e-9);
        // the same payment cannot be recorded twice
        refused(post("miyaPay.salePayQuery", pay(flowNo)), "该笔支付方式已存在");
    }

    // ---- offline channel

    private JSONObject offlinePaid(String flowNo, double amount) {
        // Sending payCode 0401 should give a line named Alipay.
        JSONObject line = payments(ok("offlinePay.salePay", pay(flowNo, "payBarCode", ALIPAY, "amount", amount,
                "payCode", "0401"))).getJSONObject(0);
        assertEquals("Alipay", line.getString("payName"));
        assertEquals(amount, line.getDoubleValue("amount"), 1e-9);
        return line;
    }

    @Test
    void offlineSalePayThenRepealPayDropsTheLine() {
        String flowNo = open("6901234567908");
        JSONObject line = offlinePaid(flowNo, 5);
        // Unlike Miya, the offline void is keyed by the line's payNo (as originMerchantOrderNo),
        // not by refCode.
        JSONObject after = ok("offlinePay.saleRepealPay", pay(flowNo, "originMerchantOrderNo", line.getString("payNo"),
                "puid", line.getString("puid")));
        assertTrue(payments(after) == null || payments(after).isEmpty(), after::toJSONString);
    }

    @Test
    void offlinePayOfAnotherPayModeIsReversed() {
        // Offline payment with payCode 0402 instead of 0401 is expected to be refused with the
        // given message.
        refused(post("offlinePay.salePay", pay(open("6901234567908"), "payBarCode", ALIPAY, "amount", 5, "payCode", "0402")),
                "支付方式未配置，已撤销");
    }

    @Test
    void offlineRefundAndQueryTheRefund() {
        String origin = offlinePaid(open("6901234567908"), 5).getString("payNo");
        String flowNo = open("6901234567908");
        JSONObject line = payments(ok("offlinePay.saleRefund", pay(flowNo, "originMerchantOrderNo", origin, "amount", 2,
                "payCode", "0401", "payName", "Alipay"))).getJSONObject(0);
        assertEquals(2.0, line.getDoubleValue("amount"), 1e-9);

        // The refund query is keyed by the refund line's own payNo. It should name the original
        // payNo as outTradeNo, the original 5.00 as totalFee 500, and the refund's refCode as
        // transactionId.
        JSONObject query = ok("offlinePay.saleRefundQuery", pay(flowNo, "originRefundMerchantOrderNo", line.getString("payNo")));
        assertEquals(origin, query.getString("outTradeNo"));
        assertEquals(500, query.getIntValue("totalFee"));
        assertEquals(line.getString("refCode"), query.getString("transactionId"));

        JSONObject over = post("offlinePay.saleRefund", pay(flowNo, "originMerchantOrderNo", origin, "amount", 4,
                "payCode", "0401", "payName", "Alipay"));
        // The offline channel puts REFUNDAMOUNTERROR in returncode itself, unlike Miya, where it
        // appears in the message under returncode 100000. The refund is 4 against the 3 still
        // refundable.
        assertEquals("REFUNDAMOUNTERROR", over.getString("returncode"), over::toJSONString);
    }

    @Test
    void offlinePaymentAboveThePasswordFreeLimitIsRecordedByTheQuery() {
        String flowNo = open("2020105099004");
        JSONObject wait = post("offlinePay.salePay", pay(flowNo, "payBarCode", ALIPAY, "amount", 60, "payCode", "0401"));
        assertEquals("USERPAYING", wait.getString("returncode"), wait::toJSONString);
        // The offline query needs payCode 0401 again to record the waiting payment of 60.
        JSONObject line = payments(ok("offlinePay.salePayQuery", pay(flowNo, "payCode", "0401"))).getJSONObject(0);
        assertEquals(60.0, line.getDoubleValue("amount"), 1e-9);
    }
}
