package com.calnotor.pos.jobs;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calnotor.pos.PosTestBase;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

/** Promotion-centre coupons, stamps and Aeon paper coupons (accounts and rules in the stand-in's master-data.json). */
class CouponTest extends PosTestBase {

    /**
     * Every coupon test opens its sale on channel 1.
     */
    private String open() {
        return openSale("channel", "1");
    }

    /** A sale of one bread, 8.00. */
    private String sale() {
        // The cart holds a single 8.00 line, which the tender and discount sums below subtract
        // from.
        String f = open();
        scan(f, "6901234567908");
        return f;
    }

    /**
     * Searches as member 100001 of type 01 with an ERP certificate, so only that member's open
     * activities come back.
     */
    private JSONObject activities(String f) {
        return ok("coupon.activitySearch", body(f, "consumersId", "100001", "consumersType", "01", "promotionType", 1,
                "certifyType", "ERP"));
    }

    private static JSONObject order(JSONObject data) {
        return data.getJSONObject("order");
    }

    @Test
    void activitySearchListsTheActivitiesStillOpen() {
        JSONArray list = activities(open()).getJSONArray("couponList");
        // Exactly one activity is still open; a second one in the master data would break the
        // index-0 reads below.
        assertEquals(1, list.size());
        assertEquals(8001, list.getJSONObject(0).getLongValue("eventId"));
        assertEquals(9.0, list.getJSONObject(0).getDoubleValue("cash"));
    }

    @Test
    void payPutsTheBoughtCouponsInTheCart() {
        String f = open();
        String guid = activities(f).getJSONArray("couponList").getJSONObject(0).getString("guid");
        // Buying 2 of the 9.00 activity gives a goods line coded with the event id, and 2 × 9.00 =
        // 18.00 to pay.
        JSONObject o = order(ok("coupon.pay", body(f, "buyCouponList",
                new JSONArray().fluentAdd(new JSONObject().fluentPut("guid", guid).fluentPut("qty", 2)))));
        assertEquals("8001", o.getJSONArray("goodsList").getJSONObject(0).getString("goodsCode"));
        assertEquals(18.0, o.getDoubleValue("oughtPay"));
        // A quantity of zero is refused, so a quantity must be at least 1.
        assertEquals("买券数量必须大于0！", post("coupon.pay", body(f, "buyCouponList",
                new JSONArray().fluentAdd(new JSONObject().fluentPut("guid", guid).fluentPut("qty", 0)))).getString("message"));
    }

    @Test
    void queryAsksForTheMembersOnlineCoupons() {
        String f = sale();
        JSONObject q = body(f, "channel", "1", "terminalSno", "1", "scene", "1", "payCode", "0601", "consumersId", "100001",
                "couponGroup", "02", "distinct", "N");
        assertEquals(f, order(ok("coupon.query", q)).getString("flowNo"));
        // The same body minus the member number must be refused, which shows the member number is
        // required.
        q.remove("consumersId");
        assertEquals("券查询必须包含参数[会员号]", post("coupon.query", q).getString("message"));
    }

    @Test
    void couponpayPaysFromTheAccountOnce() {
        String f = sale();
        // The coupon pays 5.00 of the 8.00 bread, leaving 3.00.
        JSONObject o = order(ok("coupon.couponpay", body(f, "payCode", "0601", "qrCode", "HG0001", "consumersId", "100001")));
        assertEquals(5.0, o.getJSONArray("salePayments").getJSONObject(0).getDoubleValue("money"));
        assertEquals(3.0, o.getDoubleValue("remainValue"));
        // A spent coupon and one outside its validity are refused, and the reason comes back in
        // "data", not in "message".
        assertEquals("券[HG0001]已用完", post("coupon.couponpay", body(f, "payCode", "0601", "qrCode", "HG0001"))
                .getString("data"));
        assertEquals("券[HG0009]不在有效期内", post("coupon.couponpay", body(f, "payCode", "0601", "qrCode", "HG0009"))
                .getString("data"));
    }

    @Test
    void addStampaTicketPaysWithTheStampTicket() {
        // The stamp ticket pays 2.00 of 8.00, leaving 6.00; this reply lists tenders under
        // "sellPayment", not "salePayments".
        JSONObject out = ok("coupon.addStampaTicket", body(sale(), "payCode", "0602", "discountCode", "YH0001"));
        assertEquals(2.0, out.getJSONArray("sellPayment").getJSONObject(0).getDoubleValue("money"));
        assertEquals(6.0, out.getDoubleValue("remainValue"));
    }

