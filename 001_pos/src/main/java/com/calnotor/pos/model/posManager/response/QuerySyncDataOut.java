/*
 * Response holder for a sync query: one batchNo, a count, and eleven lists of rows, each with its
 * own element type. Apart from totalResults, the fields are named in lowercase, so fastjson
 * derives matching lowercase JSON keys from the accessor names without annotations. Every accessor
 * stores or returns its value as given. No list is copied, checked against another or filled by
 * default, so any list absent from the input stays null rather than empty.
 */
package com.calnotor.pos.model.posManager.response;

import com.alibaba.fastjson.annotation.JSONField;
import com.calnotor.pos.model.posManager.AdapterCallLogDef;
import com.calnotor.pos.model.posManager.ChangePosModeLogModelDef;
import com.calnotor.pos.model.posManager.OperUserLogDef;
import com.calnotor.pos.model.posManager.PayInDetailDef;
import com.calnotor.pos.model.posManager.PayInHeadDef;
import com.calnotor.pos.model.posManager.PosUpdateStampDef;
import com.calnotor.pos.model.posManager.PosWorkAcountModelDef;
import com.calnotor.pos.model.posManager.PosWorkLogDef;
import com.calnotor.pos.model.posManager.SyjCashDetailModelDef;
import com.calnotor.pos.model.posManager.SyjCashLogDef;
import com.calnotor.pos.model.posManager.SyjMainLogDef;

import java.util.List;

/**
 * 一键平账接口 - 出参
 * 此类是以数据库名去命名的，其余都是下划线或者驼峰命名，这里需要进行转换一下
 */
public class QuerySyncDataOut {

    /**
     * Shares its name and String type with the batchNo in UpdatePosCenterSynStatus and
     * SendSyncDataOut, letting a value pass between them unchanged.
     */
    private String batchNo; // 对应的异常日志对应的jtczptzlb_id字段
    /**
     * Mapped to the JSON key total_results. It is only stored, never summed from the lists, so for
     * example three adaptercalllog rows and two payinhead rows do not by themselves make this 5.
     */
    @JSONField(name = "total_results")
    private int totalResults; // 最小单位
    /**
     * Getters hand out the stored list itself, so a caller that adds or removes rows changes what
     * this object holds.
     */
    private List<AdapterCallLogDef> adaptercalllog; // * 对象数组
    private List<OperUserLogDef> operuserlog; // * 对象数组
    private List<PayInDetailDef> payindetail; // * 对象数组
    private List<PayInHeadDef> payinhead; // * 对象数组
    private List<PosUpdateStampDef> posupdatestamp; // * 对象数组
    private List<PosWorkLogDef> posworklog; // * 对象数组
    private List<SyjMainLogDef> syjmainlog; // * 对象数组
    private List<SyjCashLogDef> syjcashlog; // * 对象数组
    private List<SyjCashDetailModelDef> syjcashdetail;  // * 对象数组
    private List<ChangePosModeLogModelDef> changeposmodelog;  // * 对象数组

    /**
     * SendSyncDataOut has no matching count for this list. The same holds for syjcashlog,
     * syjcashdetail and changeposmodelog.
     */
    private List<PosWorkAcountModelDef> posworkacount;

    public List<SyjCashLogDef> getSyjcashlog() {
        return syjcashlog;
    }

    public void setSyjcashlog(List<SyjCashLogDef> syjcashlog) {
        this.syjcashlog = syjcashlog;
    }

    public List<SyjCashDetailModelDef> getSyjcashdetail() {
        return syjcashdetail;
    }

    public void setSyjcashdetail(List<SyjCashDetailModelDef> syjcashdetail) {
        this.syjcashdetail = syjcashdetail;
    }

    public List<ChangePosModeLogModelDef> getChangeposmodelog() {
        return changeposmodelog;
    }

    public void setChangeposmodelog(List<ChangePosModeLogModelDef> changeposmodelog) {
        this.changeposmodelog = changeposmodelog;
    }

    public int getTotalResults() {
        return totalResults;
    }

    public void setTotalResults(int totalResults) {
        this.totalResults = totalResults;
    }

    public String getBatchNo() {
        return batchNo;
    }

    public void setBatchNo(String batchNo) {
        this.batchNo = batchNo;
    }

    public List<AdapterCallLogDef> getAdaptercalllog() {
        return adaptercalllog;
    }

    public void setAdaptercalllog(List<AdapterCallLogDef> adaptercalllog) {
        this.adaptercalllog = adaptercalllog;
    }

    public List<OperUserLogDef> getOperuserlog() {
        return operuserlog;
    }

    public void setOperuserlog(List<OperUserLogDef> operuserlog) {
        this.operuserlog = operuserlog;
    }

    public List<PayInDetailDef> getPayindetail() {
        return payindetail;
    }

    public void setPayindetail(List<PayInDetailDef> payindetail) {
        this.payindetail = payindetail;
    }

    public List<PayInHeadDef> getPayinhead() {
        return payinhead;
    }

    public void setPayinhead(List<PayInHeadDef> payinhead) {
        this.payinhead = payinhead;
    }

    public List<PosUpdateStampDef> getPosupdatestamp() {
        return posupdatestamp;
    }

    public void setPosupdatestamp(List<PosUpdateStampDef> posupdatestamp) {
        this.posupdatestamp = posupdatestamp;
    }

    public List<PosWorkLogDef> getPosworklog() {
        return posworklog;
    }

    public void setPosworklog(List<PosWorkLogDef> posworklog) {
        this.posworklog = posworklog;
    }

    public List<SyjMainLogDef> getSyjmainlog() {
        return syjmainlog;
    }

    public void setSyjmainlog(List<SyjMainLogDef> syjmainlog) {
        this.syjmainlog = syjmainlog;
    }

    public List<PosWorkAcountModelDef> getPosworkacount() {
        return posworkacount;
    }

    public void setPosworkacount(List<PosWorkAcountModelDef> posworkacount) {
        this.posworkacount = posworkacount;
    }
}
