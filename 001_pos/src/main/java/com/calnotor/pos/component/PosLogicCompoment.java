/*
 * Performs checkout arithmetic on a CacheModel: it builds, discounts and edits goods lines, writes
 * promotion results back by row number, totals the order and balances the payments. Most mutating
 * methods end in calcOrderAmount, which refreshes each line through refreshGoodsAmount, sums the
 * order, rounds the amount due and then runs calcPayBalance and calcBalance, so payment figures
 * follow the goods. Lines are located by flowId through findByFlowId, which returns the first
 * match, so flowId has to stay unique within goodsList. Errors reported through fail set
 * calcResult to -1 with errCode and errMsg and return the same model; successful steps set
 * calcResult to 0, so callers test calcResult instead of catching exceptions. The check methods
 * instead return false and set only errMsg.
 */
package com.calnotor.pos.component;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calnotor.pos.component.common.CacheModelServiceImpl;
import com.calnotor.pos.component.common.YPopStatusType;
import com.calnotor.pos.model.AnalyzeBarcodeDef;
import com.calnotor.pos.model.CacheModel;
import com.calnotor.pos.model.Coupon;
import com.calnotor.pos.model.CouponGain;
import com.calnotor.pos.model.CouponUse;
import com.calnotor.pos.model.DzcGoodsDetail;
import com.calnotor.pos.model.DzcMode;
import com.calnotor.pos.model.Gift;
import com.calnotor.pos.model.GiftTemp;
import com.calnotor.pos.model.Goods;
import com.calnotor.pos.model.OperUser;
import com.calnotor.pos.model.Order;
import com.calnotor.pos.model.Payment;
import com.calnotor.pos.model.PopDetail;
import com.calnotor.pos.model.mainDataCentre.GoodsInfo;
import com.calnotor.pos.model.posManager.ElecScaleCodeRule;
import com.calnotor.pos.model.posManager.response.QueryAeonCouponOut;
import com.calnotor.pos.model.promotionCentre.BillDetail;
import com.calnotor.pos.model.promotionCentre.SellDetail;
import com.calnotor.pos.model.promotionCentre.response.CalSaleReturnOut;
import com.calnotor.pos.model.promotionCentre.response.CalcOut;
import com.calnotor.pos.model.promotionCentre.response.CalcsingleOut;
import com.calnotor.pos.model.promotionCentre.response.ConfirmAffirmreturnOut;
import com.calnotor.pos.model.promotionCentre.response.CouponGainCalcOut;
import com.calnotor.pos.model.promotionCentre.response.CouponPayOut;
import com.calnotor.pos.model.response.AddQrCodeOut;
import com.calnotor.pos.model.yongwang.request.YWMemberConsumeReverseIn;
import com.calnotor.pos.util.CnaeonSignature;
import com.calnotor.pos.util.DataExchageUtils;
import com.calnotor.pos.util.ManipulatePrecision;
import com.calnotor.pos.util.UUIDUtils;
import com.product.model.ServiceSession;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 收银计算引擎：商品行金额、折扣折让、促销回写、订单合计、付款找零、退货。
 * 抽象方法由 PosLogicServiceImpl 实现（它把调用转给这里的具体方法）。
 * 约定：商品行的 flowId 与其在 goodsList 中的位置一致（从1开始），失败时 calcResult = -1 并给出 errCode/errMsg。
 */
public abstract class PosLogicCompoment {

    private static final Logger LOGGER = LoggerFactory.getLogger(PosLogicCompoment.class);

    /* ---------------- PosLogicServiceImpl 实现的入口 ---------------- */

    public abstract Goods CalcGoodsAmountBeforeSingle(GoodsInfo sg, String barcode, boolean isdzcm,
            double dzcmsl, double dzcmjg, String oper, String bar_code, double price);

    public abstract CacheModel CalcGoodsAmountAfterSingle(CacheModel order, CalcsingleOut promotionOut, int flow_id);

    public abstract CacheModel CalcGoodsAmountAfterSingleAll(CacheModel order, CalcsingleOut promotionOut, boolean isdzcm);

    public abstract CacheModel CalcGoodsAmountAfterStampCode(CacheModel order, String stampCode);

    public abstract CacheModel CalcGoodsAmountAfterOrder(CacheModel order, CalcOut promotionOut, String oper,
            boolean isAffirm, ServiceSession session);

    public abstract CacheModel CalcGoodsAmountAfterOrder(CacheModel order, CalSaleReturnOut promotionOut);

    public abstract CacheModel CalcGoodsRebateByAmountBeforeSingle(CacheModel order, int flow_id, String remark,
            double zkje, int modekind, boolean allWaitingAmount);

    public abstract CacheModel CalcGoodsRebateByRateBeforeSingle(CacheModel order, int flow_id, String remark, double zkl);

    public abstract CacheModel CalcOrderRebateByRateBeforeOrder(CacheModel order, String remark, double zkl);

    public abstract CacheModel CalcOrderRebateByAmountBeforeOrder(CacheModel order, String remark, double zkje, int modekind);

    public abstract CacheModel EditGoodsQtyBeforeSingle(CacheModel order, int flow_id, String sgrownum, double editsl);

    public abstract CacheModel EditGoodsPriceBeforeSingle(CacheModel order, int flow_id, String sgrownum, double editqje);

    public abstract CacheModel FixGoodsPriceBeforeSingle(CacheModel order, int flow_id, String barcode, double price);

    public abstract CacheModel RefreshOrderAfterOrderSave(CacheModel order, CouponGainCalcOut promotionOut);

    public abstract CacheModel CalcOrderAmountBeforeOrder(CacheModel order);

    public abstract CacheModel CalcOrderAmountAfterCheckReturn(CacheModel order, CalSaleReturnOut promotionOut, String mode,
            String payCode, String paycodeFace, String showPrintMsg, String thdetaildiscount, List<Gift> giftgoods,
            ServiceSession session);

    public abstract CacheModel RefreshOrderAmountAfterAffirmReturn(CacheModel order, ConfirmAffirmreturnOut promotionOut);

    public abstract CacheModel CalcOrderAmountByPayReturn(CacheModel order, Payment payment);

    public abstract CacheModel CalcOrderAmountByDeletePayReturn(CacheModel cacheModel);

    public abstract double CalcPopDetail(CacheModel order);

    public abstract boolean JYPopDetail(double yhbl, CacheModel order);

    public abstract CacheModel clearPop(CacheModel order);

    public abstract CacheModel CalcAeonOldCouponAmount(CacheModel order, QueryAeonCouponOut coupon);

    public abstract CacheModel CalcAeonPrivilegeCouponAmount(CacheModel order, QueryAeonCouponOut coupon,
            String payMoney, String zsMoney);

    public abstract CacheModel CalcAmcPointsRenew(CacheModel order, Payment payment);

    public abstract CacheModel RefreshTerminalSno(CacheModel cacheModel, String newTerminalSno);

    /* ---------------- 商品行金额 ---------------- */

    /**
     * 总折扣 = 促销 + 调整(手工/条码/固定价) + 会员 + 餐饮 + 券
     */
    public static double getZZK(Goods g) {
        // Summing first and rounding once avoids compounding rounding. This reads the stored
        // adjustDiscountValue, so that value must be refreshed first, which refreshGoodsAmount
        // does.
        return ManipulatePrecision.doubleConvert(g.getPopDiscountValue() + g.getAdjustDiscountValue()
                + g.getCustomDiscountValue() + g.getMealDiscountValue() + g.getCouponValue());
    }

