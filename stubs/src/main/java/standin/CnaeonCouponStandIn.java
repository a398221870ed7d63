// Stand-in for the remote systems (not the real ones): the e-coupons of the China-Aeon middle platform
// (raw JSON {code, message, data} under /cnaeon/coupon): query, check, freeze (pay / scan pay), back-pay, cancel.
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.aeon.retail.middleend.sdk.util.SignUtils;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import static standin.Data.blank;
import static standin.Data.num;
import static standin.Data.round2;

final class CnaeonCouponStandIn {
    private CnaeonCouponStandIn() {
    }

    /** A business refusal of the platform. */
    private static final class Fail extends RuntimeException {
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    static void register(StandInServer s) {
        Data d = s.data();
        // couponNo -> coupon ("payNO" set while frozen); payNO -> {orderNo, coupons}; orderNo -> cart lines
        Map<String, JSONObject> coupons = new ConcurrentHashMap<>();
        d.master.getJSONArray("cnaeonCoupons").forEach(o -> coupons.put(((JSONObject) o).getString("couponNo"),
                ((JSONObject) o).clone()));
        Map<String, JSONObject> pays = new ConcurrentHashMap<>();
        Map<String, List<JSONObject>> carts = new ConcurrentHashMap<>();
        String salt = d.master.getJSONObject("syspara").getString("ZTKEY");

        s.onPath("/cnaeon/coupon", r -> {
            String op = r.path.substring(r.path.lastIndexOf('/') + 1);
            try {
                checkSign(r.body, salt, op.equals("cancelCoupon") ? "originalOrderNo" : op.startsWith("pay") || op.equals("backPayCoupon") ? "payNO" : null);
                String orderNo = r.str("orderNo");
                String memberId = r.str("memberId");
                if (r.body.containsKey("cartItemList")) {
                    carts.put(orderNo, Data.list(r.body, "cartItemList"));
                }
                synchronized (coupons) {
                    switch (op) {
                        case "currentAvailable":
                        case "verifyCoupon": {
                            if (blank(memberId)) {
                                throw new Fail(400, "会员ID不能为空");
                            }
                            List<String> chosen = Data.list(r.body, "couponNoItemDTOList").stream()
                                    .map(c -> c.getString("couponNo")).collect(Collectors.toList());
                            for (String no : chosen) {
                                String why = why(coupons.get(no), memberId, carts.get(orderNo));
                                if (why != null) {
                                    throw new Fail(500, "券[" + no + "]" + why);
                                }
                            }
                            return ok(list(coupons, memberId, carts.get(orderNo), chosen).fluentPut("orderNo", orderNo));
                        }
                        case "payUseCouponDiscounts":
                        case "payScanCoupon": {
                            if (pays.containsKey(String.valueOf(r.str("payNO")))) {
                                throw new Fail(500, "支付流水[" + r.str("payNO") + "]已存在");
                            }
                            boolean scan = op.equals("payScanCoupon");
                            if (!scan && blank(memberId)) {
                                throw new Fail(400, "会员ID不能为空");
                            }
                            List<String> nos = scan ? List.of(String.valueOf(r.str("couponNo")))
                                    : r.body.getJSONArray("couponNoList").toJavaList(String.class);
                            if (nos.isEmpty()) {
                                throw new Fail(400, "券号不能为空");
                            }
                            JSONObject owner = coupons.get(nos.get(0));
                            for (String no : nos) {
                                // a scanned coupon is frozen whoever holds it: the till compares the member
                                String why = why(coupons.get(no), scan ? null : memberId, carts.get(orderNo));
                                if (why != null) {
                                    throw new Fail(500, "券[" + no + "]" + why);
                                }
                            }
                            nos.forEach(no -> coupons.get(no).put("payNO", r.str("payNO")));
                            pays.put(r.str("payNO"), new JSONObject().fluentPut("orderNo", orderNo).fluentPut("coupons", nos));
                            return ok(new JSONObject(true).fluentPut("memberId", owner.get("memberId"))
                                    .fluentPut("orderNo", orderNo).fluentPut("payNO", r.str("payNO"))
                                    .fluentPut("cartItemShareInfoList", shares(nos.stream().map(coupons::get)
                                            .collect(Collectors.toList()), carts.get(orderNo))));
                        }
                        case "backPayCoupon": {
                            JSONObject pay = pays.remove(String.valueOf(r.str("payNO")));
                            if (pay == null) {
                                throw new Fail(500, "支付流水[" + r.str("payNO") + "]不存在");
                            }
                            release(coupons, pay);
                            return ok(new JSONObject().fluentPut("payNO", r.str("payNO")).fluentPut("couponNoList", pay.get("coupons")));
                        }
                        case "cancelCoupon": {
                            List<JSONObject> done = pays.values().stream()
                                    .filter(p -> p.getString("orderNo").equals(r.str("originalOrderNo"))).collect(Collectors.toList());
                            if (done.isEmpty()) {
                                throw new Fail(500, "原订单[" + r.str("originalOrderNo") + "]没有用券");
                            }
                            pays.values().removeAll(done);
                            done.forEach(p -> release(coupons, p));
                            return ok(new JSONObject().fluentPut("orderNo", orderNo).fluentPut("originalOrderNo", r.str("originalOrderNo")));
                        }
                        default:
                            throw new Fail(404, "未知接口 " + r.path);
                    }
                }
            } catch (Fail f) {
                return new JSONObject(true).fluentPut("code", f.code).fluentPut("message", f.getMessage());
            }
        });
    }

