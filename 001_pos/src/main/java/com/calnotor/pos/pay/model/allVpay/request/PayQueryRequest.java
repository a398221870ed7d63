/*
 * Builds the fixed-layout text message for a payment query, exchange code 02. The constructor
 * copies the shop, terminal and document fields from a JSON object and stamps the creation time.
 * toString then joins a six-character header, the exchange code, payType, and each remaining field
 * run through Convert.increaseChar with a space filler and a set width.
 */
package com.calnotor.pos.pay.model.allVpay.request;

import com.alibaba.fastjson.JSONObject;
import com.calnotor.pos.pay.AllVPayTools;
import com.calnotor.pos.pay.model.allVpay.PayCommon;
import com.calnotor.pos.util.Convert;

public class PayQueryRequest extends PayCommon{

    String messageLen;
    String exchangeCode;
    String payType;
    String payShopCode;
    String terminalOperator;
    String terminalNo;
    String terminalSno;
    String idSheetNo;
    String createTime;


    {
        // Instance initializers run before the constructor body, so every query starts with code
        // 02, and setExchangeCode can still replace it.
        exchangeCode = "02";
    }

    public PayQueryRequest(JSONObject data){
        setPayType(data.getString("payType"));
        setPayShopCode(data.getString("payShopCode"));
        setTerminalNo(data.getString("terminalNo"));
        setTerminalOperator(data.getString("terminalOperator"));
        setTerminalSno(data.getString("terminalSno"));
        setIdSheetNo(data.getString("idSheetNo"));
        // The time is taken from AllVPayTools.getTime() when the object is built, not when
        // toString runs, so a request serialized later still carries its construction time.
        setCreateTime(AllVPayTools.getTime());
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

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    @Override
    public String toString() {
        // The header is the literal 000142 rather than messageLen. It matches the rest of the
        // message if payType is two characters and each increaseChar call yields exactly its
        // width: 2 + 2 + 4×15 + 64 + 14 = 142.
        StringBuffer sb = new StringBuffer("000142");
        sb.append(exchangeCode);
        sb.append(payType);
        sb.append(Convert.increaseChar(payShopCode,SPACE_SYMBOL,15));
        sb.append(Convert.increaseChar(terminalOperator,SPACE_SYMBOL,15));
        sb.append(Convert.increaseChar(terminalNo,SPACE_SYMBOL,15));
        sb.append(Convert.increaseChar(terminalSno,SPACE_SYMBOL,15));
        sb.append(Convert.increaseChar(idSheetNo,SPACE_SYMBOL,64));
        sb.append(Convert.increaseChar(createTime,SPACE_SYMBOL,14));
        return sb.toString();
    }
}