    /**
     * 调整折扣 = 单品折扣 + 单品折让 + 整单折扣 + 整单折让 + 条码折扣 + 固定价折让
     */
    public static double getAdjustDiscount(Goods g) {
        // Reads the six components directly, so the result is correct even before
        // adjustDiscountValue has been stored; lineBase relies on that.
        return ManipulatePrecision.doubleConvert(g.getTempZkDiscount() + g.getTempZrDiscount() + g.getTempZzkDiscount()
                + g.getTempZzrDiscount() + g.getBarcodeDiscount() + g.getFixedDiscountValue());
    }

    /**
     * 由主数据生成商品行；qty 为数量。秤码商品取条码中的重量/金额；电子秤商品不用秤码销售时返回 null。
     */
    public Goods CalcGoodsAmount(GoodsInfo sg, String assistantId, boolean isdzcm, double dzcmsl, double dzcmjg,
            String eleMode, String barNo, double qty) {
        // Goods with escaleFlag 1 can only be sold from a scale barcode; null tells the caller to
        // refuse the entry.
        if (sg.getEscaleFlag() == 1 && !isdzcm) {
            return null;
        }
        Goods goods = new Goods();
        Goods.transferGoodsInfoToGoods(sg, goods, qty);
        goods.setAssistantId(assistantId);
        goods.setGoodsNo(barNo);
        // With a scale code, the quantity comes from the barcode. When the barcode carries only an
        // amount, the quantity is amount divided by unit price: 12.60 at 4.20 gives 3, via
        // doubleConvert(…, 3, 1). With no unit price, the passed qty is kept.
        if (isdzcm) {
            goods.setEWCCodeNum(dzcmsl);
            goods.setEWCCodeAmount(dzcmjg);
            double sl = dzcmsl;
            if (sl <= 0) {
                sl = goods.getSalePrice() > 0 ? ManipulatePrecision.doubleConvert(dzcmjg / goods.getSalePrice(), 3, 1) : qty;
            }
            goods.setQty(sl);
            // A barcode amount is taken as the line value instead of unit price times quantity;
            // only without one is the product used.
            goods.setSaleValue(dzcmjg > 0 ? ManipulatePrecision.doubleConvert(dzcmjg)
                    : ManipulatePrecision.doubleConvert(goods.getSalePrice() * sl));
        }
        // Fills in the adjust discount, total discount and saleAmount, so the new line is returned
        // fully computed.
        refreshGoodsAmount(goods);
        return goods;
    }

    /**
     * 降价码：disMode 2 时 disValue 为折扣率（0.8 = 八折），其他方式为折让金额。
     */
    public Goods calcGoodsBarcodeDiscBeforeSingle(Goods goods, int disMode, double disValue, String discType) {
        goods.setDisMode(disMode);
        goods.setDisValue(disValue);
        goods.setDiscType(discType);
        // With disMode 2, saleValue 50 and disValue 0.8 give 50 × 0.2 = 10 off. Otherwise the
        // amount is capped at saleValue, so 60 off a 50 line gives 50. The result passes through
        // roundLine before it is stored as barcodeDiscount.
        double disc = disMode == 2 ? goods.getSaleValue() * (1 - disValue) : Math.min(disValue, goods.getSaleValue());
        goods.setBarcodeDiscount(roundLine(goods, disc));
        refreshGoodsAmount(goods);
        return goods;
    }

    /**
     * 条码解析：条码去空格；只有纯数字的码才需要按电子秤规则解析。
     */
    public AnalyzeBarcodeDef analyzeCodeInfo(int barNoMode, String barNo, String calcMode) {
        AnalyzeBarcodeDef def = new AnalyzeBarcodeDef();
        // Null becomes an empty string, which the length test below rejects, so no scale lookup is
        // requested.
        String code = barNo == null ? "" : barNo.trim();
        def.setOriginalBarNo(barNo);
        def.setBarNo(code);
        def.setBarNoMode(barNoMode);
        // The commons-lang StringUtils.isNumeric returns true for an empty string, hence the extra
        // length test.
        def.setIsNeedFindDzc(StringUtils.isNumeric(code) && code.length() > 0);
        return def;
    }

    /**
     * 电子秤码解析。每条规则按 DzcMode 的字段（symbol、length、codePos/codeLen、pricePos/priceLen/priceDec、
     * quantityPos/quantityLen/quantityDec，位置从1开始）匹配；命中 retCode = 1，否则 0。
     */
    public DzcGoodsDetail analyzeBarcode(String barcode, List<ElecScaleCodeRule> rules, int expModeMMDDDays,
            int expModeDDHHDays, String codeRule) {
        DzcGoodsDetail dzc = new DzcGoodsDetail();
        dzc.setInputBarcode(barcode);
        for (ElecScaleCodeRule rule : rules) {
            // Each rule is converted into a DzcMode through a JSON round trip, so fields with
            // matching names are carried across.
            DzcMode m = JSON.parseObject(JSON.toJSONString(rule), DzcMode.class);
            // A rule is skipped unless it has a code length and a symbol, the barcode has the
            // rule's total length (when one is set), and the symbol appears at symbolPos. The
            // first rule that passes every test wins, so rule order matters.
            if (m.getCodeLen() <= 0 || StringUtils.isBlank(m.getSymbol())
                    || (m.getLength() > 0 && barcode.length() != m.getLength())
                    || !m.getSymbol().equals(part(barcode, m.getSymbolPos(), m.getSymbol().length()))) {
                continue;
            }
            String code = part(barcode, m.getCodePos(), m.getCodeLen());
            String price = part(barcode, m.getPricePos(), m.getPriceLen());
            String quantity = part(barcode, m.getQuantityPos(), m.getQuantityLen());
            // A price or quantity part of length 0 comes back as an empty string, which passes
            // isNumeric and is read as 0. A part that runs past the end comes back as null, which
            // isNumeric rejects, so the next rule is tried.
            if (code == null || !StringUtils.isNumeric(price) || !StringUtils.isNumeric(quantity)) {
                continue;
            }
            dzc.setCode(code);
            // Implied decimals: price digits 01260 with priceDec 2 give 12.60.
            dzc.setDzcmjg(price.isEmpty() ? 0 : Double.parseDouble(price) / Math.pow(10, m.getPriceDec()));
            dzc.setDzcmsl(quantity.isEmpty() ? 0 : Double.parseDouble(quantity) / Math.pow(10, m.getQuantityDec()));
            dzc.setRetCode(1);
            return dzc;
        }
        return dzc;
    }

    /** 取条码的一段（位置从1开始），越界返回 null，长度为0返回空串 */
    private static String part(String s, int pos, int len) {
        // Positions below 1 clamp to the first character. For example, part("2012345", 2, 5)
        // returns 01234.
        int start = Math.max(pos - 1, 0);
        if (len <= 0) {
            return "";
        }
        return start + len > s.length() ? null : s.substring(start, start + len);
    }

    public boolean checkGzRange(GoodsInfo goodsInfo, String assistantMode, String orgCode) {
        // The orgCode range check applies only in assistant mode Y with a non-blank orgCode;
        // otherwise any goods pass.
        if (!"Y".equals(assistantMode) || StringUtils.isBlank(orgCode)) {
            return true;
        }
        return orgCode.equals(goodsInfo.getOrgCode());
    }

    /** 收银机定义不带商品范围，任何商品都可在本机销售 */
    public boolean checkSyjRange(CacheModel cacheModel, GoodsInfo goodsInfo) {
        return true;
    }

