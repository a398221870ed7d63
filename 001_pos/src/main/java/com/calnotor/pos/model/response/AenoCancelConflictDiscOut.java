/*
 * Plain response holder returning a sale's state: amounts, flow and receipt numbers, goods and
 * payment lists, member-card details, delivery booking details and a delete count. It has no
 * logic, and each field is read and written through its own getter and setter. Amounts are
 * doubles, lists and strings are stored by reference, and any field never set stays null or zero.
 * Unlike several neighbouring models, it neither extends AbstractInModel nor implements
 * Serializable.
 */
package com.calnotor.pos.model.response;

import com.calnotor.pos.model.Goods;
import com.calnotor.pos.model.Payment;

import java.util.List;

public class AenoCancelConflictDiscOut {
    /**
     * 应付金额
     */
    private double oughtPay;
    /**
     * 已付金额
     */
    private double existPay;
    /**
     * 商品原金额
     */
    private double totalValue;
    /**
     * 折扣
     */
    private double totalDiscountValue;
    /**
     * 找零金额
     */
    private double overageValue;
    /**
     * 剩余金额
     */
    private double remainValue;
    /**
     * 流水号
     */
    private String flowNo;
    /**
     * 小票号
     */
    private String idSheetNo;

    /**
     * 商品信息
     */
    private List<Goods> goodsList;
    /**
     * 支付明细
     */
    private List<Payment> salePayments;

    /**
     * 会员卡号
     */
    private String consumersCard;

    /**
     * 会员类型
     */
    private String consumersType;

    /**
     * 会员名称
     */
    private String consumersCardName;

    /**
     * 会员卡有效期
     */
    private String consumersCardExp;

    /**
     * 面单号或者ID卡(存客户ID)
     */
    private String consumersId;

    /**
     * 小票会员优惠支付类型列表
     */
    private List<String> consumersTrgs;

    /**
     * 送货预约地点
     */
    private String reserveLocation;

    /**
     * 预约收货人姓名
     */
    private String receiverName;

    /**
     * 预约收货人手机
     */
    private String receiverMobile;

    /**
     * 预约收货人电话
     */
    private String receiverPhone;

    /**
     * 配送预约时间
     */
    private String deliveryTime;

    /**
     * 删除的数量
     */
    private int deleteNum;

    /**
     * Stored exactly as passed, with no rounding, no sign check and no link to oughtPay or
     * existPay.
     */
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

    /**
     * deleteNum is a primitive int, so it reads 0 rather than null when never set.
     */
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

    /**
     * The given list reference is kept, not copied, so later changes the caller makes to it show
     * through getGoodsList.
     */
    public void setGoodsList(List<Goods> goodsList) {
        this.goodsList = goodsList;
    }

    public List<Payment> getSalePayments() {
        return salePayments;
    }

    /**
     * Same as goodsList: the caller's list is stored by reference, and null stays null.
     */
    public void setSalePayments(List<Payment> salePayments) {
        this.salePayments = salePayments;
    }

    /**
     * Amounts are binary doubles, so 0.1 + 0.2 yields 0.30000000000000004. Round before comparing
     * totals built from these fields.
     */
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

    /**
     * The member-card strings are independent, and nothing requires consumersCard to be set before
     * consumersType, consumersCardName or consumersCardExp.
     */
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

    /**
     * The list may be null, empty or hold duplicates, and it is stored exactly as given.
     */
    public void setConsumersTrgs(List<String> consumersTrgs) {
        this.consumersTrgs = consumersTrgs;
    }
}
