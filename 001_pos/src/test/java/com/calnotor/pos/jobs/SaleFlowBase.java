package com.calnotor.pos.jobs;

import com.alibaba.fastjson.JSONObject;
import com.calnotor.pos.PosTestBase;

/** A sale as a till opens and fills it: new flow number, scans, the cart as stored. */
abstract class SaleFlowBase extends PosTestBase {

    protected static final String COLA = "6901234567892";   // 10000001, 3.50
    protected static final String BREAD = "6901234567908";  // 10000002 main barcode, 8.00

    /** order.getFlowNo for the given cashier; returns the flow number. */
    protected String open(String cashier) {
        JSONObject in = body(null, "terminalSno", "1", "saleDate", "20240501", "orderType", "1", "channel", "POS",
                "scheduleCode", "1", "shopId", 101, "precisionMode", "0", "flag", "0");
        in.put("terminalOperator", cashier);
        return ok("order.getFlowNo", in).getString("flowNo");
    }

    protected String open() {
        return open(CASHIER);
    }

    /** goods.getSaleGoodsInfo (add, by barcode or item code); returns the reply data. */
    protected JSONObject scan(String flowNo, String barNo, Object... more) {
        JSONObject in = body(flowNo, "barNo", barNo, "calcMode", "0", "searchType", "1");
        in.putAll(body(flowNo, more));
        return ok("goods.getSaleGoodsInfo", in);
    }

    /** guid of the last line of a reply's order. */
    protected static String lastGuid(JSONObject data) {
        return lastLine(data.getJSONObject("order")).getString("guid");
    }

    protected static JSONObject lastLine(JSONObject order) {
        return order.getJSONArray("goodsList").getJSONObject(order.getJSONArray("goodsList").size() - 1);
    }

    /** The stored cart (CacheModel) through cart.get. */
    protected JSONObject cart(String flowNo) {
        return ok("cart.get", body(flowNo)).getJSONObject("orderInfo");
    }
}
