// Stand-in for the remote systems (not the real ones): the order centre (orders kept in memory as uploaded,
// searched, reprint logs, delivery regions and quotas) and the back-kitchen printer.
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import standin.StandInServer.Refusal;
import standin.StandInServer.Req;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import static standin.Data.blank;
import static standin.Data.num;
import static standin.Data.obj;
import static standin.Data.page;
import static standin.Data.round2;
import static standin.Data.str;

final class OrderStandIn {
    /** Order types of returns (消单, 商城退 and the Y/SK/YK/练习 returns). */
    private static final List<String> RETURN_TYPES = Arrays.asList("2", "4", "Y2", "SK2", "SK4", "YK2", "YK4", "L2");

    private OrderStandIn() {
    }

    static void register(StandInServer s) {
        Data d = s.data();
        s.on("order.pos.receiveOrderUpload", r -> upload(d, obj(r.body, "data")));
        s.on("order.pos.deleteSaleOrdersLocal", r -> delete(d, r.str("saleMarketCode"), r.str("terminalNo"), r.str("terminalSno")));
        s.on("order.out.return.deleteReturnOrdersLocal", r -> delete(d, null, r.str("terminalNo"), r.str("terminalSno")));
        s.on("order.out.deleteTailOrderLocal", r -> delete(d, null, r.str("terminalNo"), r.str("terminalSno")));
        s.on("order.pos.searchOrdersDetail", r -> {
            JSONObject so = find(d, r.str("busiTakeMarketCode"), r.str("terminalNo"), r.str("terminalSno"));
            if (so == null) {
                throw new Refusal(StandInServer.REFUSED, "订单[" + r.str("terminalNo") + "-" + r.str("terminalSno") + "]不存在");
            }
            JSONObject origin = original(d, so);
            // searchType 4: the original of a just-saved return; 3: the order and (for a return) its original
            String type = String.valueOf(r.str("searchType"));
            return new JSONObject(true).fluentPut("orderInfo", "4".equals(type) ? null : so)
                    .fluentPut("originInfo", "3".equals(type) || "4".equals(type) ? origin : null);
        });
        s.on("order.pos.searchOrders", r -> {
            List<JSONObject> found = matching(d, r);
            int size = (int) Math.max(num(r.body, "pageSize"), 0);
            int from = (int) Math.max(num(r.body, "pageNo") - 1, 0) * size;
            JSONObject out = page("orders", size == 0 ? found : found.subList(Math.min(from, found.size()), Math.min(from + size, found.size())));
            return out.fluentPut("total_results", found.size());
        });
        s.on("order.out.searchOrderSimple", r -> {
            if (find(d, r.str("busiTakeMarketCode"), r.str("terminalNo"), r.str("terminalSno")) == null) {
                throw new Refusal(StandInServer.REFUSED, "订单不存在");
            }
            return new JSONObject().fluentPut("orderIsEnd", "0");
        });
        s.on("order.statistics.getClearingMachineInfo", r -> {
            Map<String, JSONObject> byPay = new LinkedHashMap<>();
            for (JSONObject so : matching(d, r)) {
                for (JSONObject p : Data.list(so, "ordersPay")) {
                    JSONObject sum = byPay.computeIfAbsent(str(p, "payCode"), k -> new JSONObject(true).fluentPut("payCode", k)
                            .fluentPut("payName", str(p, "payName")).fluentPut("payType", str(p, "payType")).fluentPut("sumAmount", 0.0));
                    add(sum, "sumAmount", sign(so) * (num(p, "money") - num(p, "overage")));
                }
            }
            return new JSONObject().fluentPut("clearingMachineInfo", byPay.values());
        });
        s.on("order.statistics.cashRegisterSalesStatistics", r -> {
            Map<String, JSONObject> byTerminal = new LinkedHashMap<>();
            for (JSONObject so : matching(d, r)) {
                JSONObject h = obj(so, "orders");
                String type = str(h, "orderType");
                String kind = "H1".equals(type) ? "hcxs" : "H2".equals(type) ? "hcth" : RETURN_TYPES.contains(type) ? "lsth" : "lsxs";
                JSONObject t = byTerminal.computeIfAbsent(str(h, "terminalNo"), k -> new JSONObject(true).fluentPut("terminalNo", k));
                add(t, kind + "Count", 1);
                add(t, kind + "MoneySum", Math.abs(num(h, "oughtPay")));
                add(t, "changeValueSum", num(h, "changeValue"));
                add(t, "cashRegisterDamageSum", num(h, "overageValue"));
            }
            return new JSONObject().fluentPut("table", byTerminal.values());
        });
        // one row per terminal, cashier, shift and pay code; refunds count against sales
        s.on("order.statistics.salesRateStatistics", r -> {
            Map<String, JSONObject> rows = new LinkedHashMap<>();
            for (JSONObject so : matching(d, r)) {
                JSONObject h = obj(so, "orders");
                for (JSONObject p : Data.list(so, "ordersPay")) {
                    if (blank(r.str("payCode")) || r.str("payCode").equals(str(p, "payCode"))) {
                        JSONObject row = rows.computeIfAbsent(str(h, "terminalNo") + "|" + str(h, "terminalOperator") + "|" + str(h, "orderShift")
                                + "|" + str(p, "payCode"), k -> new JSONObject(true).fluentPut("terminalNo", str(h, "terminalNo"))
                                .fluentPut("terminalOperator", str(h, "terminalOperator")).fluentPut("orderShift", str(h, "orderShift"))
                                .fluentPut("orderShift_export", str(h, "orderShift")).fluentPut("payCode", str(p, "payCode"))
                                .fluentPut("payName", str(p, "payName")));
                        add(row, "sumMoney", sign(so) * (num(p, "money") - num(p, "overage")));
                        add(row, "countMoney", 1);
                    }
                }
            }
            return new JSONObject().fluentPut("table", rows.values());
        });
        s.on("order.outer.orderSynchronizationInfo", r -> {
            Object nos = Data.get(r.body, "orderNo");
            List<Object> orderNos = nos instanceof JSONArray ? (JSONArray) nos : Arrays.asList(nos);
            List<JSONObject> found = d.orders.stream().filter(so -> orderNos.contains(str(obj(so, "orders"), "sheetNo")))
                    .collect(Collectors.toList());
            if (found.isEmpty()) {
                throw new Refusal(StandInServer.REFUSED, "订单[" + r.str("orderNo") + "]不存在");
            }
            return new JSONObject().fluentPut("orderList", found);
        });
        // orders a till kept while offline; those the centre already has are skipped
        s.on("order.pos.syncLocalOrder", r -> {
            int saved = 0;
            for (JSONObject so : Data.list(r.body, "syncOrder")) {
                JSONObject h = obj(so, "orders");
                if (h == null || find(d, str(h, "busiTakeMarketCode"), str(h, "terminalNo"), str(h, "terminalSno")) == null) {
                    upload(d, so);
                    saved++;
                }
            }
            return new JSONObject().fluentPut("syncCount", saved);
        });
        s.on("order.pos.postBackPrintLog", r -> {
            JSONObject so = find(d, r.str("originMarketCode"), r.str("originTerminalNo"), r.str("originTerminalSno"));
            if (so == null) {
                throw new Refusal(StandInServer.REFUSED, "原订单[" + r.str("originTerminalSno") + "]不存在");
            }
            so.put("rePrintCnt", so.getIntValue("rePrintCnt") + 1);
            String id = d.next("PL");
            d.printLogs.add(r.body.fluentPut("logId", id));
            return id;
        });
        s.on("ofc.configShopDelivery.searchRegionRuleName", r -> page("regionRule", d.rows("regionRules", "shopCode", r.str("shopCode"))));
        s.on("ofc.calculationDelivery.calculationDelivers", r -> {
            JSONObject out = new JSONObject(true);
            String[] days = {"tod", "tom", "atom"};
            for (int i = 0; i < days.length; i++) {
                String day = LocalDate.now().plusDays(i).toString();
                out.put(days[i], d.rows("quotas", "shopCode", r.str("shopCode")).stream().map(q -> {
                    double used = d.quotaUsed.getOrDefault(r.str("shopCode") + "|" + day + "|" + q.getString("timeRangeCode"), 0.0);
                    return q.clone().fluentPut("day", day).fluentPut("regionId", r.str("regionId"))
                            .fluentPut("usedQuota", used).fluentPut("remainQuota", q.getDoubleValue("quota") - used);
                }).collect(Collectors.toList()));
            }
            return out.fluentPut("others", new JSONArray());
        });
        s.on("ofc.shopRangeQuota.update", r -> {
            String key = r.str("shopCode") + "|" + r.str("day") + "|" + r.str("timeRangeCode");
            return String.valueOf(d.quotaUsed.merge(key, num(r.body, "usedQuota"), Double::sum));
        });
        // back print: http.backPrint.url + "sendMsg"
        s.on("sendMsg", r -> {
            if (blank(r.str("orderno")) || Data.list(r.body, "items").isEmpty()) {
                throw new Refusal(StandInServer.REFUSED, "后厨单缺少单号或商品");
            }
            d.backPrints.add(r.body);
            return new JSONObject().fluentPut("SuccessInfo", "printed " + Data.list(r.body, "items").size()
                    + " items of " + r.str("orderno") + " at " + r.str("printIp"));
        });
    }

