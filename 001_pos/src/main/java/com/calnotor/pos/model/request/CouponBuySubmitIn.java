/*
 * Request data for submitting a coupon purchase; transferToCouponBuyReqIn combines it with the
 * cart held in a CacheModel to build a CouponBuyReqIn.
 */
package com.calnotor.pos.model.request;

import com.alibaba.fastjson.JSONObject;
import com.calnotor.pos.model.AbstractInModel;
import com.calnotor.pos.model.CacheModel;
import com.calnotor.pos.model.Goods;
import com.calnotor.pos.model.promotionCentre.request.CouponBuyReqIn;

import java.util.List;

import org.apache.commons.collections.CollectionUtils;

/**
 * 购券提交接口入参
 */
public class CouponBuySubmitIn extends AbstractInModel {

   private static final long serialVersionUID = 1L;
    /**
     * 渠道
     */
    private String channel;

    /**
     * erpCode
     */
    private String erpCode;

    /**
     * 渠道存在登录，入参添加用户id
     */
    private String consumersId;
    /**
     * 购券类型
     */
    private String consumersType;
    /**
     * 小票号
     */
    private String terminalSno;

    @Override
    public AbstractInModel transfer(JSONObject jsonParams) {
        return null;
    }

    public String getChannel() {
        return channel;
    }

    public String getErpCode() {
        return erpCode;
    }

    public String getConsumersId() {
        return consumersId;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setErpCode(String erpCode) {
        this.erpCode = erpCode;
    }

    public void setConsumersId(String consumersId) {
        this.consumersId = consumersId;
    }

    public String getConsumersType() {
        return consumersType;
    }

    public void setConsumersType(String consumersType) {
        this.consumersType = consumersType;
    }

    public String getTerminalSno() {
        return terminalSno;
    }

    public void setTerminalSno(String terminalSno) {
        this.terminalSno = terminalSno;
    }

    /**
     * The channel, consumer id and type, ERP code, shop, terminal and machine number come from
     * this request. The amount, event id, quantity and sequence number come from the cache model.
     */
    public CouponBuyReqIn transferToCouponBuyReqIn(CacheModel model) {
        CouponBuyReqIn buyIn = new CouponBuyReqIn();
        List<Goods> goodsList = model.getGoodsList();
        // A null or empty goods list stops the build with a RuntimeException, because the event id
        // and quantity below need a goods entry.
        if (CollectionUtils.isEmpty(goodsList)) {
            throw new RuntimeException("找不到买券列表");
        }
        // Only the first goods entry is used; any further entries in the cart are ignored.
        Goods goods = goodsList.get(0);

        buyIn.setChannel(this.getChannel());
        //getExistPay才是总额
        buyIn.setAmount(model.getOrder().getExistPay());
        buyIn.setConsumersId(this.getConsumersId());
        buyIn.setConsumersType(this.getConsumersType());
        buyIn.setEntCode(this.getErpCode());
        buyIn.setEventId(goods.getGoodsNo());
        // Points are always sent as 0 on this path.
        buyIn.setPoints(0);
        // The double quantity is cast to int, which drops the fraction, so 2.7 becomes 2.
        buyIn.setQty((int) goods.getQty());
        // The sequence number is the cache model's flow number, not a value from this request.
        buyIn.setSeqNo(model.getFlowNo());
        buyIn.setShopCode(this.getShopCode());
        buyIn.setTerminalNo(this.getTerminalNo());
        buyIn.setTerminalSno(this.getTerminalSno());


        return buyIn;
    }
}