    /** 营业员柜组（yyygz，逗号分隔）须包含录入的柜组 */
    public boolean checkYyyRange(OperUser yyy, String assistantMode, String orgCode) {
        if (!"Y".equals(assistantMode) || StringUtils.isBlank(orgCode) || yyy == null || StringUtils.isBlank(yyy.getYyygz())) {
            return true;
        }
        // Entries are compared exactly as split, without trimming.
        return Arrays.asList(yyy.getYyygz().split(",")).contains(orgCode);
    }

    /* ---------------- 商品行编辑 ---------------- */

    public CacheModel EditGoodsQty(CacheModel order, int flow_id, String remark, double qty) {
        // The new qty rebuilds saleValue from the unit price, and the rate discount is recomputed
        // on the new base. Amount-type discounts keep their previous values.
        Goods g = findByFlowId(order, flow_id);
        g.setQty(qty);
        g.setSaleValue(ManipulatePrecision.doubleConvert(g.getSalePrice() * qty));
        recalcLineRebate(g);
        calcOrderAmount(order);
        order.setCalcResult(0);
        return order;
    }

    public CacheModel EditGoodsPrice(CacheModel order, int flow_id, String remark, double price) {
        // The privgj flag of the current grant is checked before anything changes, so a refused
        // edit leaves the line untouched.
        if (!"Y".equals(order.getCurGrant().getPrivgj())) {
            return fail(order, "1000", "当前人员无改价权限");
        }
        Goods g = findByFlowId(order, flow_id);
        g.setSalePrice(price);
        g.setSaleValue(ManipulatePrecision.doubleConvert(price * g.getQty()));
        recalcLineRebate(g);
        calcOrderAmount(order);
        order.setCalcResult(0);
        return order;
    }

    /** 固定价：售价不变，差额记为固定价折让 */
    public CacheModel FixGoodsPrice(CacheModel order, int flow_id, String remark, double price) {
        if (!"Y".equals(order.getCurGrant().getPrivgj())) {
            return fail(order, "1000", "当前人员无改价权限");
        }
        Goods g = findByFlowId(order, flow_id);
        // Example: saleValue 30, qty 3 and fixed price 8 give 30 − 24 = 6 as fixedDiscountValue. A
        // fixed price above the current price gives a negative difference, clamped to 0, so this
        // cannot raise the line.
        double fixed = g.getSaleValue() - ManipulatePrecision.doubleConvert(price * g.getQty());
        g.setFixedDiscountValue(Math.max(ManipulatePrecision.doubleConvert(fixed), 0));
        calcOrderAmount(order);
        order.setCalcResult(0);
        return order;
    }

    public CacheModel delOneGoods(CacheModel order, String remark, int flow_id) {
        // Only the list changes here; order amounts are not recalculated until the next step that
        // calls calcOrderAmount.
        order.getGoodsList().remove(findByFlowId(order, flow_id));
        CacheModelServiceImpl.sortGoodsList(order.getGoodsList());
        order.setCalcResult(0);
        return order;
    }

    /** 数量或单价变化后按原折扣率重算单品折扣 */
    private void recalcLineRebate(Goods g) {
        // A tempZkl of 100 means no rate discount. The base adds back this line's rate discount
        // and both whole-order discounts, so the rate applies after promotions and other
        // adjustments. For example, base 200 at tempZkl 90 gives 200 × 10 / 100 = 20 before
        // roundLine.
        if (g.getTempZkl() != 100) {
            g.setTempZkDiscount(roundLine(g, lineBase(g, g.getTempZkDiscount() + g.getTempZzkDiscount() + g.getTempZzrDiscount())
                    * (100 - g.getTempZkl()) / 100));
        }
    }

    /* ---------------- 折扣折让 ---------------- */

    public CacheModel CalcGoodsRebateByRate(CacheModel order, int flow_id, String remark, double zkl) {
        return CalcGoodsRebateByRate(order, flow_id, remark, zkl, false);
    }

    /** 单品折扣，zkl 为百分比（90 = 九折）；isCheck 时不得低于授权人员的单品折扣率 */
    public CacheModel CalcGoodsRebateByRate(CacheModel order, int flow_id, String remark, double zkl, boolean isCheck) {
        // When isCheck is set, a rate below the grant's privdpzkl is refused. checkGrantRate has
        // already filled in the error, so the order is returned unchanged.
        if (isCheck && !checkGrantRate(order, zkl, order.getCurGrant().getPrivdpzkl())) {
            return order;
        }
        Goods g = findByFlowId(order, flow_id);
        g.setTempZkl(zkl);
        // Zeroed first because recalcLineRebate does nothing at rate 100; that is how a rate of
        // 100 clears an earlier rate discount.
        g.setTempZkDiscount(0);
        recalcLineRebate(g);
        // The remark is stored on the order as the operator authorization card number.
        order.getOrder().setTerminalOperatorAuthzCardNo(remark);
        calcOrderAmount(order);
        order.setCalcResult(0);
        return order;
    }

    public CacheModel CalcGoodsRebateByAmount(CacheModel order, int flow_id, String remark, double zkje) {
        return CalcGoodsRebateByAmount(order, flow_id, remark, zkje, 0, false, false);
    }

    /**
     * 单品折让。modekind 1 时 zkje 为折让后的成交金额，否则为折让金额。
     */
    public CacheModel CalcGoodsRebateByAmount(CacheModel order, int flow_id, String remark, double zkje, int modekind,
            boolean allWaitingAmount, boolean isCheck) {
        Goods g = findByFlowId(order, flow_id);
        // The base is the line amount with its own amount discount and both whole-order discounts
        // added back. With modekind 1, base 80 and zkje 65 give a discount of 15. A negative
        // discount, or one larger than the base, is refused.
        double base = lineBase(g, g.getTempZrDiscount() + g.getTempZzkDiscount() + g.getTempZzrDiscount());
        double disc = ManipulatePrecision.doubleConvert(modekind == 1 ? base - zkje : zkje);
        if (disc < 0 || disc > base) {
            return fail(order, "100000", "折让金额超出商品可折让金额");
        }
        // The amount is checked as an equivalent rate: 15 off 80 is 81.25%, compared against
        // privdpzkl.
        if (isCheck && base > 0 && !checkGrantRate(order, (base - disc) * 100 / base, order.getCurGrant().getPrivdpzkl())) {
            return order;
        }
        g.setTempZrDiscount(disc);
        order.getOrder().setTerminalOperatorAuthzCardNo(remark);
        calcOrderAmount(order);
        order.setCalcResult(0);
        return order;
    }

    public CacheModel CalcOrderRebateByRate(CacheModel order, String remark, double zkl) {
        return CalcOrderRebateByRate(order, remark, zkl, false);
    }

    /** 整单折扣，按各行折扣前金额计算整单折扣额 */
    public CacheModel CalcOrderRebateByRate(CacheModel order, String remark, double zkl, boolean isCheck) {
        if (isCheck && !checkGrantRate(order, zkl, order.getCurGrant().getPrivzpzkl())) {
            return order;
        }
        order.getOrder().setTempZzk(zkl);
        order.getOrder().setTotalDiscAuthzCardNo(remark);
        for (Goods g : order.getGoodsList()) {
            // The base adds back both whole-order discounts, so a new rate replaces the previous
            // whole-order rate instead of compounding it. For example, base 150 at zkl 95 gives
            // 7.50 before roundLine.
            g.setTempZzkDiscount(roundLine(g, lineBase(g, g.getTempZzkDiscount() + g.getTempZzrDiscount()) * (100 - zkl) / 100));
        }
        calcOrderAmount(order);
        order.setCalcResult(0);
        return order;
    }

