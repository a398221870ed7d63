// Stand-in for the remote systems (not the real ones): coupon accounts of the promotion centre (online coupons,
// coupon pay, activation, extension, coupons for sale) and the Aeon paper-coupon rules of the POS manager. A member's
// points account (JF + memberId) is the member's own balance in MemberStandIn, which the member centre's calls move.
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import standin.StandInServer.Refusal;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import static standin.Data.blank;
import static standin.Data.num;
import static standin.Data.round2;

final class CouponStandIn {
    private static final String P = "calnotor.omp.event.couponuse.";

    private CouponStandIn() {
    }

    static void register(StandInServer s) {
        Data d = s.data();
        // accnt_no -> account (balance in coupon units; money = units x rate); rownoid -> {accnt_no, units} of a coupon pay
        Map<String, JSONObject> accounts = new ConcurrentHashMap<>();
        d.master.getJSONArray("couponAccounts").forEach(o -> accounts.put(((JSONObject) o).getString("accnt_no"),
                ((JSONObject) o).clone()));
        Map<String, JSONObject> uses = new ConcurrentHashMap<>();

        s.on(P + "getonline", r -> {
            Map<String, JSONObject> shown = new LinkedHashMap<>();
            List<JSONObject> all = new ArrayList<>(accounts.values());
            JSONObject points = account(d, accounts, "JF" + r.str("consumers_id"));
            if (points != null) {
                all.add(points);
            }
            for (JSONObject a : all) {
                if (!blank(r.str("consumers_id")) && r.str("consumers_id").equals(a.getString("consumers_id"))
                        && (blank(r.str("coupon_group")) || r.str("coupon_group").equals(a.getString("coupon_group")))
                        && usable(a) == null) {
                    String key = "Y".equals(r.str("distinct")) ? a.getString("coupon_type") : a.getString("accnt_no");
                    JSONObject c = shown.get(key);
                    if (c == null) {
                        shown.put(key, coupon(a));
                    } else {
                        c.put("balance", round2(c.getDoubleValue("balance") + a.getDoubleValue("balance")));
                        c.put("available", c.get("balance"));
                    }
                }
            }
            return new JSONObject(true).fluentPut("sell_payments", new JSONArray())
                    .fluentPut("coupon_uses", shown.values());
        });
        // pays the rest of the bill (at most the balance, or payje when asked) from one account
        s.on(P + "couponpay", r -> {
            JSONObject a = account(d, accounts, String.valueOf(r.str("accnt_no")));
            String why = a == null ? "不存在" : usable(a);
            if (why != null) {
                throw new Refusal(StandInServer.REFUSED, "券[" + r.str("accnt_no") + "]" + why);
            }
            JSONObject bill = Data.obj(r.body, "bill_detail");
            double rest = num(bill, "ought_pay");
            List<JSONObject> paid = Data.list(bill, "sell_payments");
            for (JSONObject p : paid) {
                rest -= "3".equals(Data.str(p, "flag")) ? -num(p, "money") : num(p, "money");
            }
            double rate = a.getDoubleValue("rate");
            double money = round2(Math.min(Math.min(rest, a.getDoubleValue("balance") * rate),
                    r.body.containsKey("payje") ? num(r.body, "payje") * rate : Double.MAX_VALUE));
            if (money <= 0) {
                throw new Refusal(StandInServer.REFUSED, "已付清款项，无需用券");
            }
            double units = round2(money / rate);
            synchronized (a) {
                a.put("balance", round2(a.getDoubleValue("balance") - units));
            }
            String rownoid = d.next("CP");
            uses.put(rownoid, new JSONObject().fluentPut("accnt_no", a.get("accnt_no")).fluentPut("units", units));
            JSONObject pay = new JSONObject(true).fluentPut("rowno", paid.size() + 1).fluentPut("rownoid", rownoid)
                    .fluentPut("flag", "1").fluentPut("paycode", r.str("paycode")).fluentPut("pay_type", r.str("paytype"))
                    .fluentPut("pay_name", a.get("coupon_name")).fluentPut("pay_no", a.get("accnt_no"))
                    .fluentPut("cop_type", a.get("coupon_type")).fluentPut("coupon_group", a.get("coupon_group"))
                    .fluentPut("rate", rate).fluentPut("amount", units).fluentPut("money", money)
                    .fluentPut("coupon_balance", a.get("balance")).fluentPut("consumers_id", r.str("consumers_id"));
            String billid = blank(r.str("calc_billid")) ? d.next("CB") : r.str("calc_billid");
            return new JSONObject(true).fluentPut("calc_billid", billid).fluentPut("calc_result", "0")
                    .fluentPut("bill_detail", bill).fluentPut("sell_payments", new JSONArray().fluentAdd(pay))
                    .fluentPut("coupon_uses", new JSONArray().fluentAdd(coupon(a).fluentPut("amount", units)
                            .fluentPut("money", money)));
        });
        // a removed coupon payment gives its units back (points come back through the member centre)
        s.on(P + "removepay", r -> {
            JSONObject use = uses.remove(String.valueOf(r.str("rownoid")));
            JSONObject a = use == null ? null : accounts.get(use.getString("accnt_no"));
            if (a != null) {
                synchronized (a) {
                    a.put("balance", round2(a.getDoubleValue("balance") + use.getDoubleValue("units")));
                }
            }
            return new JSONObject().fluentPut("rownoid", r.str("rownoid")).fluentPut("removed", use != null);
        });

        s.on("calnotor.omc.accnt.coupon.active", r -> {
            JSONObject a = accounts.get(String.valueOf(r.str("accnt_no")));
            if (a == null || !"N".equals(a.getString("status"))) {
                throw new Refusal(StandInServer.REFUSED, "券[" + r.str("accnt_no") + "]" + (a == null ? "不存在" : "已激活"));
            }
            a.fluentPut("status", "Y").fluentPut("consumers_id", r.str("cid")).fluentPut("eff_date", r.str("eff_date"))
                    .fluentPut("exp_date", r.str("exp_date"));
            return a.getString("accnt_no");
        });
        s.on("calnotor.omc.accnt.coupon.delay", r -> {
            JSONObject a = accounts.get(String.valueOf(r.str("accnt_no")));
            if (a == null) {
                throw new Refusal(StandInServer.REFUSED, "券[" + r.str("accnt_no") + "]不存在");
            }
            if (day(r.str("exp_date")).compareTo(day(a.getString("exp_date"))) <= 0) {
                throw new Refusal(StandInServer.REFUSED, "延期日期须晚于原到期日" + a.getString("exp_date"));
            }
            a.put("exp_date", r.str("exp_date"));
            return new JSONObject(true).fluentPut("accnt_no", a.get("accnt_no")).fluentPut("exp_date", a.get("exp_date"));
        });
        s.on("calnotor.omp.activities.getlistoffline", r -> new JSONObject().fluentPut("datalist",
                d.rows("couponActivities", "event_type_code", r.str("event_type_code")).stream()
                        .filter(e -> day(e.getString("eventExpDate")).compareTo(today()) >= 0 && e.getDoubleValue("totnum") > 0)
                        .collect(Collectors.toList())));
        // Aeon paper coupon / all-day pass: its rule by coupon code (couponDetailModel null when none)
        s.on("pos.couponDetail.searchDetailByCode", r -> new JSONObject().fluentPut("couponDetailModel",
                blank(r.str("coupon")) ? null : d.first("aeonCoupons", "coupon", r.str("coupon"))));
    }

