/*
 * Drives the AllVPay barcode tenders and the ACS instalment card payment through the sale helpers
 * of CashSaleBase, checking each reply the till sends back. Each test opens a sale with one
 * scanned item, pays or refunds against a payment sheet id, and then queries, refunds or voids by
 * pointing back at that id through idSheetNo or originalIdSheetNo. The gateway's record of that
 * sheet is the only link between the calls. Money goes to the gateway in cents as strings, so
 * "500" comes back as an amount of 5.0.
 */
package com.calnotor.pos.jobs;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import org.junit.jupiter.api.Test;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** AllVPay (fixed-width TCP gateway) tenders and the ACS instalment payment. */
class AllVPayTest extends CashSaleBase {

    /**
     * Every gateway test starts from a sale with one line, so the cart has something to pay or
     * refund against.
     */
    private String openWithBread() {
        String flowNo = openSale();
        scan(flowNo, "6901234567908");
        return flowNo;
    }

    /**
     * A random UUID with its 4 dashes removed leaves a 32-character id, so each payment sheet is
     * new to the gateway and repeated runs never meet an old record.
     */
    private static String sheet() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /**
     * Local time as 14 digits (yyyyMMddHHmmss), used for createTime and the originalCreateTime of
     * refunds and voids.
     */
    private static String now() {
        return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
    }

    /**
     * Builds the common request and then lays the extra key-value pairs over it, so a later pair
     * overrides a default. For example, more = {"money", "500"} adds money=500. With an odd count
     * the last key is skipped, because the loop needs i + 1 < length.
     */
    private static JSONObject gw(String flowNo, String idSheetNo, Object... more) {
        JSONObject b = body(flowNo, "paycode", "0402", "payName", "WeChat Pay", "payType", "01", "terminalSno", "1",
                "payShopCode", SHOP, "idSheetNo", idSheetNo, "rate", 1, "precision", "0.01", "createTime", now());
        for (int i = 0; i + 1 < more.length; i += 2) {
            b.put((String) more[i], more[i + 1]);
        }
        return b;
    }

    /**
     * Pays 500 cents by barcode against the given sheet and returns the single resulting payment
     * line, which is checked to be 5.0.
     */
    private JSONObject paid(String flowNo, String idSheetNo) {
        JSONArray lines = ok("pay.salePay", gw(flowNo, idSheetNo, "payBarCode", "134567890123456789", "money", "500"))
                .getJSONArray("salePayments");
        assertEquals(5.0, lines.getJSONObject(0).getDoubleValue("amount"), 1e-9);
        return lines.getJSONObject(0);
    }

    @Test
    void salePayQueryAndRepealPay() {
        // Pays, queries by the same sheet and expects the money and sheet echoed, then voids with
        // a new sheet that names the paid one as original. A second void of the same original must
        // be refused.
        String flowNo = openWithBread();
        String sheet = sheet();
        JSONObject line = paid(flowNo, sheet);
        JSONObject query = ok("pay.salePayQuery", gw(flowNo, sheet));
        assertEquals("500", query.getString("money"));
        assertEquals(sheet, query.getString("idSheetNo"));

        JSONObject after = ok("pay.saleRepealPay", gw(flowNo, sheet(), "originalIdSheetNo", sheet, "originalCreateTime", now(),
                "money", "500", "puid", line.getString("puid")));
        // After the void the cart holds no payment lines at all.
        assertTrue(after.getJSONArray("salePayments").isEmpty(), after::toJSONString);
        // the gateway has no more payment to void
        JSONObject again = post("pay.saleRepealPay", gw(flowNo, sheet(), "originalIdSheetNo", sheet, "originalCreateTime", now(),
                "money", "500", "puid", line.getString("puid")));
        assertTrue(again.getString("message").contains("不能撤销"), again::toJSONString);
    }

