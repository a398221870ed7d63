/*
 * Request model for a stall print job. It holds a header (company, sheet, printer address, print
 * number, stall code and name, cancel marker) plus the goods lines to print. It is a plain holder:
 * fields are read and written only through the getters and setters below.
 */
package com.calnotor.pos.model.request;

import com.alibaba.fastjson.JSONObject;
import com.calnotor.pos.model.AbstractInModel;
import com.calnotor.pos.model.BackPrintGoodsInfo;

import java.util.List;

/**
 * Kitchen (stall) print request for the goods lines in items.
 */
public class BackPrintIn extends AbstractInModel {

    private static final long serialVersionUID = 1L;

    private String erpCode;
    private String idSheetNo;
    /**
     * The printer address is stored as a plain string; nothing here validates its form.
     */
    private String printIp;
    private String backPrintNo;
    private String stallCode;
    private String stallName;
    /**
     * A string marker, not a boolean, and its accepted values are not checked here.
     */
    private String isCancel;
    /**
     * The setter keeps the caller's list and the getter returns that same list, so edits through
     * either one are shared.
     */
    private List<BackPrintGoodsInfo> items;

    public String getErpCode() {
        return erpCode;
    }

    public void setErpCode(String erpCode) {
        this.erpCode = erpCode;
    }

    public String getIdSheetNo() {
        return idSheetNo;
    }

    public void setIdSheetNo(String idSheetNo) {
        this.idSheetNo = idSheetNo;
    }

    public String getPrintIp() {
        return printIp;
    }

    public void setPrintIp(String printIp) {
        this.printIp = printIp;
    }

    public String getBackPrintNo() {
        return backPrintNo;
    }

    public void setBackPrintNo(String backPrintNo) {
        this.backPrintNo = backPrintNo;
    }

    public String getStallCode() {
        return stallCode;
    }

    public void setStallCode(String stallCode) {
        this.stallCode = stallCode;
    }

    public String getStallName() {
        return stallName;
    }

    public void setStallName(String stallName) {
        this.stallName = stallName;
    }

    public String getIsCancel() {
        return isCancel;
    }

    public void setIsCancel(String isCancel) {
        this.isCancel = isCancel;
    }

    public List<BackPrintGoodsInfo> getItems() {
        return items;
    }

    public void setItems(List<BackPrintGoodsInfo> items) {
        this.items = items;
    }

    /**
     * Returns null for any input without reading jsonParams. A caller that relies on transfer to
     * build this request gets nothing back.
     */
    @Override
    public AbstractInModel transfer(JSONObject jsonParams) {
        return null;
    }
}
