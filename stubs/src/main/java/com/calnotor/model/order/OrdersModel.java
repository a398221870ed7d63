// Stand-in for the order centre's OrdersModel DTO (订单主表; the order-centre model jar is not available here).
package com.calnotor.model.order;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

public class OrdersModel implements Serializable {

    private static final long serialVersionUID = 1L;

    private BigDecimal adjustDiscountValue;
    private String busiTakeMarket;
    private String busiTakeMarketCode;
    private String buyerReturnBankcard;
    private String calcBillId;
    private String callerRemark;
    private BigDecimal changeValue;
    private String channel;
    private String channelSheetNo;
    private String cid;
    private boolean coldStorage;
    private String corporationCode;
    private Date createDate;
    private String cusCode;
    private BigDecimal customDiscountValue;
    private long entId;
    private String erpCode;
    private BigDecimal factPay;
    private String ghsq;
    private String hysq;
    private int logisticsMode;
    private BigDecimal mealDiscountValue;
    private String orderShift;
    private int orderState;
    private String orderType;
    private String originMarket;
    private String originMarketCode;
    private String originSheetNo;
    private BigDecimal originalPay;
    private BigDecimal oughtPay;
    private BigDecimal overageValue;
    private Date payDate;
    private BigDecimal payDiscountValue;
    private int payState;
    private BigDecimal popDiscountValue;
    private String posId;
    private double qty;
    private int returnApplyType;
    private Integer returnReason;
    private BigDecimal roundUpOverageValue;
    private Date saleDate;
    private String sheetNo;
    private String sqkh;
    private String staffCardNo;
    private String staffCardType;
    private String staffNo;
    private boolean staffShopping;
    private String terminalNo;
    private String terminalOperator;
    private String terminalSno;
    private String thsq;
    private BigDecimal totalDiscountValue;
    private int uploadErp;

    public BigDecimal getAdjustDiscountValue() {
        return adjustDiscountValue;
    }

    public void setAdjustDiscountValue(BigDecimal adjustDiscountValue) {
        this.adjustDiscountValue = adjustDiscountValue;
    }

    public String getBusiTakeMarket() {
        return busiTakeMarket;
    }

    public void setBusiTakeMarket(String busiTakeMarket) {
        this.busiTakeMarket = busiTakeMarket;
    }

    public String getBusiTakeMarketCode() {
        return busiTakeMarketCode;
    }

    public void setBusiTakeMarketCode(String busiTakeMarketCode) {
        this.busiTakeMarketCode = busiTakeMarketCode;
    }

    public String getBuyerReturnBankcard() {
        return buyerReturnBankcard;
    }

    public void setBuyerReturnBankcard(String buyerReturnBankcard) {
        this.buyerReturnBankcard = buyerReturnBankcard;
    }

    public String getCalcBillId() {
        return calcBillId;
    }

    public void setCalcBillId(String calcBillId) {
        this.calcBillId = calcBillId;
    }

    public String getCallerRemark() {
        return callerRemark;
    }

    public void setCallerRemark(String callerRemark) {
        this.callerRemark = callerRemark;
    }

    public BigDecimal getChangeValue() {
        return changeValue;
    }

