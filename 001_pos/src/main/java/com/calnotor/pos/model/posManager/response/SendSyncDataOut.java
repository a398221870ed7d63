/*
 * Response holder of per-table integer counts for a sync, tied to the same batchNo name used in
 * QuerySyncDataOut and UpdatePosCenterSynStatus. Its count fields match seven of the eleven list
 * names in QuerySyncDataOut.
 */
package com.calnotor.pos.model.posManager.response;

/**
 * 此类是以数据库名去命名的，其余都是下划线或者驼峰命名，这里需要进行转换一下
 */
public class SendSyncDataOut {

    private String batchNo; // * - 核账批次号，该笔核账在日志中出现"同步成功"
    /**
     * A primitive int, like every count here, so a count missing from the input reads as 0, the
     * same as a real zero.
     */
    private int adaptercalllog; // * - 收银机核账明细日志
    private int operuserlog; // * - 系统人操作流水
    private int payindetail; // * - 收银单据明细
    private int payinhead; // * - 小票数据
    private int posupdatestamp; // * - mysql庫，RTMS用
    private int posworklog; // * - 收银日志
    private int syjmainlog; // * - 收银机状态日志
    /**
     * Stored as given, not computed from the seven per-table counts. For example, counts of 2, 3
     * and 0 above do not make this 5 unless the sender sets it so.
     */
    private int syncCount; // * - 总的同步表的数量

    public String getBatchNo() {
        return batchNo;
    }

    public void setBatchNo(String batchNo) {
        this.batchNo = batchNo;
    }

    public int getAdaptercalllog() {
        return adaptercalllog;
    }

    public void setAdaptercalllog(int adaptercalllog) {
        this.adaptercalllog = adaptercalllog;
    }

    public int getOperuserlog() {
        return operuserlog;
    }

    public void setOperuserlog(int operuserlog) {
        this.operuserlog = operuserlog;
    }

    public int getPayindetail() {
        return payindetail;
    }

    public void setPayindetail(int payindetail) {
        this.payindetail = payindetail;
    }

    public int getPayinhead() {
        return payinhead;
    }

    public void setPayinhead(int payinhead) {
        this.payinhead = payinhead;
    }

    public int getPosupdatestamp() {
        return posupdatestamp;
    }

    public void setPosupdatestamp(int posupdatestamp) {
        this.posupdatestamp = posupdatestamp;
    }

    public int getPosworklog() {
        return posworklog;
    }

    public void setPosworklog(int posworklog) {
        this.posworklog = posworklog;
    }

    public int getSyjmainlog() {
        return syjmainlog;
    }

    public void setSyjmainlog(int syjmainlog) {
        this.syjmainlog = syjmainlog;
    }

    public int getSyncCount() {
        return syncCount;
    }

    public void setSyncCount(int syncCount) {
        this.syncCount = syncCount;
    }
}
