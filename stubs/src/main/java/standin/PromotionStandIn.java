// Stand-in for the remote systems (not the real ones): the promotion centre, answering "no promotion":
// line and bill amounts computed from the lines sent, discounts 0, bills kept by calc_billid.
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import standin.StandInServer.Refusal;

import java.util.stream.Collectors;

import static standin.Data.blank;
import static standin.Data.num;
import static standin.Data.round2;
import static standin.Data.set;

final class PromotionStandIn {
    private static final String P = "calnotor.omp.event.";

    private PromotionStandIn() {
    }

    static void register(StandInServer s) {
        Data d = s.data();
        StandInServer.Handler calc = r -> {
            JSONObject bill = priced(Data.obj(r.body, "bill_detail"));
            return result(d, r.str("calc_billid"), bill).fluentPut("calc_result", "0");
        };
        s.on(P + "promotion.calcsingle", calc);
        s.on(P + "promotion.calc", calc);
        s.on(P + "promotion.calcaeontag", r -> new JSONObject().fluentPut("sell_details",
                Data.list(priced(Data.obj(r.body, "bill_detail")), "sell_details")));
        s.on(P + "promotion.calcaffirm", r -> {
            String id = r.str("calc_billid");
            if (blank(id) || !d.bills.containsKey(id)) {
                throw new Refusal(StandInServer.REFUSED, "促销计算单[" + id + "]不存在");
            }
            d.bills.get(id).put("affirmed", r.str("type"));
            return new JSONObject(true).fluentPut("calc_billid", id).fluentPut("calc_result", "0");
        });
        StandInServer.Handler consume = r -> {
            if (blank(r.str("billno"))) {
                throw new Refusal("99998", "billno为空");
            }
            JSONObject bill = d.bills.get(String.valueOf(r.str("calc_billid")));
            if (bill != null) {
                bill.put("consumed", r.str("type"));
            }
            return new JSONObject(true).fluentPut("billno", r.str("billno")).fluentPut("calc_billid", r.str("calc_billid"))
                    .fluentPut("type", r.str("type"));
        };
        s.on(P + "couponuse.consume", consume);
        s.on(P + "couponuse.cpfconsume", consume);
        // the bill is kept as the till sent it; no coupons are gained
        s.on(P + "coupongain.saveorder", r -> {
            JSONObject bill = Data.obj(r.body, "bill_detail");
            return result(d, r.str("calc_billid"), bill == null ? new JSONObject() : bill).fluentPut("coupon_gain", new JSONArray());
        });
        s.on("omp.event.report.getGiverule", r -> {
            String day = digits(r.str("sale_date"));
            return new JSONObject().fluentPut("events", d.master.getJSONArray("giveRules").stream().map(o -> (JSONObject) o)
                    .filter(e -> day.isEmpty() || digits(e.getString("sta_date")).compareTo(day) <= 0
                            && digits(e.getString("end_date")).compareTo(day) >= 0)
                    .collect(Collectors.toList()));
        });
    }

    private static String digits(String date) {
        String s = date == null ? "" : date.replaceAll("\\D", "");
        return s.length() > 8 ? s.substring(0, 8) : s;
    }

    /** Keeps the bill under its calc_billid (a new one when none is sent). */
    private static JSONObject result(Data d, String calcBillid, JSONObject bill) {
        String id = blank(calcBillid) ? d.next("CB") : calcBillid;
        d.bills.put(id, bill);
        return new JSONObject(true).fluentPut("calc_billid", id).fluentPut("bill_detail", bill);
    }

    /** No promotion: each line's list amount is qty x price (or the amount sent), sale amount = list amount. */
    private static JSONObject priced(JSONObject bill) {
        bill = bill == null ? new JSONObject() : bill;
        double total = 0;
        for (JSONObject line : Data.list(bill, "sell_details")) {
            double list = round2(num(line, "qty") * num(line, "price"));
            if (list == 0) {
                list = num(line, "list_amount");
            }
            set(line, "list_amount", list);
            set(line, "sale_amount", list);
            set(line, "total_discount", 0);
            set(line, "sell_pop_details", new JSONArray());
            total += list;
        }
        set(bill, "ought_pay", round2(total));
        return bill;
    }
}
