package com.calnotor.pos.jobs;

import com.alibaba.fastjson.JSONObject;
import com.calnotor.pos.PosTestBase;
import com.calnotor.pos.component.scheduled.RunnerServiceImpl;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.TestPropertySource;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

import static org.junit.jupiter.api.Assertions.assertEquals;

/** Route mode 0 (the till's own copy): at start the power-loss copies of open carts go back into the cache. */
@TestPropertySource(properties = "server.route.mode=0")
class RestoreTest extends PosTestBase {

    /** ReadOrWriterUtil's folder, relative to the working directory. */
    private static final File DDBH = new File("src/main/resources/ddbh");

    @Autowired
    RunnerServiceImpl runner;

    @Test
    void aParkedCartIsBackInTheCacheAfterARestart() throws Exception {
        String flowNo = "RS" + System.nanoTime();
        File file = park(flowNo, 0);
        try {
            runner.run();
            ReversalTest.await(() -> "0".equals(post("cart.get", body(flowNo)).getString("returncode")));
            JSONObject order = ok("cart.get", body(flowNo)).getJSONObject("orderInfo").getJSONObject("order");
            assertEquals(SHOP, order.getString("shopCode"));
        } finally {
            file.delete();
            DDBH.delete();
        }
    }

    @Test
    void aCartParkedMoreThanThreeDaysAgoIsDropped() throws Exception {
        String flowNo = "RS" + System.nanoTime();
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
        String saleDate = LocalDateTime.now().minusDays(daysAgo).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
        JSONObject order = new JSONObject().fluentPut("flowNo", flowNo).fluentPut("saleDate", saleDate)
                .fluentPut("shopCode", SHOP).fluentPut("terminalNo", TERMINAL);
        JSONObject model = new JSONObject().fluentPut("flowNo", flowNo)
                .fluentPut("cacheModel", new JSONObject().fluentPut("flowNo", flowNo).fluentPut("order", order));
        DDBH.mkdirs();
        File file = new File(DDBH, flowNo + ".txt");
        Files.write(file.toPath(), model.toJSONString().getBytes(StandardCharsets.UTF_8));
        return file;
    }
}
