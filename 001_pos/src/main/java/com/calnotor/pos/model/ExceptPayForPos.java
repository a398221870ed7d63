/*
 * Builds the point-of-sale view of exception-payment rules, in which ExceptPay rows that share
 * eventId and payCode collapse into one object holding a list of YpopCrdInfo entries.
 * transferExceptPayForPosList drives this. For the first row of each key it builds a new entry
 * through transferExceptPayForPos, and for each later row it appends that row's crd values and
 * memo through transferYpopCrdInfo. Only the first row's rule fields survive in each merged entry.
 */
package com.calnotor.pos.model;

import java.util.ArrayList;
import java.util.List;

public class ExceptPayForPos {

    private String mode;

    private String describe;

    private String popMode;

    private double popzkl;

    private String payType;

    private String payCode;

    private String payName;

    private String copType;

    private long eventId;

    private long policyId;

    /**
     * Stays null unless set; transferExceptPayForPos always starts it as a one-element ArrayList
     * so that later rows can be appended.
     */
    private List<YpopCrdInfo> crdInfo;

    public List<YpopCrdInfo> getCrdInfo() {
        return crdInfo;
    }

    public void setCrdInfo(List<YpopCrdInfo> crdInfo) {
        this.crdInfo = crdInfo;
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

	public static ExceptPayForPos transferExceptPayForPos(ExceptPay exceptPay) {
		ExceptPayForPos exceptPayForPos = new ExceptPayForPos();
		exceptPayForPos.setMode(exceptPay.getMode());
		exceptPayForPos.setDescribe(exceptPay.getDescribe());
		exceptPayForPos.setPopMode(exceptPay.getPopMode());
		exceptPayForPos.setPopzkl(exceptPay.getPopzkl());
		exceptPayForPos.setPayType(exceptPay.getPayType());
		exceptPayForPos.setPayCode(exceptPay.getPayCode());
		exceptPayForPos.setPayName(exceptPay.getPayName());
		exceptPayForPos.setCopType(exceptPay.getCopType());
		exceptPayForPos.setEventId(exceptPay.getEventId());
		exceptPayForPos.setPolicyId(exceptPay.getPolicyId());

		YpopCrdInfo ypopCrdInfo = new YpopCrdInfo();
		ypopCrdInfo.setCrdLocation(exceptPay.getCrdLocation());
		ypopCrdInfo.setCrdLength(exceptPay.getCrdLength());
		ypopCrdInfo.setCrdBegin(exceptPay.getCrdBegin());
		ypopCrdInfo.setCrdEnd(exceptPay.getCrdEnd());
		ypopCrdInfo.setMemo(exceptPay.getMemo());

		// The list is created here, before the add, because the field starts null.
		exceptPayForPos.setCrdInfo(new ArrayList<>());
		exceptPayForPos.getCrdInfo().add(ypopCrdInfo);

		return exceptPayForPos;
    }

	/**
	 * Copies the same five values as the block above into a standalone YpopCrdInfo; the merge loop
	 * uses it for every row after the first of a key.
	 */
	public static YpopCrdInfo transferYpopCrdInfo(ExceptPay exceptPay) {
		YpopCrdInfo ypopCrdInfo = new YpopCrdInfo();
		ypopCrdInfo.setCrdLocation(exceptPay.getCrdLocation());
		ypopCrdInfo.setCrdLength(exceptPay.getCrdLength());
		ypopCrdInfo.setCrdBegin(exceptPay.getCrdBegin());
		ypopCrdInfo.setCrdEnd(exceptPay.getCrdEnd());
		ypopCrdInfo.setMemo(exceptPay.getMemo());

		return ypopCrdInfo;
    }

    /**
     * Searches the entries built so far in a linear scan, so the cost grows with rows times
     * distinct keys. For example, rows (eventId 7, payCode A), (7, B) and (7, A) give two entries:
     * the first A row creates one with one YpopCrdInfo, the B row creates a second entry, and the
     * last A row only adds a second YpopCrdInfo to the first. A null list throws; an empty one
     * returns an empty list, unlike the list converters in ExceptPay.
     */
    public static List<ExceptPayForPos> transferExceptPayForPosList (List<ExceptPay> exceptPays){
		List<ExceptPayForPos> exceptPayForPosList = new ArrayList<>();

        for (ExceptPay exceptPay : exceptPays) {
			boolean isAdd = false;

			for (ExceptPayForPos exceptPayForPos : exceptPayForPosList) {
				// eventId is compared as a primitive long, but equals is called on the incoming
				// row's payCode, so a null payCode there throws NullPointerException.
				if ((exceptPay.getEventId() == exceptPayForPos.getEventId()) &&
						(exceptPay.getPayCode().equals(exceptPayForPos.getPayCode()))){
					exceptPayForPos.getCrdInfo().add(transferYpopCrdInfo(exceptPay));
					isAdd = true;
					break;
				}
			}

			if (!isAdd) {
				ExceptPayForPos exceptPayForPos = transferExceptPayForPos(exceptPay);
				exceptPayForPosList.add(exceptPayForPos);
			}
        }

        return exceptPayForPosList;
    }
}
