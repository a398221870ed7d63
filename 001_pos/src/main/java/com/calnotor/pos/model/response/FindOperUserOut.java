/*
 * Carries an operator's identity and permission settings as a flat response object. Its copy
 * constructor reads all thirty-seven values from an OperUser through that class's getters and
 * stores each one through this class's own setter. The result is a snapshot taken at construction,
 * so later edits to the OperUser do not reach it. The other members are plain get/set pairs with
 * no checks, conversions or derived values, and the class implements Serializable so instances can
 * be written with Java serialization.
 */
package com.calnotor.pos.model.response;

import com.calnotor.pos.model.OperUser;

import java.io.Serializable;

/**
 * Permission flags are kept as strings, with the field notes giving values such as 0 and 1 or on
 * and off, while rates and amounts are doubles. Nothing here parses or validates either kind, so
 * callers must compare the string values themselves.
 */
public class FindOperUserOut implements Serializable {
  
    private String cardno;  //员工编号
    private String gh;      //员工工号
    private String name;    //员工名称
    /**
     * Kept as raw text, with no parsing or format check in this class, so any comparison against a
     * date must convert it first.
     */
    private String maxdate; //允许登录的日期
    private String yyygz;   //是否允许使用防偏移功能
    private String isgrant; //是否过账
    /**
     * Both discount rates are primitive doubles, so an unset rate reads as 0.0 rather than null,
     * and a caller cannot tell a missing value from an actual zero.
     */
    private double privdpzkl;   //允许单品折扣
    private double privzpzkl;   //允许整单折扣
    private String privdy;      //是否允许重打小票 0或者 1
    private String privgj;      //是否允许改价
    private String privhc;      //是否允许挂单 0，1
    private String privqt1;      //b用户开钱箱权限 0,1
    private String privqt2;      //购物卡授权密码设置
    private String privqt3;      //电子称卡授权密码设置
    private String privqt4;      //服务器接口授权卡
    private String privqt5;      //临时购物卡授权密码
    private String privqt6;      //0,1是否允许修改精确度
    private String privqt7;      //0,1是否启用键盘录入
    private String privqt8;      //0,1备注权限（ 0不能编辑，1可编辑）
    private String privqt9;      //挂单调单方式(取单字段): on取不删除，off取时删除
    private String privqt10;     //优惠券授权卡卡号
    private String privqt11;    // 公共参数：PosScript  小票打印方式）
    /**
     * The class stores adjustLow and adjustUpper exactly as given and keeps no relation between
     * them, so a lower value above the upper one is accepted unchanged.
     */
    private double adjustLow;
    private double adjustUpper;
    private String privqx;  //是否重量秤
    private String privth;  //是否允许退货
    /**
     * Like the other double fields, this reads 0.0 when the object is built with the no-arg
     * constructor and never set.
     */
    private double privthje;    //一次退货的金额权限
    private String breakprice;  //允许破价0,1
    private String deductqx;    //抵现权限
    private String cashboxqx;   //下现权限
    private String putbillqx;   //交班权限
    private String tempcardqx;  //组装购物卡授权密码
    private String printzp; // 售完打印
    /**
     * The three privqtje values are stored as received, and this class applies neither the unit
     * nor the range the notes describe, so any scaling or limit check belongs to the caller.
     */
    private double privqtje3;    //权限金额3 权限需从拓展字段中 取公共参数：privqtje3单位为万，权限取值范围0~1
    private double privqtje4;    //权限金额4 权限需从拓展字段 中 取公共参数: privqtje4单位为万，权限取值范围0~1
    private double privqtje5;    //权限金额5 权限需从拓展字段 中 取公共参数:privqtje5单位为万，权限取值范围0~1
    /**
     * Held as a double, so it is copied and returned as a number rather than text, and it reads
     * 0.0 when never set.
     */
    private double storage;     //机构号

    public String getGh() {
        return gh;
    }

    public void setGh(String gh) {
        this.gh = gh;
    }

    public String getPrivqt11() {
        return privqt11;
    }

