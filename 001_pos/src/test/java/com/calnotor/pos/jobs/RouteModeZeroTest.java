/*
 * Runs the application with server.route.mode set to 0 and checks the behaviour that relies on the
 * till's own storage. It covers carts held in LocalCacheUtils and trade numbers added, listed and
 * deleted through the cart methods. It also covers the synflag reported by getSynCount before and
 * after uploading work logs to the POS centre, and parked orders written as files under
 * pos.config.path/flowno/ and loaded back by flushOrderToRedis.
 */
package com.calnotor.pos.jobs;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calnotor.pos.utils.LocalCacheUtils;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.test.context.TestPropertySource;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** Route mode 0 (the till's own copy): carts in the local cache, the sync-trade table, parked orders, offline data. */
@TestPropertySource(properties = "server.route.mode=0")
class RouteModeZeroTest extends SaleFlowBase {

    @Autowired
    LocalCacheUtils localCache;

    @Value("${pos.config.path}")
    String configPath;

    @Test
    void theCartIsKeptInTheLocalCache() {
        String flowNo = open();
        scan(flowNo, COLA);
        // In this mode the cart is found in the local cache under its flow number.
        assertNotNull(localCache.getIfPresent(flowNo));
        assertEquals(1, cart(flowNo).getJSONArray("goodsList").size());
    }

    @Test
    void tradesAreAddedListedAndDeleted() {
        String tradeNo = "T" + System.nanoTime();
        // Adds one trade with type "1" and a bill date.
        ok("cart.addTradeNo", body(null, "tradeNo", tradeNo, "type", "1", "billDate", "2024-05-01 10:00:00"));
        // The new trade must appear in both listings.
        assertTrue(tradeNos("cart.synTradeNo").contains(tradeNo));
        assertTrue(tradeNos("cart.synPosCenterData").contains(tradeNo));
        // The test expects synflag "0" while this trade is still pending.
        assertEquals("0", ok("order.getSynCount", body(null)).getString("synflag"));
        ok("cart.delTradeNo", body(null, "tradeNoList", new JSONArray().fluentAdd(tradeNo)));
        assertFalse(tradeNos("cart.synTradeNo").contains(tradeNo));
    }

    @Test
    void addTradeNoRefusesAMissingType() {
        // type is left out, so the trade is refused with 100000.
        assertEquals("100000", post("cart.addTradeNo", body(null, "tradeNo", "T" + System.nanoTime())).getString("returncode"));
    }

    @Test
    void workLogsPendingAtThePosCentreAreUploadedUntilNoneAreLeft() {
        JSONArray pending = tradeNos("cart.synTradeNo");
        // Clears trades left by other tests, so that synflag depends only on the work logs made
        // here.
        if (!pending.isEmpty()) {
            ok("cart.delTradeNo", body(null, "tradeNoList", pending));
        }
        String flowNo = open();
        scan(flowNo, BREAD);
        JSONObject line = lastLine(scan(flowNo, COLA).getJSONObject("order"));
        // Deleting a cart line adds a work log after the call returns, so the test waits for the
        // log count to grow before reading synflag.
        int logs = STAND_IN.data().workLogs.size();
        ok("goods.delCartGoods", body(flowNo, "guid", line.getString("guid"), "barNo", COLA));
        ReversalTest.await(() -> STAND_IN.data().workLogs.size() > logs);
        assertEquals("0", ok("order.getSynCount", body(null)).getString("synflag"));

        // The upload is keyed by "sync:" plus the flow number.
        ok("order.posCenterSynData", body(null, "uuid", "sync:" + flowNo));
        // After the upload every work log is marked synced and synflag turns to "1".
        assertTrue(STAND_IN.data().workLogs.stream().allMatch(l -> l.getBooleanValue("synced")));
        assertEquals("1", ok("order.getSynCount", body(null)).getString("synflag"));
    }

    @Test
    void aParkedOrderIsWrittenToAFileAndReadBack() throws Exception {
        String flowNo = open();
        scan(flowNo, COLA);
        assertEquals("订单暂存成功！", post("order.temporarySaveOrder", body(flowNo)).getString("data"));
        // The parked order is written to configPath + "flowno/" + flowNo + ".txt".
        File parked = new File(configPath + "flowno/" + flowNo + ".txt");
        String json = new String(Files.readAllBytes(parked.toPath()), StandardCharsets.UTF_8);
        assertTrue(json.contains(COLA));

        // the same order parked under a flow number this till has not cached comes back on flush
        String other = "RM" + System.nanoTime();
        File copy = new File(parked.getParentFile(), other + ".txt");
        // Every occurrence of the old flow number in the JSON is swapped for the new one, so the
        // copy reads as a separate order.
        Files.write(copy.toPath(), json.replace(flowNo, other).getBytes(StandardCharsets.UTF_8));
        // The original is deleted so that the flush finds only the copy.
        assertTrue(parked.delete());
        assertEquals("0", post("order.flushOrderToRedis", body(null)).getString("returncode"));
        // The flush deletes the file it loaded, and the order is then readable as a cart under the
        // new flow number with cola as its last line.
        assertFalse(copy.exists());
        assertEquals(COLA, lastLine(cart(other)).getString("barNo"));
    }

    private JSONArray tradeNos(String method) {
        JSONArray out = new JSONArray();
        // Collects only the tradeNo of each entry in tradeList.
        ok(method, body(null)).getJSONArray("tradeList").forEach(t -> out.add(((JSONObject) t).getString("tradeNo")));
        return out;
    }
}