    @Test
    void saleRefundAtMostWhatWasPaidAndRefundQuery() {
        // The 5.00 payment is made on one sale, and the refund of 2.00 is taken from a second sale
        // that points at it by originalIdSheetNo.
        String origin = sheet();
        paid(openWithBread(), origin);
        String flowNo = openWithBread();
        String refund = sheet();
        JSONObject refunded = ok("pay.saleRefund", gw(flowNo, refund, "originalIdSheetNo", origin, "originalCreateTime", now(),
                "money", "500", "refundMoney", "200"));
        assertEquals("200", refunded.getString("refundMoney"));
        assertEquals(2.0, refunded.getDoubleValue("existPay"), 1e-9);
        JSONObject query = ok("pay.saleRefundQuery", gw(flowNo, refund, "originalIdSheetNo", origin));
        assertEquals(origin, query.getString("originalIdSheetNo"));
        assertEquals("200", query.getString("refundMoney"));

        // With 200 of the 500 already refunded, 400 is over what is left, while 600 is above the
        // original payment and gets its own message.
        String fresh = openWithBread();
        JSONObject over = post("pay.saleRefund", gw(fresh, sheet(), "originalIdSheetNo", origin, "originalCreateTime", now(),
                "money", "500", "refundMoney", "400"));
        assertTrue(over.getString("message").contains("退款金额超过可退金额"), over::toJSONString);
        JSONObject aboveOriginal = post("pay.saleRefund", gw(fresh, sheet(), "originalIdSheetNo", origin,
                "originalCreateTime", now(), "money", "500", "refundMoney", "600"));
        assertEquals("退款金额必须小于原单支付金额", aboveOriginal.getString("message"));
    }

    /**
     * An 8.00 card payment in 3 instalments with 2.00 up front. The expiry date goes both into its
     * own field and into trackData after the '='.
     */
    private static JSONObject cip(String flowNo, String expiryDate) {
        return body(flowNo, "amount", 8, "payCode", "0301", "payName", "Bank card", "scene", "0", "rate", 1, "chargeRate", 1,
                "precision", "0.01", "cutMode", "0", "maxVal", 99999, "isAllowCharge", "N", "isOverage", "N", "minVal", 0,
                "payType", "3", "installmentTerms", 3, "firstInstallmentAmount", 2, "posEntryMode", "02", "messageType", "10",
                "payNo", "4512345678901234", "expiryDate", expiryDate, "trackData", "4512345678901234=" + expiryDate + "1010000000000000");
    }

    @Test
    void acsCipPayRecordsTheInstalmentPlan() {
        JSONObject line = ok("acsPay.cipPay", cip(openWithBread(), "2812")).getJSONArray("salePayments").getJSONObject(0);
        assertEquals(8.0, line.getDoubleValue("amount"), 1e-9);
        assertEquals(3, line.getIntValue("installmentTerms"));
        assertEquals(2.0, line.getDoubleValue("firstInstallmentAmount"), 1e-9);
        // The expected 3.0 is the 6.00 left after the first instalment, spread over the 2
        // remaining terms.
        assertEquals(3.0, line.getDoubleValue("monthlyInstallment"), 1e-9);
        // Only the first 6 and last 4 digits of the card number stay readable on the printed line.
        assertEquals("451234******1234", line.getString("printPayNo"));
        assertTrue(line.getString("refCode").startsWith("AG"), line::toJSONString);
    }

    @Test
    void acsCipPayOnAVoidTakesTheTrackDataOfTheSalesAcsLog() {
        // A fresh terminal serial lets the void find exactly this sale through oldTerminalSno.
        String sno = newSno();
        String sale = openOn(TERMINAL, sno);
        scan(sale, BREAD);
        countAll(sale, TERMINAL);
        ok("acsPay.cipPay", cip(sale, "2812"));
        assertEquals("0", payConfirm(sale, TERMINAL).getString("returncode"));
        // 消单 (order type 2) of today's sale, the bread chosen; the void sends no track data
        String v = openSale("terminalSno", newSno(), "orderType", "2", "reason", "1");
        ok("order.saleReturnQuery", body(v, "oldShopCode", SHOP, "oldTerminalNo", TERMINAL, "oldTerminalSno", sno));
        String guid = cart(v).getJSONArray("returnGoodsList").getJSONObject(0).getString("guid");
        ok("order.confirmSalesReturn", body(v, "goodsList", List.of(Map.of("guid", guid, "qty", 1))));
        // messageType 20 marks the void; dropping trackData makes the result depend on what was
        // logged for the sale.
        JSONObject voidIn = cip(v, "2812").fluentPut("messageType", "20");
        voidIn.remove("trackData");
        JSONObject line = ok("acsPay.cipPay", voidIn).getJSONArray("salePayments").getJSONObject(0);
        // as the ACS logged it for the sale ('=' sent as 'D')
        assertEquals("4512345678901234D28121010000000000000", line.getString("trackData"));
    }

    @Test
    void acsCipPayIsRefusedForAWrongExpiryDate() {
        // The same card with expiry 2701 instead of 2812 is refused outright, and no payment line
        // is made.
        JSONObject reply = post("acsPay.cipPay", cip(openWithBread(), "2701"));
        assertEquals("02", reply.getString("returncode"), reply::toJSONString);
        assertEquals("Invalid Card", reply.getString("data"));
    }
}