    public CacheModel CalcOrderRebateByAmount(CacheModel order, String remark, double zkje) {
        return CalcOrderRebateByAmount(order, remark, zkje, 0, false, false);
    }

    /**
     * 整单折让，按各行金额比例分摊，尾差放最后一行。modekind 1 时 zkje 为折让后的应付金额。
     */
    public CacheModel CalcOrderRebateByAmount(CacheModel order, String remark, double zkje, int modekind,
            boolean allWaitingAmount, boolean isCheck) {
        // The total adds back each line's whole-order amount discount, so re-applying replaces the
        // previous discount instead of adding to it.
        List<Goods> goodsList = order.getGoodsList();
        double total = 0;
        for (Goods g : goodsList) {
            total += lineBase(g, g.getTempZzrDiscount());
        }
        total = ManipulatePrecision.doubleConvert(total);
        // With modekind 1, a total of 100 and zkje 88 give a discount of 12.
        double disc = ManipulatePrecision.doubleConvert(modekind == 1 ? total - zkje : zkje);
        if (disc < 0 || disc > total) {
            return fail(order, "100000", "折让金额超出订单可折让金额");
        }
        // A discount of 12 off 100 is checked as a rate of 88% against privzpzkl.
        if (isCheck && total > 0 && !checkGrantRate(order, (total - disc) * 100 / total, order.getCurGrant().getPrivzpzkl())) {
            return order;
        }
        order.getOrder().setTempZzr(disc);
        order.getOrder().setTotalDiscAuthzCardNo(remark);
        double left = disc;
        int last = -1;
        // Shares are proportional to each line's base, so 10 over lines of 30 and 70 gives 3 and
        // 7. Each share is capped at its base. Whatever the rounding leaves in left is added to
        // the last line with a positive base, so the shares sum to disc.
        for (int i = 0; i < goodsList.size(); i++) {
            Goods g = goodsList.get(i);
            double base = lineBase(g, g.getTempZzrDiscount());
            // A zero total gives every line a zero share.
            double share = total == 0 ? 0 : ManipulatePrecision.doubleConvert(disc * base / total);
            g.setTempZzrDiscount(Math.min(share, base));
            left = ManipulatePrecision.sub(left, g.getTempZzrDiscount());
            if (base > 0) {
                last = i;
            }
        }
        if (last >= 0) {
            Goods g = goodsList.get(last);
            g.setTempZzrDiscount(ManipulatePrecision.add(g.getTempZzrDiscount(), left));
        }
        calcOrderAmount(order);
        order.setCalcResult(0);
        return order;
    }

    /** 所有优惠算完后重算整单折扣、整单折让 */
    public CacheModel CalcAdjustDiscAfterOrder(CacheModel order) {
        // The remark passed on is the current grant's gh, or the stored authorization card number
        // when no grant is present.
        String gh = order.getCurGrant() == null ? order.getOrder().getTotalDiscAuthzCardNo() : order.getCurGrant().getGh();
        // The stored values are re-applied on the final line amounts. The rate goes first because
        // the amount step's base keeps the rate discount subtracted. The stored tempZzr is the
        // discount itself, so re-applying with modekind 0 holds even if it was first entered as a
        // target amount.
        if (order.getOrder().getTempZzk() != 100) {
            order = CalcOrderRebateByRate(order, gh, order.getOrder().getTempZzk());
        }
        if (order.getOrder().getTempZzr() != 0) {
            order = CalcOrderRebateByAmount(order, gh, order.getOrder().getTempZzr());
        }
        calcOrderAmount(order);
        return order;
    }

    /** 折扣率不得低于授权人员权限折扣率 */
    private boolean checkGrantRate(CacheModel order, double zkl, double privRate) {
        // Rates are percentages: a request of 85 against a privilege of 90 fails.
        if (zkl < privRate) {
            fail(order, "1000", "折扣率超出当前授权人员的折扣权限[" + privRate + "%]");
            return false;
        }
        return true;
    }

    /* ---------------- 促销明细 ---------------- */

    /** 清除商品的全部促销和手工折扣（复制小票后重新计算） */
    public CacheModel clearGoodsPop(CacheModel order) {
        // Resets promotions, member, meal and coupon discounts, the manual and barcode adjustments
        // and the whole-order rate and amount, leaving salePrice, qty and saleValue as they were.
        for (Goods g : order.getGoodsList()) {
            g.setPopDetailsInfo(new ArrayList<PopDetail>());
            g.setCouponUses(new ArrayList<CouponUse>());
            g.setCouponGains(new ArrayList<CouponGain>());
            g.setPopDiscountValue(0);
            g.setCustomDiscountValue(0);
            g.setMealDiscountValue(0);
            g.setCouponValue(0);
            g.setNoDisAmountValue(0);
            g.setTempZkl(100);
            g.setTempZkDiscount(0);
            g.setTempZrDiscount(0);
            g.setTempZzkDiscount(0);
            g.setTempZzrDiscount(0);
            g.setBarcodeDiscount(0);
            g.setFixedDiscountValue(0);
        }
        order.getOrder().setTempZzk(100);
        order.getOrder().setTempZzr(0);
        calcOrderAmount(order);
        order.setCalcResult(0);
        return order;
    }

    /** 促销校验不一致时去掉促销结果（活动、用券、返券） */
    public CacheModel deletePopDetail(CacheModel order) {
        // Only the detail lists are emptied; the discount values stay, so the totals do not
        // change.
        for (Goods g : order.getGoodsList()) {
            g.setPopDetailsInfo(new ArrayList<PopDetail>());
            g.setCouponUses(new ArrayList<CouponUse>());
            g.setCouponGains(new ArrayList<CouponGain>());
        }
        return order;
    }

    public CacheModel removeAeonCouponPopDetail(CacheModel order) {
        return removeAeonCoupon(order, null);
    }

    public CacheModel DelAeonOldCoupon(CacheModel order, String couponCode) {
        return removeAeonCoupon(order, couponCode);
    }

    /** 去掉券优惠明细（couponCode 为空时去掉全部），并从券折扣中扣回 */
    private CacheModel removeAeonCoupon(CacheModel order, String couponCode) {
        // Lines without any promotion details are skipped.
        for (Goods g : order.getGoodsList()) {
            if (g.getPopDetailsInfo() == null) {
                continue;
            }
            Iterator<PopDetail> it = g.getPopDetailsInfo().iterator();
            while (it.hasNext()) {
                PopDetail pop = it.next();
                // Each removed detail's amount is taken back out of couponValue, with a floor of
                // 0.
                if (YPopStatusType.pop_policy_group_aeoncoupon.equals(pop.getPopPolicyGroup())
                        && (couponCode == null || couponCode.equals(pop.getPopMemo()))) {
                    g.setCouponValue(Math.max(ManipulatePrecision.sub(g.getCouponValue(), pop.getDiscountAmount()), 0));
                    it.remove();
                }
            }
        }
        calcOrderAmount(order);
        return order;
    }

    public CacheModel CalcAeonOldCoupon(CacheModel order, QueryAeonCouponOut coupon) {
        return addAeonCoupon(order, coupon, "99");
    }

    public CacheModel CalcAeonPrivilegeCoupon(CacheModel order, QueryAeonCouponOut coupon, String payMoney, String zsMoney) {
        return addAeonCoupon(order, coupon, "98");
    }

