/*
 * Carries a points-payment operation from the till. It turns that operation into either a signing
 * map for the remote points call or a payment line built locally. transferSignMap takes its values
 * from an already assembled YWMemberPointConsume plus the order and member. createPointsPayment
 * copies this input's pay code, point count, limits and flags into a new Payment, numbered after
 * the payments already in the cache. The opType codes in the class comment name the operations,
 * but nothing in this class branches on their values.
 */
package com.calnotor.pos.model.yongwang.request;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calnotor.pos.model.AbstractInModel;
import com.calnotor.pos.model.CacheModel;
import com.calnotor.pos.model.ConsumersData;
import com.calnotor.pos.model.Order;
import com.calnotor.pos.model.Payment;
import com.calnotor.pos.util.UUIDUtils;

import java.util.HashMap;
import java.util.Map;
import javax.validation.constraints.NotNull;

/**
 * 积分消费入参：opType 90/94 积分支付，52 本地加积分付款，54 调用不改付款，56 删除积分付款
 */
public class YWMemberPointConsumerIn extends AbstractInModel {

    private static final long serialVersionUID = 1L;

    @NotNull(message = "opType")
    private Integer opType;
    @NotNull(message = "point")
    private double point;
    /**
     * Money value of the points being spent. createPointsPayment divides it by point to get the
     * per-point rate.
     */
    private double money;
    private double balance;
    private String accntNo;
    private String payCode;
    private String payName;
    private String puid;
    private String trNum;
    private String tokenId;
    private Integer sourceId;
    private long timestamp;
    private String precision;
    private String cutMode;
    private String isAllowCharge;
    private String isOverage;
    /**
     * This field and the four after it are copied one for one onto the Payment that
     * createPointsPayment builds.
     */
    private double chargeRate;
    private double maxVal;
    private double minVal;
    private boolean invoiceFlag;
    private boolean creditsFlag;

    /**
     * Always returns null and ignores jsonParams, so this input is filled through its setters
     * rather than through transfer.
     */
    @Override
    public AbstractInModel transfer(JSONObject jsonParams) {
        return null;
    }

    /**
     * 积分消费签名参数，取自已组装的请求 param；balance、point 按 JSON 文本签名
     */
    public Map<String, Object> transferSignMap(Order order, ConsumersData member, YWMemberPointConsume param) {
        // Reads nothing from this instance. Every value comes from the three arguments, and a null
        // order, member or param throws NullPointerException. storeCode comes from the order's
        // shop code and memberId from the member's consumersId, not from param.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("tokenId", param.getTokenId());
        params.put("timestamp", param.getTimestamp());
        params.put("storeCode", order.getShopCode());
        params.put("memberId", member.getConsumersId());
        params.put("orderNo", param.getOrderNo());
        params.put("payNo", param.getPayNo());
        // balance and point are rendered with fastjson's JSON.toJSONString, so they enter the map
        // as strings rather than as numbers. Whatever builds the signature sees that text form.
        params.put("balance", JSON.toJSONString(param.getBalance()));
        params.put("point", JSON.toJSONString(param.getPoint()));
        // opType and srcOrderNo are added only when non-null. The set of signed keys can therefore
        // vary between calls, while the other keys are always present, even with null values.
        if (param.getOpType() != null)
            params.put("opType", param.getOpType());
        if (param.getSrcOrderNo() != null)
            params.put("srcOrderNo", param.getSrcOrderNo());
        return params;
    }

