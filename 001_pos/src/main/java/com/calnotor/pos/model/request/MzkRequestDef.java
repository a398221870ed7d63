/*
 * Stored-value card request built from an MzkIn: the copying constructor maps its order number,
 * terminal, operator, invoice, amount, card number and password onto public v-prefixed string
 * fields, converting the amount to cents. A static ref array lists field names, and clone gives a
 * shallow copy, which is enough because every instance field is a String.
 */
package com.calnotor.pos.model.request;

import com.calnotor.pos.model.response.MzkResultDef;

import java.io.Serializable;

/**
 * 储值卡请求实体
 */
public class MzkRequestDef implements Cloneable, Serializable {
    private static final long serialVersionUID = 1L;

    // 需要加toString的字段
    public static String ref[] = new String[] { "vseqno", "vtype", "vtermno", "vsyyh", "vinvno", "vamount", "vtrack2",
            "vtrack3", "vpasswd", "vmemo" };

    // 流水号
    public String vseqno;

    // 交易类型
    public String vtype;

    // 终端号
    public String vtermno;

    // 收银员号
    public String vsyyh;

    // 小票号
    public String vinvno;

    // 交易金额:单位是分
    public String vamount;

    // 磁道二信息:卡号
    public String vtrack2;

    // 磁道三信息:预留
    public String vtrack3;

    // 用户密码
    public String vpasswd;

    // 业务备注
    public String vmemo;

    // 预留字段
    public String vadjustseq = "0";

    public MzkRequestDef() {
    }

    public MzkRequestDef(MzkIn in) {
        super();
        // vtype is not set here and stays null, while vadjustseq keeps its initializer 0; a null
        // invoice number or password becomes an empty string.
        this.vseqno = in.getOrderNo();
        this.vtermno = in.getMzkTerminalNo();
        this.vsyyh = in.getTerminalOperator();
        this.vinvno = in.getInvno() == null ? "" : in.getInvno();
        // Math.round absorbs binary fraction error before narrowing: 0.29 times 100 is
        // 28.999999999999996, which rounds to 29 instead of truncating to 28. The cent count must
        // fit in an int, so amounts must stay at or below 21474836.47.
        this.vamount = String.valueOf((int) Math.round(in.getAmount() * 100));
        this.vtrack2 = in.getCardNo();
        this.vtrack3 = "";
        this.vpasswd = in.getPasswd() == null ? "" : in.getPasswd();
        this.vmemo = "";
    }

    @Override
    public Object clone() {
        try {
            // The class implements Cloneable, so super.clone does not throw here and the catch
            // that returns this is not reached.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            return this;
        }
    }

    public static String[] getRef() {
        return ref;
    }

    /**
     * ref is a static array shared by all instances, so setRef changes it for every request
     * object.
     */
    public static void setRef(String[] ref) {
        MzkRequestDef.ref = ref;
    }

    public String getVseqno() {
        return vseqno;
    }

    public void setVseqno(String vseqno) {
        this.vseqno = vseqno;
    }

    public String getVtype() {
        return vtype;
    }

    public void setVtype(String vtype) {
        this.vtype = vtype;
    }

    public String getVtermno() {
        return vtermno;
    }

    public void setVtermno(String vtermno) {
        this.vtermno = vtermno;
    }

    public String getVsyyh() {
        return vsyyh;
    }

    public void setVsyyh(String vsyyh) {
        this.vsyyh = vsyyh;
    }

    public String getVinvno() {
        return vinvno;
    }

    public void setVinvno(String vinvno) {
        this.vinvno = vinvno;
    }

    public String getVamount() {
        return vamount;
    }

    public void setVamount(String vamount) {
        this.vamount = vamount;
    }

    public String getVtrack2() {
        return vtrack2;
    }

    public void setVtrack2(String vtrack2) {
        this.vtrack2 = vtrack2;
    }

    public String getVtrack3() {
        return vtrack3;
    }

    public void setVtrack3(String vtrack3) {
        this.vtrack3 = vtrack3;
    }

    public String getVpasswd() {
        return vpasswd;
    }

    public void setVpasswd(String vpasswd) {
        this.vpasswd = vpasswd;
    }

    public String getVmemo() {
        return vmemo;
    }

    public void setVmemo(String vmemo) {
        this.vmemo = vmemo;
    }

    public static void main(String args[]) {
        // Joins the names in MzkResultDef.ref, not this class's ref, each prefixed with a comma,
        // so the output starts with a comma and an empty array prints an empty line.
        String joined = "";
        for (String s : MzkResultDef.ref) {
            joined += ("," + s);
        }

        System.out.println(joined);

    }

}
