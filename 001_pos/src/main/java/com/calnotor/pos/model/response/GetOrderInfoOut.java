/*
 * Gathers the state of an order for a response. This covers amounts, flow and sheet numbers, goods
 * and payment lists, a member profile, linked consumer card data, delivery details, staff and
 * authorization card numbers, recycle-service data, deposit and fast-pay flags, and temporary
 * whole-order values. It holds no logic: each field is reached through a get/set pair, and amounts
 * are stored exactly as given with no check that they add up. A few fields have explicit
 * initializers, notably tempZzk at 100, so an instance that is built and never filled still
 * reports that value instead of 0.
 */
package com.calnotor.pos.model.response;

import com.calnotor.pos.model.Goods;
import com.calnotor.pos.model.Payment;
import com.calnotor.pos.model.aeoncrm.response.ProfileOut;
import com.calnotor.pos.model.orderCentre.SaleOrderRecycleSer;
import com.calnotor.pos.model.orderCentre.SaleOrderRecycleSerInfo;

import java.util.List;

public class GetOrderInfoOut {
    /**
     * oughtPay, existPay, totalValue, totalDiscountValue, overageValue and remainValue are
     * independent doubles. No member derives one from another, so keeping them consistent falls to
     * the code that fills this object.
     */
    private double oughtPay;
    private double existPay;
    private double totalValue;
    private double totalDiscountValue;
    private double overageValue;
    private double remainValue;
    private String flowNo;
    private String idSheetNo;
    /**
     * Both lists are stored and returned as the same references the setters received, so they stay
     * null until set and outside changes to them show here.
     */
    private List<Goods> goodsList;
    private List<Payment> salePayments;

    /**
     * Null until setMemberInfo is called, and the profile object is held by reference, not copied.
     */
    private ProfileOut memberInfo;

    //收银机关联会员卡营销卡
    private int joinCusType = 0;
    /**
     * consumersCard and realConsumersCard have separate accessors, and nothing here keeps them in
     * step, so setting one leaves the other unchanged.
     */
    private String consumersCard;
    private String realConsumersCard;
    private String consumersType;
    private String consumersCardName;
    private String consumersCardExp;
    private String consumersId;
    /**
     * Stored by reference like the other lists, and null until setConsumersTrgs runs.
     */
    private List<String> consumersTrgs;

    private String reserveLocation;
    private String receiverName;
    private String receiverMobile;
    private String receiverPhone;
    private String receiverStandbyPhone;
    private String deliveryTime;
    /**
     * logisticsMode, deleteNum and eatWay are ints that read 0 when never set. The class attaches
     * no meaning to particular values.
     */
    private int logisticsMode;
    private String outLocation;
    private String expressNumber;
    private int deleteNum;
    private String staffNo;
    private String staffCardNo;
    private String staffType;
    private String staffCreditCardNo;
    /**
     * refundAuthzCardNo, terminalOperatorAuthzCardNo and totalDiscAuthzCardNo are separate
     * strings. This class does not check a card number's format or whether any authorization took
     * place.
     */
    private String refundAuthzCardNo;
    private String terminalOperatorAuthzCardNo;
    private String totalDiscAuthzCardNo;
    /**
     * recycleSer and recycleSerInfo are distinct types held side by side, and each has its own
     * setter, so either may be set without the other.
     */
    private SaleOrderRecycleSer recycleSer;
    private SaleOrderRecycleSerInfo recycleSerInfo;

    /**
     * The explicit false matches the Java default for a boolean field. The same holds for
     * hasFastPay, so only tempZzk among the initialized fields differs from what Java would supply
     * anyway.
     */
    private boolean depositSale = false;
    /**
     * 预售支付的交款金额
     */
    private double depositValue;

    /**
     * 判断是否重复支付标志
     */
    private boolean hasDuplFlag;
    /**
     * 临时整单折扣，默认为100
     */
    private double tempZzk = 100D;

    /**
     * 临时整单溢让,默认为0
     */
    private double tempZzr = 0D;

    /**
     * 已使用快速支付（非现金无优惠卡支付）
     */
    private boolean hasFastPay = false;
    
    /**
     * Kept apart from overageValue. Neither is derived from the other here, and both read 0.0
     * until set.
     */
    private double roundUpOverageValue;
    
    
    private int eatWay;
    
    //当前外卖单的收货地址行政区
    private String receiverDistrict;
    //当前外卖单的收货地址街道
    private String receiverStreet;
    //当前外卖订单的收货详细地址
    private String receiverAddress;
    //送货开始时间 HH:MM
    private String deliveryStartTime;
    //送货结束时间 HH:MM
    private String deliveryEndTime;
    
    /**
     * Null until setInvoiceTitle runs, and stored without any length or content check.
     */
    private String invoiceTitle ;
    
