/*
 * Builds the fixed-layout text message for exchange code 05, which refers back to an earlier
 * document, its creation time and its amount. The constructor copies every value from a JSON
 * object. Unlike the other request classes, it stamps no creation time of its own, so the message
 * ends with money. toString writes messageLen, the exchange code, payType, and the remaining
 * fields through Convert.increaseChar with a space filler.
 */
package com.calnotor.pos.pay.model.allVpay.request;

import com.alibaba.fastjson.JSONObject;
import com.calnotor.pos.pay.model.allVpay.PayCommon;
import com.calnotor.pos.util.Convert;

public class RepealPayRequest extends PayCommon{
    String messageLen;
    String exchangeCode;
    String payType;
    String payShopCode;
    String terminalOperator;
    String terminalNo;
    String terminalSno;
    String idSheetNo;
    String originalIdSheetNo;
    String originalCreateTime;
    String money;

    {
        // The header 000218 is the body length when payType is two characters and each
        // increaseChar call yields its width: 2 + 2 + 4×15 + 64 + 64 + 14 + 12 = 218, with no
        // trailing timestamp.
        messageLen = "000218";
        exchangeCode = "05";
    }

    /**
     * Missing keys leave fields null, since JSONObject.getString returns null for absent keys; a
     * null payType is appended as the text null.
     */
    public RepealPayRequest(JSONObject data){
        setPayType(data.getString("payType"));
        setPayShopCode(data.getString("payShopCode"));
        setTerminalNo(data.getString("terminalNo"));
        setTerminalOperator(data.getString("terminalOperator"));
        setTerminalSno(data.getString("terminalSno"));
        setIdSheetNo(data.getString("idSheetNo"));
        setOriginalIdSheetNo(data.getString("originalIdSheetNo"));
        // originalCreateTime must come from the caller, because this class generates no time
        // itself.
        setOriginalCreateTime(data.getString("originalCreateTime"));
        setMoney(data.getString("money"));
    }

    public String getMessageLen() {
        return messageLen;
    }

    public void setMessageLen(String messageLen) {
        this.messageLen = messageLen;
    }

    public String getExchangeCode() {
        return exchangeCode;
    }

    public void setExchangeCode(String exchangeCode) {
        this.exchangeCode = exchangeCode;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getPayShopCode() {
        return payShopCode;
    }

    public void setPayShopCode(String payShopCode) {
        this.payShopCode = payShopCode;
    }

    public String getTerminalOperator() {
        return terminalOperator;
    }

    public void setTerminalOperator(String terminalOperator) {
        this.terminalOperator = terminalOperator;
    }

    public String getTerminalNo() {
        return terminalNo;
    }

    public void setTerminalNo(String terminalNo) {
        this.terminalNo = terminalNo;
    }

    public String getTerminalSno() {
        return terminalSno;
    }

    public void setTerminalSno(String terminalSno) {
        this.terminalSno = terminalSno;
    }

    public String getIdSheetNo() {
        return idSheetNo;
    }

    public void setIdSheetNo(String idSheetNo) {
        this.idSheetNo = idSheetNo;
    }

    public String getOriginalIdSheetNo() {
        return originalIdSheetNo;
    }

    public void setOriginalIdSheetNo(String originalIdSheetNo) {
        this.originalIdSheetNo = originalIdSheetNo;
    }

    public String getOriginalCreateTime() {
        return originalCreateTime;
    }

    public void setOriginalCreateTime(String originalCreateTime) {
        this.originalCreateTime = originalCreateTime;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    @Override
    public String toString() {
        // messageLen is written verbatim, so a value set through setMessageLen replaces the header
        // unchecked.
        StringBuffer sb = new StringBuffer(messageLen);
        sb.append(exchangeCode);
        sb.append(payType);
        sb.append(Convert.increaseChar(payShopCode,SPACE_SYMBOL,15));
        sb.append(Convert.increaseChar(terminalOperator,SPACE_SYMBOL,15));
        sb.append(Convert.increaseChar(terminalNo,SPACE_SYMBOL,15));
        sb.append(Convert.increaseChar(terminalSno,SPACE_SYMBOL,15));
        sb.append(Convert.increaseChar(idSheetNo,SPACE_SYMBOL,64));
        sb.append(Convert.increaseChar(originalIdSheetNo,SPACE_SYMBOL,64));
        sb.append(Convert.increaseChar(originalCreateTime,SPACE_SYMBOL,14));
        // money is the last field, and the 218 total counts nothing after it.
        sb.append(Convert.increaseChar(money,SPACE_SYMBOL,12));
        return sb.toString();
    }
}
