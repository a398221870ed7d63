/*
 * Serializable request bean with a single text field, the flow number of the earlier transaction
 * to query.
 */
package com.calnotor.pos.model.aeonacs.request;

import java.io.Serializable;

/**
 * 查询原交易磁卡轨道数据请求（消单时按原流水号查询）
 */
public class GetTrackDataIn implements Serializable {

    private static final long serialVersionUID = 1L;

    private String flowNo;

    public String getFlowNo() {
        return flowNo;
    }

    public void setFlowNo(String flowNo) {
        this.flowNo = flowNo;
    }
}
