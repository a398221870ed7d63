package com.calnotor.pos.component.common;

import java.util.Arrays;
import java.util.List;

/**
 * 单据类型 (order.orderType) 判断.
 * <p>
 * Sale and return codes come in pairs: a sale "1"/"Y1"/"SK1"/"YK1" is returned as "2" (消单, same day)
 * or "4" (商城退), "Y2", "SK2"/"SK4", "YK2"/"YK4" (see OrderServiceImpl.TransferCacheModelForReturn).
 * Y-types are special sales: Y3 八达通充值, Y4 四电一脑, Y6, Y9 找零八达通, Y10 会员入会, Y11 会员续费,
 * Y12 印花换购. H1/H2 换货/退换货 (H1 runs with popmode 0), Q1 买券销售, L1/L2 练习模式 sale/return.
 * A null code matches nothing.
 */
public class SellType {

    private static final String RETAIL_SALE = "1";   // 正常销售
    private static final String RETAIL_BACK = "2";   // 消单 (当天原单退)
    private static final String MALL_BACK = "4";     // 商城退
    private static final String HC_SALE = "H1";      // 换货单
    private static final String HC_BACK = "H2";      // 退换货单
    private static final String COUPON_SALE = "Q1";  // 买券销售 (只允许券商品 goodsType 11)
    private static final String EXERCISE_SALE = "L1"; // 练习销售
    private static final String EXERCISE_BACK = "L2"; // 练习退货

    // Y3 (八达通充值) and A0 are not sales here: DataExchageUtils.getDjlb adds them to 正常单 itself.
    private static final List<String> SALES = Arrays.asList(RETAIL_SALE, "Y1", "SK1", "YK1", "Y4", "Y6",
            "Y9", "Y10", "Y11", "Y12", COUPON_SALE, EXERCISE_SALE);
    /**
     * H2 退换货 is not in BACKS, so ISBACK is false for it and only ISHCBACK matches it; the same
     * holds for H1 and ISSALE.
     */
    private static final List<String> BACKS = Arrays.asList(RETAIL_BACK, MALL_BACK, "Y2", "SK2", "SK4",
            "YK2", "YK4", EXERCISE_BACK);
    // 不参与促销 (sell detail flag "Z"): top-ups, change to card, exchanges, coupon purchase
    private static final List<String> NO_POPS = Arrays.asList("Y3", "Y9", HC_SALE, HC_BACK, COUPON_SALE);

    /** 销售类单据 */
    public static boolean ISSALE(String orderType) {
        // contains compares with equals and neither list holds a null, so a null, padded or
        // lower-case code returns false.
        return SALES.contains(orderType);
    }

    /** 退货类单据 ("2" 消单 included) */
    public static boolean ISBACK(String orderType) {
        return BACKS.contains(orderType);
    }

    /** 买券销售 */
    public static boolean ISCOUPON(String orderType) {
        return COUPON_SALE.equals(orderType);
    }

    /** 练习模式单据 (sent to the order centre as type "1", promotions calculated with mode "PRE") */
    public static boolean ISEXERCISE(String orderType) {
        // Either L1 or L2 matches; ISSALE and ISBACK also match L1 and L2 respectively.
        return EXERCISE_SALE.equals(orderType) || EXERCISE_BACK.equals(orderType);
    }

    /** 换货单 */
    public static boolean ISHCSALE(String orderType) {
        return HC_SALE.equals(orderType);
    }

    /** 退换货单 */
    public static boolean ISHCBACK(String orderType) {
        return HC_BACK.equals(orderType);
    }

    /** 不参与促销的单据 */
    public static boolean NOPOP(String orderType) {
        // Q1 is both a sale and a no-promotion type, so ISSALE being true does not mean promotions
        // run.
        return NO_POPS.contains(orderType);
    }
}
