/*
 * Reuses every GetClearInfoIn condition unchanged under its own type.
 */
package com.calnotor.pos.model.orderCentre.request;

/**
 * 收银机销售统计查询 - 入参，条件与清机数据查询相同
 */
public class GetSalesStatisticsIn extends GetClearInfoIn {

    private static final long serialVersionUID = 1L;
}
