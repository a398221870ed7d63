/*
 * Carries one reversal record from the promotion centre (usage flag, card-number flag and amount),
 * converted from SellReverse by the static methods below.
 */
package com.calnotor.pos.model;

import com.calnotor.pos.model.promotionCentre.SellReverse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PopReverse implements Serializable{

    private static final long serialVersionUID = 1L;

    private String flag;	//使用标志
    private String khflag;	//卡号标志
    /**
     * Copied unchanged from SellReverse; this class applies no rounding or sign check to it.
     */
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

    /**
     * Null input yields an empty list, never null; otherwise each element maps one to one in input
     * order.
     */
    public static List<PopReverse> sellReverseListToPopReverseList(List<SellReverse> sellReverses){
        List<PopReverse>  popReverseList = new ArrayList<>();
        if(null == sellReverses){
            return popReverseList;
        }
        for(SellReverse sReverse: sellReverses){
            popReverseList.add(sellReverseToPopReverse(sReverse));
        }
        return popReverseList;
    }
    /**
     * Copies the three fields directly into a new object; a null element throws
     * NullPointerException.
     */
    public static PopReverse sellReverseToPopReverse(SellReverse sellReverse){
        PopReverse popReverse = new PopReverse();
        popReverse.setFlag(sellReverse.getFlag());
        popReverse.setKhflag(sellReverse.getKhflag());
        popReverse.setReverseAmount(sellReverse.getReverseAmount());
        return popReverse;
    }


}
