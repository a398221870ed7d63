// Stand-in for the order centre's OrdersUseCouponModel DTO (订单用券明细; the order-centre model jar is not available here).
package com.calnotor.model.order;

import java.io.Serializable;
import java.math.BigDecimal;

public class OrdersUseCouponModel implements Serializable {

    private static final long serialVersionUID = 1L;

    private BigDecimal amount;
    private String couponClass;
    private String couponGroup;
    private String couponNo;
    private String couponType;
    private long eventId;
    private String khFlag;
    private BigDecimal originalMount;
    private String payCode;
    private Long payRowNo;
    private long policyId;
    private Integer rowNo;
    private Long rowNoId;

    public BigDecimal getAmount() {
        return amount;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    public String getCouponClass() {
        return couponClass;
    }

    public void setCouponClass(String couponClass) {
        this.couponClass = couponClass;
    }

    public String getCouponGroup() {
        return couponGroup;
    }

    public void setCouponGroup(String couponGroup) {
        this.couponGroup = couponGroup;
    }

    public String getCouponNo() {
        return couponNo;
    }

    public void setCouponNo(String couponNo) {
        this.couponNo = couponNo;
    }

    public String getCouponType() {
        return couponType;
    }

    public void setCouponType(String couponType) {
        this.couponType = couponType;
    }

    public long getEventId() {
        return eventId;
    }

    public void setEventId(long eventId) {
        this.eventId = eventId;
    }

    public String getKhFlag() {
        return khFlag;
    }

    public void setKhFlag(String khFlag) {
        this.khFlag = khFlag;
    }

    public BigDecimal getOriginalMount() {
        return originalMount;
    }

    public void setOriginalMount(BigDecimal originalMount) {
        this.originalMount = originalMount;
    }

    public String getPayCode() {
        return payCode;
    }

    public void setPayCode(String payCode) {
        this.payCode = payCode;
    }

    public Long getPayRowNo() {
        return payRowNo;
    }

    public void setPayRowNo(Long payRowNo) {
        this.payRowNo = payRowNo;
    }

    public long getPolicyId() {
        return policyId;
    }

    public void setPolicyId(long policyId) {
        this.policyId = policyId;
    }

    public Integer getRowNo() {
        return rowNo;
    }

    public void setRowNo(Integer rowNo) {
        this.rowNo = rowNo;
    }

    public Long getRowNoId() {
        return rowNoId;
    }

    public void setRowNoId(Long rowNoId) {
        this.rowNoId = rowNoId;
    }
}