    /** The coupon account, or a copy of the points account of the member JF + memberId names, with the member's balance. */
    private static JSONObject account(Data d, Map<String, JSONObject> accounts, String accntNo) {
        JSONObject m = accntNo.startsWith("JF") ? MemberStandIn.MEMBERS.get(accntNo.substring(2)) : null;
        if (m == null) {
            return accounts.get(accntNo);
        }
        return d.master.getJSONObject("pointsAccount").clone().fluentPut("accnt_no", accntNo)
                .fluentPut("consumers_id", m.getString("memberId")).fluentPut("balance", m.get("consumePoint"));
    }

    /** Why an account cannot be used today, or null. */
    private static String usable(JSONObject a) {
        if (!"Y".equals(a.getString("status"))) {
            return "未激活";
        }
        if (day(a.getString("eff_date")).compareTo(today()) > 0 || day(a.getString("exp_date")).compareTo(today()) < 0) {
            return "不在有效期内";
        }
        return a.getDoubleValue("balance") <= 0 ? "已用完" : null;
    }

    /** The account as a SellCoupon. */
    private static JSONObject coupon(JSONObject a) {
        JSONObject c = a.clone();
        c.remove("status");
        return c.fluentPut("mode", "0").fluentPut("account", a.get("accnt_no")).fluentPut("available", a.get("balance"));
    }

    private static String day(String date) {
        String s = date == null ? "" : date.replaceAll("\\D", "");
        return s.length() > 8 ? s.substring(0, 8) : s;
    }

    private static String today() {
        return LocalDate.now().toString().replace("-", "");
    }
}
