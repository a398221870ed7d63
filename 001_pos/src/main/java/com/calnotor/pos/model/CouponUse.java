/*
 * Records how one coupon was applied in a sale, tying it to a payment row through payRowNo and to
 * a goods row through goodsRowNo and rownoId. Static methods convert between this bean,
 * SellCouponUse and OrdersUseCouponModel, singly and for lists, and clone gives a shallow copy.
 * The conversions do not all carry the same fields: entId and the terminal fields go to
 * SellCouponUse but not to OrdersUseCouponModel, and the coupon number travels in SellCouponUse's
 * couponClass slot. Two list variants return null for null or empty input, while the
 * OrdersUseCouponModel one returns an empty list.
 */
package com.calnotor.pos.model;

import com.calnotor.model.order.OrdersUseCouponModel;
import com.calnotor.pos.model.promotionCentre.SellCouponUse;
import com.calnotor.pos.util.CastUtil;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 优惠券使用情况
 */
public class CouponUse implements  Cloneable, Serializable {

    /**
     * 自动生成序列化id
     */
    private static final long serialVersionUID = 1L;

    /**
     * 支付方式索引(主要用于串联支付行和优惠券行)
     */
    private int payRowNo;

    /**
     * 券组 使用券的组 充值卷、抵值券、返利券、抵现券
     */
    private String couponGroup;

    /**
     * 券种 使用券的种类
     */
    private String couponType;

    /**
     * 优惠券金额
     */
    private double amount;

    /**
     * 优惠券原始金额
     */
    private double oriAmount;

    /**
     * 活动ID 使用的券活动id
     */
    private long eventId;

    /**
     * 政策id 使用的券政策id
     */
    private long policyId;

    /**
     * 券支付编码
     */
    private String payCode;

    /**
     * 券种类
     */
    private String couponClass;

    /**
     * 企业id
     */
    private int entId;

    /**
     *  终端号
     */
    private String terminalNo;

    /**
     *
     * 机台流水id
     */
    private String terminalSno;

    /**
     * 商品行号id
     */
    private int goodsRowNo;

    /**
     * 使用券的卡号信息
     */
    private String khFlag;

    /**
     * 关联的posorderitemrowid,标识券是给哪个商品用的
     */
    private String rownoId;

    /**
     * Coupon number; SellCouponUse has no field of its own for it, so the conversions carry it
     * through that class's couponClass slot.
     */
    private String couponNo;

    public String getCouponNo() {
        return couponNo;
    }

    public void setCouponNo(String couponNo) {
        this.couponNo = couponNo;
    }

    public int getPayRowNo() {
        return payRowNo;
    }

    public void setPayRowNo(int payRowNo) {
        this.payRowNo = payRowNo;
    }

    public String getCouponGroup() {
        return couponGroup;
    }

    public void setCouponGroup(String couponGroup) {
        this.couponGroup = couponGroup;
    }

    public String getCouponType() {
        return couponType;
    }

