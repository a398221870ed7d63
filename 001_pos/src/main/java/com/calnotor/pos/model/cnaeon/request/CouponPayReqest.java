/*
 * Builds the coupon payment request. It carries the common header fields from the cached order and
 * the input, a fresh token and timestamp, the check code, and the coupon numbers to redeem.
 */
package com.calnotor.pos.model.cnaeon.request;

import com.calnotor.pos.model.CacheModel;
import com.calnotor.pos.model.request.CnaeonCouponPayIn;
import com.calnotor.pos.util.UUIDUtils;

import java.util.List;

public class CouponPayReqest extends CnaeonCouponModel {

    //签名
    private String sign;

    //订单编号
    private String orderNo;

    //校验码
    private String payNO;

    //优惠券
    private List<String> couponNoList;

    public String getPayNO() {
        return payNO;
    }

    public void setPayNO(String payNO) {
        this.payNO = payNO;
    }

    @Override
    public String getSign() {
        return sign;
    }

    @Override
    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public List<String> getCouponNoList() {
        return couponNoList;
    }

    public void setCouponNoList(List<String> couponNoList) {
        this.couponNoList = couponNoList;
    }

    /**
     * orderNo is the input's flow number and payNO its check code; both are copied as they are.
     * The cached order must be non-null.
     */
    public CouponPayReqest(CnaeonCouponPayIn in, CacheModel cacheModel) {
        setTokenId(UUIDUtils.buildGuid());
        setTimestamp(System.currentTimeMillis());
        setOrgId(cacheModel.getOrder().getOrgId());
        setStoreCode(in.getShopCode());
        setRegionalCode(in.getErpCode());
        // The member id is set only when consumers data and its id are both present.
        if((cacheModel.getOrder().getConsumersData() != null)&&(cacheModel.getOrder().getConsumersData().getConsumersId() != null)){
            setMemberId(Long.valueOf(cacheModel.getOrder().getConsumersData().getConsumersId()));
        }
        setOrderNo(in.getFlowNo());
        setSourceId(Integer.valueOf(cacheModel.getOrder().getChannel()));
        setPayNO(in.getPayNO());
        // The list is stored exactly as the input's getter returns it; no copy is made here, and a
        // null list stays null.
        setCouponNoList(in.getCouponNoList());
    }
}
