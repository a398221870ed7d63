/*
 * Tests the member logins of three services (member, yWMember, zBMember), staff look-ups for sales
 * assistants and authorisers, staff purchases, and SMS registration of new members. colaSale opens
 * a channel-1 sale holding one cola so that logins have a flow to attach to. member() reads
 * order.consumersData from a reply, and refused requires returncode 100000 with an exact message.
 * One test makes MemberStandIn unreachable and restores it in a finally block, so that later tests
 * see it reachable again. The registration tests derive mobile numbers from System.nanoTime, so
 * repeated runs rarely reuse a number that is already registered.
 */
package com.calnotor.pos.jobs;

import com.alibaba.fastjson.JSONObject;
import com.calnotor.pos.PosTestBase;
import org.junit.jupiter.api.Test;
import standin.MemberStandIn;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** Members (promotion-centre CRM, China-Aeon member centre, Zhongbai), staff purchase and authorisation. */
class MemberTest extends PosTestBase {

    /** Member 100001 (Gold, mum card) as swiped at the till: "93" + card number. */
    static final String SWIPE = "938800000000000001";

    /**
     * Channel "1" is set when the sale opens, and the same channel is passed to every member login
     * below.
     */
    private String colaSale() {
        String flowNo = openSale("channel", "1");
        scan(flowNo, "6901234567892");
        return flowNo;
    }

    /**
     * This returns null when the order carries no member, which the cancel test relies on.
     */
    private static JSONObject member(JSONObject data) {
        return data.getJSONObject("order").getJSONObject("consumersData");
    }

    private void refused(String message, String method, JSONObject body) {
        JSONObject reply = post(method, body);
        // The reply::toString supplier prints the whole reply only when the code check fails.
        assertEquals("100000", reply.getString("returncode"), reply::toString);
        assertEquals(message, reply.getString("message"));
    }

    @Test
    void loginPutsTheCrmMemberOnTheSaleAndCancelTakesItOff() {
        String flowNo = colaSale();
        // certifyType 1 with idType 1 logs in by card number. The next test uses idType 2 with a
        // mobile number instead.
        JSONObject in = ok("member.login", body(flowNo, "certifyType", "1", "consumersCard", "8800000000000001",
                "channel", "1", "idType", "1"));
        assertEquals("100001", in.getString("consumersId"));
        assertEquals("G", in.getString("consumersType"));
        assertEquals("VIP", in.getJSONArray("consumersTrgs").getString(0));
        // The amount owed stays at the cola's 3.50 after login, so membership gives no discount on
        // this goods.
        assertEquals(3.5, in.getDoubleValue("oughtPay"));
        // Cancelling needs only the flow and certifyType CANCEL. The reply clears consumersId to
        // an empty string but keeps the single goods line.
        JSONObject out = ok("member.login", body(flowNo, "certifyType", "CANCEL"));
        assertEquals("", out.getString("consumersId"));
        assertEquals(1, out.getJSONArray("goodsList").size());
    }

    @Test
    void loginWithoutASaleReadsTheMembersPoints() {
        // Without a flow, the login only reads the member, here member 100002 with 300 points.
        JSONObject in = ok("member.login", body(null, "certifyType", "1", "consumersCard", "13800000002", "channel", "1", "idType", "2"));
        assertEquals("100002", in.getString("consumersId"));
        assertEquals(300.0, in.getDoubleValue("memberIntegral"));
    }

    @Test
    void loginNeedsTheCard() {
        // The body has every login field except consumersCard.
        refused("会员登录必须包含参数[会员卡]", "member.login", body(null, "certifyType", "1", "channel", "1", "idType", "1"));
    }

    @Test
    void getOperUserSetsTheSalesAssistant() {
        // type 1 looks up a sales assistant by staff number and sets them on the sale. type 0 is
        // the authoriser look-up used below.
        JSONObject a = ok("member.getOperUser", body(colaSale(), "type", 1, "cardNo", "2001"));
        assertEquals("2001", a.getString("gh"));
        assertEquals("Assistant Zhao", a.getString("name"));
    }

    @Test
    void getOperUserRefusesAnAuthoriserWithoutGrantRights() {
        // Staff 1002 exists but is refused as an authoriser because they hold no grant rights.
        refused("该人员没有授权权限", "member.getOperUser", body(null, "type", 0, "cardNo", "1002"));
    }

    @Test
    void getGhAuthorisesByStaffNumber() {
        // The same authoriser check, made by staff number gh: staff 1001 comes back with isgrant
        // "Y".
        JSONObject a = ok("member.getGh", body(null, "gh", "1001", "type", 0));
        assertEquals("Manager Wang", a.getString("name"));
        assertEquals("Y", a.getString("isgrant"));
    }

    @Test
    void getGhNeedsTheStaffNumber() {
        refused("授权必须包含参数[工号]", "member.getGh", body(null, "type", 0));
    }

    @Test
    void staffCardMakesTheSaleAStaffPurchase() {
        // A staff card turns the sale into a staff purchase. It sets staffSale, the staff number
        // and the staff type on the order.
        JSONObject order = ok("member.getCNAeonStaffInfo", body(colaSale(), "cardNo", "9900000003001")).getJSONObject("order");
        assertTrue(order.getBooleanValue("staffSale"));
        assertEquals("E3001", order.getString("staffNo"));
        assertEquals("1", order.getString("staffType"));
    }

