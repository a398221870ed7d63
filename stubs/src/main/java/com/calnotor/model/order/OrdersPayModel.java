// Stand-in for the order centre's OrdersPayModel DTO (订单付款明细; the order-centre model jar is not available here).
package com.calnotor.model.order;

import java.io.Serializable;
import java.math.BigDecimal;

public class OrdersPayModel implements Serializable {

    private static final long serialVersionUID = 1L;

    private BigDecimal amount;
    private String authCode;
    private String batchNo;
    private BigDecimal cashCost;
    private long consumersId;
    private String copType;
    private BigDecimal couponBalance;
    private long couponEventId;
    private String couponEventScd;
    private String couponGroup;
    private String couponIsClass;
    private long couponPolicyId;
    private String couponTraceSeqno;
    private String deliveryMemoNumber;
    private String description;
    private BigDecimal discountValue;
    private String dxtype;
    private String expiryDate;
    private String finalPyamentDueDate;
    private BigDecimal firstInstallmentAmount;
    private String firstPaymentDueDate;
    private int flag;
    private int installmentTerms;
    private boolean invoiceFlag;
    private BigDecimal merchantDiscountValue;
    private String merchantId;
    private BigDecimal money;
    private BigDecimal monthlyInstallment;
    private BigDecimal overage;
    private BigDecimal payChannelDiscountValue;
    private String payCode;
    private String payMemo;
    private String payName;
    private String payNo;
    private String payType;
    private String posEntryMode;
    private double rate;
    private String refCode;
    private BigDecimal roundUpOverageValue;
    private Long rowNo;
    private String terminalId;
    private long trace;
    private String trackData;

