/*
 * Holds a single orderType string, marked as required, beside the base AbstractInModel fields.
 */
package com.calnotor.pos.model.request;

import com.alibaba.fastjson.JSONObject;
import com.calnotor.pos.model.AbstractInModel;

import javax.validation.constraints.NotNull;

public class ChangeOrderTypeIn extends AbstractInModel {
    private static final long serialVersionUID = 1L;
    /**
     * The constraint takes effect only when a Bean Validation validator checks the object;
     * setOrderType itself accepts null.
     */
    @NotNull(message = "orderType 不能为空")
    private String orderType;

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

    public String getOrderType() {

        return orderType;
    }

    public void setOrderType(String orderType) {

        this.orderType = orderType;
    }

}
