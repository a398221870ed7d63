/*
 * Card instalment payment request that extends PaymentIn with the card data: message type, expiry,
 * track data, number of terms, delivery memo and extra data. The static creatPayment turns a
 * request and the cached order into a Payment row. It first builds the common row and then adds
 * the card-specific values to it.
 */
package com.calnotor.pos.model.request;

import com.calnotor.pos.model.CacheModel;
import com.calnotor.pos.model.Payment;

/**
 * ACS instalment (CIP) card payment: the payment fields of PaymentIn plus the card and instalment data sent to ACS.
 */
public class CipPayIn extends PaymentIn {

    private static final long serialVersionUID = 1L;

    private String messageType;
    private String expiryDate;
    /**
     * Raw track data is held as a plain string and passed to the Payment unchanged.
     */
    private String trackData;
    /**
     * An int, so an unset value defaults to 0 and is copied onto the Payment as 0.
     */
    private int installmentTerms;
    private String deliveryMemoNumber;
    private String additionalData;

    public String getMessageType() {
        return messageType;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public void setExpiryDate(String expiryDate) {
        this.expiryDate = expiryDate;
    }

    public String getTrackData() {
        return trackData;
    }

    public void setTrackData(String trackData) {
        this.trackData = trackData;
    }

    public int getInstallmentTerms() {
        return installmentTerms;
    }

    public void setInstallmentTerms(int installmentTerms) {
        this.installmentTerms = installmentTerms;
    }

    public String getDeliveryMemoNumber() {
        return deliveryMemoNumber;
    }

    public void setDeliveryMemoNumber(String deliveryMemoNumber) {
        this.deliveryMemoNumber = deliveryMemoNumber;
    }

    public String getAdditionalData() {
        return additionalData;
    }

    public void setAdditionalData(String additionalData) {
        this.additionalData = additionalData;
    }

    /**
     * The payment row of PaymentIn.creatPayment with the card and instalment data of this request.
     */
    public static Payment creatPayment(CipPayIn in, CacheModel order) {
        // Builds the base row with PaymentIn.creatPayment from the same request and cache, then
        // copies five card fields onto it. Any value the base set for those fields is replaced.
        Payment payment = PaymentIn.creatPayment(in, order);
        payment.setExpiryDate(in.getExpiryDate());
        payment.setTrackData(in.getTrackData());
        payment.setInstallmentTerms(in.getInstallmentTerms());
        payment.setDeliveryMemoNumber(in.getDeliveryMemoNumber());
        payment.setAdditionalData(in.getAdditionalData());
        return payment;
    }

}