    /**
     * 券（couponDetailModel: coupon 券号, faceValue 面值, rate 折扣率%）加一行券商品（类型 99/98，金额0），
     * 券优惠按各行金额分摊为 AEONCOUPONZK 明细并记入券折扣。
     */
    private CacheModel addAeonCoupon(CacheModel order, QueryAeonCouponOut coupon, String goodsType) {
        // Lines whose saleAmount is zero or negative take no share. The last positive line is
        // remembered so it can absorb the remainder.
        JSONObject detail = coupon.getCouponDetailModel();
        String code = detail.getString("coupon");
        double total = 0;
        Goods last = null;
        for (Goods g : order.getGoodsList()) {
            total += g.getSaleAmount();
            if (g.getSaleAmount() > 0) {
                last = g;
            }
        }
        double faceValue = detail.getDoubleValue("faceValue");
        // When faceValue is above 0, the discount is capped at the order total, so a face of 50 on
        // a 30 order gives 30. Otherwise rate applies, so rate 90 on 200 gives 20. A blank coupon
        // code or a zero discount fails.
        double disc = ManipulatePrecision.doubleConvert(faceValue > 0 ? Math.min(faceValue, total)
                : total * (100 - detail.getDoubleValue("rate")) / 100);
        if (StringUtils.isBlank(code) || disc <= 0) {
            return fail(order, "100000", "该券无可用优惠");
        }
        double left = disc;
        for (Goods g : order.getGoodsList()) {
            if (g.getSaleAmount() <= 0 || left <= 0) {
                continue;
            }
            double share = Math.min(ManipulatePrecision.doubleConvert(disc * g.getSaleAmount() / total), g.getSaleAmount());
            // Shares are proportional: 20 over lines of 60 and 140 gives 6 and 14. The last
            // positive line, and any line after which less than 0.01 would remain, takes all that
            // is left (capped at its amount), so no small remainder is left unassigned.
            if (g == last || ManipulatePrecision.doubleCompare(left - share, 0.01, 2) < 0) {
                share = Math.min(left, g.getSaleAmount());
            }
            left = ManipulatePrecision.sub(left, share);
            PopDetail pop = new PopDetail();
            pop.setPopPolicyGroup(YPopStatusType.pop_policy_group_aeoncoupon);
            pop.setPopMode("0");
            pop.setPopMemo(code);
            pop.setPopDescribe("[" + code + "]");
            pop.setDiscountAmount(share);
            // Each detail carries the line's flowId so it can be traced back to its row.
            pop.setGoodsRow(g.getFlowId());
            if (g.getPopDetailsInfo() == null) {
                g.setPopDetailsInfo(new ArrayList<PopDetail>());
            }
            g.getPopDetailsInfo().add(pop);
            g.setCouponValue(ManipulatePrecision.add(g.getCouponValue(), share));
        }
        // The coupon is added as a goods line with quantity 1 and no price set (goodsType 99 or
        // 98), numbered after the current list size.
        Goods cg = new Goods();
        cg.setGuid(UUIDUtils.buildGuid());
        cg.setFlowNo(order.getFlowNo());
        cg.setGoodsType(goodsType);
        cg.setGoodsCode(code);
        cg.setGoodsNo(code);
        cg.setBarNo(code);
        cg.setGoodsName(code);
        cg.setQty(1);
        cg.setFlowId(order.getGoodsList().size() + 1);
        order.getGoodsList().add(cg);
        calcOrderAmount(order);
        order.setCalcResult(0);
        return order;
    }

    /* ---------------- 促销中心回写 ---------------- */

    public CacheModel CalcResponsePopSingle(CacheModel order, CalcsingleOut out, int flow_id) {
        // A null response still recalculates, so the caller gets current totals.
        if (out != null) {
            // flow_id limits the write-back to that one row.
            applySellDetails(order, out.getBillDetail(), out.getCalcResult(), true, false, flow_id);
        }
        calcOrderAmount(order);
        order.setCalcResult(0);
        return order;
    }

    public CacheModel CalcResponsePopSingleAll(CacheModel order, CalcsingleOut out, boolean needCalcDisc) {
        // When the promotion bill id is returned, it is kept as the order's seqNo.
        if (out.getCalcBillid() != null) {
            order.getOrder().setSeqNo(out.getCalcBillid());
        }
        applySellDetails(order, out.getBillDetail(), out.getCalcResult(), needCalcDisc, false, -1);
        calcOrderAmount(order);
        order.setCalcResult(0);
        return order;
    }

    public CacheModel CalcResponsePopOrder(CacheModel order, CalcOut out, String calcMode, boolean isAffirm,
            ServiceSession session) {
        applySellDetails(order, out.getBillDetail(), out.getCalcResult(), true, false, -1);
        // Order-level promotion payments are appended to popPayments rather than replacing them.
        if (out.getBillDetail() != null && out.getBillDetail().getSellPayments() != null) {
            order.getPopPayments().addAll(out.getBillDetail().getSellPayments());
        }
        calcOrderAmount(order);
        order.setCalcResult(0);
        return order;
    }

    /**
     * 把促销中心返回的明细按行号写回商品行（flowId > 0 时只写该行），并重算行金额；
     * 找不到对应商品的明细返回（退货时为赠品）。
     */
    private List<SellDetail> applySellDetails(CacheModel order, BillDetail bill, String calcResult, boolean needYpopzke,
            boolean isSpecifyBack, int flowId) {
        // Details whose row has no goods line are collected and returned rather than dropped; the
        // return calculation turns them into refund gifts.
        List<SellDetail> unmatched = new ArrayList<SellDetail>();
        if (bill == null || bill.getSellDetails() == null) {
            return unmatched;
        }
        // The system parameter's calcPriceType list is passed to Goods.transferGoods; without
        // system parameters, null is passed.
        List<String> noDisPopTypes = order.getOrder().getSysPara() == null ? null
                : order.getOrder().getSysPara().getCalcPriceType();
        for (SellDetail sd : bill.getSellDetails()) {
            // A flowId of -1 (or any value up to 0) means every row.
            if (flowId > 0 && sd.getRowNo() != flowId) {
                continue;
            }
            Goods g = findByFlowId(order, sd.getRowNo());
            if (g == null) {
                unmatched.add(sd);
                continue;
            }
            // A missing calcResult is treated as 0.
            Goods.transferGoods(sd, g, calcResult == null ? "0" : calcResult, noDisPopTypes, needYpopzke, true, isSpecifyBack);
            refreshGoodsAmount(g);
        }
        return unmatched;
    }

    /**
     * Linear scan that returns the first line with that flowId, or null.
     */
    private static Goods findByFlowId(CacheModel order, int flowId) {
        for (Goods g : order.getGoodsList()) {
            if (g.getFlowId() == flowId) {
                return g;
            }
        }
        return null;
    }

    /** 保存订单后回写：单价、金额、用券、返券，返券记入订单，01组返券（积分）记为本次积分 */
    public CacheModel RefreshAfterOrderSave(CacheModel order, CouponGainCalcOut out) {
        // With withAmount true, the saved order's prices and amounts replace the local ones, and
        // then the returned coupons replace the order's coupon details.
        refreshCouponInfo(order, out.getBillDetail(), true);
        order.getOrder().setCouponDetails(Coupon.transferCoupon(out.getCoupons()));
        double point = 0;
        for (Goods g : order.getGoodsList()) {
            if (g.getCouponGains() == null) {
                continue;
            }
            for (CouponGain gain : g.getCouponGains()) {
                // Only gains in coupon group 01 count toward thisTimePoint: 5 and 3 in group 01
                // plus 10 in group 02 give 8.
                if ("01".equals(gain.getCouponGroup())) {
                    point = ManipulatePrecision.add(point, gain.getAmount());
                }
            }
        }
        order.getOrder().setThisTimePoint(point);
        return order;
    }