    /**
     * 练习模式下直接生成积分付款行：amount 为积分数，rate 为每积分金额（money/point）
     */
    public static Payment createPointsPayment(YWMemberPointConsumerIn in, CacheModel cacheModel) {
        // Builds the payment line only; it does not add the line to cacheModel, so the caller must
        // append it. cacheModel.getPayments() must not be null.
        Payment payment = new Payment();
        // A fresh puid is generated even when the input carries one of its own. rownoId reuses
        // that same puid.
        payment.setPuid(UUIDUtils.buildPuid());
        payment.setRownoId(payment.getPuid());
        // Numbers the new line after the existing ones. For example, with two payments already
        // cached, rowno becomes 3.
        payment.setRowno(cacheModel.getPayments().size() + 1);
        payment.setFlag("1");
        payment.setTerminalNo(cacheModel.getOrder().getTerminalNo());
        payment.setTerminalSno(cacheModel.getOrder().getTerminalSno());
        payment.setPayCode(in.getPayCode());
        payment.setPayName(in.getPayName());
        // amount holds the number of points, not a money value.
        payment.setAmount(in.getPoint());
        // Worked example: point 200 and money 2.0 give a rate of 0.01. Double division by zero
        // would give Infinity or NaN rather than an exception, so zero points are mapped to a rate
        // of 0 explicitly.
        payment.setRate(in.getPoint() == 0 ? 0 : in.getMoney() / in.getPoint());
        payment.setChargeRate(in.getChargeRate());
        payment.setMaxVal(in.getMaxVal());
        payment.setMinVal(in.getMinVal());
        payment.setInvoiceFlag(in.getInvoiceFlag());
        payment.setCreditsFlag(in.getCreditsFlag());
        return payment;
    }

    public Integer getOpType() {
        return opType;
    }

    public void setOpType(Integer opType) {
        this.opType = opType;
    }

    public double getPoint() {
        return point;
    }

    public void setPoint(double point) {
        this.point = point;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public double getBalance() {
        return balance;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public String getAccntNo() {
        return accntNo;
    }

    public void setAccntNo(String accntNo) {
        this.accntNo = accntNo;
    }

    public String getPayCode() {
        return payCode;
    }

    public void setPayCode(String payCode) {
        this.payCode = payCode;
    }

    public String getPayName() {
        return payName;
    }

    public void setPayName(String payName) {
        this.payName = payName;
    }

    public String getPuid() {
        return puid;
    }

    public void setPuid(String puid) {
        this.puid = puid;
    }

    public String getTrNum() {
        return trNum;
    }

    public void setTrNum(String trNum) {
        this.trNum = trNum;
    }

    public String getTokenId() {
        return tokenId;
    }

    public void setTokenId(String tokenId) {
        this.tokenId = tokenId;
    }

    public Integer getSourceId() {
        return sourceId;
    }

    public void setSourceId(Integer sourceId) {
        this.sourceId = sourceId;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getPrecision() {
        return precision;
    }

    public void setPrecision(String precision) {
        this.precision = precision;
    }

    public String getCutMode() {
        return cutMode;
    }

    public void setCutMode(String cutMode) {
        this.cutMode = cutMode;
    }

    public String getIsAllowCharge() {
        return isAllowCharge;
    }

    public void setIsAllowCharge(String isAllowCharge) {
        this.isAllowCharge = isAllowCharge;
    }

    public String getIsOverage() {
        return isOverage;
    }

    public void setIsOverage(String isOverage) {
        this.isOverage = isOverage;
    }

    public double getChargeRate() {
        return chargeRate;
    }

    public void setChargeRate(double chargeRate) {
        this.chargeRate = chargeRate;
    }

    public double getMaxVal() {
        return maxVal;
    }

    public void setMaxVal(double maxVal) {
        this.maxVal = maxVal;
    }

    public double getMinVal() {
        return minVal;
    }

    public void setMinVal(double minVal) {
        this.minVal = minVal;
    }

    public boolean getInvoiceFlag() {
        return invoiceFlag;
    }

    public void setInvoiceFlag(boolean invoiceFlag) {
        this.invoiceFlag = invoiceFlag;
    }

    public boolean getCreditsFlag() {
        return creditsFlag;
    }

    public void setCreditsFlag(boolean creditsFlag) {
        this.creditsFlag = creditsFlag;
    }
}
