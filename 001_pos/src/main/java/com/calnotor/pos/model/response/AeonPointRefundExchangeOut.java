/*
 * Turns a points refund-exchange reply into a serializable result that holds both points balances
 * as signed ints and keeps the yearly validity text as it is. The reply gives each balance as a
 * digit string plus a separate sign flag, and initFields joins the two before parsing. The reply
 * constructor runs initFields once, so the getters return finished values.
 */
package com.calnotor.pos.model.response;

import com.calnotor.pos.model.aeoncrm.response.PointRefundExchangeOut;

import java.io.Serializable;

public class AeonPointRefundExchangeOut implements Serializable{
    private static final long serialVersionUID = 1L;

    private String pointsYearValidity; // 积分年度有效日
    private int totalPointsBalance; // 总积分余额
    private int availablePointsBalance; // 可用积分余额

    public AeonPointRefundExchangeOut() {
    }

    /**
     * The reply must not be null, because initFields calls its getters straight away and a null
     * argument throws NullPointerException.
     */
    public AeonPointRefundExchangeOut(final PointRefundExchangeOut.PointRefundExchangeReply pointRefundExchangeReply) {
        initFields(pointRefundExchangeReply);
    }

    /**
     * This is package-private, so code in the same package can call it again to overwrite the
     * fields of an existing instance.
     */
    void initFields(final PointRefundExchangeOut.PointRefundExchangeReply pointRefundExchangeReply) {
        String totalPointsBalance = pointRefundExchangeReply.getTotalIntegralBalance();
        String availablePointsBalance = pointRefundExchangeReply.getAvailableIntegralBalance();

        // 符号位为1代表负数
        if("1".equals(pointRefundExchangeReply.getTotalIntegralBalanceSymbol())) {
            // Example: balance "250" with flag "1" becomes "-250" and parses to -250. Any other
            // flag value, null included, leaves the balance positive.
            totalPointsBalance = "-" + totalPointsBalance;
        }
        if("1".equals(pointRefundExchangeReply.getAvailableIntegralBalanceSymbol())) {
            availablePointsBalance = "-" + availablePointsBalance;
        }

        // Integer.parseInt throws NumberFormatException for a null, empty or non-numeric string,
        // or one outside int range. In that case the constructor throws and returns no object.
        this.totalPointsBalance = Integer.parseInt(totalPointsBalance);
        this.availablePointsBalance = Integer.parseInt(availablePointsBalance);
        this.pointsYearValidity = pointRefundExchangeReply.getIntegralYearValidity();
    }

    public String getPointsYearValidity() {
        return pointsYearValidity;
    }

    public int getTotalPointsBalance() {
        return totalPointsBalance;
    }

    public int getAvailablePointsBalance() {
        return availablePointsBalance;
    }

    public void setPointsYearValidity(String pointsYearValidity) {
        this.pointsYearValidity = pointsYearValidity;
    }

    public void setTotalPointsBalance(int totalPointsBalance) {
        this.totalPointsBalance = totalPointsBalance;
    }

    public void setAvailablePointsBalance(int availablePointsBalance) {
        this.availablePointsBalance = availablePointsBalance;
    }
}
