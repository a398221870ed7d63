// Stand-in for the remote systems (not the real ones): members and staff. The China-Aeon member centre
// (CNAEON /member/*, /sms/send, /account/posRegister: raw JSON signed with MD5), member authentication and
// point rate of the promotion centre, offline member profiles of the POS manager, staff accounts of the user
// centre and the Zhongbai member platform (RSA-signed). Point balances live in memory: points consumed or
// given change them, a reversal gives them back.
package standin;

import com.aeon.retail.middleend.sdk.util.SignUtils;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import standin.StandInServer.Refusal;
import standin.StandInServer.Req;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import static standin.Data.blank;

public final class MemberStandIn {
    private static final int OK = 200;
    private static final int BAD_SIGN = 401;
    private static final int BAD_INPUT = 400;
    private static final int NO_MEMBER = 218001;
    private static final int REGISTERED = 218002;
    private static final int NO_POINTS = 218003;
    private static final int NO_ORIGIN = 218872;
    private static final List<String> POINT_KEYS = Arrays.asList("tokenId", "timestamp", "storeCode", "memberId", "orderNo",
            "payNo", "transactionAmount", "balance", "point", "opType", "srcOrderNo");

    /** false: the member centre gives no answer (empty reply), as when it is down. */
    private static volatile boolean reachable = true;
    /** Members by memberId; consumePoint is the live point balance (also the promotion centre's points account). */
    static final Map<String, JSONObject> MEMBERS = new ConcurrentHashMap<>();
    /** Point movements by payNo: memberId, change (signed), reversed. */
    private static final Map<String, JSONObject> MOVES = new ConcurrentHashMap<>();
    /** SMS captchas sent, by mobile number. */
    private static final Map<String, String> CAPTCHAS = new ConcurrentHashMap<>();

    private MemberStandIn() {
    }

    /** Takes the member centre off line (false) or back (true). */
    public static void setReachable(boolean online) {
        reachable = online;
    }

    /** The last captcha sent to a mobile number (what the member reads on the phone). */
    public static String captcha(String mobileNo) {
        return CAPTCHAS.get(mobileNo);
    }

    static void register(StandInServer s) {
        Data d = s.data();
        MEMBERS.clear();
        d.master.getJSONArray("members").forEach(o -> MEMBERS.put(((JSONObject) o).getString("memberId"),
                ((JSONObject) o).clone()));
        StandInServer.Handler cnaeon = r -> reachable ? cnaeon(d, r) : "";
        s.onPath("/cnaeon/member/", cnaeon);
        s.onPath("/cnaeon/sms/", cnaeon);
        s.onPath("/cnaeon/account/", cnaeon);
        s.onPath("/zhongbai/", r -> zhongbai(d, r));

        // promotion centre: member authentication and the money value of a point
        s.on("calnotor.ocm.info.main.auth", r -> {
            JSONObject m = find(r.str("consumers_card"));
            if (m == null) {
                throw new Refusal(StandInServer.REFUSED, "会员[" + r.str("consumers_card") + "]不存在");
            }
            JSONObject level = level(d, m);
            return new JSONObject(true).fluentPut("cid", m.getString("memberId")).fluentPut("name", m.get("member_name"))
                    .fluentPut("cust_type", m.get("levelCode")).fluentPut("cust_typename", level.get("levelName"))
                    .fluentPut("consumers_data", new JSONObject().fluentPut("consumers_type", m.get("levelCode")))
                    .fluentPut("tags", m.get("tags")).fluentPut("accnt", new JSONObject(true)
                            .fluentPut("jf", m.get("consumePoint")).fluentPut("czz", 0).fluentPut("ye", 0).fluentPut("dqxf", 0));
        });
        s.on("calnotor.omp.event.popmodel.resultcoupon", r -> {
            JSONObject level = d.first("memberLevels", "levelCode", r.str("cust_type"));
            if (level == null || blank(r.str("cust_type"))) {
                throw new Refusal(StandInServer.REFUSED, "会员等级[" + r.str("cust_type") + "]无积分抵扣规则");
            }
            return new JSONObject().fluentPut("jfresult", new JSONObject().fluentPut("pot_cashrate", level.get("potCashrate")));
        });
        // POS manager: member profiles kept for off-line use
        s.on("pos.memberProfile.search", r -> Data.page("memberprofile", MEMBERS.values().stream()
                .filter(m -> m.getString("cardNo").equals(r.str("memberCard"))).map(m -> new JSONObject(true)
                        .fluentPut("memberId", m.get("memberId")).fluentPut("memberCard", m.get("cardNo"))
                        .fluentPut("memberName", m.get("member_name")).fluentPut("memberLevel", m.get("levelCode"))
                        .fluentPut("memberLevelName", level(d, m).get("levelName")).fluentPut("membershipExpireDate", "")
                        .fluentPut("corporationCode", m.get("corporationCode"))
                        .fluentPut("isMomCard", m.getJSONArray("memberTypeList").contains(1) ? 1 : 0))
                .collect(Collectors.toList())));
        // user centre: staff by card and/or staff number
        s.on("usercenter.account.checkAccount", r -> new JSONObject().fluentPut("account", d.rows("staff", "erpCode", null)
                .stream().filter(x -> !(blank(r.str("cardNo")) && blank(r.str("userCode")))
                        && (blank(r.str("cardNo")) || r.str("cardNo").equals(x.getString("cardno")))
                        && (blank(r.str("userCode")) || r.str("userCode").equals(x.getString("userCode"))))
                .collect(Collectors.toList())));
    }

