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
