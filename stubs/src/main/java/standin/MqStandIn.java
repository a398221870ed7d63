// Stand-in for the remote systems (not the real ones): the RocketMQ producer of the middle end, which takes
// the coupon and point reversals the till sends as messages. It keeps every message it accepts.
package standin;

import com.alibaba.fastjson.JSONObject;
import standin.StandInServer.Refusal;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static standin.Data.blank;

public final class MqStandIn {
    /** Messages accepted, in arrival order: {msgId, topic (the method), body}. */
    public static final List<JSONObject> RECEIVED = new CopyOnWriteArrayList<>();
    private static volatile boolean reachable = true;

    private MqStandIn() {
    }

    /** Test switch: false = the producer is down (the gateway answers as for a method nobody serves). */
    public static void setReachable(boolean online) {
        reachable = online;
    }

    static void register(StandInServer s) {
        Data d = s.data();
        StandInServer.Handler produce = r -> {
            if (!reachable) {
                throw new Refusal("10000", "unknown method " + r.method + " on " + r.path);
            }
            // a reversal message is keyed by the order it reverses
            if (blank(r.str("orderNo"))) {
                throw new Refusal(StandInServer.REFUSED, "消息缺少orderNo");
            }
            String msgId = d.next("MSG");
            RECEIVED.add(new JSONObject(true).fluentPut("msgId", msgId).fluentPut("topic", r.method).fluentPut("body", r.body));
            return new JSONObject(true).fluentPut("msgId", msgId);
        };
        s.on("pro.rocketmq.discountsReversalToMQ", produce);
        s.on("pro.rocketmq.integralReversalToMQ", produce);
    }
}