    @Test
    void staffPurchaseRefusesTheCashiersOwnNumber() {
        // Passing the logged-in cashier's own number as userCode is refused.
        refused("当前款机登录的扫描员或收银员的工号不允许登录到员工购物的工号中", "member.getCNAeonStaffInfo",
                body(colaSale(), "userCode", CASHIER));
    }

    @Test
    void ywLoginPutsTheMemberOnTheSaleAndCancelTakesItOff() {
        String flowNo = colaSale();
        // The swiped code is "93" followed by the card number, and it is reported as loginType
        // "2".
        JSONObject in = ok("yWMember.memberLogin", body(flowNo, "cardNo", SWIPE, "channel", "1"));
        JSONObject m = member(in);
        assertEquals("100001", m.getString("consumersId"));
        assertEquals("Gold", m.getString("consumersCardName"));
        assertEquals("2", m.getString("loginType"));
        assertTrue(m.getBooleanValue("isMami"));
        // Points convert to money at 0.01 each; for example, 300 points give 3.00. The comparison
        // uses a 1e-6 tolerance for floating-point error.
        assertEquals(m.getDoubleValue("point") * 0.01, m.getDoubleValue("pointMoney"), 1e-6);
        // The member's unavailable points (200) are copied onto the order.
        assertEquals(200.0, in.getJSONObject("order").getDoubleValue("unavailablePoint"));
        JSONObject out = ok("yWMember.memberLogin", body(flowNo, "certifyType", "CANCEL"));
        // This cancel removes consumersData entirely, whereas member.login leaves an empty
        // consumersId.
        assertNull(member(out));
    }

    @Test
    void ywLoginFallsBackToTheOfflineProfileWhenTheMemberCentreIsDown() {
        String flowNo = colaSale();
        // The flag is static, so it is shared by every test that logs a member in.
        MemberStandIn.setReachable(false);
        try {
            JSONObject m = member(ok("yWMember.memberLogin", body(flowNo, "cardNo", SWIPE, "channel", "1")));
            assertEquals("100001", m.getString("consumersId"));
            assertEquals("Gold", m.getString("consumersCardName"));
            // The offline profile keeps the member's id and card name but carries no point
            // balance.
            assertEquals(0.0, m.getDoubleValue("point"));
        } finally {
            // Restoring in finally keeps a failed assertion from leaving later tests with the
            // member centre unreachable.
            MemberStandIn.setReachable(true);
        }
    }

    @Test
    void ywLookupRefusesAnExpiredMember() {
        // Member 100002, found by mobile number, is expired, so the look-up is refused even
        // without a sale.
        refused("会员查询失败：该会员已过期", "yWMember.memberLogin", body(null, "mobileNo", "13800000002", "channel", "1"));
    }

    @Test
    void smsCaptchaRegistersANewMember() {
        // The prefix "139" is followed by nanoTime mod 10^8, zero-padded to eight digits. For
        // example, a nanoTime ending in 00012345 gives 13900012345.
        String mobile = "139" + String.format("%08d", System.nanoTime() % 100000000);
        // This uses post, and the check compares the data text directly, which echoes the mobile
        // number the code was sent to.
        assertEquals("验证码已发送至" + mobile, post("yWMember.sendSms", body(null, "mobileNo", mobile, "channel", "1")).getString("data"));
        assertEquals("会员注册成功", post("yWMember.memberRegister", body(null, "mobileNo", mobile, "channel", "1",
                "smsCaptcha", MemberStandIn.captcha(mobile))).getString("data"));
        JSONObject m = member(ok("yWMember.memberLogin", body(null, "mobileNo", mobile, "channel", "1")));
        // A newly registered member logs in as type "N" with no points.
        assertEquals("N", m.getString("consumersType"));
        assertEquals(0.0, m.getDoubleValue("point"));
    }

    @Test
    void registerRefusesAWrongCaptcha() {
        // The prefix "137" keeps these numbers apart from the 139 numbers that the successful
        // registration test creates.
        String mobile = "137" + String.format("%08d", System.nanoTime() % 100000000);
        assertEquals("0", post("yWMember.sendSms", body(null, "mobileNo", mobile, "channel", "1")).getString("returncode"));
        // Any code other than the one sent is refused, here "x".
        refused("会员注册失败:验证码错误", "yWMember.memberRegister", body(null, "mobileNo", mobile, "channel", "1", "smsCaptcha", "x"));
    }

    @Test
    void zhongbaiLoginPutsTheMemberOnTheSale() {
        // consumersCard carries the mobile number, and the reply resolves it to the member's card
        // number.
        JSONObject in = ok("zBMember.memberLogin", body(colaSale(), "consumersCard", "13800000001", "terminalSno", "1",
                "transDate", "20240501"));
        JSONObject m = member(in);
        assertEquals("100001", m.getString("consumersId"));
        assertEquals("8800000000000001", m.getString("consumersCard"));
        // This service splits type ("1") and level ("G"), whereas member.login puts "G" in
        // consumersType.
        assertEquals("1", m.getString("consumersType"));
        assertEquals("G", m.getString("consumersLevel"));
        // Only a positive point total is required, not an exact figure.
        assertTrue(in.getJSONObject("order").getDoubleValue("totalPoint") > 0);
    }

    @Test
    void zhongbaiLoginRefusesAnUnknownCard() {
        // The unknown card number is repeated inside the refusal message.
        refused("会员验证失败:会员[8899999999999999]不存在", "zBMember.memberLogin",
                body(null, "consumersCard", "8899999999999999", "terminalSno", "1", "transDate", "20240501"));
    }
}
