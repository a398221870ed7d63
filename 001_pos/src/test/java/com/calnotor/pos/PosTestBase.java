package com.calnotor.pos;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;
import standin.StandInServer;

import static org.junit.jupiter.api.Assertions.assertEquals;

/**
 * Starts the stand-in of the remote systems in this JVM and the program on a free port, and posts to the
 * front door as a till does. Data of the stand-in: stubs/src/main/resources/standin/master-data.json.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT, properties = "logging.level.root=WARN")
public abstract class PosTestBase {

    protected static final StandInServer STAND_IN = StandInServer.start(0);

    protected static final String SHOP = "0101";
    protected static final String TERMINAL = "001";
    protected static final String CASHIER = "1001";

    @DynamicPropertySource
    static void standIn(DynamicPropertyRegistry registry) {
        registry.add("stub.port", STAND_IN::port);
        registry.add("allvpay.port", standin.AllVPayStandIn::port);
    }

    @Autowired
    protected TestRestTemplate rest;

    /** Posts a body to possv.&lt;method&gt; and returns the reply ServiceResponse. */
    protected JSONObject post(String method, Object body) {
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        String session = "{\"ent_id\":1,\"shop_code\":\"" + SHOP + "\",\"erpCode\":\"001\",\"user_code\":\"" + CASHIER + "\"}";
        String reply = rest.postForObject("/rest?method=possv." + method + "&ent_id=1&shop_code=" + SHOP + "&session={s}",
                new HttpEntity<>(JSON.toJSONString(body), headers), String.class, session);
        return JSON.parseObject(reply);
    }

    /** Posts and asserts a success reply; returns its data as JSON. */
    protected JSONObject ok(String method, Object body) {
        JSONObject reply = post(method, body);
        assertEquals("0", reply.getString("returncode"), () -> method + " -> " + reply);
        Object data = reply.get("data");
        return data instanceof JSONObject ? (JSONObject) data : JSON.parseObject(JSON.toJSONString(data));
    }

    /**
     * order.getFlowNo of a sale (receipt 1, amounts to the cent: precisionMode 0) with the given fields
     * changed; returns the flow number.
     */
    protected String openSale(Object... keyValues) {
        JSONObject in = body(null, "terminalSno", "1", "saleDate", "20240501", "orderType", "1", "channel", "POS",
                "scheduleCode", "1", "shopId", 101, "precisionMode", "0", "flag", "0");
        in.putAll(body(null, keyValues));
        return ok("order.getFlowNo", in).getString("flowNo");
    }

    /** goods.getSaleGoodsInfo: adds the goods of a barcode or item code to the sale; returns the reply data. */
    protected JSONObject scan(String flowNo, String barNo, Object... more) {
        JSONObject in = body(flowNo, "barNo", barNo, "calcMode", "0", "searchType", "1");
        in.putAll(body(flowNo, more));
        return ok("goods.getSaleGoodsInfo", in);
    }

    /** The till's common fields plus the given key/value pairs. */
    protected static JSONObject body(String flowNo, Object... keyValues) {
        JSONObject body = new JSONObject();
        body.put("shopCode", SHOP);
        body.put("terminalNo", TERMINAL);
        body.put("terminalOperator", CASHIER);
        body.put("erpCode", "001");
        body.put("entId", 1);
        if (flowNo != null) {
            body.put("flowNo", flowNo);
        }
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            body.put((String) keyValues[i], keyValues[i + 1]);
        }
        return body;
    }
}
