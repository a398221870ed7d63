/*
 * Holds only the goods lines, which fastjson reads from sell_details. A reply without that key
 * leaves the list null, so check it before iterating.
 */
package com.calnotor.pos.model.promotionCentre.response;

import com.alibaba.fastjson.annotation.JSONField;
import com.calnotor.pos.model.promotionCentre.SellDetail;

import java.io.Serializable;
import java.util.List;

/**
 * 商品促销标签查询（calcsimpletag / calcaeontag）返回
 */
public class CalcSimpleTagOut implements Serializable {

    private static final long serialVersionUID = 1L;

    @JSONField(name = "sell_details")
    private List<SellDetail> sellDetails;

    public List<SellDetail> getSellDetails() {
        return sellDetails;
    }

    public void setSellDetails(List<SellDetail> sellDetails) {
        this.sellDetails = sellDetails;
    }
}
