/*
 * Turns one GBK fixed-width reply string into header fields and, in each subclass, a body for one
 * kind of trade. The base constructor encodes the reply to bytes and reads the common header
 * through next. The subclass constructor then calls next for its own fields, sharing the byte
 * cursor pos, so its calls must follow the wire order exactly. The four balance fields are not
 * parsed from the reply; they stay null until a caller sets them.
 */
package com.calnotor.pos.pay.model.allVpay.response;

import java.io.Serializable;
import java.nio.charset.Charset;

/**
 * AllVPay 网关应答的公共部分。应答与请求同为 GBK 定长文本，宽度按 GBK 字节计，
 * 文本字段右补空格（解析时去掉首尾空格），超出应答长度的字段取空串：
 * <pre>
 * messageLen(6, 其后字节数, 左补 0) · exchangeCode(2, 同请求 01-05) · payType(2)
 * · returnCode(10, 通讯结果 SUCCESS/FAIL) · businessResult(10, 业务结果 SUCCESS/FAIL) · returnMsg(64, 失败说明)
 * · payShopCode(15) · terminalNo(15) · terminalSno(15) · idSheetNo(64, 同请求)
 * 之后按交易码（金额均为分，优惠为元）：
 *   01 支付      money(12) · discounts(12, 商户优惠) · otherDiscounts(12, 渠道优惠) · payTime(14)      messageLen 000247
 *   02 支付查询  money(12) · payTime(14)                                                           messageLen 000223
 *   03 退款      originalIdSheetNo(64) · refundMoney(12) · refundTime(14)                           messageLen 000287
 *   04 退款查询  originalIdSheetNo(64) · refundMoney(12) · refundTime(14)                           messageLen 000287
 *   05 撤销      originalIdSheetNo(64) · money(12)                                                  messageLen 000273
 * </pre>
 */
public abstract class AllVPayResponse implements Serializable {

    private static final long serialVersionUID = 1L;
    private static final Charset GBK = Charset.forName("GBK");

    /**
     * These two fields are only needed while constructors run. Being transient, bytes is null
     * after deserialization, so next must not be called on a deserialized object.
     */
    private transient byte[] bytes;
    private transient int pos;

    private String messageLen;
    private String exchangeCode;
    private String payType;
    private String returnCode;
    private String businessResult;
    private String returnMsg;
    private String payShopCode;
    private String terminalNo;
    private String terminalSno;
    private String idSheetNo;
    // 订单余额：支付、退款成功后由调用方回填，随应答返回前台
    private Double remainValue;// 剩余费用
    private Double oughtPay;// 应付金额
    private Double overageValue;// 溢出值
    private Double existPay;// 已支付金额

    /**
     * 解析公共部分；子类随后用 next 依次读取各自的字段
     */
    protected AllVPayResponse(String reply) {
        // A null reply becomes an empty array, so every field, header and body alike, reads as "".
        bytes = null == reply ? new byte[0] : reply.getBytes(GBK);
        // The header spans 6+2+2+10+10+64+15+15+15+64 = 203 bytes, so subclasses start reading at
        // byte 203. messageLen counts the 197 header bytes after itself plus the body.
        messageLen = next(6);
        exchangeCode = next(2);
        payType = next(2);
        returnCode = next(10);
        businessResult = next(10);
        returnMsg = next(64);
        payShopCode = next(15);
        terminalNo = next(15);
        terminalSno = next(15);
        idSheetNo = next(64);
    }

    /**
     * 读取下一个宽度为 width 字节的字段
     */
    protected String next(int width) {
        // Clamping both ends keeps a short reply from throwing: with a 100-byte reply, payShopCode
        // (bytes 94-109) yields only bytes 94-100, and every later field yields "".
        int start = Math.min(pos, bytes.length);
        int end = Math.min(pos + width, bytes.length);
        // pos advances by the full width even past the end, so later offsets stay where the layout
        // puts them.
        pos += width;
        return new String(bytes, start, end - start, GBK).trim();
    }

    public String getMessageLen() {
        return messageLen;
    }

    public String getExchangeCode() {
        return exchangeCode;
    }

    public String getPayType() {
        return payType;
    }

    public String getReturnCode() {
        return returnCode;
    }

    public String getBusinessResult() {
        return businessResult;
    }

    public String getReturnMsg() {
        return returnMsg;
    }

    public String getPayShopCode() {
        return payShopCode;
    }

    public String getTerminalNo() {
        return terminalNo;
    }

    public String getTerminalSno() {
        return terminalSno;
    }

    public String getIdSheetNo() {
        return idSheetNo;
    }

    public Double getRemainValue() {
        return remainValue;
    }

    /**
     * Takes a primitive, so once set the value cannot go back to null; the getter returns null
     * only before the first set.
     */
    public void setRemainValue(double remainValue) {
        this.remainValue = remainValue;
    }

    public Double getOughtPay() {
        return oughtPay;
    }

    public void setOughtPay(double oughtPay) {
        this.oughtPay = oughtPay;
    }

    public Double getOverageValue() {
        return overageValue;
    }

    public void setOverageValue(double overageValue) {
        this.overageValue = overageValue;
    }

    public Double getExistPay() {
        return existPay;
    }

    public void setExistPay(double existPay) {
        this.existPay = existPay;
    }
}
