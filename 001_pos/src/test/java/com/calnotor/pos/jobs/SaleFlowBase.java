package com.calnotor.pos.jobs;

import com.alibaba.fastjson.JSONObject;
import com.calnotor.pos.PosTestBase;

/** A sale as a till opens and fills it: new flow number, scans, the cart as stored. */
abstract class SaleFlowBase extends PosTestBase {

    protected static final String COLA = "6901234567892";   // 10000001, 3.50
    protected static final String BREAD = "6901234567908";  // 10000002 main barcode, 8.00

    /** order.getFlowNo for the given cashier; returns the flow number. */
    protected String open(String cashier) {
        return openSale("terminalOperator", cashier);
    }

    protected String open() {
        return open(CASHIER);
    }

    /** guid of the last line of a reply's order. */
    protected static String lastGuid(JSONObject data) {
        // New lines are appended, so the last line is the one just added.
        return lastLine(data.getJSONObject("order")).getString("guid");
    }

    protected static JSONObject lastLine(JSONObject order) {
        // This needs a non-empty goodsList; an empty one ends in an index error.
        return order.getJSONArray("goodsList").getJSONObject(order.getJSONArray("goodsList").size() - 1);
    }

    /** The stored cart (CacheModel) through cart.get. */
    protected JSONObject cart(String flowNo) {
        // cart.get returns the stored cart under orderInfo.
        return ok("cart.get", body(flowNo)).getJSONObject("orderInfo");
    }
}
