/*
 * Adds two expiry-mode day counts to the scale barcode layout inherited from DzcMode.
 */
package com.calnotor.pos.model.posManager;

import com.calnotor.pos.model.DzcMode;

import java.io.Serializable;

/**
 * 电子秤条码规则（字段布局见 DzcMode）
 */
public class ElecScaleCodeRule extends DzcMode implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Both are plain ints that default to 0 when unset, and nothing in this class checks that they
     * are positive.
     */
    private int expModeMMDDDays; // MMDD 有效期模式的天数
    private int expModeDDHHDays; // DDHH 有效期模式的天数

    public int getExpModeMMDDDays() {
        return expModeMMDDDays;
    }

    public void setExpModeMMDDDays(int expModeMMDDDays) {
        this.expModeMMDDDays = expModeMMDDDays;
    }

    public int getExpModeDDHHDays() {
        return expModeDDHHDays;
    }

    public void setExpModeDDHHDays(int expModeDDHHDays) {
        this.expModeDDHHDays = expModeDDHHDays;
    }
}
