/*
 * Builds the request that cancels a coupon payment for a return. It takes header fields from the
 * cached order and the back-pay input, plus a new token and timestamp for each instance. It
 * carries two order numbers: the current flow number and the refund number recorded as the
 * original order.
 */
package com.calnotor.pos.model.cnaeon.request;

import com.calnotor.pos.model.CacheModel;
import com.calnotor.pos.model.request.CnaeonCouponBackPayIn;
import com.calnotor.pos.util.UUIDUtils;

public class CouponCannelPayReqest extends CnaeonCouponModel {

    //签名
    private String sign;

    //原阿里鹿鸣订单编号
    private String originalOrderNo;

    //退货订单编号
    private String orderNo;

    public String getOriginalOrderNo() {
        return originalOrderNo;
    }

    public void setOriginalOrderNo(String originalOrderNo) {
        this.originalOrderNo = originalOrderNo;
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

    /**
     * The two numbers come from different input fields. For example, flow number R2 and refund
     * number S1 give orderNo R2 and originalOrderNo S1.
     */
    public CouponCannelPayReqest(CnaeonCouponBackPayIn in, CacheModel cacheModel){
        setTokenId(UUIDUtils.buildGuid());
        setTimestamp(System.currentTimeMillis());
        setOrgId(cacheModel.getOrder().getOrgId());
        setStoreCode(in.getShopCode());
        setRegionalCode(in.getErpCode());
        setSourceId(Integer.valueOf(cacheModel.getOrder().getChannel()));
        if((cacheModel.getOrder().getConsumersData() != null)&&(cacheModel.getOrder().getConsumersData().getConsumersId() != null)){
            setMemberId(Long.valueOf(cacheModel.getOrder().getConsumersData().getConsumersId()));
        }
        setOrderNo(in.getFlowNo());
        setOriginalOrderNo(in.getRefundNo());
    }
}
