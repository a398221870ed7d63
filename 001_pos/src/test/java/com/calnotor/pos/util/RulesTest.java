/*
 * Fixes the results of the static helpers for money rounding (ManipulatePrecision), order-type
 * codes (SellType, DataExchageUtils) and flow numbers (UUIDUtils) with known input/output pairs.
 * Each test groups its checks in assertAll, so every failing case is reported, not only the first.
 * The tests share no state.
 */
package com.calnotor.pos.util;

import com.calnotor.pos.component.common.SellType;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertAll;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Rules the jobs rest on: money rounding and comparison, order-type codes, flow numbers.
 */
class RulesTest {

    @Test
    void roundingAndComparison() {
        // The default doubleConvert rounds half up to two places (2.345 gives 2.35). With a third
        // argument of 0 it cuts instead, toward zero for negatives (-2.349 gives -2.34). At scale
        // 2, doubleCompare treats 0.004 as equal to 0 but 0.005 as greater, so the values are
        // compared after rounding. doubleToInt(12.345, 100) gives 1235, not 1234.
        assertAll(
                () -> assertEquals(0.3, ManipulatePrecision.add(0.1, 0.2)),
                () -> assertEquals(100.0, ManipulatePrecision.doubleConvert(99.96 + 0.04)),
                () -> assertEquals(2.35, ManipulatePrecision.doubleConvert(2.345)),
                () -> assertEquals(2.35, ManipulatePrecision.doubleConvert(2.345, 2, 1)),
                () -> assertEquals(2.34, ManipulatePrecision.doubleConvert(2.349, 2, 0)),
                () -> assertEquals(-2.34, ManipulatePrecision.doubleConvert(-2.349, 2, 0)),
                () -> assertEquals(0, ManipulatePrecision.doubleCompare(0.004, 0, 2)),
                () -> assertEquals(1, ManipulatePrecision.doubleCompare(0.005, 0, 2)),
                () -> assertEquals(-1, ManipulatePrecision.doubleCompare(9.99, 10, 2)),
                () -> assertEquals(0.3, ManipulatePrecision.getDetailOverFlow(0.1 + 0.2, "0")),
                () -> assertEquals(1.2346, ManipulatePrecision.getDetailOverFlow(1.23456, "4")),
                () -> assertEquals(2.3, ManipulatePrecision.getDetailOverFlow(2.3000000000000003, "7")),
                () -> assertEquals(2.35, ManipulatePrecision.getDetailOverFlow(2.341, "7")),
                () -> assertEquals(12.3, ManipulatePrecision.getMoneyByPrecision(12.34, "2", "1")),
                () -> assertEquals(130.0, ManipulatePrecision.getMoneyByPrecision(125.0, "1", "3")),
                () -> assertEquals(1235L, ManipulatePrecision.doubleToInt(12.345, 100d)),
                () -> assertTrue(ManipulatePrecision.isIntegerForDouble(2.0)),
                () -> assertFalse(ManipulatePrecision.isIntegerForDouble(2.5)));
    }

    @Test
    void orderTypeCodes() {
        // Y-prefixed sale codes count as sales and SK4 as a return, while H1 and H2 answer only to
        // the ISHC checks. ISBACK(null) is expected to return false rather than throw. getDjlb
        // maps Y3 to 1 and YK4 to 4.
        assertAll(
                () -> assertTrue(SellType.ISSALE("1") && SellType.ISSALE("Y1") && SellType.ISSALE("Y6")),
                () -> assertTrue(SellType.ISBACK("2") && SellType.ISBACK("4") && SellType.ISBACK("SK4")),
                () -> assertFalse(SellType.ISSALE("2") || SellType.ISBACK("1") || SellType.ISBACK(null)),
                () -> assertTrue(SellType.ISHCSALE("H1") && SellType.ISHCBACK("H2")),
                () -> assertFalse(SellType.ISSALE("H1") || SellType.ISBACK("H1")),
                () -> assertTrue(SellType.NOPOP("H1")),
                () -> assertFalse(SellType.NOPOP("1")),
                () -> assertFalse(SellType.ISCOUPON("1") || SellType.ISEXERCISE("1")),
                () -> assertEquals("1", DataExchageUtils.getDjlb("Y3")),
                () -> assertEquals("4", DataExchageUtils.getDjlb("YK4")));
    }

    @Test
    void flowNumber() {
        // A flow number is the prefix, shop and till followed by 19 digits. Two calls in a row
        // must differ, and a null prefix is left out, so the number starts with the shop code.
        String first = UUIDUtils.buildFlowNo("0", "S001", "T01");
        String second = UUIDUtils.buildFlowNo("0", "S001", "T01");
        assertAll(
                () -> assertTrue(first.matches("0S001T01\\d{19}"), first),
                () -> assertNotEquals(first, second),
                () -> assertTrue(UUIDUtils.buildFlowNo(null, "S001", "T01").startsWith("S001T01")),
                () -> assertEquals(32, UUIDUtils.buildGuid().length()));
    }
}
