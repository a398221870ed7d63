/*
 * Shop stock query input that adds a barcode type to the GetGoodWarehouseIn fields and can be
 * built from a QueryStockIn.
 */
package com.calnotor.pos.model.warehouseCentre.request;

import com.calnotor.pos.model.request.QueryStockIn;

/**
 * 门店商品库存查询 - 入参，另带条码类型
 */
public class SearchShopStockIn extends GetGoodWarehouseIn {

    private static final long serialVersionUID = 1L;

    private int barNoMode; // 条码类型

    public int getBarNoMode() {
        return barNoMode;
    }

    public void setBarNoMode(int barNoMode) {
        this.barNoMode = barNoMode;
    }

    /**
     * Reads nothing from this object: it returns a new instance with entId, shopCode, orgCode and
     * erpCode copied, barNo put into code, searchType fixed to 1L and the given barNoMode; a null
     * queryStockIn throws NullPointerException at the first getter.
     */
    public SearchShopStockIn transferQueryStockInToGetGoodWarehouseIn(QueryStockIn queryStockIn, int barNoMode) {
        SearchShopStockIn in = new SearchShopStockIn();
        in.setEntId(queryStockIn.getEntId());
        in.setShopCode(queryStockIn.getShopCode());
        in.setOrgCode(queryStockIn.getOrgCode());
        in.setErpCode(queryStockIn.getErpCode());
        in.setCode(queryStockIn.getBarNo());
        in.setSearchType(1L);
        in.setBarNoMode(barNoMode);
        return in;
    }
}
