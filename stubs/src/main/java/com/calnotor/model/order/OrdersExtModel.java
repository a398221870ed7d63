// Stand-in for the order centre's OrdersExtModel DTO (订单扩展信息; the order-centre model jar is not available here).
package com.calnotor.model.order;

import java.io.Serializable;
import java.util.Date;

public class OrdersExtModel implements Serializable {

    private static final long serialVersionUID = 1L;

    private int givePointFlag;
    private String invoiceTitle;
    private String ofcMarketCode;
    private String receiverAddress;
    private String receiverDistrict;
    private String receiverMobile;
    private String receiverName;
    private String receiverPhone;
    private String receiverStreet;
    private int returnCouponFlag;
    private int returnPointFlag;
    private Date saleExtractTime;
    private String scanGoodOperator;
    private Date scanSubmitTime;

    public int getGivePointFlag() {
        return givePointFlag;
    }

    public void setGivePointFlag(int givePointFlag) {
        this.givePointFlag = givePointFlag;
    }

    public String getInvoiceTitle() {
        return invoiceTitle;
    }

    public void setInvoiceTitle(String invoiceTitle) {
        this.invoiceTitle = invoiceTitle;
    }

    public String getOfcMarketCode() {
        return ofcMarketCode;
    }

    public void setOfcMarketCode(String ofcMarketCode) {
        this.ofcMarketCode = ofcMarketCode;
    }

    public String getReceiverAddress() {
        return receiverAddress;
    }

    public void setReceiverAddress(String receiverAddress) {
        this.receiverAddress = receiverAddress;
    }

    public String getReceiverDistrict() {
        return receiverDistrict;
    }

    public void setReceiverDistrict(String receiverDistrict) {
        this.receiverDistrict = receiverDistrict;
    }

    public String getReceiverMobile() {
        return receiverMobile;
    }

    public void setReceiverMobile(String receiverMobile) {
        this.receiverMobile = receiverMobile;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    public String getReceiverPhone() {
        return receiverPhone;
    }

    public void setReceiverPhone(String receiverPhone) {
        this.receiverPhone = receiverPhone;
    }

    public String getReceiverStreet() {
        return receiverStreet;
    }

    public void setReceiverStreet(String receiverStreet) {
        this.receiverStreet = receiverStreet;
    }

    public int getReturnCouponFlag() {
        return returnCouponFlag;
    }

    public void setReturnCouponFlag(int returnCouponFlag) {
        this.returnCouponFlag = returnCouponFlag;
    }

    public int getReturnPointFlag() {
        return returnPointFlag;
    }

    public void setReturnPointFlag(int returnPointFlag) {
        this.returnPointFlag = returnPointFlag;
    }

    public Date getSaleExtractTime() {
        return saleExtractTime;
    }

    public void setSaleExtractTime(Date saleExtractTime) {
        this.saleExtractTime = saleExtractTime;
    }

    public String getScanGoodOperator() {
        return scanGoodOperator;
    }

    public void setScanGoodOperator(String scanGoodOperator) {
        this.scanGoodOperator = scanGoodOperator;
    }

    public Date getScanSubmitTime() {
        return scanSubmitTime;
    }

    public void setScanSubmitTime(Date scanSubmitTime) {
        this.scanSubmitTime = scanSubmitTime;
    }
}
