/*
 * Request model for a goods warehouse lookup, keyed by enterprise id, ERP code, shop and
 * organisation codes and a goods code. Two converters copy the shared fields out of either a goods
 * query or a stock query. Both produce the same request shape, with the bar number as the code and
 * a search type of 1.
 */
package com.calnotor.pos.model.warehouseCentre.request;

import com.calnotor.pos.model.request.QueryGoodIn;
import com.calnotor.pos.model.request.QueryStockIn;

import java.io.Serializable;

public class GetGoodWarehouseIn implements Serializable {
    private static final long serialVersionUID = 1L;

    private long entId;

    private String erpCode;

    private String shopCode;

    private String orgCode;

    private String code;

    /**
     * A primitive long, so an unset value reads as 0 rather than null; both converters shown set
     * it to 1.
     */
    private long searchType;


    public long getEntId() {
        return entId;
    }

    public void setEntId(long entId) {
        this.entId = entId;
    }

    public String getErpCode() {
        return erpCode;
    }

    public void setErpCode(String erpCode) {
        this.erpCode = erpCode;
    }

    public String getShopCode() {
        return shopCode;
    }

    public void setShopCode(String shopCode) {
        this.shopCode = shopCode;
    }

    public String getOrgCode() {
        return orgCode;
    }

    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public long getSearchType() {
        return searchType;
    }

    public void setSearchType(long searchType) {
        this.searchType = searchType;
    }

    /**
     * Builds and returns a new instance instead of filling this one, so the receiver's own fields
     * stay as they were. A null queryGoodIn throws NullPointerException on the first getter.
     */
    public GetGoodWarehouseIn transferGoodsInToGetGoodWarehouseIn(QueryGoodIn queryGoodIn){
        GetGoodWarehouseIn  getGoodWarehouseIn = new GetGoodWarehouseIn();
        getGoodWarehouseIn.setEntId(queryGoodIn.getEntId());
        getGoodWarehouseIn.setShopCode(queryGoodIn.getShopCode());
        getGoodWarehouseIn.setOrgCode(queryGoodIn.getOrgCode());
        getGoodWarehouseIn.setErpCode(queryGoodIn.getErpCode());
        // The bar number becomes the lookup code; for example, a bar number of 6901234567892 is
        // sent as code 6901234567892.
        getGoodWarehouseIn.setCode(queryGoodIn.getBarNo());
        getGoodWarehouseIn.setSearchType(1L);
        return getGoodWarehouseIn;
    }
    /**
     * Uses the same field-for-field mapping as the goods converter, but reads from a stock query.
     */
    public GetGoodWarehouseIn transferQueryStockInToGetGoodWarehouseIn(QueryStockIn queryStockIn){
        GetGoodWarehouseIn  getGoodWarehouseIn = new GetGoodWarehouseIn();
        getGoodWarehouseIn.setEntId(queryStockIn.getEntId());
        getGoodWarehouseIn.setShopCode(queryStockIn.getShopCode());
        getGoodWarehouseIn.setOrgCode(queryStockIn.getOrgCode());
        getGoodWarehouseIn.setErpCode(queryStockIn.getErpCode());
        getGoodWarehouseIn.setCode(queryStockIn.getBarNo());
        getGoodWarehouseIn.setSearchType(1L);
        return getGoodWarehouseIn;
    }
}
