/*
 * Builds a coupon check request that lists every coupon number from the input as an entry marked
 * checked. The list is sent with the common header fields drawn from the cached order and the
 * input, plus a fresh token and timestamp.
 */
package com.calnotor.pos.model.cnaeon.request;

import com.calnotor.pos.model.CacheModel;
import com.calnotor.pos.model.request.CnaeonCouponCheckIn;
import com.calnotor.pos.util.UUIDUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CouponCheckReqest extends CnaeonCouponModel {

    //签名
    private String sign;

    //订单编号
    private String orderNo;

    /**
     * Filled once by the constructor. It keeps the input's order, and a duplicate coupon number
     * becomes a second, separate entry.
     */
    private List<CouponNoItem> couponNoItemDTOList;

    /**
     * One coupon entry in the check list. It is Serializable with a fixed version id, so
     * serialized forms stay compatible while the fields are unchanged.
     */
    public static class CouponNoItem implements Serializable {
        private static final long serialVersionUID = 1L;

        //优惠券
        private String couponNo;

        //券号使用状态
        private boolean checked;

        public String getCouponNo() {
            return couponNo;
        }

        public void setCouponNo(String couponNo) {
            this.couponNo = couponNo;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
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

    public List<CouponNoItem> getCouponNoItemDTOList() {
        return couponNoItemDTOList;
    }

    public void setCouponNoItemDTOList(List<CouponNoItem> couponNoItemDTOList) {
        this.couponNoItemDTOList = couponNoItemDTOList;
    }

    /**
     * The member id is set only when the cached order has consumers data with a non-null id.
     */
    public CouponCheckReqest(CnaeonCouponCheckIn in, CacheModel cacheModel){
        setTokenId(UUIDUtils.buildGuid());
        setTimestamp(System.currentTimeMillis());
        setOrgId(cacheModel.getOrder().getOrgId());
        setStoreCode(in.getShopCode());
        setRegionalCode(in.getErpCode());
        if((cacheModel.getOrder().getConsumersData() != null)&&(cacheModel.getOrder().getConsumersData().getConsumersId() != null)){
            setMemberId(Long.valueOf(cacheModel.getOrder().getConsumersData().getConsumersId()));
        }
        setOrderNo(in.getFlowNo());
        setSourceId(Integer.valueOf(cacheModel.getOrder().getChannel()));

        List<CouponNoItem> coupons = new ArrayList<>();
        // The input's coupon list must be non-null, or the for-each throws NullPointerException.
        // An empty list yields an empty item list rather than null. For example, ["A","B"] gives
        // two items, each with checked set to true.
        for (String coupon :in.getCouponNoList()
             ) {
            CouponNoItem couponNoItem = new CouponNoItem();
            couponNoItem.setCouponNo(coupon);
            // This constructor never produces an entry with checked set to false.
            couponNoItem.setChecked(true);

            coupons.add(couponNoItem);
        }

        setCouponNoItemDTOList(coupons);
    }
}
