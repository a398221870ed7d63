/*
 * Carries a reduced bill with only the channel, sale date, customer id and type, market and sold
 * lines. Its JSON keys match the same keys in BillDetail, so these header values and the
 * SellDetail list carry over between the two types without renaming.
 */
package com.calnotor.pos.model.promotionCentre;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

/**
 * 促销中心允许传递的小票信息
 */
public class BillDetailSimple implements Serializable {

    private static final long serialVersionUID = 1L;
    String channel;
    @JSONField(name = "sale_date")
    String saleDate;
    @JSONField(name = "consumers_id")
    String consumersId;
    @JSONField(name = "consumers_type")
    String consumersType;
    String market;
    /**
     * The only nested data; it is null unless set, and getSellDetails hands it out by reference.
     */
    @JSONField(name = "sell_details")
    List<SellDetail> sellDetails;

    public String getMarket() {
        return market;
    }

    public void setMarket(String market) {
        this.market = market;
    }

    public String getConsumersType() {
        return consumersType;
    }

    public void setConsumersType(String consumersType) {
        this.consumersType = consumersType;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getSaleDate() {
        return saleDate;
    }

    public void setSaleDate(String saleDate) {
        this.saleDate = saleDate;
    }

    public String getConsumersId() {
        return consumersId;
    }

    public void setConsumersId(String consumersId) {
        this.consumersId = consumersId;
    }

    public List<SellDetail> getSellDetails() {
        return sellDetails;
    }

    public void setSellDetails(List<SellDetail> sellDetails) {
        this.sellDetails = sellDetails;
    }

}
