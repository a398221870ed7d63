/*
 * Checks that, in route mode 0, open carts kept as JSON files in src/main/resources/ddbh come back
 * into the cache when the start-up runner runs, and that stale ones are dropped. A test either
 * writes a {flowNo, cacheModel} file itself or leaves one behind by filling a cart in a second
 * application context that is then closed. It then calls RunnerServiceImpl.run() by hand and polls
 * cart.get until the cart appears or the file is gone. A file whose sale began today is restored,
 * while one from 4 days ago is removed and its cart stays unknown.
 */
package com.calnotor.pos.jobs;

import com.alibaba.fastjson.JSONObject;
import com.calnotor.pos.PosApplication;
import com.calnotor.pos.component.scheduled.RunnerServiceImpl;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.builder.SpringApplicationBuilder;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.boot.web.client.RestTemplateBuilder;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.test.context.TestPropertySource;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** Route mode 0 (the till's own copy): at start the power-loss copies of open carts go back into the cache. */
@TestPropertySource(properties = "server.route.mode=0")
class RestoreTest extends SaleFlowBase {

    /** ReadOrWriterUtil's folder, relative to the working directory. */
    private static final File DDBH = new File("src/main/resources/ddbh");

    /**
     * Called directly so that the restore runs after the test has placed its file.
     */
    @Autowired
    RunnerServiceImpl runner;

    @Test
    void aParkedCartIsBackInTheCacheAfterARestart() throws Exception {
        // nanoTime keeps the flowNo unique across runs, so no earlier cart or file can match it.
        String flowNo = "RS" + System.nanoTime();
        File file = park(flowNo, 0);
        try {
            runner.run();
            // The test polls rather than reading at once, so the restore need not be finished when
            // run() returns.
            ReversalTest.await(() -> "0".equals(post("cart.get", body(flowNo)).getString("returncode")));
            JSONObject order = ok("cart.get", body(flowNo)).getJSONObject("orderInfo").getJSONObject("order");
            assertEquals(SHOP, order.getString("shopCode"));
        } finally {
            file.delete();
            // File.delete on a folder only succeeds when it is empty, so the folder stays while
            // other copies are still in it.
            DDBH.delete();
        }
    }

    @Test
    void aCartFilledBeforeAStopIsBackAfterTheNextStart() throws Exception {
        // The shared client is pointed at the second application while the cart is filled there,
        // and restored in finally so that later calls reach this one.
        TestRestTemplate own = rest;
        String flowNo;
        // Closing this context at the end of the block plays the stop. Both applications use the
        // same working directory, so the cart's file stays where this one's runner looks.
        try (ConfigurableApplicationContext before = new SpringApplicationBuilder(PosApplication.class).run("--server.port=0",
                "--server.route.mode=0", "--stub.port=" + STAND_IN.port(), "--allvpay.port=" + standin.AllVPayStandIn.port(),
                "--logging.level.root=WARN")) {
            // With server.port=0 the real port is only known from local.server.port after start.
            rest = new TestRestTemplate(new RestTemplateBuilder().rootUri("http://127.0.0.1:" + before.getEnvironment().getProperty("local.server.port")));
            flowNo = open();
            scan(flowNo, COLA);
            scan(flowNo, BREAD);
        } finally {
            rest = own;
        }
        runner.run();
        // The lambda needs an effectively final variable, and flowNo is assigned inside the try.
        String saved = flowNo;
        ReversalTest.await(() -> "0".equals(post("cart.get", body(saved)).getString("returncode")));
        assertEquals(2, cart(flowNo).getJSONArray("goodsList").size());
        File copy = new File(DDBH, flowNo + ".txt");
        assertTrue(copy.exists());
        // Cancelling the order removes both the power-loss copy and the cached cart, so cart.get
        // then answers 100000.
        ok("order.cancelOrder", body(flowNo, "flag", "0"));
        assertFalse(copy.exists());
        assertEquals("100000", post("cart.get", body(flowNo)).getString("returncode"));
    }

    @Test
    void aCartParkedMoreThanThreeDaysAgoIsDropped() throws Exception {
        String flowNo = "RS" + System.nanoTime();
        // 4 days is past the three-day limit the test relies on; the runner deletes the file,
        // which is what the wait checks.
        File file = park(flowNo, 4);
        try {
            runner.run();
            ReversalTest.await(() -> !file.exists());
            assertEquals("100000", post("cart.get", body(flowNo)).getString("returncode"));
        } finally {
            file.delete();
            DDBH.delete();
        }
    }

    /** Writes the power-loss copy of an open cart whose sale began the given days ago. */
    private static File park(String flowNo, int daysAgo) throws Exception {
        // The sale date is written as yyyy-MM-dd HH:mm:ss, moved back by daysAgo from now.
        String saleDate = LocalDateTime.now().minusDays(daysAgo).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
        JSONObject order = new JSONObject().fluentPut("flowNo", flowNo).fluentPut("saleDate", saleDate)
                .fluentPut("shopCode", SHOP).fluentPut("terminalNo", TERMINAL);
        // The same shape as the cached record, with flowNo and a cacheModel holding the order, but
        // without a cacheId.
        JSONObject model = new JSONObject().fluentPut("flowNo", flowNo)
                .fluentPut("cacheModel", new JSONObject().fluentPut("flowNo", flowNo).fluentPut("order", order));
        // The folder may have been removed by an earlier test's clean-up, so it is created again
        // each time.
        DDBH.mkdirs();
        File file = new File(DDBH, flowNo + ".txt");
        Files.write(file.toPath(), model.toJSONString().getBytes(StandardCharsets.UTF_8));
        return file;
    }
}
