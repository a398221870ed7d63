/*
 * Holds the parameters sent to the coupon centre when coupons are sold. Each field is mapped by
 * fastjson's @JSONField to the wire key the centre expects. Callers either fill it through setters
 * or use the five-argument constructor. That constructor copies store, channel, terminal, serial
 * and member data out of an Order, and takes the corporation code, event, quantity and amount from
 * its arguments. Fields the constructor leaves alone keep their initial values: sub mode "1",
 * points 0, rebate flag "Y" and a null original bill number.
 */
package com.calnotor.pos.model.promotionCentre.request;

import com.alibaba.fastjson.annotation.JSONField;
import com.calnotor.pos.model.Order;

import java.io.Serializable;

/**
 * @description：券售卖 调用券中心接口时的入参
 */
public class CouponBuyReqIn implements Serializable {

    /**
     * Fixed so that serialized instances stay compatible as long as the field layout is unchanged.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 企业代码
     */
    @JSONField(name = "corp")
    private String entCode;

    /**
     * 分公司简称
     */
    @JSONField(name = "market")
    private String shopCode;

    /**
     * 渠道号
     */
    @JSONField(name = "channel_id")
    private String channel;

    /**
     * 交易子模式
     */
    @JSONField(name = "sub_mode")
    private String subMode="1";

    /**
     * 终端流水号
     */
    @JSONField(name = "invno")
    private String terminalSno;

    /**
     * 终端号
     */
    @JSONField(name = "term")
    private String terminalNo;

    /**
     * 交易流水号
     */
    @JSONField(name = "saleno")
    private String seqNo;

    /**
     * 会员id
     */
    @JSONField(name = "cid")
    private String consumersId;

    /**
     * 会员卡类型
     */
    @JSONField(name = "ctype")
    private String consumersType;

    /**
     * 售券及领券活动ID
     */
    @JSONField(name = "event_id")
    private String eventId;

    /**
     * 产生积分
     */
    @JSONField(name = "points")
    private int points=0;

    /**
     * 是否有返利
     */
    @JSONField(name = "isfl")
    private String isfl="Y";

    /**
     * 券数量
     */
    @JSONField(name = "num")
    private int qty;

    /**
     * 金额
     */
    private double amount;

    /**
     * 原单号终端流水号
     */
    @JSONField(name = "original_billno")
    private String originalSaleNo;


    public String getEntCode() {
        return entCode;
    }

    public String getShopCode() {
        return shopCode;
    }

    public String getChannel() {
        return channel;
    }

    public String getSubMode() {
        return subMode;
    }

    public String getTerminalSno() {
        return terminalSno;
    }

    public String getTerminalNo() {
        return terminalNo;
    }

    public String getSeqNo() {
        return seqNo;
    }

    public String getConsumersId() {
        return consumersId;
    }

    public String getConsumersType() {
        return consumersType;
    }

    public String getEventId() {
        return eventId;
    }

    public int getPoints() {
        return points;
    }

    public String getIsfl() {
        return isfl;
    }

    public int getQty() {
        return qty;
    }

    public double getAmount() {
        return amount;
    }

    public void setEntCode(String entCode) {
        this.entCode = entCode;
    }

    public void setShopCode(String shopCode) {
        this.shopCode = shopCode;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setSubMode(String subMode) {
        this.subMode = subMode;
    }

    public void setTerminalSno(String terminalSno) {
        this.terminalSno = terminalSno;
    }

    public void setTerminalNo(String terminalNo) {
        this.terminalNo = terminalNo;
    }

    public void setSeqNo(String seqNo) {
        this.seqNo = seqNo;
    }

    public void setConsumersId(String consumersId) {
        this.consumersId = consumersId;
    }

    public void setConsumersType(String consumersType) {
        this.consumersType = consumersType;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setPoints(int points) {
        this.points = points;
    }

    public void setIsfl(String isfl) {
        this.isfl = isfl;
    }

    public void setQty(int qty) {
        this.qty = qty;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public String getOriginalSaleNo() {
        return originalSaleNo;
    }

    public void setOriginalSaleNo(String originalSaleNo) {
        this.originalSaleNo = originalSaleNo;
    }

    /**
     * Leaves every field at its initial value, so subMode, points and isfl keep their defaults
     * until setters replace them.
     */
    public CouponBuyReqIn() {
    }

    /**
     * Copies the order's identifiers at call time, so later edits to the order are not reflected
     * here. Both order and order.getConsumersData() must be non-null, since both are dereferenced.
     * originalSaleNo is not filled and stays null until setOriginalSaleNo is called.
     */
    public CouponBuyReqIn(String entCode, String eventId, int qty,double amount,Order order) {
        this.entCode = entCode;
        this.shopCode = order.getShopCode();
        this.channel = order.getChannel();
        this.terminalNo = order.getTerminalNo();
        this.terminalSno = order.getTerminalSno();
        this.seqNo = order.getSeqNo();
        this.consumersId = order.getConsumersData().getConsumersId();
        this.consumersType = order.getConsumersData().getConsumersType();
        this.eventId = eventId;
        this.qty = qty;
        this.amount = amount;
    }
}
