/*
 * Extends the shared order model with three fields that point back to an earlier order, each
 * reached through its own getter and setter.
 */
package com.calnotor.pos.model.orderCentre;

import com.calnotor.model.order.OrdersModel;

import java.util.Date;

/**
 *pos特有的（表字段前缀pos_）
 */
public class OrdersModel4Pos extends OrdersModel {

    private static final long serialVersionUID = 1L;

    private String  originTerminalNo;   //原订单机器号
    private String  originTerminalSno;  //原订单终端收银号
    private Date    originSaleDate;     //原订单记账日期
   
    public String getOriginTerminalNo() {
        return originTerminalNo;
    }

    public void setOriginTerminalNo(String originTerminalNo) {
        this.originTerminalNo = originTerminalNo;
    }

    public String getOriginTerminalSno() {
        return originTerminalSno;
    }

    public void setOriginTerminalSno(String originTerminalSno) {
        this.originTerminalSno = originTerminalSno;
    }

    /**
     * Returns the stored Date itself, not a copy, so changing it through the result changes this
     * model too; the setter likewise keeps the caller's instance.
     */
    public Date getOriginSaleDate() {
        return originSaleDate;
    }

    public void setOriginSaleDate(Date originSaleDate) {
        this.originSaleDate = originSaleDate;
    }
}
