// Stand-in for the remote systems (not the real ones): the Miya mobile-pay gateway (signed XML at the
// syspara MADR address, path /miya) and the offline-channel pay of the middle platform (/offlinepay/...).
package standin;

import com.alibaba.fastjson.JSONObject;
import org.springframework.util.DigestUtils;
import standin.StandInServer.Refusal;

import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class WalletStandIn {
    private static final Pattern TAG = Pattern.compile("<([AB]\\d+)>(.*?)</\\1>", Pattern.DOTALL);
    private static final DateTimeFormatter MIYA_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final DateTimeFormatter OFFLINE_TIME = DateTimeFormatter.ofPattern("yyyyMMddHHmmss");

    private WalletStandIn() {
    }

    static void register(StandInServer s) {
        Data d = s.data();
        PayLedger miya = new PayLedger(d);
        s.onPath("/miya", r -> miya(d, miya, r.rawBody));
        PayLedger offline = new PayLedger(d);
        s.onPath("/offlinepay/", r -> {
            JSONObject out = new JSONObject(true);
            try {
                out.putAll(offline(offline, r.path.substring(r.path.lastIndexOf('/') + 1), r.body));
                out.put("resultCode", "SUCCESS");
            } catch (Refusal e) {
                out.fluentPut("resultCode", "FAIL").fluentPut("errCode", e.code).fluentPut("errCodeDes", e.getMessage());
            }
            // In this stub the offline-channel reply always carries returncode "0". A refusal
            // shows only inside data, as resultCode FAIL with errCode and errCodeDes.
            return new JSONObject(true).fluentPut("returncode", "0").fluentPut("data", out);
        });
    }

    /** Miya: A pay, B pay query, C refund, D refund query, E void; amounts in cents. */
    private static String miya(Data d, PayLedger ledger, String xml) {
        Map<String, String> in = new TreeMap<>();
        Matcher m = TAG.matcher(xml);
        while (m.find()) {
            in.put(m.group(1), m.group(2));
        }
        JSONObject para = d.master.getJSONObject("syspara");
        Map<String, Object> out = new LinkedHashMap<>();
        String op = String.valueOf(in.get("A6"));
        if (!para.getString("MSID").equals(in.get("A2")) || !sign(in, para.getString("MKEY")).equals(in.get("A8"))) {
            out.put("C1", "FAIL");
            out.put("C2", "SIGNERROR");
            out.put("C4", "商户号或签名错误");
            return xml(out);
        }
        out.put("C1", "SUCCESS");
        try {
            JSONObject t;
            switch (op) {
                case "A":
                case "B":
                    t = "A".equals(op) ? ledger.pay(in.get("B1"), Long.parseLong(in.get("B4")), in.get("B2")) : ledger.query(in.get("B1"));
                    out.put("C2", PayLedger.WAIT.equals(t.getString("status")) ? "PAYWAIT" : "PAYSUCCESS");
                    out.put("C5", t.get("no"));
                    out.put("C6", t.get("channelNo"));
                    out.put("C7", t.get("money"));
                    out.put("C8", t.get("channel"));
                    out.put("C10", "[" + t.get("money") + "|0|0|0]");
                    out.put("C12", ((LocalDateTime) t.get("time")).format(MIYA_TIME));
                    break;
                case "C":
                case "D":
                    t = "C".equals(op) ? ledger.refund(in.get("B1"), in.get("B2"), Long.parseLong(in.get("B4")))
                            : ledger.refundOf(in.get("B1"), in.get("B2"));
                    out.put("C2", "REFUNDSUCCESS");
                    out.put("C5", t.get("originNo"));
                    out.put("C6", t.get("channelNo"));
                    out.put("C7", t.get("no"));
                    out.put("C8", t.get("originMoney"));
                    out.put("C9", t.get("money"));
                    out.put("C10", t.get("channel"));
                    out.put("C" + ("C".equals(op) ? 11 : 12), ((LocalDateTime) t.get("time")).format(MIYA_TIME));
                    break;
                case "E":
                    t = ledger.repeal(in.get("B1"));
                    out.put("C2", "CANCELSUCCESS");
                    out.put("C5", t.get("no"));
                    out.put("C7", t.get("channel"));
                    out.put("C10", t.get("money"));
                    break;
                default:
                    throw new Refusal("OPTTYPEERROR", "操作类型[" + op + "]无效");
            }
            // This stub names only two wallets: channel "H" is reported as WeChat Pay, and every
            // other channel as Alipay.
            out.put("C24", "H".equals(t.getString("channel")) ? "微信支付" : "支付宝");
        } catch (Refusal e) {
            out.put("C2", "A".equals(op) || "B".equals(op) ? "PAYFAIL" : "E".equals(op) ? "CANCELFAIL" : "REFUNDFAIL");
            out.put("C3", e.code);
            out.put("C4", e.getMessage());
        }
        return xml(out);
    }

    /** Miya signature: "&" + sorted "tag=value&" (without A8) + "KEY=" + key, MD5 in upper case. */
    private static String sign(Map<String, String> tags, String key) {
        StringBuilder sb = new StringBuilder("&");
        tags.forEach((k, v) -> {
            if (!"A8".equals(k)) {
                sb.append(k).append('=').append(v).append('&');
            }
        });
        sb.append("KEY=").append(key);
        return DigestUtils.md5DigestAsHex(sb.toString().getBytes(StandardCharsets.UTF_8)).toUpperCase();
    }

    private static String xml(Map<String, Object> tags) {
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><xml>");
        tags.forEach((k, v) -> sb.append('<').append(k).append('>').append(v).append("</").append(k).append('>'));
        return sb.append("</xml>").toString();
    }

    /** Offline channel: pay, orderquery, refund, refundquery, reverse; amounts in cents. */
    private static JSONObject offline(PayLedger ledger, String op, JSONObject in) {
        JSONObject t;
        switch (op) {
            case "pay":
                t = ledger.pay(Data.str(in, "outTradeNo"), (long) Data.num(in, "totalFee"), Data.str(in, "authCode"));
                if (PayLedger.WAIT.equals(t.getString("status"))) {
                    throw new Refusal("USERPAYING", "需要用户输入支付密码");
                }
                return trade(t);
            case "orderquery":
                return trade(ledger.query(Data.str(in, "outTradeNo")));
            case "refund":
                t = ledger.refund(Data.str(in, "outTradeNo"), Data.str(in, "outRefundNo"), (long) Data.num(in, "refundFee"));
                return refund(t);
            case "refundquery":
                return refund(ledger.refundOf(null, Data.str(in, "outRefundNo")));
            case "reverse":
                t = ledger.repeal(Data.str(in, "outTradeNo"));
                // This stub always answers recall "N" to a reverse.
                return new JSONObject(true).fluentPut("outTradeNo", t.get("no")).fluentPut("recall", "N");
            default:
                throw new Refusal("NOTSUPPORTED", "接口[" + op + "]不存在");
        }
    }

    private static JSONObject trade(JSONObject t) {
        // This stub fixes merchantContribute and platformContribute at 0, whatever the trade.
        return new JSONObject(true).fluentPut("outTradeNo", t.get("no")).fluentPut("transactionId", t.get("channelNo"))
                .fluentPut("payMode", t.get("channel")).fluentPut("totalFee", t.get("money"))
                .fluentPut("merchantContribute", 0).fluentPut("platformContribute", 0)
                .fluentPut("timeEnd", ((LocalDateTime) t.get("time")).format(OFFLINE_TIME));
    }

    private static JSONObject refund(JSONObject r) {
        // This stub always reports refundStatus SUCCESS for any refund the ledger returns.
        return new JSONObject(true).fluentPut("outTradeNo", r.get("originNo")).fluentPut("outRefundNo", r.get("no"))
                .fluentPut("transactionId", r.get("channelNo")).fluentPut("refundFee", r.get("money"))
                .fluentPut("totalFee", r.get("originMoney")).fluentPut("refundStatus", "SUCCESS");
    }
}
