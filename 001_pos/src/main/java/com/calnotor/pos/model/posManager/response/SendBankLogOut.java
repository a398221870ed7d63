/*
 * Returns rowcode as one raw string. Nothing here splits the Y and N parts, so callers must parse
 * it themselves.
 */
package com.calnotor.pos.model.posManager.response;

/**
 * 上送单据的支付信息 - 出参
 */
public class SendBankLogOut {

    private static final long serialVersionUID = 1L;

    private String rowcode; // * - 上传成功返回的后台单号：Y:xxxx;N:xxxxxx

    public String getRowcode() {
        return rowcode;
    }

    public void setRowcode(String rowcode) {
        this.rowcode = rowcode;
    }
}
