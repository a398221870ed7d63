/*
 * Holds the terminal sales statistics as a list of OrderSalesStatisticsDef rows. The list is
 * stored and returned by reference, not copied.
 */
package com.calnotor.pos.model.orderCentre.response;

import com.calnotor.pos.model.orderCentre.OrderSalesStatisticsDef;
import java.io.Serializable;
import java.util.List;

/**
 * 收银机销售统计 - 出参
 */
public class GetSalesStatisticsOut implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<OrderSalesStatisticsDef> table; // 按终端汇总

    public List<OrderSalesStatisticsDef> getTable() {
        return table;
    }

    public void setTable(List<OrderSalesStatisticsDef> table) {
        this.table = table;
    }
}