    public void setChangeValue(BigDecimal changeValue) {
        this.changeValue = changeValue;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getChannelSheetNo() {
        return channelSheetNo;
    }

    public void setChannelSheetNo(String channelSheetNo) {
        this.channelSheetNo = channelSheetNo;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public boolean getColdStorage() {
        return coldStorage;
    }

    public void setColdStorage(boolean coldStorage) {
        this.coldStorage = coldStorage;
    }

    public String getCorporationCode() {
        return corporationCode;
    }

    public void setCorporationCode(String corporationCode) {
        this.corporationCode = corporationCode;
    }

    public Date getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }

    public String getCusCode() {
        return cusCode;
    }

    public void setCusCode(String cusCode) {
        this.cusCode = cusCode;
    }

    public BigDecimal getCustomDiscountValue() {
        return customDiscountValue;
    }

    public void setCustomDiscountValue(BigDecimal customDiscountValue) {
        this.customDiscountValue = customDiscountValue;
    }

    public long getEntId() {
        return entId;
    }

    public void setEntId(long entId) {
        this.entId = entId;
    }

    public String getErpCode() {
        return erpCode;
    }

    public void setErpCode(String erpCode) {
        this.erpCode = erpCode;
    }

    public BigDecimal getFactPay() {
        return factPay;
    }

    public void setFactPay(BigDecimal factPay) {
        this.factPay = factPay;
    }

    public String getGhsq() {
        return ghsq;
    }

    public void setGhsq(String ghsq) {
        this.ghsq = ghsq;
    }

    public String getHysq() {
        return hysq;
    }

    public void setHysq(String hysq) {
        this.hysq = hysq;
    }

    public int getLogisticsMode() {
        return logisticsMode;
    }

    public void setLogisticsMode(int logisticsMode) {
        this.logisticsMode = logisticsMode;
    }

    public BigDecimal getMealDiscountValue() {
        return mealDiscountValue;
    }

    public void setMealDiscountValue(BigDecimal mealDiscountValue) {
        this.mealDiscountValue = mealDiscountValue;
    }

    public String getOrderShift() {
        return orderShift;
    }

    public void setOrderShift(String orderShift) {
        this.orderShift = orderShift;
    }

    public int getOrderState() {
        return orderState;
    }

    public void setOrderState(int orderState) {
        this.orderState = orderState;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getOriginMarket() {
        return originMarket;
    }

    public void setOriginMarket(String originMarket) {
        this.originMarket = originMarket;
    }

    public String getOriginMarketCode() {
        return originMarketCode;
    }

    public void setOriginMarketCode(String originMarketCode) {
        this.originMarketCode = originMarketCode;
    }

    public String getOriginSheetNo() {
        return originSheetNo;
    }

    public void setOriginSheetNo(String originSheetNo) {
        this.originSheetNo = originSheetNo;
    }

    public BigDecimal getOriginalPay() {
        return originalPay;
    }

    public void setOriginalPay(BigDecimal originalPay) {
        this.originalPay = originalPay;
    }

    public BigDecimal getOughtPay() {
        return oughtPay;
    }

    public void setOughtPay(BigDecimal oughtPay) {
        this.oughtPay = oughtPay;
    }

    public BigDecimal getOverageValue() {
        return overageValue;
    }

    public void setOverageValue(BigDecimal overageValue) {
        this.overageValue = overageValue;
    }

    public Date getPayDate() {
        return payDate;
    }

    public void setPayDate(Date payDate) {
        this.payDate = payDate;
    }

    public BigDecimal getPayDiscountValue() {
        return payDiscountValue;
    }

    public void setPayDiscountValue(BigDecimal payDiscountValue) {
        this.payDiscountValue = payDiscountValue;
    }

    public int getPayState() {
        return payState;
    }

    public void setPayState(int payState) {
        this.payState = payState;
    }

    public BigDecimal getPopDiscountValue() {
        return popDiscountValue;
    }

    public void setPopDiscountValue(BigDecimal popDiscountValue) {
        this.popDiscountValue = popDiscountValue;
    }

    public String getPosId() {
        return posId;
    }

    public void setPosId(String posId) {
        this.posId = posId;
    }

    public double getQty() {
        return qty;
    }

    public void setQty(double qty) {
        this.qty = qty;
    }

    public int getReturnApplyType() {
        return returnApplyType;
    }

    public void setReturnApplyType(int returnApplyType) {
        this.returnApplyType = returnApplyType;
    }

    public Integer getReturnReason() {
        return returnReason;
    }

    public void setReturnReason(Integer returnReason) {
        this.returnReason = returnReason;
    }

    public BigDecimal getRoundUpOverageValue() {
        return roundUpOverageValue;
    }

    public void setRoundUpOverageValue(BigDecimal roundUpOverageValue) {
        this.roundUpOverageValue = roundUpOverageValue;
    }

    public Date getSaleDate() {
        return saleDate;
    }

    public void setSaleDate(Date saleDate) {
        this.saleDate = saleDate;
    }

    public String getSheetNo() {
        return sheetNo;
    }

    public void setSheetNo(String sheetNo) {
        this.sheetNo = sheetNo;
    }

    public String getSqkh() {
        return sqkh;
    }

    public void setSqkh(String sqkh) {
        this.sqkh = sqkh;
    }

    public String getStaffCardNo() {
        return staffCardNo;
    }

    public void setStaffCardNo(String staffCardNo) {
        this.staffCardNo = staffCardNo;
    }

    public String getStaffCardType() {
        return staffCardType;
    }

    public void setStaffCardType(String staffCardType) {
        this.staffCardType = staffCardType;
    }

    public String getStaffNo() {
        return staffNo;
    }

    public void setStaffNo(String staffNo) {
        this.staffNo = staffNo;
    }

    public boolean getStaffShopping() {
        return staffShopping;
    }

    public void setStaffShopping(boolean staffShopping) {
        this.staffShopping = staffShopping;
    }

    public String getTerminalNo() {
        return terminalNo;
    }

    public void setTerminalNo(String terminalNo) {
        this.terminalNo = terminalNo;
    }

    public String getTerminalOperator() {
        return terminalOperator;
    }

    public void setTerminalOperator(String terminalOperator) {
        this.terminalOperator = terminalOperator;
    }

    public String getTerminalSno() {
        return terminalSno;
    }

    public void setTerminalSno(String terminalSno) {
        this.terminalSno = terminalSno;
    }

    public String getThsq() {
        return thsq;
    }

    public void setThsq(String thsq) {
        this.thsq = thsq;
    }

    public BigDecimal getTotalDiscountValue() {
        return totalDiscountValue;
    }

    public void setTotalDiscountValue(BigDecimal totalDiscountValue) {
        this.totalDiscountValue = totalDiscountValue;
    }

    public int getUploadErp() {
        return uploadErp;
    }

    public void setUploadErp(int uploadErp) {
        this.uploadErp = uploadErp;
    }
}
