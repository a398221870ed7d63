/*
 * Response holder that groups items of one element type into four separate lists, each with its
 * own getter and setter; nothing here decides which list an item goes in.
 */
package com.calnotor.pos.model.mainDataCentre.response;

import com.calnotor.pos.model.mainDataCentre.QuotaInfoDef;

import java.util.List;

public class GetQuotaInfoOut {

    // 当天有效优惠券集合
    private List<QuotaInfoDef> tod;
    // 以后有效优惠券集合
    private List<QuotaInfoDef> tom;
    // 即将过期优惠券集合
    private List<QuotaInfoDef> atom;
    // 无用优惠券集合
    private List<QuotaInfoDef> others;

    public List<QuotaInfoDef> getTod() {
        return tod;
    }

    /**
     * Keeps the caller's list itself rather than a copy, as do the other three setters, so later
     * edits to that list show through the getter.
     */
    public void setTod(List<QuotaInfoDef> tod) {
        this.tod = tod;
    }

    public List<QuotaInfoDef> getTom() {
        return tom;
    }

    public void setTom(List<QuotaInfoDef> tom) {
        this.tom = tom;
    }

    public List<QuotaInfoDef> getAtom() {
        return atom;
    }

    public void setAtom(List<QuotaInfoDef> atom) {
        this.atom = atom;
    }

    public List<QuotaInfoDef> getOthers() {
        return others;
    }

    public void setOthers(List<QuotaInfoDef> others) {
        this.others = others;
    }

}
