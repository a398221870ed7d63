/*
 * Request model for a member consumption or its reversal. It carries the store, member, order and
 * pay numbers, the point and balance changes, the operation type and, for reversals and returns,
 * the source order number. transferSignMap builds the parameter map that the signature is computed
 * over, taking the store code and member id from the order and member objects passed in rather
 * than from this object's fields. transfer only satisfies the abstract model and yields null.
 */
package com.calnotor.pos.model.yongwang.request;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calnotor.pos.model.AbstractInModel;
import com.calnotor.pos.model.ConsumersData;
import com.calnotor.pos.model.Order;
import com.calnotor.pos.model.Payment;

import java.util.HashMap;
import java.util.Map;

import javax.validation.constraints.NotNull;

/**
 * 消费/冲账入参
 *
 */
public class  YWMemberConsumeReverseIn extends AbstractInModel {

    private static final long serialVersionUID = 3984005492482603852L;

    private String tokenId;

    /**
     * Defaults to 90 on every new instance and is not part of the signed map.
     */
    private int sourceId = 90;

    private String storeCode;

    private String memberId;

    private long timestamp;

    private String sign;

    private String orderNo;


    /**
     * 积分变动金额,消费为 - ,退货为+
     */
    private double balance;

    /**
     * 积分
     */
    @NotNull(message = "point")
    private double point;

    private String payNo;
    /**
     * 82：消费冲销
     * 83：销售积分冲销
     * 84：退货
     * 85：退货积分冲销
     * 86：换购商品
     */
    private Integer opType;

    /**
     * 消费流水号(冲账/退货时必填)
     */
    private String srcOrderNo;

    private String orgId;

    /**
     * 发起调用方商户号
     */
    private String puid;

    // 只区分是不是退货
    private boolean isReturn;

    /**
     * delPayment and retailBackDelPayment are plain flags with no logic in this class; their
     * getters use the get prefix, not is.
     */
    private boolean delPayment;

    private boolean retailBackDelPayment;

    public boolean getRetailBackDelPayment() {
        return retailBackDelPayment;
    }

    public void setRetailBackDelPayment(boolean retailBackDelPayment) {
        this.retailBackDelPayment = retailBackDelPayment;
    }

    public boolean getDelPayment() {
        return delPayment;
    }

    public void setDelPayment(boolean delPayment) {
        this.delPayment = delPayment;
    }

    public boolean getIsReturn() { return isReturn; }

    public void setIsReturn(boolean isReturn) { this.isReturn = isReturn; }

    public String getOrgId() { return orgId; }

    public void setOrgId(String orgId) { this.orgId = orgId; }

    public String getSrcOrderNo() { return srcOrderNo; }

    public void setSrcOrderNo(String srcOrderNo) { this.srcOrderNo = srcOrderNo; }

    public Integer getOpType() { return opType; }

    public void setOpType(Integer opType) { this.opType = opType; }

    public String getPayNo() { return payNo; }

    public void setPayNo(String payNo) { this.payNo = payNo; }

    public String getMemberId() { return memberId; }

    public void setMemberId(String memberId) { this.memberId = memberId; }

    public String getStoreCode() { return storeCode; }

    public void setStoreCode(String storeCode) { this.storeCode = storeCode; }

    public String getOrderNo() { return orderNo; }

    public void setOrderNo(String orderNo) { this.orderNo = orderNo; }

    public double getPoint() { return point; }

    public void setPoint(double point) { this.point = point; }

    public String getTokenId() { return tokenId; }

    public void setTokenId(String tokenId) { this.tokenId = tokenId; }

    public int getSourceId() { return sourceId; }

    public void setSourceId(int sourceId) { this.sourceId = sourceId; }

    public long getTimestamp() { return timestamp; }

    public void setTimestamp(long timestamp) { this.timestamp = timestamp; }

    public String getSign() { return sign; }

    public void setSign(String sign) { this.sign = sign; }

    public String getPuid() { return puid; }

    public void setPuid(String puid) { this.puid = puid; }

    public double getBalance() { return balance; }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    /**
     * Always returns null, so this method gives no JSON-to-model conversion for this class.
     */
    @Override
    public AbstractInModel transfer(JSONObject jsonParams) {
        return null;
    }


    /**
     * From the order it reads only the shop code, and from the member only the consumer id.
     * orderNo, payNo, tokenId and timestamp come from this object, so they must be set before the
     * call.
     */
    public Map<String, Object> transferSignMap(Order order, ConsumersData member, Payment payment) {
        Map<String,Object> params =new HashMap<String, Object>();
        params.put("tokenId",tokenId);
        params.put("timestamp",timestamp);
        params.put("storeCode",order.getShopCode());
        params.put("memberId",member.getConsumersId());
        params.put("orderNo",orderNo);
        // Balance and point go in as their JSON text, so the signer sees the serialized strings
        // rather than double values.
        params.put("balance",JSON.toJSONString(balance));
        params.put("point",JSON.toJSONString(point));
        params.put("payNo",getPayNo());
        // Optional keys are added only when set, so a null opType or srcOrderNo leaves the key out
        // entirely instead of mapping it to null.
        if (getOpType() != null)
            params.put("opType",getOpType());
        if (getSrcOrderNo() != null)
            params.put("srcOrderNo",getSrcOrderNo());
        return params;
    }




}
