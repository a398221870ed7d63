/*
 * Builds the POS response for a sale return from a CacheModel. The constructor converts the cached
 * state into the inherited order field via OrderForPos.toOrderForPos, then attaches the refunded
 * gifts and the deducted coupons.
 */
package com.calnotor.pos.model.response;

import com.calnotor.pos.model.BaseOutModel;
import com.calnotor.pos.model.CacheModel;
import com.calnotor.pos.model.DeductedCoupon;
import com.calnotor.pos.model.Goods;
import com.calnotor.pos.model.OrderForPos;

import java.io.Serializable;
import java.util.List;

public class SaleReturnOut extends BaseOutModel implements Serializable{

    private static final long serialVersionUID = 1L;

    private String resultMode = "0";//0为正常退货，1为其他退货

    private List<DeductedCoupon> coupons;//抵扣的优惠券

    private List<Goods> gifts;//退回的赠品



    public String getResultMode() {
        return resultMode;
    }

    public void setResultMode(String resultMode) {
        this.resultMode = resultMode;
    }

    public List<DeductedCoupon> getCoupons() {
        return coupons;
    }

    public void setCoupons(List<DeductedCoupon> coupons) {
        this.coupons = coupons;
    }

    public List<Goods> getGifts() {
        return gifts;
    }

    public void setGifts(List<Goods> gifts) {
        this.gifts = gifts;
    }

    /**
     * resultMode is not touched here, so it keeps its default "0" unless a caller changes it. A
     * null cacheModel makes the first call throw NullPointerException.
     */
    public SaleReturnOut(CacheModel cacheModel){
        this.setOrder(OrderForPos.toOrderForPos(cacheModel));
        this.setGifts(cacheModel.getRefundGiftList());
        this.setCoupons(cacheModel.getDeductedCoupons());
    }

}
