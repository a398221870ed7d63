// Stand-in for the remote systems (not the real ones): master data (MDM), POS manager and warehouse
// centre, answered from master-data.json and the stand-in's memory.
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import standin.StandInServer.Refusal;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import static standin.Data.blank;
import static standin.Data.page;

final class MasterDataStandIn {
    private MasterDataStandIn() {
    }

    private static List<JSONObject> unsynced(Data d) {
        return d.workLogs.stream().filter(x -> !x.getBooleanValue("synced")).collect(Collectors.toList());
    }

    static void register(StandInServer s) {
        Data d = s.data();
        // MDM
        StandInServer.Handler goods = r -> page("goods", copies(d.findGoods(r.str("code"))));
        s.on("omdmain.salegoods.searcheSaleGoodsDetails", goods);
        s.on("omdmain.salegoods.searchGoodsTopCategory", goods);
        s.on("omdmain.salegoods.skuSearch", r -> page("goods", copies(d.findGoods(r.str("goodsCode")))));
        s.on("omdmain.salegoods.searchMealDetail", r -> meal(d, r.str("ssgid")));
        s.on("omdmain.paymentMethod.search", r -> page("paymentMethod", d.rows("payModes", "payCode", r.str("payCode"))));
        s.on("omdmain.paymentmethodposref.onQuery", r -> page("paymentmethodposref", d.rows("payModes", "payCode", null)
                .stream().map(p -> new JSONObject(true).fluentPut("pmcode", p.get("pmcode")).fluentPut("payCode", p.get("payCode"))
                        .fluentPut("posAbleCode", p.get("payCode")).fluentPut("posAbleName", p.get("payName")))
                .collect(Collectors.toList())));
        StandInServer.Handler stalls = r -> new JSONObject().fluentPut("stallinfo", d.rows("stalls", "shopCode", r.str("shopCode"))
                .stream().filter(x -> blank(r.str("stallCode")) || r.str("stallCode").equals(x.getString("stallCode")))
                .collect(Collectors.toList()));
        s.on("omdmain.stallinfo.onQuery", stalls);
        s.on("omdmain.stallinfo.queryIncludeSelfId", stalls);
        s.on("omdmain.regionInfo.search", r -> {
            List<JSONObject> rows = d.rows("regions", "level", null).stream()
                    .filter(x -> blank(r.str("level")) || r.str("level").equals(x.getString("level")))
                    .sorted(Comparator.comparing((JSONObject x) -> x.getString("regionId"))).collect(Collectors.toList());
            if ("desc".equalsIgnoreCase(r.str("order_direction"))) {
                java.util.Collections.reverse(rows);
            }
            return page("regionInfo", rows);
        });
        s.on("omdmain.shop.getSubCompanyByShop", r -> {
            JSONObject shop = d.first("shops", "shopCode", r.str("shopCode"));
            return shop == null || blank(r.str("shopCode")) ? new JSONArray() : new JSONArray().fluentAdd(new JSONObject(true)
                    .fluentPut("companyCode", shop.get("companyCode")).fluentPut("companyName", shop.get("companyName"))
                    .fluentPut("shopCode", shop.get("shopCode")));
        });

        // POS manager
        s.on("pos.syspara.searchByCode", r -> {
            JSONObject para = d.master.getJSONObject("syspara");
            JSONArray codes = (JSONArray) Data.get(r.body, "code");
            List<JSONObject> rows = (codes == null || codes.isEmpty() ? new ArrayList<Object>(para.keySet()) : codes).stream()
                    .map(String::valueOf).filter(para::containsKey)
                    .map(c -> new JSONObject(true).fluentPut("code", c).fluentPut("paraValue", para.getString(c).replace("${port}", String.valueOf(s.port()))))
                    .collect(Collectors.toList());
            return page("syspara", rows);
        });
        s.on("pos.elecscalecoderule.get", r -> {
            JSONObject sc = d.master.getJSONObject("scaleCode");
            return page("elecscalecoderule", sc.getJSONArray("rules")).fluentPut("codeRule", sc.getString("codeRule"));
        });
        StandInServer.Handler operUser = r -> operUser(d, r.str("cardno"), null);
        s.on("pos.operuser.empower", operUser);
        s.on("pos.operuser.getUserInfo", operUser);
        s.on("pos.operuser.checkAndGetGh", r -> operUser(d, r.str("gh"), r.str("passwd")));
        s.on("pos.syjmain.searchSyjAndGroup", r -> {
            JSONObject t = d.rows("terminals", "syjh", r.str("syjh")).stream()
                    .filter(x -> blank(r.str("mkt")) || r.str("mkt").equals(x.getString("mkt"))).findFirst()
                    .orElseThrow(() -> new Refusal(StandInServer.REFUSED, "收银机[" + r.str("syjh") + "]未登记"));
            return new JSONObject(true).fluentPut("syjmain", t.get("syjmain")).fluentPut("syjgroup", t.get("syjgroup"));
        });
        s.on("pos.posbanklog.onInsert", r -> {
            String id = d.next("BL");
            d.bankLogs.add(r.body.fluentPut("rowcode", id));
            return new JSONObject().fluentPut("rowcode", id);
        });
        s.on("pos.posworklog.posWorkLog", r -> {
            List<JSONObject> logs = Data.list(r.body, "delOrder");
            d.workLogs.addAll(logs.isEmpty() ? List.of(r.body) : logs);
            return new JSONObject().fluentPut("count", logs.isEmpty() ? 1 : logs.size());
        });

        // offline data of the till's POS centre (route mode 0): the work logs it received, until marked synced
        s.on("pos.posofflinedata.getNewDataCount", r -> new JSONObject().fluentPut("retflag", unsynced(d).isEmpty() ? "0" : "1"));
        s.on("pos.syjmainlog.searchNewData", r -> {
            List<JSONObject> rows = "posworklog".equals(r.str("table")) ? unsynced(d) : new ArrayList<>();
            int size = Integer.parseInt(blank(r.str("pageSize")) ? "0" : r.str("pageSize"));
            rows = size > 0 && rows.size() > size ? rows.subList(0, size) : rows;
            String batchNo = d.next("SB");
            rows.forEach(x -> x.put("batchNo", batchNo));
            return new JSONObject(true).fluentPut("batchNo", batchNo).fluentPut("total_results", rows.size()).fluentPut(r.str("table"), rows);
        });
        s.on("pos.posupdatestamp.syncData", r -> new JSONObject(true).fluentPut("batchNo", r.str("batchNo")).fluentPut("syncCount",
                r.body.values().stream().filter(v -> v instanceof JSONArray).mapToInt(v -> ((JSONArray) v).size()).sum()));
        s.on("pos.syjmainlog.updateSynStatus", r -> {
            List<JSONObject> rows = d.workLogs.stream().filter(x -> x.containsKey("batchNo") && x.getString("batchNo").equals(r.str("batchNo")))
                    .collect(Collectors.toList());
            if (rows.isEmpty()) {
                throw new Refusal(StandInServer.REFUSED, "批次[" + r.str("batchNo") + "]不存在");
            }
            rows.forEach(x -> x.put("synced", true));
            return new JSONObject(true).fluentPut("batchNo", r.str("batchNo")).fluentPut("syncCount", rows.size());
        });

        // warehouse centre
        s.on("stock.oms.shopStock.searchShopStock", r -> new JSONObject().fluentPut("shopStockList",
                stock(d, r.str("code"), null).stream().map(x -> {
                    JSONObject shop = d.first("shops", "shopCode", x.getString("shopCode"));
                    JSONObject g = d.goodsByCode(x.getString("goodsCode"));
                    return new JSONObject(true).fluentPut("shopCode", x.get("shopCode")).fluentPut("shopSName", shop.get("shopSName"))
                            .fluentPut("engName", shop.get("engName")).fluentPut("code", x.get("goodsCode"))
                            .fluentPut("goodsName", g.get("goodsName")).fluentPut("saleStock", x.get("saleStock"))
                            .fluentPut("totalStock", x.get("totalStock")).fluentPut("orgCode", g.get("orgCode"));
                }).collect(Collectors.toList())));
        s.on("stock.oms.shopStock.searchStocks", r -> new JSONObject().fluentPut("shopStock",
                stock(d, r.str("code"), r.str("shopCode")).stream().map(x -> new JSONObject(true)
                        .fluentPut("goodsCode", x.get("goodsCode")).fluentPut("saleStock", x.get("saleStock")))
                        .collect(Collectors.toList())));
    }

