/*
 * Holds the string parameters of a request that pairs scanned QR code content with consumer,
 * organisation, ERP and assistant settings and a calculation mode, each exposed through a getter
 * and setter pair that neither validates nor converts. Because it extends AbstractInModel it also
 * carries the base request fields. Its transfer override returns null instead of building a
 * converted instance.
 */
package com.calnotor.pos.model.request;

import com.alibaba.fastjson.JSONObject;
import com.calnotor.pos.model.AbstractInModel;

public class AddBatchGoodsIn extends AbstractInModel{
    private static final long serialVersionUID = 1L;
    /**
     * These fields have no access modifier, so other classes in this package can read and write
     * them directly without going through the accessors.
     */
    String qrCodeContent;
    /**
     * The field name starts with a capital letter while its accessors are getCalcMode and
     * setCalcMode; the setter can assign it without "this." only because its parameter name
     * differs in case.
     */
    String CalcMode ;
    String consumersId ;
    String consumersType ;
    /**
     * Kept as one String here, whereas AddQrCodeTicketIn and AddStampaTicketIn hold the same-named
     * value as a List<String>, so payloads for these types are not interchangeable.
     */
    String consumersTrgs ;
    String searchType ;
    String orgCode;
    String erpCode;
	String assistantId;
	
    public String getQrCodeContent() {
        return qrCodeContent;
    }

    public void setQrCodeContent(String qrCodeContent) {
        this.qrCodeContent = qrCodeContent;
    }

    public String getCalcMode() {
        return CalcMode;
    }

    public void setCalcMode(String calcMode) {
        CalcMode = calcMode;
    }

    public String getConsumersId() {
        return consumersId;
    }

    public void setConsumersId(String consumersId) {
        this.consumersId = consumersId;
    }

    public String getConsumersType() {
        return consumersType;
    }

    public void setConsumersType(String consumersType) {
        this.consumersType = consumersType;
    }

    public String getConsumersTrgs() {
        return consumersTrgs;
    }

    public void setConsumersTrgs(String consumersTrgs) {
        this.consumersTrgs = consumersTrgs;
    }

    public String getSearchType() {
        return searchType;
    }

    public void setSearchType(String searchType) {
        this.searchType = searchType;
    }

    public String getOrgCode() {
        return orgCode;
    }

    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }

    public String getErpCode() {
        return erpCode;
    }

    public void setErpCode(String erpCode) {
        this.erpCode = erpCode;
    }

	public String getAssistantId() {
		return assistantId;
	}

	public void setAssistantId(String assistantId) {
		this.assistantId = assistantId;
	}

    @Override
    public AbstractInModel transfer(JSONObject jsonParams) {
        return null;
    }
}