    public CacheModel RefreshAfterCouponPay(CacheModel order, CouponPayOut out) {
        if (StringUtils.isNotBlank(out.getCalcBillid())) {
            order.getOrder().setSeqNo(out.getCalcBillid());
        }
        refreshCouponInfo(order, out.getBillDetail(), false);
        return order;
    }

    public CacheModel RefreshAfterPointsPay(CacheModel order, AddQrCodeOut out) {
        if (StringUtils.isNotBlank(out.getCalcBillid())) {
            order.getOrder().setSeqNo(out.getCalcBillid());
        }
        refreshCouponInfo(order, out.getBillDetail(), false);
        return order;
    }

    /** 按行号回写用券、返券信息；withAmount 时同时回写单价和金额 */
    private void refreshCouponInfo(CacheModel order, BillDetail bill, boolean withAmount) {
        if (bill == null || bill.getSellDetails() == null) {
            return;
        }
        for (SellDetail sd : bill.getSellDetails()) {
            Goods g = findByFlowId(order, sd.getRowNo());
            if (g == null) {
                continue;
            }
            // Without withAmount, only coupon uses and gains change, and only when the response
            // carries them; a null list keeps the existing one.
            if (withAmount) {
                g.setSalePrice(sd.getPrice());
                g.setSaleValue(sd.getListAmount());
                g.setSaleAmount(sd.getSaleAmount());
            }
            if (sd.getCouponUses() != null) {
                g.setCouponUses(CouponUse.transferCouponUse(sd.getCouponUses()));
            }
            if (sd.getCouponGains() != null) {
                g.setCouponGains(CouponGain.transferCouponGain(sd.getCouponGains(), g.getFlowId()));
            }
        }
    }

    /** 各行折扣合计（标价金额 - 成交金额） */
    public double CalcPopDiscountAmount(CacheModel order) {
        // saleValue minus saleAmount per line is the line's total discount as last refreshed.
        double je = 0;
        for (Goods g : order.getGoodsList()) {
            je += g.getSaleValue() - g.getSaleAmount();
        }
        return ManipulatePrecision.doubleConvert(je);
    }

    /** 保存前后的折扣合计是否一致 */
    public boolean JYPopDiscountAmount(double yhbl, CacheModel order) {
        // yhbl is a discount total taken earlier; it is compared through doubleCompare with
        // precision 2.
        return ManipulatePrecision.doubleCompare(yhbl, CalcPopDiscountAmount(order), 2) == 0;
    }

    /** 印花码：记一枚纸质印花 */
    public CacheModel AddStampCodeGood(CacheModel order, String stampCode) {
        if (StringUtils.isBlank(stampCode)) {
            return fail(order, "100000", "印花码不能为空");
        }
        // Only the count of physical stamps changes; the stamp code is not stored, and the goods
        // are untouched.
        order.getOrder().setPhysicalStamp(order.getOrder().getPhysicalStamp() + 1);
        order.setCalcResult(0);
        return order;
    }

    /* ---------------- 赠品 ---------------- */

    /** 无价赠品按传入的价格加入商品列表 */
    public CacheModel addGiftsPrice(CacheModel order, List<Goods> gifts) {
        // Each gift gets a guid if it has none, the order's flow number, saleValue from salePrice
        // × qty, and the next flowId in turn, so flowId keeps matching the list position when the
        // list has no gaps.
        for (Goods g : gifts) {
            if (StringUtils.isBlank(g.getGuid())) {
                g.setGuid(UUIDUtils.buildGuid());
            }
            g.setFlowNo(order.getFlowNo());
            g.setSaleValue(ManipulatePrecision.doubleConvert(g.getSalePrice() * g.getQty()));
            refreshGoodsAmount(g);
            g.setFlowId(order.getGoodsList().size() + 1);
            order.getGoodsList().add(g);
        }
        // The pending unpriced gift choices are cleared once they are added; order totals are not
        // recalculated here.
        order.getChoiceGiftsHaveNoPrice().clear();
        return order;
    }

    /** 选中的有价赠品由促销中心在下一次整单计算（模式4）中给出，这里不改商品列表 */
    public CacheModel addGifts(ServiceSession session, CacheModel order, List<GiftTemp> gifts) {
        order.setCalcResult(0);
        return order;
    }

    /* ---------------- 订单合计 ---------------- */

    /** 订单合计：先算各行成交金额，再按商品行汇总，应付按订单精度抹零，再算付款余额 */
    public void calcOrderAmount(CacheModel cacheModel) {
        Order order = cacheModel.getOrder();
        double saleValue = 0, total = 0, pop = 0, adjust = 0, custom = 0, meal = 0, coupon = 0, noDis = 0, qty = 0, amount = 0;
        // Each line is refreshed before it is summed, so adjust and total values left stale by
        // earlier edits are not added.
        for (Goods g : cacheModel.getGoodsList()) {
            refreshGoodsAmount(g);
            saleValue += g.getSaleValue();
            total += g.getTotalDiscountValue();
            pop += g.getPopDiscountValue();
            adjust += g.getAdjustDiscountValue();
            custom += g.getCustomDiscountValue();
            meal += g.getMealDiscountValue();
            coupon += g.getCouponValue();
            noDis += g.getNoDisAmountValue();
            qty += g.getQty();
            amount += g.getSaleAmount();
        }
        order.setSaleValue(ManipulatePrecision.doubleConvert(saleValue));
        order.setTotalDiscountValue(ManipulatePrecision.doubleConvert(total));
        // realTotalDiscountValue excludes the noDis part of the discount.
        order.setRealTotalDiscountValue(ManipulatePrecision.doubleConvert(total - noDis));
        order.setPreferentialDiscAmount(ManipulatePrecision.doubleConvert(pop));
        order.setTemporaryDiscAmount(ManipulatePrecision.doubleConvert(adjust));
        order.setMemberDiscAmount(ManipulatePrecision.doubleConvert(custom));
        order.setMealDiscAmount(ManipulatePrecision.doubleConvert(meal));
        order.setCouponDiscAmount(ManipulatePrecision.doubleConvert(coupon));
        order.setNoDiscountValue(ManipulatePrecision.doubleConvert(noDis));
        order.setQty(ManipulatePrecision.doubleConvert(qty, 4, 1));
        amount = ManipulatePrecision.doubleConvert(amount);
        order.setRealSaleValue(amount);
        double oughtPay = amount;
        // With no system parameters loaded, or when deduction is allowed, the amount due is
        // rounded by the order's precision mode. Otherwise it equals the amount.
        // roundUpOverageValue holds amount minus oughtPay.
        if (order.getSysPara() == null || order.getSysPara().getIsAllowDeduct()) {
            oughtPay = ManipulatePrecision.getDetailOverFlow(amount, order.getPrecisionMode());
        }
        order.setOughtPay(oughtPay);
        order.setRoundUpOverageValue(ManipulatePrecision.sub(amount, oughtPay));
        // Payments are rebalanced against the new amount due.
        calcPayBalance(cacheModel);
    }

    /** 商品数量合计 */
    public CacheModel calcGoodsCount(CacheModel order) {
        // Recounts quantity only; amounts are left alone.
        double qty = 0;
        for (Goods g : order.getGoodsList()) {
            qty += g.getQty();
        }
        order.getOrder().setQty(ManipulatePrecision.doubleConvert(qty, 4, 1));
        return order;
    }

