/*
 * Builds an installment card payment request from a POS payment input and the current sale cache.
 * transfer copies and converts the input values into a new AcsPayIn, and the amounts go through
 * doubleToString to become whole hundredths. It then calls formatFields, which stamps the current
 * date and time and pads each field to its width. The object is mutable, and formatFields has to
 * run after the fields it pads are set.
 */
package com.calnotor.pos.model.aeonacs.request;

import com.calnotor.pos.model.CacheModel;
import com.calnotor.pos.model.request.CipPayIn;
import com.calnotor.pos.util.Convert;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class AcsPayIn {
    private static final long serialVersionUID = 1L;

    private static final transient SimpleDateFormat DATEFORMAT = new SimpleDateFormat("yyyyMMdd");

    private static final transient SimpleDateFormat TIMEFORMAT = new SimpleDateFormat("HHmmss");

    // 报文类型
    private String messageType;

    // 支付卡号
    private String cardNumber;

    // 有效期
    private String expiryDate;

    // 交易日期(yyyyMMdd)
    private String transactionDate;

    // 交易时间(HHmmss)
    private String transactionTime;

    // 交易总金额(单位为"分",如:250Baht，需要转换为25000)
    private String totalAmount;

    // 分期付款期数
    private String installmentTerms;

    // 首期分期金额(单位为"分",如:250Baht, 需要转换为25000)
    private String firstInstallmentAmount;

    // 2轨
    private String trackData;

    // 机器编号(只取机器编号的后3位，不足3位左补0)
    private String cashRegisterID;

    // POS输入方式
    private String posEntryMode;

    // 交货凭证号码
    private String deliveryDemoNumber;

    // 商品描述
    private String description;

    // 额外数据(不填写时补空白字符)
    private String additionalData;

    // 门店
    private String mkt;

    // ERP编码
    private String erpCode;

    // 订单流水号
    private String flowNo;

    public String getFlowNo() {
        return flowNo;
    }

    public void setFlowNo(String flowNo) {
        this.flowNo = flowNo;
    }

    public String getMkt() {
        return mkt;
    }

    public void setMkt(String mkt) {
        this.mkt = mkt;
    }

    public String getErpCode() {
        return erpCode;
    }

    public void setErpCode(String erpCode) {
        this.erpCode = erpCode;
    }

    public String getMessageType() {
        return messageType;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public void setExpiryDate(String expiryDate) {
        this.expiryDate = expiryDate;
    }

    public String getTransactionDate() {
        return transactionDate;
    }

    public void setTransactionDate(String transactionDate) {
        this.transactionDate = transactionDate;
    }

    public String getTransactionTime() {
        return transactionTime;
    }

    public void setTransactionTime(String transactionTime) {
        this.transactionTime = transactionTime;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public String getInstallmentTerms() {
        return installmentTerms;
    }

    public void setInstallmentTerms(String installmentTerms) {
        this.installmentTerms = installmentTerms;
    }

    public String getFirstInstallmentAmount() {
        return firstInstallmentAmount;
    }

    public void setFirstInstallmentAmount(String firstInstallmentAmount) {
        this.firstInstallmentAmount = firstInstallmentAmount;
    }

    public String getTrackData() {
        return trackData;
    }

    public void setTrackData(String trackData) {
        this.trackData = trackData;
    }

    public String getCashRegisterID() {
        return cashRegisterID;
    }

    public void setCashRegisterID(String cashRegisterID) {
        this.cashRegisterID = cashRegisterID;
    }

    public String getPosEntryMode() {
        return posEntryMode;
    }

    public void setPosEntryMode(String posEntryMode) {
        this.posEntryMode = posEntryMode;
    }

    public String getDeliveryDemoNumber() {
        return deliveryDemoNumber;
    }

    public void setDeliveryDemoNumber(String deliveryDemoNumber) {
        this.deliveryDemoNumber = deliveryDemoNumber;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getAdditionalData() {
        return additionalData;
    }

    public void setAdditionalData(String additionalData) {
        this.additionalData = additionalData;
    }

    /**
     * Returns a new object built from cipPayIn and cacheModel and never reads the fields of the
     * instance it is called on. Track data and terminal number must be non-null and the goods list
     * non-empty, since each is dereferenced or indexed without a check.
     */
    public AcsPayIn transfer(CipPayIn cipPayIn, CacheModel cacheModel) {
        AcsPayIn acsPayIn = new AcsPayIn();
        acsPayIn.setCardNumber(cipPayIn.getPayNo());
        acsPayIn.setExpiryDate(cipPayIn.getExpiryDate());
        // Amounts are scaled by 100 and rounded, so 12.5 becomes "1250"; padding to width waits
        // until formatFields.
        acsPayIn.setTotalAmount(doubleToString(cipPayIn.getAmount() , 100));
        acsPayIn.setInstallmentTerms(cipPayIn.getInstallmentTerms() + "");
        acsPayIn.setFirstInstallmentAmount(doubleToString(cipPayIn.getFirstInstallmentAmount() , 100));
        // Every '=' in the track data becomes 'D'. '=' is not a regex metacharacter, so replaceAll
        // acts as a literal replace here.
        acsPayIn.setTrackData(cipPayIn.getTrackData().replaceAll("=", "D"));
        // Longer terminal numbers keep only their last three characters: "POS0123" has length 7,
        // so start is 4 and the result is "123". Shorter ones are kept whole and padded in
        // formatFields.
        if (cipPayIn.getTerminalNo().length() > 3) {
            int end = cipPayIn.getTerminalNo().length();
            int start = end - 3;
            acsPayIn.setCashRegisterID(cipPayIn.getTerminalNo().substring(start, end));
        } else {
            acsPayIn.setCashRegisterID(cipPayIn.getTerminalNo());
        }
        acsPayIn.setMessageType(cipPayIn.getMessageType());
        acsPayIn.setPosEntryMode(cipPayIn.getPosEntryMode());
        acsPayIn.setDeliveryDemoNumber(cipPayIn.getDeliveryMemoNumber());
        // The description comes only from the first goods line's English name, and an empty goods
        // list throws IndexOutOfBoundsException here.
        acsPayIn.setDescription(cacheModel.getGoodsList().get(0).getEngName());
        acsPayIn.setAdditionalData(cipPayIn.getAdditionalData());
        // The flow number is the order's bill number from the cache. mkt and erpCode are not
        // filled by this method.
        acsPayIn.setFlowNo(cacheModel.getOrder().getYpopBillNo());
        // Must come last, because it pads the values set above and overwrites transactionDate and
        // transactionTime with the current time.
        acsPayIn.formatFields();
        return acsPayIn;
    }

    /**
     * Multiplies by dec and rounds to the nearest whole number with Math.round instead of
     * truncating, because doubles often land just below the exact value. For example, 0.29 * 100
     * is 28.999999999999996, which rounds to 29 where a plain cast would give 28. The result is
     * narrowed to int, so the scaled value must fit in an int.
     */
    public String doubleToString(double num , int dec){
        int numInt = (int) Math.round(num * dec);
        String numStr = numInt + "";
        return numStr;
    }

    // 字段赋值
    public void formatFields(){

        // yyyyMMdd + HHmmss
        DateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        // One Date is formatted once and then split, so date and time always come from the same
        // instant. Two separate reads of the clock could straddle midnight and pair a new date
        // with an old time. The first eight characters are the date and the rest the time.
        String dateTime = simpleDateFormat.format(new Date());
        this.transactionDate = dateTime.substring(0, 8);
        this.transactionTime = dateTime.substring(8);

        // Amounts, terms and the register ID are padded on the left with '0', and most text fields
        // on the right with spaces. The int argument is that field's width.
        this.totalAmount = Convert.padLeft(this.totalAmount, '0', 9);
        this.installmentTerms = Convert.padLeft(this.installmentTerms, '0', 2);
        this.firstInstallmentAmount = Convert.padLeft(this.firstInstallmentAmount, '0', 7);
        this.cashRegisterID = Convert.padLeft(this.cashRegisterID, '0', 3);
        // The delivery number is padded on the left with spaces, unlike description and
        // additionalData, which are padded on the right.
        this.deliveryDemoNumber = Convert.padLeft(this.deliveryDemoNumber, ' ', 7);
        this.description = Convert.padRight(this.description, ' ', 120);
        this.additionalData = Convert.padRight(this.additionalData, ' ', 50);
        // The card number is padded on the right, and with '0' rather than spaces.
        this.cardNumber = Convert.padRight(this.cardNumber, '0', 16);
    }
}
