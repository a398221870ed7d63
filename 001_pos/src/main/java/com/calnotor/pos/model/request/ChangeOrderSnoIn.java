/*
 * Request holder for a terminal sequence number, an authorization number, an integer type and an
 * exercise mode string, added to the base AbstractInModel fields; transfer returns null.
 */
package com.calnotor.pos.model.request;

import com.alibaba.fastjson.JSONObject;
import com.calnotor.pos.model.AbstractInModel;

import javax.validation.constraints.NotNull;

public class ChangeOrderSnoIn extends AbstractInModel {
    private static final long serialVersionUID = 1L;
    
    @NotNull(message = "terminalSno 不能为空")
    private String terminalSno;
    
    private String accreditNo;

    /**
     * A primitive int, so a request without a type reads as 0.
     */
    private int type;

    private String exerciseMode;

    public String getExerciseMode() {
        return exerciseMode;
    }

    public void setExerciseMode(String exerciseMode) {
        this.exerciseMode = exerciseMode;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getAccreditNo() {

        return accreditNo;
    }

    public void setAccreditNo(String accreditNo) {

        this.accreditNo = accreditNo;
    }

    /**
     * 特殊json转换需要在此处添加
     * 
     * @param jsonParams
     * @return
     */
    @Override
    public AbstractInModel transfer (JSONObject jsonParams) {
        
        return null;
    }

    public String getTerminalSno () {
        
        return terminalSno;
    }

    public void setTerminalSno (String terminalSno) {
        
        this.terminalSno = terminalSno;
    }
}
