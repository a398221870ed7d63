/*
 * Holds one string read from calc_result. Because it is text, a success check has to compare
 * strings and not numbers, and a missing key leaves it null.
 */
package com.calnotor.pos.model.promotionCentre.response;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 促销确认（calcaffirm）返回，calc_result 为 "0" 表示成功
 */
public class CalcafFirmOut implements Serializable {

    private static final long serialVersionUID = 1L;

    @JSONField(name = "calc_result")
    private String calcResult;

    public String getCalcResult() {
        return calcResult;
    }

    public void setCalcResult(String calcResult) {
        this.calcResult = calcResult;
    }
}
