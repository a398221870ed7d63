/*
 * Carries the item code of one stamp exchange entry and nothing else.
 */
package com.calnotor.pos.model.posManager;

import java.io.Serializable;

/**
 * 印花兑换信息
 */
public class StampExchangeInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * This stays null until set.
     */
    private String itemCode; // 兑换商品编码

    public String getItemCode() {
        return itemCode;
    }

    public void setItemCode(String itemCode) {
        this.itemCode = itemCode;
    }
}
