// Stand-in for the order centre's OrdersMemberModel DTO (订单会员信息; the order-centre model jar is not available here).
package com.calnotor.model.order;

import java.io.Serializable;
import java.math.BigDecimal;

public class OrdersMemberModel implements Serializable {

    private static final long serialVersionUID = 1L;

    private String cid;
    private String cusClass;
    private String cusCode;
    private String cusLevel;
    private String cusLevelName;
    private String cusProperty;
    private BigDecimal electronicStamp;
    private String jfkh;
    private double lastTimeUsablePoint;
    private String memberActionSno;
    private String membershipExpireDate;
    private BigDecimal physicalStamp;
    private double thisTimeGivePoint;
    private double thisTimeUsablePoint;
    private double thisTimeUsedPoint;
    private String trackNo;
    private Double unavailablePoint;
    private String unavailablePointDate;

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getCusClass() {
        return cusClass;
    }

    public void setCusClass(String cusClass) {
        this.cusClass = cusClass;
    }

    public String getCusCode() {
        return cusCode;
    }

    public void setCusCode(String cusCode) {
        this.cusCode = cusCode;
    }

    public String getCusLevel() {
        return cusLevel;
    }

    public void setCusLevel(String cusLevel) {
        this.cusLevel = cusLevel;
    }

    public String getCusLevelName() {
        return cusLevelName;
    }

    public void setCusLevelName(String cusLevelName) {
        this.cusLevelName = cusLevelName;
    }

    public String getCusProperty() {
        return cusProperty;
    }

    public void setCusProperty(String cusProperty) {
        this.cusProperty = cusProperty;
    }

    public BigDecimal getElectronicStamp() {
        return electronicStamp;
    }

    public void setElectronicStamp(BigDecimal electronicStamp) {
        this.electronicStamp = electronicStamp;
    }

    public String getJfkh() {
        return jfkh;
    }

    public void setJfkh(String jfkh) {
        this.jfkh = jfkh;
    }

    public double getLastTimeUsablePoint() {
        return lastTimeUsablePoint;
    }

    public void setLastTimeUsablePoint(double lastTimeUsablePoint) {
        this.lastTimeUsablePoint = lastTimeUsablePoint;
    }

    public String getMemberActionSno() {
        return memberActionSno;
    }

    public void setMemberActionSno(String memberActionSno) {
        this.memberActionSno = memberActionSno;
    }

    public String getMembershipExpireDate() {
        return membershipExpireDate;
    }

    public void setMembershipExpireDate(String membershipExpireDate) {
        this.membershipExpireDate = membershipExpireDate;
    }

    public BigDecimal getPhysicalStamp() {
        return physicalStamp;
    }

    public void setPhysicalStamp(BigDecimal physicalStamp) {
        this.physicalStamp = physicalStamp;
    }

    public double getThisTimeGivePoint() {
        return thisTimeGivePoint;
    }

    public void setThisTimeGivePoint(double thisTimeGivePoint) {
        this.thisTimeGivePoint = thisTimeGivePoint;
    }

    public double getThisTimeUsablePoint() {
        return thisTimeUsablePoint;
    }

    public void setThisTimeUsablePoint(double thisTimeUsablePoint) {
        this.thisTimeUsablePoint = thisTimeUsablePoint;
    }

    public double getThisTimeUsedPoint() {
        return thisTimeUsedPoint;
    }

    public void setThisTimeUsedPoint(double thisTimeUsedPoint) {
        this.thisTimeUsedPoint = thisTimeUsedPoint;
    }

    public String getTrackNo() {
        return trackNo;
    }

    public void setTrackNo(String trackNo) {
        this.trackNo = trackNo;
    }

    public Double getUnavailablePoint() {
        return unavailablePoint;
    }

    public void setUnavailablePoint(Double unavailablePoint) {
        this.unavailablePoint = unavailablePoint;
    }

    public String getUnavailablePointDate() {
        return unavailablePointDate;
    }

    public void setUnavailablePointDate(String unavailablePointDate) {
        this.unavailablePointDate = unavailablePointDate;
    }
}