    private static Object cnaeon(Data d, Req r) {
        String path = r.path.substring("/cnaeon".length());
        JSONObject b = r.body;
        List<String> keys;
        switch (path) {
            case "/member/getMemberInfo":
                keys = Arrays.asList("tokenId", "storeCode", "timestamp", b.containsKey("mobileNo") ? "mobileNo" : "cardNo");
                break;
            case "/sms/send":
                keys = Arrays.asList("tokenId", "orgId", "mobileNo", "storeCode", "timestamp");
                break;
            case "/account/posRegister":
                keys = Arrays.asList("tokenId", "orgId", "timestamp", "storeCode", "mobileNo", "smsCaptcha");
                break;
            case "/member/point/getPointAndInvaild":
                keys = Arrays.asList("tokenId", "timestamp", "storeCode", "memberId");
                break;
            default:
                keys = POINT_KEYS;
        }
        if (!signed(b, d.master.getJSONObject("syspara").getString("ZTKEY"), keys)) {
            return reply(BAD_SIGN, "签名校验失败", null);
        }
        if (path.equals("/sms/send") || path.equals("/account/posRegister")) {
            return account(path, b);
        }
        JSONObject m = path.equals("/member/getMemberInfo") ? find(blank(b.getString("mobileNo")) ? b.getString("cardNo")
                : b.getString("mobileNo")) : MEMBERS.get(String.valueOf(b.getString("memberId")));
        if (m == null) {
            return reply(NO_MEMBER, "会员不存在", null);
        }
        BigDecimal point = b.getBigDecimal("point");
        int op = b.getIntValue("opType");
        switch (path) {
            case "/member/getMemberInfo":
                return reply(OK, "成功", m.clone().fluentPut("levelName", level(d, m).get("levelName")));
            case "/member/point/getPointAndInvaild":
                BigDecimal last = MOVES.values().stream().filter(x -> x.getString("memberId").equals(m.getString("memberId"))
                        && x.getIntValue("opType") == 90).map(x -> x.getBigDecimal("change").negate()).reduce((a, c) -> c)
                        .orElse(BigDecimal.ZERO);
                return reply(OK, "成功", new JSONObject(true).fluentPut("consumePoint", m.get("consumePoint"))
                        .fluentPut("lastConsumePoint", last).fluentPut("unavailablePoint", m.get("unavailablePoint"))
                        .fluentPut("unavailablePointDate", m.get("unavailablePointDate")));
            case "/member/point/consume":
                // 90 pays with points; 94 / 54 give points back on a return; 56 reverses the payment payNo names
                if (op == 56) {
                    return reverse(b.getString("payNo"));
                }
                return move(m, b.getString("payNo"), op, op == 90 ? point.negate() : point);
            case "/member/point/consumeReverse":
                return reverse(b.getString("payNo"));
            case "/member/point/giveOrReverse":
                // 80 gives the sale's points, 50 gives paid points back, 82 / 84 take given points back on a return
                if (op != 80 && op != 50 && op != 82 && op != 84) {
                    return reply(BAD_INPUT, "操作类型[" + op + "]不支持", null);
                }
                return move(m, b.getString("payNo"), op, op == 82 || op == 84 ? point.negate() : point);
            default:
                return reply(BAD_INPUT, "未知接口" + path, null);
        }
    }

