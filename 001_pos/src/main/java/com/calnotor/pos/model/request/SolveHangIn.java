/*
 * Holds an order type and rebuilds an instance of itself from incoming JSON through fastjson.
 */
package com.calnotor.pos.model.request;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calnotor.pos.model.AbstractInModel;

public class SolveHangIn extends AbstractInModel{



    private String orderType;
    //转换自身对象
    @Override
    public AbstractInModel transfer(JSONObject jsonParams){
        // fastjson creates a new object and fills orderType from the matching key; the instance
        // transfer is called on stays unchanged.
        SolveHangIn in=JSON.toJavaObject(jsonParams,SolveHangIn.class);
        return in;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }
}