    public CacheModel calcGoodsCount(CacheModel order, String barNo) {
        return calcGoodsCount(order);
    }

    /* ---------------- 付款 ---------------- */

    /** 已付、剩余、溢余、找零：按付款行汇总（找零行 flag 3 冲减已付） */
    public CacheModel calcBalance(CacheModel cacheModel) {
        Order order = cacheModel.getOrder();
        double exist = 0, change = 0;
        for (Payment p : cacheModel.getPayments()) {
            // Rows with flag 3 reduce the paid total. Example: due 100, payments 60 and 50 with
            // the second marked isOverage Y. exist is 110, remain −10, overage 10, and change is
            // the sum of row overages, capped at 10. payOverageValue is the surplus that cannot be
            // given back as change, here 0.
            exist += "3".equals(p.getFlag()) ? -p.getMoney() : p.getMoney();
            if ("Y".equals(p.getIsOverage())) {
                change += p.getOverage();
            }
        }
        exist = ManipulatePrecision.doubleConvert(exist);
        double remain = ManipulatePrecision.sub(order.getOughtPay(), exist);
        double overage = remain < 0 ? -remain : 0;
        change = Math.min(ManipulatePrecision.doubleConvert(change), overage);
        order.setExistPay(exist);
        // remainValue never goes negative; any surplus moves to overageValue.
        order.setRemainValue(remain > 0 ? remain : 0);
        order.setOverageValue(overage);
        order.setChangeValue(change);
        order.setPayOverageValue(ManipulatePrecision.sub(overage, change));
        return cacheModel;
    }

    /** 逐行重算付款的多付部分（overage）和付款后剩余应收，再算订单余额 */
    public CacheModel calcPayBalance(CacheModel cacheModel) {
        // Payments are walked in list order, so only a payment that crosses the amount due gets an
        // overage. Example: due 100, payments 60 then 50 give overages 0 and 10 and remainCharge
        // 40 and 0. A flag-3 row raises the remaining amount again.
        double remain = cacheModel.getOrder().getOughtPay();
        for (Payment p : cacheModel.getPayments()) {
            double money = "3".equals(p.getFlag()) ? -p.getMoney() : p.getMoney();
            p.setOverage(money > 0 && money > Math.max(remain, 0) ? ManipulatePrecision.sub(money, Math.max(remain, 0)) : 0);
            remain = ManipulatePrecision.sub(remain, money);
            p.setRemainCharge(Math.max(remain, 0));
        }
        return calcBalance(cacheModel);
    }

    /** 加一行付款：金额 = 付款金额 × 汇率，按付款方式的抹零方式和精度处理 */
    public CacheModel calcPayAmout(CacheModel cacheModel, Payment payment) {
        // Money is derived only when it is not already set, with a rate of 0 treated as 1; amount
        // 10 at rate 6.5 gives 65.
        if (payment.getMoney() == 0 && payment.getAmount() != 0) {
            double rate = payment.getRate() == 0 ? 1 : payment.getRate();
            payment.setMoney(ManipulatePrecision.mul(payment.getAmount(), rate));
        }
        // The payment method's cut mode and precision are then applied to the money.
        payment.setMoney(ManipulatePrecision.getMoneyByPrecision(payment.getMoney(), payment.getPrcutMode(), payment.getPrecision()));
        // Rows without a number get the next position. A payment already in the list (by equals)
        // is not added again, so calling this for an edited payment only rebalances.
        if (payment.getRowno() <= 0) {
            payment.setRowno(cacheModel.getPayments().size() + 1);
        }
        if (!cacheModel.getPayments().contains(payment)) {
            cacheModel.getPayments().add(payment);
        }
        calcPayBalance(cacheModel);
        cacheModel.setCalcResult(0);
        return cacheModel;
    }

    /** 删除付款后：行号重排，重算余额 */
    public CacheModel CalcDeletePay(CacheModel cacheModel) {
        List<Payment> payments = cacheModel.getPayments();
        // Renumbers from 1 in list order after a removal.
        for (int i = 0; i < payments.size(); i++) {
            payments.get(i).setRowno(i + 1);
        }
        calcPayBalance(cacheModel);
        cacheModel.setCalcResult(0);
        return cacheModel;
    }

    /** 已付款（不含可找零的付款）不得超过应付 */
    public boolean checkBalance(CacheModel cacheModel) {
        double paid = 0;
        for (Payment p : cacheModel.getPayments()) {
            // Payments marked isOverage Y are left out because their surplus is returned as
            // change. With 100 due, a 120 payment without that mark fails, while one with it
            // passes.
            if (!"Y".equals(p.getIsOverage())) {
                paid += "3".equals(p.getFlag()) ? -p.getMoney() : p.getMoney();
            }
        }
        if (ManipulatePrecision.doubleCompare(paid, cacheModel.getOrder().getOughtPay(), 2) > 0) {
            cacheModel.setErrMsg("已付款金额[" + ManipulatePrecision.doubleConvert(paid) + "]超过订单应付金额["
                    + cacheModel.getOrder().getOughtPay() + "]，请删除付款后重试");
            return false;
        }
        return true;
    }

    /** 提交前校验：有商品，且已付足 */
    public boolean checkOrder(CacheModel cacheModel) {
        if (cacheModel.getGoodsList() == null || cacheModel.getGoodsList().isEmpty()) {
            cacheModel.setErrMsg("订单没有商品");
            return false;
        }
        // calcBalance runs first so that remainValue reflects the current payments.
        calcBalance(cacheModel);
        if (ManipulatePrecision.doubleCompare(cacheModel.getOrder().getRemainValue(), 0, 2) > 0) {
            cacheModel.setErrMsg("订单还有剩余应付[" + cacheModel.getOrder().getRemainValue() + "]未付款");
            return false;
        }
        return true;
    }

    /** 券类付款（内部券或营销券组） */
    public List<Payment> getCouponPayments(List<Payment> payments) {
        List<Payment> list = new ArrayList<Payment>();
        for (Payment p : payments) {
            // isCoupon Y or G, or any non-blank coupon group, makes a coupon payment.
            if ("Y".equals(p.getIsCoupon()) || "G".equals(p.getIsCoupon()) || StringUtils.isNotBlank(p.getCouponGroup())) {
                list.add(p);
            }
        }
        return list;
    }

    /** 付款方式是否在受限付款中 */
    public boolean isNoYpopPay(List<String> limitedPayCodes, String payCode) {
        return limitedPayCodes != null && limitedPayCodes.contains(payCode);
    }

    /** AMC 积分付款：记入本次使用积分 */
    public CacheModel CalcAmcPoints(CacheModel order, Payment payment) {
        // Accumulates, so each call adds that payment's amount to the points already used.
        order.getOrder().setThisTimeUsedPoint(ManipulatePrecision.add(order.getOrder().getThisTimeUsedPoint(), payment.getAmount()));
        return order;
    }

    /** 积分消费冲销（opType 82）请求 */
    public YWMemberConsumeReverseIn buildYWMemberConsumeReverseIn(CacheModel cacheModel, Payment payment) {
        Order order = cacheModel.getOrder();
        YWMemberConsumeReverseIn in = new YWMemberConsumeReverseIn();
        in.setTokenId(UUIDUtils.buildGuid());
        in.setTimestamp(System.currentTimeMillis());
        in.setStoreCode(order.getShopCode());
        in.setMemberId(order.getConsumersData().getConsumersId());
        in.setOrgId(order.getOrgId());
        in.setOrderNo(order.getFlowNo());
        in.setPayNo(payment.getPayNo());
        // srcOrderNo is the payment's refCode, which ties the reversal to the original
        // consumption.
        in.setSrcOrderNo(payment.getRefCode());
        in.setBalance(payment.getMoney());
        in.setPoint(payment.getAmount());
        in.setOpType(82);
        in.setPuid(payment.getPuid());
        return in;
    }

