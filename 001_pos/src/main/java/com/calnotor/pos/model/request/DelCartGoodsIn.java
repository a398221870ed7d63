/*
 * Request data for removing a goods line from the cart, carrying an accreditNo, a GUID and a bar
 * number; transfer builds it from JSON.
 */
package com.calnotor.pos.model.request;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calnotor.pos.model.AbstractInModel;

public class DelCartGoodsIn extends AbstractInModel {

    private static final long serialVersionUID = 1L;

    private String accreditNo;
    private String guid;
    private String barNo;

    public String getAccreditNo() {
        return accreditNo;
    }

    public void setAccreditNo(String accreditNo) {
        this.accreditNo = accreditNo;
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public String getBarNo() {
        return barNo;
    }

    public void setBarNo(String barNo) {
        this.barNo = barNo;
    }

    @Override
    public DelCartGoodsIn transfer(JSONObject jsonParams) {
        DelCartGoodsIn in = JSON.toJavaObject(jsonParams,DelCartGoodsIn.class);
        return in;
    }
}
