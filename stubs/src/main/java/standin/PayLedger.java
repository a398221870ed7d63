// Stand-in for the remote systems (not the real ones): the books of a payment channel, one trade per
// merchant order number (payments and refunds), shared by the wallet, offline-channel and AllVPay stand-ins.
package standin;

import com.alibaba.fastjson.JSONObject;
import standin.StandInServer.Refusal;

import java.time.LocalDateTime;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class PayLedger {
    static final String PAID = "PAID";
    static final String WAIT = "WAIT";
    static final String REPEALED = "REPEALED";
    static final String REFUNDED = "REFUNDED";

    private final Data data;
    private final Map<String, JSONObject> trades = new ConcurrentHashMap<>();

    PayLedger(Data data) {
        this.data = data;
    }

    /** Channel of a pay code: WeChat codes start 10-15, Alipay codes 25-30. */
    static String channel(String barCode) {
        if (barCode != null && barCode.matches("1[0-5]\\d{16}")) {
            return "H";
        }
        if (barCode != null && barCode.matches("(2[5-9]|30)\\d{14,22}")) {
            return "F";
        }
        throw new Refusal("AUTHCODEINVALID", "付款码[" + barCode + "]无效");
    }

    /** A new payment of money cents; above the password-free limit it waits for the payer (settled at the next query). */
    synchronized JSONObject pay(String no, long money, String barCode) {
        String channel = channel(barCode);
        if (Data.blank(no) || trades.containsKey(no)) {
            throw new Refusal("ORDERDUPLICATE", "商户订单号[" + no + "]重复");
        }
        if (money <= 0) {
            throw new Refusal("INVALIDAMOUNT", "金额无效");
        }
        boolean wait = money > Math.round(data.master.getJSONObject("wallet").getDoubleValue("passwordFreeLimit") * 100);
        JSONObject t = new JSONObject(true).fluentPut("no", no).fluentPut("money", money).fluentPut("refunded", 0L)
                .fluentPut("channel", channel).fluentPut("status", wait ? WAIT : PAID)
                .fluentPut("channelNo", data.next("T")).fluentPut("time", LocalDateTime.now());
        trades.put(no, t);
        return t;
    }

    JSONObject trade(String no) {
        JSONObject t = no == null ? null : trades.get(no);
        if (t == null) {
            throw new Refusal("ORDERNOTEXIST", "订单[" + no + "]不存在");
        }
        return t;
    }

    /** The payment of a query: a waiting one is settled now (the payer has confirmed). */
    synchronized JSONObject query(String no) {
        JSONObject t = trade(no);
        if (WAIT.equals(t.getString("status"))) {
            t.put("status", PAID);
        }
        if (!PAID.equals(t.getString("status"))) {
            throw new Refusal("TRADECLOSED", "订单[" + no + "]状态" + t.getString("status"));
        }
        return t;
    }

    /** Refunds money cents of a paid trade, at most what is left of it. */
    synchronized JSONObject refund(String originNo, String refundNo, long money) {
        JSONObject origin = trade(originNo);
        if (!PAID.equals(origin.getString("status"))) {
            throw new Refusal("TRADESTATUSERROR", "原订单[" + originNo + "]未支付成功");
        }
        long left = origin.getLongValue("money") - origin.getLongValue("refunded");
        if (money <= 0 || money > left) {
            throw new Refusal("REFUNDAMOUNTERROR", "退款金额超过可退金额" + left);
        }
        if (Data.blank(refundNo) || trades.containsKey(refundNo)) {
            throw new Refusal("ORDERDUPLICATE", "退款单号[" + refundNo + "]重复");
        }
        origin.put("refunded", origin.getLongValue("refunded") + money);
        JSONObject r = new JSONObject(true).fluentPut("no", refundNo).fluentPut("originNo", originNo).fluentPut("money", money)
                .fluentPut("originMoney", origin.get("money")).fluentPut("channel", origin.get("channel")).fluentPut("status", REFUNDED)
                .fluentPut("channelNo", data.next("R")).fluentPut("time", LocalDateTime.now());
        trades.put(refundNo, r);
        return r;
    }

    /** The refund recorded under refundNo (of originNo when given). */
    JSONObject refundOf(String originNo, String refundNo) {
        JSONObject r = trade(refundNo);
        if (!REFUNDED.equals(r.getString("status")) || (!Data.blank(originNo) && !originNo.equals(r.getString("originNo")))) {
            throw new Refusal("REFUNDNOTEXIST", "退款单[" + refundNo + "]不存在");
        }
        return r;
    }

    /** Voids a paid (or waiting) trade that has no refund. */
    synchronized JSONObject repeal(String no) {
        JSONObject t = trade(no);
        String status = t.getString("status");
        if (!(PAID.equals(status) || WAIT.equals(status)) || t.getLongValue("refunded") > 0) {
            throw new Refusal("TRADESTATUSERROR", "订单[" + no + "]状态" + status + "，不能撤销");
        }
        t.put("status", REPEALED);
        return t;
    }
}
