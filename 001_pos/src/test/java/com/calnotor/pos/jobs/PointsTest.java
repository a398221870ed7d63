/*
 * Tests the points services of yWMemberPoint against a member logged into a sale through
 * yWMember.memberLogin. saleWithMember opens a cola sale (3.50) and logs the member in by swiping
 * their card. points() reads the balance again through a flow-less login by mobile number, so
 * tests can compare balances before and after a call. payWithPoints posts a points payment with
 * opType 90, account JF100001 and pay code 0706. refused checks an exact returncode and message.
 * Card 8800000000000001 belongs to the active member, and card 8800000000000002 to the expired
 * one.
 */
package com.calnotor.pos.jobs;

import com.alibaba.fastjson.JSONObject;
import com.calnotor.pos.PosTestBase;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

/** China-Aeon member points: query, points as payment and its reversal, points given or taken back. */
class PointsTest extends PosTestBase {

    /**
     * This mobile number belongs to the member of card 8800000000000001, so points() reads the
     * same balance that the sales spend.
     */
    private static final String MOBILE = "13800000001";

    /** A sale of one cola (3.50) with the member of the card (swiped as "93" + card) logged in. */
    private String saleWithMember(String card) {
        String flowNo = openSale("channel", "1");
        scan(flowNo, "6901234567892");
        // The swipe is "93" followed by the card number, as in MemberTest.SWIPE.
        ok("yWMember.memberLogin", body(flowNo, "cardNo", "93" + card, "channel", "1"));
        return flowNo;
    }

    /** The member's point balance in the member centre. */
    private double points() {
        // Without a flow, the login reads the member without attaching them to any sale.
        return ok("yWMember.memberLogin", body(null, "mobileNo", MOBILE, "channel", "1")).getJSONObject("order")
                .getJSONObject("consumersData").getDoubleValue("point");
    }

    private JSONObject payWithPoints(String flowNo, double point, double money) {
        // The payment is sent with post, so refusals can be checked. Callers that expect success
        // read data.order themselves.
        return post("yWMemberPoint.pointConsumer", body(flowNo, "opType", 90, "point", point, "money", money,
                "accntNo", "JF100001", "payCode", "0706", "payName", "Points"));
    }

    private void refused(String code, String message, JSONObject reply) {
        assertEquals(code, reply.getString("returncode"), reply::toString);
        assertEquals(message, reply.getString("message"));
    }

    @Test
    void memberPointQueryGivesTheExpiringPoints() {
        JSONObject out = ok("yWMemberPoint.memberPointQuery", body(null, "memberId", "100001"));
        // The expiring points come back as strings, not numbers.
        assertEquals("200", out.getString("unavailablePoint"));
        assertEquals("2099-12-31", out.getString("unavailablePointDate"));
    }

    @Test
    void memberPointQueryNeedsTheMember() {
        // An empty body is refused for lacking memberId.
        refused("100000", "字段[memberId]不能为空！", post("yWMemberPoint.memberPointQuery", body(null)));
    }

    @Test
    void availablePointValuesThePointsAccount() {
        JSONObject out = ok("yWMemberPoint.availablePoint", body(saleWithMember("8800000000000001"), "payCode", "0706"));
        assertEquals("JF100001", out.getString("accntNo"));
        // pointExchange is 100 points per unit of money, so maxAvailable is available / 100; for
        // example, 300 points give 3.00.
        assertEquals(100, out.getIntValue("pointExchange"));
        // The available figure must equal the balance the member centre reports.
        assertEquals(points(), out.getDoubleValue("available"));
        assertEquals(out.getDoubleValue("available") / 100, out.getDoubleValue("maxAvailable"), 1e-6);
    }

    @Test
    void availablePointNeedsThePayCode() {
        // The same logged-in sale, sent without a payCode, is refused.
        refused("100000", "积分计算必须包含参数[付款代码]", post("yWMemberPoint.availablePoint", body(saleWithMember("8800000000000001"))));
    }

    @Test
    void pointConsumerPaysWithPointsAndTakesThemFromTheMember() {
        String flowNo = saleWithMember("8800000000000001");
        double before = points();
        // 100 points are spent for 1.00 of the sale.
        JSONObject order = payWithPoints(flowNo, 100, 1.0).getJSONObject("data").getJSONObject("order");
        JSONObject pay = order.getJSONArray("salePayments").getJSONObject(0);
        assertEquals(1.0, pay.getDoubleValue("money"));
        // The payment line keeps the money value in money and the points spent in amount.
        assertEquals(100.0, pay.getDoubleValue("amount"));
        // The remaining balance is 3.50 − 1.00 = 2.50.
        assertEquals(2.5, order.getDoubleValue("remainValue"));
        assertEquals(before - 100, points());
    }

    @Test
    void pointConsumerRefusesMoreThanIsLeftToPay() {
        // 5.00 in points exceeds the 3.50 still owed on the cola, so the payment is refused.
        refused("100000", "支付金额不能大于剩余付款！", payWithPoints(saleWithMember("8800000000000001"), 500, 5.0));
    }

    @Test
    void pointConsumerRefusesAnExpiredMember() {
        // The expired member's card logs in, but any points payment is refused.
        refused("100000", "该会员已过期,不可使用积分", payWithPoints(saleWithMember("8800000000000002"), 100, 0.5));
    }

    @Test
    void pointConsumeReverseGivesThePointsBack() {
        String flowNo = saleWithMember("8800000000000001");
        double before = points();
        String puid = payWithPoints(flowNo, 100, 1.0).getJSONObject("data").getJSONObject("order")
                .getJSONArray("salePayments").getJSONObject(0).getString("puid");
        // The reversal names the points payment by its puid and returns the same 100 points.
        JSONObject order = ok("yWMemberPoint.pointConsumeReverse", body(flowNo, "puid", puid, "point", 100)).getJSONObject("order");
        assertEquals(0, order.getJSONArray("salePayments").size());
        // Removing the payment restores the full 3.50 owed and the member's earlier balance.
        assertEquals(3.5, order.getDoubleValue("remainValue"));
        assertEquals(before, points());
    }

    @Test
    void pointConsumeReverseNeedsTheOriginalPayment() {
        // This refusal uses returncode 10000, not the 100000 seen elsewhere.
        refused("10000", "找不到原支付行，冲正失败", post("yWMemberPoint.pointConsumeReverse",
                body(saleWithMember("8800000000000001"), "puid", "none", "point", 100)));
    }

    @Test
    void pointGiveOrReverseTakesGivenPointsBack() {
        String flowNo = saleWithMember("8800000000000001");
        double before = points();
        // opType 84 takes 20 given points back, lowering the balance by 20.
        ok("yWMemberPoint.pointGiveOrReverse", body(flowNo, "opType", 84, "point", 20, "balance", 0));
        assertEquals(before - 20, points());
    }

    @Test
    void pointGiveOrReverseRefusesAnUnknownOperation() {
        // opType 70 is neither a give nor a reversal, and it is refused before any member is
        // needed.
        refused("100000", "积分类型非法", post("yWMemberPoint.pointGiveOrReverse",
                body("F-none", "opType", 70, "point", 20, "balance", 0)));
    }
}
