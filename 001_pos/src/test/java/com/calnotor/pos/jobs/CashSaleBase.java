package com.calnotor.pos.jobs;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.concurrent.atomic.AtomicLong;

/** A sale on its own receipt number, totalled, paid in cash and saved (the order centre refuses a receipt number twice). */
abstract class CashSaleBase extends SaleFlowBase {

    private static final AtomicLong SNO = new AtomicLong(System.currentTimeMillis() % 10000000);

    /** order.getFlowNo on a till with a new receipt number; returns the flow number. */
    protected String openOn(String terminalNo, String terminalSno) {
        return openSale("terminalNo", terminalNo, "terminalSno", terminalSno);
    }

    protected static String newSno() {
        return String.valueOf(SNO.incrementAndGet());
    }

    protected JSONArray guids(String flowNo) {
        JSONArray guids = new JSONArray();
        cart(flowNo).getJSONArray("goodsList").forEach(g -> guids.add(((JSONObject) g).getString("guid")));
        return guids;
    }

    /** order.countAll over every line of the cart. */
    protected JSONObject countAll(String flowNo, String terminalNo) {
        JSONArray guids = guids(flowNo);
        double qty = cart(flowNo).getJSONArray("goodsList").stream().mapToDouble(g -> ((JSONObject) g).getDoubleValue("qty")).sum();
        return ok("order.countAll", body(flowNo, "terminalNo", terminalNo, "count", guids.size(), "qty", qty, "guidList", guids, "calcMode", "0"));
    }

    /** A generic tender line (order.payment). */
    protected static JSONObject tender(String flowNo, String payCode, double amount, Object... more) {
        JSONObject b = body(flowNo, "amount", amount, "payCode", payCode, "payName", "0101".equals(payCode) ? "Cash" : "Bank card",
                "payType", payCode.substring(1, 2), "flag", "1", "scene", "0", "rate", 1, "precision", "0.01", "cutMode", "0",
                "maxVal", 99999, "minVal", 0, "isAllowCharge", "N", "isOverage", "Y");
        b.putAll(body(flowNo, more));
        return b;
    }

    /** order.payConfirm with every line and payment of the cart. */
    protected JSONObject payConfirm(String flowNo, String terminalNo) {
        JSONArray puids = new JSONArray();
        cart(flowNo).getJSONArray("payments").forEach(p -> puids.add(((JSONObject) p).getString("puid")));
        return post("order.payConfirm", body(flowNo, "terminalNo", terminalNo, "guidList", guids(flowNo), "puidList", puids));
    }

    /** open, scan the goods, total, pay the given cash, save; returns the payConfirm reply. */
    protected JSONObject cashSale(String terminalNo, String terminalSno, double cash, String... barNos) {
        String flowNo = openOn(terminalNo, terminalSno);
        for (String barNo : barNos) {
            scan(flowNo, barNo, "terminalNo", terminalNo);
        }
        countAll(flowNo, terminalNo);
        ok("order.payment", tender(flowNo, "0101", cash, "terminalNo", terminalNo));
        return payConfirm(flowNo, terminalNo);
    }
}
