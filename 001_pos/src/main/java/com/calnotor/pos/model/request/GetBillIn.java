/*
 * Request model for fetching a bill, holding the shop, terminal and flow numbers, the customer
 * card details and a calculation mode as plain strings set and read through accessors, with no
 * validation or defaults of its own.
 */
package com.calnotor.pos.model.request;

import com.alibaba.fastjson.JSONObject;
import com.calnotor.pos.model.AbstractInModel;

public class GetBillIn extends AbstractInModel {
    private static final long serialVersionUID = 1L;

    /** 门店号 */
    String shopCode;
    /** 终端号 */
    String terminalNo;
    /** 流水号**/
    String flowNo;
    /** 顾客卡号 */
    String consumersId;
    /** 顾客卡类别 */
    String consumersType;
    /** 顾客卡组别，第几组已发行的卡 */
    String consumersTrgs;
    /** 外部二维码或条码，中包含有行内卡信息 */
    String consumersCard;

    /** 消费金额计算方式 0:原价消费部分金额不够付款（默认） 1:消费金额可以为0 */
    String calcMode;

    /**
     * The shop, terminal and flow accessors override the AbstractInModel versions so that they
     * read and write the fields declared in this class.
     */
    @Override
    public String getShopCode() {
        return shopCode;
    }

    @Override
    public void setShopCode(String shopCode) {
        this.shopCode = shopCode;
    }

    @Override
    public String getTerminalNo() {
        return terminalNo;
    }

    @Override
    public void setTerminalNo(String terminalNo) {
        this.terminalNo = terminalNo;
    }

    @Override
    public String getFlowNo() {
        return flowNo;
    }

    @Override
    public void setFlowNo(String flowNo) {
        this.flowNo = flowNo;
    }

    /**
     * The card fields are independent strings; nothing here checks that the id, type, group and
     * card code belong together.
     */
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

    public String getConsumersCard() {
        return consumersCard;
    }

    public void setConsumersCard(String consumersCard) {
        this.consumersCard = consumersCard;
    }

    /**
     * calcMode has no initializer, so it is null until set; the field comment describes only the
     * values 0 and 1.
     */
    public String getCalcMode() {
        return calcMode;
    }

    public void setCalcMode(String calcMode) {
        this.calcMode = calcMode;
    }

    @Override
    public AbstractInModel transfer(JSONObject jsonParams) {
        return null;
    }
}
