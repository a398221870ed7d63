/*
 * Serializable request bean naming a member, store, register and receipt, plus a transaction type,
 * a stamp quantity, an add-or-deduct flag, and a redeemed item and quantity. It only stores
 * values, so the flag and transaction-type codes are not enforced here.
 */
package com.calnotor.pos.model.aeoncrm.request;

import java.io.Serializable;

/**
 * AMC 更新印花请求（amc.adpter.updateStamp）；flag "1" 增加 "0" 扣减，transactionType "R" 为兑换
 */
public class UpdateStampIn implements Serializable {

    private static final long serialVersionUID = 1L;

    private String memberId;
    private String storeCode;
    private String registerId;
    private String receiptNo;
    private String transactionType;
    /**
     * Whole stamps as an int, while redeemQty is a double, so the two quantities use different
     * types and need conversion before they are compared or combined.
     */
    private int quantity;
    /**
     * Text rather than a boolean, so any string is accepted. Callers must pass exactly the codes
     * the service expects.
     */
    private String flag;
    private String redeemItem;
    private double redeemQty;

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getStoreCode() {
        return storeCode;
    }

    public void setStoreCode(String storeCode) {
        this.storeCode = storeCode;
    }

    public String getRegisterId() {
        return registerId;
    }

    public void setRegisterId(String registerId) {
        this.registerId = registerId;
    }

    public String getReceiptNo() {
        return receiptNo;
    }

    public void setReceiptNo(String receiptNo) {
        this.receiptNo = receiptNo;
    }

    public String getTransactionType() {
        return transactionType;
    }

    public void setTransactionType(String transactionType) {
        this.transactionType = transactionType;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getRedeemItem() {
        return redeemItem;
    }

    public void setRedeemItem(String redeemItem) {
        this.redeemItem = redeemItem;
    }

    public double getRedeemQty() {
        return redeemQty;
    }

    public void setRedeemQty(double redeemQty) {
        this.redeemQty = redeemQty;
    }
}
