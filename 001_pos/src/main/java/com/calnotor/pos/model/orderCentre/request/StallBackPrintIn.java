/*
 * Describes one kitchen print job for a stall. It holds the order and kitchen ticket the job
 * belongs to, the printer address, the stall code and title, a cancel flag, and the dish lines as
 * BackPrintItem entries.
 */
package com.calnotor.pos.model.orderCentre.request;

import com.calnotor.pos.model.orderCentre.BackPrintItem;
import java.io.Serializable;
import java.util.List;

/**
 * 档口后厨打印 - 入参
 */
public class StallBackPrintIn implements Serializable {

    private static final long serialVersionUID = 1L;

    private String orderno; // 订单号
    private String printIp; // 打印机地址
    private String refno; // 后厨单号
    private String stockCode; // 档口编码
    private String title; // 档口名称
    /**
     * The cancel flag is a String rather than a boolean, and this class does not fix which values
     * it takes.
     */
    private String isCancel; // 是否取消单
    /**
     * The item list is stored by reference, as with every setter in this class. Each BackPrintItem
     * already holds its attributes as text lines.
     */
    private List<BackPrintItem> items; // 商品行

    public String getOrderno() {
        return orderno;
    }

    public void setOrderno(String orderno) {
        this.orderno = orderno;
    }

    public String getPrintIp() {
        return printIp;
    }

    public void setPrintIp(String printIp) {
        this.printIp = printIp;
    }

    public String getRefno() {
        return refno;
    }

    public void setRefno(String refno) {
        this.refno = refno;
    }

    public String getStockCode() {
        return stockCode;
    }

    public void setStockCode(String stockCode) {
        this.stockCode = stockCode;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIsCancel() {
        return isCancel;
    }

    public void setIsCancel(String isCancel) {
        this.isCancel = isCancel;
    }

    public List<BackPrintItem> getItems() {
        return items;
    }

    public void setItems(List<BackPrintItem> items) {
        this.items = items;
    }
}
