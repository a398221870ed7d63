/*
 * Request model for granting member points or reversing them. transferGiveOrReverse fills a new
 * instance from a cached order: it generates the token, timestamp and pay number, and adds the
 * source flow number for op types 82 and 84. yWMemberGiveOrReverseInSign then builds a parameter
 * map from that instance and signs it with the order's system key. transferSignMap builds a
 * similar map but takes several values from the order, the member and inherited fields. The
 * request must be fully filled before signing, since the signed values are read from it.
 */
package com.calnotor.pos.model.yongwang.request;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calnotor.pos.model.AbstractInModel;
import com.calnotor.pos.model.CacheModel;
import com.calnotor.pos.model.ConsumersData;
import com.calnotor.pos.model.Order;
import com.calnotor.pos.util.CnaeonSignature;
import com.calnotor.pos.util.UUIDUtils;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.validation.constraints.NotNull;

/**
 * 赠送/冲账入参
 *
 */
public class YWMemberGiveOrReverseIn extends AbstractInModel {
    private static final long serialVersionUID = 3984005492482603852L;

    private String tokenId;

    /**
     * Defaults to 90 and appears in neither signing map.
     */
    private int sourceId = 90;

    private String orgId;

    private String sign;

    private long timestamp;

    private String orderNo;

    /**
     * 请求方流水 ,冲账/提交时必填
     */
    private String srcOrderNo;

    /**
     * 区域代号
     */
    private String regionalCode;

    /**
     * 发起调用方流水号
     */
    private String payNo;

    /**
     * 操作类型
     */
    @NotNull(message = "opType")
    private Integer opType;

    /**
     * 积分
     */
    @NotNull(message = "point")
    private double point;

    /**
     *  预设金额
     */
    @NotNull(message = "balance")
    private double balance;

    private String memberId;

    private String storeCode;

    /**
     * 交易总金额
     */
    private String transactionAmount;

    /**
     * 发起人标识
     */
    private String puid;

    public String getPuid() {
        return puid;
    }

    public void setPuid(String puid) {
        this.puid = puid;
    }

    public String getTokenId() {
        return tokenId;
    }

    public void setTokenId(String tokenId) {
        this.tokenId = tokenId;
    }

    public int getSourceId() {
        return sourceId;
    }

