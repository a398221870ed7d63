/*
 * Holds one member's details as looked up for a sale: card number, type, name, expiry, level, id,
 * TRG list, names, status, mobile, action serial number, points, blacklist flag, platform and
 * login type. It has only plain fields and accessors, with no validation or derived values, so
 * whatever a setter is given is returned unchanged. No field is set at construction, so the String
 * fields and the list read as null and the numeric fields as zero until a setter runs.
 */
package com.calnotor.pos.model;

import java.io.Serializable;
import java.util.List;

public class ConsumersData implements Serializable {
    /**
     * The version id is fixed, so Java serialization does not derive it from the class shape.
     * Changes to field types can still stop older serialized data from being read.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 会员卡号
     */
    private String consumersCard;

    /**
     * 会员类型
     */
    private String consumersType;

    /**
     * 会员卡名称
     */
    private String consumersCardName;

    /**
     * 会员过期日期
     */
    private String consumersCardExp;

    /**
     * 会员等级
     */
    private String consumersLevel;

    /**
     * 会员主键
     */
    private String consumersId;

    /**
     * 会员TRG
     */
    private List<String> consumersTrgs;

    /**
     * 会员中文名
     */
    private String consumersCName;

    /**
     * 会员英文名
     */
    private String consumersEName;

    /**
     * 会员状态
     */
    private String consumsersStatus;

    /**
     * 手机号
     */
    private String mobile;

    /**
     * 会员行为流水号
     */
    private  String memberActionSno;

    /**
     * Defaults to false. It is a primitive, so it is never null, unlike the String fields.
     */
    private boolean isMami = false;

    /**
     * point and pointMoney are primitive doubles that start at 0.0, so an unset value cannot be
     * told apart from a real zero.
     */
    private double point;
    private double pointMoney;

    /**
     * 黑名单标识
     */
    private int blackFlag;



    /**
     * 会员平台
     */
    private  String corporationCode;


    /**
     * 会员登录类型
     */
    private String  loginType;



    public String getLoginType() {
        return loginType;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    public String getCorporationCode() {
        return corporationCode;
    }

    public void setCorporationCode(String corporationCode) {
        this.corporationCode = corporationCode;
    }

    /**
     * blackFlag is an int that starts at 0, so a member whose flag was never set reads the same as
     * one explicitly set to 0.
     */
    public int getBlackFlag() {
        return blackFlag;
    }

    public void setBlackFlag(int blackFlag) {
        this.blackFlag = blackFlag;
    }

    /**
     * The getter keeps the is prefix inside its name, so bean-style property lookups see a
     * property named isMami rather than mami.
     */
    public boolean getIsMami(){
        return this.isMami;
    }
    public void setIsMami(boolean isMami) {
        this.isMami = isMami;
    }

    public double getPoint() {
        return point;
    }

    public void setPoint(double point) {
        this.point = point;
    }

    public double getPointMoney() {
        return pointMoney;
    }

    public void setPointMoney(double pointMoney) {
        this.pointMoney = pointMoney;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getConsumersCard() {
        return consumersCard;
    }

    public void setConsumersCard(String consumersCard) {
        this.consumersCard = consumersCard;
    }

    public String getConsumersType() {
        return consumersType;
    }

    public void setConsumersType(String consumersType) {
        this.consumersType = consumersType;
    }

    public String getConsumersCardName() {
        return consumersCardName;
    }

    public void setConsumersCardName(String consumersCardName) {
        this.consumersCardName = consumersCardName;
    }

    public String getConsumersCardExp() {
        return consumersCardExp;
    }

    public void setConsumersCardExp(String consumersCardExp) {
        this.consumersCardExp = consumersCardExp;
    }

    public String getConsumersLevel() {
        return consumersLevel;
    }

    public void setConsumersLevel(String consumersLevel) {
        this.consumersLevel = consumersLevel;
    }

    public String getConsumersId() {
        return consumersId;
    }

    public void setConsumersId(String consumersId) {
        this.consumersId = consumersId;
    }

    /**
     * Returns the stored list itself, so a caller's changes to it also change this object. It
     * stays null until set.
     */
    public List<String> getConsumersTrgs() {
        return consumersTrgs;
    }

    public void setConsumersTrgs(List<String> consumersTrgs) {
        this.consumersTrgs = consumersTrgs;
    }

    public String getConsumersCName() {
        return consumersCName;
    }

    public void setConsumersCName(String consumersCName) {
        this.consumersCName = consumersCName;
    }

    public String getConsumersEName() {
        return consumersEName;
    }

    public void setConsumersEName(String consumersEName) {
        this.consumersEName = consumersEName;
    }

    public String getConsumsersStatus() {
        return consumsersStatus;
    }

    public void setConsumsersStatus(String consumsersStatus) {
        this.consumsersStatus = consumsersStatus;
    }

    public String getMemberActionSno() {
        return memberActionSno;
    }

    public void setMemberActionSno(String memberActionSno) {
        this.memberActionSno = memberActionSno;
    }
}