    public BigDecimal getAmount() {
        return amount;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    public String getAuthCode() {
        return authCode;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    public String getBatchNo() {
        return batchNo;
    }

    public void setBatchNo(String batchNo) {
        this.batchNo = batchNo;
    }

    public BigDecimal getCashCost() {
        return cashCost;
    }

    public void setCashCost(BigDecimal cashCost) {
        this.cashCost = cashCost;
    }

    public long getConsumersId() {
        return consumersId;
    }

    public void setConsumersId(long consumersId) {
        this.consumersId = consumersId;
    }

    public String getCopType() {
        return copType;
    }

    public void setCopType(String copType) {
        this.copType = copType;
    }

    public BigDecimal getCouponBalance() {
        return couponBalance;
    }

    public void setCouponBalance(BigDecimal couponBalance) {
        this.couponBalance = couponBalance;
    }

    public long getCouponEventId() {
        return couponEventId;
    }

    public void setCouponEventId(long couponEventId) {
        this.couponEventId = couponEventId;
    }

    public String getCouponEventScd() {
        return couponEventScd;
    }

    public void setCouponEventScd(String couponEventScd) {
        this.couponEventScd = couponEventScd;
    }

    public String getCouponGroup() {
        return couponGroup;
    }

    public void setCouponGroup(String couponGroup) {
        this.couponGroup = couponGroup;
    }

    public String getCouponIsClass() {
        return couponIsClass;
    }

    public void setCouponIsClass(String couponIsClass) {
        this.couponIsClass = couponIsClass;
    }

    public long getCouponPolicyId() {
        return couponPolicyId;
    }

    public void setCouponPolicyId(long couponPolicyId) {
        this.couponPolicyId = couponPolicyId;
    }

    public String getCouponTraceSeqno() {
        return couponTraceSeqno;
    }

    public void setCouponTraceSeqno(String couponTraceSeqno) {
        this.couponTraceSeqno = couponTraceSeqno;
    }

    public String getDeliveryMemoNumber() {
        return deliveryMemoNumber;
    }

    public void setDeliveryMemoNumber(String deliveryMemoNumber) {
        this.deliveryMemoNumber = deliveryMemoNumber;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public BigDecimal getDiscountValue() {
        return discountValue;
    }

    public void setDiscountValue(BigDecimal discountValue) {
        this.discountValue = discountValue;
    }

    public String getDxtype() {
        return dxtype;
    }

    public void setDxtype(String dxtype) {
        this.dxtype = dxtype;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public void setExpiryDate(String expiryDate) {
        this.expiryDate = expiryDate;
    }

    public String getFinalPyamentDueDate() {
        return finalPyamentDueDate;
    }

    public void setFinalPyamentDueDate(String finalPyamentDueDate) {
        this.finalPyamentDueDate = finalPyamentDueDate;
    }

    public BigDecimal getFirstInstallmentAmount() {
        return firstInstallmentAmount;
    }

    public void setFirstInstallmentAmount(BigDecimal firstInstallmentAmount) {
        this.firstInstallmentAmount = firstInstallmentAmount;
    }

    public String getFirstPaymentDueDate() {
        return firstPaymentDueDate;
    }

    public void setFirstPaymentDueDate(String firstPaymentDueDate) {
        this.firstPaymentDueDate = firstPaymentDueDate;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public int getInstallmentTerms() {
        return installmentTerms;
    }

    public void setInstallmentTerms(int installmentTerms) {
        this.installmentTerms = installmentTerms;
    }

    public boolean getInvoiceFlag() {
        return invoiceFlag;
    }

    public void setInvoiceFlag(boolean invoiceFlag) {
        this.invoiceFlag = invoiceFlag;
    }

    public BigDecimal getMerchantDiscountValue() {
        return merchantDiscountValue;
    }

    public void setMerchantDiscountValue(BigDecimal merchantDiscountValue) {
        this.merchantDiscountValue = merchantDiscountValue;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public BigDecimal getMoney() {
        return money;
    }

    public void setMoney(BigDecimal money) {
        this.money = money;
    }

    public BigDecimal getMonthlyInstallment() {
        return monthlyInstallment;
    }

    public void setMonthlyInstallment(BigDecimal monthlyInstallment) {
        this.monthlyInstallment = monthlyInstallment;
    }

    public BigDecimal getOverage() {
        return overage;
    }

    public void setOverage(BigDecimal overage) {
        this.overage = overage;
    }

    public BigDecimal getPayChannelDiscountValue() {
        return payChannelDiscountValue;
    }

    public void setPayChannelDiscountValue(BigDecimal payChannelDiscountValue) {
        this.payChannelDiscountValue = payChannelDiscountValue;
    }

    public String getPayCode() {
        return payCode;
    }

    public void setPayCode(String payCode) {
        this.payCode = payCode;
    }

    public String getPayMemo() {
        return payMemo;
    }

    public void setPayMemo(String payMemo) {
        this.payMemo = payMemo;
    }

    public String getPayName() {
        return payName;
    }

    public void setPayName(String payName) {
        this.payName = payName;
    }

    public String getPayNo() {
        return payNo;
    }

    public void setPayNo(String payNo) {
        this.payNo = payNo;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getPosEntryMode() {
        return posEntryMode;
    }

    public void setPosEntryMode(String posEntryMode) {
        this.posEntryMode = posEntryMode;
    }

    public double getRate() {
        return rate;
    }

    public void setRate(double rate) {
        this.rate = rate;
    }

    public String getRefCode() {
        return refCode;
    }

    public void setRefCode(String refCode) {
        this.refCode = refCode;
    }

    public BigDecimal getRoundUpOverageValue() {
        return roundUpOverageValue;
    }

    public void setRoundUpOverageValue(BigDecimal roundUpOverageValue) {
        this.roundUpOverageValue = roundUpOverageValue;
    }

    public Long getRowNo() {
        return rowNo;
    }

    public void setRowNo(Long rowNo) {
        this.rowNo = rowNo;
    }

    public String getTerminalId() {
        return terminalId;
    }

    public void setTerminalId(String terminalId) {
        this.terminalId = terminalId;
    }

    public long getTrace() {
        return trace;
    }

    public void setTrace(long trace) {
        this.trace = trace;
    }

    public String getTrackData() {
        return trackData;
    }

    public void setTrackData(String trackData) {
        this.trackData = trackData;
    }
}
