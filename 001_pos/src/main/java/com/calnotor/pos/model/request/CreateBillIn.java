/*
 * Request data for creating a bill, with an operator, a flow number, an assistant id, a channel
 * and an order type.
 */
package com.calnotor.pos.model.request;

import com.alibaba.fastjson.JSONObject;
import com.calnotor.pos.model.AbstractInModel;

public class CreateBillIn extends AbstractInModel {

    private static final long serialVersionUID = 1L;

    String terminalOperator;

    String flowNo;

    String assistantId;

    /**
     * 渠道
     */
    String channel;

    /**
     * The order type is held as a string, and no fixed set of values is checked here.
     */
    String orderType;


    /**
     * The terminal operator and flow number accessors override the inherited ones and read and
     * write the fields declared here, so any caller going through these getters and setters sees
     * this class's copies.
     */
    @Override
    public String getTerminalOperator() {
        return terminalOperator;
    }

    @Override
    public void setTerminalOperator(String terminalOperator) {
        this.terminalOperator = terminalOperator;
    }

    @Override
    public String getFlowNo() {
        return flowNo;
    }

    @Override
    public void setFlowNo(String flowNo) {
        this.flowNo = flowNo;
    }

    public String getAssistantId() {
        return assistantId;
    }

    public void setAssistantId(String assistantId) {
        this.assistantId = assistantId;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    @Override
    public AbstractInModel transfer(JSONObject jsonParams) {
        return null;
    }

}
