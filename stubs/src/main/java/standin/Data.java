// Stand-in for the remote systems (not the real ones): master data read from master-data.json and the
// state the stand-in keeps in memory, plus the JSON helpers its handlers share.
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;
import java.util.stream.Collectors;

public class Data {
    /** master-data.json as read. */
    public final JSONObject master;
    /** Goods rows (GoodsInfo), one per barcode; the first barcode of a goods is its main barcode. */
    public final List<JSONObject> goods = new ArrayList<>();
    /** Promotion bills by calc_billid (the last bill_detail sent). */
    public final Map<String, JSONObject> bills = new ConcurrentHashMap<>();
    /** Orders uploaded to the order centre (SaleOrders JSON). */
    public final List<JSONObject> orders = new CopyOnWriteArrayList<>();
    public final List<JSONObject> printLogs = new CopyOnWriteArrayList<>();
    public final List<JSONObject> bankLogs = new CopyOnWriteArrayList<>();
    public final List<JSONObject> workLogs = new CopyOnWriteArrayList<>();
    public final List<JSONObject> backPrints = new CopyOnWriteArrayList<>();
    /** Delivery quota used, by shop|day|timeRangeCode. */
    public final Map<String, Double> quotaUsed = new ConcurrentHashMap<>();
    private final AtomicLong seq = new AtomicLong(System.currentTimeMillis() % 100000 * 1000);

    private Data(JSONObject master) {
        this.master = master;
        for (Object o : master.getJSONArray("goods")) {
            JSONObject g = (JSONObject) o;
            JSONArray barNos = g.getJSONArray("barNos");
            for (int i = 0; i < barNos.size(); i++) {
                JSONObject row = new JSONObject(true);
                row.putAll(master.getJSONObject("goodsDefaults"));
                row.putAll(g);
                row.remove("barNos");
                row.remove("meal");
                row.put("barNo", barNos.getString(i));
                row.put("mainBarcodeFlag", i == 0);
                row.put("goodsId", g.getString("goodsCode"));
                row.put("goodsUid", g.getString("goodsCode"));
                row.put("goodsDisplayName", g.getString("goodsName"));
                goods.add(row);
            }
        }
    }

    static Data load() throws IOException {
        try (InputStream in = Data.class.getResourceAsStream("/standin/master-data.json")) {
            return new Data(JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)));
        }
    }

    /** A new id: prefix + a number unique in this run. */
    public String next(String prefix) {
        return prefix + seq.incrementAndGet();
    }

    /** The rows of a master-data list whose {@code key} equals {@code value} (all rows when value is blank). */
    public List<JSONObject> rows(String list, String key, String value) {
        return master.getJSONArray(list).stream().map(o -> (JSONObject) o)
                .filter(o -> blank(value) || value.equals(o.getString(key))).collect(Collectors.toList());
    }

    public JSONObject first(String list, String key, String value) {
        return rows(list, key, value).stream().findFirst().orElse(null);
    }

    /** Goods rows whose barcode or item code is {@code code}, leading zeros aside (callers pad codes). */
    public List<JSONObject> findGoods(String code) {
        return goods.stream().filter(g -> same(code, g.getString("barNo")) || same(code, g.getString("goodsCode"))
                || same(code, g.getString("skuCode"))).collect(Collectors.toList());
    }

    /** The goods row of an item code (its main barcode). */
    public JSONObject goodsByCode(String goodsCode) {
        return goods.stream().filter(g -> g.getString("goodsCode").equals(goodsCode)).findFirst().orElse(null);
    }

    static boolean same(String code, String value) {
        return !blank(code) && value != null && code.replaceFirst("^0+", "").equals(value.replaceFirst("^0+", ""));
    }

    static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    static String norm(String key) {
        return key.replace("_", "").replace("-", "").toLowerCase();
    }

    /** The key of {@code o} that matches {@code key} ignoring case, '_' and '-' (fastjson's smart match), or null. */
    static String keyOf(JSONObject o, String key) {
        if (o == null) {
            return null;
        }
        if (o.containsKey(key)) {
            return key;
        }
        String n = norm(key);
        return o.keySet().stream().filter(k -> norm(k).equals(n)).findFirst().orElse(null);
    }

    static Object get(JSONObject o, String key) {
        String k = keyOf(o, key);
        return k == null ? null : o.get(k);
    }

    static String str(JSONObject o, String key) {
        Object v = get(o, key);
        return v == null ? null : v.toString();
    }

    static double num(JSONObject o, String key) {
        Object v = get(o, key);
        return v == null || blank(v.toString()) ? 0 : new BigDecimal(v.toString()).doubleValue();
    }

    static JSONObject obj(JSONObject o, String key) {
        Object v = get(o, key);
        return v instanceof JSONObject ? (JSONObject) v : null;
    }

    static List<JSONObject> list(JSONObject o, String key) {
        Object v = get(o, key);
        List<JSONObject> out = new ArrayList<>();
        if (v instanceof JSONArray) {
            for (Object e : (JSONArray) v) {
                if (e instanceof JSONObject) {
                    out.add((JSONObject) e);
                }
            }
        }
        return out;
    }

    /** Sets a value under the key the object already uses for it (any spelling), else under {@code key}. */
    static void set(JSONObject o, String key, Object value) {
        String k = keyOf(o, key);
        o.put(k == null ? key : k, value);
    }

    static double round2(double v) {
        return BigDecimal.valueOf(v).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    /** {@code {listKey: rows, total_results: n}}, the list reply most systems use. */
    static JSONObject page(String listKey, List<?> rows) {
        JSONObject o = new JSONObject(true);
        o.put(listKey, rows);
        o.put("total_results", rows.size());
        return o;
    }
}
