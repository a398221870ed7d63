/*
 * Response holder whose bank card list and count map to the JSON keys bankcardinfo and
 * total_results through fastjson annotations, so the camelCase field names never appear in the
 * JSON.
 */
package com.calnotor.pos.model.posManager.response;

import com.alibaba.fastjson.annotation.JSONField;
import com.calnotor.pos.model.posManager.BankCardInfoDef;

import java.util.List;

/**
 * get bankcard info
 */
public class GetBankCardInfoOut {

    @JSONField(name = "bankcardinfo")
    private List<BankCardInfoDef> bankCardInfo; // 第一层最小单位数组+top
    /**
     * A long here, while the other response classes use int for total_results. It is set
     * independently, not derived from the list size.
     */
    @JSONField(name = "total_results")
    private long totalResults; // * - 第一层+top

    public List<BankCardInfoDef> getBankCardInfo() {
        return bankCardInfo;
    }

    public void setBankCardInfo(List<BankCardInfoDef> bankCardInfo) {
        this.bankCardInfo = bankCardInfo;
    }

    public long getTotalResults() {
        return totalResults;
    }

    public void setTotalResults(long totalResults) {
        this.totalResults = totalResults;
    }
}