    public void setSourceId(int sourceId) {
        this.sourceId = sourceId;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getSrcOrderNo() {
        return srcOrderNo;
    }

    public void setSrcOrderNo(String srcOrderNo) {
        this.srcOrderNo = srcOrderNo;
    }

    public String getRegionalCode() {
        return regionalCode;
    }

    public void setRegionalCode(String regionalCode) {
        this.regionalCode = regionalCode;
    }

    public String getPayNo() {
        return payNo;
    }

    public void setPayNo(String payNo) {
        this.payNo = payNo;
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

    public double getBalance() {
        return balance;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getStoreCode() {
        return storeCode;
    }

    public void setStoreCode(String storeCode) {
        this.storeCode = storeCode;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getTransactionAmount() {
        return transactionAmount;
    }

    public void setTransactionAmount(String transactionAmount) {
        this.transactionAmount = transactionAmount;
    }

    @Override
    public AbstractInModel transfer(JSONObject jsonParams) {
        return null;
    }

    /**
     * Lists every field except puid.
     */
    @Override
    public String toString() {
        return "YWMemberGiveOrReverseIn [tokenId=" + tokenId + ", sourceId=" + sourceId + ", orgId=" + orgId + ", sign="
                + sign + ", timestamp=" + timestamp + ", orderNo=" + orderNo + ", srcOrderNo=" + srcOrderNo
                + ", regionalCode=" + regionalCode + ", payNo=" + payNo + ", opType=" + opType + ", point=" + point
                + ", balance=" + balance + ", memberId=" + memberId + ", storeCode=" + storeCode
                + ", transactionAmount=" + transactionAmount + "]";
    }


    /**
     * The store code and order number come from the inherited getShopCode and getFlowNo, not from
     * this object's storeCode and orderNo fields. transactionAmount is the order's ought-pay
     * value, unconverted. Point and opType go in as raw values, while balance is JSON text.
     */
    public Map<String, Object> transferSignMap(Order order, ConsumersData member) {
        Map<String,Object> params =new HashMap<String, Object>();
        params.put("tokenId",getTokenId());
        params.put("timestamp",getTimestamp());
        params.put("storeCode",getShopCode());
        params.put("memberId",member.getConsumersId());
        params.put("orderNo",getFlowNo());
        params.put("payNo",payNo);
        params.put("transactionAmount",order.getOughtPay());
        params.put("balance",JSON.toJSONString(balance));
        params.put("point",point);
        params.put("opType",opType);
        // srcOrderNo is added only when non-null, so a missing source number omits the key rather
        // than mapping it to null.
        if (srcOrderNo != null)
            params.put("srcOrderNo", srcOrderNo);
        return params;
    }

    /**
     * Reads the order from the cache model, so the order and its consumer data must be present; if
     * either is null, a NullPointerException is thrown.
     */
    public static YWMemberGiveOrReverseIn transferGiveOrReverse(CacheModel cacheModel,Integer opType) {
        Order order = cacheModel.getOrder();
        //组装积分赠送/积分冲账参数
        YWMemberGiveOrReverseIn in = new YWMemberGiveOrReverseIn();
        in.setTokenId(UUIDUtils.buildGuid());
        // The timestamp and the pay number suffix come from two separate clock reads, so they can
        // differ by a millisecond or more.
        in.setTimestamp(new Date().getTime());
        in.setOrgId(order.getOrgId());
        in.setStoreCode(order.getShopCode());
        in.setMemberId(order.getConsumersData().getConsumersId());
        in.setOrderNo(cacheModel.getFlowNo());
        in.setTransactionAmount(JSON.toJSONString(order.getOughtPay()));
        // Point is stored as an absolute value, so a this-time point of -12.5 is sent as 12.5 and
        // the point value itself carries no direction.
        in.setPoint(Math.abs(order.getThisTimePoint()));
        // opType must be non-null, since the check below unboxes it with intValue.
        in.setOpType(opType);
        // The pay number is the terminal number followed by the current milliseconds; for example,
        // terminal T01 at 1234567890123 gives T011234567890123.
        in.setPayNo(cacheModel.getOrder().getTerminalNo() + new Date().getTime());

        // 82、84 需要带上原流水号
        if (opType.intValue() == 82 || opType.intValue() == 84 )
            in.setSrcOrderNo(cacheModel.getOrder().getOriginFlowNo());
        return in;
    }

    /**
     * 积分增减签名
     */
    public static String yWMemberGiveOrReverseInSign(Order order,ConsumersData member,YWMemberGiveOrReverseIn yWMemberGiveOrReverseIn) {
        // The signing key is the order's system-parameter key; a missing system parameter object
        // throws before any map is built.
        String salt = order.getSysPara().getZtKey();

        Map<String,Object> params =new HashMap<String, Object>();
        params.put("tokenId",yWMemberGiveOrReverseIn.getTokenId());
        params.put("timestamp",yWMemberGiveOrReverseIn.getTimestamp());
        params.put("storeCode",yWMemberGiveOrReverseIn.getStoreCode());
        params.put("memberId",yWMemberGiveOrReverseIn.getMemberId());
        params.put("orderNo",yWMemberGiveOrReverseIn.getOrderNo());
        params.put("payNo",yWMemberGiveOrReverseIn.getPayNo());
        params.put("transactionAmount",yWMemberGiveOrReverseIn.getTransactionAmount());
        // Point is signed as the JSON text of its absolute value, and balance is left out of this
        // map, so balance changes do not alter the signature.
        params.put("point",JSON.toJSONString(Math.abs(yWMemberGiveOrReverseIn.getPoint())));
        params.put("opType",yWMemberGiveOrReverseIn.getOpType());
        // srcOrderNo is read from the field directly and added only when set.
        if (yWMemberGiveOrReverseIn.srcOrderNo != null)
            params.put("srcOrderNo",yWMemberGiveOrReverseIn.srcOrderNo);

        String sign = null;
        // Any signing exception is printed and swallowed, so the method then returns null and
        // callers must check for it.
        try {
            sign = CnaeonSignature.sign(params, salt);
            System.out.println("sign" + sign);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sign;
    }
}
