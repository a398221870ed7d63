// Stand-in for the order centre's LogisticsModeEnum (物流方式; the codes are chosen here, the real ones are not available).
package com.calnotor.enu.order;

public enum LogisticsModeEnum {

    WXPS(7);     // 无需配送

    private final int code;

    LogisticsModeEnum(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
