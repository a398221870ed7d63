/*
 * Holds one sale bill as exchanged in JSON through fastjson: header data such as terminal,
 * operator and customer, a set of money totals, delivery address parts, and nested lists of sold
 * lines, payments and gained coupons. Every field has a public getter and setter. The @JSONField
 * names on the fields set the snake_case keys used in the JSON, so the Java name and the JSON key
 * differ for most fields. The class holds no logic: amounts are stored as given, and nothing here
 * checks that they add up. It also implements Serializable, so a bill can be written with Java
 * serialization together with its nested customer data.
 */
package com.calnotor.pos.model.promotionCentre;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

/**
 * The annotation only silences the compiler warning; the explicit serialVersionUID below still
 * fixes the stream identity.
 */
@SuppressWarnings("serial")
public class BillDetail implements Serializable {

    /**
     * Kept at 1L; changing it makes objects Java-serialized under the old value fail to read back
     * with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;
    @JSONField(name = "billno")
    String billNo;
    String channel;
    String market;
    @JSONField(name = "term_no")
    String termNo;
    @JSONField(name = "sale_date")
    String saleDate;
    /**
     * A primitive long, so a bill parsed from JSON without term_invoiceno reads as 0 rather than
     * null, and 0 cannot be told apart from an absent value.
     */
    @JSONField(name = "term_invoiceno")
    long termInvoiceNo;
    @JSONField(name = "term_operator")
    String termOperator;
    @JSONField(name = "invoice_type")
    String invoiceType;
    @JSONField(name = "grant_cardno")
    String grantCardNo;
    @JSONField(name = "consumers_id")
    String consumersId;
    @JSONField(name = "consumers_type")
    String consumersType;
    @JSONField(name = "consumers_cardno")
    String consumersCardNo;
    /**
     * The money fields are primitive doubles starting at 0.0, so missing JSON keys give zero.
     * Values keep binary floating-point rounding; for example, 0.1 + 0.2 held in a double is
     * 0.30000000000000004.
     */
    double freight = 0.0;
    @JSONField(name = "freight_fact")
    double freightFact = 0.0;
    @JSONField(name = "ought_pay")
    double oughtPay = 0.0;
    @JSONField(name = "fact_overage")
    double factOverage = 0.0;
    @JSONField(name = "sswr_overage")
    double sswrOverage = 0.0;
    @JSONField(name = "fact_pay")
    double factPay = 0.0;
    @JSONField(name = "change_pay")
    double changePay = 0.0;
    @JSONField(name = "receive_province")
    String receiveProvince;
    @JSONField(name = "receive_city")
    String receiveCity;
    @JSONField(name = "receive_address")
    String receiveAddress;
    /**
     * These two fields keep underscore names, and their getters getReceive_person and
     * getReceive_dist yield the same property names, so the JSON keys match with or without the
     * annotation.
     */
    @JSONField(name = "receive_person")
    String receive_person;
    @JSONField(name = "receive_dist")
    String receive_dist;
    /**
     * Both lists stay null unless they are set or present in the JSON, so callers must check for
     * null before iterating.
     */
    @JSONField(name = "sell_details")
    List<SellDetail> sellDetails;
    @JSONField(name = "sell_payments")
    List<SellPayment> sellPayments;
    @JSONField(name = "order_status")
    String orderStatus;
    @JSONField(name = "exchange_salebillno")
    String exchangeSalebillNo;
    @JSONField(name = "original_billno")
    String originalBillNo;
    /**
     * A nested SellConsData object; it is null when the JSON has no consumers_data key.
     */
    @JSONField(name = "consumers_data")
    SellConsData consumersData;
    /**
     * Defaults to "X", so a bill built with new, or parsed from JSON that lacks codpay, reports
     * "X" instead of null.
     */
    @JSONField(name = "codpay")
    String codPay = "X";
    /**
     * Unlike most fields here it is private, so code in the same package must go through
     * getManaUnit and setManaUnit.
     */
    @JSONField(name = "mana_unit")
    private String manaUnit;

    /**
     * It has no initialiser, but as a primitive double it still starts at 0.0.
     */
    @JSONField(name = "remain_pay")
    double remainPay;

    @JSONField(name = "original_mode")
    String originalMode;
    @JSONField(name = "return_mode")
    String returnMode;

    private double refund; //退金额
    private double deduct; //扣除积分
    private double compensate; //赔付积分
    /**
     * Coupons gained on this bill, held as SellCoupon objects under the coupon_gains key; null
     * when none were sent.
     */
    @JSONField(name = "coupon_gains")
    private List<SellCoupon> couponGains;

    public List<SellCoupon> getCouponGains() {
        return couponGains;
    }

    public void setCouponGains(List<SellCoupon> couponGains) {
        this.couponGains = couponGains;
    }

    public double getRefund() {
        return refund;
    }

    public void setRefund(double refund) {
        this.refund = refund;
    }

    public double getDeduct() {
        return deduct;
    }

    public void setDeduct(double deduct) {
        this.deduct = deduct;
    }

    public double getCompensate() {
        return compensate;
    }

    public void setCompensate(double compensate) {
        this.compensate = compensate;
    }

    public String getBillNo() {
        return billNo;
    }