    public String getReceiverStandbyPhone() {
		return receiverStandbyPhone;
	}

	public void setReceiverStandbyPhone(String receiverStandbyPhone) {
		this.receiverStandbyPhone = receiverStandbyPhone;
	}

	public String getInvoiceTitle() {
		return invoiceTitle;
	}

	public void setInvoiceTitle(String invoiceTitle) {
		this.invoiceTitle = invoiceTitle;
	}

	public String getReceiverDistrict() {
		return receiverDistrict;
	}

	public void setReceiverDistrict(String receiverDistrict) {
		this.receiverDistrict = receiverDistrict;
	}

	public String getReceiverStreet() {
		return receiverStreet;
	}

	public void setReceiverStreet(String receiverStreet) {
		this.receiverStreet = receiverStreet;
	}

	public String getReceiverAddress() {
		return receiverAddress;
	}

	public void setReceiverAddress(String receiverAddress) {
		this.receiverAddress = receiverAddress;
	}

	/**
	 * Both delivery times are plain text, and nothing here enforces the HH:MM form or that the
	 * start comes before the end.
	 */
	public String getDeliveryStartTime() {
		return deliveryStartTime;
	}

	public void setDeliveryStartTime(String deliveryStartTime) {
		this.deliveryStartTime = deliveryStartTime;
	}

	public String getDeliveryEndTime() {
		return deliveryEndTime;
	}

	public void setDeliveryEndTime(String deliveryEndTime) {
		this.deliveryEndTime = deliveryEndTime;
	}

	/**
	 * depositValue and depositSale are set independently, so the amount can be non-zero while the
	 * flag is false, and the reverse. No code here ties the two together.
	 */
	public double getDepositValue() {
        return depositValue;
    }

    public void setDepositValue(double depositValue) {
        this.depositValue = depositValue;
    }

    public double getRoundUpOverageValue() {
        return roundUpOverageValue;
    }

    public void setRoundUpOverageValue(double roundUpOverageValue) {
        this.roundUpOverageValue = roundUpOverageValue;
    }

    public int getEatWay() {
		return eatWay;
	}

	public void setEatWay(int eatWay) {
		this.eatWay = eatWay;
	}

	public String getRealConsumersCard() {
        return realConsumersCard;
    }

    public void setRealConsumersCard(String realConsumersCard) {
        this.realConsumersCard = realConsumersCard;
    }

    public boolean getHasFastPay() {
        return hasFastPay;
    }

    public void setHasFastPay(boolean hasFastPay) {
        this.hasFastPay = hasFastPay;
    }

    /**
     * Returns 100 on a fresh instance because of the field initializer, so a caller that treats
     * the default as untouched must compare with 100, not 0. tempZzr, by contrast, starts at 0.
     */
    public double getTempZzk() {
        return tempZzk;
    }

    public void setTempZzk(double tempZzk) {
        this.tempZzk = tempZzk;
    }

    public double getTempZzr() {
        return tempZzr;
    }

    public void setTempZzr(double tempZzr) {
        this.tempZzr = tempZzr;
    }

    public boolean getDepositSale() { return depositSale; }

    public void setDepositSale(boolean depositSale) { this.depositSale = depositSale; }

    public String getRefundAuthzCardNo() {
        return refundAuthzCardNo;
    }

    public void setRefundAuthzCardNo(String refundAuthzCardNo) {
        this.refundAuthzCardNo = refundAuthzCardNo;
    }

    public String getTerminalOperatorAuthzCardNo() {
        return terminalOperatorAuthzCardNo;
    }

    public ProfileOut getMemberInfo() {
        return memberInfo;
    }

    public void setMemberInfo(ProfileOut memberInfo) {
        this.memberInfo = memberInfo;
    }

    public void setTerminalOperatorAuthzCardNo(String terminalOperatorAuthzCardNo) {
        this.terminalOperatorAuthzCardNo = terminalOperatorAuthzCardNo;
    }

    public String getTotalDiscAuthzCardNo() {
        return totalDiscAuthzCardNo;
    }

    public void setTotalDiscAuthzCardNo(String totalDiscAuthzCardNo) {
        this.totalDiscAuthzCardNo = totalDiscAuthzCardNo;
    }

    public int getLogisticsMode() {
        return logisticsMode;
    }

    public void setLogisticsMode(int logisticsMode) {
        this.logisticsMode = logisticsMode;
    }

    public String getOutLocation() {
        return outLocation;
    }

    public void setOutLocation(String outLocation) {
        this.outLocation = outLocation;
    }

    public String getExpressNumber() {
        return expressNumber;
    }

    public void setExpressNumber(String expressNumber) {
        this.expressNumber = expressNumber;
    }

    public SaleOrderRecycleSer getRecycleSer() {
        return recycleSer;
    }

    public void setRecycleSer(SaleOrderRecycleSer recycleSer) {
        this.recycleSer = recycleSer;
    }

