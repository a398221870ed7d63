/*
 * Builds the request that voids a sale or return receipt from a cached order. The bill number and
 * type come either from the cancel input (its flow number and flag) or from the cache, with type
 * fixed to "0". Channel and sale date always come from the cached order. The sale date is parsed
 * from the order's "yyyy-MM-dd HH:mm:ss" text and serialized back in that same pattern as
 * sale_date.
 */
package com.calnotor.pos.model.promotionCentre.request;

import com.alibaba.fastjson.annotation.JSONField;
import com.calnotor.pos.model.CacheModel;
import com.calnotor.pos.model.Order;
import com.calnotor.pos.model.request.CancelPayIn;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 功能描述  作废销售小票/退货小票入参
 */
public class CancelSellSaleReturnIn implements Serializable {

    private static final long serialVersionUID = 1L;

    @JSONField(name = "billNo")
    String billNo;  // 商品明细中的代表小票号。

    String type;    // 0:销售；   1：单据退货；  欠佣小票退货类型为1

    String channel; // 渠道 1: POS标准 2: 手机APP 3: 主数据 4: 小程序 5：京东渠道-POS 评价：传3，其余传POS渠道类型

    @JSONField(name = "sale_date",format = "yyyy-MM-dd HH:mm:ss")
    Date saleDate;

    public CancelSellSaleReturnIn(CancelPayIn cancelSackIn,CacheModel cacheModel) {
        Order order = cacheModel.getOrder();
        setBillNo(cancelSackIn.getFlowNo());
        setType(cancelSackIn.getFlag());
        setChannel(order.getChannel());
        try {
            // If the order's sale date does not match the pattern, the stack trace is printed and
            // saleDate stays null, so construction never fails on a bad date.
            setSaleDate(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(order.getSaleDate()));
        }catch (ParseException e){
            e.printStackTrace();
        }
    }

    /**
     * Used when no cancel input is available; the bill number is the cache's flow number.
     */
    public CancelSellSaleReturnIn(CacheModel cacheModel) {
        Order order = cacheModel.getOrder();
        setBillNo(cacheModel.getFlowNo());
        setType("0");
        setChannel(order.getChannel());
        try {
            setSaleDate(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(order.getSaleDate()));
        }catch (ParseException e){
            e.printStackTrace();
        }
    }

    public String getBillNo() {
        return billNo;
    }

    public void setBillNo(String billNo) {
        this.billNo = billNo;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public Date getSaleDate() {
        return saleDate;
    }

    public void setSaleDate(Date saleDate) {
        this.saleDate = saleDate;
    }

}
