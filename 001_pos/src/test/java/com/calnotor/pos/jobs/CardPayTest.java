package com.calnotor.pos.jobs;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calnotor.pos.PosTestBase;
import org.junit.jupiter.api.Test;

import java.util.UUID;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** Stored-value card tenders: the card database stand-in (stubs/sql/card.sql) reached through possv.mzk.executeCzk. */
class CardPayTest extends PosTestBase {

    private static final String CARD = "6200000000000001";
    private static final String PASSWD = "123456";

    private String openWithBread() {
        String flowNo = openSale();
        scan(flowNo, "6901234567908");
        return flowNo;
    }

    private JSONObject card(String flowNo, String cardNo, String passwd, double amount, Object... more) {
        JSONObject b = body(flowNo, "cardNo", cardNo, "passwd", passwd, "amount", amount, "orderNo", UUID.randomUUID().toString(),
                "mzkTerminalNo", "M01", "payCode", "0501", "payName", "Stored-value card", "payType", "5", "rate", 1,
                "precision", "0.01", "cutMode", "0", "terminalSno", "1");
        for (int i = 0; i + 1 < more.length; i += 2) {
            b.put((String) more[i], more[i + 1]);
        }
        return b;
    }

    private double balance(String flowNo, String cardNo, String passwd) {
        return ok("mzk.saleQuery", card(flowNo, cardNo, passwd, 0)).getDoubleValue("money");
    }

    private static JSONArray payments(JSONObject data) {
        return data.getJSONObject("order").getJSONArray("salePayments");
    }

    @Test
    void salePayTakesTheAmountFromTheCardAndCancelPayGivesItBack() {
        String flowNo = openWithBread();
        double before = balance(flowNo, CARD, PASSWD);
        JSONObject paid = ok("mzk.salePay", card(flowNo, CARD, PASSWD, 5));
        JSONObject line = payments(paid).getJSONObject(0);
        assertEquals(CARD, line.getString("payNo"));
        assertEquals(5.0, line.getDoubleValue("amount"), 1e-9);
        assertEquals(before - 5, line.getDoubleValue("couponBalance"), 1e-9);
        assertEquals(before - 5, balance(flowNo, CARD, PASSWD), 1e-9);

        JSONObject cancelled = ok("mzk.cancelPay", card(flowNo, CARD, "", 5, "orderNo", line.getString("refCode"),
                "puid", line.getString("puid")));
        assertTrue(payments(cancelled) == null || payments(cancelled).isEmpty(), cancelled::toJSONString);
        assertEquals(before, balance(flowNo, CARD, PASSWD), 1e-9);
    }

    @Test
    void saleRefundPutsTheAmountOnTheCard() {
        String flowNo = openWithBread();
        double before = balance(flowNo, CARD, PASSWD);
        JSONObject refunded = ok("mzk.saleRefund", card(flowNo, CARD, PASSWD, 2));
        assertEquals(before + 2, payments(refunded).getJSONObject(0).getDoubleValue("couponBalance"), 1e-9);
        assertEquals(before + 2, balance(flowNo, CARD, PASSWD), 1e-9);
    }

    @Test
    void salePayIsRefusedBeyondTheBalance() {
        String flowNo = openWithBread();
        JSONObject reply = post("mzk.salePay", card(flowNo, "6200000000000002", "", 6));
        assertEquals("100000", reply.getString("returncode"));
        assertTrue(reply.getString("message").contains("余额不足"), reply::toJSONString);
    }

    @Test
    void saleQueryIsRefusedWithAWrongPassword() {
        JSONObject reply = post("mzk.saleQuery", card(openWithBread(), CARD, "000000", 0));
        assertEquals("100000", reply.getString("returncode"));
        assertTrue(reply.getString("message").contains("密码错误"), reply::toJSONString);
    }

    @Test
    void saleReserveReversesASaleOfATrackCard() {
        String flowNo = openWithBread();
        String track = "8000000000000001=2812";
        double before = balance(flowNo, track, "1111");
        JSONObject sale = card(flowNo, track, "1111", 3);
        ok("mzk.salePay", sale);
        assertEquals("00", ok("mzk.saleReserve", sale).getString("retcode"));
        assertEquals(before, balance(flowNo, track, "1111"), 1e-9);
    }

    @Test
    void saleReserveRefusesATrackOfNoCardDatabase() {
        JSONObject reply = post("mzk.saleReserve", card(openWithBread(), "6200000000000001=2812", PASSWD, 1));
        assertEquals("2005", reply.getString("returncode"));
    }

    @Test
    void executeCzkAnswersFromTheCardDatabase() {
        JSONObject res = ok("mzk.executeCzk", new JSONObject().fluentPut("vseqno", "Q1").fluentPut("vtype", "05")
                .fluentPut("vtrack2", "9000000000000001").fluentPut("vamount", "0").fluentPut("vadjustseq", "0")
                .fluentPut("vmemo", ""));
        assertEquals("00", res.getString("retcode"));
        assertEquals("9000000000000001", res.getString("rcardno"));
        assertEquals("Card Holder Xms", res.getString("rname"));
    }

    @Test
    void saleQuery1ReportsTheOracleConnection() {
        assertEquals("连接oracle数据库失败", post("mzk.saleQuery1", new JSONObject()).getString("data"));
    }
}
