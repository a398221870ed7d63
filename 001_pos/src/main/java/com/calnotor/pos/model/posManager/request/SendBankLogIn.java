/*
 * Carries one payment record for upload as sixteen instance fields, mostly strings plus the two
 * doubles je and vbal. Every accessor stores or returns its field as given, with no validation,
 * trimming or conversion. An unset string reads as null and an unset double as 0.0.
 */
package com.calnotor.pos.model.posManager.request;

/**
 * 上送单据的支付信息 - 入参
 */
public class SendBankLogIn {

    private static final long serialVersionUID = 1L;

    private String erpCode; // 系统集团号 - *
    private String mkt;
    private String syjh; // 系统机号 - *
    private String syyh; // 系统员号 - *
    /**
     * Kept as a plain String. The pattern in the comment is neither parsed nor enforced here, so a
     * value in any other layout is stored unchanged, and any parsing falls to whoever reads it.
     */
    private String rqsj; // 日期时间 - *，格式：2018-01-01 13:00:00
    private String fphm; // 发票号码 - *
    private String type; // 支付类型 - *
    /**
     * A primitive double, so it can never be null, and an amount that was never set cannot be told
     * from a real 0.0. Being binary floating point, a sum such as 0.1 + 0.2 gives
     * 0.30000000000000004, so exact money totals need rounding by the caller.
     */
    private double je; // 金额 - *
    private String cardno; // 卡号 - *
    private String trace; // 流水号 - *
    private String bankinfo;
    private String retmsg; // 返回值的信息
    private String retbz; // 返回值
    private String termno; // 终端号
    /**
     * Also a primitive double with a 0.0 default, so a missing balance cannot be told apart from a
     * zero balance.
     */
    private double vbal; // 余额
    private String payCode; // 支付代码

    public String getRetmsg() {
        return retmsg;
    }

    public void setRetmsg(String retmsg) {
        this.retmsg = retmsg;
    }

    public String getRetbz() {
        return retbz;
    }

    public void setRetbz(String retbz) {
        this.retbz = retbz;
    }

    public String getTermno() {
        return termno;
    }

    public void setTermno(String termno) {
        this.termno = termno;
    }

    public double getVbal() {
        return vbal;
    }

    public void setVbal(double vbal) {
        this.vbal = vbal;
    }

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

    public String getRqsj() {
        return rqsj;
    }

    public void setRqsj(String rqsj) {
        this.rqsj = rqsj;
    }

    public String getFphm() {
        return fphm;
    }

    public void setFphm(String fphm) {
        this.fphm = fphm;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public double getJe() {
        return je;
    }

    public void setJe(double je) {
        this.je = je;
    }

    public String getCardno() {
        return cardno;
    }

    public void setCardno(String cardno) {
        this.cardno = cardno;
    }

    public String getTrace() {
        return trace;
    }

    public void setTrace(String trace) {
        this.trace = trace;
    }

    public String getBankinfo() {
        return bankinfo;
    }

    public void setBankinfo(String bankinfo) {
        this.bankinfo = bankinfo;
    }

    public String getPayCode() {
        return payCode;
    }

    public void setPayCode(String payCode) {
        this.payCode = payCode;
    }
}
