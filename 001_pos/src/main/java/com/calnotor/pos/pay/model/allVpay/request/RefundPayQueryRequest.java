/*
 * Builds the fixed-layout text message for a refund query, exchange code 04, that refers to an
 * earlier document through originalIdSheetNo. The constructor copies the shop, terminal and
 * document fields from a JSON object and stamps the creation time. toString writes messageLen, the
 * exchange code, payType, and the remaining fields through Convert.increaseChar with a space
 * filler.
 */
package com.calnotor.pos.pay.model.allVpay.request;

import com.alibaba.fastjson.JSONObject;
import com.calnotor.pos.pay.AllVPayTools;
import com.calnotor.pos.pay.model.allVpay.PayCommon;
import com.calnotor.pos.util.Convert;

public class RefundPayQueryRequest extends PayCommon{

    String messageLen;
    String exchangeCode;
    String payType;
    String payShopCode;
    String terminalOperator;
    String terminalNo;
    String terminalSno;
    String idSheetNo;
    String originalIdSheetNo;
    String createTime;


    {
        // The default header 000206 equals the body length when payType is two characters and each
        // increaseChar call yields its width: 2 + 2 + 4×15 + 64 + 64 + 14 = 206. Both values are
        // set before the constructor body runs.
        messageLen = "000206";
        exchangeCode = "04";
    }

    public RefundPayQueryRequest(JSONObject data){
        setPayType(data.getString("payType"));
        setPayShopCode(data.getString("payShopCode"));
        setTerminalNo(data.getString("terminalNo"));
        setTerminalOperator(data.getString("terminalOperator"));
        setTerminalSno(data.getString("terminalSno"));
        setIdSheetNo(data.getString("idSheetNo"));
        setOriginalIdSheetNo(data.getString("originalIdSheetNo"));
        // The timestamp is taken at construction, so it reflects when the object was built rather
        // than when toString runs.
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

    public String getOriginalIdSheetNo() {
        return originalIdSheetNo;
    }

    public void setOriginalIdSheetNo(String originalIdSheetNo) {
        this.originalIdSheetNo = originalIdSheetNo;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    @Override
    public String toString() {
        // messageLen is written verbatim, so any value given to setMessageLen replaces the header
        // without being checked against the body.
        StringBuffer sb = new StringBuffer(messageLen);
        sb.append(exchangeCode);
        // payType is appended unpadded, so a length other than two characters shifts every later
        // field away from the 206 total.
        sb.append(payType);
        sb.append(Convert.increaseChar(payShopCode,SPACE_SYMBOL,15));
        sb.append(Convert.increaseChar(terminalOperator,SPACE_SYMBOL,15));
        sb.append(Convert.increaseChar(terminalNo,SPACE_SYMBOL,15));
        sb.append(Convert.increaseChar(terminalSno,SPACE_SYMBOL,15));
        sb.append(Convert.increaseChar(idSheetNo,SPACE_SYMBOL,64));
        // The original document number gets the same width of 64 as idSheetNo.
        sb.append(Convert.increaseChar(originalIdSheetNo,SPACE_SYMBOL,64));
        sb.append(Convert.increaseChar(createTime,SPACE_SYMBOL,14));
        return sb.toString();

    }
}
