// Stand-in for the order centre's OrdersDetailPopModel DTO (订单商品优惠明细; the order-centre model jar is not available here).
package com.calnotor.model.order;

import java.io.Serializable;
import java.math.BigDecimal;

public class OrdersDetailPopModel implements Serializable {

    private static final long serialVersionUID = 1L;

    private BigDecimal discountAmount;
    private double discountShare;
    private BigDecimal freightAmount;
    private String freightMode;
    private BigDecimal giftAllotAmount;
    private String popEventBillType;
    private Integer popEventLevel;
    private String popEventName;
    private long popEventScd;
    private long popPolicyId;
    private String popPolicyNo;
    private String popPolicyType;
    private String popQty;
    private long popSeqno;
    private String popTag;
    private long poprowNo;
    private Integer rowNo;
    private String popEventType;
    private String popPolicySymbol;
    private String popDescribe;
    private String popSelect;
    private String popPolicyGroup;
    private String popMode;
    private long popEventId;
    private String popCouponExclude;
    private String popPolicyMemo;

    public BigDecimal getDiscountAmount() {
        return discountAmount;
    }

    public void setDiscountAmount(BigDecimal discountAmount) {
        this.discountAmount = discountAmount;
    }

    public double getDiscountShare() {
        return discountShare;
    }

    public void setDiscountShare(double discountShare) {
        this.discountShare = discountShare;
    }

    public BigDecimal getFreightAmount() {
        return freightAmount;
    }

    public void setFreightAmount(BigDecimal freightAmount) {
        this.freightAmount = freightAmount;
    }

    public String getFreightMode() {
        return freightMode;
    }

    public void setFreightMode(String freightMode) {
        this.freightMode = freightMode;
    }

    public BigDecimal getGiftAllotAmount() {
        return giftAllotAmount;
    }

    public void setGiftAllotAmount(BigDecimal giftAllotAmount) {
        this.giftAllotAmount = giftAllotAmount;
    }

    public String getPopEventBillType() {
        return popEventBillType;
    }

    public void setPopEventBillType(String popEventBillType) {
        this.popEventBillType = popEventBillType;
    }

    public Integer getPopEventLevel() {
        return popEventLevel;
    }

    public void setPopEventLevel(Integer popEventLevel) {
        this.popEventLevel = popEventLevel;
    }

    public String getPopEventName() {
        return popEventName;
    }

    public void setPopEventName(String popEventName) {
        this.popEventName = popEventName;
    }

    public long getPopEventScd() {
        return popEventScd;
    }

    public void setPopEventScd(long popEventScd) {
        this.popEventScd = popEventScd;
    }

    public long getPopPolicyId() {
        return popPolicyId;
    }

    public void setPopPolicyId(long popPolicyId) {
        this.popPolicyId = popPolicyId;
    }

    public String getPopPolicyNo() {
        return popPolicyNo;
    }

    public void setPopPolicyNo(String popPolicyNo) {
        this.popPolicyNo = popPolicyNo;
    }

    public String getPopPolicyType() {
        return popPolicyType;
    }

    public void setPopPolicyType(String popPolicyType) {
        this.popPolicyType = popPolicyType;
    }

    public String getPopQty() {
        return popQty;
    }

    public void setPopQty(String popQty) {
        this.popQty = popQty;
    }

    public long getPopSeqno() {
        return popSeqno;
    }

    public void setPopSeqno(long popSeqno) {
        this.popSeqno = popSeqno;
    }

    public String getPopTag() {
        return popTag;
    }

    public void setPopTag(String popTag) {
        this.popTag = popTag;
    }

    public long getPoprowNo() {
        return poprowNo;
    }

    public void setPoprowNo(long poprowNo) {
        this.poprowNo = poprowNo;
    }

    public Integer getRowNo() {
        return rowNo;
    }

    public void setRowNo(Integer rowNo) {
        this.rowNo = rowNo;
    }

    public String getPopEventType() {
        return popEventType;
    }

    public void setPopEventType(String popEventType) {
        this.popEventType = popEventType;
    }

    public String getPopPolicySymbol() {
        return popPolicySymbol;
    }

    public void setPopPolicySymbol(String popPolicySymbol) {
        this.popPolicySymbol = popPolicySymbol;
    }

    public String getPopDescribe() {
        return popDescribe;
    }

    public void setPopDescribe(String popDescribe) {
        this.popDescribe = popDescribe;
    }

    public String getPopSelect() {
        return popSelect;
    }

    public void setPopSelect(String popSelect) {
        this.popSelect = popSelect;
    }

    public String getPopPolicyGroup() {
        return popPolicyGroup;
    }

    public void setPopPolicyGroup(String popPolicyGroup) {
        this.popPolicyGroup = popPolicyGroup;
    }

    public String getPopMode() {
        return popMode;
    }

    public void setPopMode(String popMode) {
        this.popMode = popMode;
    }

    public long getPopEventId() {
        return popEventId;
    }

    public void setPopEventId(long popEventId) {
        this.popEventId = popEventId;
    }

    public String getPopCouponExclude() {
        return popCouponExclude;
    }

    public void setPopCouponExclude(String popCouponExclude) {
        this.popCouponExclude = popCouponExclude;
    }

    public String getPopPolicyMemo() {
        return popPolicyMemo;
    }

    public void setPopPolicyMemo(String popPolicyMemo) {
        this.popPolicyMemo = popPolicyMemo;
    }
}
