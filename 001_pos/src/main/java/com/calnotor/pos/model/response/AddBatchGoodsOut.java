/*
 * Holds the outcome of adding a batch of goods: the goods lines, sale and payable totals, total
 * discount, member details and item count. The static parseGoods builds one Goods line from a
 * goods master record, a promotion calculation result and a quantity string. Callers must fill the
 * totals and the list through the setters.
 */
package com.calnotor.pos.model.response;

import com.calnotor.pos.model.Goods;
import com.calnotor.pos.model.aeoncrm.response.ProfileOut;
import com.calnotor.pos.model.mainDataCentre.GoodsInfo;
import com.calnotor.pos.model.promotionCentre.BillDetail;
import com.calnotor.pos.model.promotionCentre.SellDetail;
import com.calnotor.pos.model.promotionCentre.response.CalcsingleOut;
import com.calnotor.pos.model.request.AddBatchGoodsIn;
import com.calnotor.pos.util.UUIDUtils;

import java.util.List;

public class AddBatchGoodsOut{

    private static final long serialVersionUID = 1L;

    /**
     * goodsList stays null until setGoodsList is called, and the getter hands back the stored
     * reference itself.
     */
    private List<Goods> goodsList;
    /**
     * 商品金额为销售金额
     */
    private double saleValue;
    /**
     * 商品总应付金额
     */
    private double oughtPay;
    /**
     * 总折扣
     */
    private double totalDiscountValue;
    /**
     * 会员ID
     */
    private String consumersId;
    /**
     * 总商品数量(含赠品数量)
     */
    private int qty;
    /**
     * 会员信息
     */
    private ProfileOut memberInfo;
    /**
     * 合计折抵
     */
    private double roundUpOverageValue;

    public double getRoundUpOverageValue() {
        return roundUpOverageValue;
    }

    public void setRoundUpOverageValue(double roundUpOverageValue) {
        this.roundUpOverageValue = roundUpOverageValue;
    }

    public List<Goods> getGoodsList() {
        return goodsList;
    }

    public void setGoodsList(List<Goods> goodsList) {
        this.goodsList = goodsList;
    }

    public ProfileOut getMemberInfo() {
        return memberInfo;
    }

    public void setMemberInfo(ProfileOut memberInfo) {
        this.memberInfo = memberInfo;
    }

    public double getSaleValue() {
        return saleValue;
    }

    public void setSaleValue(double saleValue) {
        this.saleValue = saleValue;
    }

    public double getOughtPay() {
        return oughtPay;
    }

    public void setOughtPay(double oughtPay) {
        this.oughtPay = oughtPay;
    }

    public double getTotalDiscountValue() {
        return totalDiscountValue;
    }

    public void setTotalDiscountValue(double totalDiscountValue) {
        this.totalDiscountValue = totalDiscountValue;
    }
    public String getConsumersId() {
        return consumersId;
    }

    public void setConsumersId(String consumersId) {
        this.consumersId = consumersId;
    }

    public int getQty() {
        return qty;
    }

    public void setQty(int qty) {
        this.qty = qty;
    }

    /**
     * Requires a non-null bill detail with at least one sell detail, because get(0) throws
     * IndexOutOfBoundsException on an empty list. Name, code, barcode, spec, unit and price come
     * from goodsInfo. The flow number comes from the request, and the line amount comes from the
     * bill's oughtPay.
     */
    public static Goods parseGoods(AddBatchGoodsIn in,GoodsInfo goodsInfo, CalcsingleOut calcsingleOut,String qty) {
        BillDetail billDetail = calcsingleOut.getBillDetail();
        List<SellDetail> sellDetails = billDetail.getSellDetails();
        SellDetail sellDetail = sellDetails.get(0);
        Goods good = new Goods();
        // Every call assigns a fresh guid from UUIDUtils.buildGuid.
        good.setGuid(UUIDUtils.buildGuid());

        // The promotion flag takes the calculation result exactly as returned.
        good.setPopFlag(calcsingleOut.getCalcResult());
        good.setBarNo(goodsInfo.getBarNo());
        good.setSaleValue(billDetail.getOughtPay());

        good.setGoodsCode(goodsInfo.getGoodsCode());
        good.setGoodsName(goodsInfo.getGoodsName());
        good.setBarNo(goodsInfo.getBarNo());//商品条码
        good.setSaleSpec(goodsInfo.getSaleSpec());//规格
        good.setSaleUnit(goodsInfo.getPartsUnit());
        good.setFlowNo(in.getFlowNo());
        good.setSalePrice(goodsInfo.getSalePrice());// 出售价格

        // qty must be decimal integer text: "3" gives 3, while "1.5" or null makes new Integer
        // throw NumberFormatException.
        good.setQty(new Integer(qty));
        // Stock starts at 0 on the built line, whatever the goods record holds.
        good.setStock(0);
        // goodsType is the text form of the escale flag, produced by String.valueOf.
        good.setGoodsType(String.valueOf(goodsInfo.getEscaleFlag()));

        // goodsNo repeats goodsCode rather than taking a separate value.
        good.setGoodsNo(goodsInfo.getGoodsCode());

        return good;
    }
}
