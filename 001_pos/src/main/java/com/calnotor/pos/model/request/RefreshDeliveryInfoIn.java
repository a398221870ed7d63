/*
 * Carries the delivery details of an order: how the goods leave the shop, who receives them and
 * where, the delivery time window, the express tracking number and the invoice title. Every field
 * except logisticsMode is a free String with no format or length check in this class. The request
 * is a plain holder, so any mapping of logisticsMode or validation of addresses and times happens
 * in the code that reads it.
 */
package com.calnotor.pos.model.request;

import com.alibaba.fastjson.JSONObject;
import com.calnotor.pos.model.AbstractInModel;

/**
 * Delivery details of order flowNo; logisticsMode 0 is stored as 7.
 */
public class RefreshDeliveryInfoIn extends AbstractInModel {

    private static final long serialVersionUID = 1L;

    /**
     * Primitive int, so a request that never sets it reads as 0, the value the class note says is
     * stored as 7; a caller cannot send "no mode" distinctly from 0.
     */
    private int logisticsMode;
    private String receiverName;
    /**
     * Three separate contact numbers are kept: mobile, phone and standby phone, each null until
     * set.
     */
    private String receiverMobile;
    private String receiverPhone;
    private String receiverStandbyPhone;
    /**
     * District, street and the remaining address text are stored as separate Strings and are not
     * joined or checked against each other here.
     */
    private String receiverDistrict;
    private String receiverStreet;
    private String receiverAddress;
    /**
     * reserveLocation and outLocation are kept as plain text and are not looked up here.
     */
    private String reserveLocation;
    private String outLocation;
    /**
     * deliveryTime and the start and end bounds are Strings; nothing here parses them or checks
     * that deliveryStartTime precedes deliveryEndTime.
     */
    private String deliveryTime;
    private String deliveryStartTime;
    private String deliveryEndTime;
    private String expressNumber;
    private String invoiceTitle;

    public int getLogisticsMode() {
        return logisticsMode;
    }

    public void setLogisticsMode(int logisticsMode) {
        this.logisticsMode = logisticsMode;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    public String getReceiverMobile() {
        return receiverMobile;
    }

    public void setReceiverMobile(String receiverMobile) {
        this.receiverMobile = receiverMobile;
    }

    public String getReceiverPhone() {
        return receiverPhone;
    }

    public void setReceiverPhone(String receiverPhone) {
        this.receiverPhone = receiverPhone;
    }

    public String getReceiverStandbyPhone() {
        return receiverStandbyPhone;
    }

    public void setReceiverStandbyPhone(String receiverStandbyPhone) {
        this.receiverStandbyPhone = receiverStandbyPhone;
    }

    public String getReceiverDistrict() {
        return receiverDistrict;
    }

    public void setReceiverDistrict(String receiverDistrict) {
        this.receiverDistrict = receiverDistrict;
    }

    public String getReceiverStreet() {
        return receiverStreet;
    }

    public void setReceiverStreet(String receiverStreet) {
        this.receiverStreet = receiverStreet;
    }

    public String getReceiverAddress() {
        return receiverAddress;
    }

    public void setReceiverAddress(String receiverAddress) {
        this.receiverAddress = receiverAddress;
    }

    public String getReserveLocation() {
        return reserveLocation;
    }

    public void setReserveLocation(String reserveLocation) {
        this.reserveLocation = reserveLocation;
    }

    public String getOutLocation() {
        return outLocation;
    }

    public void setOutLocation(String outLocation) {
        this.outLocation = outLocation;
    }

    public String getDeliveryTime() {
        return deliveryTime;
    }

    public void setDeliveryTime(String deliveryTime) {
        this.deliveryTime = deliveryTime;
    }

    public String getDeliveryStartTime() {
        return deliveryStartTime;
    }

    public void setDeliveryStartTime(String deliveryStartTime) {
        this.deliveryStartTime = deliveryStartTime;
    }

    public String getDeliveryEndTime() {
        return deliveryEndTime;
    }

    public void setDeliveryEndTime(String deliveryEndTime) {
        this.deliveryEndTime = deliveryEndTime;
    }

    public String getExpressNumber() {
        return expressNumber;
    }

    public void setExpressNumber(String expressNumber) {
        this.expressNumber = expressNumber;
    }

    public String getInvoiceTitle() {
        return invoiceTitle;
    }

    public void setInvoiceTitle(String invoiceTitle) {
        this.invoiceTitle = invoiceTitle;
    }

    @Override
    public AbstractInModel transfer(JSONObject jsonParams) {
        return null;
    }
}
