package com.calnotor.pos.jobs;

import com.alibaba.fastjson.JSONObject;
import org.junit.jupiter.api.Test;

class I13ScratchTest extends CashSaleBase {
    @Test
    void dump() {
        JSONObject r = cashSale(TERMINAL, newSno(), 20, BREAD, COLA);
        System.out.println("I13SALE " + r);
        System.out.println("I13ORDERS " + STAND_IN.data().orders);
    }
}