    public void setPrivqt11(String privqt11) {
        this.privqt11 = privqt11;
    }

    public double getPrivqtje3() {
        return privqtje3;
    }

    public void setPrivqtje3(double privqtje3) {
        this.privqtje3 = privqtje3;
    }

    public double getPrivqtje4() {
        return privqtje4;
    }

    public void setPrivqtje4(double privqtje4) {
        this.privqtje4 = privqtje4;
    }

    public double getPrivqtje5() {
        return privqtje5;
    }

    public void setPrivqtje5(double privqtje5) {
        this.privqtje5 = privqtje5;
    }

    public double getStorage() {
        return storage;
    }

    public void setStorage(double storage) {
        this.storage = storage;
    }

    public String getYyygz() {
        return yyygz;
    }

    public void setYyygz(String yyygz) {
        this.yyygz = yyygz;
    }

    public double getAdjustLow() {
        return adjustLow;
    }

    public void setAdjustLow(double adjustLow) {
        this.adjustLow = adjustLow;
    }

    public double getAdjustUpper() {
        return adjustUpper;
    }

    public void setAdjustUpper(double adjustUpper) {
        this.adjustUpper = adjustUpper;
    }

    public String getBreakprice() {
        return breakprice;
    }

    public void setBreakprice(String breakprice) {
        this.breakprice = breakprice;
    }

    public String getDeductqx() {
        return deductqx;
    }

    public void setDeductqx(String deductqx) {
        this.deductqx = deductqx;
    }

    public String getCashboxqx() {
        return cashboxqx;
    }

    public void setCashboxqx(String cashboxqx) {
        this.cashboxqx = cashboxqx;
    }

    public String getPutbillqx() {
        return putbillqx;
    }

    public void setPutbillqx(String putbillqx) {
        this.putbillqx = putbillqx;
    }

    public String getTempcardqx() {
        return tempcardqx;
    }

    public void setTempcardqx(String tempcardqx) {
        this.tempcardqx = tempcardqx;
    }

    public String getPrintzp() {
        return printzp;
    }

    public void setPrintzp(String printzp) {
        this.printzp = printzp;
    }

    public String getCardno() {
        return cardno;
    }

