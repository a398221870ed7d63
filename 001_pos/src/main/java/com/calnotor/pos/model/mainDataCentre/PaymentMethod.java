/*
 * Serializable bean mapping a payment method code to a POS pay code and a POS-usable code and
 * name. All four are held as text, with no lookup logic.
 */
package com.calnotor.pos.model.mainDataCentre;

import java.io.Serializable;

/**
 * 支付方式与POS支付方式对照
 */
public class PaymentMethod implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * All four codes are free text with no uniqueness check here, so a list of these objects may
     * repeat either code.
     */
    private String pmcode; // 支付方式编码
    private String payCode; // POS支付编码
    private String posAbleCode; // POS可用编码
    private String posAbleName; // POS可用名称

    public String getPmcode() {
        return pmcode;
    }

    public void setPmcode(String pmcode) {
        this.pmcode = pmcode;
    }

    public String getPayCode() {
        return payCode;
    }

    public void setPayCode(String payCode) {
        this.payCode = payCode;
    }

    public String getPosAbleCode() {
        return posAbleCode;
    }

    public void setPosAbleCode(String posAbleCode) {
        this.posAbleCode = posAbleCode;
    }

    public String getPosAbleName() {
        return posAbleName;
    }

    public void setPosAbleName(String posAbleName) {
        this.posAbleName = posAbleName;
    }
}
