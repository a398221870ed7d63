/*
 * Query window for one till: erpCode plus a start and end time, and the base whose fields
 * GetSalesStatisticsForCardPosIn and GetSalesStatisticsForPosIn reuse.
 */
package com.calnotor.pos.model.request;

import com.alibaba.fastjson.JSONObject;
import com.calnotor.pos.model.AbstractInModel;

/**
 * Clearing (payment totals) query of one till and cashier for a time range.
 */
public class GetClearInfoPosIn extends AbstractInModel {

    private static final long serialVersionUID = 1L;

    private String erpCode;
    /**
     * Both times are kept as Strings; nothing here parses them or checks that startTime comes
     * before endTime.
     */
    private String startTime;
    private String endTime;

    public String getErpCode() {
        return erpCode;
    }

    public void setErpCode(String erpCode) {
        this.erpCode = erpCode;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    @Override
    public AbstractInModel transfer(JSONObject jsonParams) {
        return null;
    }
}