    public void setCardno(String cardno) {
        this.cardno = cardno;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMaxdate() {
        return maxdate;
    }

    public void setMaxdate(String maxdate) {
        this.maxdate = maxdate;
    }

    public String getIsgrant() {
        return isgrant;
    }

    public void setIsgrant(String isgrant) {
        this.isgrant = isgrant;
    }

    public double getPrivdpzkl() {
        return privdpzkl;
    }

    public void setPrivdpzkl(double privdpzkl) {
        this.privdpzkl = privdpzkl;
    }

    public double getPrivzpzkl() {
        return privzpzkl;
    }

    public void setPrivzpzkl(double privzpzkl) {
        this.privzpzkl = privzpzkl;
    }

    public String getPrivdy() {
        return privdy;
    }

    public void setPrivdy(String privdy) {
        this.privdy = privdy;
    }

    public String getPrivgj() {
        return privgj;
    }

    public void setPrivgj(String privgj) {
        this.privgj = privgj;
    }

    public String getPrivhc() {
        return privhc;
    }

    public void setPrivhc(String privhc) {
        this.privhc = privhc;
    }

    public String getPrivqt1() {
        return privqt1;
    }

    public void setPrivqt1(String privqt1) {
        this.privqt1 = privqt1;
    }

    public String getPrivqt2() {
        return privqt2;
    }

    public void setPrivqt2(String privqt2) {
        this.privqt2 = privqt2;
    }

    public String getPrivqt3() {
        return privqt3;
    }

    public void setPrivqt3(String privqt3) {
        this.privqt3 = privqt3;
    }

    public String getPrivqt4() {
        return privqt4;
    }

    public void setPrivqt4(String privqt4) {
        this.privqt4 = privqt4;
    }

    public String getPrivqt5() {
        return privqt5;
    }

    public void setPrivqt5(String privqt5) {
        this.privqt5 = privqt5;
    }

    public String getPrivqt6() {
        return privqt6;
    }

    public void setPrivqt6(String privqt6) {
        this.privqt6 = privqt6;
    }

    public String getPrivqt7() {
        return privqt7;
    }

    public void setPrivqt7(String privqt7) {
        this.privqt7 = privqt7;
    }

    public String getPrivqt8() {
        return privqt8;
    }

    public void setPrivqt8(String privqt8) {
        this.privqt8 = privqt8;
    }

    public String getPrivqt9() {
        return privqt9;
    }

    public void setPrivqt9(String privqt9) {
        this.privqt9 = privqt9;
    }

    public String getPrivqt10() {
        return privqt10;
    }

    public void setPrivqt10(String privqt10) {
        this.privqt10 = privqt10;
    }

    public String getPrivqx() {
        return privqx;
    }

    public void setPrivqx(String privqx) {
        this.privqx = privqx;
    }

    public String getPrivth() {
        return privth;
    }

    public void setPrivth(String privth) {
        this.privth = privth;
    }

    public double getPrivthje() {
        return privthje;
    }

    public void setPrivthje(double privthje) {
        this.privthje = privthje;
    }

    /**
     * Once another constructor is declared, Java supplies no default one, so this is what allows
     * an empty instance to be created and filled through the setters. Strings start as null and
     * doubles start as 0.0.
     */
    public FindOperUserOut(){ }

    /**
     * Requires a non-null operUser, because the first statement calls getCardno on it, and a null
     * throws NullPointerException before any field is set. Each setter is called exactly once,
     * covering every field of the class, so a field added later needs its own line here or it
     * stays at its default in copied objects. Values go through the setters rather than straight
     * into the fields, so any logic later added to a setter also runs during the copy.
     */
    public FindOperUserOut(OperUser operUser){ //初始化密码权限
        this.setCardno(operUser.getCardno());
        this.setGh(operUser.getGh());
        this.setYyygz(operUser.getYyygz());
        this.setIsgrant(operUser.getIsgrant());
        this.setMaxdate(operUser.getMaxdate());
        this.setName(operUser.getName());
        this.setPrivdpzkl(operUser.getPrivdpzkl());
        this.setPrivdy(operUser.getPrivdy());
        this.setPrivgj(operUser.getPrivgj());
        this.setPrivhc(operUser.getPrivhc());
        this.setAdjustLow(operUser.getAdjustLow());
        this.setAdjustUpper(operUser.getAdjustUpper());
        this.setPrivqt1(operUser.getPrivqt1());
        this.setPrivqt2(operUser.getPrivqt2());
        this.setPrivqt3(operUser.getPrivqt3());
        this.setPrivqt4(operUser.getPrivqt4());
        this.setPrivqt5(operUser.getPrivqt5());
        this.setPrivqt6(operUser.getPrivqt6());
        this.setPrivqt7(operUser.getPrivqt7());
        this.setPrivqt8(operUser.getPrivqt8());
        this.setPrivqt9(operUser.getPrivqt9());
        this.setPrivqt10(operUser.getPrivqt10());
        this.setPrivqt11(operUser.getPrivqt11());
        this.setPrivqx(operUser.getPrivqx());
        this.setPrivth(operUser.getPrivth());
        this.setPrivthje(operUser.getPrivthje());
        this.setPrivzpzkl(operUser.getPrivzpzkl());
        this.setBreakprice(operUser.getBreakprice());
        this.setDeductqx(operUser.getDeductqx());
        this.setCashboxqx(operUser.getCashboxqx());
        this.setPutbillqx(operUser.getPutbillqx());
        this.setTempcardqx(operUser.getTempcardqx());
        this.setPrintzp(operUser.getPrintzp());
        this.setStorage(operUser.getStorage());
        this.setPrivqtje3(operUser.getPrivqtje3());
        this.setPrivqtje4(operUser.getPrivqtje4());
        this.setPrivqtje5(operUser.getPrivqtje5());
    }
}
