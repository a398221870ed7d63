/*
 * Carries one exception-payment rule as plain mutable fields and converts it to and from the
 * SellExceptPay type of the promotionCentre package. The two single-object converters are not
 * symmetric: transferExceptPay reads all fifteen values from a SellExceptPay, while
 * transferSellExceptPay writes only ten and leaves crdLocation, crdLength, crdBegin, crdEnd and
 * memo unset on the result. The list converters call the single-object ones for each element and
 * keep input order. ExceptPayForPos reads these objects and groups them by eventId and payCode.
 */
package com.calnotor.pos.model;

import com.calnotor.pos.model.promotionCentre.SellExceptPay;

import java.util.ArrayList;
import java.util.List;

public class ExceptPay {

    private String mode;

    private String describe;

    private String popMode;

    /**
     * Read from and written to SellExceptPay through getPopZkl and setPopZkl; the capital Z there
     * differs from the name here.
     */
    private double popzkl;

    private String payType;

    private String payCode;

    private String payName;

    private String copType;

    private String memo;

    /**
     * Together with payCode, this value forms the key that
     * ExceptPayForPos.transferExceptPayForPosList uses to merge rows.
     */
    private long eventId;

    private long policyId;

    /**
     * crdLocation, crdLength, crdBegin and crdEnd, together with memo, are filled here only by
     * transferExceptPay, and ExceptPayForPos later copies them into a YpopCrdInfo.
     */
    private long crdLocation;

    private long crdLength;

    private String crdBegin;

    private String crdEnd;

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public long getCrdLocation() {
        return crdLocation;
    }

    public void setCrdLocation(long crdLocation) {
        this.crdLocation = crdLocation;
    }

    public long getCrdLength() {
        return crdLength;
    }

    public void setCrdLength(long crdLength) {
        this.crdLength = crdLength;
    }

    public String getCrdBegin() {
        return crdBegin;
    }

    public void setCrdBegin(String crdBegin) {
        this.crdBegin = crdBegin;
    }

    public String getCrdEnd() {
        return crdEnd;
    }

    public void setCrdEnd(String crdEnd) {
        this.crdEnd = crdEnd;
    }

    public String getMode() {
        return mode;
    }

    public String getDescribe() {
        return describe;
    }

    public String getPopMode() {
        return popMode;
    }

    public String getPayType() {
        return payType;
    }

    public String getPayCode() {
        return payCode;
    }

    public String getPayName() {
        return payName;
    }

    public String getCopType() {
        return copType;
    }

    public long getEventId() {
        return eventId;
    }

    public long getPolicyId() {
        return policyId;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public void setPopMode(String popMode) {
        this.popMode = popMode;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public void setPayCode(String payCode) {
        this.payCode = payCode;
    }

    public void setPayName(String payName) {
        this.payName = payName;
    }

    public void setCopType(String copType) {
        this.copType = copType;
    }

    public void setEventId(long eventId) {
        this.eventId = eventId;
    }

    public void setPolicyId(long policyId) {
        this.policyId = policyId;
    }

    public double getPopzkl() {
        return popzkl;
    }

    public void setPopzkl(double popzkl) {
        this.popzkl = popzkl;
    }
    
	/**
	 * Copies field by field into a new SellExceptPay; a null argument throws NullPointerException
	 * at the first getter call.
	 */
	public static SellExceptPay transferSellExceptPay(ExceptPay exceptPay) {
		SellExceptPay sellExceptPay = new SellExceptPay();
		sellExceptPay.setMode(exceptPay.getMode());
		sellExceptPay.setDescribe(exceptPay.getDescribe());
		sellExceptPay.setPopMode(exceptPay.getPopMode());
		sellExceptPay.setPopZkl(exceptPay.getPopzkl());
		sellExceptPay.setPayType(exceptPay.getPayType());
		sellExceptPay.setPayCode(exceptPay.getPayCode());
		sellExceptPay.setPayName(exceptPay.getPayName());
		sellExceptPay.setCopType(exceptPay.getCopType());
		sellExceptPay.setEventId(exceptPay.getEventId());
		sellExceptPay.setPolicyId(exceptPay.getPolicyId());
		return sellExceptPay;
    }

    /**
     * Copies every field, including the crd values and memo, so the result is a complete
     * ExceptPay; a null argument throws NullPointerException.
     */
    public static ExceptPay transferExceptPay(SellExceptPay sellExceptPay) {
		ExceptPay exceptPay = new ExceptPay();
		exceptPay.setMode(sellExceptPay.getMode());
		exceptPay.setDescribe(sellExceptPay.getDescribe());
		exceptPay.setPopMode(sellExceptPay.getPopMode());
		exceptPay.setPopzkl(sellExceptPay.getPopZkl());
		exceptPay.setPayType(sellExceptPay.getPayType());
		exceptPay.setPayCode(sellExceptPay.getPayCode());
		exceptPay.setPayName(sellExceptPay.getPayName());
		exceptPay.setCopType(sellExceptPay.getCopType());
		exceptPay.setEventId(sellExceptPay.getEventId());
		exceptPay.setPolicyId(sellExceptPay.getPolicyId());
		exceptPay.setCrdLocation(sellExceptPay.getCrdLocation());
		exceptPay.setCrdLength(sellExceptPay.getCrdLength());
		exceptPay.setCrdBegin(sellExceptPay.getCrdBegin());
		exceptPay.setCrdEnd(sellExceptPay.getCrdEnd());
		exceptPay.setMemo(sellExceptPay.getMemo());
		return exceptPay;
	}

    public static List<SellExceptPay> transferSellExceptPay (List<ExceptPay> exceptPays){
        // Null and empty input both give null rather than an empty list, so callers must check for
        // null. Otherwise the result has one element per input, in the same order, and a null
        // element throws.
        if (exceptPays == null || exceptPays.size() == 0) return null;

        List<SellExceptPay> list = new ArrayList<>();
        for (ExceptPay exceptPay : exceptPays) {
            SellExceptPay sellExceptPay = transferSellExceptPay(exceptPay);
            list.add(sellExceptPay);
        }

        return list;
    }

    public static List<ExceptPay> transferExceptPay (List<SellExceptPay> sellExceptPays){
        // The same null-for-empty rule as the list method above applies: an empty or null list
        // returns null, never an empty list.
        if (sellExceptPays == null || sellExceptPays.size() == 0) return null;

        List<ExceptPay> list = new ArrayList<>();
        for (SellExceptPay sellExceptPay : sellExceptPays) {
            ExceptPay exceptPay = transferExceptPay(sellExceptPay);
            list.add(exceptPay);
        }

        return list;
    }
}
