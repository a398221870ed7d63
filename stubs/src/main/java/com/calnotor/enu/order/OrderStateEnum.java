// Stand-in for the order centre's OrderStateEnum (订单状态; the codes are chosen here, the real ones are not available).
package com.calnotor.enu.order;

public enum OrderStateEnum {

    YWC(1),      // 已完成
    T_YWC(2);    // 退货已完成

    private final int code;

    OrderStateEnum(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
