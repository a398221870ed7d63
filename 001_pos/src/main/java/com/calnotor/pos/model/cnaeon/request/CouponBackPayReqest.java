/*
 * Builds the outbound request that reverses a coupon payment. It fills the shared header fields
 * inherited from CnaeonCouponModel, then adds the order number and check code taken from one of
 * three POS input types. Each constructor takes the organisation, channel and member from the
 * cached order and the store and regional codes from the input. It also stamps a fresh token and
 * the current time, so two instances built from identical inputs still differ. The constructors
 * leave sign null until setSign is called.
 */
package com.calnotor.pos.model.cnaeon.request;

import com.calnotor.pos.model.CacheModel;
import com.calnotor.pos.model.request.CnaeonCouponBackPayIn;
import com.calnotor.pos.model.request.CnaeonCouponPayIn;
import com.calnotor.pos.model.request.CnaeonCouponScanPayIn;
import com.calnotor.pos.util.UUIDUtils;

public class CouponBackPayReqest extends CnaeonCouponModel {

    //签名
    private String sign;

    //原阿里鹿鸣订单编号
    private String orderNo;

    //原校验码
    private String payNO;

    public String getPayNO() {
        return payNO;
    }

    public void setPayNO(String payNO) {
        this.payNO = payNO;
    }

    /**
     * Overrides the parent accessor to read the sign field declared in this class.
     */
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
     * With a back-pay input, orderNo is the input's flow number and the check code is its ref
     * code. The cached order must be non-null, or the first header step throws
     * NullPointerException.
     */
    public CouponBackPayReqest(CnaeonCouponBackPayIn in, CacheModel cacheModel){
        setTokenId(UUIDUtils.buildGuid());
        setTimestamp(System.currentTimeMillis());
        setOrgId(cacheModel.getOrder().getOrgId());
        setStoreCode(in.getShopCode());
        setRegionalCode(in.getErpCode());
        setSourceId(Integer.valueOf(cacheModel.getOrder().getChannel()));
        // The member id is set only when the cached order carries consumers data with a non-null
        // id; otherwise it is left unset.
        if((cacheModel.getOrder().getConsumersData() != null)&&(cacheModel.getOrder().getConsumersData().getConsumersId() != null)){
            setMemberId(Long.valueOf(cacheModel.getOrder().getConsumersData().getConsumersId()));
        }
        setOrderNo(in.getFlowNo());
        setPayNO(in.getRefCode());
    }
    /**
     * For a scan-pay input the check code comes from the input's payNO, not from a ref code.
     */
    public CouponBackPayReqest(CnaeonCouponScanPayIn in, CacheModel cacheModel){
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
        setPayNO(in.getPayNO());
    }

    /**
     * The same mapping from a coupon-pay input, also using its payNO.
     */
    public CouponBackPayReqest(CnaeonCouponPayIn in, CacheModel cacheModel) {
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
        setPayNO(in.getPayNO());
    }
}