    /** SMS captcha to a mobile number, and registration of a new member with it. */
    private static Object account(String path, JSONObject b) {
        String mobile = b.getString("mobileNo");
        if (blank(mobile) || !mobile.matches("1\\d{10}")) {
            return reply(BAD_INPUT, "手机号不正确", null);
        }
        if (path.equals("/sms/send")) {
            CAPTCHAS.put(mobile, String.format("%06d", Math.floorMod((mobile + b.getString("timestamp")).hashCode(), 1000000)));
            return reply(OK, "验证码已发送至" + mobile, null);
        }
        if (!String.valueOf(b.getString("smsCaptcha")).equals(CAPTCHAS.get(mobile))) {
            return reply(BAD_INPUT, "验证码错误", null);
        }
        if (find(mobile) != null) {
            return reply(REGISTERED, "该手机号已注册", null);
        }
        CAPTCHAS.remove(mobile);
        long id = MEMBERS.keySet().stream().mapToLong(Long::parseLong).max().orElse(100000) + 1;
        JSONObject m = new JSONObject(true).fluentPut("memberId", id).fluentPut("cardNo", String.format("88%014d", id))
                .fluentPut("mobile", mobile).fluentPut("member_name", "").fluentPut("levelCode", "N")
                .fluentPut("memberTypeList", new JSONArray()).fluentPut("blackFlag", 0).fluentPut("status", 0)
                .fluentPut("consumePoint", BigDecimal.ZERO).fluentPut("corporationCode", b.get("orgId"))
                .fluentPut("storeCode", b.get("storeCode")).fluentPut("tags", new JSONArray())
                .fluentPut("unavailablePoint", 0).fluentPut("unavailablePointDate", "");
        MEMBERS.put(String.valueOf(id), m);
        return reply(OK, "注册成功", new JSONObject(true).fluentPut("memberId", id).fluentPut("cardNo", m.get("cardNo")));
    }

    /** Changes a member's balance by {@code change} and keeps the movement under payNo. */
    private static JSONObject move(JSONObject m, String payNo, int op, BigDecimal change) {
        if (blank(payNo) || change == null) {
            return reply(BAD_INPUT, "payNo/point不能为空", null);
        }
        synchronized (m) {
            BigDecimal balance = m.getBigDecimal("consumePoint").add(change);
            if (balance.signum() < 0) {
                return reply(NO_POINTS, "积分不足", null);
            }
            m.put("consumePoint", balance);
        }
        MOVES.put(payNo, new JSONObject(true).fluentPut("memberId", m.getString("memberId")).fluentPut("opType", op)
                .fluentPut("change", change));
        return reply(OK, "成功", new JSONObject(true).fluentPut("memberId", m.get("memberId"))
                .fluentPut("consumePoint", m.get("consumePoint")));
    }

    /** Undoes the movement of payNo once. */
    private static JSONObject reverse(String payNo) {
        JSONObject mv = payNo == null ? null : MOVES.get(payNo);
        if (mv == null || mv.getBooleanValue("reversed")) {
            return reply(NO_ORIGIN, "原交易不存在", null);
        }
        mv.put("reversed", true);
        JSONObject m = MEMBERS.get(mv.getString("memberId"));
        synchronized (m) {
            m.put("consumePoint", m.getBigDecimal("consumePoint").subtract(mv.getBigDecimal("change")));
        }
        return reply(OK, "成功", new JSONObject(true).fluentPut("memberId", m.get("memberId"))
                .fluentPut("consumePoint", m.get("consumePoint")));
    }

