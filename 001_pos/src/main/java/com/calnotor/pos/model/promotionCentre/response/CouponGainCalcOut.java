/*
 * Response bean for a coupon-gain calculation, filled by fastjson from snake_case keys into a
 * calculation bill id, a bill detail and a list of sell coupons. A private helper merges per-row
 * sell details from such a result into a caller's goods list.
 */
package com.calnotor.pos.model.promotionCentre.response;

import com.alibaba.fastjson.annotation.JSONField;
import com.calnotor.pos.model.CouponGain;
import com.calnotor.pos.model.CouponUse;
import com.calnotor.pos.model.Goods;
import com.calnotor.pos.model.PopDetail;
import com.calnotor.pos.model.promotionCentre.BillDetail;
import com.calnotor.pos.model.promotionCentre.SellCoupon;
import com.calnotor.pos.model.promotionCentre.SellDetail;

import java.util.List;

public class CouponGainCalcOut {
    @JSONField(name = "calc_billid")
    private String calcBillid;

    @JSONField(name = "bill_detail")

    private BillDetail billDetail;

    /**
     * The JSON key coupon_gain lands here, so the Java name coupons differs from the wire name.
     */
    @JSONField(name = "coupon_gain")
    private List<SellCoupon> coupons;

    public String getCalcBillid() {
        return calcBillid;
    }

    public void setCalcBillid(String calcBillid) {
        this.calcBillid = calcBillid;
    }

    public BillDetail getBillDetail() {
        return billDetail;
    }

    public void setBillDetail(BillDetail billDetail) {
        this.billDetail = billDetail;
    }

    public List<SellCoupon> getCoupons() {
        return coupons;
    }

    public void setCoupons(List<SellCoupon> coupons) {
        this.coupons = coupons;
    }

    /**
     * Matches each goods item to every sell detail whose row number equals its flow id. For
     * example, the goods with flow id 3 takes price, amounts, promotions, coupon uses and gains
     * from the detail with row number 3. The list is changed in place and returned, and when
     * several details match, the last one wins.
     */
    private List<Goods> getGoodsList(List<Goods> goodsList, List<SellDetail> sellDetails){
        //合并
        for (Goods g : goodsList){
            for (SellDetail s : sellDetails){
                if (g.getFlowId() != s.getRowNo()) continue;
                g.setSalePrice(s.getPrice());
                g.setSaleValue(s.getListAmount());
                g.setSaleAmount(s.getSaleAmount());
                g.setPopDetailsInfo(PopDetail.transferPopDetail2(s.getSellPopDetails()));
                g.setCouponUses(CouponUse.transferCouponUse(s.getCouponUses()));
                // The goods flow id is passed along so each converted gain is tied to its goods
                // row.
                g.setCouponGains(CouponGain.transferCouponGain(s.getCouponGains(),g.getFlowId()));
            }
        }
        return goodsList;
    }
}
