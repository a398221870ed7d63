/*
 * Builds a delivery-info snapshot of the current order for the POS. The constructor reads the
 * Order held by a CacheModel and copies its amounts, flow number, member card data, and receiver,
 * address and delivery details into flat fields. Nothing is recalculated: each value is read once
 * at construction, so later changes to the cached order show up only in a newly built instance.
 * The getters and setters just expose those fields, and since the only constructor takes a
 * CacheModel, every instance starts from one.
 */
package com.calnotor.pos.model.response;

import com.calnotor.pos.model.CacheModel;
import com.calnotor.pos.model.Order;

/**
 * 更新外卖信息出参对象
 */

public class RefreshDeliveryInfoOut {

    //应付金额
    private double oughtPay;
    //应收金额
    private double existPay;
    //商品总额
    private double totalValue;
    //优惠总额
    private double totalDiscountValue;
    //找零金额
    private double overageValue;
    //流水号
    private String flowNo;
    //会员卡号
    private String consumersCard;
    //会员类型
    private String consumersType;
    //会员姓名
    private String consumersCardName;
    //会员到期时间
    private String consumersCardExp;
    //会员ID
    private String consumersId;
    //取货门店
    private String reserveLocation;
    //收货人姓名
    private String receiverName;
    //手机电话
    private String receiverMobile;
    //座机电话
    private String receiverPhone;
    //要求送达时间
    private String deliveryTime;
    //出货地
    private String outLocation;
    //收货人备用电话
    private String receiverStandbyPhone;
    //快递单号
    private String expressNumber;
    //收货地区
    private String receiverDistrict;
    //收货街道
    private String receiverStreet;
    //收货详细地址
    private String receiverAddress;
    //配送开始时间
    private String deliveryStartTime;
    //配送结束时间
    private String deliveryEndTime;
    //开票抬头
    private String invoiceTitle;

    /**
     * The invoice title is the last field the constructor fills and, like the other strings, is
     * copied without trimming or defaults.
     */
    public String getInvoiceTitle() {
        return invoiceTitle;
    }

    public void setInvoiceTitle(String invoiceTitle) {
        this.invoiceTitle = invoiceTitle;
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

    /**
     * Delivery times are kept as plain strings; this class neither parses nor validates them, so
     * their format is whatever the order supplies.
     */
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

    public String getReceiverStandbyPhone() {
        return receiverStandbyPhone;
    }

    public void setReceiverStandbyPhone(String receiverStandbyPhone) {
        this.receiverStandbyPhone = receiverStandbyPhone;
    }

    public String getOutLocation() {
        return outLocation;
    }

    public void setOutLocation(String outLocation) {
        this.outLocation = outLocation;
    }

    /**
     * Setters store values as given, with no range check or rounding, so zero, negative or
     * fractional amounts pass through unchanged.
     */
    public void setOughtPay(double oughtPay) {
        this.oughtPay = oughtPay;
    }

    public void setExistPay(double existPay) {
        this.existPay = existPay;
    }

    public void setTotalValue(double totalValue) {
        this.totalValue = totalValue;
    }

    public void setTotalDiscountValue(double totalDiscountValue) {
        this.totalDiscountValue = totalDiscountValue;
    }

    public void setOverageValue(double overageValue) {
        this.overageValue = overageValue;
    }

    public void setFlowNo(String flowNo) {
        this.flowNo = flowNo;
    }

    public void setConsumersCard(String consumersCard) {
        this.consumersCard = consumersCard;
    }

    public void setConsumersType(String consumersType) {
        this.consumersType = consumersType;
    }

    public void setConsumersCardName(String consumersCardName) {
        this.consumersCardName = consumersCardName;
    }

    public void setConsumersCardExp(String consumersCardExp) {
        this.consumersCardExp = consumersCardExp;
    }

    public void setConsumersId(String consumersId) {
        this.consumersId = consumersId;
    }

    public void setReserveLocation(String reserveLocation) {
        this.reserveLocation = reserveLocation;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    public void setReceiverMobile(String receiverMobile) {
        this.receiverMobile = receiverMobile;
    }

    public void setReceiverPhone(String receiverPhone) {
        this.receiverPhone = receiverPhone;
    }

    public void setDeliveryTime(String deliveryTime) {
        this.deliveryTime = deliveryTime;
    }

    /**
     * Getters return the values captured at construction unless a setter has since replaced them.
     */
    public double getOughtPay() {
        return oughtPay;
    }

    public double getExistPay() {
        return existPay;
    }

    public double getTotalValue() {
        return totalValue;
    }

    public double getTotalDiscountValue() {
        return totalDiscountValue;
    }

    public double getOverageValue() {
        return overageValue;
    }

    public String getFlowNo() {
        return flowNo;
    }

    public String getConsumersCard() {
        return consumersCard;
    }

    public String getConsumersType() {
        return consumersType;
    }

    public String getConsumersCardName() {
        return consumersCardName;
    }

    public String getConsumersCardExp() {
        return consumersCardExp;
    }

    public String getConsumersId() {
        return consumersId;
    }

    public String getReserveLocation() {
        return reserveLocation;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public String getReceiverMobile() {
        return receiverMobile;
    }

    public String getReceiverPhone() {
        return receiverPhone;
    }

    public String getDeliveryTime() {
        return deliveryTime;
    }

    /**
     * Requires a non-null cacheModel whose order is non-null; otherwise the first dereference
     * throws NullPointerException and no instance is produced.
     */
    public RefreshDeliveryInfoOut(CacheModel cacheModel){
        // The order is fetched once and reused, so every field below comes from the same Order
        // instance.
        Order order = cacheModel.getOrder();

        // Member fields go through order.getConsumersData() on each line; if that returns null,
        // the first of these lines throws before any amount is copied.
        setConsumersCard(order.getConsumersData().getConsumersCard());
        setConsumersCardExp(order.getConsumersData().getConsumersCardExp());
        setConsumersCardName(order.getConsumersData().getConsumersCardName());
        setConsumersId(order.getConsumersData().getConsumersId());
        setConsumersType(order.getConsumersData().getConsumersType());
        // Amounts are copied as doubles with no rounding; for example, an order existPay of 100.0
        // and overageValue of 0.5 reach the response as exactly those values.
        setExistPay(order.getExistPay());
        setFlowNo(order.getFlowNo());
        setOughtPay(order.getOughtPay());
        setTotalDiscountValue(order.getTotalDiscountValue());
        // totalValue is filled from the order's sale value, so the two names refer to the same
        // amount; a sale value of 88.0 gives totalValue 88.0.
        setTotalValue(order.getSaleValue());
        setOverageValue(order.getOverageValue());
        // Receiver and delivery fields are copied as they are; a null value in the order stays
        // null in the response.
        setReceiverMobile(order.getReceiverMobile());
        setReceiverName(order.getReceiverName());
        setReceiverPhone(order.getReceiverPhone());
        setReserveLocation(order.getReserveLocation());
        setOutLocation(order.getOutLocation());
        setDeliveryTime(order.getDeliveryTime());
        setExpressNumber(order.getExpressNumber());
        setReceiverMobile(order.getReceiverMobile());
        setReceiverStandbyPhone(order.getReceiverStandbyPhone());
        setReceiverDistrict(order.getReceiverDistrict());
        setReceiverStreet(order.getReceiverStreet());
        setReceiverAddress(order.getReceiverAddress());
        setDeliveryStartTime(order.getDeliveryStartTime());
        setDeliveryEndTime(order.getDeliveryEndTime());
        // Each setter writes only its own field, so the order of these calls does not change the
        // result.
        setInvoiceTitle(order.getInvoiceTitle());
    }
}
