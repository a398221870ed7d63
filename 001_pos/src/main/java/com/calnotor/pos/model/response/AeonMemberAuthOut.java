/*
 * Member-authorization response, built either empty or from a point-query reply. The reply
 * constructor copies card, expiry, grade, flag and balance fields, parsing the money balance into
 * a double and the point figures into ints. It also applies the sign flags, so point balances can
 * come out negative. Goods list, discount, total value, payable amount and validCardNumber are not
 * taken from the reply and must be filled through setters afterwards. The no-argument constructor
 * leaves every field null or zero for setter-based filling.
 */
package com.calnotor.pos.model.response;

import com.calnotor.pos.model.Goods;
import com.calnotor.pos.model.aeoncrm.response.PointQueryOut;

import java.io.Serializable;
import java.util.List;

public class AeonMemberAuthOut implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 会员卡到期日
     */
    private String consumerExpired;

    /**
     * 黑名单标识
     */
    private String blackListFlag;

    /**
     * 生日当月标记
     */
    private String havaBirthDiscount;

    /**
     * 是否为母卡标记
     */
    private String isMotherCard;

    /**
     * 等级卡的面额
     */
    private String motherCardGrade;

    /**
     * VIP等级
     */
    private String vipGrade;

    /**
     * VIP 等级面额
     */
    private String vipGraderPoint;

    /**
     * The reply constructor never sets validCardNumber; only setValidCardNumber fills it.
     */
    private String validCardNumber;

    /**
     * 是否过期
     */
    private String cardExpired;

    /**
     * 副卡的已用张数
     */
    private String usedNumberOfCard;

    /**
     * 卡余额
     */
    private double balance;

    /**
     * VIP特殊标识
     */
    private String vipFlagType;

    /**
     * Both VIP flag strings are copied verbatim from the reply.
     */
    private String vipFlagValue;

    /**
     * 累计积分的到期日期
     */
    private String integralYearValidity;

    /**
     * 累计积分余额
     */
    private int totalIntegralBalance;

    /**
     * 当前积分的可用余额
     */
    private int availableIntegralBalance;

    /**
     * 当年指定失效总额
     */
    private int yearIntegralOfFailure;

    /**
     * 字符串格式会员卡号
     */
    private String consumersCard;

    /**
     * 商品清单
     */
    private List<Goods> goodsList;

    /**
     * 总折扣金额
     */
    private double discountValue;

    /**
     * 商品总金额
     */
    private double totalValue;

    /**
     * 应付金额
     */
    private double oughtPay;


    /**
     * Every numeric string read here must be plain decimal text. Anything else makes
     * Double.valueOf or Integer.valueOf throw NumberFormatException, and construction fails.
     */
    public AeonMemberAuthOut(PointQueryOut.PointQueryReply reply) {
        consumerExpired = reply.getExpire();
        // A null balance becomes 0; otherwise the string is parsed, so "12.50" gives 12.5.
        balance = reply.getBalance() == null?0:Double.valueOf(reply.getBalance());
        blackListFlag = reply.getBlackList();
        cardExpired = reply.getCardExpired();
        consumersCard = reply.getCardNo();
        havaBirthDiscount = reply.getHavaBirthDiscount();
        integralYearValidity = reply.getIntegralYearValidity();
        isMotherCard = reply.getIsMotherCard();
        // The reply getter is spelled getMohterCardGrade, and its value fills motherCardGrade.
        motherCardGrade = reply.getMohterCardGrade();
        usedNumberOfCard = reply.getUsedNumberOfCard();
        vipFlagValue = reply.getVipFlagValue();
        vipFlagType = reply.getVipFlagType();
        vipGrade = reply.getVipGrade();
        vipGraderPoint = reply.getVipGraderPoint();
        // A null value maps to 0; otherwise the string is parsed as an int.
        yearIntegralOfFailure = reply.getYearIntegralOfFailure()==null?0:Integer.valueOf(reply.getYearIntegralOfFailure());

        // 符号位为"1"时余额为负数
        if("1".equals(reply.getTotalIntegralBalanceSymbol())){
            // Unlike balance, the total and available point strings have no null check, so a null
            // value throws NumberFormatException. For example, symbol "1" with balance "250" gives
            // -250, while any other symbol, null included, keeps 250.
            totalIntegralBalance = 0 - Integer.valueOf(reply.getTotalIntegralBalance());
        }else{
            totalIntegralBalance = Integer.valueOf(reply.getTotalIntegralBalance());
        }
        // The available balance follows the same sign rule: symbol "1" with "40" gives -40.
        if("1".equals(reply.getAvailableIntegralBalanceSymbol())){
            availableIntegralBalance = 0 - Integer.valueOf(reply.getAvailableIntegralBalance());
        }else{
            availableIntegralBalance =Integer.valueOf(reply.getAvailableIntegralBalance());
        }
    }

    /**
     * Leaves all fields at null or zero so callers can fill them through setters.
     */
    public AeonMemberAuthOut() {
    }

    public String getConsumerExpired() {
        return consumerExpired;
    }

    public String getBlackListFlag() {
        return blackListFlag;
    }

    public String getHavaBirthDiscount() {
        return havaBirthDiscount;
    }

    public String getIsMotherCard() {
        return isMotherCard;
    }

    public String getMotherCardGrade() {
        return motherCardGrade;
    }

    public String getVipGrade() {
        return vipGrade;
    }

    public String getVipGraderPoint() {
        return vipGraderPoint;
    }

    public String getValidCardNumber() {
        return validCardNumber;
    }

    public String getCardExpired() {
        return cardExpired;
    }

    public String getUsedNumberOfCard() {
        return usedNumberOfCard;
    }

    public String getVipFlagType() {
        return vipFlagType;
    }

    public String getVipFlagValue() {
        return vipFlagValue;
    }

    public String getIntegralYearValidity() {
        return integralYearValidity;
    }

    /**
     * Already signed by the reply constructor, so this can be negative.
     */
    public int getTotalIntegralBalance() {
        return totalIntegralBalance;
    }

    public int getAvailableIntegralBalance() {
        return availableIntegralBalance;
    }

    public int getYearIntegralOfFailure() {
        return yearIntegralOfFailure;
    }

    public String getConsumersCard() {
        return consumersCard;
    }

    public List<Goods> getGoodsList() {
        return goodsList;
    }

    public double getDiscountValue() {
        return discountValue;
    }

    public double getTotalValue() {
        return totalValue;
    }

    public double getOughtPay() {
        return oughtPay;
    }

    public void setConsumerExpired(String consumerExpired) {
        this.consumerExpired = consumerExpired;
    }

    public void setBlackListFlag(String blackListFlag) {
        this.blackListFlag = blackListFlag;
    }

    public void setHavaBirthDiscount(String havaBirthDiscount) {
        this.havaBirthDiscount = havaBirthDiscount;
    }

    public void setIsMotherCard(String isMotherCard) {
        this.isMotherCard = isMotherCard;
    }

    public void setMotherCardGrade(String motherCardGrade) {
        this.motherCardGrade = motherCardGrade;
    }

    public void setVipGrade(String vipGrade) {
        this.vipGrade = vipGrade;
    }

    public void setVipGraderPoint(String vipGraderPoint) {
        this.vipGraderPoint = vipGraderPoint;
    }

    public void setValidCardNumber(String validCardNumber) {
        this.validCardNumber = validCardNumber;
    }

    public void setCardExpired(String cardExpired) {
        this.cardExpired = cardExpired;
    }

    public void setUsedNumberOfCard(String usedNumberOfCard) {
        this.usedNumberOfCard = usedNumberOfCard;
    }

    public void setVipFlagType(String vipFlagType) {
        this.vipFlagType = vipFlagType;
    }

    public void setVipFlagValue(String vipFlagValue) {
        this.vipFlagValue = vipFlagValue;
    }

    public void setIntegralYearValidity(String integralYearValidity) {
        this.integralYearValidity = integralYearValidity;
    }

    public void setTotalIntegralBalance(int totalIntegralBalance) {
        this.totalIntegralBalance = totalIntegralBalance;
    }

    public void setAvailableIntegralBalance(int availableIntegralBalance) {
        this.availableIntegralBalance = availableIntegralBalance;
    }

    public void setYearIntegralOfFailure(int yearIntegralOfFailure) {
        this.yearIntegralOfFailure = yearIntegralOfFailure;
    }

    public void setConsumersCard(String consumersCard) {
        this.consumersCard = consumersCard;
    }

    public void setGoodsList(List<Goods> goodsList) {
        this.goodsList = goodsList;
    }

    public void setDiscountValue(double discountValue) {
        this.discountValue = discountValue;
    }

    public void setTotalValue(double totalValue) {
        this.totalValue = totalValue;
    }

    public void setOughtPay(double oughtPay) {
        this.oughtPay = oughtPay;
    }

    public double getBalance() {
        return balance;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }
}
