// Stand-in for the order centre's OrdersGainDetailModel DTO (订单返券明细; the order-centre model jar is not available here).
package com.calnotor.model.order;

import java.io.Serializable;
import java.math.BigDecimal;

public class OrdersGainDetailModel implements Serializable {

    private static final long serialVersionUID = 1L;

    private BigDecimal amount;
    private String couponClass;
    private String couponGroup;
    private String couponType;
    private long eventId;
    private long policyId;
    private Integer rowNo;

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
}
