package com.calnotor.pos;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class FrontDoorTest {

    @Autowired
    private TestRestTemplate rest;

    @Test
    void unknownServiceOrActionGetsFailureReply() {
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        for (String method : new String[]{"possv.nothing.none", "possv.cart.none", "other"}) {
            JSONObject reply = JSON.parseObject(rest.postForObject("/rest?method=" + method,
                    new HttpEntity<>("{}", headers), String.class));
            assertNotEquals("0", reply.getString("returncode"), method);
        }
        assertEquals(200, rest.postForEntity("/rest?method=possv.nothing.none", new HttpEntity<>("{}", headers), String.class)
                .getStatusCodeValue());
    }
}