    public void setCouponType(String couponType) {
        this.couponType = couponType;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public double getOriAmount() {
        return oriAmount;
    }

    public void setOriAmount(double oriAmount) {
        this.oriAmount = oriAmount;
    }

    public long getEventId() {
        return eventId;
    }

    public void setEventId(long eventId) {
        this.eventId = eventId;
    }

    public long getPolicyId() {
        return policyId;
    }

    public void setPolicyId(long policyId) {
        this.policyId = policyId;
    }

    public String getPayCode() {
        return payCode;
    }

    public void setPayCode(String payCode) {
        this.payCode = payCode;
    }

    public String getCouponClass() {
        return couponClass;
    }

    public void setCouponClass(String couponClass) {
        this.couponClass = couponClass;
    }

    public int getEntId() {
        return entId;
    }

    public void setEntId(int entId) {
        this.entId = entId;
    }

    public String getTerminalNo() {
        return terminalNo;
    }

    public void setTerminalNo(String terminalNo) {
        this.terminalNo = terminalNo;
    }

    public String getTerminalSno() {
        return terminalSno;
    }

    public void setTerminalSno(String terminalSno) {
        this.terminalSno = terminalSno;
    }

    public int getGoodsRowNo() {
        return goodsRowNo;
    }

    public void setGoodsRowNo(int goodsRowNo) {
        this.goodsRowNo = goodsRowNo;
    }

    public String getKhFlag() {
        return khFlag;
    }

    public void setKhFlag(String khFlag) {
        this.khFlag = khFlag;
    }

    public String getRownoId() {
        return rownoId;
    }

    public void setRownoId(String rownoId) {
        this.rownoId = rownoId;
    }

    /**
     * CouponUse转SellCouponUse（券号写入SellCouponUse的couponClass）
     */
    public static SellCouponUse transferSellCouponUse(CouponUse couponUse){
        // Builds a new SellCouponUse field by field; this object's couponClass is not copied,
        // because the target's couponClass slot receives couponNo instead.
        SellCouponUse sellCouponUse = new SellCouponUse();
        sellCouponUse.setPayRowNo(couponUse.getPayRowNo());
        sellCouponUse.setCouponGroup(couponUse.getCouponGroup());
        sellCouponUse.setCouponType(couponUse.getCouponType());
        sellCouponUse.setAmount(couponUse.getAmount());
        sellCouponUse.setOriAmount(couponUse.getOriAmount());
        sellCouponUse.setEventId(couponUse.getEventId());
        sellCouponUse.setPolicyId(couponUse.getPolicyId());
        sellCouponUse.setPayCode(couponUse.getPayCode());
        sellCouponUse.setCouponClass(couponUse.getCouponNo());
        sellCouponUse.setEntId(couponUse.getEntId());
        sellCouponUse.setTerminalNo(couponUse.getTerminalNo());
        sellCouponUse.setTerminalSno(couponUse.getTerminalSno());
        sellCouponUse.setGoodsRowNo(couponUse.getGoodsRowNo());
        sellCouponUse.setKhflag(couponUse.getKhFlag());
        sellCouponUse.setRownoId(couponUse.getRownoId());
        return sellCouponUse;
    }

    /**
     * SellCouponUse转CouponUse
     */
    public static CouponUse transferCouponUse(SellCouponUse sellCouponUse){
        // Rebuilds a CouponUse from a SellCouponUse; fields the source lacks stay at their
        // defaults.
        CouponUse couponUse = new CouponUse();
        couponUse.setPayRowNo(sellCouponUse.getPayRowNo());
        couponUse.setCouponGroup(sellCouponUse.getCouponGroup());
        couponUse.setCouponType(sellCouponUse.getCouponType());
        couponUse.setAmount(sellCouponUse.getAmount());
        couponUse.setOriAmount(sellCouponUse.getOriAmount());
        couponUse.setEventId(sellCouponUse.getEventId());
        couponUse.setPolicyId(sellCouponUse.getPolicyId());
        couponUse.setPayCode(sellCouponUse.getPayCode());
        // Both couponClass and couponNo are read from the same source slot, so a round trip
        // changes couponClass: couponNo "A1" with couponClass "X" goes out as couponClass "A1" and
        // comes back with couponClass and couponNo both "A1".
        couponUse.setCouponClass(sellCouponUse.getCouponClass());
        couponUse.setEntId(sellCouponUse.getEntId());
        couponUse.setTerminalNo(sellCouponUse.getTerminalNo());
        couponUse.setTerminalSno(sellCouponUse.getTerminalSno());
        couponUse.setGoodsRowNo(sellCouponUse.getGoodsRowNo());
        couponUse.setKhFlag(sellCouponUse.getKhflag());
        couponUse.setRownoId(sellCouponUse.getRownoId());
        couponUse.setCouponNo(sellCouponUse.getCouponClass());
        return couponUse;
    }

    /**
     * entity转model
     */
    public static OrdersUseCouponModel transferOrdersUseCouponModel(CouponUse couponUse){
        // Maps to the order model used for persistence; entId, terminalNo and terminalSno are not
        // carried over.
        OrdersUseCouponModel ordersUseCouponModel = new OrdersUseCouponModel();
        ordersUseCouponModel.setRowNo(couponUse.getGoodsRowNo());
        // rownoId is kept as a String here but stored as a Long on the model, so CastUtil converts
        // it.
        ordersUseCouponModel.setRowNoId(CastUtil.castLong(couponUse.getRownoId()));
        ordersUseCouponModel.setPayCode(couponUse.getPayCode());
        // The int payRowNo widens to long without loss; the reverse direction in
        // transferCouponUse3 narrows it back.
        ordersUseCouponModel.setPayRowNo((long) couponUse.getPayRowNo());
        ordersUseCouponModel.setCouponType(couponUse.getCouponType());
        ordersUseCouponModel.setCouponGroup(couponUse.getCouponGroup());
        ordersUseCouponModel.setCouponClass(couponUse.getCouponClass());
        // BigDecimal.valueOf goes through the double's shortest decimal string, so 12.3 becomes
        // exactly 12.3 rather than the long binary expansion new BigDecimal(double) would give.
        ordersUseCouponModel.setAmount(BigDecimal.valueOf(couponUse.getAmount()));
        ordersUseCouponModel.setOriginalMount(BigDecimal.valueOf(couponUse.getOriAmount()));
        ordersUseCouponModel.setEventId(couponUse.getEventId());
        ordersUseCouponModel.setPolicyId(couponUse.getPolicyId());
        ordersUseCouponModel.setKhFlag(couponUse.getKhFlag());
        ordersUseCouponModel.setCouponNo(couponUse.getCouponNo());
        return ordersUseCouponModel;
    }

    /**
     * model转entity
     * @param saleOrderUseCoupon 使用券
     * @param saleOrder 订单信息
     */
    public static CouponUse transferCouponUse3(OrdersUseCouponModel saleOrderUseCoupon, Order saleOrder){
        // Model back to entity. getPayRowNo, getAmount, getOriginalMount and getRowNoId are
        // unboxed or dereferenced directly, so any of them being null throws NullPointerException;
        // entId is never set and stays 0.
        CouponUse couponUse = new CouponUse();
        couponUse.setCouponNo(saleOrderUseCoupon.getCouponNo());
        // Long.intValue keeps only the low 32 bits, so a payRowNo above Integer.MAX_VALUE would
        // wrap.
        couponUse.setPayRowNo(saleOrderUseCoupon.getPayRowNo().intValue());
        couponUse.setCouponGroup(saleOrderUseCoupon.getCouponGroup());
        couponUse.setCouponType(saleOrderUseCoupon.getCouponType());
        // BigDecimal.doubleValue may round amounts that have more precision than a double can
        // hold.
        couponUse.setAmount(saleOrderUseCoupon.getAmount().doubleValue());
        couponUse.setOriAmount(saleOrderUseCoupon.getOriginalMount().doubleValue());
        couponUse.setEventId(saleOrderUseCoupon.getEventId());
        couponUse.setPolicyId(saleOrderUseCoupon.getPolicyId());
        couponUse.setPayCode(saleOrderUseCoupon.getPayCode());
        couponUse.setCouponClass(saleOrderUseCoupon.getCouponClass());
        couponUse.setEventId(saleOrderUseCoupon.getEventId());
        couponUse.setGoodsRowNo(saleOrderUseCoupon.getRowNo());
        couponUse.setKhFlag(saleOrderUseCoupon.getKhFlag());
        // The Long rowNoId goes back to String, matching the form transferOrdersUseCouponModel
        // parses.
        couponUse.setRownoId(saleOrderUseCoupon.getRowNoId().toString());
        // Terminal number and serial come from the order; with no order they stay null.
        if (saleOrder != null){
            couponUse.setTerminalNo(saleOrder.getTerminalNo());
            couponUse.setTerminalSno(saleOrder.getTerminalSno());
        }
        return couponUse;
    }


    /**
     * List-CouponUse转List-SellCouponUse
     * @return 列表为空时返回null
     */
    public static List<SellCouponUse> transferSellCouponUse(List<CouponUse> couponUses){
        // Null or empty input gives null rather than an empty list, so callers must check for
        // null; a null element inside the list fails when its getters are called.
        if (couponUses == null || couponUses.size() == 0)
            return null;

        List<SellCouponUse> sellCouponUses = new ArrayList<>();
        for (CouponUse couponUse : couponUses) {
            SellCouponUse sellCouponUse = CouponUse.transferSellCouponUse(couponUse);
            sellCouponUses.add(sellCouponUse);
        }
        return sellCouponUses;
    }

    /**
     * List-SellCouponUse转List-CouponUse
     * @return 列表为空时返回null
     */
    public static List<CouponUse> transferCouponUse(List<SellCouponUse> sellCouponUses){
        // Same contract as the forward list conversion: null or empty input returns null.
        if (sellCouponUses == null || sellCouponUses.size() == 0)
            return null;

        List<CouponUse> couponUses = new ArrayList<>();
        for (SellCouponUse sellCouponUse : sellCouponUses) {
            CouponUse couponUse = CouponUse.transferCouponUse(sellCouponUse);
            couponUses.add(couponUse);
        }
        return couponUses;
    }


    /**
     * List-CouponUse转List-OrdersUseCouponModel
     * @param couponUses 原entity
     * @return models
     */
    public static List<OrdersUseCouponModel> transferOrdersUseCouponModel(List<CouponUse> couponUses) {
        // Unlike the two list conversions above, this one returns a new empty list for null or
        // empty input, so callers can iterate without a null check.
        if (couponUses == null || couponUses.size() == 0)
            return new ArrayList<>();

        List<OrdersUseCouponModel> saleOrderUseCoupons = new ArrayList<>();
        for (CouponUse couponUse : couponUses) {
            OrdersUseCouponModel sellCouponUse = CouponUse.transferOrdersUseCouponModel(couponUse);
            saleOrderUseCoupons.add(sellCouponUse);
        }
        return saleOrderUseCoupons;
    }

    /**
     * Shallow copy through Object.clone; every field is a primitive or a String, so the copy
     * shares no mutable state with the original.
     */
    @Override
    public Object clone(){
        try {
            return super.clone();
        }catch (CloneNotSupportedException e){
            e.printStackTrace();
        }
        // Reached only if super.clone throws; the same instance is then returned, so the caller
        // would get the original rather than a copy.
        return this;
    }
}
