// Stand-in for the remote systems (not the real ones): the promotion centre: line and bill amounts computed
// from the lines sent, discounts only from master-data.json "promotions" (none for most goods), bills kept by calc_billid.
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import standin.StandInServer.Refusal;

import java.util.Comparator;
import java.util.List;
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
            JSONObject bill = priced(d, Data.obj(r.body, "bill_detail"));
            return result(d, r.str("calc_billid"), bill).fluentPut("calc_result", "0");
        };
        s.on(P + "promotion.calcsingle", calc);
        s.on(P + "promotion.calc", calc);
        s.on(P + "promotion.calcaeontag", r -> new JSONObject().fluentPut("sell_details",
                Data.list(priced(d, Data.obj(r.body, "bill_detail")), "sell_details")));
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
        // the bill is kept as the till sent it; each give rule in force gives the coupon of the highest ladder its total reaches
        s.on(P + "coupongain.saveorder", r -> {
            JSONObject bill = Data.obj(r.body, "bill_detail");
            bill = bill == null ? new JSONObject() : bill;
            double paid = Data.list(bill, "sell_details").stream().mapToDouble(l -> num(l, "sale_amount")).sum();
            JSONArray gains = new JSONArray();
            for (JSONObject e : giveRules(d, Data.str(bill, "sale_date"))) {
                Data.list(e, "ladder").stream().filter(l -> l.containsKey("gain") && paid >= num(l, "full"))
                        .max(Comparator.comparingDouble(l -> num(l, "full"))).ifPresent(l -> gains.add(l.getJSONObject("gain").clone()
                                .fluentPut("gain_event_id", e.getString("event_id")).fluentPut("coupon_event_id", e.getString("event_id"))));
            }
            return result(d, r.str("calc_billid"), bill).fluentPut("coupon_gain", gains);
        });
        // sale return: each line refunds qty x price less the discount the till apportioned from the sale
        s.on(P + "salereturn.calculate", r -> result(d, r.str("calc_billid"), returned(Data.obj(r.body, "bill_detail"))));
        s.on(P + "salereturn.affirmreturn", r -> {
            String id = r.str("calc_billid");
            if (blank(id) || !d.bills.containsKey(id)) {
                throw new Refusal(StandInServer.REFUSED, "退货计算单[" + id + "]不存在");
            }
            JSONObject bill = Data.obj(r.body, "bill_detail");
            return result(d, id, returned(bill == null ? d.bills.get(id) : bill));
        });
        s.on(P + "salereturn.cancelreturn", r -> {
            String billNo = String.valueOf(r.str("billNo"));
            if (!d.bills.values().removeIf(b -> billNo.equals(Data.str(b, "billno")))) {
                throw new Refusal(StandInServer.REFUSED, "退货单[" + billNo + "]无退货计算");
            }
            return billNo;
        });
        s.on("omp.event.report.getGiverule", r -> new JSONObject().fluentPut("events", giveRules(d, r.str("sale_date"))));
    }

    /** The give rules in force on a day (all when no day is given). */
    private static List<JSONObject> giveRules(Data d, String date) {
        String day = digits(date);
        return d.master.getJSONArray("giveRules").stream().map(o -> (JSONObject) o)
                .filter(e -> day.isEmpty() || digits(e.getString("sta_date")).compareTo(day) <= 0
                        && digits(e.getString("end_date")).compareTo(day) >= 0)
                .collect(Collectors.toList());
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

    private static JSONObject returned(JSONObject bill) {
        bill = bill == null ? new JSONObject() : bill;
        double total = 0;
        for (JSONObject line : Data.list(bill, "sell_details")) {
            double list = round2(num(line, "qty") * num(line, "price"));
            list = list == 0 ? num(line, "list_amount") : list;
            set(line, "list_amount", list);
            set(line, "sale_amount", round2(list - num(line, "total_discount")));
            total += list - num(line, "total_discount");
        }
        set(bill, "ought_pay", round2(total));
        return bill;
    }

    /**
     * Each line's list amount is the amount sent (or qty x price when none is sent); the promotions of its item (members-only ones
     * when consumers_type matches) take qty x their discount off; vipzk is the members-only part.
     */
    private static JSONObject priced(Data d, JSONObject bill) {
        bill = bill == null ? new JSONObject() : bill;
        String consumersType = Data.str(bill, "consumers_type");
        double total = 0;
        for (JSONObject line : Data.list(bill, "sell_details")) {
            double list = num(line, "list_amount");
            if (list == 0) {
                list = round2(num(line, "qty") * num(line, "price"));
            }
            JSONArray pops = new JSONArray();
            double disc = 0;
            double vip = 0;
            for (JSONObject p : d.rows("promotions", "goodsCode", null)) {
                if (p.getString("goodsCode").equals(Data.str(line, "item_code"))
                        && (blank(p.getString("consumersType")) || p.getString("consumersType").equals(consumersType))) {
                    double off = round2(num(line, "qty") * p.getDoubleValue("discount"));
                    JSONObject pop = p.clone();
                    pop.remove("goodsCode");
                    pops.add(pop.fluentPut("rowno", Data.get(line, "rowno")).fluentPut("discount_amount", off));
                    disc += off;
                    vip += blank(p.getString("consumersType")) ? 0 : off;
                }
            }
            set(line, "list_amount", list);
            set(line, "sale_amount", round2(list - disc));
            set(line, "total_discount", round2(disc));
            set(line, "vipzk", round2(vip));
            set(line, "sell_pop_details", pops);
            total += list - disc;
        }
        set(bill, "ought_pay", round2(total));
        return bill;
    }
}
