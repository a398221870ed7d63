/*
 * Request bean for a goods-detail lookup by code, with four static factories that build it from a
 * query input or a sale-goods input. Each factory normalises the code by barNoMode before copying
 * the shop, terminal and ERP fields. Mode 2 sends codes shorter than 9 characters to
 * Convert.padLeft with '0' and width 9. Mode 3 does the same with width 8, and any other mode
 * passes the code through unchanged. The overloads that take a DzcGoodsDetail read the code from
 * it instead of from the input's bar number.
 */
package com.calnotor.pos.model.mainDataCentre.request;

import com.calnotor.pos.model.DzcGoodsDetail;
import com.calnotor.pos.model.request.GetSaleGoodsInfoIn;
import com.calnotor.pos.model.request.QueryGoodIn;
import com.calnotor.pos.util.Convert;
import com.product.model.ServiceSession;

import java.io.Serializable;

/**
 * Sent as a serialized request. searchType is "1" for the default goods file, "0" for the platform
 * goods query, and empty to skip the type check.
 */
public class GetGoodsDetailIn implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * 企业号
     * type：long
     */
    private long entId;
    /**
     * 机构编码
     * type：String
     */
    private String shopCode;
    /**
     * 机号
     * type：String
     */
    private String terminalNo;
    /**
     * 条码
     * type：String
     */
    private String code;
    /**
     * 查询类型      1： 默认商品档    0： 平台商品查询     空：不检查类型
     * type：String
     */
    private String searchType;

    /**
     * None of the factories below sets orgCode, so it stays null unless a caller sets it directly.
     */
    private String orgCode;

    private String erpCode;

    /**
     * Only the two QueryGoodIn factories copy the channel. The session-based factories leave it
     * null.
     */
    private String channel;

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public long getEntId() {
        return entId;
    }

    public void setEntId(long entId) {
        this.entId = entId;
    }

    public String getShopCode() {
        return shopCode;
    }

    public void setShopCode(String shopCode) {
        this.shopCode = shopCode;
    }

    public String getTerminalNo() {
        return terminalNo;
    }

    public void setTerminalNo(String terminalNo) {
        this.terminalNo = terminalNo;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getSearchType() {
        return searchType;
    }

    public void setSearchType(String searchType) {
        this.searchType = searchType;
    }

    public String getOrgCode() {
        return orgCode;
    }

    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }

    public String getErpCode() {
        return erpCode;
    }

    public void setErpCode(String erpCode) {
        this.erpCode = erpCode;
    }

    /**
     * Uses the code from the DZC detail rather than the query's bar number, so dzc and its code
     * must be non-null because length() is called. Mode and length are tested together. A
     * 7-character code in mode 2 goes to padLeft with width 9, while a 10-character code in mode 2
     * falls to the else branch unchanged.
     */
    public static GetGoodsDetailIn transferQueryGoodInToOrderQueryIn(QueryGoodIn queryGoodIn, DzcGoodsDetail dzc,int barNoMode) {
        GetGoodsDetailIn getGoodsDetailIn = new GetGoodsDetailIn();
        if(barNoMode == 2 && dzc.getCode().length() < 9){
            getGoodsDetailIn.setCode(Convert.padLeft(dzc.getCode(),'0',9));
        }else if(barNoMode == 3 && dzc.getCode().length() < 8){
            getGoodsDetailIn.setCode(Convert.padLeft(dzc.getCode(),'0',8));
        }else{
            getGoodsDetailIn.setCode(dzc.getCode());
        }
        getGoodsDetailIn.setEntId(queryGoodIn.getEntId());
        getGoodsDetailIn.setErpCode(queryGoodIn.getErpCode());
        getGoodsDetailIn.setShopCode(queryGoodIn.getShopCode());
        getGoodsDetailIn.setTerminalNo(queryGoodIn.getTerminalNo());
        // This factory always fixes searchType to "1" and does not read it from the input.
        getGoodsDetailIn.setSearchType("1");  /** 查询类型       1： 默认商品档    0： 平台商品查询     空：不检查类型 */
        getGoodsDetailIn.setChannel(queryGoodIn.getChannel());
        return getGoodsDetailIn;
    }

    /**
     * Same mapping as the DZC overload, but the code is the query's bar number. getBarNo() must
     * not be null in modes 2 and 3, where its length is checked. In any other mode it is copied as
     * is, even if null.
     */
    public static GetGoodsDetailIn transferQueryGoodInToOrderQueryIn(QueryGoodIn queryGoodIn, int barNoMode) {
        GetGoodsDetailIn getGoodsDetailIn = new GetGoodsDetailIn();
        // Example: mode 3 with a 5-character bar number goes to padLeft with '0' and width 8. An
        // 8-character bar number is copied unchanged.
        if(barNoMode == 2){
            //9位
            if(queryGoodIn.getBarNo().length() < 9) {
                getGoodsDetailIn.setCode(Convert.padLeft(queryGoodIn.getBarNo(),'0',9));
            }else{
                getGoodsDetailIn.setCode(queryGoodIn.getBarNo());
            }
        }else if(barNoMode == 3){
            //8位
            if(queryGoodIn.getBarNo().length() < 8) {
                getGoodsDetailIn.setCode(Convert.padLeft(queryGoodIn.getBarNo(), '0', 8));
            }else{
                getGoodsDetailIn.setCode(queryGoodIn.getBarNo());
            }
        }else{
            getGoodsDetailIn.setCode(queryGoodIn.getBarNo());
        }
        getGoodsDetailIn.setEntId(queryGoodIn.getEntId());
        getGoodsDetailIn.setErpCode(queryGoodIn.getErpCode());
        getGoodsDetailIn.setShopCode(queryGoodIn.getShopCode());
        getGoodsDetailIn.setTerminalNo(queryGoodIn.getTerminalNo());
        getGoodsDetailIn.setSearchType("1");  /** 查询类型       1： 默认商品档    0： 平台商品查询     空：不检查类型 */
        getGoodsDetailIn.setChannel(queryGoodIn.getChannel());
        return getGoodsDetailIn;
    }

    /**
     * Session-based variant for the sale-goods input. The enterprise id comes from the session,
     * not the input, and searchType is copied from the input, so it may be "1", "0" or empty.
     */
    public static GetGoodsDetailIn transferQueryGoodIn(ServiceSession session, GetSaleGoodsInfoIn getSaleGoodsInfoIn, int barNoMode) {
        GetGoodsDetailIn getGoodsDetailIn = new GetGoodsDetailIn();
        getGoodsDetailIn.setEntId(session.getEnt_id());

        if(barNoMode == 2){
            //9位
            if(getSaleGoodsInfoIn.getBarNo().length() < 9) {
                getGoodsDetailIn.setCode(Convert.padLeft(getSaleGoodsInfoIn.getBarNo(),'0',9));
            }else{
                getGoodsDetailIn.setCode(getSaleGoodsInfoIn.getBarNo());
            }
        }else if(barNoMode == 3){
            //8位
            if(getSaleGoodsInfoIn.getBarNo().length() < 8) {
                getGoodsDetailIn.setCode(Convert.padLeft(getSaleGoodsInfoIn.getBarNo(), '0', 8));
            }else{
                getGoodsDetailIn.setCode(getSaleGoodsInfoIn.getBarNo());
            }
        }else{
            getGoodsDetailIn.setCode(getSaleGoodsInfoIn.getBarNo());
        }

        getGoodsDetailIn.setErpCode(getSaleGoodsInfoIn.getErpCode());
        getGoodsDetailIn.setShopCode(getSaleGoodsInfoIn.getShopCode());
        getGoodsDetailIn.setTerminalNo(getSaleGoodsInfoIn.getTerminalNo());
        // Channel is not set here, unlike the QueryGoodIn factories.
        getGoodsDetailIn.setSearchType(getSaleGoodsInfoIn.getSearchType());
        return getGoodsDetailIn;
    }

    /**
     * Combines the session enterprise id, the DZC detail's code (padded by mode), and the
     * sale-goods input's shop, terminal, ERP and search type. Channel is left unset.
     */
    public static GetGoodsDetailIn transferQueryGoodInByDZC(ServiceSession session, GetSaleGoodsInfoIn getSaleGoodsInfoIn, DzcGoodsDetail dzc, int barNoMode) {
        GetGoodsDetailIn getGoodsDetailIn = new GetGoodsDetailIn();
        getGoodsDetailIn.setEntId(session.getEnt_id());
        // A code already at or over the target width skips padding and reaches the final else.
        if(barNoMode == 2 && dzc.getCode().length() < 9){
            getGoodsDetailIn.setCode(Convert.padLeft(dzc.getCode(),'0',9));
        }else if(barNoMode == 3 && dzc.getCode().length() < 8){
            getGoodsDetailIn.setCode(Convert.padLeft(dzc.getCode(),'0',8));
        }else{
            getGoodsDetailIn.setCode(dzc.getCode());
        }
        getGoodsDetailIn.setErpCode(getSaleGoodsInfoIn.getErpCode());
        getGoodsDetailIn.setShopCode(getSaleGoodsInfoIn.getShopCode());
        getGoodsDetailIn.setTerminalNo(getSaleGoodsInfoIn.getTerminalNo());
        getGoodsDetailIn.setSearchType(getSaleGoodsInfoIn.getSearchType());
        return getGoodsDetailIn;
    }
}