    /** MD5 signature over the listed keys the body carries, with the values as sent (SignUtils, salt = ZTKEY). */
    private static boolean signed(JSONObject b, String salt, List<String> keys) {
        Map<String, Object> params = new HashMap<>();
        for (String k : keys) {
            params.put(k, b.get(k));
        }
        try {
            return SignUtils.getMd5Sign(params, salt, 1).equals(b.getString("sign"));
        } catch (Exception e) {
            return false;
        }
    }

    /** Zhongbai platform: X-Sign (SHA1withRSA of the body) checked with the merchant's public key; member query. */
    private static Object zhongbai(Data d, Req r) throws Exception {
        JSONObject zb = d.master.getJSONObject("zhongbai");
        JSONObject out = new JSONObject(true).fluentPut("traceId", r.body.get("traceId")).fluentPut("mcId", r.body.get("mcId"));
        String sign = r.headers.getFirst("X-Sign");
        Signature v = Signature.getInstance("SHA1withRSA");
        v.initVerify(KeyFactory.getInstance("RSA").generatePublic(
                new X509EncodedKeySpec(Base64.getDecoder().decode(zb.getString("merchantPublicKey")))));
        v.update(r.rawBody.getBytes(StandardCharsets.UTF_8));
        if (blank(sign) || !v.verify(Base64.getDecoder().decode(sign))) {
            return out.fluentPut("retCode", "01").fluentPut("errCode", "SIGN_ERROR").fluentPut("errMsg", "签名验证失败");
        }
        if (!zb.getString("mcId").equals(r.str("mcId"))) {
            return out.fluentPut("retCode", "01").fluentPut("errCode", "MCID_ERROR").fluentPut("errMsg", "商户[" + r.str("mcId") + "]不存在");
        }
        if (!"TransTypeQuery".equals(r.str("service"))) {
            return out.fluentPut("retCode", "01").fluentPut("errCode", "SERVICE_ERROR").fluentPut("errMsg", "不支持的服务" + r.str("service"));
        }
        String code = Data.str(Data.obj(r.body, "data"), "payCode");
        JSONObject m = find(code);
        out.put("retCode", "00");
        if (m == null) {
            return out.fluentPut("resultCode", "FAIL").fluentPut("errCode", "USER_NOT_FOUND").fluentPut("errMsg", "会员[" + code + "]不存在");
        }
        return out.fluentPut("resultCode", "SUCCESS").fluentPut("data", new JSONObject(true)
                .fluentPut("codeType", code.equals(m.getString("cardNo")) ? "2" : "1").fluentPut("usr", new JSONObject(true)
                        .fluentPut("userCode", m.get("cardNo")).fluentPut("userId", m.getString("memberId"))
                        .fluentPut("userName", m.get("member_name")).fluentPut("grade", m.get("levelCode"))
                        .fluentPut("point", m.get("consumePoint")).fluentPut("bcjf", 0)));
    }

    /** A member by card number, mobile number or member id. */
    private static JSONObject find(String code) {
        return blank(code) ? null : new ArrayList<>(MEMBERS.values()).stream().filter(m -> code.equals(m.getString("cardNo"))
                || code.equals(m.getString("mobile")) || code.equals(m.getString("memberId"))).findFirst().orElse(null);
    }

    private static JSONObject level(Data d, JSONObject m) {
        JSONObject level = d.first("memberLevels", "levelCode", m.getString("levelCode"));
        return level == null ? new JSONObject() : level;
    }

    private static JSONObject reply(int code, String message, JSONObject data) {
        return new JSONObject(true).fluentPut("code", code).fluentPut("message", message).fluentPut("data", data);
    }
}
