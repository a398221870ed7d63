/*
 * Carries the input for cancelling a payment as a plain bean: a ticket number, a merchant order
 * number, an optional refund number and erpCode, each stored and returned unchanged.
 */
package com.calnotor.pos.model.request;

import com.alibaba.fastjson.JSONObject;
import com.calnotor.pos.model.AbstractInModel;
import com.calnotor.pos.model.PosField;

/**
 * 支付撤销入参
 */
public class ZhongbaiSaleReserveIn extends AbstractInModel {


    private static final long serialVersionUID = 1L;

    @PosField(describe = "小票号")
    private String terminalSno;

    @PosField(describe = "商户交易订单号")
    private String orderNo;

    /**
     * The only field here marked allowNull=true. The ticket number, order number and erpCode carry
     * no such marking.
     */
    @PosField(describe = "商户退款订单号" ,allowNull=true)
    private String refundNo;

    @PosField(describe = "经营公司")
    private String erpCode;

    @Override
    public AbstractInModel transfer(JSONObject jsonParams) {
        return null;
    }

    public String getTerminalSno() {
        return terminalSno;
    }

    public void setTerminalSno(String terminalSno) {
        this.terminalSno = terminalSno;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getRefundNo() {
        return refundNo;
    }

    public void setRefundNo(String refundNo) {
        this.refundNo = refundNo;
    }

    public String getErpCode() {
        return erpCode;
    }

    public void setErpCode(String erpCode) {
        this.erpCode = erpCode;
    }
}
