package com.calnotor.pos.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

import com.calnotor.pos.component.dao.core.DbTools;

/**
 * 金额精度处理 (money arithmetic and rounding).
 * <p>
 * add/sub/mul/div go through BigDecimal built from Double.toString, so 0.1 + 0.2 gives 0.3.
 * Rounding modes used below: "half-up" = 四舍五入 (2.345 -> 2.35, -2.345 -> -2.34 as Math.round),
 * "truncate" = 截断 toward zero (2.349 -> 2.34, -2.349 -> -2.34), "up" = 进位 away from zero
 * (2.341 -> 2.35).
 */
public class ManipulatePrecision {

    /** 商品明细精度方式: 第一位字符 -> {小数位数, 进位方式(0截断 1四舍五入 2进位)}; 缺省同 "0" */
    private static final String DETAIL_MODES = "0123456789AB";
    private static final int[][] DETAIL_RULES = {
            {2, 1}, // 0: 分, 四舍五入 (default)
            {2, 0}, // 1: 分, 截断
            {1, 0}, // 2: 角, 截断
            {1, 1}, // 3: 角, 四舍五入
            {4, 1}, // 4: 4位小数, 四舍五入 (积分)
            {1, 2}, // 5: 角, 进位
            {4, 1}, // 6: 4位小数, 四舍五入
            {2, 2}, // 7: 分, 进位
            {1, 1}, // 8: 角, 四舍五入
            {2, 1}, // 9: 分, 四舍五入
            {0, 0}, // A: 元, 截断
            {0, 2}, // B: 元, 进位
    };

    /** v1 + v2 without binary error. */
    public static double add(double v1, double v2) {
        return new BigDecimal(Double.toString(v1)).add(new BigDecimal(Double.toString(v2))).doubleValue();
    }

    /** v1 - v2 without binary error. */
    public static double sub(double v1, double v2) {
        return new BigDecimal(Double.toString(v1)).subtract(new BigDecimal(Double.toString(v2))).doubleValue();
    }

    /** v1 * v2 without binary error (same as DbTools.mul). */
    public static double mul(double v1, double v2) {
        return DbTools.mul(v1, v2);
    }

    /** v1 / v2, 10 decimals half-up; v2 == 0 throws ArithmeticException. */
    public static double div(double v1, double v2) {
        return new BigDecimal(Double.toString(v1))
                .divide(new BigDecimal(Double.toString(v2)), 10, RoundingMode.HALF_UP).doubleValue();
    }

    /** Money to 2 decimals, half-up: 99.96 + 0.04 -> 100.0, 0.845 -> 0.85. */
    public static double doubleConvert(double value) {
        return doubleConvert(value, 2, 1);
    }

    /**
     * value kept to dec decimals (same as DbTools.doubleConvert).
     *
     * @param flag 1 = 四舍五入 half-up, any other value (0, BigDecimal.ROUND_DOWN...) = 截断 truncate.
     *             NB: BigDecimal.ROUND_DOWN is 1, so it rounds half-up here.
     */
    public static double doubleConvert(double value, int dec, int flag) {
        return DbTools.doubleConvert(value, dec, flag);
    }

    /**
     * Compares v1 and v2 after both are rounded half-up to dec decimals.
     *
     * @return 1 if v1 > v2, 0 if equal (e.g. 0.004 vs 0 at dec 2), -1 if v1 < v2
     */
    public static int doubleCompare(double v1, double v2, int dec) {
        return Double.compare(doubleConvert(v1, dec, 1), doubleConvert(v2, dec, 1));
    }

    /**
     * Rounds a detail amount by precision mode (first char of mode; null/blank/unknown = "0"):
     * 0/9 分四舍五入, 1 分截断, 7 分进位, 3/8 角四舍五入, 2 角截断, 5 角进位, 4/6 4位小数四舍五入 (积分),
     * A 元截断, B 元进位. The pairs 0/9, 1/7, 2/5, 3/8, 4/6, A/B are those swapped by
     * DataExchageUtils.exchangePrecisionMode (a price truncated -> its discount rounded up).
     */
    public static double getDetailOverFlow(double value, String mode) {
        int i = (mode == null || mode.isEmpty()) ? 0 : DETAIL_MODES.indexOf(Character.toUpperCase(mode.charAt(0)));
        int[] rule = DETAIL_RULES[Math.max(i, 0)];
        return round(value, rule[0], rule[1]);
    }

    /**
     * Payment amount after 抹零 (see PaymentIn.cutMode / precision).
     *
     * @param cutMode   1 正常抹零 = 四舍五入, 2/6 强制抹零/付款方式抹零 = 截断, 3/5 抵头数 = 进位,
     *                  4 款项不抹零 and others = 分四舍五入 only
     * @param precision 1 = 角, 2 = 元, 3 = 十元, others = 分
     */
    public static double getMoneyByPrecision(double money, String cutMode, String precision) {
        int dec = "1".equals(precision) ? 1 : "2".equals(precision) ? 0 : "3".equals(precision) ? -1 : 2;
        if ("1".equals(cutMode)) {
            return round(money, dec, 1);
        } else if ("2".equals(cutMode) || "6".equals(cutMode)) {
            return round(money, dec, 0);
        } else if ("3".equals(cutMode) || "5".equals(cutMode)) {
            return round(money, dec, 2);
        }
        return doubleConvert(money);
    }

    /** Math.round(v1 * v2) exactly, e.g. yuan to fen: doubleToInt(12.345, 100) -> 1235. */
    public static long doubleToInt(double v1, double v2) {
        return Math.round(mul(v1, v2));
    }

    /** true when value has no fractional part (2.0 yes, 2.5 no). */
    public static boolean isIntegerForDouble(double value) {
        return value == Math.rint(value) && !Double.isInfinite(value);
    }

    /** dec may be negative (-1 = 十元); way 0 truncate, 1 half-up, 2 up. */
    private static double round(double value, int dec, int way) {
        if (way != 2) {
            return doubleConvert(value, dec, way);
        }
        // Strip binary noise first (2.3000000000000003 must not go up to 2.31).
        BigDecimal b = new BigDecimal(Double.toString(doubleConvert(value, dec + 2, 1)));
        return b.setScale(dec, RoundingMode.UP).doubleValue();
    }
}
