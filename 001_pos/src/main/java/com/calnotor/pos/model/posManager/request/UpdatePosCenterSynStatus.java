/*
 * Names one batch and one table as two plain strings. batchNo has the same name and String type as
 * the batchNo in QuerySyncDataOut and SendSyncDataOut, so a value read there can be passed here
 * directly.
 */
package com.calnotor.pos.model.posManager.request;

/**
 * 一键平账接口
 * 需要字段：
 *        batchNo : 对应的异常日志对应的jtczptzlb_id字段
 *        tableFlag : 对应向后台操作成功的表名
 */
public class UpdatePosCenterSynStatus {

    private String batchNo; // 对应的异常日志对应的jtczptzlb_id字段
    private String tableFlag; // 表名

    public String getBatchNo() {
        return batchNo;
    }

    public void setBatchNo(String batchNo) {
        this.batchNo = batchNo;
    }

    public String getTableFlag() {
        return tableFlag;
    }

    public void setTableFlag(String tableFlag) {
        this.tableFlag = tableFlag;
    }
}