    public void setBillNo(String billNo) {
        this.billNo = billNo;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getMarket() {
        return market;
    }

    public void setMarket(String market) {
        this.market = market;
    }

    public String getTermNo() {
        return termNo;
    }

    public void setTermNo(String termNo) {
        this.termNo = termNo;
    }

    public String getSaleDate() {
        return saleDate;
    }

    public void setSaleDate(String saleDate) {
        this.saleDate = saleDate;
    }

    public long getTermInvoiceNo() {
        return termInvoiceNo;
    }

    public void setTermInvoiceNo(long termInvoiceNo) {
        this.termInvoiceNo = termInvoiceNo;
    }

    public String getTermOperator() {
        return termOperator;
    }

    public void setTermOperator(String termOperator) {
        this.termOperator = termOperator;
    }

    public String getInvoiceType() {
        return invoiceType;
    }

    public void setInvoiceType(String invoiceType) {
        this.invoiceType = invoiceType;
    }

    public String getGrantCardNo() {
        return grantCardNo;
    }

    public void setGrantCardNo(String grantCardNo) {
        this.grantCardNo = grantCardNo;
    }

    public String getConsumersId() {
        return consumersId;
    }

    public void setConsumersId(String consumersId) {
        this.consumersId = consumersId;
    }

    public String getConsumersType() {
        return consumersType;
    }

    public void setConsumersType(String consumersType) {
        this.consumersType = consumersType;
    }

    public String getConsumersCardNo() {
        return consumersCardNo;
    }

    public void setConsumersCardNo(String consumersCardNo) {
        this.consumersCardNo = consumersCardNo;
    }

    public double getFreight() {
        return freight;
    }

    public void setFreight(double freight) {
        this.freight = freight;
    }

    public double getFreightFact() {
        return freightFact;
    }

    public void setFreightFact(double freightFact) {
        this.freightFact = freightFact;
    }

    public double getOughtPay() {
        return oughtPay;
    }

    public void setOughtPay(double oughtPay) {
        this.oughtPay = oughtPay;
    }

    public double getSswrOverage() {
        return sswrOverage;
    }

    public void setSswrOverage(double sswrOverage) {
        this.sswrOverage = sswrOverage;
    }

    public double getFactPay() {
        return factPay;
    }

    public void setFactPay(double factPay) {
        this.factPay = factPay;
    }

    public double getChangePay() {
        return changePay;
    }

    public void setChangePay(double changePay) {
        this.changePay = changePay;
    }

    public String getReceiveProvince() {
        return receiveProvince;
    }

    public void setReceiveProvince(String receiveProvince) {
        this.receiveProvince = receiveProvince;
    }

    public String getReceiveCity() {
        return receiveCity;
    }

    public void setReceiveCity(String receiveCity) {
        this.receiveCity = receiveCity;
    }

    public String getReceiveAddress() {
        return receiveAddress;
    }

    public void setReceiveAddress(String receiveAddress) {
        this.receiveAddress = receiveAddress;
    }

    public String getReceive_person() {
        return receive_person;
    }

    public void setReceive_person(String receive_person) {
        this.receive_person = receive_person;
    }

    public String getReceive_dist() {
        return receive_dist;
    }

    public void setReceive_dist(String receive_dist) {
        this.receive_dist = receive_dist;
    }

    /**
     * Returns the stored list itself rather than a copy, so changes the caller makes show up in
     * this bill.
     */
    public List<SellDetail> getSellDetails() {
        return sellDetails;
    }

    public void setSellDetails(List<SellDetail> sellDetails) {
        this.sellDetails = sellDetails;
    }

    public List<SellPayment> getSellPayments() {
        return sellPayments;
    }

    public void setSellPayments(List<SellPayment> sellPayments) {
        this.sellPayments = sellPayments;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getExchangeSalebillNo() {
        return exchangeSalebillNo;
    }

    public void setExchangeSalebillNo(String exchangeSalebillNo) {
        this.exchangeSalebillNo = exchangeSalebillNo;
    }

    public String getOriginalBillNo() {
        return originalBillNo;
    }

    public void setOriginalBillNo(String originalBillNo) {
        this.originalBillNo = originalBillNo;
    }

    public SellConsData getConsumersData() {
        return consumersData;
    }

    public void setConsumersData(SellConsData consumersData) {
        this.consumersData = consumersData;
    }

    public double getRemainPay() {
        return remainPay;
    }

    public void setRemainPay(double remainPay) {
        this.remainPay = remainPay;
    }

    public String getOriginalMode() {
        return originalMode;
    }

    public void setOriginalMode(String originalMode) {
        this.originalMode = originalMode;
    }

    public String getReturnMode() {
        return returnMode;
    }

    public void setReturnMode(String returnMode) {
        this.returnMode = returnMode;
    }

    public double getFactOverage() {
        return factOverage;
    }

    public void setFactOverage(double factOverage) {
        this.factOverage = factOverage;
    }

    /**
     * Returns "X" until a setter call or a JSON value replaces it.
     */
    public String getCodPay() {
        return codPay;
    }

    public void setCodPay(String codPay) {
        this.codPay = codPay;
    }

    public String getManaUnit() {
        return manaUnit;
    }

    public void setManaUnit(String manaUnit) {
        this.manaUnit = manaUnit;
    }
}