    /** Keeps an uploaded order; a return lowers the returnable quantities of its original. */
    private static JSONObject upload(Data d, JSONObject so) {
        JSONObject head = obj(so, "orders");
        if (head == null || Data.list(so, "ordersDetail").isEmpty()) {
            throw new Refusal(StandInServer.REFUSED, "订单头或商品明细为空");
        }
        JSONObject dup = find(d, str(head, "busiTakeMarketCode"), str(head, "terminalNo"), str(head, "terminalSno"));
        if (dup != null) {
            // 201: the duplicate is only kept locally (the till then deletes it there); 101: already synced
            throw new Refusal(dup.getBooleanValue("localOnly") ? "201" : "101", result(obj(dup, "orders"), false));
        }
        Data.set(head, "sheetNo", d.next("SO"));
        JSONObject origin = original(d, so);
        boolean allReturned = false;
        if (origin != null) {
            Data.set(head, "originTerminalNo", str(obj(origin, "orders"), "terminalNo"));
            Data.set(head, "originTerminalSno", str(obj(origin, "orders"), "terminalSno"));
            for (JSONObject line : Data.list(so, "ordersDetail")) {
                Data.list(origin, "ordersDetail").stream()
                        .filter(o -> num(line, "oldRowNo") > 0 ? num(o, "rowNo") == num(line, "oldRowNo")
                                : str(o, "itemCode").equals(str(line, "itemCode")))
                        .findFirst().ifPresent(o -> Data.set(o, "allowReturnCopies",
                                Math.max(0, num(o, "allowReturnCopies") - Math.abs(num(line, "qty")))));
            }
            allReturned = Data.list(origin, "ordersDetail").stream().allMatch(o -> num(o, "allowReturnCopies") <= 0);
        } else {
            Data.list(so, "ordersDetail").forEach(l -> Data.set(l, "allowReturnCopies", Math.abs(num(l, "qty"))));
        }
        d.orders.add(so);
        // a terminal whose orders the order centre keeps locally: "1" = accepted, to be synced later
        if (d.rows("terminals", "syjh", str(head, "terminalNo")).stream().anyMatch(t -> t.getBooleanValue("localOrders"))) {
            so.put("localOnly", true);
            throw new Refusal("1", result(head, allReturned));
        }
        return result(head, allReturned);
    }

