/*
 * Adds no fields; it reuses the GetGoodWarehouseIn fields under its own type name.
 */
package com.calnotor.pos.model.warehouseCentre.request;

/**
 * 多商品库存查询 - 入参（code、erpCode、shopCode）
 */
public class SearchStocksWIn extends GetGoodWarehouseIn {

    private static final long serialVersionUID = 1L;
}
