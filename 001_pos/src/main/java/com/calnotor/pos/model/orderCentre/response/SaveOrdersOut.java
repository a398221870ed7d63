/*
 * Returns the saved order number, its receipt number and whether the order is already fully
 * returned.
 */
package com.calnotor.pos.model.orderCentre.response;

import java.io.Serializable;

/**
 * 保存订单 - 出参
 */
public class SaveOrdersOut implements Serializable {

    private static final long serialVersionUID = 1L;

    private String sheetNo; // 订单号
    private String terminalSno; // 小票号（重复单时为已存在的小票号）
    private boolean isAllReturn; // 是否已全部退货

    public String getSheetNo() {
        return sheetNo;
    }

    public void setSheetNo(String sheetNo) {
        this.sheetNo = sheetNo;
    }

    public String getTerminalSno() {
        return terminalSno;
    }

    public void setTerminalSno(String terminalSno) {
        this.terminalSno = terminalSno;
    }

    /**
     * Because the getter is named getIsAllReturn, bean-based JSON mapping uses the property name
     * isAllReturn rather than allReturn.
     */
    public boolean getIsAllReturn() {
        return isAllReturn;
    }

    public void setIsAllReturn(boolean isAllReturn) {
        this.isAllReturn = isAllReturn;
    }
}