    private static List<JSONObject> copies(List<JSONObject> rows) {
        return rows.stream().map(r -> r.clone()).collect(Collectors.toList());
    }

    /** Set meal: the meal goods as sumInfo, its choice groups with the parts' master data. */
    private static JSONObject meal(Data d, String ssgid) {
        JSONObject m = d.master.getJSONArray("goods").stream().map(o -> (JSONObject) o)
                .filter(g -> g.containsKey("meal") && g.getString("ssgid").equals(ssgid)).findFirst()
                .orElseThrow(() -> new Refusal(StandInServer.REFUSED, "套餐[" + ssgid + "]不存在"));
        List<JSONObject> groups = new ArrayList<>();
        for (Object o : m.getJSONArray("meal")) {
            JSONObject grp = ((JSONObject) o).clone();
            grp.put("goodsCode", m.getString("goodsCode"));
            grp.put("detail", grp.getJSONArray("detail").stream().map(x -> {
                JSONObject det = (JSONObject) x;
                JSONObject g = d.goodsByCode(det.getString("goodsCode"));
                return new JSONObject(true).fluentPut("smdid", det.get("smdid")).fluentPut("goodsCode", g.get("goodsCode"))
                        .fluentPut("barNo", g.get("barNo")).fluentPut("skuCode", g.get("goodsCode"))
                        .fluentPut("fullName", g.get("goodsName")).fluentPut("goodsNameD", g.get("goodsName"))
                        .fluentPut("goodsDisplayNameD", g.get("goodsDisplayName")).fluentPut("enFnameD", g.get("enFname"))
                        .fluentPut("enSnameD", g.get("enSname")).fluentPut("brandName", g.get("brandName"))
                        .fluentPut("categoryCode", g.get("categoryCode")).fluentPut("typeName", grp.get("typeName"))
                        .fluentPut("goodsType", g.get("goodsType")).fluentPut("salePrice", g.get("salePrice"))
                        .fluentPut("stallCode", g.get("stallCode")).fluentPut("categoryPropertys", new JSONArray());
            }).collect(Collectors.toList()));
            groups.add(grp);
        }
        return page("saleGoods", groups).fluentPut("sumInfo", d.goodsByCode(m.getString("goodsCode")).clone());
    }