    public SaleOrderRecycleSerInfo getRecycleSerInfo() {
        return recycleSerInfo;
    }

    public void setRecycleSerInfo(SaleOrderRecycleSerInfo recycleSerInfo) {
        this.recycleSerInfo = recycleSerInfo;
    }

    public String getStaffNo() {
        return staffNo;
    }

    public void setStaffNo(String staffNo) {
        this.staffNo = staffNo;
    }

    public String getStaffCardNo() {
        return staffCardNo;
    }

    public void setStaffCardNo(String staffCardNo) {
        this.staffCardNo = staffCardNo;
    }

    public String getStaffType() {
        return staffType;
    }

    public void setStaffType(String staffType) {
        this.staffType = staffType;
    }

    public String getStaffCreditCardNo() {
        return staffCreditCardNo;
    }

    public void setStaffCreditCardNo(String staffCreditCardNo) {
        this.staffCreditCardNo = staffCreditCardNo;
    }

    public double getRemainValue() {
        return remainValue;
    }

    public void setRemainValue(double remainValue) {
        this.remainValue = remainValue;
    }

    public String getDeliveryTime() {
        return deliveryTime;
    }

    public void setDeliveryTime(String deliveryTime) {
        this.deliveryTime = deliveryTime;
    }

    public int getDeleteNum() {
        return deleteNum;
    }

    public void setDeleteNum(int deleteNum) {
        this.deleteNum = deleteNum;
    }

    public String getReserveLocation() {
        return reserveLocation;
    }

    public void setReserveLocation(String reserveLocation) {
        this.reserveLocation = reserveLocation;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    public String getReceiverMobile() {
        return receiverMobile;
    }

    public void setReceiverMobile(String receiverMobile) {
        this.receiverMobile = receiverMobile;
    }

    public String getReceiverPhone() {
        return receiverPhone;
    }

    public void setReceiverPhone(String receiverPhone) {
        this.receiverPhone = receiverPhone;
    }

    public List<Goods> getGoodsList() {
        return goodsList;
    }

    public void setGoodsList(List<Goods> goodsList) {
        this.goodsList = goodsList;
    }

    public List<Payment> getSalePayments() {
        return salePayments;
    }

    public void setSalePayments(List<Payment> salePayments) {
        this.salePayments = salePayments;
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

    public double getOverageValue() {
        return overageValue;
    }

    public void setOverageValue(double overageValue) {
        this.overageValue = overageValue;
    }

    public String getFlowNo() {
        return flowNo;
    }

    public void setFlowNo(String flowNo) {
        this.flowNo = flowNo;
    }

    public String getIdSheetNo() {
        return idSheetNo;
    }

    public void setIdSheetNo(String idSheetNo) {
        this.idSheetNo = idSheetNo;
    }

    public double getExistPay() {
        return existPay;
    }

    public void setExistPay(double existPay) {
        this.existPay = existPay;
    }

    public double getTotalValue() {
        return totalValue;
    }

    public void setTotalValue(double totalValue) {
        this.totalValue = totalValue;
    }


    public String getConsumersCard() {
        return consumersCard;
    }

    public void setConsumersCard(String consumersCard) {
        this.consumersCard = consumersCard;
    }

    public String getConsumersType() {
        return consumersType;
    }

    public void setConsumersType(String consumersType) {
        this.consumersType = consumersType;
    }

    public String getConsumersCardName() {
        return consumersCardName;
    }

    public void setConsumersCardName(String consumersCardName) {
        this.consumersCardName = consumersCardName;
    }

    public String getConsumersCardExp() {
        return consumersCardExp;
    }

    public void setConsumersCardExp(String consumersCardExp) {
        this.consumersCardExp = consumersCardExp;
    }

    public String getConsumersId() {
        return consumersId;
    }

    public void setConsumersId(String consumersId) {
        this.consumersId = consumersId;
    }

    public List<String> getConsumersTrgs() {
        return consumersTrgs;
    }

    public void setConsumersTrgs(List<String> consumersTrgs) {
        this.consumersTrgs = consumersTrgs;
    }

    /**
     * Returns 0 on a fresh instance because of the initializer, so an instance set explicitly to 0
     * looks the same as one never set.
     */
    public int getJoinCusType() {
        return joinCusType;
    }

    public void setJoinCusType(int joinCusType) {
        this.joinCusType = joinCusType;
    }

    /**
     * This getter uses the is prefix, while getHasFastPay and getDepositSale use get. Both are
     * valid bean getters for a boolean, so each still maps to a property named after its field.
     */
    public boolean isHasDuplFlag() {
        return hasDuplFlag;
    }

    public void setHasDuplFlag(boolean hasDuplFlag) {
        this.hasDuplFlag = hasDuplFlag;
    }
}
