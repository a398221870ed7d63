/*
 * Request holder with a boolean deposit switch and a double deposit value on top of the base
 * AbstractInModel fields. Both are primitives, so values that are never set read as false and 0.0.
 */
package com.calnotor.pos.model.request;

import com.alibaba.fastjson.JSONObject;
import com.calnotor.pos.model.AbstractInModel;

import javax.validation.constraints.NotNull;

public class ChangeOrderDepositIn extends AbstractInModel {
    private static final long serialVersionUID = 1L;
    
    @NotNull(message = "terminalSno 不能为空")
    private boolean depositSale;

    /**
     * No annotation constrains this amount, so zero or negative values are stored as given.
     */
    private double depositValue;

    public double getDepositValue() {

        return depositValue;
    }

    public void setDepositValue(double depositValue) {

        this.depositValue = depositValue;
    }

    public boolean getDepositSale () {
        
        return depositSale;
    }

    public void setDepositSale (boolean depositSale) {
        
        this.depositSale = depositSale;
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

}