    public String signYWMemberConsumeReverse(CacheModel cacheModel, Payment payment, YWMemberConsumeReverseIn in) {
        Order order = cacheModel.getOrder();
        // Signs the map built from order, member data and payment with the system parameter's
        // ztKey; sysPara has to be loaded first.
        return CnaeonSignature.sign(in.transferSignMap(order, order.getConsumersData(), payment), order.getSysPara().getZtKey());
    }

    /* ---------------- 退货 ---------------- */

    /** 退货计算回写：按原单活动写回商品行，原单赠品记入退货赠品列表 */
    public CacheModel CalcOrderAfterCheckReturnMode0(CacheModel order, CalSaleReturnOut out, String notYpopPayCodes,
            ServiceSession session) {
        // Called with isSpecifyBack true and calcResult 0. The unmatched details are the original
        // order's gifts, and they rebuild the refund gift list from scratch.
        List<SellDetail> gifts = applySellDetails(order, out.getBillDetail(), "0", true, true, -1);
        order.getRefundGiftList().clear();
        for (SellDetail sd : gifts) {
            order.getRefundGiftList().add(Goods.BillDetailToRefundGiftGoods(sd, "0"));
        }
        calcOrderAmount(order);
        order.setCalcResult(0);
        return order;
    }

    /** 未退回的赠品按金额生成扣回付款行（付款方式 autoBackPayCode） */
    public CacheModel CalcOrderAfterCheckReturnMode1(CacheModel order, List<Gift> giftList, String autoBackPayCode,
            String giftMode, ServiceSession session) {
        double deduct = 0;
        // For each refund gift, the returned quantity is the sum over gift entries with the same
        // code. The unreturned part is charged back in proportion: saleAmount 30 for qty 3 with 1
        // returned adds 20.
        for (Goods g : order.getRefundGiftList()) {
            double back = 0;
            if (giftList != null) {
                for (Gift gift : giftList) {
                    if (StringUtils.isNotBlank(gift.getCode()) && gift.getCode().equals(g.getGoodsCode())) {
                        back += gift.getQty();
                    }
                }
            }
            if (g.getQty() > 0 && back < g.getQty()) {
                deduct += g.getSaleAmount() * (g.getQty() - back) / g.getQty();
            }
        }
        // Rows created automatically for this pay code are removed first, so repeating the
        // calculation replaces the charge-back instead of stacking it.
        order.getPayments().removeIf(p -> p.getIsAutoDelOnly() && StringUtils.equals(autoBackPayCode, p.getPayCode()));
        deduct = ManipulatePrecision.doubleConvert(deduct);
        // No row is added when every gift was returned.
        if (deduct > 0) {
            Payment p = new Payment();
            p.setPuid(UUIDUtils.buildPuid());
            p.setRownoId(p.getPuid());
            p.setPayCode(autoBackPayCode);
            p.setPayName("赠品扣回");
            p.setFlag("1");
            p.setRate(1);
            p.setAmount(deduct);
            p.setMoney(deduct);
            p.setIsAutoDelOnly(true);
            p.setTerminalNo(order.getOrder().getTerminalNo());
            p.setTerminalSno(order.getOrder().getTerminalSno());
            p.setRowno(order.getPayments().size() + 1);
            order.getPayments().add(p);
        }
        // Only payments are rebalanced; goods totals are not recomputed.
        calcPayBalance(order);
        order.setCalcResult(0);
        return order;
    }

    public CacheModel CalcOrderAfterCheckReturnMode2(CacheModel order, String paycodeFace, String thdetaildiscount) {
        calcOrderAmount(order);
        order.setCalcResult(0);
        return order;
    }

    public CacheModel CalcOrderAfterAffirmReturn(CacheModel order, ConfirmAffirmreturnOut out) {
        // Same write-back as mode 0, but the unmatched details are discarded.
        applySellDetails(order, out.getBillDetail(), "0", true, true, -1);
        calcOrderAmount(order);
        order.setCalcResult(0);
        return order;
    }

    /* ---------------- 其他 ---------------- */

    /** 换新小票号：订单和各付款行 */
    public CacheModel refreshTerminalSno(CacheModel cacheModel, String newTerminalSno) {
        // Payments carry their own terminalSno, so they are updated along with the order.
        cacheModel.getOrder().setTerminalSno(newTerminalSno);
        for (Payment p : cacheModel.getPayments()) {
            p.setTerminalSno(newTerminalSno);
        }
        return cacheModel;
    }

    /** 新套餐序号 = 已有最大序号 + 1 */
    public static String getNewSGoodsSno(CacheModel cacheModel) {
        int max = 0;
        for (Goods g : cacheModel.getGoodsList()) {
            // Blank or non-numeric numbers are ignored, so existing 1, 3 and A give 4, and an
            // empty list gives 1. The blank test is needed because isNumeric accepts an empty
            // string, which parseInt would reject.
            if (StringUtils.isNumeric(g.getSGoodsSno()) && StringUtils.isNotBlank(g.getSGoodsSno())) {
                max = Math.max(max, Integer.parseInt(g.getSGoodsSno()));
            }
        }
        return String.valueOf(max + 1);
    }

    /* ---------------- 内部 ---------------- */

    /** 行的调整折扣、总折扣、实际折扣、成交金额 */
    private static void refreshGoodsAmount(Goods g) {
        // Adjust is set first because getZZK reads the stored value. saleAmount is saleValue minus
        // the total discount: 100 with 15 promotion and 5 manual discount gives 80.
        g.setAdjustDiscountValue(getAdjustDiscount(g));
        g.setTotalDiscountValue(getZZK(g));
        g.setRealTotalDiscountValue(ManipulatePrecision.doubleConvert(g.getTotalDiscountValue() - g.getNoDisAmountValue()));
        g.setSaleAmount(ManipulatePrecision.doubleConvert(g.getSaleValue() - g.getTotalDiscountValue()));
    }

    /** 行成交金额加回 addBack（被重算的那几项折扣） */
    private static double lineBase(Goods g, double addBack) {
        // Uses getAdjustDiscount rather than the stored adjust value, so discounts set a moment
        // ago count. saleValue 100, total discounts 25 and addBack 10 give 85. The result never
        // goes below 0.
        double total = g.getPopDiscountValue() + getAdjustDiscount(g) + g.getCustomDiscountValue()
                + g.getMealDiscountValue() + g.getCouponValue();
        return Math.max(ManipulatePrecision.doubleConvert(g.getSaleValue() - total + addBack), 0);
    }

    /** 行折扣按商品精度方式的对换方式取舍（售价截断则折扣进位） */
    private static double roundLine(Goods g, double v) {
        return ManipulatePrecision.getDetailOverFlow(v, DataExchageUtils.exchangePrecisionMode(g.getPrcutMode()));
    }

    private static CacheModel fail(CacheModel order, String errCode, String errMsg) {
        // Logged at info level with the flow number. The model is returned so callers can simply
        // return fail(...).
        LOGGER.info("[{}] {}", order.getFlowNo(), errMsg);
        order.setCalcResult(-1);
        order.setErrCode(errCode);
        order.setErrMsg(errMsg);
        return order;
    }
}