    /** Operator and role of a card / staff number; a password, when given, must match. */
    private static JSONObject operUser(Data d, String cardno, String passwd) {
        JSONObject c = d.master.getJSONArray("cashiers").stream().map(o -> (JSONObject) o)
                .filter(x -> x.getString("cardno").equals(cardno) || x.getString("gh").equals(cardno)).findFirst()
                .orElseThrow(() -> new Refusal(StandInServer.REFUSED, "人员[" + cardno + "]不存在"));
        if (!blank(passwd) && !passwd.equals(c.getString("passwd"))) {
            throw new Refusal(StandInServer.REFUSED, "人员[" + cardno + "]密码错误");
        }
        JSONObject user = c.clone();
        user.remove("passwd");
        user.remove("role");
        return new JSONObject(true).fluentPut("operuser", user)
                .fluentPut("posrole", d.master.getJSONObject("roles").getJSONObject(c.getString("role")));
    }

    /** Stock rows of the goods a code names (in one shop, or in all). */
    private static List<JSONObject> stock(Data d, String code, String shopCode) {
        Set<String> codes = d.findGoods(code).stream().map(g -> g.getString("goodsCode")).collect(Collectors.toSet());
        return d.rows("stock", "shopCode", shopCode).stream().filter(x -> codes.contains(x.getString("goodsCode")))
                .collect(Collectors.toList());
    }
}
