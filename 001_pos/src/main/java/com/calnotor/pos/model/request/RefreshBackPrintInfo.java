/*
 * Wraps a list of BackPrintDef entries that carry print content back to the caller, with one
 * getter and setter pair.
 */
package com.calnotor.pos.model.request;

import com.alibaba.fastjson.JSONObject;
import com.calnotor.pos.model.AbstractInModel;
import com.calnotor.pos.model.BackPrintDef;

import java.util.List;

public class RefreshBackPrintInfo extends AbstractInModel {
    private static final long serialVersionUID = 1L;
    /**返回打印信息内容集合*/
    List<BackPrintDef> backPrintInfo;

    /**
     * Returns the stored list, or null if none was set. The field has no access modifier, so
     * classes in the same package can also read or replace it directly.
     */
    public List<BackPrintDef> getBackPrintInfo() {
        return backPrintInfo;
    }

    public void setBackPrintInfo(List<BackPrintDef> backPrintInfo) {
        this.backPrintInfo = backPrintInfo;
    }

    @Override
    public AbstractInModel transfer(JSONObject jsonParams) {
        return null;
    }
}
