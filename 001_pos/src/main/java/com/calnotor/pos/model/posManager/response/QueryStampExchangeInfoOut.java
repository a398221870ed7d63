/*
 * Response holder for a list of StampExchangeInfo entries and a count, each stored and returned as
 * given.
 */
package com.calnotor.pos.model.posManager.response;

import com.calnotor.pos.model.posManager.StampExchangeInfo;

import java.util.List;

/**
 * 查询积分换物兑换信息
 */
public class QueryStampExchangeInfoOut {

    private List<StampExchangeInfo> stampexchange; // 第一层对象数组 + top
    private int total_results; // 最小单位

    public List<StampExchangeInfo> getStampexchange() {
        return stampexchange;
    }

    public void setStampexchange(List<StampExchangeInfo> stampexchange) {
        this.stampexchange = stampexchange;
    }

    public int getTotal_results() {
        return total_results;
    }

    public void setTotal_results(int total_results) {
        this.total_results = total_results;
    }
}
