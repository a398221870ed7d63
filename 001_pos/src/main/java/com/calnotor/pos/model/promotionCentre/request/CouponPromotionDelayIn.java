/*
 * Holds the request sent to the coupon centre to extend a coupon's expiry, mapping each field to
 * the centre's key with @JSONField. It is either built empty and filled by setters, or copied
 * field by field from a CouponDelayIn that carries the same six values.
 */
package com.calnotor.pos.model.promotionCentre.request;

import com.alibaba.fastjson.annotation.JSONField;
import com.calnotor.pos.model.request.CouponDelayIn;

import java.io.Serializable;

/**
 * @description：券延期请求实体类
 */
public class CouponPromotionDelayIn implements Serializable {

    /**
     * 渠道号
     */
    @JSONField(name = "channel_id")
    private String channel;

    /**
     * 券号
     */
    @JSONField(name = "accnt_no")
    private String accntNo;

    /**
     * 券延期日期
     */
    @JSONField(name = "exp_date")
    private String expDate;

    /**
     * 营业机构代码
     */
    @JSONField(name = "market")
    private String shopCode;

    /**
     * 终端编号
     */
    @JSONField(name = "term_no")
    private String terminalNo;

    /**
     * 终端操作员号
     */
    @JSONField(name = "operater")
    private String terminalOperator;

    /**
     * Fixed so that serialized instances remain compatible as long as the field set is unchanged.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Allows bean-style creation and leaves all fields null.
     */
    public CouponPromotionDelayIn(){}

    /**
     * Copies channel, coupon number, new expiry date, store, terminal and operator from the
     * incoming request as they are, with no checks. couponDelayIn must be non-null. The expiry
     * date stays a string, so its format is whatever the caller supplied.
     */
    public CouponPromotionDelayIn(CouponDelayIn couponDelayIn){
        this.channel = couponDelayIn.getChannel();
        this.accntNo = couponDelayIn.getAccntNo();
        this.expDate = couponDelayIn.getExpDate();
        this.shopCode = couponDelayIn.getShopCode();
        this.terminalNo = couponDelayIn.getTerminalNo();
        this.terminalOperator = couponDelayIn.getTerminalOperator();
    }

    public String getChannel() {
        return channel;
    }

    public String getAccntNo() {
        return accntNo;
    }

    public String getExpDate() {
        return expDate;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setAccntNo(String accntNo) {
        this.accntNo = accntNo;
    }

    public void setExpDate(String expDate) {
        this.expDate = expDate;
    }

    public String getShopCode() {
        return shopCode;
    }

    public String getTerminalNo() {
        return terminalNo;
    }

    public String getTerminalOperator() {
        return terminalOperator;
    }

    public void setShopCode(String shopCode) {
        this.shopCode = shopCode;
    }

    public void setTerminalNo(String terminalNo) {
        this.terminalNo = terminalNo;
    }

    public void setTerminalOperator(String terminalOperator) {
        this.terminalOperator = terminalOperator;
    }
}
