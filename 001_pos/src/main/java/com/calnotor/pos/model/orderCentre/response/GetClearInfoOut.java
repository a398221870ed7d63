/*
 * Wraps the clearing summary rows returned by the order centre, with one OrderClearInfoDef per
 * payment method.
 */
package com.calnotor.pos.model.orderCentre.response;

import com.calnotor.pos.model.orderCentre.OrderClearInfoDef;
import java.io.Serializable;
import java.util.List;

/**
 * 清机数据查询 - 出参
 */
public class GetClearInfoOut implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The list stays null if never set, so readers check for null before iterating.
     */
    private List<OrderClearInfoDef> clearingMachineInfo; // 按支付方式汇总

    public List<OrderClearInfoDef> getClearingMachineInfo() {
        return clearingMachineInfo;
    }

    public void setClearingMachineInfo(List<OrderClearInfoDef> clearingMachineInfo) {
        this.clearingMachineInfo = clearingMachineInfo;
    }
}
