package com.calnotor.pos.model;

import java.io.Serializable;

/**
 * A trade number waiting in the local sync-trade table to be synchronised with the centre.
 */
public class SyncTradeModel implements Serializable {

    /**
     * Fixed at 1L. Changing it makes trade entries serialized earlier unreadable.
     */
    private static final long serialVersionUID = 1L;

    private String tradeNo;
    /**
     * The type and bill date are held as text and are not checked here.
     */
    private String type;
    private String billDate;

    public String getTradeNo() {
        return tradeNo;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getBillDate() {
        return billDate;
    }

    public void setBillDate(String billDate) {
        this.billDate = billDate;
    }
}