    private static JSONObject ok(JSONObject data) {
        return new JSONObject(true).fluentPut("code", 200).fluentPut("message", "success").fluentPut("data", data);
    }

    /** The sign must be SignUtils' MD5 of tokenId, timestamp, orgId, regionalCode, storeCode, orderNo (+ extra) and ZTKEY. */
    private static void checkSign(JSONObject body, String salt, String extra) throws Exception {
        Map<String, Object> params = new HashMap<>();
        for (String k : new String[]{"tokenId", "timestamp", "orgId", "regionalCode", "storeCode", "orderNo", extra}) {
            if (k != null) {
                params.put(k, body.get(k));
            }
        }
        if (!SignUtils.getMd5Sign(params, salt, 1).equals(body.getString("sign"))) {
            throw new Fail(401, "签名错误");
        }
    }

    private static void release(Map<String, JSONObject> coupons, JSONObject pay) {
        pay.getJSONArray("coupons").forEach(no -> coupons.get(String.valueOf(no)).remove("payNO"));
    }

    private static double total(List<JSONObject> cart) {
        return cart == null ? 0 : round2(cart.stream().mapToDouble(c -> num(c, "promoPrice")).sum());
    }

    /** Why a coupon cannot be used by the member (any member when null) on the cart (not checked when unknown), or null. */
    private static String why(JSONObject c, String memberId, List<JSONObject> cart) {
        String today = LocalDate.now().toString();
        if (c == null || memberId != null && !memberId.equals(c.getString("memberId"))) {
            return "不存在";
        }
        if (c.containsKey("payNO")) {
            return "已使用";
        }
        if (today.compareTo(c.getString("validFrom")) < 0 || today.compareTo(c.getString("validTo")) > 0) {
            return "不在有效期内";
        }
        return cart != null && total(cart) < c.getDoubleValue("bound") ? "未满" + c.get("bound") + "元" : null;
    }

    /** The member's coupons: usable ones (chosen ones checked, else the largest one the cart covers) and the others. */
    private static JSONObject list(Map<String, JSONObject> coupons, String memberId, List<JSONObject> cart, List<String> chosen) {
        List<JSONObject> usable = new ArrayList<>();
        List<JSONObject> other = new ArrayList<>();
        coupons.values().stream().filter(c -> memberId.equals(c.getString("memberId")))
                .sorted(Comparator.comparing((JSONObject c) -> -c.getDoubleValue("parValue")).thenComparing(c -> c.getString("couponNo")))
                .forEach(c -> {
                    String why = why(c, memberId, cart);
                    JSONObject o = c.clone();
                    o.remove("payNO");
                    (why == null ? usable : other).add(why == null ? o.fluentPut("checked", false) : o.fluentPut("reason", why));
                });
        usable.stream().filter(c -> chosen.isEmpty() ? c.getDoubleValue("parValue") <= total(cart) : chosen.contains(c.getString("couponNo")))
                .limit(chosen.isEmpty() ? 1 : usable.size()).forEach(c -> c.put("checked", true));
        double recommend = usable.stream().filter(c -> c.getBooleanValue("checked")).mapToDouble(c -> c.getDoubleValue("parValue")).sum();
        return new JSONObject(true).fluentPut("recommendDiscountAmount", round2(recommend))
                .fluentPut("availableCouponList", usable).fluentPut("notAvailableCouponList", other);
    }

    /** Each coupon's value (at most what is left of the cart) shared over the cart lines by their amount. */
    private static JSONArray shares(List<JSONObject> used, List<JSONObject> cart) {
        JSONArray out = new JSONArray();
        double left = total(cart);
        for (JSONObject c : used) {
            double disc = cart == null ? c.getDoubleValue("parValue") : Math.min(c.getDoubleValue("parValue"), left);
            left = round2(left - disc);
            List<JSONObject> lines = cart == null || total(cart) <= 0 ? List.of(new JSONObject()) : cart;
            double rest = disc;
            for (int i = 0; i < lines.size(); i++) {
                double part = i == lines.size() - 1 ? rest : round2(disc * num(lines.get(i), "promoPrice") / total(cart));
                rest = round2(rest - part);
                out.add(new JSONObject(true).fluentPut("templateId", c.get("templateId")).fluentPut("couponNo", c.get("couponNo"))
                        .fluentPut("parValue", c.get("parValue")).fluentPut("discountAmount", BigDecimal.valueOf(part))
                        .fluentPut("bound", c.get("bound")).fluentPut("couponCategory", c.get("couponCategory"))
                        .fluentPut("goodsNumber", lines.get(i).getInteger("cartItemId")));
            }
        }
        return out;
    }
}