    @Test
    void consumeAddsTheCouponPaymentLines() {
        String f = sale();
        JSONArray lines = JSONArray.parseArray("[{\"payCode\":\"0601\",\"payName\":\"Hui-go\",\"money\":3,\"amount\":3,\"rate\":1,"
                + "\"couponType\":\"HGQ\"}]");
        // A 3.00 coupon line against 8.00 leaves 5.00; without "scene" the same lines are refused.
        JSONObject o = order(ok("coupon.consume", body(f, "scene", "1", "sellPayment", lines)));
        assertEquals(3.0, o.getJSONArray("salePayments").getJSONObject(0).getDoubleValue("money"));
        assertEquals(5.0, o.getDoubleValue("remainValue"));
        assertEquals("券核销必须包含参数[支付类型]", post("coupon.consume", body(f, "sellPayment", lines)).getString("message"));
    }

    @Test
    void addStampaCodeNeedsGoods() {
        ok("coupon.addStampaCode", body(sale(), "discountCode", "S12345"));
        // A freshly opened sale has an empty cart, so the stamp code is refused.
        assertEquals("没有商品不允许录入印花码!", post("coupon.addStampaCode", body(open(), "discountCode", "S12345"))
                .getString("message"));
    }

    @Test
    void activateActivatesACouponOnlyOnce() {
        // One body is posted twice: the first call activates the coupon and the second must be
        // refused as already active.
        JSONObject in = body(null, "channel", "1", "consumersId", "100001", "accntNo", "AC0001", "effDate", "2024-01-01",
                "expDate", "2099-12-31");
        assertEquals("AC0001", ok("coupon.activate", in).getString("accntNo"));
        assertEquals("券[AC0001]已激活", post("coupon.activate", in).getString("data"));
    }

    @Test
    void delayMovesTheExpiryDateOnly() {
        // The reply names the date field in snake case ("exp_date").
        assertEquals("2100-12-31", ok("coupon.delay", body(null, "channel", "1", "accntNo", "HG0002", "expDate", "2100-12-31"))
                .getString("exp_date"));
        assertEquals("券号延期必须包含参数[延期日期]", post("coupon.delay", body(null, "channel", "1", "accntNo", "HG0002"))
                .getString("message"));
    }

    @Test
    void checkCouponTakesTheFaceValueOff() {
        String f = sale();
        // The coupon's 2.00 face value comes off the 8.00 bread, leaving 6.00, and the coupon
        // comes back as a goods line of type 99.
        JSONObject out = ok("aeonCoupon.checkCoupon", body(f, "couponCode", "2900000000011"));
        assertEquals(6.0, out.getDoubleValue("oughtPay"));
        assertEquals("99", out.getJSONObject("goods").getString("goodsType"));
        assertEquals("该券无匹配规则", post("aeonCoupon.checkCoupon", body(f, "couponCode", "2900000000999")).getString("message"));
    }

    @Test
    void checkCouponSharesTheWholeFaceValueOverTheLines() {
        String f = open();
        for (int i = 0; i < 6; i++) {
            scan(f, "6901234567892");
        }
        // 2.00 over six colas of 3.50: 0.33 on each, the last line takes the 0.35 left
        assertEquals(19.0, ok("aeonCoupon.checkCoupon", body(f, "couponCode", "2900000000011")).getDoubleValue("oughtPay"));
    }

    @Test
    void queryAeonPrivilegeCouponTakesTheRateOff() {
        String f = sale();
        JSONObject out = ok("aeonCoupon.queryAeonPrivilegeCoupon", body(f, "couponCode", "2900000000028", "code1", "A1", "code2", "B1"));
        // 8.00 less 0.80 leaves 7.20, a tenth off; posting the same coupon again on that order is
        // refused.
        assertEquals(7.2, out.getDoubleValue("oughtPay"));
        assertEquals("单笔订单只能使用1个全日通", post("aeonCoupon.queryAeonPrivilegeCoupon",
                body(f, "couponCode", "2900000000028", "code1", "A1", "code2", "B1")).getString("message"));
    }
}
