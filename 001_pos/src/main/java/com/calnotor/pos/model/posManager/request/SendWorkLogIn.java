/*
 * Holds one cashier work-log entry as a mutable bean. Each field has a plain getter and setter
 * with no checks, so the strings start as null and count and amount start at 0.0. The class is
 * Serializable and Cloneable, and clone returns a field-by-field copy made by Object.clone.
 */
package com.calnotor.pos.model.posManager.request;

import java.io.Serializable;

/**
 * 上送收银工作日志 - 入参
 */
public class SendWorkLogIn implements Serializable, Cloneable {

    /**
     * Fixed at 1 so that instances serialized earlier can still be read after compatible changes;
     * changing this value makes older serialized data fail with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    private String erpCode; // 集团号
    private String mkt; // 门店号
    private String syjh; // 机号
    private String syyh; // 员号
    private String billno; // 小票号
    private String posId; // 流水号
    private String rowno; // 行号
    /**
     * Kept as plain text; nothing in this class parses or checks the format.
     */
    private String rqsj; // 日期时间 yyyy-MM-dd HH:mm:ss
    private String logtype; // 日志类型
    private String logdesc; // 日志描述
    private String goodsCode; // 商品编码
    private String goodsName; // 商品名称
    /**
     * count and amount are primitive doubles, so a value that was never set reads as 0.0 rather
     * than null.
     */
    private double count; // 数量
    private double amount; // 金额
    private String authorizeGh; // 授权工号

    public String getErpCode() {
        return erpCode;
    }

    public void setErpCode(String erpCode) {
        this.erpCode = erpCode;
    }

    public String getMkt() {
        return mkt;
    }

    public void setMkt(String mkt) {
        this.mkt = mkt;
    }

    public String getSyjh() {
        return syjh;
    }

    public void setSyjh(String syjh) {
        this.syjh = syjh;
    }

    public String getSyyh() {
        return syyh;
    }

    public void setSyyh(String syyh) {
        this.syyh = syyh;
    }

    public String getBillno() {
        return billno;
    }

    public void setBillno(String billno) {
        this.billno = billno;
    }

    public String getPosId() {
        return posId;
    }

    public void setPosId(String posId) {
        this.posId = posId;
    }

    public String getRowno() {
        return rowno;
    }

    public void setRowno(String rowno) {
        this.rowno = rowno;
    }

    public String getRqsj() {
        return rqsj;
    }

    public void setRqsj(String rqsj) {
        this.rqsj = rqsj;
    }

    public String getLogtype() {
        return logtype;
    }

    public void setLogtype(String logtype) {
        this.logtype = logtype;
    }

    public String getLogdesc() {
        return logdesc;
    }

    public void setLogdesc(String logdesc) {
        this.logdesc = logdesc;
    }

    public String getGoodsCode() {
        return goodsCode;
    }

    public void setGoodsCode(String goodsCode) {
        this.goodsCode = goodsCode;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public double getCount() {
        return count;
    }

    public void setCount(double count) {
        this.count = count;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public String getAuthorizeGh() {
        return authorizeGh;
    }

    public void setAuthorizeGh(String authorizeGh) {
        this.authorizeGh = authorizeGh;
    }

    /**
     * Object.clone copies each field by value, so the copy shares the same String instances.
     * Strings are immutable, so setting a field on one object never changes the other. The
     * CloneNotSupportedException cannot arise because the class implements Cloneable, but callers
     * must still catch or declare it.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
