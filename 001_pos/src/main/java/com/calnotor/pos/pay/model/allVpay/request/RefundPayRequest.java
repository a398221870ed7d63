/*
 * Builds the fixed-layout text message for a refund, exchange code 03. It names the original
 * document and its creation time, along with the original amount and the refund amount. The
 * constructor copies those values from a JSON object and stamps a new creation time through
 * AllVPayTools.getTime(). toString writes messageLen, the exchange code, payType, and each
 * remaining field through Convert.increaseChar with a space filler.
 */
package com.calnotor.pos.pay.model.allVpay.request;

import com.alibaba.fastjson.JSONObject;
import com.calnotor.pos.pay.AllVPayTools;
import com.calnotor.pos.pay.model.allVpay.PayCommon;
import com.calnotor.pos.util.Convert;

public class RefundPayRequest extends PayCommon{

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
    String refundMoney;
    String createTime;

    {
        // The header 000244 is the body length when payType is two characters and each
        // increaseChar call yields its width: 2 + 2 + 4×15 + 64 + 64 + 14 + 12 + 12 + 14 = 244.
        // Adding or widening a field means changing this literal too.
        messageLen = "000244";
        exchangeCode = "03";
    }

    public RefundPayRequest(JSONObject data){
        setPayType(data.getString("payType"));
        setPayShopCode(data.getString("payShopCode"));
        setTerminalOperator(data.getString("terminalOperator"));
        setTerminalNo(data.getString("terminalNo"));
        setTerminalSno(data.getString("terminalSno"));
        setIdSheetNo(data.getString("idSheetNo"));
        setOriginalIdSheetNo(data.getString("originalIdSheetNo"));
        // originalCreateTime is copied from the input, while createTime is generated below; both
        // go into fields of width 14.
        setOriginalCreateTime(data.getString("originalCreateTime"));
        setMoney(data.getString("money"));
        // money and refundMoney are stored as the input strings, without parsing or comparison.
        setRefundMoney(data.getString("refundMoney"));
        // The new creation time is fixed at construction, so serializing later still sends the
        // construction time.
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

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getRefundMoney() {
        return refundMoney;
    }

    public void setRefundMoney(String refundMoney) {
        this.refundMoney = refundMoney;
    }


    @Override
    public String toString() {
        // messageLen is emitted as is, so a value from setMessageLen replaces the header without
        // any check against the body.
        StringBuffer sb = new StringBuffer(messageLen);
        sb.append(exchangeCode);
        // payType goes in unpadded, so a length other than two characters shifts every later field
        // and breaks the 244 total.
        sb.append(payType);
        sb.append(Convert.increaseChar(payShopCode,SPACE_SYMBOL,15));
        sb.append(Convert.increaseChar(terminalOperator,SPACE_SYMBOL,15));
        sb.append(Convert.increaseChar(terminalNo,SPACE_SYMBOL,15));
        sb.append(Convert.increaseChar(terminalSno,SPACE_SYMBOL,15));
        sb.append(Convert.increaseChar(idSheetNo,SPACE_SYMBOL,64));
        sb.append(Convert.increaseChar(originalIdSheetNo,SPACE_SYMBOL,64));
        sb.append(Convert.increaseChar(originalCreateTime,SPACE_SYMBOL,14));
        sb.append(Convert.increaseChar(money,SPACE_SYMBOL,12));
        sb.append(Convert.increaseChar(refundMoney,SPACE_SYMBOL,12));
        sb.append(Convert.increaseChar(createTime,SPACE_SYMBOL,14));
        return sb.toString();
    }
}