    private static JSONObject result(JSONObject head, boolean allReturned) {
        return new JSONObject(true).fluentPut("sheetNo", str(head, "sheetNo")).fluentPut("terminalSno", str(head, "terminalSno"))
                .fluentPut("isAllReturn", allReturned);
    }

    private static String delete(Data d, String shop, String terminalNo, String terminalSno) {
        JSONObject so = find(d, shop, terminalNo, terminalSno);
        if (so == null) {
            throw new Refusal(StandInServer.REFUSED, "订单[" + terminalNo + "-" + terminalSno + "]不存在");
        }
        d.orders.remove(so);
        return str(obj(so, "orders"), "sheetNo");
    }

    /** The last order with this receipt number (shop and terminal when given). */
    private static JSONObject find(Data d, String shop, String terminalNo, String terminalSno) {
        JSONObject found = null;
        for (JSONObject so : d.orders) {
            JSONObject h = obj(so, "orders");
            if (!blank(terminalSno) && terminalSno.equals(str(h, "terminalSno")) && (blank(terminalNo) || terminalNo.equals(str(h, "terminalNo")))
                    && (blank(shop) || shop.equals(str(h, "busiTakeMarketCode")))) {
                found = so;
            }
        }
        return found;
    }

    /** The sale a return was made from (by its originSheetNo), or null. */
    private static JSONObject original(Data d, JSONObject so) {
        String sheetNo = str(obj(so, "orders"), "originSheetNo");
        return blank(sheetNo) ? null : d.orders.stream().filter(o -> sheetNo.equals(str(obj(o, "orders"), "sheetNo")))
                .findFirst().orElse(null);
    }

    /** -1 for a return (its tenders are refunds), else 1. */
    private static int sign(JSONObject so) {
        return RETURN_TYPES.contains(str(obj(so, "orders"), "orderType")) ? -1 : 1;
    }

    private static void add(JSONObject o, String key, double v) {
        o.put(key, round2(o.getDoubleValue(key) + v));
    }

    /** The sale date as "yyyy-MM-dd HH:mm:ss" (uploaded as epoch millis or as text). */
    private static String day(JSONObject h) {
        Object v = Data.get(h, "saleDate");
        return v instanceof Number ? new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(((Number) v).longValue())) : String.valueOf(v);
    }

    /** Orders matching the shop, terminal, receipt and operator a search sends (blank = any), sold within createDateStart..End. */
    private static List<JSONObject> matching(Data d, Req r) {
        String shop = blank(r.str("busiTakeMarketCode")) ? r.str("saleMarketCode") : r.str("busiTakeMarketCode");
        return d.orders.stream().filter(so -> {
            JSONObject h = obj(so, "orders");
            return (blank(shop) || shop.equals(str(h, "busiTakeMarketCode"))) && eq(r, h, "terminalNo") && eq(r, h, "terminalSno")
                    && eq(r, h, "terminalOperator") && (blank(r.str("createDateStart")) || day(h).compareTo(r.str("createDateStart")) >= 0)
                    && (blank(r.str("createDateEnd")) || day(h).substring(0, Math.min(day(h).length(), r.str("createDateEnd").length()))
                    .compareTo(r.str("createDateEnd")) <= 0);
        }).collect(Collectors.toList());
    }

    private static boolean eq(Req r, JSONObject h, String key) {
        return blank(r.str(key)) || r.str(key).equals(str(h, key));
    }
}
