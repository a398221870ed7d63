/*
 * Bean that fastjson fills from the promotion centre's reversal data for one goods line: two
 * string flags and a reversal amount. The JSON key reverse_amount maps onto reverseAmount, while
 * flag and khflag bind by their own names.
 */
package com.calnotor.pos.model.promotionCentre;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 促销中心返回的商品行冲正信息，对应本地 PopReverse
 */
public class SellReverse implements Serializable {

    private static final long serialVersionUID = 1L;

    private String flag;
    private String khflag;
    /**
     * Held as a double, so a reply that lacks this key leaves it at 0.0.
     */
    @JSONField(name = "reverse_amount")
    private double reverseAmount;

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getKhflag() {
        return khflag;
    }

    public void setKhflag(String khflag) {
        this.khflag = khflag;
    }

    public double getReverseAmount() {
        return reverseAmount;
    }

    public void setReverseAmount(double reverseAmount) {
        this.reverseAmount = reverseAmount;
    }
}
