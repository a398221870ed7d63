/*
 * Tests the resending of failed coupon and point reversals. A record is saved with the reverse
 * service's save call, which leaves a .txt file under the configured path. A resend is then
 * triggered through a front-door method, a daily task method or RunnerServiceImpl.run.
 * assertResent waits until MqStandIn.RECEIVED holds a message on the right topic with the record's
 * orderNo, then checks that the file is gone. Record numbers come from System.nanoTime, so file
 * and message lookups match only this test's record.
 */
package com.calnotor.pos.jobs;

import com.alibaba.fastjson.JSONObject;
import com.calnotor.pos.PosTestBase;
import com.calnotor.pos.component.CouponReverseServiceImpl;
import com.calnotor.pos.component.PointConsumeReverseServiceImpl;
import com.calnotor.pos.component.scheduled.CouponReverseTask;
import com.calnotor.pos.component.scheduled.PointConsumerReverseTask;
import com.calnotor.pos.component.scheduled.RunnerServiceImpl;
import com.product.model.ServiceSession;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import standin.MqStandIn;

import java.io.File;
import java.util.function.BooleanSupplier;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** Failed coupon and point reversals kept in files and resent to the MQ producer: front door, daily tasks, start. */
class ReversalTest extends PosTestBase {

    /**
     * Compared with the "topic" field of each recorded message.
     */
    private static final String COUPON_MQ = "pro.rocketmq.discountsReversalToMQ";
    private static final String POINT_MQ = "pro.rocketmq.integralReversalToMQ";

    @Autowired
    CouponReverseServiceImpl couponReverse;
    @Autowired
    PointConsumeReverseServiceImpl pointReverse;
    @Autowired
    CouponReverseTask couponTask;
    @Autowired
    PointConsumerReverseTask pointTask;
    @Autowired
    RunnerServiceImpl runner;
    @Value("${couponreverse.path}")
    String couponPath;
    @Value("${pointconsumereverse.path}")
    String pointPath;

    @Test
    void couponReverseSendResendsTheFile() {
        String no = parkCoupon();
        frontDoor("couponReverse.send");
        assertResent(COUPON_MQ, couponPath, no);
    }

    @Test
    void pointConsumeReverseSendResendsTheFile() {
        String no = parkPoint(true);
        frontDoor("pointConsumeReverse.send");
        assertResent(POINT_MQ, pointPath, no);
    }

    @Test
    void dailyCouponTaskResendsTheFile() {
        String no = parkCoupon();
        couponTask.sendBackPayToMQ();
        assertResent(COUPON_MQ, couponPath, no);
    }

    @Test
    void dailyPointTaskResendsTheFile() {
        String no = parkPoint(true);
        pointTask.send();
        assertResent(POINT_MQ, pointPath, no);
    }

    @Test
    void startResendsBothKinds() throws Exception {
        String coupon = parkCoupon();
        String point = parkPoint(true);
        runner.run();
        assertResent(POINT_MQ, pointPath, point);
        assertResent(COUPON_MQ, couponPath, coupon);
    }

    @Test
    void aReversalTheProducerRefusesIsKeptForTheNextRun() {
        String no = parkPoint(false);
        try {
            frontDoor("pointConsumeReverse.send");
            // A refused reversal keeps its file for the next run and sends no message.
            assertEquals(1, files(pointPath, no).length);
            assertFalse(received(POINT_MQ, no));
        } finally {
            // Removes the refused record so it is not picked up by later resends, such as
            // startResendsBothKinds or the next run.
            for (File f : files(pointPath, no)) {
                f.delete();
            }
        }
    }

    /** A coupon reversal as a failed send leaves it (file named by orderNo); returns the order number. */
    private String parkCoupon() {
        String no = "RC" + System.nanoTime();
        // save must return true for the record to count as kept.
        assertTrue(couponReverse.save(new ServiceSession(), new JSONObject().fluentPut("orderNo", no)
                .fluentPut("memberId", "M001").fluentPut("storeCode", SHOP).fluentPut("payNO", "P" + no)));
        return no;
    }

    /** A point reversal as a failed send leaves it (file named by flowNo); without orderNo the producer refuses it. */
    private String parkPoint(boolean withOrderNo) {
        String no = "RP" + System.nanoTime();
        JSONObject record = new JSONObject().fluentPut("flowNo", no).fluentPut("memberId", "M001").fluentPut("point", 100);
        if (withOrderNo) {
            // A point record gets orderNo only when asked, and received() matches on orderNo, so a
            // record without it can never show up as sent.
            record.put("orderNo", no);
        }
        // The save answers "0" yet still writes one file, which is what the resend is later meant
        // to clear.
        assertEquals("0", pointReverse.save(new ServiceSession(), record).getReturncode());
        assertEquals(1, files(pointPath, no).length);
        return no;
    }

    /** The front door answers success (its data is a text, "发送成功"). */
    private void frontDoor(String method) {
        // No parameters are needed, so body gets neither a flow number nor keys.
        assertEquals("0", post(method, body(null)).getString("returncode"));
    }

    /** The producer got the record and its file is gone (the start-up sends run on their own thread). */
    private void assertResent(String topic, String path, String no) {
        // Polls rather than checking once, because the send may finish after the trigger returns.
        await(() -> received(topic, no));
        assertEquals(0, files(path, no).length);
    }

    private static boolean received(String topic, String no) {
        // A message counts only if both its topic and its body's orderNo match.
        return MqStandIn.RECEIVED.stream().anyMatch(m -> topic.equals(m.getString("topic"))
                && no.equals(m.getJSONObject("body").getString("orderNo")));
    }

    private static File[] files(String path, String no) {
        // Matches any file name ending in the number plus .txt. listFiles gives null when the
        // directory does not exist, and that case becomes an empty array.
        File[] found = new File(path).listFiles((dir, name) -> name.endsWith(no + ".txt"));
        return found == null ? new File[0] : found;
    }

    static void await(BooleanSupplier done) {
        // Checks the condition every 100 ms and fails with "timed out" once 10 seconds have
        // passed. An interrupt is rethrown as IllegalStateException. RouteModeZeroTest also uses
        // this method.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            assertTrue(System.currentTimeMillis() < end, "timed out");
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
