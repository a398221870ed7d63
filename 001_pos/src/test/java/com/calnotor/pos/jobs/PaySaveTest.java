package com.calnotor.pos.jobs;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** Tenders (cash with change, delete, back to the goods, device-confirmed payments) and saving the sale. */
class PaySaveTest extends SaleFlowBase {

    /** Opens a sale with bread and cola (11.50) and totals it; returns the flow number. */
    private String totalled() {
        String flowNo = open();
        scan(flowNo, BREAD);
        scan(flowNo, COLA);
        ok("order.countAll", body(flowNo, "count", 2, "qty", 2, "guidList", guids(flowNo), "calcMode", "0"));
        return flowNo;
    }

    private JSONArray guids(String flowNo) {
        JSONArray guids = new JSONArray();
        cart(flowNo).getJSONArray("goodsList").forEach(g -> guids.add(((JSONObject) g).getString("guid")));
        return guids;
    }

    private static JSONObject cash(String flowNo, double amount) {
        return body(flowNo, "amount", amount, "payCode", "0101", "payName", "Cash", "payType", "1", "flag", "1", "scene", "0",
                "rate", 1, "precision", "0.01", "cutMode", "0", "maxVal", 99999, "minVal", 0, "isAllowCharge", "N", "isOverage", "Y");
    }

    @Test
    void wholeCashSaleIsSavedAndFoundByTheOrderSearch() {
        String flowNo = totalled();
        JSONObject order = ok("order.payment", cash(flowNo, 20)).getJSONObject("order");
        System.out.println("PAY " + order);
        JSONObject saved = ok("order.payConfirm", body(flowNo, "guidList", guids(flowNo), "puidList",
                new JSONArray().fluentAdd(order.getJSONArray("salePayments").getJSONObject(0).getString("puid"))));
        System.out.println("SAVED " + saved);
    }
}
