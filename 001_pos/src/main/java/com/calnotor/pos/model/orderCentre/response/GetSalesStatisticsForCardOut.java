/*
 * Holds the card sales statistics as a list of OrderRateStatisticsDef rows. The setter stores the
 * list by reference, and it stays null if never set.
 */
package com.calnotor.pos.model.orderCentre.response;

import com.calnotor.pos.model.orderCentre.OrderRateStatisticsDef;
import java.io.Serializable;
import java.util.List;

/**
 * 一卡通销售统计 - 出参
 */
public class GetSalesStatisticsForCardOut implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<OrderRateStatisticsDef> table; // 按终端、收银员、支付方式汇总

    public List<OrderRateStatisticsDef> getTable() {
        return table;
    }

    public void setTable(List<OrderRateStatisticsDef> table) {
        this.table = table;
    }
}
